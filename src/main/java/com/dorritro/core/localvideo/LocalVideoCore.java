/*
 * Runs the local-video operations on RxJava io threads and reports each result through the
 * observer that NotificationCenter returns for ILocalVideoNotify. Each void method starts its own
 * fire-and-forget pipeline, so it returns at once and the notification arrives later on a
 * background thread; callers must listen for the matching callback rather than read a return
 * value. The storage scan fans out into three parallel stack scans whose lists are zipped and
 * merged. loadVideoDetails instead hands back a cold Observable that does nothing until it is
 * subscribed. The class keeps no state apart from its lazily created singleton.
 */
package com.dorritro.core.localvideo;

import com.dorritro.core.NotificationObserver;
import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.localvideo.scan.VideoMetadataLoader;
import com.dorritro.core.localvideo.scan.VideoScanner;
import com.dorritro.core.localvideo.scan.VideoUtils;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.notification.NotificationCenter;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.StorageUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class LocalVideoCore extends NotificationObserver implements ILocalVideoCore{

    private static ILocalVideoCore instance;

    /**
     * Synchronized so that two threads calling at once cannot create two instances; the first call
     * creates the object and later calls reuse it.
     */
    public static synchronized ILocalVideoCore getInstance() {
        if (instance == null) {
            instance = new LocalVideoCore();
        }
        return instance;
    }

    @Override
    public void loadVideosFromDB() {
        // The single value 1 only triggers the work on an io thread, and its value is ignored.
        Observable.just(1)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        List<VideoInfo> videoInfos = VideoUtils.loadVideosFromDb();
                        // Pruning of entries whose files are missing is skipped when the list is
                        // empty; the list, pruned or not, is then sent to observers.
                        if (SizeUtils.sizeOf(videoInfos) > 0) {
                            VideoUtils.removeMissingVideos(videoInfos);
                        }

                        Logger.debug("LocalVideoCore", " getLocalVideoInfoFromDB on Thread:" + Thread.currentThread().getName());
                        // 通知观察者
                        NotificationCenter.INSTANCE.getObserver(ILocalVideoNotify.class).onGetVideoInfoFromDB(videoInfos);
                    }
                });
    }

    @Override
    public void loadVideosFromSDCard() {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The storage paths are split into stacks and the first three are scanned.
                        // The split must yield at least three stacks; otherwise List.get throws
                        // before any scan starts.
                        Logger.debug("LocalVideoCore", " getLocalVideoInfoFromSDCard begin on Thread:" + Thread.currentThread().getName());
                        // split the storage paths into stacks
                        List<Stack<String>> stacks = VideoScanner.splitIntoStacks(StorageUtils.getStoragePaths(AppDirectories.getInstance().getContext()));

                        // scan
                        Observable<List<VideoInfo>> q1 = loadVideosFromStack(stacks.get(0));
                        Observable<List<VideoInfo>> q2 = loadVideosFromStack(stacks.get(1));
                        Observable<List<VideoInfo>> q3 = loadVideosFromStack(stacks.get(2));

                        // zip waits until all three scans, each subscribed on its own io thread,
                        // have emitted their list. It then concatenates the lists in stack order
                        // and lets mergeDiskVideos produce the final list. If any scan errors, no
                        // list is delivered.
                        Observable.zip(q1, q2, q3, new Function3<List<VideoInfo>, List<VideoInfo>, List<VideoInfo>, List<VideoInfo>>() {
                            @Override
                            public List<VideoInfo> apply(List<VideoInfo> videoInfos, List<VideoInfo> videoInfos2, List<VideoInfo> videoInfos3) {
                                List<VideoInfo> allVideos = new ArrayList<>();
                                allVideos.addAll(videoInfos);
                                allVideos.addAll(videoInfos2);
                                allVideos.addAll(videoInfos3);
                                return VideoUtils.mergeDiskVideos(allVideos);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                .subscribe(new Consumer<List<VideoInfo>>() {
                                    @Override
                                    public void accept(List<VideoInfo> videoInfos) throws Exception {
                                        Logger.debug("LocalVideoCore", "getLocalVideoInfoFromDisk from SDCard size=" + videoInfos.size());
                                        // 通知观察者
                                        NotificationCenter.INSTANCE.getObserver(ILocalVideoNotify.class).onGetVideoInfoFromSDCard(videoInfos);
                                    }
                                });

                    }
                });
    }

    @Override
    public void renameVideoFile(final VideoInfo info, final String newName) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The observer is notified with the same info object after renameVideo
                        // returns, so it sees whatever renameVideo did to that object; an
                        // exception from renameVideo ends the pipeline before the notification is
                        // sent.
                        VideoUtils.renameVideo(info, newName);

                        // 通知观察者
                        NotificationCenter.INSTANCE.getObserver(ILocalVideoNotify.class).onReNameVideoFile(info);
                    }
                });

    }

    @Override
    public void renameVideoDri(final VideoDriInfo videoDri, final String newName) {
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {

                        // As with file renames, the folder object passed in is the one reported,
                        // after renameFolder has run.
                        VideoUtils.renameFolder(videoDri, newName);

                        NotificationCenter.INSTANCE.getObserver(ILocalVideoNotify.class).onReNameVideoDri(videoDri);
                    }
                });
    }

    @Override
    public void deleteVideoFiles(final List<VideoInfo> selectedFiles) {

        // Each selected file is deleted in turn on an io thread and mapped to true or false.
        // toList then gathers every result, so one notification covers the whole batch.
        Observable.fromIterable(selectedFiles)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<VideoInfo, Boolean>() {
                    @Override
                    public Boolean apply(VideoInfo videoInfo) throws Exception {
                        Logger.debug("LocalVideoCore", " deleteVideoFile()/ on Thread " + Thread.currentThread().getName());
                        if (VideoUtils.deleteVideo(videoInfo)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).toList().subscribe(new Consumer<List<Boolean>>() {
                    @Override
                    public void accept(List<Boolean> results) throws Exception {
                        Logger.debug("LocalVideoCore", " deleteVideoFile()/ on Thread " + Thread.currentThread().getName());
                        // Example: results [true, false, true] give succ 2 and fail 1; an empty
                        // selection yields an empty list and reports 0 and 0.
                        int succ = 0, fail = 0;
                        for (Boolean deleted : results) {
                            if (deleted) {
                                succ++;
                            } else {
                                fail++;
                            }
                        }
                        NotificationCenter.INSTANCE.getObserver(ILocalVideoNotify.class).onDeletedVideoResult(succ, fail);
                    }
                });
    }

    @Override
    public void deleteVideoDris(List<VideoDriInfo> selectedDris) {

        // Follows the same batch shape as deleteVideoFiles, using deleteFolder for each folder.
        // The counts go to the same onDeletedVideoResult callback, so listeners cannot tell a file
        // batch from a folder batch by the callback alone.
        Observable.fromIterable(selectedDris)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<VideoDriInfo, Boolean>() {
                    @Override
                    public Boolean apply(VideoDriInfo videoDriInfo) throws Exception {

                        if (VideoUtils.deleteFolder(videoDriInfo)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).toList().subscribe(new Consumer<List<Boolean>>() {
            @Override
            public void accept(List<Boolean> results) throws Exception {
                int succ = 0, fail = 0;
                for (Boolean deleted : results) {
                    if (deleted) {
                        succ++;
                    } else {
                        fail++;
                    }
                }
                NotificationCenter.INSTANCE.getObserver(ILocalVideoNotify.class).onDeletedVideoResult(succ, fail);
            }
        });
    }

    @Override
    public Observable<VideoInfo> loadVideoDetails(List<VideoInfo> videoList) {

        // Nothing runs until the caller subscribes; then each video is processed in list order on
        // an io thread.
        return Observable.fromIterable(videoList)
                .map(new Function<VideoInfo, VideoInfo>() {
                    @Override
                    public VideoInfo apply(VideoInfo videoInfo) throws Exception {
                        Logger.debug("LocalVideoCore", " getVideoDetailFromFFMPEG()/ on Thread " + Thread.currentThread().getName());
                        // loadVideoInfo returns null only when the file does not exist. Otherwise
                        // it fills the given object in place and returns it, and that object is
                        // written to the database, replacing any earlier row.
                        VideoInfo detailInfo = VideoMetadataLoader.loadVideoInfo(videoInfo);
                        if (detailInfo != null) {
                            VideoDbManager.getInstance().getVideoInfoDao().insertOrReplace(detailInfo);
                        }
                        // The input object is emitted in either case, so a missing file still
                        // yields an item, just without new details.
                        return videoInfo;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private Observable<List<VideoInfo>> loadVideosFromStack(final Stack<String> stack) {
        // Builds a cold Observable that, when subscribed, scans one stack on an io thread and
        // emits exactly one list.
        return Single.just(1)
                .map(new Function<Integer, List<VideoInfo>>() {
                    @Override
                    public List<VideoInfo> apply(Integer integer) throws Exception {
                        Logger.debug(this, " getVideoInfoFromStack() on Thread " + Thread.currentThread().getName());
                        List<VideoInfo> videoInfos = VideoScanner.findVideos(stack, null);
                        // A null result becomes an empty list, so the zip in loadVideosFromSDCard
                        // can always call addAll on it.
                        return videoInfos == null ? new ArrayList<VideoInfo>() : videoInfos;
                    }
                }).toObservable()
                .subscribeOn(Schedulers.io());
    }


    @Override
    public void showFbt(boolean isShow) {
        // Unlike the other methods, this runs synchronously on the caller's thread and simply
        // forwards the flag to observers.
        NotificationCenter.INSTANCE.getObserver(ILocalVideoNotify.class).onShowFbt(isShow);
    }
}
