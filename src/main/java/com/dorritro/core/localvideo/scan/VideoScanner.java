/*
 * Walks external-storage folders to find video files and turns each into a VideoInfo record.
 * splitIntoStacks lists one level of the given folders and deals the kept entries over three
 * stacks, so that each stack can be passed to a separate findVideos call. findVideos then drains
 * its stack depth-first, skipping blacklisted, hidden and .nomedia folders, and reports each video
 * to the listener. buildVideoInfo and isHot share the static hotQuota counters, so how many videos
 * get marked hot depends on every call made since the class was loaded.
 */
package com.dorritro.core.localvideo.scan;

import android.os.Environment;

import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

/**
 * Scan local video files
 */
public class VideoScanner {

    private static final String TAG = VideoScanner.class.getSimpleName();

    /**
     * Called once for each video found, with its absolute path, on the thread that runs
     * findVideos.
     */
    public interface OnVideoFoundListener {
        void onVideoFound(String path);
    }


    /**
     * Holds full folder paths that isScannableDir rejects; filled by initBlackFolders from the
     * static initializer and from any later calls.
     */
    private static HashSet<String> blackFolders = new HashSet<>();

    /**
     * Counts how many hot marks each age band has used: index 0 is under 12 hours, 1 under 24
     * hours, 2 under 3 days, 3 older; the caps are 10, 5, 3 and 1, and nothing here resets them.
     */
    static int[] hotQuota;

    static {
        // folder black list
        VideoScanner.initBlackFolders(Environment.getExternalStorageDirectory().getPath());
        hotQuota = new int[4];
    }

    /**
     * Only static methods, so no instances are made.
     */
    private VideoScanner() {

    }


    /**
     * Adds paths under sdPath to the shared blacklist; repeated calls just re-add the same set
     * entries.
     */
    public static void initBlackFolders(String sdPath) {
        Logger.debug(TAG, "BlackFolderList=" + sdPath);
        blackFolders.add(sdPath + "/lost.dir");
        blackFolders.add(sdPath + "/brut.googlemaps");
        blackFolders.add(sdPath + "/navione");
        blackFolders.add(sdPath + "/picstore");

    }

    /**
     * Always returns exactly three stacks; both files and scannable folders are dealt out, and
     * only folders are filtered. The counter restarts for each popped folder, so entries a, b, c,
     * d of one folder give stack0 {a, d}, stack1 {b}, stack2 {c}. The input stack is emptied, and
     * a folder that cannot be listed contributes nothing.
     */
    public static List<Stack<String>> splitIntoStacks(Stack<String> stack) {
        List<Stack<String>> stackList = new ArrayList<>();

        Stack<String> stack0 = new Stack<>();
        Stack<String> stack1 = new Stack<>();
        Stack<String> stack2 = new Stack<>();

        String path;

        while (!stack.isEmpty()) {
            path = stack.pop();
            int i = 0;
            File f = new File(path);
            f.setReadable(true);
            File[] files = f.listFiles();
            if (files != null) {
                // distribute the entries round-robin over the three stacks
                for (File tmp : files) {
                    if (tmp.isDirectory() && !VideoUtils.isScannableDir(tmp, blackFolders))
                        continue;
                    if (i == 0) {
                        stack0.push(tmp.getPath());
                        i = 1;
                    } else if (i == 1) {
                        stack1.push(tmp.getPath());
                        i = 2;
                    } else {
                        stack2.push(tmp.getPath());
                        i = 0;
                    }
                }
            }


        }

        stackList.add(stack0);
        stackList.add(stack1);
        stackList.add(stack2);

        Logger.debug(TAG, "sdcard list size:" + stackList.size());

        return stackList;

    }

    /**
     * find video files
     */
    public static List<VideoInfo> findVideos(Stack<String> pathStack, OnVideoFoundListener listener) {
        // Entries in the stack may be files or folders; only folders are pushed back during the
        // walk, so files are handled when their parent is listed.
        Logger.debug(TAG, "findVideoFileInfo:" + pathStack.size() + " Thread on:"
                + Thread.currentThread().getName());

        List<VideoInfo> videoList = null;
        if (pathStack != null) {
            videoList = new ArrayList<>();

            String path;
            while (!pathStack.isEmpty()) {

                path = pathStack.pop();
                File f = new File(path);

                if (f.isFile()) {
                    if (VideoUtils.isVideoFile(f)) {
                        Logger.debug(TAG, "video path:" + path + " name:" + f.getName());

                        VideoInfo vi = buildVideoInfo(f);
                        if (vi != null) {
                            videoList.add(vi);
                            if (listener != null) {
                                listener.onVideoFound(vi.getAbsPath());
                            }
                        }
                    }
                } else {
                    File[] files = f.listFiles();
                    if (files != null) {

                        for (File tmp : files) {
                            if (tmp.isDirectory()) {
                                if (VideoUtils.isScannableDir(tmp, blackFolders)) {
                                    pathStack.push(tmp.getPath());
                                }
                            } else {
                                if (VideoUtils.isVideoFile(tmp)) {
                                    Logger.debug(TAG, "video path:" + path + " name:" + tmp.getName());
                                    VideoInfo vi = buildVideoInfo(tmp);
                                    if (vi != null) {
                                        videoList.add(vi);
                                        if (listener != null) {
                                            listener.onVideoFound(vi.getAbsPath());
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
            // An empty result becomes null, so callers see null both for a null stack and for a
            // scan that found no video.
            if (videoList.size() <= 0) {
                videoList = null;
            }
        }

        return videoList;
    }


    /**
     * The id is the hash of the absolute path, the same key that VideoUtils rebuilds after a
     * rename. Each call consumes hot quota through isHot.
     */
    public static VideoInfo buildVideoInfo(File f) {
        VideoInfo vi = new VideoInfo();
        vi.setId(new Long(f.getAbsolutePath().hashCode()));
        vi.setAbsPath(f.getAbsolutePath());
        vi.setPath(f.getParent());
        vi.setName(f.getName());
        vi.setSize(f.length());
        vi.setLastModifyTime(f.lastModified());
        vi.setCustom(false);
        vi.setHot(isHot(f.lastModified()));
        return vi;
    }


    /**
     * A time below one hour since the epoch, such as the 0 that File.lastModified returns when the
     * time cannot be read, is always hot and uses no quota. Otherwise age picks one band: a file
     * changed 5 hours ago with hotQuota[0] at 3 is hot and raises it to 4, while the eleventh such
     * file is not hot.
     */
    private static boolean isHot(long recordTime) {
        boolean isHot = true;

        if (recordTime >= 1000 * 60 * 60) {
            isHot = false;
            // The order of following codes is very important!

            if ((System.currentTimeMillis() - recordTime) < 1000 * 60 * 60 * 12) {
                if (hotQuota[0] < 10) {
                    isHot = true;
                    hotQuota[0]++;
                }

            } else if ((System.currentTimeMillis() - recordTime) < 1000 * 60
                    * 60 * 24) {
                if (hotQuota[1] < 5) {
                    isHot = true;
                    hotQuota[1]++;
                }

            } else if ((System.currentTimeMillis() - recordTime) < 1000 * 60
                    * 60 * 24 * 3) {
                if (hotQuota[2] < 3) {
                    isHot = true;
                    hotQuota[2]++;
                }

            } else {
                if (hotQuota[3] < 1) {
                    isHot = true;
                    hotQuota[3]++;
                }
            }

        }
        return isHot;
    }

}
