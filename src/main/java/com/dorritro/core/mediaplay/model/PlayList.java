/*
 * Holds an ordered list of VideoInfo items with a current index and a cached play URL, plus flags
 * for launch source and seeking and a playback rate. Index lookups clamp out-of-range values to
 * the nearest end instead of failing. getPlayUrl writes the URL it resolves into the cache that
 * getCurrentPlayUrl returns. The object can travel in a Parcel, but the rate field is not written,
 * so a copy read back starts at 1.0.
 */
package com.dorritro.core.mediaplay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表<br>
 * 该类以VideoInfo为基础，封装了和播放相关的简单处理<br>
 */
public class PlayList implements Parcelable {
   
    /**
     * Field initializers run before this body, so mPlayList is already an empty ArrayList when
     * readTypedList fills it. The reads must follow the exact order writeToParcel uses: list,
     * index, URL, file type, then one byte for each boolean.
     */
    protected PlayList(Parcel in) {
   
        in.readTypedList(mPlayList, VideoInfo.CREATOR);
        mPlayIndex = in.readInt();
        mCurrentPlayUrl = in.readString();
        mPlayFileType = in.readInt();
        mLaunchFromThird = in.readByte() != 0;
        mCanSeek = in.readByte() != 0;
    }

    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel in) {
            return new PlayList(in);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 for true and 0 for false, which matches the != 0
        // test on read.
        dest.writeTypedList(mPlayList);
        dest.writeInt(mPlayIndex);
        dest.writeString(mCurrentPlayUrl);
        dest.writeInt(mPlayFileType);
        dest.writeByte((byte) (mLaunchFromThird ? 1 : 0));
        dest.writeByte((byte) (mCanSeek ? 1 : 0));
    }

    private List<VideoInfo> mPlayList = new ArrayList<VideoInfo>();
    private int             mPlayIndex;
    private String          mCurrentPlayUrl;
    private int mPlayFileType;                                          // Info定义的视频类型
    private boolean         mLaunchFromThird;                                       // 是否是从第三方应用启动的

    private boolean mCanSeek = true;
    private float mRate = 1.0f;



    public PlayList() {
        super();
    }

    /**
     * Copies the given items into the list this object owns, so later changes to the caller's list
     * do not affect it. The URL cache starts null and is filled on the first getCurrentPlayUrl.
     */
    public PlayList(List<VideoInfo> playList, int defPlayIndex, int fileType, boolean launchFromThird){
        mPlayList.clear();
        mPlayList.addAll(playList);
        mPlayIndex = defPlayIndex;
        mPlayFileType = fileType;
        mLaunchFromThird = launchFromThird;
    }

    /**
     * 取当前要播放的URL
     */
    public String getCurrentPlayUrl() {
       
        // The cached URL is reused; a lookup at mPlayIndex happens only when SizeUtils.sizeOf
        // reports a size of zero or less for it.
        if (SizeUtils.sizeOf(mCurrentPlayUrl) <= 0) {
            mCurrentPlayUrl = getPlayUrl(mPlayIndex);
        }
        return mCurrentPlayUrl;
    }

    public String getPlayUrl(int index) {
        if (SizeUtils.sizeOf(mPlayList) <= 0) {
            return null;
        }
        try {
            // Out-of-range indices are clamped. With three items, index 5 becomes 2 and mPlayIndex
            // also moves to 2. Index -1 becomes 0 for this lookup only and leaves mPlayIndex
            // unchanged.
            if (index >= mPlayList.size()) {
                mPlayIndex = index = mPlayList.size() - 1;
            } else if (index < 0) {
                index = 0;
            }

            // Custom items supply their URL from getVideoCodec and others from getAbsPath; either
            // way the result also replaces the cached current URL.
            if(mPlayList.get(index).getCustom()){
                mCurrentPlayUrl = mPlayList.get(index).getVideoCodec();
            } else {
                mCurrentPlayUrl = mPlayList.get(index).getAbsPath();
            }
        } catch (Exception ex) {

            // On any failure during the lookup, the first item's URL is used and cached instead;
            // the list is non-empty here because of the earlier check.
            if(mPlayList.get(0).getCustom()){
                mCurrentPlayUrl = mPlayList.get(0).getVideoCodec();
            }else{
                mCurrentPlayUrl = mPlayList.get(0).getAbsPath();
            }
        }
        return mCurrentPlayUrl;
    }

    /** 设置要播放的列表 */
    public void setPlayList(List<VideoInfo> playList) {
        // Replaces the contents but keeps mPlayIndex and the cached URL, so getCurrentPlayUrl
        // returns the old URL until getPlayUrl or setCurrentPlayIndex refreshes it.
        mPlayList.clear();
        mPlayList.addAll(playList);
    }

    /** 取播放列表 */
    public List<VideoInfo> getPlayList() {
        return mPlayList;
    }

    /** 取当前播放项 */
    public VideoInfo getCurrentVideoInfo() {
        return getVideoInfo(mPlayIndex);
    }

    /** 取指定索引的播放文件信息 */
    public VideoInfo getVideoInfo(int index) {
        if (null == mPlayList || mPlayList.isEmpty()) {
            return null;
        }
        // Clamps like getPlayUrl but never changes mPlayIndex: with three items, index 9 returns
        // the item at position 2.
        if (index >= mPlayList.size()) {
            index = mPlayList.size() - 1;
        } else if (index < 0) {
            index = 0;
        }
        return mPlayList.get(index);
    }

    /** 设置当前播放索引 */
    public void setCurrentPlayIndex(int index) {
        // Indices at or past the end are ignored, leaving the index and the cached URL as they
        // were.
        if (mPlayList == null || index >= mPlayList.size()) {
            return;
        }
        mPlayIndex = index;
        // Refreshing the cache here makes getCurrentPlayUrl follow the new index.
        mCurrentPlayUrl = getPlayUrl(mPlayIndex);
        mPlayList.get(index).setHot(false);
    }

    /** 当前播放索引 */
    public int getCurrentPlayIndex() {
        return mPlayIndex;
    }


    /** 设置是否是从第三方应用启动的 */
    public void setLaunchFromThird(boolean launchFromThird) {
        mLaunchFromThird = launchFromThird;
    }

    /** 是否是从第三方应用启动的 */
    public boolean isLaunchFromThird() {
        return mLaunchFromThird;
    }
   

    /**
     * 判断当前视频是否可以拖动
     * */
    public boolean isCanSeek() {
        return mCanSeek;
    }

    /**
     * 设置当前视频是否可以拖动
     * */
    public void setSeekEnable(boolean canSeek) {
        mCanSeek = canSeek;
    }

    /**
     * 当前播放项是第一个吗?
     */
    public boolean isFirst() {
        return mPlayIndex == 0;
    }

    /**
     * 当前播放项是最后一个吗?
     */
    public boolean isLast() {
        // With an empty list, size minus one is -1, so this is false for the default index 0.
        return null == mPlayList || mPlayIndex == mPlayList.size() - 1;
    }

    /** 当前播放列表的项目数 */
    public int getPlayListCount() {
        return mPlayList == null ? 0 : mPlayList.size();
    }

   
   

    /** 获取快进快退的速度 */
    public float getRate() {
        return mRate;
    }

    /** 设置快进快退的速度 */
    public void setRate(float rate) {
        mRate = rate;
    }

    /** 取当前播放项的宽(无则返回0) */
    public int getWidth() {
        try {
            if(null != mPlayList) {
                // There is no clamping here: an index outside the list throws, the exception is
                // swallowed, and 0 is returned.
                return mPlayList.get(mPlayIndex).videoWidth;
            }
        } catch (Exception e) {
            // ignore exception
        }
        return 0;
    }

    /** 取当前播放项的高(无则返回0) */
    public int getHeight() {
        try {
            if(null != mPlayList) {
                return mPlayList.get(mPlayIndex).videoHeight;
            }
        } catch (Exception e) {
            // ignore exception
        }
        return 0;
    }
}
