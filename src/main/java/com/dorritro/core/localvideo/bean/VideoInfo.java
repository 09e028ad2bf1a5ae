/*
 * Describes one local video: file location, size and timestamps, stream metadata, hide flag,
 * resume position, play statistics and three list-UI flags (showCheckBox, selected, lastPlay). It
 * is Parcelable. writeToParcel emits the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order. setVideoInfo overwrites every field from
 * another instance, while the long constructor sets all but the three UI flags.
 */
package com.dorritro.core.localvideo.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoInfo implements Parcelable {

	/**
	 * Boxed Long defaulting to 0 rather than null; writeToParcel unboxes it for writeLong, so an
	 * id set to null through setId or the constructor makes parceling throw NullPointerException.
	 */
	public Long id = new Long(0);
	public String path;
	public String name;
	public String absPath;
	public String imageUrl;
	public long size;
	public long lastModifyTime;
	public String mediamime;

	// 视频播放时长
	public long duration;

	// 视频编码类型
	public String videoCodec;
	// 视频宽
	public int videoWidth;
	// 视频高
	public int videoHeight;
	// 视频码率
	public int videoBitrate;
	// 视频帧率
	public int videoFramerate;
	// 音轨道数
	public int audioTacks;
	// 音频通道数
	public int audioChannles;
	// 音频采样率
	public int audioSampleRate;
	// 音频编码类型
	public String audioCodec;
	// 是否隐藏
	public boolean isHide;

	public boolean custom;

	// 播放进度, 回退到哪里继续播放
	public long lastPosition;

	// 截图旋转角度
	public int thumbRotation;

	public long lastPlayTime;
	public int playCount;
	public boolean hot;

	/**
	 * This flag and the two below are not taken by the long constructor, so they stay false there,
	 * but setVideoInfo and both parcel methods carry them.
	 */
	public boolean showCheckBox;
	public boolean selected;

	public boolean lastPlay;

	/**
	 * Leaves every field at its default: id is 0, other references are null, numbers are 0 and
	 * flags are false.
	 */
	public VideoInfo() {
	}

	/**
	 * Sets every field except showCheckBox, selected and lastPlay, which keep their default false;
	 * id is stored as given, so a null argument replaces the 0 default.
	 */
	public VideoInfo(Long id, String path, String name, String absPath,
			String imageUrl, long size, long lastModifyTime, String mediamime,
			long duration, String videoCodec, int videoWidth, int videoHeight,
			int videoBitrate, int videoFramerate, int audioTacks,
			int audioChannles, int audioSampleRate, String audioCodec,
			boolean isHide, boolean custom, long lastPosition,
			int thumbRotation, long lastPlayTime, int playCount, boolean hot) {
		super();
		this.id = id;
		this.path = path;
		this.name = name;
		this.absPath = absPath;
		this.imageUrl = imageUrl;
		this.size = size;
		this.lastModifyTime = lastModifyTime;
		this.mediamime = mediamime;
		this.duration = duration;
		this.videoCodec = videoCodec;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.videoBitrate = videoBitrate;
		this.videoFramerate = videoFramerate;
		this.audioTacks = audioTacks;
		this.audioChannles = audioChannles;
		this.audioSampleRate = audioSampleRate;
		this.audioCodec = audioCodec;
		this.isHide = isHide;
		this.custom = custom;
		this.lastPosition = lastPosition;
		this.thumbRotation = thumbRotation;
		this.lastPlayTime = lastPlayTime;
		this.playCount = playCount;
		this.hot = hot;
	}

	/**
	 * Copies each field from videoInfo, including the three UI flags the long constructor skips;
	 * String and Long references are shared, and both types are immutable. A null argument throws
	 * NullPointerException at the first read, and a newly added field must also be copied here or
	 * it is dropped.
	 */
	public void setVideoInfo(VideoInfo videoInfo) {
		id = videoInfo.id;
		path = videoInfo.path;
		name = videoInfo.name;
		absPath = videoInfo.absPath;
		imageUrl = videoInfo.imageUrl;
		size = videoInfo.size;
		lastModifyTime = videoInfo.lastModifyTime;
		mediamime = videoInfo.mediamime;
		duration = videoInfo.duration;
		videoCodec = videoInfo.videoCodec;
		videoWidth = videoInfo.videoWidth;
		videoHeight = videoInfo.videoHeight;
		videoBitrate = videoInfo.videoBitrate;
		videoFramerate = videoInfo.videoFramerate;
		audioTacks = videoInfo.audioTacks;
		audioChannles = videoInfo.audioChannles;
		audioSampleRate = videoInfo.audioSampleRate;
		audioCodec = videoInfo.audioCodec;
		isHide = videoInfo.isHide;
		custom = videoInfo.custom;
		lastPosition = videoInfo.lastPosition;
		thumbRotation = videoInfo.thumbRotation;
		lastPlayTime = videoInfo.lastPlayTime;
		playCount = videoInfo.playCount;
		hot = videoInfo.hot;
		showCheckBox = videoInfo.showCheckBox;
		selected = videoInfo.selected;
		lastPlay = videoInfo.lastPlay;
	}

	@Override
	public String toString() {
		// Shows only path, name, imageUrl, width, height and the hide flag, one per line.
		return "path=" + path + "\n" + "name = " + name + "\n" + "imageUrl = "
				+ imageUrl + "\n" + "videoWidth = " + videoWidth + "\n"
				+ "videoHeight = " + videoHeight + "\n" + "isHide = " + isHide;
	}

	/**
	 * Returns the boxed id, which is null only if null was set.
	 */
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAbsPath() {
		return this.absPath;
	}

	public void setAbsPath(String absPath) {
		this.absPath = absPath;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getSize() {
		return this.size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getLastModifyTime() {
		return this.lastModifyTime;
	}

	public void setLastModifyTime(long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getMediamime() {
		return this.mediamime;
	}

	public void setMediamime(String mediamime) {
		this.mediamime = mediamime;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getVideoCodec() {
		return this.videoCodec;
	}

	public void setVideoCodec(String videoCodec) {
		this.videoCodec = videoCodec;
	}

	public int getVideoWidth() {
		return this.videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return this.videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public int getVideoBitrate() {
		return this.videoBitrate;
	}

	public void setVideoBitrate(int videoBitrate) {
		this.videoBitrate = videoBitrate;
	}

	public int getVideoFramerate() {
		return this.videoFramerate;
	}

	public void setVideoFramerate(int videoFramerate) {
		this.videoFramerate = videoFramerate;
	}

	public int getAudioTacks() {
		return this.audioTacks;
	}

	public void setAudioTacks(int audioTacks) {
		this.audioTacks = audioTacks;
	}

	public int getAudioChannles() {
		return this.audioChannles;
	}

	public void setAudioChannles(int audioChannles) {
		this.audioChannles = audioChannles;
	}

	public int getAudioSampleRate() {
		return this.audioSampleRate;
	}

	public void setAudioSampleRate(int audioSampleRate) {
		this.audioSampleRate = audioSampleRate;
	}

	public String getAudioCodec() {
		return this.audioCodec;
	}

	public void setAudioCodec(String audioCodec) {
		this.audioCodec = audioCodec;
	}

	public boolean getIsHide() {
		return this.isHide;
	}

	public void setIsHide(boolean isHide) {
		this.isHide = isHide;
	}

	public boolean getCustom() {
		return this.custom;
	}

	public void setCustom(boolean custom) {
		this.custom = custom;
	}

	public long getLastPosition() {
		return this.lastPosition;
	}

	public void setLastPosition(long lastPosition) {
		this.lastPosition = lastPosition;
	}

	public int getThumbRotation() {
		return this.thumbRotation;
	}

	public void setThumbRotation(int thumbRotation) {
		this.thumbRotation = thumbRotation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(id);
		out.writeString(path);
		out.writeString(name);
		out.writeString(absPath);
		out.writeString(imageUrl);
		out.writeLong(size);
		out.writeLong(lastModifyTime);
		out.writeString(mediamime);
		out.writeLong(duration);
		out.writeString(videoCodec);
		out.writeInt(videoWidth);
		out.writeInt(videoHeight);
		out.writeInt(videoBitrate);
		out.writeInt(videoFramerate);
		out.writeInt(audioTacks);
		out.writeInt(audioChannles);
		out.writeInt(audioSampleRate);
		out.writeString(audioCodec);
		// Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true.
		out.writeByte((byte) (isHide ? 1 : 0));
		out.writeByte((byte) (custom ? 1 : 0));
		out.writeLong(lastPosition);
		out.writeInt(thumbRotation);
		out.writeLong(lastPlayTime);
		out.writeInt(playCount);
		out.writeByte((byte) (hot ? 1 : 0));
		// The last three bytes are the UI flags, so a rebuilt instance keeps the sender's
		// checkbox, selection and last-play state.
		out.writeByte((byte) (showCheckBox ? 1 : 0));
		out.writeByte((byte) (selected ? 1 : 0));
		out.writeByte((byte) (lastPlay ? 1 : 0));
	}

	/**
	 * Android looks up this static field, named CREATOR, to rebuild instances; createFromParcel
	 * delegates to the Parcel constructor and newArray returns an array of nulls of the requested
	 * length.
	 */
	public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {

		@Override
		public VideoInfo createFromParcel(Parcel in) {
			return new VideoInfo(in);
		}

		@Override
		public VideoInfo[] newArray(int size) {
			return new VideoInfo[size];
		}

	};

	// De-parcel object
	protected VideoInfo(Parcel in) {
		// Reads in exactly writeToParcel's order: for example, the third readString yields absPath
		// only because absPath was the third string written, after path and name.
		id = in.readLong();
		path = in.readString();
		name = in.readString();
		absPath = in.readString();
		imageUrl = in.readString();
		size = in.readLong();
		lastModifyTime = in.readLong();
		mediamime = in.readString();
		duration = in.readLong();
		videoCodec = in.readString();
		videoWidth = in.readInt();
		videoHeight = in.readInt();
		videoBitrate = in.readInt();
		videoFramerate = in.readInt();
		audioTacks = in.readInt();
		audioChannles = in.readInt();
		audioSampleRate = in.readInt();
		audioCodec = in.readString();
		isHide = in.readByte() != 0;
		custom = in.readByte() != 0;
		lastPosition = in.readLong();
		thumbRotation = in.readInt();
		lastPlayTime = in.readLong();
		playCount = in.readInt();
		hot = in.readByte() != 0;
		showCheckBox = in.readByte() != 0;
		selected = in.readByte() != 0;
		lastPlay = in.readByte() != 0;
	}

	public long getLastPlayTime() {
		return lastPlayTime;
	}

	public void setLastPlayTime(long lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public boolean getHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}
}
