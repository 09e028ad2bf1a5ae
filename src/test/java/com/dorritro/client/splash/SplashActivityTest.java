/*
 * Drives the launch screens under Robolectric and checks which activity each one starts next, read
 * from the shadow application's queue of started intents. The first test stores a use count of 2,
 * expects the splash screen to forward to the ad screen, grants the permissions that screen asks
 * for and, with no ad to show, expects the local video list. The second test sends view intents
 * for an existing file, a missing file and a web address, and expects only the existing file to
 * reach the player and start playing.
 */
package com.dorritro.client.splash;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.client.player.VideoActivity;
import com.dorritro.core.mediaplay.MediaPlayerManager;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static com.dorritro.client.splash.VxActivityTest.resetSingleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Every started-intent check in this class reads the queue kept by this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the preferences singleton of an earlier test holds that test's application
        resetSingleton(PreferenceProvider.class);
    }

    /**
     * Pops the next started intent and gives its class name, or null when nothing was started, so
     * an assertNotEquals on the result passes both when nothing started and when another screen
     * started.
     */
    private String nextStarted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void fromTheSecondUseTheAdScreenShowsAndWithNoAdMovesOnToTheList() {
        // The test name ties a stored use count of 2 to the ad screen being shown instead of going
        // straight on.
        PreferenceProvider.getInstance().getCommonPrefs().putInt("user_use_times", 2);
        Robolectric.setupActivity(SplashActivity.class);
        Intent ads = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashAdsActivity.class.getName(), ads.getComponent().getClassName());

        SplashAdsActivity activity = Robolectric.buildActivity(SplashAdsActivity.class, ads).setup().get();
        // The permissions are taken from the activity's last request rather than listed here, so
        // the test follows whatever set the ad screen asks for.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // Robolectric does not answer a permission request by itself, so the result is delivered
        // by hand with code 1024; a new int array is all zeros, which equals PERMISSION_GRANTED
        // for every entry.
        activity.onRequestPermissionsResult(1024, asked, new int[asked.length]);
        // Runs callbacks posted to the main looper, such as an ad listener's answer, before the
        // next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LocalVideoActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aViewIntentForAnExistingVideoOpensThePlayerWhichPlaysIt() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // An empty file is enough, because the media info registered below tells the shadow player
        // how long the clip is.
        new FileOutputStream(video).close();
        // ShadowMediaPlayer plays only data sources it has info for; this gives the file's path a
        // duration of 3000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(video))).setup();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        // The splash screen is expected to put the file at the head of the shared player's play
        // list, which is where the player activity takes its clip from.
        assertEquals(video.getPath(), MediaPlayerManager.getInstance().getPlayerState().getPlayList().get(0).getAbsPath());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, player).setup().get();
        // Lets the player's posted callbacks run so that playback has started before isPlaying is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((IjkVideoView) activity.findViewById(R.id.video_view)).isPlaying());

        // Each of these checks pops the next started intent, so a missing file and then an http
        // address are each checked on their own.
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(video.getParent(), "missing.mp4")))).setup();
        assertNotEquals(VideoActivity.class.getName(), nextStarted());
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a.mp4"))).setup();
        assertNotEquals(VideoActivity.class.getName(), nextStarted());
    }
}
