/*
 * Relays playback commands from the playback controls to the PlayerController component that the
 * host provides. It also handles side actions: switching episodes, the floating window, playback
 * speed, snapshots, the end-of-play setting and several dialogs. Nearly every method looks the
 * controller up through host on each call, and does nothing or returns a default when host or the
 * component is absent. The playlist comes from MediaPlayerManager at construction and is replaced
 * by resetPlayList. Progress and index are saved through PlaybackHelper before switching episodes
 * or moving to the floating window. Several preference keys written here are read back by
 * PlayVideoPresenter.
 */
package com.dorritro.client.player.component.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.client.base.component.BaseComponentHost;
import com.dorritro.client.base.mvp.LifecyclePresenter;
import com.dorritro.client.mediadisplay.FloatWindowManager;
import com.dorritro.client.mediadisplay.helper.PlaybackHelper;
import com.dorritro.client.player.contract.PlayerController;
import com.dorritro.client.player.component.MoreComponent;
import com.dorritro.client.player.component.controls.PlaybackView;
import com.dorritro.core.mediaplay.MediaPlayerManager;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import java.io.File;

public class PlayControlPresenter extends LifecyclePresenter<PlaybackView> {
    /**
     * Shared playlist state: switchEpisode moves its index and the same object is handed to the
     * float window, so its current index decides which URL the controller is told to load.
     */
    public PlayList playList;

    public PlayControlPresenter(BaseComponentHost host) {
        setHost(host);
        playList = loadPlayList();
    }

    /**
     * 刷新播放按钮状态
     */
    public void refreshPlayButton() {
        // Picks the button image from the controller's current state, then asks the controller to
        // start playback whenever one is present.
        if(isPlaying()){
            getView().setPlayButtonImage(R.drawable.seletors_play);
        }else {
            getView().setPlayButtonImage(R.drawable.seletors_pause);
        }

        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).startPlayback();
        }
    }

    public void pausePlayback() {

        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).pausePlayback();
        }
    }

    public void stopPlayback()
    {
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).stopPlayback();
        }
    }

    /**
     * 切换剧集
     */
    public void switchEpisode(boolean isNext) {
        // Progress and index are saved for the item being left, before the index moves; doing it
        // afterwards would record the new item instead.
        PlaybackHelper.saveProgress(playList.getCurrentVideoInfo(), getCurrentPosition(), getView().getDuration());
        PlaybackHelper.savePlayIndex(playList);
        int offset = isNext ? 1 : -1;
        // Moves one step, e.g. index 3 becomes 4 for next or 2 for previous; the URL at the new
        // index is then pushed to the controller.
        playList.setCurrentPlayIndex(playList.getCurrentPlayIndex() + offset);
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).setVideoUrl(playList.getCurrentPlayUrl());
        }

    }

    /**
     * 刷新播放列表
     */
    public void refreshPlaylist() {
        // Reloads the playlist and releases the controller's player before the current URL is set
        // on the controller again.
        resetPlayList();
        playList.setCurrentPlayIndex(playList.getCurrentPlayIndex());
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).setVideoUrl(playList.getCurrentPlayUrl());
        }
    }

    public void openFloatWindow() {
        // The stored value counts extra windows, so the limit is stored plus one: with 0 stored,
        // opening proceeds only while no float view exists; with 2 stored, up to three windows are
        // allowed.
        int count = PreferenceProvider.getInstance().getDefaultPrefs().getInt("floatwindows_number", 0);
        count += 1;
        if (FloatWindowManager.getInstance().getFloatViewCount() < count) {
            // Overlay permission is a runtime setting only from API 23 on, so older devices skip
            // the check.
            if (Build.VERSION.SDK_INT >= 23 && !hasOverlayPermission()) {
                showOverlayPermissionDialog();
            } else {
                playInFloatWindow();
            }
        } else {
            // The toast reports the limit value, not the current number of float views.
            ToastUtils.showToast(getContext().getString(R.string.info_floatwindows_reach_max, count));
        }
    }

    public void playInFloatWindow() {
        // Progress and index are stored before the activity finishes; the same playList object
        // then goes to the float window manager.
        PlaybackHelper.saveProgress(playList.getCurrentVideoInfo(), getCurrentPosition(), getView().getDuration());
        PlaybackHelper.savePlayIndex(playList);
        ((Activity)getContext()).finish();
        FloatWindowManager.getInstance().showFloatWindow(getContext(), playList);
    }

    /**
     * 设置播放速度
     */
    public void applyPlaybackSpeed(boolean isFaster) {
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).changeRate(isFaster);
            // The view shows the speed read back from the controller after the change, not a value
            // computed here.
            getView().setPlaybackSpeed(host.getComponent(PlayerController.class).getSpeed());
            // The speed is persisted only when the playback_speed preference is on;
            // PlayVideoPresenter applies playback_rate under the same flag when a video is
            // prepared.
            if (PreferenceProvider.getInstance().getDefaultPrefs().getBoolean("playback_speed", false)) {
                PreferenceProvider.getInstance().getDefaultPrefs().putFloat("playback_rate", host.getComponent(PlayerController.class).getSpeed());
            }
        }
    }

    /**
     * 截图
     */
    public Bitmap captureFrame() {

        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            // Returns null when no controller is available, so callers must handle a missing
            // bitmap.
            return (host.getComponent(PlayerController.class)).getSnapshot();
        }else{
            return null;
        }
    }

    public void showMoreMenu() {
        Bundle bundle = new Bundle();
        // An empty bundle is passed, and the menu component is looked up with requireComponent
        // rather than the optional lookup used elsewhere.
        host.requireComponent(MoreComponent.class).show(bundle);
    }

    /**
     * 是否可以拖动
     *
     * @return true可拖动， false不可拖动
     */
    public boolean canSeek() {
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            return (host.getComponent(PlayerController.class)).isSeekable();
        }else{
            // With no controller, seeking is reported as allowed.
            return true;
        }
    }

    public void seekTo(long time) {
        Logger.debug("PlayControlPresenter", "seekTo: " + time);
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).seekTo(time);
        }
    }

    public boolean isPlaying() {
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            return (host.getComponent(PlayerController.class)).isPlaying();
        }else{
            return false;
        }
    }

    public IjkVideoView getVideoView() {
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            return (host.getComponent(PlayerController.class)).getVideoView();
        }else{
            return null;
        }
    }

    public long getCurrentPosition() {
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            return (host.getComponent(PlayerController.class)).getCurrentPosition();
        }else{
            // -1 marks an unknown position when no controller is present.
            return -1;
        }
    }

    public void showPlayEndActionDialog(Context context) {
        // The stored choice preselects the list item; 0 is used when nothing is stored.
        int action = PreferenceProvider.getInstance().getDefaultPrefs().getInt("play_end_action", 0);
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context);
        dialog.setSingleChoiceItems(R.array.dialog_play_end_action_entries, action, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Only indices 0 to 2 are stored, matching PlayVideoPresenter.onCompletion, where
                // 2 replays, 1 advances and other values play nothing further.
                if (which >= 0 && which <= 2) {
                    PreferenceProvider.getInstance().getDefaultPrefs().putInt("play_end_action", which);
                }

            }

        }).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is already saved on tap, so OK only closes the dialog.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public PlayList loadPlayList() {
        return MediaPlayerManager.getInstance().getPlayerState();
    }
    public void resetPlayList() {
        playList = loadPlayList();
        // The release happens after the reload, so the controller has no player until a new URL is
        // set, which refreshPlaylist does next.
        if(host != null && host.getComponent(PlayerController.class) != null)
        {
            (host.getComponent(PlayerController.class)).release();
        }
    }

    @TargetApi(23)
    public boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(getContext());
    }

    public void showOverlayPermissionDialog() {
        new AlertDialog.Builder(getContext()).setTitle(R.string.info_float_permission_title)
                .setMessage(R.string.info_float_permission)
                .setPositiveButton(R.string.info_click_goto, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system overlay-permission screen for this package; request
                        // code 1234 lets the activity recognise the result.
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getContext().getPackageName()));
                        ((Activity) getContext()).startActivityForResult(intent, 1234);
                    }
                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling still opens the float window, followed by a hint toast.
                playInFloatWindow();
                ToastUtils.showToast(getContext().getString(R.string.info_floatwindow_tip));
            }
        }).show();
    }

    public void showPlayErrorDialog(DialogInterface.OnClickListener listener) {
        // The dialog is non-cancelable, so the only way out is the caller's listener on OK.
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_media_info_title).
                setPositiveButton(R.string.dialog_ok, listener)
                .setMessage("播放出错，请退出重试！")
                .setCancelable(false)
                .show();
    }

    public void showSnapshotSnackbar(final Activity activity,  String filename, CoordinatorLayout decorView) {
        final File file = new File(filename);
        // A missing file gets a short toast and no snackbar.
        if (file == null || !file.exists()) {
            Toast.makeText(activity, R.string.dialog_file_not_exists, Toast.LENGTH_SHORT).show();
            return;
        }

        // The message shows the folder that holds the snapshot.
        Snackbar snackbar = Snackbar.make(decorView, activity.getResources().getString(R.string.info_snapshot_message, file.getParent()), Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(Color.WHITE);
        TextView message = view.findViewById(R.id.snackbar_text);
        message.setTextColor(Color.BLUE);
        snackbar.setActionTextColor(activity.getResources().getColor(R.color.color_red)).setDuration(5 * 1000).setAction(R.string.info_snapshot_click_to_view, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
                activity.startActivity(intent);
            }
        }).show();
    }

    public void removeFromPlayList() {
        // Reports the current item's id to MediaPlayerManager; playList itself is not changed
        // here.
        MediaPlayerManager.getInstance().notifyLastPlayVideo(playList.getCurrentVideoInfo().getId());
    }
}
