/*
 * Tests the first-run consent screen VxActivity under Robolectric and holds helpers that the other
 * test classes import statically. Accepting the agreement dialog and granting the permissions
 * leads to SplashActivity and then the video list, and a second start skips the dialog. Quitting,
 * or refusing one of the permissions, finishes the screen with nothing started. A link in the
 * dialog opens NvActivity with a web page that closes on back but not on volume up. The helpers
 * clear static singletons by reflection, advance the main looper's clock, and search a view tree
 * for a label.
 */
package com.dorritro.client.splash;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.core.db.VideoDbManager;
import com.dorritro.framework.prefs.PreferenceProvider;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VxActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // the preferences singleton of an earlier test holds that test's application
        resetSingleton(PreferenceProvider.class);
    }

    /**
     * Clears the static field named instance on the given class; a class without such a field
     * makes getDeclaredField throw NoSuchFieldException, and a static final field makes set throw
     * IllegalAccessException.
     */
    public static void resetSingleton(Class<?> type) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The database and preferences singletons of an earlier test hold that test's application.
     */
    public static void resetAppSingletons() throws Exception {
        // Unlike the preferences, which are cleared to null, the database holder gets a new
        // manager stored in it directly.
        VideoDbManager.SingletonHolder.instance = new VideoDbManager();
        resetSingleton(PreferenceProvider.class);
    }

    /**
     * Advances the main looper's clock by 100 ms, running every task due within that time.
     */
    public static void idle() {
        idle(100);
    }

    public static void idle(long ms) {
        // idleFor moves the paused looper's clock forward, so delayed posts that fall due within
        // ms run without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string exactly, or null if there is none; buttons match too because they extend
     * TextView, and contentEquals lets a String be compared with a styled CharSequence.
     */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A missing dialog makes instanceof false, so the test fails here with an assertion instead of
     * a null pointer later on.
     */
    private Dialog agreement() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeAndGrantReachesTheListAndIsNotAskedAgain() {
        VxActivity activity = Robolectric.setupActivity(VxActivity.class);
        // The agree button is found by its label inside the dialog's window, not by an id.
        findText(agreement().getWindow().getDecorView(), "同意").performClick();

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // The result is delivered by hand with code 100 and two zeros, meaning two granted answers
        // for the two entries passed in.
        activity.onRequestPermissionsResult(100, asked, new int[]{0, 0});
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        assertEquals(LocalVideoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Clearing the dialog record lets the null check below show that the second start opens no
        // dialog, because the acceptance above is expected to persist.
        ShadowDialog.reset();
        Robolectric.setupActivity(VxActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementOrAPermissionClosesTheApp() {
        VxActivity activity = Robolectric.setupActivity(VxActivity.class);
        // The quit button, also found by its label.
        findText(agreement().getWindow().getDecorView(), "退出").performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        ShadowDialog.reset();
        activity = Robolectric.setupActivity(VxActivity.class);
        findText(agreement().getWindow().getDecorView(), "同意").performClick();
        // Drops anything started so far, so the null check below sees only what the refusal
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // One permission is granted and one denied (-1 equals PERMISSION_DENIED); a single denial
        // is expected to close the screen.
        activity.onRequestPermissionsResult(100,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{0, -1});
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLinkOpensItsPolicyPage() {
        VxActivity activity = Robolectric.setupActivity(VxActivity.class);
        // Clicking the privacy policy link in the dialog text.
        findText(agreement().getWindow().getDecorView(), "《隐私政策》").performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(NvActivity.class.getName(), policy.getComponent().getClassName());

        ActivityController<NvActivity> page = Robolectric.buildActivity(NvActivity.class, policy).setup();
        ViewGroup content = page.get().findViewById(android.R.id.content);
        // The WebView is expected to be the first child of the content view's first child; any
        // other layout makes this cast fail.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("https://policy.example/privacy", shadowOf(web).getLastLoadedUrl());
        // Opening the policy page must leave the consent screen running underneath it.
        assertFalse(activity.isFinishing());
        page.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.get().isFinishing());
        page.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.get().isFinishing());
    }
}
