/*
 * Declares the local-video operations: loading video lists from the database or a storage scan,
 * renaming and deleting files and folders, toggling the fbt flag, and loading per-video details as
 * an Observable.
 */
package com.dorritro.core.localvideo;

import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;

import io.reactivex.Observable;

import java.util.List;

public interface ILocalVideoCore {

    void showFbt(boolean isShow);

    void loadVideosFromDB();

    void loadVideosFromSDCard();

    void renameVideoFile(VideoInfo videoInfo, String videoName);

    void renameVideoDri(VideoDriInfo videoDriInfo, String videoDriName);

    void deleteVideoFiles(List<VideoInfo> selectedFiles);

    void deleteVideoDris(List<VideoDriInfo> selectedDris);

    Observable<VideoInfo> loadVideoDetails(List<VideoInfo> videoList);
}
