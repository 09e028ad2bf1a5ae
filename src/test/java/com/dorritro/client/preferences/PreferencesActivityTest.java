/*
 * Checks that the settings screen opens from the main list's navigation drawer and that its
 * options reach back into the main screen. tap finds a preference by its visible title and climbs
 * to the RecyclerView row before clicking.
 */
package com.dorritro.client.preferences;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorritro.client.localvideo.LocalVideoActivity;
import com.missutm.bghyu.player.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dorritro.client.splash.VxActivityTest.findText;
import static com.dorritro.client.splash.VxActivityTest.idle;
import static com.dorritro.client.splash.VxActivityTest.resetAppSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    @Before
    public void setUp() throws Exception {
        resetAppSingletons();
    }


    private static void tap(PreferencesActivity activity, String title) {
        View row = findText(activity.getWindow().getDecorView(), title);
        // The found view may be a title TextView nested inside the row, so the loop climbs parents
        // until the row directly under the RecyclerView. Clicking that row triggers the
        // preference.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    @Test
    public void opensTheInterfaceAndAdvancedScreensAndTheFabOptionHidesTheFab() {
        LocalVideoActivity main = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        idle();
        View fab = main.findViewById(R.id.fab_goto_play);
        assertEquals(View.VISIBLE, fab.getVisibility());
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation)).getMenu()
                .findItem(R.id.drawer_setting));
        // Selecting the drawer's settings item starts the settings activity, which is then built
        // from that intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, open).setup().get();
        idle();

        tap(settings, "界面");
        assertEquals("界面", settings.getTitle().toString());
        // Toggling the "show floating button" option on the interface screen hides the fab of the
        // main activity, which is still alive.
        tap(settings, "显示悬浮按钮");
        assertEquals(View.GONE, fab.getVisibility());

        // Back returns from the interface screen to the top list, where the advanced entry can be
        // tapped.
        settings.onBackPressed();
        idle();
        tap(settings, "高级");
        assertEquals("高级", settings.getTitle().toString());
        assertNotNull(findText(settings.getWindow().getDecorView(), "硬件解码"));
    }
}
