/*
 * Shows a splash ad and then opens the local video screen. On Android 6.0 and later it first
 * checks the phone-state, storage and location permissions, and loads the ad only once every
 * missing one is granted. A denial opens the app's system settings page and closes the activity.
 * Once the ad loads, the listener callbacks drive the screen: the skip view is revealed and its
 * countdown updated while the ad runs, and either a dismissal or a failed load ends by opening
 * local video. The canFinish flag is shared by the dismissal path and the pause/resume callbacks,
 * and it keeps the hand-off from happening while the activity is in the background.
 */
package com.dorritro.client.splash;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.framework.log.MLog;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class SplashAdsActivity extends Activity implements SplashADListener  {
    /**
     * Holds the ad object for the life of the activity; only loadSplashAd assigns it.
     */
    private SplashAD splashAd;
    private ViewGroup splashContainer;
    private TextView skipView;
    /**
     * onResume sets this and onPause clears it, so it is true while the activity is in the
     * foreground. onSplashFinished moves on only when it is true; otherwise it sets it, so the
     * next onResume completes the hand-off.
     */
    public boolean canFinish = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ads);
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        // Below API 23 permissions are granted at install time, so the ad loads directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestPermissionsThenLoad();
        }else {
            loadSplashAd(this, splashContainer, skipView, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        }
    }
    /* 在Android 6.0（又名“API 23”）以上，系统访问需要运行时权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsThenLoad() {
        List<String> permissionList = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionList.size() == 0) {   // 表示没有缺失的权限
            loadSplashAd(this, splashContainer,skipView, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            String [] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // 1024 is the request code that onRequestPermissionsResult checks before loading the
            // ad.
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Returns false at the first denied result; an empty array counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean granted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }

        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code, or any single denial, takes the else branch: a long toast,
        // this app's settings page, then finish.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            loadSplashAd(this, splashContainer, skipView, "YOUR_AD_APP_ID", "YOUR_SPLASH_POS_ID", this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * The ad is given this activity as its listener, so the callbacks below come from it; every
     * caller passes a fetchDelay of 0.
     */
    private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, final String appId, final String adId, final SplashADListener adListener, final int fetchDelay) {
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, adId, adListener, fetchDelay);
    }

    @Override
    public void onADPresent() {
        MLog.debug("SplashAdsActivity", "SplashADPresent");
        skipView.setVisibility(View.VISIBLE);
        // Records when this showing happened, in milliseconds since the epoch, under
        // last_splash_ads_show_time in the common preferences.
        PreferenceProvider.getInstance().getCommonPrefs().putLong("last_splash_ads_show_time", System.currentTimeMillis());
    }

    @Override
    public void onADClicked() {
        MLog.debug("SplashAdsActivity", "SplashADClicked");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        MLog.debug("SplashAdsActivity", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds: 2600 ms gives 2.6, which shows as 3.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        MLog.debug("SplashAdsActivity", "SplashADDismissed");
        onSplashFinished();
    }


    @Override
    public void onNoAD(AdError error) {
        MLog.debug("SplashAdsActivity", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(), error.getErrorMsg()));
        // A failed load skips the canFinish handshake and goes straight to local video.
        ActivityLauncher.openLocalVideo(this);
        finish();
    }

    /**
     * Example: the ad is dismissed while paused, so canFinish is false and becomes true. The next
     * onResume sees true and calls back here, and this time local video opens and the activity
     * finishes.
     */
    private void onSplashFinished(){
        if(canFinish){
            ActivityLauncher.openLocalVideo(this);
            finish();
        }else {
            canFinish = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canFinish = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a hand-off that was put off while paused, then marks the activity as in the
        // foreground.
        if(canFinish){
            onSplashFinished();
        }
        canFinish = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for Back and Home key events so the default handling never receives them;
        // other keys fall through.
        if(keyCode==KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_HOME){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
