/*
 * A grid presenter that finds the position of a video or a folder in a mixed list that can hold
 * both kinds, returning -1 when nothing matches.
 */
package com.dorritro.client.localvideo.presenter;

import com.dorritro.client.localvideo.view.VideoGridView;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.utils.SizeUtils;

import java.util.List;

public class VideoIndexPresenter extends LocalVideoBasePresenter<VideoGridView> {

	private static final String TAG = VideoIndexPresenter.class.getSimpleName();

    public VideoIndexPresenter() {
    }

	public int indexOf(VideoInfo videoInfo, List<?> videoInfoList) {
		int index = -1;
		if (videoInfo != null && SizeUtils.sizeOf(videoInfoList) > 0) {
			for (Object info : videoInfoList) {
				// index is increased before the check, so it equals the element's position even
				// when items of the other kind are skipped.
				index++;
				if (info instanceof VideoInfo
						&& videoInfo.id.longValue() == ((VideoInfo) info).id.longValue()) {
					return index;
				}
			}
		}
		return -1;
	}

	public int indexOf(VideoDriInfo driInfo, List<?> videoInfoList) {
		int index = -1;
		if (driInfo != null && SizeUtils.sizeOf(videoInfoList) > 0) {
			for (Object info : videoInfoList) {
				index++;
				if (info instanceof VideoDriInfo) {
					// A folder matches by equal id or, failing that, by equal path. For example, a
					// folder with a different id but the same path still matches.
					if (driInfo.id == ((VideoDriInfo) info).id) {
						return index;
					} else if (driInfo.path.equals(
							((VideoDriInfo) info).path)) {
						return index;
					}
				}
			}
		}
		return -1;
	}
}
