/*
 * Groups scanned videos by folder, filters which files and folders count for a scan, and keeps the
 * video table in step with renames, deletes and new scans. The rename and delete helpers change
 * the disk first and touch the database only when that change succeeds or the file is already
 * gone, keyed by the hash of the absolute path. mergeDiskVideos joins scan results with stored
 * rows and loadVideosFromDb reads them back, while removeMissingVideos prunes entries whose files
 * have disappeared.
 */
package com.dorritro.core.localvideo.scan;

import android.annotation.SuppressLint;

import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.db.dao.VideoInfoDao;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.FileUtils;
import com.dorritro.framework.utils.ObjectUtils;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class VideoUtils {

    /**
     * Groups keep the order in which each folder first appears: videos in /a, /b, /a give two
     * groups, /a with count 2 and /b with count 1. Videos with a null or empty path are dropped,
     * and a group is hot if any of its videos is hot. The map only tracks which paths are seen;
     * the matching group is found by a linear search of the result list.
     */
    public static List<VideoDriInfo> groupByPath(List<VideoInfo> videoInfoList) {
        List<VideoDriInfo> videoDriInfoList = new ArrayList<>();
        if (videoInfoList != null && videoInfoList.size() > 0) {
            Map<String, Integer> paths = new HashMap<>();
            int size = videoInfoList.size();
            for (int i = 0; i < size; i++) {
                VideoInfo videoInfo = videoInfoList.get(i);
                String path = videoInfo.getPath();
                if (path != null && path.length() != 0) {
                    if (paths.containsKey(path)) {
                        int count = paths.get(path);
                        paths.put(path, ++count);
                        if (videoDriInfoList != null) {
                            for (int j = 0; j < videoDriInfoList.size(); j++) {
                                VideoDriInfo driInfo = videoDriInfoList.get(j);
                                if (driInfo != null && driInfo.path != null && driInfo.path.equals(path)) {
                                    driInfo.videoInfoList.add(videoInfoList.get(i));
                                    driInfo.count += 1;
                                    if (videoInfoList.get(i).getHot()) {
                                        driInfo.isHot = true;
                                    }
                                    break;
                                }

                            }
                        }
                    } else {
                        paths.put(path, 1);
                        VideoDriInfo driInfo = new VideoDriInfo();
                        driInfo.count = 1;
                        driInfo.path = path;
                        driInfo.videoInfoList.add(videoInfoList.get(i));
                        driInfo.id = path.hashCode();
                        if (videoInfoList.get(i).getHot()) {
                            driInfo.isHot = true;
                        }
                        videoDriInfoList.add(driInfo);


                    }
                }
            }
            Logger.debug("VideoUtils", "total video file: " + size + " total path:" + paths.size());

        }
        return videoDriInfoList;
    }

    /**
     * A file counts as video only if it is not hidden, its name maps to a MIME type starting with
     * "video/", and it holds at least 100 bytes.
     */
    @SuppressLint({"DefaultLocale"})
    public static boolean isVideoFile(File file) {
        return (file == null || !file.isHidden()) && StorageUtils.getMimeType(file.getName()).startsWith("video/") && file.length() >= 100;
    }

    /**
     * The blacklist is checked against the lower-cased path, and a folder holding a .nomedia file
     * is skipped along with everything below it.
     */
    public static boolean isScannableDir(File dir, HashSet<String> blackList) {

        return !dir.getName().equals(".") && !dir.getName().equals("..")
                && !dir.isHidden()
                && !blackList.contains(dir.getPath().toLowerCase())
                && !new File(dir.getPath(), ".nomedia").exists();
    }

    /**
     * The old row must be deleted while getAbsPath still returns the old path, because the key is
     * that path's hash; after that the name, path and id are rebuilt and the row is stored again.
     * If the rename fails, the object is returned unchanged.
     */
    public static VideoInfo renameVideo(VideoInfo videoInfo, String newName) {
        if (videoInfo != null && !ObjectUtils.isEmpty(newName)) {
            if (FileUtils.renameFile(videoInfo.getAbsPath(), newName)) {
                VideoDbManager.getInstance().getVideoInfoDao().deleteByKey(new Long(videoInfo.getAbsPath().hashCode()));
                videoInfo.setName(newName);
                videoInfo.setAbsPath(videoInfo.getPath() + File.separator + videoInfo.getName());
                videoInfo.setId(new Long(videoInfo.getAbsPath().hashCode()));
                VideoDbManager.getInstance().getVideoInfoDao().insertOrReplace(videoInfo);
            }
        }
        return videoInfo;
    }

    /**
     * The parent is read before the rename so the new path can be built from it: renaming
     * /sdcard/Movies to Clips moves x.mp4 to /sdcard/Clips/x.mp4 with a new id. Rows are deleted
     * by the old folder path, then the updated list is written back in one transaction.
     */
    public static VideoDriInfo renameFolder(VideoDriInfo videoDriInfo, String newName) {
        if (videoDriInfo != null && !ObjectUtils.isEmpty(newName)) {
            File file = new File(videoDriInfo.path);
            String parent = file.getParent();
            if (FileUtils.renameFile(videoDriInfo.path, newName)) {
                VideoDbManager.getInstance().getVideoInfoDao().queryBuilder().where(VideoInfoDao.Properties.pathProperty.eq(videoDriInfo.path)).buildDelete().executeDeleteWithoutDetachingEntities();
                for (VideoInfo videoInfo : videoDriInfo.videoInfoList) {
                    videoInfo.setPath(parent + File.separator + newName);
                    videoInfo.setAbsPath(videoInfo.getPath() + File.separator + videoInfo.getName());
                    videoInfo.setId(new Long(videoInfo.getAbsPath().hashCode()));
                }
                videoDriInfo.path = parent + File.separator + newName;
                videoDriInfo.id = videoDriInfo.path.hashCode();
                VideoDbManager.getInstance().getVideoInfoDao().insertOrReplaceInTx(videoDriInfo.videoInfoList);
            }
        }

        return videoDriInfo;
    }

    /**
     * A file that no longer exists counts as deleted, so its row and thumbnail are still removed;
     * if the delete call fails, nothing changes and false is returned.
     */
    public static boolean deleteVideo(VideoInfo videoInfo) {
        boolean deleteSuccess = false;
        if (videoInfo != null) {
            Logger.debug("VideoUtils", "delete file [" + videoInfo.getId() + "]= name=" + videoInfo.getName());
            File file = new File(videoInfo.getAbsPath());
            if ((file == null || !file.exists() || file.delete())) {
                VideoDbManager.getInstance().getVideoInfoDao().deleteByKey(videoInfo.getId());
                if (videoInfo.getImageUrl() != null && videoInfo.getImageUrl().length() > 0) {
                    file = new File(videoInfo.getImageUrl());
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
                deleteSuccess = true;
            }
        }
        return deleteSuccess;
    }

    /**
     * Each video is handled as in deleteVideo, but any exception ends the loop silently, and the
     * result is true for every non-null input, even if some files stayed on disk.
     */
    public static boolean deleteFolder(VideoDriInfo videoDriInfo) {
        boolean deleteSuccess = false;
        if (videoDriInfo != null) {
            Logger.debug("VideoUtils", "delete video dri [" + videoDriInfo.path + "]= size =" + videoDriInfo.count);
            File file;
            try {
                for (VideoInfo videoInfo : videoDriInfo.videoInfoList) {
                    file = new File(videoInfo.getAbsPath());
                    if ((file == null || !file.exists() || file.delete())) {
                        VideoDbManager.getInstance().getVideoInfoDao().deleteByKey(videoInfo.getId());
                        if (videoInfo.getImageUrl() != null && videoInfo.getImageUrl().length() > 0) {
                            file = new File(videoInfo.getImageUrl());
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
            deleteSuccess = true;
        }
        return deleteSuccess;
    }


    /**
     * Uses a plain insert, not insert-or-replace, keyed by the path-hash id.
     */
    public static void saveVideo(VideoInfo videoInfo) {
        VideoDbManager.getInstance().getVideoInfoDao().insert(videoInfo);
    }

    /**
     * Each video is inserted with a separate call, not inside one transaction.
     */
    public static void saveVideos(List<VideoInfo> videoInfos) {
        VideoInfo videoInfo;
        for (int i = 0; i < videoInfos.size(); i++) {
            videoInfo = videoInfos.get(i);
            VideoDbManager.getInstance().getVideoInfoDao().insert(videoInfo);
        }
    }

    /**
     * get video info from db
     */
    public static List<VideoInfo> loadVideosFromDb() {
        Logger.debug("VideoUtils", " getVideoInfoFromDB +++");
        List<VideoInfo> videoInfoList = null;
        try {
            videoInfoList = VideoDbManager.getInstance().getVideoInfoDao().queryBuilder().list();
            if (SizeUtils.sizeOf(videoInfoList) > 0) {
                Logger.debug("VideoUtils", " getVideoInfoFromDB size=" + videoInfoList.size());
                return videoInfoList;
            }
        } catch (Exception e) {
            Logger.error("VideoUtils", "getVideoInfoFromDB " + e);
            return null;
        }
        return null;
    }

    /**
     * merge disk and db video list
     */
    public static List<VideoInfo> mergeDiskVideos(List<VideoInfo>... videoInfoList) {
        List<VideoInfo> rsList = new ArrayList<VideoInfo>();
        List<VideoInfo> list = new ArrayList<VideoInfo>();
        Logger.debug("VideoUtils", "handlerFromDiskVideoData on Thread" + Thread.currentThread().getName());
        for (int i = 0; i < videoInfoList.length; i++) {
            if (ObjectUtils.isNotEmpty(videoInfoList[i])) {
                list.addAll(videoInfoList[i]);
            }
        }

        if (SizeUtils.sizeOf(list) > 0) {
            List<VideoInfo> videoInfoListDb = loadVideosFromDb();
            if (SizeUtils.sizeOf(videoInfoListDb) > 0) {

                // For each disk video the stored row with the same id is preferred, keeping any
                // fields saved earlier, and it is removed so only unmatched rows remain
                // afterwards. Disk videos with no row are added and saved.
                boolean finded = false;
                for (VideoInfo vFile : list) {
                    finded = false;
                    for (VideoInfo vDb : videoInfoListDb) {

                        if (vFile.getId().longValue() == vDb.getId()
                                .longValue()) {
                            finded = true;

                            rsList.add(vDb);// add
                            // data
                            // saved in
                            // local sqlite
                            // db
                            videoInfoListDb.remove(vDb);// remove
                            // existed
                            // data
                            break;
                        }
                    }
                    if (!finded) {
                        rsList.add(vFile);
                        VideoUtils.saveVideo(vFile);
                    }
                }

                // save remain data to return
                for (VideoInfo vDb : videoInfoListDb) {

                    if (vDb.getCustom()) {
                        rsList.add(vDb);
                    }
                }

            } else {
                // With no stored rows, every disk video is returned and inserted.
                rsList.addAll(list);
                saveVideos(list);
            }

        }
        return rsList;
    }

    /**
     * compare db with sdcard,if video not exist in sdcard, remove from db and list
     */
    public static void removeMissingVideos(List<VideoInfo> videoInfoList) {
        if (!ObjectUtils.isEmpty(videoInfoList)) {
            List<VideoInfo> deleteList = new ArrayList<VideoInfo>();
            boolean hasDelete = false;
            for (VideoInfo video : videoInfoList) {
                if (!video.custom) {
                    File file = new File(video.path + File.separator
                            + video.name);
                    if (file == null || !file.exists()) {
                        deleteList.add(video);
                        hasDelete = true;
                    }
                }
            }
            if (hasDelete) {
                for (VideoInfo video : deleteList) {
                    VideoDbManager.getInstance().getVideoInfoDao().deleteByKey(video.getId());
                    videoInfoList.remove(video);
                }
            }
        }
    }

}
