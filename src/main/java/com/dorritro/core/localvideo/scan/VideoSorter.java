/*
 * Builds comparators for sorting video lists and video-folder lists from an integer sort type and
 * a reverse flag. Each factory picks a comparator in a switch and returns null for a type it does
 * not handle. When reverse is true, a found comparator is wrapped in Collections.reverseOrder.
 */
package com.dorritro.core.localvideo.scan;

import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;

import java.util.Collections;
import java.util.Comparator;

public final class VideoSorter {

    /**
     * Handled types are 0 name, 1 size, 2 last-modified time, 4 MIME type, and 5 path then name.
     * Any other value, including 3, gives null, so callers must check the result before sorting.
     */
    public static Comparator<VideoInfo> createVideoComparator(int sortType, boolean reverse) {
        Comparator<VideoInfo> videoComparator = null;
        switch (sortType) {
            // by name
            case 0:
                videoComparator = new Comparator<VideoInfo>() {
                    public int compare(VideoInfo o1, VideoInfo o2) {
                        // String keys are compared case-insensitively, so "Beach" and "beach"
                        // compare equal and keep their relative order under a stable sort.
                        return o1.getName().compareToIgnoreCase(o2.getName());
                    }
                };
                break;
            // by last modify time
            case 2:
                videoComparator = new Comparator<VideoInfo>() {
                    public int compare(VideoInfo o1, VideoInfo o2) {
                        return (o1.getLastModifyTime() > o2
                                .getLastModifyTime() ? 1 : (o1
                                .getLastModifyTime() < o2
                                .getLastModifyTime() ? -1 : 0));
                    }
                };
                break;
            // by size
            case 1:
                videoComparator = new Comparator<VideoInfo>() {
                    public int compare(VideoInfo o1, VideoInfo o2) {
                        // Numeric keys are compared explicitly to -1, 0 or 1 rather than by
                        // subtraction. For sizes 100 and 200 the result is -1, so the smaller size
                        // sorts first, and reverse puts 200 first.
                        return (o1.getSize() > o2.getSize() ? 1 : (o1
                                .getSize() < o2.getSize() ? -1 : 0));
                    }
                };
                break;
            // by mime type
            case 4:
                videoComparator = new Comparator<VideoInfo>() {
                    public int compare(VideoInfo o1, VideoInfo o2) {
                        return (o1.getMediamime()
                                .compareToIgnoreCase(o2.getMediamime()));
                    }
                };
                break;
            // by path, then by name
            case 5:
                videoComparator = new Comparator<VideoInfo>() {
                    public int compare(VideoInfo o1, VideoInfo o2) {
                        String p1 = o1.getPath();
                        String p2 = o2.getPath();
                        // Names only break ties when the paths are equal ignoring case.
                        int ret = p1.compareToIgnoreCase(p2);
                        if (0 == ret) {
                            String n1 = o1.getName();
                            String n2 = o2.getName();
                            ret = n1.compareToIgnoreCase(n2);
                        }
                        return ret;
                    }
                };
                break;
            default:
                break;
        }

        // reverseOrder flips the sign of every comparison, so ties stay ties.
        if (null != videoComparator && reverse) {
            videoComparator = Collections.reverseOrder(videoComparator);
        }

        return videoComparator;
    }

    /**
     * For folders, types 0 and 2 both sort by path and type 1 sorts by file count; other types
     * give null.
     */
    public static Comparator<VideoDriInfo> createVideoDriComparator(int sortType, boolean reverse) {
        Comparator<VideoDriInfo> videoDriComparator = null;
        switch (sortType) {
            // by path
            case 0:
            case 2:
                videoDriComparator = new Comparator<VideoDriInfo>() {

                    @Override
                    public int compare(VideoDriInfo lhs, VideoDriInfo rhs) {
                        return lhs.path.compareToIgnoreCase(rhs.path);
                    }
                };
                break;

            // by file count
            case 1:
                videoDriComparator = new Comparator<VideoDriInfo>() {
                    @Override
                    public int compare(VideoDriInfo lhs, VideoDriInfo rhs) {
                        // Folders sort ascending by count; with reverse true, a folder holding 12
                        // files comes before one holding 3.
                        return (lhs.count > rhs.count ? 1 : (lhs.count < rhs.count ? -1 : 0));
                    }
                };
                break;
            default:

        }

        if (null != videoDriComparator && reverse) {
            videoDriComparator = Collections.reverseOrder(videoDriComparator);
        }

        return videoDriComparator;
    }
}
