/*
 * Runs LocalVideoCore's scan, database load, rename, delete and sort jobs on real files under
 * Robolectric's external storage, and checks both the notification each job sends and the rows
 * left in the video table. setUp gives each test a new database manager, initializes the core,
 * registers a ServiceLocator with the Rx event center and adds a recording presenter as an
 * observer. tearDown removes that presenter so a later test's notifications do not reach it.
 * Results can arrive after the job call returns, so await runs a job and then polls, idling the
 * main looper, until the presenter has recorded something.
 */
package com.dorritro.core.localvideo;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.dorritro.client.ServiceLocator;
import com.dorritro.client.localvideo.presenter.LocalVideoBasePresenter;
import com.dorritro.client.localvideo.view.LocalVideoView;

import com.dorritro.core.CoreInitializer;
import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.db.dao.VideoInfoDao;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.localvideo.scan.VideoScanner;
import com.dorritro.core.localvideo.scan.VideoSorter;
import com.dorritro.core.localvideo.scan.VideoUtils;
import com.dorritro.framework.notification.NotificationCenter;
import com.dorritro.framework.rx.event.RxEventCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local video jobs of LocalVideoCore on files under the (Robolectric) external storage; results
 * reach a presenter subscribed as the app does it (NotificationCenter + ServiceLocator handlers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalVideoCoreTest {

    private File root;
    /**
     * Read directly to check which rows each job left behind.
     */
    private VideoInfoDao dao;
    private Recorder presenter;

    /** Records what the core notifies, instead of updating a screen. */
    public static class Recorder extends LocalVideoBasePresenter<LocalVideoView> {
        /**
         * One entry per callback, holding its arguments in order; await removes entries from the
         * front, so each call consumes exactly one.
         */
        final List<Object[]> events = new ArrayList<>();

        @Override
        public void onLocalVideoInfoFromDB(List<VideoInfo> videoInfoList) {
            // Database and disk loads are recorded the same way, so an entry does not tell which
            // of the two callbacks fired.
            events.add(new Object[]{videoInfoList});
        }

        @Override
        public void onLocalVideoInfoFromDisk(List<VideoInfo> videoInfoList) {
            events.add(new Object[]{videoInfoList});
        }

        @Override
        public void onVideoDeleted(int successCount, int failCount) {
            // The counts are stored as boxed Integers, which is why the tests compare them with
            // lists of Integer.
            events.add(new Object[]{successCount, failCount});
        }

        @Override
        public void onVideoRenamed(VideoInfo videoInfo) {
            events.add(new Object[]{videoInfo});
        }

        @Override
        public void onVideoDriRenamed(VideoDriInfo driInfo) {
            events.add(new Object[]{driInfo});
        }
    }

    @Before
    public void setUp() {
        // the DB singleton of an earlier test points at that test's (closed) database
        VideoDbManager.SingletonHolder.instance = new VideoDbManager();
        // Comes after the database reset above; dao below is taken from that same new manager.
        CoreInitializer.initialize((Application) RuntimeEnvironment.getApplication());
        root = Environment.getExternalStorageDirectory();
        dao = VideoDbManager.getInstance().getVideoInfoDao();
        // A new ServiceLocator is registered on every setUp, and tearDown does not unregister it.
        RxEventCenter.register(new ServiceLocator());
        presenter = new Recorder();
        NotificationCenter.INSTANCE.addObserver(presenter);
    }

    @After
    public void tearDown() {
        // Without this, the next test's notifications would also be recorded here.
        NotificationCenter.INSTANCE.removeObserver(presenter);
    }

    @Test
    public void scanFindsVideosInNestedFoldersStoresAndPublishesThem() throws Exception {
        // Four files across nested folders: the text file is expected to be skipped and b.mkv
        // checks that the scan goes three levels deep.
        video("Movies/a.mp4", 200);
        video("Movies/sub/deep/b.mkv", 200);
        video("Download/c.avi", 200);
        video("Download/notes.txt", 200);

        // The first notification is expected to be the scan result, carried as a single list.
        Object[] msg = await(new Runnable() {
            public void run() {
                LocalVideoCore.getInstance().loadVideosFromSDCard();
            }
        });

        List<String> names = new ArrayList<>();
        for (VideoInfo v : (List<VideoInfo>) msg[0]) {
            names.add(v.getName());
        }
        // Names are sorted first because the test does not assert any scan order.
        Collections.sort(names);
        assertEquals(Arrays.asList("a.mp4", "b.mkv", "c.avi"), names);
        assertEquals(3, dao.queryBuilder().list().size());
        // The row is looked up by the hash code of the file's absolute path, the id buildVideoInfo
        // is expected to give.
        assertNotNull(dao.load((long) new File(root, "Movies/sub/deep/b.mkv").getAbsolutePath().hashCode()));
    }

    @Test
    public void loadFromDbDropsRowsWhoseFileIsGone() throws Exception {
        File kept = video("Movies/kept.mp4", 200);
        File gone = video("Movies/gone.mp4", 200);
        // Both rows are saved while both files exist, so deleting one afterwards leaves a row
        // whose file is gone.
        VideoUtils.saveVideo(VideoScanner.buildVideoInfo(kept));
        VideoUtils.saveVideo(VideoScanner.buildVideoInfo(gone));
        assertTrue(gone.delete());

        Object[] msg = await(new Runnable() {
            public void run() {
                LocalVideoCore.getInstance().loadVideosFromDB();
            }
        });

        List<VideoInfo> list = (List<VideoInfo>) msg[0];
        assertEquals(1, list.size());
        assertEquals("kept.mp4", list.get(0).getName());
        // The stale row must also be removed from the table, not just left out of the published
        // list.
        assertEquals(1, dao.queryBuilder().list().size());
    }

    @Test
    public void renameVideoAndFolderRenamesFilesAndRows() throws Exception {
        final VideoInfo info = VideoScanner.buildVideoInfo(video("Movies/old.mp4", 200));
        VideoUtils.saveVideo(info);
        await(new Runnable() {
            public void run() {
                LocalVideoCore.getInstance().renameVideoFile(info, "new.mp4");
            }
        });
        File renamed = new File(root, "Movies/new.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(root, "Movies/old.mp4").exists());
        // The renamed row is found under the hash of the new path, and the count of one shows the
        // old row was replaced rather than kept beside it.
        assertEquals("new.mp4", dao.load((long) renamed.getAbsolutePath().hashCode()).getName());
        assertEquals(1, dao.queryBuilder().list().size());

        List<VideoInfo> folderVideos = new ArrayList<>();
        folderVideos.add(VideoScanner.buildVideoInfo(video("Old/x.mp4", 200)));
        folderVideos.add(VideoScanner.buildVideoInfo(video("Old/y.mp4", 200)));
        VideoUtils.saveVideos(folderVideos);
        // Both videos share the folder Old, so grouping gives a single folder entry.
        final VideoDriInfo dri = VideoUtils.groupByPath(folderVideos).get(0);
        await(new Runnable() {
            public void run() {
                LocalVideoCore.getInstance().renameVideoDri(dri, "New");
            }
        });
        File newDir = new File(root, "New");
        assertTrue(new File(newDir, "x.mp4").exists() && new File(newDir, "y.mp4").exists());
        assertFalse(new File(root, "Old").exists());
        // Two rows now carry the new folder path; together with new.mp4 from the first half the
        // table holds 3.
        assertEquals(2, dao.queryBuilder().where(VideoInfoDao.Properties.pathProperty.eq(newDir.getPath())).list().size());
        assertEquals(3, dao.queryBuilder().list().size());
    }

    @Test
    public void deleteVideosAndFoldersReportsSuccessAndFailureCounts() throws Exception {
        File deletable = video("Movies/a.mp4", 200);
        // a non-empty folder under a video's name cannot be deleted
        File undeletable = new File(root, "Movies/b.mp4");
        // Writing inner.txt makes b.mp4 a non-empty folder, so deleting it fails and its row is
        // kept.
        video("Movies/b.mp4/inner.txt", 10);
        final List<VideoInfo> files = Arrays.asList(VideoScanner.buildVideoInfo(deletable), VideoScanner.buildVideoInfo(undeletable));
        VideoUtils.saveVideos(files);

        Object[] msg = await(new Runnable() {
            public void run() {
                LocalVideoCore.getInstance().deleteVideoFiles(files);
            }
        });
        // One success and one failure, in the order successCount, failCount.
        assertEquals(Arrays.asList((Object) 1, 1), Arrays.asList(msg));
        assertFalse(deletable.exists());
        assertNull(dao.load(files.get(0).getId()));
        assertNotNull(dao.load(files.get(1).getId()));

        List<VideoInfo> folderVideos = Arrays.asList(VideoScanner.buildVideoInfo(video("Clips/x.mp4", 200)),
                VideoScanner.buildVideoInfo(video("Clips/y.mp4", 200)));
        VideoUtils.saveVideos(folderVideos);
        final List<VideoDriInfo> dris = VideoUtils.groupByPath(folderVideos);
        msg = await(new Runnable() {
            public void run() {
                LocalVideoCore.getInstance().deleteVideoDris(dris);
            }
        });
        // One folder deleted and none failed, so the counts are per folder, not per file; the only
        // row left is b.mp4's from above.
        assertEquals(Arrays.asList((Object) 1, 0), Arrays.asList(msg));
        assertFalse(new File(root, "Clips/x.mp4").exists() || new File(root, "Clips/y.mp4").exists());
        assertEquals(1, dao.queryBuilder().list().size());
    }

    @Test
    public void sortOrdersByNameSizeDatePath() throws Exception {
        File b = video("A/b.mp4", 300);
        File a = video("B/a.mp4", 100);
        File c = video("C/c.mp4", 200);
        // Each setLastModified has to succeed for the date order to be checked; in ms since the
        // epoch, a is oldest (1e9), c is next (2e9) and b is newest (3e9).
        assertTrue(b.setLastModified(3000000000L) && a.setLastModified(1000000000L) && c.setLastModified(2000000000L));
        List<VideoInfo> videos = new ArrayList<>();
        // The list is built in the order c, a, b, and each names call sorts it in place, so every
        // check starts from the previous order.
        for (File f : new File[]{c, a, b}) {
            videos.add(VideoScanner.buildVideoInfo(f));
        }

        // Type 0 sorts by name: a, b, c.
        assertEquals("a.mp4 b.mp4 c.mp4", names(videos, 0));
        // Type 1 sorts by size, ascending: a 100, c 200, b 300.
        assertEquals("a.mp4 c.mp4 b.mp4", names(videos, 1));
        // Type 2 sorts by date, ascending: a, then c, then b.
        assertEquals("a.mp4 c.mp4 b.mp4", names(videos, 2));
        // Type 5 sorts by path, folders A, B, C in turn, giving b, a, c.
        assertEquals("b.mp4 a.mp4 c.mp4", names(videos, 5));
        // With true the name order is reversed, so c comes first.
        Collections.sort(videos, VideoSorter.createVideoComparator(0, true));
        assertEquals("c.mp4", videos.get(0).getName());

        List<VideoDriInfo> dris = VideoUtils.groupByPath(videos);
        // Folders by name with false: A first and C last.
        Collections.sort(dris, VideoSorter.createVideoDriComparator(0, false));
        assertEquals(new File(root, "A").getPath(), dris.get(0).path);
        assertEquals(new File(root, "C").getPath(), dris.get(2).path);
    }

    private static String names(List<VideoInfo> videos, int sortType) {
        // Sorts the caller's list in place, ascending, then joins the names with single spaces.
        Collections.sort(videos, VideoSorter.createVideoComparator(sortType, false));
        StringBuilder sb = new StringBuilder();
        for (VideoInfo v : videos) {
            sb.append(sb.length() > 0 ? " " : "").append(v.getName());
        }
        return sb.toString();
    }

    /**
     * Creates the parent folders and writes size zero bytes, replacing any file already there; if
     * mkdirs fails, its result is ignored and the FileOutputStream throws instead.
     */
    public static File video(String relPath, int size) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), relPath);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Runs the action and returns the first notification the presenter gets.
     */
    private Object[] await(Runnable action) throws InterruptedException {
        // The action itself runs on the test thread; only the notification is waited for.
        action.run();
        // A 20 s limit, so a job that never notifies fails at the assertion below instead of
        // hanging the run.
        long end = System.currentTimeMillis() + 20000;
        while (presenter.events.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // Sleeping gives background work time to go on, and idling runs anything it has posted
            // to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("no notification", presenter.events.isEmpty());
        // Removes and returns only the first event; any later ones stay for the next await.
        return presenter.events.remove(0);
    }
}
