/*
 * Collects helpers for the local video screens in one lazily created singleton: it builds display
 * text for a folder and for a single video, switches a button between active and dimmed looks,
 * decides when to rescan storage, reorders the video and folder lists, and handles leaving the
 * app. Leaving runs through handleBackPressed, which on a second press within two seconds calls
 * showCommentDialog and, if that shows nothing, finishes the activity and ends the process. The
 * instance keeps state across calls, the last back-press time and a count of needScanSDCard calls,
 * while rating and scan values live in the common preference store.
 */
package com.dorritro.client.localvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.prefs.PreferenceStore;
import com.dorritro.framework.utils.FileUtils;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.NetworkUtils;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.StorageUtils;
import com.dorritro.framework.utils.TimeFormatUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppExitManager{
    private static final String TAG = AppExitManager.class.getSimpleName();
    /**
     * Time of the back press that last showed the exit toast; it is zero until the first press, so
     * the first press always shows the toast.
     */
    private long mLastBackPressTime;
    /**
     * Number of needScanSDCard calls since it last returned true; it goes back to zero each time
     * it returns true.
     */
    private int mRequestCount;

    private static AppExitManager instance;
    /**
     * Creates the instance on first use; synchronized so that two threads calling at once cannot
     * each create one.
     */
    public static synchronized AppExitManager getInstance(){
        if(instance == null){
            instance = new AppExitManager();
        }
        return instance;
    }
    /**
     * Builds two lines: the file count between the prefix and suffix strings, then the total size
     * label and the summed size of every entry in videoInfoList. The count comes from the count
     * field and not from the list length, so the two numbers can come from different sources.
     */
    public SpannableStringBuilder buildDriInfoText(Context context, VideoDriInfo videoDriInfo){
        long sum = 0;
        for (VideoInfo videoInfo : videoDriInfo.videoInfoList) {
            sum += videoInfo.getSize();
        }
        int count = videoDriInfo.count + 0;

        SpannableStringBuilder spanBuilder=new SpannableStringBuilder();

        SpannableString spannBasicCount =new SpannableString(String.valueOf(count));
        SpannableString spannBasicSize =new SpannableString(FormatUtils.formatFileSize(sum));

        // Both numbers get the same color over their whole text; EXCLUSIVE_EXCLUSIVE keeps the
        // color from spreading to the text appended next to them.
        ForegroundColorSpan spancountFore=new ForegroundColorSpan(0xff10bcc9);
        spannBasicCount.setSpan(spancountFore, 0, spannBasicCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan spansizeFore=new ForegroundColorSpan(0xff10bcc9);
        spannBasicSize.setSpan(spansizeFore, 0, spannBasicSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanBuilder.append(context.getString(R.string.media_info_include_file_perfix))
        .append(" ").append(spannBasicCount).append(" ").append(context.getString(R.string.media_info_include_file_afterfix))
        .append(" ").append("\n").append(context.getString(R.string.media_info_total_size))
        .append(" ").append(spannBasicSize);

        return spanBuilder;
    }

    /**
     * Switches a text button between active and dimmed, with the drawable shown above the text; a
     * null view is ignored.
     */
    public void setButtonEnabled(Context context,TextView view, int drawableId, boolean enabled) {
        if (null != view) {
            Drawable drawable = context.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws only inside the drawable's bounds, so they are set to its
            // minimum size first; without this the icon may not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            if (enabled) {
                drawable.setAlpha(255);
                view.setCompoundDrawables(null, drawable, null, null);
                view.setTextColor(context.getResources().getColor(R.color.color_text_editconsol_enable));
                view.setBackgroundResource(R.drawable.btn_common_selector);
                view.setClickable(true);
            } else {
                // 126 out of 255 is about half opacity; removing the background and turning off
                // clicks make the button look and act inactive.
                drawable.setAlpha(126);
                view.setCompoundDrawables(null, drawable, null, null);
                view.setTextColor(context.getResources().getColor(R.color.color_text_editconsol_disable));
                view.setBackgroundResource(0);
                view.setClickable(false);
            }
        }

    }

    /**
     * Shows the rating prompt and returns true only when the use count is above five times the
     * number of prompts so far, the network is up, and the user has not accepted before. Example
     * with the defaults: a prompt count of 1 needs more than 5 uses, so 6 uses show the dialog and
     * raise the count to 2, and the next prompt then needs more than 10 uses.
     */
    public boolean showCommentDialog(final Context context) {
        final PreferenceStore prefs = PreferenceProvider.getInstance().getCommonPrefs();
        if (prefs.getInt("user_use_times", 1) > prefs
                .getInt("user_comment_pop_count", 1) * 5
                && NetworkUtils.isNetworkAvailable() && !prefs.getBoolean("user_comment", false)) {
            // The prompt count goes up before the dialog shows, so the next prompt moves further
            // out however this one is dismissed.
            prefs.putInt("user_comment_pop_count",
                    prefs.getInt("user_comment_pop_count", 1) + 1);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_add_comment_title)
                    .setMessage(R.string.dialog_add_comment_com)
                    .setPositiveButton(R.string.dialog_add_comment_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Accepting stores the flag that stops all later prompts and
                                    // opens the store page; the app stays open.
                                    prefs.putBoolean("user_comment", true);
                                    ActivityLauncher.openAppMarket(context);
                                }
                            })
                    .setNegativeButton(R.string.dialog_add_comment_cannle,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Declining sets the use count back to 1, then closes the
                                    // activity and ends the process, so context must be an
                                    // Activity.
                                    prefs.putInt("user_use_times", 1);
                                    ((Activity) context).finish();
                                    System.exit(0);
                                }
                            }).create().show();
            return true;
        }
        return false;
    }

    /**
     * The first press, or any press more than 2000 ms after the last toast, only shows the toast
     * and starts a new window. A press inside the window exits, unless the rating dialog appears,
     * in which case its buttons decide. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms
     * and 2500 ms only show the toast twice.
     */
    public void handleBackPressed(Context context) {
        // 基于2秒双击返回键退出程序
        if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
            ToastUtils.showToast(context.getString(R.string.app_exit));
            mLastBackPressTime = System.currentTimeMillis();
        } else {
            if (!showCommentDialog(context)) {
                ((Activity) context).finish();
                System.exit(0);
            }
        }
    }

    /**
     * Returns an empty string for a null video, or for one that is neither of a video MIME type
     * nor custom. Names that FileUtils maps to a video/ type get file, time, video-stream and
     * audio-stream fields, one per line, with unit suffixes added to the raw numbers.
     */
    public String buildVideoInfoText(Context context, VideoInfo video) {
        StringBuilder mediaInfo = new StringBuilder();
        if(video!=null){

            if (FileUtils.getMimeType(video.getName()).startsWith("video/")) {
                mediaInfo.append(context.getResources().getString(R.string.media_info_filename)).append(":")
                        .append(video.getName()).append("\n")
                        .append(context.getResources().getString(R.string.media_info_filepath)).append(":")
                        .append(video.getPath()).append("\n")
                        .append(context.getResources().getString(R.string.media_info_video_last_modifytime)).append(":")
                        .append(TimeFormatUtils.formatDateTime(video.getLastModifyTime())).append("\n")
                        .append(context.getResources().getString(R.string.media_info_video_size)).append(":")
                        .append(FormatUtils.formatFileSize(video.getSize())).append("\n")
                        .append(context.getResources().getString(R.string.media_info_video_duration)).append(":")
                        .append(TimeFormatUtils.formatDuration(video.getDuration())).append("\n")
                        .append(context.getResources().getString(R.string.media_info_video)).append(":\n")
                        .append("  ").append(context.getResources().getString(R.string.media_info_video_fps)).append(":").append(video.getVideoFramerate()).append("Fps").append("\n")
                        .append("  ").append(context.getResources().getString(R.string.media_info_video_bitrate)).append(":").append(video.getVideoBitrate()).append("Kbs").append("\n")
                        .append("  ").append(context.getResources().getString(R.string.media_info_video_wh)).append(":").append(video.getVideoWidth()).append("x").append(video.getVideoHeight()).append("\n")
                        .append("  ").append(context.getResources().getString(R.string.media_info_video_coder)).append(":").append(video.getVideoCodec()).append("\n")
                        .append(context.getResources().getString(R.string.media_info_audio)).append(":").append("\n")
                        .append("  ").append(context.getResources().getString(R.string.media_info_audio_channles)).append(":").append(video.getAudioChannles()).append("\n")
                        .append("  ").append(context.getResources().getString(R.string.media_info_audio_samp)).append(":").append(video.getAudioSampleRate()).append("Hz").append("\n")
                        .append("  ").append(context.getResources().getString(R.string.media_info_audio_coder)).append(":").append(video.getAudioCodec());
            } else if (video.getCustom()) {
                // Custom entries get a shorter list: the type label is written with no value, and
                // the value under the website address label is the one held in the video codec
                // field.
                mediaInfo.append(context.getResources().getString(R.string.media_info_filename)).append(":")
                        .append(video.getName()).append("\n")
                        .append(context.getResources().getString(R.string.media_info_video_duration)).append(":")
                        .append(TimeFormatUtils.formatDuration(video.getDuration())).append("\n")
                        .append(context.getResources().getString(R.string.media_info_type)).append("\n")
                        .append(context.getResources().getString(R.string.media_info_video_last_modifytime)).append(":")
                        .append(TimeFormatUtils.formatDateTime(video.getLastModifyTime())).append("\n")
                        .append(context.getResources().getString(R.string.dialog_add_website_address)).append(":")
                        .append(video.getVideoCodec()).append("\n");
            }}
        return mediaInfo.toString();
    }

    /**
     * Stores the current free space on every call, so the space test compares only against the
     * previous call. Returns true when more than 60000 ms have passed since the stored last-scan
     * time, when free space has changed by at least 30*1024 units, or on the third call since the
     * last true. The last-scan time is read here but not written.
     */
    public boolean needScanSDCard() {
        long laset_time_space = PreferenceProvider.getInstance().getCommonPrefs().getLong("laset_time_space", 0l);
        long current_time_space =  StorageUtils.getTotalAvailableSize();
        PreferenceProvider.getInstance().getCommonPrefs().putLong("laset_time_space", current_time_space);
        long accord_time_scan = PreferenceProvider.getInstance().getCommonPrefs().getLong("last_time_scan_sdcard", 0l);
        boolean needScan = false;
        mRequestCount++;
        boolean needTimeScan = System.currentTimeMillis() - accord_time_scan > 1000 * 60 ;
        boolean needSpaceScan = Math.abs(current_time_space - laset_time_space)>=30*1024;
        // Example with no time or space change: calls 1 and 2 return false; call 3 brings the
        // count to 3, returns true and resets the count to 0.
        if(mRequestCount <= 2  && !needTimeScan && !needSpaceScan) {
            needScan =  false;
        } else {
            mRequestCount = 0;
            needScan = true;
        }
        Logger.info(TAG,"needScanSDCard:"+needScan+" mRequestCount:"+mRequestCount+" TimeChang:"+needTimeScan+" SpaceChang:"+needSpaceScan);
        return needScan;
    }

    /**
     * Reorders both lists in place and returns the id of the most recently played video, or -1 if
     * there is none. The video list changes only when it has more than 10 entries, and the folder
     * list only when it has more than 2.
     */
    public long sortVideos(List<VideoInfo> videoLists, List<VideoDriInfo> videoDriInfoList) {
        long lastPlayId = -1;

        // 1,最近播放的视频放在最前
        // 2,最近3天修改的视频（2个）
        // 3,自定义视频（5个）
        // 4,DCIM下的视频（12个）
        if(SizeUtils.sizeOf(videoLists)>10) {
            long lastCapturePlayTime = 0;
            int lastPlayIndex = -1;
            List<VideoInfo> sortVideoList = new ArrayList<>();
            List<VideoInfo> customVideoFirstList = new ArrayList<>();
            List<VideoInfo> capVideoSecondList = new ArrayList<>();
            List<VideoInfo> sevenVideoThirdList = new ArrayList<>();
            List<VideoInfo> videoOtherList = new ArrayList<>();
            // Each video goes into the first bucket whose test passes and that still has room:
            // custom (up to 5), path containing /DCIM (up to 12), modified in the last 3 days (up
            // to 2), and otherwise the rest. Input order is kept inside each bucket. The same pass
            // tracks the largest last-play time, so an entry whose time is 0 or less is never
            // picked as played.
            for (int i = 0; i < videoLists.size(); i++) {
                if (videoLists.get(i).getLastPlayTime() > lastCapturePlayTime) {
                    lastCapturePlayTime = videoLists.get(i).getLastPlayTime();
                    lastPlayIndex = i;
                }
                if (videoLists.get(i).getCustom() && customVideoFirstList.size() < 5) {
                    customVideoFirstList.add(videoLists.get(i));
                } else if (videoLists.get(i).getPath().contains("/DCIM") && capVideoSecondList.size() < 12) {
                    capVideoSecondList.add(videoLists.get(i));
                } else if ((System.currentTimeMillis() - videoLists.get(i).getLastModifyTime() < 1000 * 60 * 60 * 24 * 3) && sevenVideoThirdList.size() < 2) {
                    sevenVideoThirdList.add(videoLists.get(i));
                } else {
                    videoOtherList.add(videoLists.get(i));
                }
            }

            // The buckets are joined in a different order from the one they are tested in: recent,
            // custom, DCIM, then the rest.
            sortVideoList.addAll(sevenVideoThirdList);
            sortVideoList.addAll(customVideoFirstList);
            sortVideoList.addAll(capVideoSecondList);
            sortVideoList.addAll(videoOtherList);

            // The last played video is removed from its place and put at the front, so each input
            // video appears once in the result.
            if (lastPlayIndex != -1) {
                sortVideoList.remove(videoLists.get(lastPlayIndex));
                sortVideoList.add(0, videoLists.get(lastPlayIndex));
                lastPlayId = videoLists.get(lastPlayIndex).getId();
            } else {
                lastPlayId = -1;
            }
            videoLists.clear();
            videoLists.addAll(sortVideoList);
        }

        if(SizeUtils.sizeOf(videoDriInfoList)>2){
            // Each folder whose path contains Custom is swapped into slot 0, and each one whose
            // path contains Camera into slot 1, in scan order; a later match replaces whatever is
            // in that slot.
            for(int i = 0; i< videoDriInfoList.size(); i++){
                VideoDriInfo dir = videoDriInfoList.get(i);
                if(dir.path.contains("Custom")){
                    Collections.swap(videoDriInfoList,0,i);
                }else if(dir.path.contains("Camera")){
                    Collections.swap(videoDriInfoList,1,i);
                }
            }
        }

        return lastPlayId;
    }
}
