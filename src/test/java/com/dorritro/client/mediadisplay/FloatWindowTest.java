/*
 * Exercises the floating video window under Robolectric. Each test builds a play list of newly
 * written MP4 files with playList and opens it through the FloatWindowManager singleton. It then
 * drives the returned FloatDisplayView with clicks, touches and the shared idle helper, and checks
 * the view's player state and the manager's window count. The manager's window list persists
 * between tests, so setUp resets the app singletons and empties that list first.
 */
package com.dorritro.client.mediadisplay;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.client.mediadisplay.widget.FloatDisplayView;
import com.dorritro.client.player.VideoActivity;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.localvideo.scan.VideoScanner;
import com.dorritro.core.mediaplay.MediaPlayerManager;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.dorritro.android.player.VideoMetadataScanTest.mp4;
import static com.dorritro.client.splash.VxActivityTest.idle;
import static com.dorritro.client.splash.VxActivityTest.resetAppSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Float windows opened with a play list of MP4 files the test makes; the media player plays them
 * as Robolectric's ShadowMediaPlayer (3 s each).
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        resetAppSingletons();
        // The window list is emptied directly as well, so a window left by an earlier test is
        // neither counted by getFloatViewCount nor returned by getTopFloatView.
        FloatWindowManager.getInstance().getFloatViewInfos().clear();
        // A plain Activity is enough as the host. The switch check later reads the intents started
        // from it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void windowPlaysTheListAndItsControlsWork() throws Exception {
        // Three videos starting at index 1, so both last and next are usable at first. One next
        // reaches index 2, the end of the list. Two lasts from there reach index 0, the start.
        PlayList list = playList(3, 1);
        assertTrue(FloatWindowManager.getInstance().showFloatWindow(activity, list));
        FloatDisplayView view = FloatWindowManager.getInstance().getTopFloatView();
        // Playback is only checked after idle has let the window's queued work run.
        idle(0);
        assertTrue(view.mVideoView.isPlaying());
        assertEquals(list.getPlayUrl(1), view.mPlayParam.getCurrentPlayUrl());

        click(view, R.id.float_play_pause);
        assertFalse(view.mVideoView.isPlaying());
        click(view, R.id.float_play_pause);
        assertTrue(view.mVideoView.isPlaying());

        // seek bar (0..1000) to the middle of the 3 s video
        view.onStartTrackingTouch(view.mPlaySeekBar);
        view.mPlaySeekBar.setProgress(500);
        view.onStopTrackingTouch(view.mPlaySeekBar);
        idle(0);
        // Progress 500 of 1000 over a 3000 ms video is 500 / 1000 × 3000 = 1500 ms, accepted
        // within 100 ms.
        assertEquals(1500, view.mVideoView.getCurrentPosition(), 100);

        click(view, R.id.float_next);
        assertEquals(list.getPlayUrl(2), view.mPlayParam.getCurrentPlayUrl());
        // At the last item, next stops being clickable. At the first item, last does instead.
        assertFalse(view.mNextBtn.isClickable());
        click(view, R.id.float_last);
        click(view, R.id.float_last);
        assertEquals(list.getPlayUrl(0), view.mPlayParam.getCurrentPlayUrl());
        assertFalse(view.mLastBtn.isClickable());
        assertTrue(view.mNextBtn.isClickable());

        click(view, R.id.float_close);
        assertEquals(0, FloatWindowManager.getInstance().getFloatViewCount());
        // The old view reference is still checked after the window is removed, to show that
        // closing also stopped its player.
        assertFalse(view.mVideoView.isPlaying());

        // one video: no last/next; switch opens the full player with the list
        assertTrue(FloatWindowManager.getInstance().showFloatWindow(activity, playList(1, 0)));
        view = FloatWindowManager.getInstance().getTopFloatView();
        assertEquals(View.GONE, view.mLastBtn.getVisibility());
        assertEquals(View.GONE, view.mNextBtn.getVisibility());
        // Visibility follows the list size: replacing a one-item list with two items brings next
        // back on the same open window.
        view.updatePlayParam(playList(2, 0));
        assertEquals(View.VISIBLE, view.mNextBtn.getVisibility());
        click(view, R.id.float_switch);
        assertEquals(0, FloatWindowManager.getInstance().getFloatViewCount());
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The switch hands over the current URL through MediaPlayerManager's player state, so the
        // full player starts on the same video the window showed.
        assertEquals(view.mPlayParam.getCurrentPlayUrl(), MediaPlayerManager.getInstance().getPlayerState().getCurrentPlayUrl());
    }

    @Test
    public void tapTogglesControlsAndDragMovesTheWindow() throws Exception {
        FloatWindowManager.getInstance().showFloatWindow(activity, playList(2, 0));
        FloatDisplayView view = FloatWindowManager.getInstance().getTopFloatView();
        idle(0);
        // These are the params of the only open window, and the drag changes them in place. That
        // is why the same object is read again after the drag.
        WindowManager.LayoutParams params = FloatWindowManager.getInstance().getFloatViewInfos().get(0).layoutParams;
        // The touch point is in view coordinates. The raw point adds the window's screen position,
        // so both describe the same spot.
        float x = view.getWidth() / 2f, y = 5;

        touch(view, MotionEvent.ACTION_DOWN, x, y, params.x + x, params.y + y);
        touch(view, MotionEvent.ACTION_UP, x, y, params.x + x, params.y + y);
        // A DOWN and UP at the same point count as a tap. The first tap hides the control panel
        // and shows the progress tip; the second shows the panel again.
        assertEquals(View.GONE, view.mContorlPanle.getVisibility());
        assertEquals(View.VISIBLE, view.mPlayPBarTip.getVisibility());
        touch(view, MotionEvent.ACTION_DOWN, x, y, params.x + x, params.y + y);
        touch(view, MotionEvent.ACTION_UP, x, y, params.x + x, params.y + y);
        assertEquals(View.VISIBLE, view.mContorlPanle.getVisibility());

        // The start position is copied because the drag overwrites params.x and params.y.
        int x0 = params.x, y0 = params.y;
        touch(view, MotionEvent.ACTION_DOWN, x, y, x0 + x, y0 + y);
        // The move is 60 px right and 40 px down in both coordinate systems. The UP keeps the
        // moved raw point, so the window stays where it was dragged.
        touch(view, MotionEvent.ACTION_MOVE, x + 60, y + 40, x0 + x + 60, y0 + y + 40);
        touch(view, MotionEvent.ACTION_UP, x, y, x0 + x + 60, y0 + y + 40);
        assertEquals(x0 + 60, params.x);
        // the view takes 25 px off the raw y for the status bar
        assertEquals(y0 + 40 - 25, params.y);
    }

    @Test
    public void endActionClosesPlaysNextOrRepeats() throws Exception {
        FloatWindowManager.getInstance().showFloatWindow(activity, playList(2, 0));
        // No end action is set yet after the singleton reset. Four seconds pass the end of the 3 s
        // first video, and with this default the window closes.
        idle(4000);
        assertEquals(0, FloatWindowManager.getInstance().getFloatViewCount());

        PreferenceProvider.getInstance().getDefaultPrefs().putInt("play_end_action", 1);
        PlayList list = playList(2, 1);
        FloatWindowManager.getInstance().showFloatWindow(activity, list);
        FloatDisplayView view = FloatWindowManager.getInstance().getTopFloatView();
        idle(4000);
        // With action 1, the list opened at its last item (index 1) continues at index 0 after the
        // video ends.
        assertEquals(list.getPlayUrl(0), view.mPlayParam.getCurrentPlayUrl());
        assertTrue(view.mVideoView.isPlaying());
        view.mVideoView.stopPlayback();
        // Stopping the player and emptying the list leaves no window behind for the next step,
        // without going through close.
        FloatWindowManager.getInstance().getFloatViewInfos().clear();

        PreferenceProvider.getInstance().getDefaultPrefs().putInt("play_end_action", 2);
        FloatWindowManager.getInstance().showFloatWindow(activity, list);
        view = FloatWindowManager.getInstance().getTopFloatView();
        // Seven seconds cover more than two 3 s runs. With action 2 the window is still on index
        // 1, still playing, and no other window was added.
        idle(7000);
        assertEquals(list.getPlayUrl(1), view.mPlayParam.getCurrentPlayUrl());
        assertTrue(view.mVideoView.isPlaying());
        assertEquals(1, FloatWindowManager.getInstance().getFloatViewCount());
    }

    @Test
    public void listRowOpensAWindowOnceOverlaysAreAllowedAndAtTheLimitTheWindowTakesTheNewList() throws Exception {
        PlayList videos = playList(2, 0);
        LocalVideoActivity a = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        RecyclerView rows = a.getSupportFragmentManager().findFragmentByTag("tag-0").getView().findViewById(R.id.rv_video_list);
        // The list fills from a scan, so this polls up to 300 times, idling 100 ms and sleeping 20
        // ms each time, until at least two rows are attached.
        for (int i = 0; i < 300 && rows.getChildCount() < 2; i++) {
            idle(100);
            Thread.sleep(20);
        }

        // back from the settings screen without the permission: no window
        row(rows, videos.getVideoInfo(0).getName()).findViewById(R.id.ll_play_video).performClick();
        // The dialog's positive button starts the settings request for a result. Overlays are
        // still not allowed when that result comes back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        idle(0);
        assertEquals(0, FloatWindowManager.getInstance().getFloatViewCount());

        row(rows, videos.getVideoInfo(0).getName()).findViewById(R.id.ll_play_video).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The test pins the request code of the overlay settings request to 1234.
        assertEquals(1234, request.requestCode);
        // Overlays are allowed before the result arrives, so this time the same flow opens one
        // window on row 0.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle(0);
        assertEquals(1, FloatWindowManager.getInstance().getFloatViewCount());
        FloatDisplayView view = FloatWindowManager.getInstance().getTopFloatView();
        assertEquals(videos.getPlayUrl(0), view.mPlayParam.getCurrentPlayUrl());
        assertTrue(view.mVideoView.isPlaying());

        // floatwindows_number 0 allows one window
        row(rows, videos.getVideoInfo(1).getName()).findViewById(R.id.ll_play_video).performClick();
        idle(0);
        // The second row opens no new window. The existing view object switches to the second URL
        // and keeps playing.
        assertEquals(1, FloatWindowManager.getInstance().getFloatViewCount());
        assertEquals(videos.getPlayUrl(1), view.mPlayParam.getCurrentPlayUrl());
        assertTrue(view.mVideoView.isPlaying());
    }

    /**
     * Only attached child views are searched, so a row scrolled out of the RecyclerView is not
     * found. A row matches when its file_name text ends with a dot and the given name; if none
     * matches, an AssertionError is thrown.
     */
    private static View row(RecyclerView rows, String fileName) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.file_name);
            if (name != null && name.getText().toString().endsWith("." + fileName)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + fileName);
    }

    /**
     * Counts files written by every playList call in the run and is never reset, so each call
     * writes new names v0, v1, and so on, and registers new data sources.
     */
    private static int files;

    /** count new MP4s of 3 s, registered with the media player. */
    private static PlayList playList(int count, int index) throws Exception {
        List<VideoInfo> videos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = mp4(new File(Environment.getExternalStorageDirectory(), "Movies/v" + (files++) + ".mp4"), 64, 48, 2, 0, 0, 255);
            // The path is registered with a 3000 ms duration and no preparation delay, so
            // ShadowMediaPlayer has media info for it when the window plays it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
            VideoInfo info = VideoScanner.buildVideoInfo(f);
            // Width and height are set on the info to the 64 × 48 the file was written with.
            info.setVideoWidth(64);
            info.setVideoHeight(48);
            videos.add(info);
        }
        PlayList list = new PlayList();
        list.setPlayList(videos);
        // The index picks the current video. It is not checked against the list size here.
        list.setCurrentPlayIndex(index);
        return list;
    }


    private static void click(FloatDisplayView view, int id) {
        view.findViewById(id).performClick();
        // idle(0) runs after the click so its effects can be asserted at once.
        idle(0);
    }

    /** A touch at a point of the view (x, y) and of the screen (rawX, rawY). */
    private static void touch(View view, int action, float x, float y, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        // obtain puts the raw point into both the location and the raw coordinates. setLocation
        // then moves only the view-local location, so the view sees (x, y) locally and (rawX,
        // rawY) on the screen.
        MotionEvent e = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        e.setLocation(x, y);
        view.dispatchTouchEvent(e);
        // The event goes back to the pool once dispatched.
        e.recycle();
        idle(0);
    }
}
