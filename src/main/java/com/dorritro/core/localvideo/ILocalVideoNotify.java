/*
 * Callbacks that report the results of the local-video operations: lists loaded from the database
 * or storage, a renamed file or folder, the fbt flag, and the success and failure counts of a
 * deletion.
 */
package com.dorritro.core.localvideo;

import com.dorritro.core.INotify;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;

import java.util.List;

public interface ILocalVideoNotify extends INotify {

    void onGetVideoInfoFromDB(List<VideoInfo> videoInfoList);

    void onGetVideoInfoFromSDCard(List<VideoInfo> videoInfoList);

    void onReNameVideoFile(VideoInfo videoInfo);

    void onReNameVideoDri(VideoDriInfo videoDriInfo);

    void onShowFbt(boolean isShow);

    void onDeletedVideoResult(int succeed, int failed);
}
