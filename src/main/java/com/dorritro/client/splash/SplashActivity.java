/*
 * Entry screen that routes a launch and then finishes. onCreate first asks resolveIntentUri
 * whether the intent carries a playable URI. If it does, the path stored in videoPath becomes a
 * one-item PlayList marked as launched from a third party, and playback starts. Otherwise a launch
 * that is not the task root just closes, and a root launch opens either the splash ads or the
 * local video list, based on two stored preferences.
 */
package com.dorritro.client.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.utils.FileUtils;
import com.dorritro.framework.utils.NetworkUtils;
import com.missutm.bghyu.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends Activity {

    /**
     * Set by resolveIntentUri only when it returns true, and read right after that to build the
     * playlist.
     */
    private String videoPath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(this, " onCreate+++");
        Intent intent= getIntent();
        /**
         * 第三方APP通过intent 进入调用播放器。
         */
        if (intent!=null && resolveIntentUri(intent)) {
            // 第三方调用跳转播放
            List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();
            // Wraps the single resolved path, and index 0 makes it the item that starts playing.
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setAbsPath(videoPath);
            videoInfoList.add(videoInfo);

            PlayList playList = new PlayList();
            playList.setLaunchFromThird(true);
            playList.setCurrentPlayIndex(0);
            playList.setPlayList(videoInfoList);
            ActivityLauncher.openVideo(this,playList);
            finish();
        }else if (!isTaskRoot()) {
            finish();
            return;
        } else {
            // Both values are read with defaults: a missing use count counts as 1 and a missing
            // show time as 0. With a count above 1 and no recorded time, the elapsed time is the
            // whole current epoch time, far over 7,200,000 ms, so the ads open; a count of 1 goes
            // to the local video list. This class only reads these keys.
            int useTimes =  PreferenceProvider.getInstance().getCommonPrefs().getInt("user_use_times", 1);
            long lastShowedTime = PreferenceProvider.getInstance().getCommonPrefs().getLong("last_splash_ads_show_time", 0L);
            // show the splash ads at most once every two hours
            if (useTimes > 1 && System.currentTimeMillis() - lastShowedTime > 7200000L) {
                ActivityLauncher.openSplashAds(this);
            } else {
                ActivityLauncher.openLocalVideo(SplashActivity.this);
            }
            finish();
            Logger.info(this, "onCreate-----");
        }
    }

    /**
     * 使用URI方式播放，处理第三方调用uri。
     * 支持 file、content、http、rtsp、mms。
     */
    private boolean resolveIntentUri(Intent intent){
        // Returns true only after storing a playable path in videoPath; each rejection logs its
        // reason and returns false.
        Uri data = intent.getData();
        if (data == null) {
            return false;
        }
        Logger.info(this, "onCreate uri= " + data.toString());
        String scheme = data.getScheme();
        if (scheme == null || scheme.length() == 0) {
            Logger.error(this, "Invalid uri:  scheme is null");
            return false;
        }

        // The scheme match ignores case, and any other scheme, including https, falls to the
        // rejection at the end.
        if ("file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme)
                || "http".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme)
                || "mms".equalsIgnoreCase(scheme)) {
            String path = null;
            if ("file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme)) {
                // Content URIs resolve their path through FileUtils, and file URIs by decoding the
                // encoded path, e.g. /sdcard/a%20b.mp4 becomes /sdcard/a b.mp4.
                if ("content".equalsIgnoreCase(scheme))
                    path = FileUtils.getDataColumn(data, getContentResolver());
                else
                    path = Uri.decode(data.getEncodedPath());

                if (path == null || path.length() == 0) {
                    Logger.error(this, "Invalid uri:  decode error");
                    return false;
                }

                // A local file must exist before the URI is accepted for playback.
                File sdcardFile = new File(path);
                if (sdcardFile == null || !sdcardFile.exists()) {
                    Logger.error(this, "Invalid uri:  file not exists");
                    return false;
                }
                Logger.info(this, "Play local file=" + path);

            } else {

                // Network URIs are refused with a toast when no network is active.
                if (NetworkUtils.isNetworkUnavailable()) {
                    Logger.error(this, "Wifi or 3G network: Failed");
                    String msg = getString(R.string.info_network_no_active);
                    Logger.error(this, msg);
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                    return false;
                }
                Logger.info(this, "Wifi or 3G network: OK");

                String host = data.getHost();
                if (host == null || host.length() == 0) {
                    Logger.error(this, "Invalid uri:   host is null");
                    return false;
                }
                Logger.info(this, " uri:host =  " + host + "network uri:"+ data.toString());

                // Extras are only logged.
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String title = extras.toString();
                    Logger.info(this,"network title: " + title);
                }


                // compatible for encoded uri
                String encodedPath = data.getEncodedPath();
                String decodedPath = Uri.decode(encodedPath);

                int idxEncodedPath = data.toString().indexOf(encodedPath);
                if (idxEncodedPath >= 0 &&
                        idxEncodedPath < data.toString().length() && !encodedPath.equalsIgnoreCase(decodedPath)) {
                    Logger.info(this,"original uri is an encoded uri");
                    String uriString = data.toString();
                    uriString = uriString.replaceFirst(Pattern.quote(encodedPath), Matcher.quoteReplacement(decodedPath));
                    Uri decodedUri = Uri.parse(uriString);
                    Logger.info(this,"decoded uri: " + decodedUri.toString());
                    data = decodedUri;
                }

                // For network URIs the played path is the whole URI string, decoded when the step
                // above applied.
                path = data.toString();

                if ("http".equalsIgnoreCase(scheme)) {

                    String rawUrl = path;
                    String query = null;
                    if (rawUrl != null && rawUrl.length() > 0) {
                        // Splits at the last '?' only for logging; index > 0 skips a '?' in first
                        // position, and path still keeps the query.
                        int index = rawUrl.lastIndexOf('?');
                        if (index > 0) { // assume the index of '?' > 0

                            query = rawUrl.substring(index);
                            Logger.info(this,"query string: " + query);

                            rawUrl = rawUrl.substring(0, index);
                        }
                        Logger.info(this,"raw url: " + rawUrl);
                    }
                } else if ("rtsp".equalsIgnoreCase(scheme)){
                    Logger.info(this,"scheme is " + scheme);
                }
                Logger.info(this,"Play network url=" + path);
            }

            // Stored before returning true so that onCreate can build the playlist from it.
            videoPath = path;
            return true;

        } else {
            Logger.error(this, "Invalid uri:  scheme is " + scheme);
            return false;
        }
    }
}
