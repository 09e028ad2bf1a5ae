/*
 * Holds one video directory's path, flags and thumbnail, plus an initially empty list of its
 * videos; count is a separate field, not derived from that list.
 */
package com.dorritro.core.localvideo.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoDriInfo {
	public String path;
	public int count; // 目录下共有的视频个数
	public boolean isShow; // 是否显示在界面，隐藏文件夹不显示
	public boolean isHot;
	public boolean lastPlay;
	public boolean selected;
	public boolean showCheckBox;
	public long id;
	public String thumb;

	public List<VideoInfo> videoInfoList = new ArrayList<VideoInfo>();

	@Override
	public String toString() {
		return "path=" + path + " count=" + count + " isShow=" + isShow;
	}
}
