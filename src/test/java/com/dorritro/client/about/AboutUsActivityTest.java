/*
 * Starts AboutUsActivity and checks that the about_version view shows the app name and version as
 * two lines joined by a newline.
 */
package com.dorritro.client.about;

import android.widget.TextView;

import com.missutm.bghyu.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppNameAndVersion() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("视频播放器\n版本 1.0",
                ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }
}
