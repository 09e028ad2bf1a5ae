/*
 * Turns each ILocalVideoNotify callback into an EventMessage and hands it to
 * RxEventCenter.dispatch, so listeners receive the callbacks as events instead of direct calls.
 * Each message carries a long id naming the callback and its parameter types, followed by the
 * call's arguments in order. A single instance is shared through getInstance.
 */
package com.dorritro.core.localvideo;

import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.rx.event.EventMessage;
import com.dorritro.framework.rx.event.RxEventCenter;

import java.util.List;

public final class ILocalVideoNotify_RxEvent implements ILocalVideoNotify {

    /**
     * Listeners compare against these event ids to tell which callback produced a message, so each
     * id must stay distinct from the others.
     */
    public static final long onGetVideoInfoFromDB_List = 1875398606;
    public static final long onGetVideoInfoFromSDCard_List = 1641101739;
    public static final long onReNameVideoFile_VideoInfo = -950594385;
    public static final long onReNameVideoDri_VideoDriInfo = 2132718075;
    public static final long onShowFbt_boolean = -2069827376;
    public static final long onDeletedVideoResult_int_int = 2064485523;

    protected ILocalVideoNotify_RxEvent() {

    }

    /**
     * The instance is created when getInstance first touches this holder class, and JVM class
     * initialization makes that creation happen only once.
     */
    private static class SingletonHolder {
        private static ILocalVideoNotify_RxEvent instance = new ILocalVideoNotify_RxEvent();
    }

    public static ILocalVideoNotify_RxEvent getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public void onGetVideoInfoFromDB(List<VideoInfo> videoInfoList) {
        RxEventCenter.dispatch(new EventMessage(onGetVideoInfoFromDB_List, videoInfoList));
    }

    @Override
    public void onGetVideoInfoFromSDCard(List<VideoInfo> videoInfoList) {
        RxEventCenter.dispatch(new EventMessage(onGetVideoInfoFromSDCard_List, videoInfoList));
    }

    @Override
    public void onReNameVideoFile(VideoInfo videoInfo) {
        RxEventCenter.dispatch(new EventMessage(onReNameVideoFile_VideoInfo, videoInfo));
    }

    @Override
    public void onReNameVideoDri(VideoDriInfo videoDriInfo) {
        RxEventCenter.dispatch(new EventMessage(onReNameVideoDri_VideoDriInfo, videoDriInfo));
    }

    @Override
    public void onShowFbt(boolean isShow) {
        RxEventCenter.dispatch(new EventMessage(onShowFbt_boolean, isShow));
    }

    @Override
    public void onDeletedVideoResult(int succeed, int failed) {
        // Both counts go into the message as separate arguments, the succeeded count first and the
        // failed count second.
        RxEventCenter.dispatch(new EventMessage(onDeletedVideoResult_int_int, succeed, failed));
    }
}
