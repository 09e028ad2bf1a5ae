/*
 * Static helpers that build the intent for each screen or system page and start it from a given
 * context. Most start their target directly; the two editing screens go through
 * startActivityWithAnimation for a slide transition and a result, and the app settings page is
 * opened for a result from the activity passed in.
 */
package com.dorritro.client.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.dorritro.client.about.AboutUsActivity;
import com.dorritro.client.feedback.FeedbackActivity;
import com.dorritro.client.localvideo.AddNetworkStreamActivity;
import com.dorritro.client.localvideo.EditPhotoActivity;
import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.client.player.VideoActivity;
import com.dorritro.client.preferences.PreferencesActivity;
import com.dorritro.client.splash.SplashAdsActivity;
import com.dorritro.core.mediaplay.MediaPlayerManager;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.log.Logger;
import com.missutm.bghyu.player.R;

public class ActivityLauncher {

    /**
     * The context is cast to Activity, so callers must pass an Activity or the cast throws
     * ClassCastException; the result arrives in that activity's onActivityResult with the given
     * request code.
     */
    private static void startActivityWithAnimation(Context context, Intent intent, int requestCode) {
        ActivityOptionsCompat activityOptions =
                ActivityOptionsCompat.makeCustomAnimation(context, R.anim.slide_in_from_right, R.anim.slide_out_from_left);

        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, activityOptions.toBundle());
    }

    public static void openSplashAds(Context context) {
        Intent intent = new Intent(context, SplashAdsActivity.class);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets a non-Activity context start this; when no app handles the market URI, the
     * exception is caught and only logged.
     */
    public static void openAppMarket(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception ex) {
            Logger.d("toAppMarket", "no market installed");
        }
    }

    public static void openPreferences(Context context) {
        Intent intent = new Intent(context, PreferencesActivity.class);
        context.startActivity(intent);
    }

    public static void openLocalVideo(Context context) {
        Intent intent = new Intent(context, LocalVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The play list is handed over through the MediaPlayerManager singleton rather than the
     * intent, and is set before the activity starts. CLEAR_TOP with SINGLE_TOP reuses a
     * VideoActivity already on the stack, clearing those above it and delivering the intent to
     * onNewIntent.
     */
    public static void openVideo(Context context, PlayList playList) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("activity_template_id", 1);
        MediaPlayerManager.getInstance().setPlayList(playList);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openAddNetworkStream(Context context) {
        Intent intent = new Intent(context, AddNetworkStreamActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Both editing screens use request code 2.
        startActivityWithAnimation(context, intent, 2);
    }

    public static void openEditPhoto(Context context) {
        Intent intent = new Intent(context, EditPhotoActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        startActivityWithAnimation(context, intent, 2);
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    public static void openAboutUs(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * The settings class is named explicitly, and the package URI selects this app's page; the
     * result comes back with request code 100.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.applications.InstalledAppDetails"));
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 100);
    }
}
