/*
 * A list presenter that finds a video's position by id in a list of videos, giving -1 for a null
 * video, an empty list or no match.
 */
package com.dorritro.client.localvideo.presenter;

import com.dorritro.client.localvideo.view.VideoListView;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.utils.SizeUtils;

import java.util.List;

public class VideoListIndexPresenter extends LocalVideoBasePresenter<VideoListView> {


	private static final String TAG = VideoListIndexPresenter.class.getSimpleName();

	public VideoListIndexPresenter() {
	}

	public int indexOf(VideoInfo videoInfo, List<VideoInfo> videoInfoList) {
		int index = -1;
		if (videoInfo != null && SizeUtils.sizeOf(videoInfoList) > 0) {
			for (VideoInfo info : videoInfoList) {
				index++;
				// Ids are compared as long values, and the first match wins.
				if (videoInfo.id.longValue() == info.id.longValue()) {
					return index;
				}
			}
		}
		return -1;
	}
}
