/*
 * Exercises the screen that adds a network stream. Opened from the main screen's drawer, it
 * refuses an empty name, an empty address or an unsupported scheme with toasts and stays open.
 * Valid input stores a VideoInfo, finishes with RESULT_OK, and the main list then shows the
 * numbered entry. The second test follows the icon path through EditPhotoActivity from picker to
 * crop, ending with a JPEG icon file named after the stream.
 */
package com.dorritro.client.localvideo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.env.AppDirectories;
import com.missutm.bghyu.player.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.dorritro.client.splash.VxActivityTest.findText;
import static com.dorritro.client.splash.VxActivityTest.idle;
import static com.dorritro.client.splash.VxActivityTest.resetAppSingletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddNetworkStreamActivityTest {

    @Before
    public void setUp() throws Exception {
        resetAppSingletons();
    }


    /**
     * Each call is one full submit; toasts pile up across calls, so the checks use showedToast
     * rather than only the latest toast.
     */
    private static void enter(Activity activity, String name, String url) {
        ((EditText) activity.findViewById(R.id.add_website_name_input)).setText(name);
        ((EditText) activity.findViewById(R.id.add_website_address_input)).setText(url);
        activity.findViewById(R.id.OK).performClick();
    }

    /**
     * Scans every stored row and returns the first whose name equals the argument, or null when
     * none does.
     */
    private static VideoInfo stored(String name) {
        for (VideoInfo info : VideoDbManager.getInstance().getVideoInfoDao().loadAll()) {
            if (name.equals(info.getName())) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void aNamedStreamIsAddedToTheListAndEmptyOrBadInputIsRefused() throws Exception {
        LocalVideoActivity main = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        idle();
        // Selects the drawer item directly; the main screen then starts the add screen for a
        // result, whose intent is captured below.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation)).getMenu()
                .findItem(R.id.drawer_add_stream));
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        AddNetworkStreamActivity add = Robolectric.buildActivity(AddNetworkStreamActivity.class, open.intent)
                .setup().get();

        enter(add, "", "http://example.com/live.m3u8");
        assertTrue(ShadowToast.showedToast(add.getString(R.string.info_add_website_name_null)));
        enter(add, "News", "");
        assertTrue(ShadowToast.showedToast(add.getString(R.string.info_add_website_url_null)));
        // An ftp address is refused, while http here and rtsp in the second test are accepted.
        enter(add, "News", "ftp://example.com/live");
        assertTrue(ShadowToast.showedToast(add.getString(R.string.info_onlinevideo_url_format_error)));
        assertFalse(add.isFinishing());

        enter(add, "News", "http://example.com/live.m3u8");
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The stored row holds the stream address in its videoCodec field.
        assertEquals("http://example.com/live.m3u8", stored("News").getVideoCodec());

        // Handing the result back makes the main screen reload; the loop polls up to 100 times,
        // idling and sleeping 20 ms, until a "1.News" row shows.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && findText(main.findViewById(R.id.rv_video_list), "1.News") == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNotNull(findText(main.findViewById(R.id.rv_video_list), "1.News"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedAndCroppedImageBecomesTheStreamIcon() throws Exception {
        AddNetworkStreamActivity add = Robolectric.setupActivity(AddNetworkStreamActivity.class);
        add.findViewById(R.id.add_website_icon_img).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(add).getNextStartedActivityForResult();
        // a picker result without data closes the screen
        EditPhotoActivity empty = Robolectric.buildActivity(EditPhotoActivity.class, edit.intent).setup().get();
        // Answers the picker that the first EditPhotoActivity started with RESULT_OK and no data,
        // which closes that screen.
        shadowOf(empty).receiveResult(shadowOf(empty).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(empty.isFinishing());
        // A second instance is built from the same intent to go through a full pick.
        EditPhotoActivity photo = Robolectric.buildActivity(EditPhotoActivity.class, edit.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File image = new File(Environment.getExternalStorageDirectory(), "Pictures/cover.png");
        image.getParentFile().mkdirs();
        // A 400x300 red PNG is written under Pictures, so the picked Uri points at a real file.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Lets the picked image load before btn_use is clicked.
        idle();
        photo.findViewById(R.id.btn_use).performClick();
        assertTrue(photo.isFinishing());

        // The photo screen's result intent is forwarded as the add screen's answer, carrying the
        // cropped image.
        shadowOf(add).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        enter(add, "Cover", "rtsp://example.com/live");
        // The icon is saved in the custom directory under the stream name with a .jpg suffix.
        File icon = new File(AppDirectories.getInstance().getCustomDir(), "Cover.jpg");
        assertEquals(icon.getPath(), stored("Cover").getImageUrl());
        try (FileInputStream in = new FileInputStream(icon)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, showing the PNG was re-encoded as JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
