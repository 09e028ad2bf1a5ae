/*
 * Shows a gate before the splash screen on launch. On the first run it shows an agreement dialog.
 * Refusing closes the activity. Agreeing stores the first-run flag in the loginUser preferences
 * and, on API 23 and later, requests phone-state and storage permissions before going on. Later
 * runs, and agreement on older systems, go straight to the splash activity, which is started by
 * class name.
 */
package com.dorritro.client.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VxActivity extends Activity{

    private SharedPreferences sharedPreferences;
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Matched in onRequestPermissionsResult to recognise this activity's own request.
     */
    private int permissionRequestCode = 100;

    /**
     * Starts the activity named by the class string and finishes this one so it is not returned
     * to.
     */
    private void goToSplash() {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), "com.dorritro.client.splash.SplashActivity");
        startActivity(intent);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is built in code as a full-screen white layout, so no layout resource is
        // needed; it is only a backdrop behind the dialog.
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        sharedPreferences = getSharedPreferences("loginUser", MODE_PRIVATE);
        // isFirst reads 0 until the user agrees. A refusal stores nothing, so the dialog returns
        // on every launch until then.
        if (sharedPreferences.getInt("isFirst", 0) == 0) {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setListener(new AgreementDialog.AgreementListener() {
                @Override
                public void onRefuse() {
                    finish();
                }

                @Override
                public void onAgree() {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("isFirst", 1);
                    // commit writes synchronously, so the flag is stored before the permission
                    // prompt or the next screen.
                    editor.commit();
                    if(Build.VERSION.SDK_INT>=23) {
                        requestPermissions(permissions, permissionRequestCode);
                    }else {
                        goToSplash();
                    }
                }
            });
            agreementDialog.show();
        } else {
            goToSplash();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            int reslutCount = 0;
            // Each denial calls finish and each grant adds one to the count. The count equals the
            // array length, and the splash starts, only when every permission was granted.
            for (int i = 0, len = permissions.length; i < len; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                } else {
                    reslutCount += 1;
                }
            }
            if (reslutCount == permissions.length) {
                goToSplash();
            }
            // Runs whatever the result, so this activity closes after its own permission prompt.
            finish();
        }
    }
}
