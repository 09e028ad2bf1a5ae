/*
 * Drives VideoActivity through its own views. setUp writes two 10 s MP4 files, registers them with
 * ShadowMediaPlayer and stores their VideoInfo rows through a new VideoDbManager. open builds a
 * play list as the video list would, takes the intent that ActivityLauncher starts, and builds the
 * activity from it, keeping the controller for recreate and destroy. The helpers find the player
 * components among the child fragments of the template fragment, click views and read texts. The
 * shared idle helper advances playback between steps.
 */
package com.dorritro.client.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.client.common.ui.widget.DragView;
import com.dorritro.client.mediadisplay.FloatWindowManager;
import com.dorritro.client.mediadisplay.widget.FloatDisplayView;
import com.dorritro.client.player.component.MoreComponent;
import com.dorritro.client.player.component.PlayControlComponent;
import com.dorritro.client.player.component.PlayVideoComponent;
import com.dorritro.client.player.shadows.ShadowTextureViewFrame;
import com.dorritro.core.CoreInitializer;
import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.localvideo.scan.VideoScanner;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.dorritro.android.player.VideoMetadataScanTest.mp4;
import static com.dorritro.client.splash.VxActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The player as a user meets it: a video of the list opens in VideoActivity and its controls act on
 * it. The videos are MP4 files the test writes; Robolectric's media player plays them (10 s each).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoActivityTest {

    private final List<VideoInfo> videos = new ArrayList<>();
    private VideoActivity activity;
    private ActivityController<VideoActivity> controller;

    @Before
    public void setUp() throws Exception {
        // A new VideoDbManager is set before CoreInitializer runs, so the rows inserted below go
        // into a manager of this test.
        VideoDbManager.SingletonHolder.instance = new VideoDbManager();
        CoreInitializer.initialize((Application) RuntimeEnvironment.getApplication());
        for (String name : new String[]{"first.mp4", "second.mp4"}) {
            File file = mp4(new File(Environment.getExternalStorageDirectory(), "Movies/" + name), 64, 48, 5, 128, 128, 128);
            // Each file gets a 10000 ms duration with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
            VideoInfo info = VideoScanner.buildVideoInfo(file);
            // The inserted row is the one backSavesWhereTheVideoStoppedAndLeaves loads again by
            // id.
            VideoDbManager.getInstance().getVideoInfoDao().insert(info);
            videos.add(info);
        }
    }

    @Test
    public void openedVideoPlaysAndShowsNameTimeAndDuration() {
        open(0);
        assertTrue(videoView().isPlaying());
        assertEquals("first.mp4", text(R.id.file_info));
        // The end time comes from the 10000 ms duration, shown as 00:10. After idle(1000) the
        // start time reads 00:01.
        assertEquals("00:10", text(R.id.end_time));
        idle(1000);
        assertEquals("00:01", text(R.id.start_time));

        // recreated, as after a configuration change, it plays again and closes cleanly
        controller.recreate();
        // recreate replaces the activity instance, so the field is refreshed from the controller
        // before the player is checked again.
        activity = controller.get();
        idle(100);
        assertTrue(videoView().isPlaying());
        controller.destroy();
    }

    @Test
    public void bufferingUpdateShowsItsPercentageInTheLoadingView() {
        // a stream that is still preparing (1 s)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videos.get(0).getAbsPath()), new ShadowMediaPlayer.MediaInfo(10000, 1000));
        List<MediaPlayer> players = new ArrayList<>();
        // The listener records every MediaPlayer created. The test takes the last one, created
        // while open(0) runs.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        open(0);
        MediaPlayer player = players.get(players.size() - 1);
        // as the platform hands on the native player's buffering event
        MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
        listener.onBufferingUpdate(player, 40);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        // A buffering value of 40 is shown as the text "40%".
        assertEquals("40%", text(R.id.loading_txt));
    }

    @Test
    public void controlsPauseSeekSwitchAndChangeSpeed() {
        open(0);
        click(R.id.play);
        assertFalse(videoView().isPlaying());
        click(R.id.play);
        assertTrue(videoView().isPlaying());

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.speed_bar);
        // Here progress is in milliseconds: 1500 is expected back as a 1500 ms position within 20
        // ms.
        seekBar.setProgress(1500);
        // The seek goes through the control component's onStopTrackingTouch, reached with
        // control().
        control().onStopTrackingTouch(seekBar);
        idle(10);
        assertEquals(1500, videoView().getCurrentPosition(), 20);

        // The list opens at index 0, so last starts disabled. After next reaches the last item,
        // next is disabled.
        assertFalse(activity.findViewById(R.id.last).isEnabled());
        click(R.id.next);
        assertEquals("second.mp4", text(R.id.file_info));
        assertTrue(videoView().isPlaying());
        assertFalse(activity.findViewById(R.id.next).isEnabled());
        click(R.id.last);
        assertEquals("first.mp4", text(R.id.file_info));

        click(R.id.bt_quck);
        // Each bt_quck or bt_smoll click changes the rate by 0.15. One faster gives 1.00 → 1.15;
        // two slower give 1.15 → 1.00 → 0.85. The video view's rate follows the label.
        assertEquals("1.15X", text(R.id.tv_rate));
        click(R.id.bt_smoll);
        click(R.id.bt_smoll);
        assertEquals("0.85X", text(R.id.tv_rate));
        assertEquals(0.85f, videoView().getRate(), 0.001f);
    }

    @Test
    public void endActionChosenByLongPressOnNext() {
        open(0);
        // 1: the next video follows
        chooseEndAction(1);
        // Each idle(10500) passes the end of a 10 s video. Action 1 moves from first to second,
        // action 2 replays second, and action 0 stops.
        idle(10500);
        assertEquals("second.mp4", text(R.id.file_info));
        assertTrue(videoView().isPlaying());
        // 2: the same video again
        chooseEndAction(2);
        idle(10500);
        assertEquals("second.mp4", text(R.id.file_info));
        assertTrue(videoView().isPlaying());
        // 0: playback stops at the end
        chooseEndAction(0);
        idle(10500);
        assertFalse(videoView().isPlaying());
    }

    @Test
    @Config(shadows = ShadowTextureViewFrame.class)
    public void snapshotIsPreviewedAndSavedAsJpegAfterRenameDialog() throws Exception {
        Uri click = Uri.parse("file:///system/media/audio/ui/camera_click.ogg");
        // The sound URI gets 100 ms of media info so that a MediaPlayer given it has a data source
        // to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), click), new ShadowMediaPlayer.MediaInfo(100, 0));
        open(0);
        click(R.id.snapshot);
        DragView area = (DragView) activity.findViewById(R.id.snapshot_area);
        assertEquals(View.VISIBLE, area.getVisibility());
        area.findViewById(R.id.snapshot_save).performClick();
        // Entering "shot" as the name gives shot.jpg in the snapshot directory.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.rename_edittext)).setText("shot");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File jpeg = new File(AppDirectories.getInstance().getSnapshotDir(), "shot.jpg");
        // it is written on a background thread
        for (int i = 0; i < 50 && jpeg.length() == 0; i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue(jpeg.length() > 0);
        assertEquals(View.GONE, area.getVisibility());
    }

    @Test
    public void morePanelListsThePlayListAndATapPlaysTheRow() {
        open(0);
        click(R.id.iv_more);
        MoreComponent more = (MoreComponent) activity.getSupportFragmentManager().findFragmentByTag(MoreComponent.class.getName());
        RecyclerView list = (RecyclerView) more.getView().findViewById(R.id.rv_play_list);
        // Measuring and laying out the list by hand at 800 × 1000 gives both positions a view
        // holder for findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, remainOfRow(list, 0));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertEquals("second.mp4", text(R.id.file_info));
        assertTrue(videoView().isPlaying());
        // the playing row is marked
        list.layout(0, 0, 800, 1000);
        // A second layout rebinds the rows, so the remain_duration marker moves from row 0 to the
        // row now playing.
        assertEquals(View.GONE, remainOfRow(list, 0));
        assertEquals(View.VISIBLE, remainOfRow(list, 1));
    }

    @Test
    public void backSavesWhereTheVideoStoppedAndLeaves() {
        open(0);
        idle(1000);
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
        VideoInfo row = VideoDbManager.getInstance().getVideoInfoDao().load(videos.get(0).getId());
        // open already idles 100 ms, and idle(1000) adds 1000 ms, so about 1100 ms is saved,
        // checked within 50 ms.
        assertEquals(1100, row.getLastPosition(), 50);
    }

    @Test
    public void floatButtonOpensAFloatingWindowThatPlaysTheVideo() {
        // Overlays are allowed first, so the float button opens the window without the permission
        // dialog.
        ShadowSettings.setCanDrawOverlays(true);
        open(1);
        click(R.id.float_window);
        assertTrue(activity.isFinishing());
        assertEquals(1, FloatWindowManager.getInstance().getFloatViewCount());
        FloatDisplayView window = FloatWindowManager.getInstance().getTopFloatView();
        // open(1) made the second video current, so the window continues with that file.
        assertEquals(videos.get(1).getAbsPath(), window.mPlayParam.getCurrentPlayUrl());
        assertTrue(window.mVideoView.isPlaying());
    }

    private static int remainOfRow(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.remain_duration).getVisibility();
    }

    private void open(int index) {
        // as the video list does it
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The throwaway activity only serves to launch; the intent it starts is what VideoActivity
        // is then built with.
        ActivityLauncher.openVideo(list, new PlayList(videos, index, 0, false));
        Intent intent = shadowOf(list).getNextStartedActivity();
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        activity = controller.get();
        // idle(100) lets the player start, so each test begins about 100 ms into the video.
        idle(100);
    }

    private void chooseEndAction(int action) {
        // A long click on next opens the end-action dialog. The list child at the same position as
        // the action number is clicked, then confirmed.
        activity.findViewById(R.id.next).performLongClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getChildAt(action), action, action);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reading with a default of -1 shows that the preference was really written, even for
        // action 0.
        assertEquals(action, PreferenceProvider.getInstance().getDefaultPrefs().getInt("play_end_action", -1));
    }

    private PlayControlComponent control() {
        return (PlayControlComponent) component(PlayControlComponent.class);
    }

    private IjkVideoView videoView() {
        return ((PlayVideoComponent) component(PlayVideoComponent.class)).getVideoView();
    }

    private Fragment component(Class<?> type) {
        // The player components are child fragments of the template fragment in
        // fl_watch_video_template. The first one of the requested type is returned; if none is
        // shown, an AssertionError is thrown.
        Fragment template = activity.getSupportFragmentManager().findFragmentById(R.id.fl_watch_video_template);
        for (Fragment f : template.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Every click is followed by 100 ms of idle, which also advances playback by that much.
        idle(100);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
