/*
 * Drives the local video screens. It asks LocalVideoCore to load videos from its database or from
 * a storage scan. The results come back through callbacks that LocalVideoSubscriber routes from
 * the event bus on the main thread. The presenter keeps a flat video list and a per-folder
 * grouping, sorts them by saved preferences, pushes them to the view, and then merges in details
 * that LocalVideoCore streams back one video at a time. Rename and delete go through confirmation
 * dialogs, and their outcomes return as further callbacks. It also asks for storage and overlay
 * permissions and hides or refreshes a banner ad around edit mode.
 */
package com.dorritro.client.localvideo.presenter;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.dorritro.annotation.ComponentBinding;
import com.dorritro.client.ads.AdsManager;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.client.localvideo.ui.AppExitManager;
import com.dorritro.client.localvideo.view.LocalVideoView;
import com.dorritro.client.mediadisplay.FloatWindowManager;
import com.dorritro.core.localvideo.ILocalVideoNotify;
import com.dorritro.core.localvideo.LocalVideoCore;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.localvideo.scan.VideoSorter;
import com.dorritro.core.localvideo.scan.VideoUtils;
import com.dorritro.core.mediaplay.IMediaPlayNotify;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.FileUtils;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.SpanUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LocalVideoBasePresenter<V extends LocalVideoView> extends
        BasePresenter<V> {

    /**
     * Mode of the latest loadVideos call. onLocalVideoInfoFromDB reads it to decide whether a
     * follow-up storage scan is due, which happens only in mode 0.
     */
    private int actionFrom;

    /**
     * True until the next sortVideos call, which then moves the most recently played video to the
     * top. onLocalVideoInfoFromDB sets it again when it starts a follow-up scan, so the scan's
     * results get the same treatment.
     */
    private boolean firstLoad = true;

    /**
     * Refilled in place by updateVideoList. The view is handed this same list object, so
     * reordering it here changes what refreshList shows.
     */
    private List<VideoInfo> videoInfos = new ArrayList<>();
    /**
     * updateVideoList replaces this object with a fresh VideoUtils.groupByPath result, so a list
     * fetched earlier through getDirectories is not the current one.
     */
    private List<VideoDriInfo> driInfos = new ArrayList<>();

    /**
     * Stays null until showBannerAd runs, which the edit-mode methods check.
     */
    private AdsManager adManager;

    /**
     * Returns the field itself, so callers see later sorting of the same object.
     */
    public List<VideoDriInfo> getDirectories() {
        return driInfos;
    }

    /**
     * Modes 0 and 2 read the DB. Mode 1 scans the SD card only when AppExitManager reports a scan
     * is due. Any other case shows the empty view. Results come back through
     * onLocalVideoInfoFromDB or onLocalVideoInfoFromDisk.
     */
    public void loadVideos(int actionFrom) {
        // Stored before any load starts so the DB callback can tell which mode started it.
        this.actionFrom = actionFrom;
        Logger.debug("LocalVideoBasePresenter", "requestVideoInfo  actionFrom=" + actionFrom);
        if (actionFrom == 0 || actionFrom == 2) {
            LocalVideoCore.getInstance().loadVideosFromDB();
        } else if (actionFrom == 1 && AppExitManager.getInstance().needScanSDCard()) {
            LocalVideoCore.getInstance().loadVideosFromSDCard();
        } else {
            // Nothing is loaded in this branch, so stopRefresh is the only response the view gets.
            if (getView() != null) {
                getView().stopRefresh();
            }
        }
    }

    /**
     * The video wins when both are given, and only one rename ever runs. The result arrives later
     * through onVideoRenamed or onVideoDriRenamed.
     */
    public void renameVideo(VideoInfo videoInfo, VideoDriInfo driInfo, String fileName) {
        if (videoInfo != null) {
            LocalVideoCore.getInstance().renameVideoFile(videoInfo, fileName);
        } else if (driInfo != null) {
            LocalVideoCore.getInstance().renameVideoDri(driInfo, fileName);
        }
    }

    /**
     * Deletes files when videoInfos is non-empty and folders otherwise, never both. Null or empty
     * lists do nothing, and the counts come back through onVideoDeleted.
     */
    public void removeVideos(List<VideoInfo> videoInfos, List<VideoDriInfo> driInfos) {
        if (videoInfos != null && videoInfos.size() > 0) {
            LocalVideoCore.getInstance().deleteVideoFiles(videoInfos);
        } else if (driInfos != null && driInfos.size() > 0) {
            LocalVideoCore.getInstance().deleteVideoDris(driInfos);
        }
    }

    /**
     * A non-null detailInfo is shown as given. Otherwise AppExitManager builds the text from
     * videoInfo.
     */
    public void showVideoInfo(VideoInfo videoInfo, SpannableStringBuilder detailInfo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (detailInfo != null) {
            spannableStringBuilder.append(detailInfo);
        } else {
            spannableStringBuilder.append(AppExitManager.getInstance().buildVideoInfoText(getContext(), videoInfo));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_media_info_title).setPositiveButton(R.string.dialog_ok, null).setMessage(spannableStringBuilder).show();
    }

    /**
     * Shows nothing when both lists are empty. Videos are listed in preference to folders, the
     * same order removeVideos uses, so the dialog names exactly what will be deleted.
     */
    public void deleteVideos(final List<VideoInfo> videos, final List<VideoDriInfo> driInfos) {

        if (SizeUtils.sizeOf(videos) <= 0 && SizeUtils.sizeOf(driInfos) <= 0) {
            return;
        }

        SpannableStringBuilder files = new SpannableStringBuilder();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int fileSize = 0;
        boolean isDriMode = false;

        // Each entry reads like "1.name" followed by a newline, and fileSize ends equal to the
        // number of entries. For example, three videos give entries 1 to 3 and a count of 3.
        if (SizeUtils.sizeOf(videos) > 0) {
            for (int i = 0; i < videos.size(); i++, fileSize++) {
                files.append(SpanUtils.highlightBeforeDot((i + 1) + "." + videos.get(i).getName() + "\n"));
            }
            isDriMode = false;
        } else if (SizeUtils.sizeOf(driInfos) > 0) {
            for (int i = 0; i < driInfos.size(); i++, fileSize++) {
                files.append(SpanUtils.highlightBeforeDot((i + 1) + "." + driInfos.get(i).path + "\n"));
            }
            isDriMode = true;
        }
        // The count gets a fixed ARGB foreground color so it stands out in the message.
        SpannableString spannableString = new SpannableString(String.valueOf(fileSize));
        spannableString.setSpan(new ForegroundColorSpan(0xFF10BCC9), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The message is the prefix, the count, a suffix chosen for folders or files, and then the
        // numbered list.
        spannableStringBuilder.append(getView().getContext().getString(R.string.dialog_delete_file_notify_perfix)).append(" ")
                .append(spannableString)
                .append(" ").append(getContext().getString(isDriMode ? R.string.dialog_delete_file_notify_afterfix1 : R.string.dialog_delete_file_notify_afterfix)).append(files);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.dialog_delete_title).setMessage(spannableStringBuilder).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The same two lists are passed on, so folders are deleted only when videos was
                // empty, matching what the dialog listed.
                removeVideos(videos, driInfos);
            }
        }).setNegativeButton(R.string.dialog_cancel, null).show();
    }

    /**
     * Opens a dialog to edit the name without its extension, and the extension is put back on
     * confirm. It does nothing when both arguments are null.
     */
    public void renameVideo(final VideoInfo videoInfo, final VideoDriInfo driInfo) {

        if (videoInfo == null && driInfo == null) {
            return;
        }
        // The video's path wins over the folder's, which matches the priority in the
        // three-argument renameVideo.
        String path = videoInfo != null ? videoInfo.getAbsPath() : (driInfo != null ? driInfo.path : null);

        final File file = new File(path);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_rename_file_dialog, null, false);
        final EditText editText = layout.findViewById(R.id.rename_edittext);

        String fileName = file.getName();
        // Stays empty when the name has no dot, so confirming then appends nothing.
        String extension = "";

        try {
            // For example, "clip.mp4" gives extension ".mp4" and prefix "clip". A name that is
            // only an extension, such as ".mp4", keeps that extension and shows "filename" as the
            // editable part.
            extension = fileName.substring(fileName.lastIndexOf("."));
            String fileNamePerfix = null;
            if (extension != null && extension.length() != 0) {
                if (!extension.equals(fileName)) {
                    fileNamePerfix = fileName.substring(0, fileName.lastIndexOf("."));
                }
            }
            if (fileNamePerfix == null || fileNamePerfix.length() == 0) {
                fileNamePerfix = "filename";
            }
            fileName = fileNamePerfix;
        } catch (Exception e) {
            // no extension: the full name is edited
        }
        editText.setText(fileName);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(R.string.dialog_file_rename_title);

        builder.setView(layout);
        // Copied into a final local so the click listener can read it.
        final String fileExtension = extension;
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The checks run in order: blank input, unchanged name, then an existing target.
                // Any failure shows a toast and leaves the file alone.
                String oldFileName = file.getName();

                String dirPath = file.getParent();
                String newFileName = editText.getText().toString();

                if (newFileName.trim().equals("")) {
                    ToastUtils.showToast(getContext().getString(R.string.dialog_rename_file_name_cannot_null));
                    return;
                }

                // For example, the input "holiday" with extension ".mp4" becomes "holiday.mp4"
                // before it is compared with the old name.
                newFileName += fileExtension;

                if (newFileName.equals(oldFileName)) {
                    ToastUtils.showToast(getContext().getString(R.string.dialog_rename_file_name_not_changed));
                    return;
                }

                // The new file sits in the same parent folder as the original.
                File newFile = new File(dirPath + File.separator + newFileName);

                if (newFile != null && newFile.exists()) {
                    ToastUtils.showToast(getContext().getString(R.string.dialog_rename_file_name_exists));
                    return;
                }

                renameVideo(videoInfo, driInfo, newFileName);
            }
        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Applied to the created dialog's window so the keyboard opens together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Sort type 3 orders like type 0 but also asks AppExitManager for the last played id. Each
     * folder's inner list is sorted with the video comparator. mode true sorts ascending. Returns
     * the id to highlight, or -1.
     */
    public long sortVideos(int sortType, boolean mode) {
        long playId = -1;
        int compareType = sortType;
        if (sortType == 3) {
            compareType = 0;
        }
        // The flag is inverted before it reaches VideoSorter.
        Comparator<VideoInfo> comparator = VideoSorter.createVideoComparator(compareType, !mode);
        // A null comparator leaves the flat list in its current order.
        if (comparator != null && SizeUtils.sizeOf(videoInfos) > 0) {
            Collections.sort(videoInfos, comparator);
        }
        Comparator<VideoDriInfo> driInfoComparator = VideoSorter.createVideoDriComparator(compareType, !mode);
        if (driInfoComparator != null && SizeUtils.sizeOf(driInfos) > 0) {
            Collections.sort(driInfos, driInfoComparator);
            for (VideoDriInfo videoDriInfo : driInfos) {
                // The inner lists reuse the video comparator, and they are sorted only when the
                // folder comparator is non-null.
                Collections.sort(videoDriInfo.videoInfoList, comparator);
            }
        }

        if (sortType == 3) {
            // This replaces -1, but the first-load step below can still override it.
            playId = AppExitManager.getInstance().sortVideos(videoInfos, driInfos);
        }
        // on first load the most recently played video is moved to the top
        if (firstLoad) {
            firstLoad = false;
            long lastPlayTime = 0;
            int index = -1;
            // Strict > keeps the earliest index on ties and ignores times of 0 or less. For
            // example, times [0, 50, 90, 90] pick index 2.
            for (int i = 0; i < videoInfos.size(); i++) {
                if (videoInfos.get(i).getLastPlayTime() > lastPlayTime) {
                    index = i;
                    lastPlayTime = videoInfos.get(i).getLastPlayTime();
                }
            }
            if (index != -1) {
                VideoInfo videoInfo = videoInfos.get(index);
                // Moves the video to position 0 and reports its id, overriding any id from sort
                // type 3.
                videoInfos.remove(videoInfo);
                videoInfos.add(0, videoInfo);
                playId = videoInfo.getId();
            }
        }
        // The view refreshes even when nothing was reordered.
        getView().refreshList();
        return playId;
    }

    /**
     * Synchronized; it replaces the contents and regroups by folder, then sorts using saved prefs
     * (default type 3, mode false). Empty input leaves the current lists untouched and shows
     * the empty view.
     */
    private synchronized void updateVideoList(List<VideoInfo> videoInfoList) {
        if (SizeUtils.sizeOf(videoInfoList) > 0) {
            videoInfos.clear();
            videoInfos.addAll(videoInfoList);
            // The preferences are read on every update, so a changed preference takes effect on
            // the next load.
            int sortType = PreferenceProvider.getInstance().getCommonPrefs()
                    .getInt("sort_type", 3);
            boolean mode = PreferenceProvider.getInstance().getCommonPrefs()
                    .getBoolean("sort_mode", false);
            driInfos.clear();
            // Grouping comes before sorting so that sortVideos orders both the flat list and each
            // folder.
            driInfos = VideoUtils.groupByPath(videoInfos);
            long playId = sortVideos(sortType, mode);
            if (getView() != null) {
                getView().onGetVideoData(videoInfos, driInfos);
            }
            // -1 means that neither the sort-type-3 lookup nor the first-load pick found a video.
            if (playId != -1) {
                getView().onLastPlayVideo(playId);
            }
        } else {
            if (getView() != null) {
                getView().showEmpty();
            }
        }
    }

    /**
     * Picks the videos that still lack a size or a thumbnail file and asks LocalVideoCore for
     * their details. Each result is merged back as it arrives.
     */
    private void loadDetailInfo(List<VideoInfo> videoInfos) {
        if (SizeUtils.sizeOf(videoInfos) > 0) {
            final List<VideoInfo> list = new ArrayList<VideoInfo>();

            for (VideoInfo info : videoInfos) {
                // A video is picked when it is not custom and one of these holds: width times
                // height is zero or less, the image path is empty, or that file is absent. For
                // example, a 1920x1080 video whose thumbnail file exists is skipped.
                if (info != null && !info.custom && (info.getVideoHeight() * info.getVideoWidth() <= 0 || SizeUtils.sizeOf(info.getImageUrl()) <= 0 || !FileUtils.isFileExists(info.getImageUrl()))) {
                    list.add(info);
                }
            }
            Logger.debug("LocalVideoBasePresenter", "getLocalVideoDetailInfo need FFmpge retriever size=" + list.size());
            if (SizeUtils.sizeOf(list) > 0) {
                // buffer(1) wraps each emitted VideoInfo in a one-element list. mergeDetailInfo
                // therefore handles the results one at a time on the main thread.
                LocalVideoCore.getInstance().loadVideoDetails(list).buffer(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<VideoInfo>>() {

                    @Override
                    public void accept(List<VideoInfo> value) throws Exception {
                        onDetailInfo(value);

                    }

                    public void onDetailInfo(List<VideoInfo> resultList) {
                        Logger.debug(this, "getVideoDetailFromFFMPEG next=" + resultList.size());
                        mergeDetailInfo(resultList);
                    }
                });
            }
        }
    }

    /**
     * For each detailed video, updates the matching entry in the flat list and in the first folder
     * containing it. refreshItem gets the index within the flat list, or within a folder's list
     * only when that folder isShow.
     */
    private void mergeDetailInfo(List<VideoInfo> detailVideos) {
        if (SizeUtils.sizeOf(detailVideos) > 0) {
            for (VideoInfo infoFFmpeg : detailVideos) {
                if (SizeUtils.sizeOf(videoInfos) > 0) {
                    for (int i = 0; i < videoInfos.size(); i++) {
                        // Ids are compared as long values, because == on the boxed objects would
                        // test identity.
                        if (videoInfos.get(i).getId().longValue() == infoFFmpeg.getId().longValue()) {
                            videoInfos.get(i).setVideoInfo(infoFFmpeg);
                            if (getView() != null) {
                                getView().refreshItem(i);
                            }
                            // Only the first match in the flat list is updated.
                            break;
                        }
                    }

                }
                if (SizeUtils.sizeOf(driInfos) > 0) {
                    for (VideoDriInfo driInfo : driInfos) {
                        boolean found = false;
                        if (driInfo != null && SizeUtils.sizeOf(driInfo.videoInfoList) > 0) {
                            for (int i = 0; i < driInfo.videoInfoList.size(); i++) {
                                if (driInfo.videoInfoList.get(i).getId().longValue() == infoFFmpeg.getId().longValue()) {
                                    driInfo.videoInfoList.get(i).setVideoInfo(infoFFmpeg);
                                    found = true;
                                    if (driInfo.isShow) {
                                        if (getView() != null) {
                                            getView().refreshItem(i);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // Stops at the first folder that holds the video.
                        if (found) {
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Requests storage read and write. On grant, it loads from the DB in mode 0 and shows loading.
     */
    public void checkPermission(final Activity activity) {
        // The request is set up on the io scheduler, and the result is delivered on the main
        // thread, where the dialogs below can be shown.
        new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                onPermissionResult(value);
            }

            public void onPermissionResult(Boolean granted) {
                Logger.debug("LocalVideoBasePresenter", "SDCard permission:" + granted + " thread on " + Thread.currentThread().getName());
                if (granted) {
                    loadVideos(0);
                    if (getView() != null) {
                        getView().showLoading();
                    }
                } else {
                    // The dialog cannot be cancelled, so the user must open settings or close the
                    // activity.
                    new AlertDialog.Builder(activity).setCancelable(false).setTitle(R.string.info_sdcard_permission_title)
                            .setMessage(R.string.info_sdcard_permission_msg).setPositiveButton(R.string.info_sdcard_permission_goto, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Uses the view's context cast to Activity, not the activity
                            // parameter.
                            ActivityLauncher.openAppSettings((Activity) getView().getContext());
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.info_sdcard_permission_cannel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    }).show();
                }
            }
        });
    }


    /**
     * Lets the user open the overlay permission screen for this package or go ahead without it.
     * Cancel still shows the float window and a tip toast. The context must be an Activity, since
     * the settings screen is started for a result.
     */
    public void requestFloatPermission(final Context context, final PlayList playList) {
        new AlertDialog.Builder(context).setTitle(R.string.info_float_permission_title)
                .setMessage(R.string.info_float_permission).setPositiveButton(R.string.info_click_goto, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivityForResult(intent, 1234);
            }
        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                FloatWindowManager.getInstance().showFloatWindow(context, playList);
                ToastUtils.showToast(context.getString(R.string.info_floatwindow_tip));
            }
        }).show();
    }

    /**
     * Settings.canDrawOverlays exists only from API level M, which is why the annotation is there.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasFloatPermission() {
        return Settings.canDrawOverlays(getContext());
    }

    /**
     * An empty DB result falls back to a storage scan, whose result arrives in
     * onLocalVideoInfoFromDisk. Otherwise the DB data is shown first. In mode 0 a scan may follow,
     * and firstLoad is reset so that the scan's sort again pulls the last played video up.
     */
    @ComponentBinding(componentType = ILocalVideoNotify.class)
    public void onLocalVideoInfoFromDB(List<VideoInfo> videoInfoList) {
        if (SizeUtils.sizeOf(videoInfoList) <= 0) {
            Logger.debug("LocalVideoBasePresenter", "getLocalVideoInfoFromDB  size= 0 " + "try getLocalVideoInfoFromSDCard..");
            LocalVideoCore.getInstance().loadVideosFromSDCard();
        } else {
            Logger.debug("LocalVideoBasePresenter", "getLocalVideoInfoFromDB  size=" + videoInfoList.size());
            updateVideoList(videoInfoList);
            // Passes the field that updateVideoList has just filled.
            loadDetailInfo(videoInfos);
            if (actionFrom == 0 && AppExitManager.getInstance().needScanSDCard()) {
                LocalVideoCore.getInstance().loadVideosFromSDCard();
                firstLoad = true;
            }
        }
    }

    /**
     * Always updates the list, which shows the empty view when the scan finds nothing. Only a
     * non-empty scan records the time under last_time_scan_sdcard.
     */
    @ComponentBinding(componentType = ILocalVideoNotify.class)
    public void onLocalVideoInfoFromDisk(List<VideoInfo> videoInfoList) {
        Logger.debug("LocalVideoBasePresenter", "getLocalVideoInfoFromDisk from SDCard size=" + videoInfoList.size());
        updateVideoList(videoInfoList);
        if (SizeUtils.sizeOf(videoInfoList) > 0) {
            loadDetailInfo(videoInfos);
            PreferenceProvider.getInstance().getCommonPrefs().putLong("last_time_scan_sdcard", System.currentTimeMillis());
        }
    }

    /**
     * Forwards the success and failure counts of a delete to the view.
     */
    @ComponentBinding(componentType = ILocalVideoNotify.class)
    public void onVideoDeleted(int successCount, int failCount) {
        Logger.debug("LocalVideoBasePresenter", "onDeletedVideoResult succefulCount=" + successCount + " failCount=" + failCount);
        getView().onDeletedVideoResult(successCount, failCount);
    }

    /**
     * Exactly one of the two onRenameResult arguments is non-null, which tells the view whether a
     * video or a folder was renamed.
     */
    @ComponentBinding(componentType = ILocalVideoNotify.class)
    public void onVideoRenamed(VideoInfo videoInfo) {
        Logger.debug("LocalVideoBasePresenter", "onReNameVideoFile");
        getView().onRenameResult(videoInfo, null);
    }

    @ComponentBinding(componentType = ILocalVideoNotify.class)
    public void onVideoDriRenamed(VideoDriInfo driInfo) {
        Logger.debug("LocalVideoBasePresenter", "onReNameVideoDri");
        getView().onRenameResult(null, driInfo);
    }

    /**
     * Bound to IMediaPlayNotify rather than ILocalVideoNotify, so this update comes from playback.
     */
    @ComponentBinding(componentType = IMediaPlayNotify.class)
    public void onLastPlayUpdated(long videoId) {
        Logger.debug("LocalVideoBasePresenter", "onUpdateLastPlayVideo id " + videoId);
        getView().onLastPlayVideo(videoId);
    }

    /**
     * Each call creates a new AdsManager and drops the reference to any earlier one.
     */
    public void showBannerAd(Context context, ViewGroup adGroup, AdsManager.AdsListener adsListener) {
        adManager = new AdsManager();
        adManager.attach(context, adGroup, adsListener, 0);
    }

    /**
     * The edit bar covers the banner, so it is hidden. Does nothing before showBannerAd.
     */
    public void onEnterEditMode() {
        if (adManager != null) {
            adManager.hideAds();
        }
    }

    /**
     * Does nothing before showBannerAd.
     */
    public void onExitEditMode() {
        if (adManager != null) {
            adManager.refreshAds();
        }
    }

}
