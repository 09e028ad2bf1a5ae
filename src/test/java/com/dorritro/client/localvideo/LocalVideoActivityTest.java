/*
 * Drives LocalVideoActivity end to end over real files under emulated external storage. Videos
 * come from mp4 (playable) or video, the screen is started, and waitUntil polls until the fragment
 * for the chosen layout shows the expected rows. waitUntil idles the main looper and sleeps
 * between checks. Fragments are found by tag "tag-" plus the layout style: 0 list, 1 grid, 2
 * folders. Drawer radio groups switch layout, sort and theme, while row swipe menus and edit mode
 * drive rename, delete and info dialogs. Preferences are written directly to set up state such as
 * layout, last scan time or use count.
 */
package com.dorritro.client.localvideo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.client.localvideo.ui.AppExitManager;
import com.dorritro.client.localvideo.view.CommonFragment;
import com.dorritro.client.localvideo.widget.SwipeItemLayout;
import com.dorritro.client.player.VideoActivity;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.multitype.MultiTypeAdapter;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.prefs.PreferenceStore;
import com.dorritro.framework.utils.FormatUtils;
import com.missutm.bghyu.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static com.dorritro.android.player.VideoMetadataScanTest.mp4;
import static com.dorritro.client.splash.VxActivityTest.idle;
import static com.dorritro.client.splash.VxActivityTest.resetAppSingletons;
import static com.dorritro.client.splash.VxActivityTest.resetSingleton;
import static com.dorritro.core.localvideo.LocalVideoCoreTest.video;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen run as a user would, on video files created under the external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    private File root;

    @Before
    public void setUp() throws Exception {
        resetAppSingletons();
        resetSingleton(AppExitManager.class);
        // Emulated external storage; relative paths given to mp4 and video are resolved against
        // it.
        root = Environment.getExternalStorageDirectory();
    }

    @Test
    public void listsVideosInListGridAndFolderLayoutsSwitchedFromDrawerAndRemembered() throws Exception {
        // 50 frames at 25 fps make a 2 s clip, hence the "00:02" duration asserted below.
        File clip = mp4(new File(root, "Movies/clip.mp4"), 64, 48, 50, 128, 128, 128);
        video("Movies/other.mkv", 3000);
        video("DCIM/cam.mp4", 5000);
        LocalVideoActivity a = start();

        RecyclerView list = list(a, 0);
        // Three files in two folders give three rows here and two folder rows later.
        waitUntil(rowsOf(list, 3));
        View row = row(list, "clip.mp4");
        assertTrue(text(row, R.id.file_info).contains(FormatUtils.formatFileSize(clip.length())));
        assertEquals("00:02", text(row, R.id.duration));
        // tapping a video opens the player
        row.performClick();
        // getNextStartedActivity consumes the intent, so later calls see only newer starts.
        assertEquals(VideoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Chooses the grid button in the drawer, which puts the grid layout's fragment under
        // tag-1.
        choose(a, R.id.drawer_list_style, R.id.drawer_list_style_choose, R.id.rb_grid);
        RecyclerView grid = list(a, 1);
        waitUntil(rowsOf(grid, 3));
        assertTrue(grid.getLayoutManager() instanceof GridLayoutManager);
        assertNotNull(row(grid, "cam.mp4"));

        choose(a, R.id.drawer_list_style, R.id.drawer_list_style_choose, R.id.rb_dri);
        RecyclerView folders = list(a, 2);
        waitUntil(rowsOf(folders, 2));
        // Sorted first, as only the folder names are checked and not their order.
        assertEquals(Arrays.asList("DCIM", "Movies"), sorted(texts(folders, R.id.dir_name)));

        a.finish();
        // A fresh start after finish still shows folder rows under tag-2, so the chosen layout was
        // kept.
        LocalVideoActivity again = start();
        waitUntil(rowsOf(list(again, 2), 2));
    }

    @Test
    public void backFromThePlayerMarksTheLastPlayedVideoAndTheFabResumesIt() throws Exception {
        // 250 frames at 25 fps give 10 s, matching the 10000 ms registered with ShadowMediaPlayer
        // below.
        File clip = mp4(new File(root, "Movies/clip.mp4"), 64, 48, 250, 128, 128, 128);
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        LocalVideoActivity a = start();
        RecyclerView list = list(a, 0);
        waitUntil(rowsOf(list, 1));
        // Remaining time is hidden before the video has ever been played.
        assertEquals(View.GONE, row(list, "clip.mp4").findViewById(R.id.remain_duration).getVisibility());
        row(list, "clip.mp4").performClick();
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Advances the main looper's clock by 1 s so playback reaches about 1000 ms before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        player.findViewById(R.id.btn_back).performClick();
        assertTrue(player.isFinishing());
        idle();
        // After returning, the row for the last played video shows its remaining time.
        assertEquals(View.VISIBLE, row(list, "clip.mp4").findViewById(R.id.remain_duration).getVisibility());
        // the row bound again for a video that is not the last played shows its title on two lines
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, "clip.mp4"));
        ((VideoInfo) ((MultiTypeAdapter) list.getAdapter()).getItems().get(holder.getAdapterPosition())).lastPlay = false;
        list.getAdapter().bindViewHolder(holder, holder.getAdapterPosition());
        assertFalse(((TextView) holder.itemView.findViewById(R.id.file_name)).isSingleLine());

        // The FAB reopens the last played video; the player's position is expected within 150 ms
        // of where it stopped.
        a.findViewById(R.id.fab_goto_play).performClick();
        player = Robolectric.buildActivity(VideoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(1000, ((IjkVideoView) player.findViewById(R.id.video_view)).getCurrentPosition(), 150);
    }

    @Test
    public void sortingByNameSizeDateAndSmartReordersTheList() throws Exception {
        // Modification times put b newest, a in the middle and c oldest; the size order the first
        // check expects is b, c, a.
        video("Movies/b.mp4", 300).setLastModified(3000000000L);
        video("Movies/a.mp4", 100).setLastModified(2000000000L);
        video("Movies/c.mp4", 200).setLastModified(1000000000L);
        LocalVideoActivity a = start();
        RecyclerView list = list(a, 0);
        waitUntil(rowsOf(list, 3));

        // descending by default
        choose(a, R.id.drawer_list_sort, R.id.drawer_list_sort_type, R.id.rb_size);
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "a.mp4"), names(list));
        // Ascending mode reverses the size order.
        radio(a, R.id.drawer_list_sort_mode, R.id.rb_adc);
        assertEquals(Arrays.asList("a.mp4", "c.mp4", "b.mp4"), names(list));
        // Ascending by date: c (1000000000 ms) before a (2000000000) before b (3000000000).
        radio(a, R.id.drawer_list_sort_type, R.id.rb_date);
        assertEquals(Arrays.asList("c.mp4", "a.mp4", "b.mp4"), names(list));
        radio(a, R.id.drawer_list_sort_mode, R.id.rb_dec);
        assertEquals(Arrays.asList("b.mp4", "a.mp4", "c.mp4"), names(list));
        // Descending by file name gives c, b, a.
        radio(a, R.id.drawer_list_sort_type, R.id.rb_file_name);
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), names(list));
        radio(a, R.id.drawer_list_sort_type, R.id.rb_size);
        radio(a, R.id.drawer_list_sort_type, R.id.rb_smart);
        assertEquals(Arrays.asList("c.mp4", "b.mp4", "a.mp4"), names(list));
    }

    @Test
    public void choosingAThemeRestartsTheScreenInIt() throws Exception {
        LocalVideoActivity a = start();
        // Choosing a theme finishes the screen and starts it again with a new intent.
        choose(a, R.id.drawer_them, R.id.drawer_them_style, R.id.rb_pink);
        assertTrue(a.isFinishing());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), restart.getComponent().getClassName());

        LocalVideoActivity restarted = Robolectric.buildActivity(LocalVideoActivity.class, restart).setup().get();
        TypedValue primary = new TypedValue();
        restarted.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The restarted screen resolves colorPrimary to 0xFFEC407A, the value expected for the
        // pink theme.
        assertEquals(0xFFEC407A, primary.data);
    }

    @Test
    public void pullToRefreshRescans() throws Exception {
        video("Movies/a.mp4", 100);
        LocalVideoActivity a = start();
        RecyclerView list = list(a, 0);
        waitUntil(rowsOf(list, 1));

        video("Movies/new.mp4", 100);
        // the last scan is more than a minute ago
        prefs().putLong("last_time_scan_sdcard", System.currentTimeMillis() - 61000);
        ((CommonFragment) fragment(a, 0)).onRefresh();
        // The refresh is called on the list fragment directly, as a pull gesture would, and must
        // pick up the new file.
        waitUntil(rowsOf(list, 2));
        assertNotNull(row(list, "new.mp4"));
    }

    @Test
    public void rowMenuRenamesRefusingBadNamesDeletesAfterConfirmingAndShowsInfo() throws Exception {
        File a1 = video("Movies/a.mp4", 100);
        video("Movies/b.mp4", 100);
        LocalVideoActivity a = start();
        RecyclerView list = list(a, 0);
        waitUntil(rowsOf(list, 2));
        View swiped = row(list, "a.mp4");
        swipeLeft(list, swiped);
        // The swipe opens the row's SwipeItemLayout, showing its rename, delete and detail
        // actions.
        assertTrue(((SwipeItemLayout) swiped).isOpen());

        // Blank, unchanged and already-taken names are each refused with their own toast; the
        // dialog is reopened for every try.
        for (String[] refused : new String[][]{{"  ", "文件名不能为空"}, {"a", "文件名没有改变"}, {"b", "文件名已存在"}}) {
            row(list, "a.mp4").findViewById(R.id.ll_rename_video).performClick();
            renameTo(refused[0]);
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
        }
        row(list, "a.mp4").findViewById(R.id.ll_rename_video).performClick();
        renameTo("z");
        // The rename is polled for until the new file exists and the success toast shows, as it
        // need not finish within one idle.
        waitUntil(() -> new File(root, "Movies/z.mp4").exists() && "重命名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a1.exists());
        // Row texts carry a number prefix, so the check looks for the name inside the joined
        // texts.
        waitUntil(() -> texts(list, R.id.file_name).toString().contains("z.mp4"));

        row(list, "z.mp4").findViewById(R.id.ll_video_detail).performClick();
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("z.mp4"));

        row(list, "b.mp4").findViewById(R.id.ll_delete_video).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(confirm).contains("b.mp4"));
        // The file survives until the confirm button is pressed.
        assertTrue(new File(root, "Movies/b.mp4").exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(rowsOf(list, 1));
        assertFalse(new File(root, "Movies/b.mp4").exists());
        // The toast reports the count of deleted files, here 1.
        assertEquals("成功删除 1 个", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeSelectsRenamesShowsInfoAndDeletesWithCountInTitle() throws Exception {
        video("Movies/a.mp4", 100);
        video("Movies/b.mp4", 100);
        video("Movies/c.mp4", 100);
        LocalVideoActivity a = start();
        RecyclerView list = list(a, 0);
        waitUntil(rowsOf(list, 3));
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals("本地视频", toolbar.getTitle().toString());

        // A long click enters edit mode; the title then shows selected over total.
        row(list, "a.mp4").performLongClick();
        idle();
        assertEquals("1/3", toolbar.getTitle().toString());
        View bar = a.findViewById(R.id.allselete_text);
        // Rename is clickable with exactly one video selected and stops being clickable once two
        // are.
        assertTrue(a.findViewById(R.id.rename_text).isClickable());
        row(list, "b.mp4").performClick();
        idle();
        assertEquals("2/3", toolbar.getTitle().toString());
        assertFalse(a.findViewById(R.id.rename_text).isClickable());
        // The select-all bar toggles: the first click selects all 3, the second clears them to 0.
        bar.performClick();
        idle();
        assertEquals("3/3", toolbar.getTitle().toString());
        bar.performClick();
        idle();
        assertEquals("0/3", toolbar.getTitle().toString());

        row(list, "c.mp4").performClick();
        idle();
        // The menu item is passed to onOptionsItemSelected directly instead of tapping the
        // toolbar.
        a.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.menu_video_info));
        assertTrue(message(ShadowAlertDialog.getLatestAlertDialog()).contains("c.mp4"));
        a.findViewById(R.id.rename_text).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rename_edittext));
        renameTo("d");
        waitUntil(() -> new File(root, "Movies/d.mp4").exists());

        row(list, "b.mp4").performClick();
        idle();
        // The renamed d.mp4 stays selected after the rename, so b joins it and both are deleted
        // while a remains.
        a.findViewById(R.id.delete_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !new File(root, "Movies/b.mp4").exists() && !new File(root, "Movies/d.mp4").exists());
        assertTrue(new File(root, "Movies/a.mp4").exists());
    }

    @Test
    public void folderLayoutExpandsOnTapAndRenamesAndDeletesFolders() throws Exception {
        // Layout style 2 makes the screen open in folder layout.
        prefs().putInt("layout_style", 2);
        // no folder yet: the play button starts nothing, though a last played video is saved
        prefs().putString("paly_last_index", new File(root, "Movies/a.mp4").getPath());
        LocalVideoActivity empty = start();
        empty.findViewById(R.id.fab_goto_play).performClick();
        // Nothing was started because the list has no folders yet.
        assertNull(shadowOf(empty).getNextStartedActivity());
        video("Movies/a.mp4", 100);
        video("Movies/b.mp4", 100);
        video("Clips/c.mp4", 100);
        // A second screen is started once the files exist, so its scan finds them.
        LocalVideoActivity a = start();
        RecyclerView list = list(a, 2);
        // Two folders: Movies and Clips.
        waitUntil(rowsOf(list, 2));

        // Tapping a folder expands it in place, giving 2 folder rows plus its 2 video rows;
        // tapping again collapses it.
        folderRow(list, "Movies").performClick();
        waitUntil(rowsOf(list, 4));
        assertTrue(texts(list, R.id.file_name).toString().contains("a.mp4"));
        folderRow(list, "Movies").performClick();
        waitUntil(rowsOf(list, 2));

        folderRow(list, "Movies").findViewById(R.id.ll_rename_video).performClick();
        // Renaming a folder renames the directory on disk, so its files move with it.
        renameTo("Films");
        waitUntil(() -> new File(root, "Films/a.mp4").exists());
        waitUntil(() -> texts(list, R.id.dir_name).contains("Films"));

        folderRow(list, "Clips").findViewById(R.id.ll_delete_video).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting Clips removes its file and its row, leaving only Films.
        waitUntil(rowsOf(list, 1));
        assertFalse(new File(root, "Clips/c.mp4").exists());

        folderRow(list, "Films").findViewById(R.id.ll_delete_video).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // no video left: the empty view replaces the list
        View refresh = fragment(a, 2).getView().findViewById(R.id.srl_refresh);
        waitUntil(() -> refresh.getVisibility() == View.GONE);
    }

    @Test
    public void backLeavesEditModeThenClosesDrawerThenAsksForASecondPressOrShowsTheRatingPrompt() throws Exception {
        video("Movies/a.mp4", 100);
        LocalVideoActivity a = start();
        RecyclerView list = list(a, 0);
        waitUntil(rowsOf(list, 1));
        Toolbar toolbar = a.findViewById(R.id.toolbar);

        row(list, "a.mp4").performLongClick();
        // Back in edit mode leaves it and restores the normal title.
        a.onBackPressed();
        assertEquals("本地视频", toolbar.getTitle().toString());

        DrawerLayout drawer = a.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        // Toasts are reset so the null check below proves that this press showed none.
        ShadowToast.reset();
        a.onBackPressed();
        // the drawer closes (its animation is not run here) and the app is not asked to exit
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Closed without animation, so the next press reaches the exit logic.
        drawer.closeDrawer(GravityCompat.START, false);

        a.onBackPressed();
        // The first press only warns and keeps the screen open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // used often, online and not yet rated: the second press asks for a rating instead
        prefs().putInt("user_use_times", 20);
        a.onBackPressed();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        // The rating dialog replaces the exit, and the screen stays open.
        assertEquals("给我们评分", shadowOf(rating).getTitle().toString());
        assertFalse(a.isFinishing());
    }

    // region helpers

    private LocalVideoActivity start() throws Exception {
        // setup runs create, start and resume; idle then drains what they posted.
        LocalVideoActivity a = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        idle();
        return a;
    }


    /**
     * Up to 300 tries, each idling the looper, checking, then sleeping 20 ms (about 6 s of sleep);
     * on timeout the message uses the condition's toString.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out " + condition);
    }

    private static Fragment fragment(LocalVideoActivity a, int style) {
        // Each layout's fragment is registered under "tag-" plus its style number.
        return a.getSupportFragmentManager().findFragmentByTag("tag-" + style);
    }

    private static RecyclerView list(LocalVideoActivity a, int style) {
        return fragment(a, style).getView().findViewById(R.id.rv_video_list);
    }

    private static Callable<Boolean> rowsOf(final RecyclerView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Both the adapter count and the attached child count must match, so the rows are
                // laid out and not just loaded; rows off screen would not count.
                return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            }

            public String toString() {
                // Shown in the timeout message, e.g. "rows 2/2 want 3".
                return "rows " + list.getAdapter().getItemCount() + "/" + list.getChildCount() + " want " + count;
            }
        };
    }

    /**
     * Opens the drawer group under header, unless open, and checks the radio button.
     */
    private static void choose(LocalVideoActivity a, int header, int group, int button) {
        NavigationView nav = a.findViewById(R.id.navigation);
        if (!nav.getMenu().findItem(group).isVisible()) {
            a.onNavigationItemSelected(nav.getMenu().findItem(header));
        }
        assertTrue(nav.getMenu().findItem(group).isVisible());
        radio(a, group, button);
    }

    private static void radio(LocalVideoActivity a, int group, int button) {
        MenuItem item = ((NavigationView) a.findViewById(R.id.navigation)).getMenu().findItem(group);
        ((RadioGroup) item.getActionView().findViewById(R.id.rg_group)).check(button);
        // RadioGroup.check fires the group's change listener as a tap would; idle then runs the
        // resulting work.
        idle();
    }

    private static void swipeLeft(RecyclerView list, View row) {
        // Touches go along the row's vertical middle in list coordinates, with events spaced 20 ms
        // apart.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down near the right edge, a small move, then far left and up; e.g. a 320 px list gives
        // 310, 280, 40, 40.
        float[] xs = {list.getWidth() - 10, list.getWidth() - 40, 40, 40};
        for (int i = 0; i < actions.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0));
        }
        idle();
    }

    private static void renameTo(String name) {
        // Assumes the latest alert dialog is the rename dialog with its rename_edittext field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.rename_edittext)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the standard AlertDialog message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the view, such as folder rows when file_name is looked up, are skipped.
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                texts.add(((TextView) v).getText().toString());
            }
        }
        return texts;
    }

    /**
     * File names of the rows in order, without their "n." numbering.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String t : texts(list, R.id.file_name)) {
            // Drops everything through the first '.', e.g. "1.a.mp4" becomes "a.mp4".
            names.add(t.substring(t.indexOf('.') + 1));
        }
        return names;
    }

    private static List<String> sorted(List<String> list) {
        // Sorts in place and returns the same list.
        Collections.sort(list);
        return list;
    }

    private static View row(RecyclerView list, String fileName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.file_name);
            // Matching on "." plus the name keeps "1.ba.mp4" from matching "a.mp4"; only attached
            // children are searched.
            if (v != null && ((TextView) v).getText().toString().endsWith("." + fileName)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + fileName + " in " + texts(list, R.id.file_name));
    }

    private static View folderRow(RecyclerView list, String dirName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(R.id.dir_name);
            // Folder names must match exactly.
            if (v != null && ((TextView) v).getText().toString().equals(dirName)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no folder " + dirName);
    }

    private static PreferenceStore prefs() {
        // The common preference store; tests write keys here before or during a run to set up
        // state.
        return PreferenceProvider.getInstance().getCommonPrefs();
    }
    // endregion
}
