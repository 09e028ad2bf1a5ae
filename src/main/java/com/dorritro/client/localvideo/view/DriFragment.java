/*
 * Lists local video directories in a RecyclerView and lets the user expand one folder to see its
 * videos inline, play them full screen or in a floating window, and delete, rename or inspect
 * them. Data comes from VideoIndexPresenter, which calls back into onGetVideoData and the other
 * view callbacks; the fragment rebuilds its shared items list and notifies the adapter after each
 * change. A long press switches to an edit mode that collapses the list to directories only, shows
 * checkboxes and a lazily inflated bottom bar, and keeps selectedCount in step with the selected
 * flags. The editMode, items, selectedCount and playParams fields are shared by the click, menu,
 * presenter and activity-result paths.
 */
package com.dorritro.client.localvideo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorritro.client.ads.AdsManager.AdsListener;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.common.ui.SimpleStateLayout;
import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.client.localvideo.presenter.VideoIndexPresenter;
import com.dorritro.client.localvideo.ui.AppExitManager;
import com.dorritro.client.localvideo.vb.OnVideoItemListener;
import com.dorritro.client.localvideo.vb.VideoDirectoryVB;
import com.dorritro.client.localvideo.vb.VideoListVB;
import com.dorritro.client.localvideo.widget.ListDividerDecoration;
import com.dorritro.client.localvideo.widget.SwipeItemLayout;
import com.dorritro.client.mediadisplay.FloatWindowManager;
import com.dorritro.client.mediadisplay.helper.PlaybackHelper;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.multitype.MultiTypeAdapter;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for VideoIndexPresenter and as the click, long-click, refresh and ad listener.
 * Edit-mode code casts every row to VideoDriInfo, so edit mode must only run while the list holds
 * directory rows alone.
 */
public class DriFragment extends BaseLocalVideoPresenter implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, AdsListener, OnVideoItemListener, VideoGridView {
	@BindView(R.id.srl_refresh)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.state_layout)
	SimpleStateLayout mStateLayout;
	@BindView(R.id.rv_video_list)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_index)
	TextView mIndicatorText;
	private View rootView;

	/**
	 * Found and inflated on the first setEditMode call; the null check there prevents inflating it
	 * twice.
	 */
	ViewStub editViewStub;
	View editView;
	/**
	 * Created in the instance initializer, so the adapter is never null and the null checks on it
	 * below always pass.
	 */
	private MultiTypeAdapter adapter;
	private VideoDirectoryVB directoryVB;
	private VideoListVB listVB;
	/**
	 * Handed to the adapter once with setItems, so clearing and refilling this list and then
	 * notifying is how every rebuild reaches the screen.
	 */
	private List<Object> items;
	/**
	 * Holds the last list sent to playVideos, so that onActivityResult can open the floating
	 * window with it after the overlay permission is granted.
	 */
	private PlayList playParams = new PlayList();
	private boolean editMode;
	/**
	 * Number of directory rows whose selected flag is true; isAllSelected and the bottom bar rely
	 * on it matching those flags.
	 */
	private int selectedCount;
	private SpannableStringBuilder groupTitle;
	/**
	 * Adapter position of the expanded directory row; tapping the indicator scrolls back to it.
	 */
	private int groupPosition;
	private String expandedPath;// path of the currently expanded directory

	{
		// Runs before onViewReady, so the adapter, list and title builder already exist when the
		// view is bound.
		adapter = new MultiTypeAdapter();
		items = new ArrayList<>();
		groupTitle = new SpannableStringBuilder();
	}

	@Override
	protected BasePresenter createPresenter() {
		return newPresenter();
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list, container, false);
		Logger.debug("DriFragment", "createView ");
		return rootView;
	}

	@Override
	public void onViewReady(View view, Bundle savedInstanceState) {
		super.onViewReady(view, savedInstanceState);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.color_grey, R.color.color_green, R.color.color_blue);

		// Both binders report taps back to this fragment through OnVideoItemListener.
		directoryVB = new VideoDirectoryVB(getContext(), this);
		listVB = new VideoListVB(getContext(), this);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
		// Other code casts view type 1 to VideoDriInfo and the other type to VideoInfo, so these
		// registrations must keep that type mapping.
		adapter.register(VideoInfo.class, listVB);
		adapter.register(VideoDriInfo.class, directoryVB);
		mRecyclerView.setAdapter(adapter);
		// From here on the adapter reads the same items list that the rest of the fragment edits
		// in place.
		adapter.setItems(items);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// After layout this also runs with no rows, e.g. once every directory is deleted.
				if (recyclerView.getChildCount() == 0) {
					return;
				}
				// Only the topmost visible row decides the indicator: a video row means the user
				// has scrolled into an expanded folder, so that folder's title is pinned above the
				// list.
				RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(0));
				// groupTitle is filled by setGroupTitle when a directory is expanded.
				if (viewHolder.getItemViewType() != 1) {
					mIndicatorText.setVisibility(View.VISIBLE);
					mIndicatorText.setText(groupTitle);
				} else {
					mIndicatorText.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			}
		});

		// Tapping the pinned title jumps back to the expanded directory row.
		mIndicatorText.setOnClickListener(this);

		// The permission check runs only when both the device SDK and the compared value reach API
		// 23; otherwise loading starts right away behind a spinner.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
				Integer.valueOf("22") >= android.os.Build.VERSION_CODES.M) {
			((VideoIndexPresenter) getPresenter()).checkPermission(getActivity());
		} else {
			// loadVideos is called with 0 here, with 1 from pull-to-refresh and with 2 after an
			// activity result or a delete.
			mStateLayout.showLoading();
			// 获取视频目录信息
			((VideoIndexPresenter) getPresenter()).loadVideos(0);
		}

		// The banner request is delayed by 2000 ms; it uses rootView, which has already been
		// inflated at this point.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((VideoIndexPresenter) getPresenter()).showBannerAd(getActivity(),
						rootView.findViewById(R.id.adview_layout), DriFragment.this);
			}
		}, 2000);
		Logger.debug("DriFragment", "onCreateViewDone ");
	}

	protected VideoIndexPresenter newPresenter() {
		return new VideoIndexPresenter();
	}

	@Override
	public boolean handleBackPressed() {
		// Returns true only in edit mode, so that back leaves edit mode instead of closing the
		// screen.
		boolean needIntercept = false;
		if (editMode) {
			// Each row is cast to VideoDriInfo, which holds because enterEditMode leaves only
			// directory rows in the list.
			for (Object itemInfo : adapter.getItems()) {
				((VideoDriInfo) itemInfo).selected = false;
				((VideoDriInfo) itemInfo).showCheckBox = false;
			}
			adapter.notifyDataSetChanged();
			setEditMode(false);
			((LocalVideoActivity) getActivity()).setEditMode(false);
			needIntercept = true;
		}
		return needIntercept;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 reloads the directories, 1234 rechecks the floating-window permission on
		// API 23 and later, and 100 repeats the storage permission check.
		if (requestCode == 2) {
			// 获取视频目录信息
			((VideoIndexPresenter) getPresenter()).loadVideos(2);
		} else if (requestCode == 1234
				&& Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			// On success the stored playParams field is played, which is why playVideos callers
			// assign it before asking for the permission.
			if (!((VideoIndexPresenter) getPresenter()).hasFloatPermission()) {
				ToastUtils.showToast(getContext().getString(R.string.info_float_permission_fail));
			} else {
				ToastUtils.showToast(getContext().getString(R.string.info_float_permission_ok));
				FloatWindowManager.getInstance().showFloatWindow(getContext(), playParams);
			}
		} else if (requestCode == 100) {
			((VideoIndexPresenter) getPresenter()).checkPermission((Activity) getContext());
		}
	}

	/**
	 * Only the directory groups are shown; localData is not used. Each reload collapses any
	 * expanded folder, because only groupData is put back into items.
	 */
	@Override
	public void onGetVideoData(List<VideoInfo> localData, List<VideoDriInfo> groupData) {
		Logger.debug("DriFragment", "onGetVideoData....");
		mStateLayout.showContent();
		stopRefresh();
		// In edit mode the refill is skipped, so the checkbox and selected flags on the current
		// rows stay intact.
		if (!editMode) {
			items.clear();
			items.addAll(groupData);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRenameResult(VideoInfo videoInfo, VideoDriInfo videoDriInfo) {
		Logger.debug("DriFragment", "onReNameVideoResult videoInfo: " + videoInfo + " videoDriInfo:" + videoDriInfo);
		if (videoInfo != null) {
			showTip(getString(R.string.dialog_rename_file_name_sucessful));
			int position = ((VideoIndexPresenter) getPresenter()).indexOf(videoInfo, items);
			// The presenter returns -1 when the renamed item is not in items, and then the whole
			// list is redrawn instead of one row.
			if (position == -1) {
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyItemChanged(position);
			}
		} else if (videoDriInfo != null) {
			showTip(getString(R.string.dialog_rename_file_name_sucessful));
			int position = ((VideoIndexPresenter) getPresenter()).indexOf(videoDriInfo, items);
			if (position == -1) {
				adapter.notifyDataSetChanged();
			} else {
				adapter.notifyItemChanged(position);
			}
		}
	}

	@Override
	public void onDeletedVideoResult(int deletedCount, int unDeleteCount) {
		// Builds a message such as the formatted text for 3 deletions followed by "1" and the
		// failure string when one item could not be removed.
		String deleteText = String.format(getString(R.string.info_delete_videos_succeeful), deletedCount);
		if (unDeleteCount > 0) {
			deleteText = deleteText + unDeleteCount + getString(R.string.info_delete_fail);
		}
		showTip(deleteText);
		((VideoIndexPresenter) getPresenter()).loadVideos(2);
		// Edit mode is left after the reload request, so the checkboxes are cleared even if the
		// reload has not finished.
		if (editMode) {
			exitEditMode();
		}
		Logger.debug("DriFragment", "onDeletedVideoResult : " + deleteText);
	}

	@Override
	public void stopRefresh() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void showEmpty() {
		mStateLayout.showEmpty();
	}

	@Override
	public void showLoading() {
		mStateLayout.showLoading();
	}

	@Override
	public void onRefresh() {
		Logger.debug("DriFragment", "onRefresh ");
		((VideoIndexPresenter) getPresenter()).loadVideos(1);
	}

	/**
	 * The position argument is ignored; the whole list is redrawn.
	 */
	@Override
	public void refreshItem(int position) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLastPlayVideo(long videoID) {
		// 播放视频后，刷新播放高亮界面。
		if (adapter != null) {
			Logger.debug("DriFragment", "onLastPlayVideo videoID = " + videoID);
			markLastPlayed(videoID);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both entries act on the selected directories and show a tip when none are selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_play_video:
				if (selectedCount <= 0) {
					showTip(getString(R.string.info_no_selected_tip));
				} else {
					// Stored in the field, like every play path, so a later permission result can
					// replay the same list.
					playParams = getSelectedPlayParams();
					playVideos(playParams, 0);
				}
				break;
			case R.id.menu_video_info:
				if (selectedCount <= 0) {
					showTip(getString(R.string.info_no_selected_tip));
				} else {
					showSelectedInfo();
				}
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()) {
			case R.id.ll_delete_video:
				// View type 1 is a directory row, so deletion passes it as a directory and leaves
				// the video list null, or the other way round.
				if (adapter.getItemViewType(position) == 1) {//删除目录item
					List<VideoDriInfo> deletedDris = new ArrayList<>();
					deletedDris.add((VideoDriInfo) items.get(position));
					((VideoIndexPresenter) getPresenter()).deleteVideos(null, deletedDris);
				} else {//删除视频item
					List<VideoInfo> deletedVideos = new ArrayList<>();
					deletedVideos.add((VideoInfo) items.get(position));
					((VideoIndexPresenter) getPresenter()).deleteVideos(deletedVideos, null);
				}
				break;

			case R.id.ll_play_video:
				// Action 1 plays in a floating window, while action 0 opens the full-screen
				// player.
				playParams = getPlayParamsAt(position);
				playVideos(playParams, 1);
				break;
			case R.id.ll_rename_video:
				if (adapter.getItemViewType(position) == 1) {//对目录item重命名
					((VideoIndexPresenter) getPresenter()).renameVideo(null, (VideoDriInfo) items.get(position));
				} else {//视频item重命名
					((VideoIndexPresenter) getPresenter()).renameVideo((VideoInfo) items.get(position), (VideoDriInfo) null);
				}
				break;

			case R.id.ll_video_detail:
				if (adapter.getItemViewType(position) == 1) {//目录item,显示子目录数和视频数量
					((VideoIndexPresenter) getPresenter()).showVideoInfo(null,
							AppExitManager.getInstance().buildDriInfoText(getContext(), (VideoDriInfo) items.get(position)));
				} else {//显示视频item的格式,大小
					((VideoIndexPresenter) getPresenter()).showVideoInfo((VideoInfo) items.get(position), (SpannableStringBuilder) null);
				}
				break;

			default:
				// A plain tap on a directory toggles its checkbox in edit mode and otherwise
				// expands or collapses it; a tap on a video plays it within the list of every
				// directory's videos.
				if (adapter.getItemViewType(position) == 1) {
					if (editMode) {
						toggleItemSelection(position);
					} else {
						expandDirectory(position);
					}
				} else {
					playVideos(getPlayParamsAt(position), 0);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.allselete_text:
				// Toggles between all and none: when selectedCount equals the row count everything
				// is cleared, otherwise everything is selected.
				selectAll(!isAllSelected());
				((LocalVideoActivity) getActivity()).setSelectionTitle(adapter.getItemCount(), selectedCount);
				updateBottomBar(selectedCount);
				break;
			case R.id.delete_text:
				((VideoIndexPresenter) getPresenter()).deleteVideos(null, getSelectedDirectories());
				break;
			case R.id.rename_text:
				// Renames the first selected directory; the bottom bar enables this button only
				// when exactly one is selected.
				VideoDriInfo renameItem = null;
				for (Object itemInfo : adapter.getItems()) {
					if (((VideoDriInfo) itemInfo).selected) {
						renameItem = (VideoDriInfo) itemInfo;
						break;
					}
				}
				if (renameItem != null) {
					((VideoIndexPresenter) getPresenter()).renameVideo(null, renameItem);
				}
				break;
			case R.id.tv_index:
				// groupPosition is the adapter position of the expanded directory row.
				mRecyclerView.scrollToPosition(groupPosition);
				break;
		}
	}

	@Override
	public void onItemLongClick(View view, int position) {
		Logger.debug("DriFragment", "onItemLongClick position=" + position);
		// A long press on a directory that already shows its checkbox toggles it; a long press on
		// a video or on a directory without a checkbox enters edit mode.
		if (adapter.getItemViewType(position) != 0 && ((VideoDriInfo) adapter.getItems().get(position)).showCheckBox) {
			toggleItemSelection(position);
		} else {//关闭的目录item长按和视频item长按
			enterEditMode(position);
		}
	}

	/**
	 * Flips one directory's flag and moves selectedCount by one in the same direction, then
	 * updates the activity title and the bottom bar with the new count.
	 */
	private void toggleItemSelection(int position) {
		VideoDriInfo videoDriInfo = (VideoDriInfo) adapter.getItems().get(position);
		if (videoDriInfo.selected) {
			videoDriInfo.selected = false;
			selectedCount--;
		} else {
			videoDriInfo.selected = true;
			selectedCount++;
		}
		adapter.notifyItemChanged(position);
		((LocalVideoActivity) getActivity()).setSelectionTitle(adapter.getItemCount(), selectedCount);
		updateBottomBar(selectedCount);
	}

	private void expandDirectory(int position) {
		// The path and the isShow flag are read before the loop below clears isShow, because they
		// decide whether this tap expands or collapses.
		String path = ((VideoDriInfo) items.get(position)).path;//当前目录
		boolean showVideos = ((VideoDriInfo) items.get(position)).isShow;

		List<VideoDriInfo> srcList = ((VideoIndexPresenter) presenter).getDirectories();// 获取所有目录
		// 先将所有目录折叠
		for (VideoDriInfo videoDriInfo : srcList) {
			videoDriInfo.isShow = false;
		}

		// Rebuilds the list from the presenter's directories only, which drops the videos of any
		// folder that was open before.
		items.clear();
		items.addAll(((VideoIndexPresenter) presenter).getDirectories());
		// 找到点击的文件夹的位置
		int clickListIndex = 0;
		// Finds the tapped directory in the rebuilt list by path; positions can shift because the
		// old list may have held expanded video rows.
		for (Object item : items) {
			String itemPath = ((VideoDriInfo) item).path;
			if (path != null && path.equals(itemPath)) {
				break;
			}
			clickListIndex++;
		}

		// For example, with directories A, B and C and a tap on B holding 3 videos, the list
		// becomes A, B, v1, v2, v3, C, groupPosition becomes 1 and the video offset becomes 2.
		if (!showVideos) {// 展开目录
			if (items.get(clickListIndex) != null && SizeUtils.sizeOf(((VideoDriInfo) items.get(clickListIndex)).videoInfoList) > 0) {

				// The videos are inserted right after their directory row, so their adapter
				// positions start at clickListIndex + 1.
				items.addAll(clickListIndex + 1, ((VideoDriInfo) items.get(clickListIndex)).videoInfoList);
				((VideoDriInfo) items.get(clickListIndex)).isShow = true;
				setGroupTitle(((VideoDriInfo) items.get(clickListIndex)));
			}
			// These are set even when the folder has no videos and nothing is inserted.
			groupPosition = clickListIndex;
			expandedPath = path;
			// Lets the video binder turn adapter positions into positions within this folder's
			// video list.
			listVB.setPositionOffset(clickListIndex + 1);
		} else {// 关闭目录
			((VideoDriInfo) items.get(clickListIndex)).isShow = false;
			expandedPath = null;
		}

		// Re-set because items was rebuilt in place; the adapter keeps reading the same list.
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}

	private void setGroupTitle(VideoDriInfo videoDriInfo) {

		// Shows only the last path segment; with no "/" lastIndexOf returns -1 and the whole path
		// is kept.
		int index = videoDriInfo.path.lastIndexOf("/");
		try {
			if (groupTitle == null) {
				groupTitle = new SpannableStringBuilder();
			}
			groupTitle.clear();
			SpannableString string = new SpannableString(String.valueOf(videoDriInfo.count));
			string.setSpan(new ForegroundColorSpan(0xff10bcc9), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// For path "/sdcard/Movies" with count 5 this builds "Movies(5)", with the "5" in the
			// accent color.
			groupTitle.append(videoDriInfo.path.substring(index + 1)).append("(").append(string).append(")");
		} catch (Exception ex) {
			if (groupTitle == null) {
				groupTitle = new SpannableStringBuilder();
			}
			// Fallback that appends the same text without a color span.
			groupTitle.append(videoDriInfo.path.substring(index + 1) + "(" + videoDriInfo.count + ")");
		}
	}

	private void setEditMode(boolean edit) {
		// The first call inflates the bottom bar and wires its select-all, delete and rename
		// buttons to onClick.
		if (editViewStub == null && rootView != null) {
			editViewStub = rootView.findViewById(R.id.ll_edit);
			editView = editViewStub.inflate();
			editView.findViewById(R.id.allselete_text).setOnClickListener(this);
			editView.findViewById(R.id.delete_text).setOnClickListener(this);
			editView.findViewById(R.id.rename_text).setOnClickListener(this);
		}

		if (edit) {
			// After the stub is inflated, setting its visibility applies to the inflated bar;
			// refreshing is also stopped so no spinner stays on screen during edits.
			editViewStub.setVisibility(View.VISIBLE);
			mSwipeRefreshLayout.setRefreshing(false);
			((VideoIndexPresenter) getPresenter()).onEnterEditMode();
		} else {
			editViewStub.setVisibility(View.GONE);
			((VideoIndexPresenter) getPresenter()).onExitEditMode();
		}

		// Pull-to-refresh and row swiping are off while editing, so a refresh or a swipe menu
		// cannot change rows under the selection.
		mSwipeRefreshLayout.setEnabled(!edit);
		SwipeItemLayout.setSwipeEnable(!edit);
		this.editMode = edit;
		if (mStateLayout != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStateLayout.getLayoutParams();
			// A 50 dp bottom margin keeps the last rows above the edit bar.
			params.bottomMargin = FormatUtils.dp2px(edit ? 50 : 0);
			mStateLayout.setLayoutParams(params);
		}
	}

	private void selectAll(boolean all) {
		for (Object itemInfo : adapter.getItems()) {
			((VideoDriInfo) itemInfo).selected = all;
		}
		adapter.notifyDataSetChanged();
		if (all) {
			// Every row counts here, which holds only because edit mode lists directories alone.
			selectedCount = adapter.getItemCount();
		} else {
			selectedCount = 0;
		}
	}

	private boolean isAllSelected() {
		// An empty list with no selection also counts as all selected, because both values are 0.
		return selectedCount == adapter.getItemCount();
	}

	private void updateBottomBar(final int selectedCount) {
		if (editView != null) {
			// Rename needs exactly one selected item, while delete needs at least one; nothing
			// happens until the edit bar has been inflated.
			if (selectedCount == 1) {
				AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.rename_text), R.drawable.bottombar_rename, true);
			} else {
				AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.rename_text), R.drawable.bottombar_rename, false);
			}

			if (selectedCount <= 0) {
				AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.delete_text), R.drawable.delete, false);
			} else {
				AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.delete_text), R.drawable.delete, true);
			}

			adapter.notifyDataSetChanged();
		}
	}

	public void playVideos(PlayList playParams, int action) {
		// A null or empty play list does nothing.
		if (playParams == null || SizeUtils.sizeOf(playParams.getPlayList()) <= 0) {
			return;
		}
		if (action == 0) {//打开多个视频
			ActivityLauncher.openVideo(getContext(), playParams);
		} else {//悬浮窗播放
			// The stored preference is one below the number of windows allowed, so with no value
			// stored the limit is 1.
			int max = PreferenceProvider.getInstance().getDefaultPrefs().getInt("floatwindows_number", 0) + 1;
			// Below the limit a new window is opened, first asking for the overlay permission on
			// API 23 and later if it is missing.
			if (FloatWindowManager.getInstance().getFloatViewCount() < max) {//允许创建，播放前一步请用户授权
				if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !((VideoIndexPresenter) getPresenter()).hasFloatPermission()) {
					((VideoIndexPresenter) getPresenter()).requestFloatPermission(getActivity(), playParams);
				} else {
					FloatWindowManager.getInstance().showFloatWindow(getContext(), playParams);
				}
			} else {
				// At the limit, the topmost existing window takes over the new play list instead
				// of opening another.
				if (FloatWindowManager.getInstance().getTopFloatView() != null) {
					FloatWindowManager.getInstance().getTopFloatView().updatePlayParam(playParams);
				}
			}
		}
	}

	/**
	 * Concatenates the videos of every selected directory in list order and starts at the first
	 * one.
	 */
	private PlayList getSelectedPlayParams() {
		PlayList playList = new PlayList();
		List<VideoDriInfo> videoDriInfoList = getSelectedDirectories();
		List<VideoInfo> videoInfoList = new ArrayList<>();
		// With nothing selected an empty PlayList is returned.
		if (videoDriInfoList != null && videoDriInfoList.size() > 0) {
			for (VideoDriInfo videoDriInfo : videoDriInfoList) {
				videoInfoList.addAll(videoDriInfo.videoInfoList);
			}
			playList.setPlayList(videoInfoList);
			playList.setCurrentPlayIndex(0);
			playList.setLaunchFromThird(false);
		}

		return playList;
	}

	/**
	 * A directory row plays its own videos from the start; a video row plays within all
	 * directories' videos in presenter order.
	 */
	private PlayList getPlayParamsAt(int position) {
		PlayList playList = new PlayList();
		if (adapter.getItemViewType(position) == 1) {
			playList.setPlayList(((VideoDriInfo) items.get(position)).videoInfoList);
			playList.setCurrentPlayIndex(0);
			playList.setLaunchFromThird(false);
		} else {
			VideoInfo videoInfo = (VideoInfo) items.get(position);

			List<VideoInfo> datas = new ArrayList<>();
			List<VideoDriInfo> videoDriInfoList = ((VideoIndexPresenter) getPresenter()).getDirectories();// 获取目录
			for (VideoDriInfo videoDir : videoDriInfoList) {
				datas.addAll(videoDir.videoInfoList);
			}
			// The start index is found by matching ids: with directories A holding 2 videos and B
			// holding 3, B's second video gives index 3.
			int index = 0;
			for (VideoInfo item : datas) {
				if (item.getId().longValue() == videoInfo.getId().longValue()) {
					break;
				}
				index++;
			}
			playList.setPlayList(datas);
			playList.setCurrentPlayIndex(index);
			playList.setLaunchFromThird(false);
		}
		return playList;
	}

	/**
	 * 进入编辑模式
	 */
	private void enterEditMode(int position) {
		// The pressed row's path is read before the list is rebuilt, since position is only valid
		// in the old list.
		String itemPath = adapter.getItemViewType(position) == 1 ?
				((VideoDriInfo) adapter.getItems().get(position)).path :
				((VideoInfo) adapter.getItems().get(position)).path;

		selectedCount = 0;
		expandedPath = null;
		items.clear();
		items.addAll(((VideoIndexPresenter) getPresenter()).getDirectories());
		// Every directory gets a checkbox, and only the first whose path equals the pressed path
		// is preselected, so selectedCount starts at 0 or 1.
		for (Object itemInfo : items) {
			((VideoDriInfo) itemInfo).showCheckBox = true;
			if (selectedCount == 0 &&
					SizeUtils.sizeOf(((VideoDriInfo) itemInfo).path) > 0 &&
					((VideoDriInfo) itemInfo).path.equals(itemPath)) {
				((VideoDriInfo) itemInfo).selected = true;
				selectedCount = 1;
			}
		}
		adapter.notifyDataSetChanged();
		setEditMode(true);
		((LocalVideoActivity) getActivity()).setEditMode(true);
		updateBottomBar(selectedCount);
	}

	/**
	 * 退出编辑模式
	 */
	private void exitEditMode() {
		// Mirrors the edit-mode branch of handleBackPressed: clears both flags on every row, then
		// hides the bar.
		for (Object itemInfo : adapter.getItems()) {
			((VideoDriInfo) itemInfo).selected = false;
			((VideoDriInfo) itemInfo).showCheckBox = false;
		}
		adapter.notifyDataSetChanged();
		setEditMode(false);
		((LocalVideoActivity) getActivity()).setEditMode(false);
	}

	/**
	 * Relies on every row being a directory, as in edit mode.
	 */
	private List<VideoDriInfo> getSelectedDirectories() {
		List<VideoDriInfo> result = new ArrayList<>();
		for (Object itemInfo : adapter.getItems()) {
			if (((VideoDriInfo) itemInfo).selected) {
				result.add((VideoDriInfo) itemInfo);
			}
		}
		return result;
	}

	private void showSelectedInfo() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		List<VideoDriInfo> selectedDirList = getSelectedDirectories();
		if (SizeUtils.sizeOf(selectedDirList) > 0) {
			// Totals the count field and the sizes of the listed videos over the selected
			// directories; two folders with counts 3 and 4 show 2 folders and 7 files.
			long totalSize = 0L;
			int totalCounts = 0;
			for (VideoDriInfo videoDriInfo : selectedDirList) {
				totalCounts += videoDriInfo.count;
				for (VideoInfo item : videoDriInfo.videoInfoList) {
					totalSize += item.getSize();
				}
			}

			SpannableString selectedCountStr = new SpannableString(String.valueOf(selectedDirList.size()));
			selectedCountStr.setSpan(new ForegroundColorSpan(0xff10bcc9), 0, selectedCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString totalCountsStr = new SpannableString(String.valueOf(totalCounts));
			totalCountsStr.setSpan(new ForegroundColorSpan(0xff10bcc9), 0, totalCountsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString totalSizeStr = new SpannableString(FormatUtils.formatFileSize(totalSize));
			totalSizeStr.setSpan(new ForegroundColorSpan(0xff10bcc9), 0, totalSizeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Builds two lines: the folder and file counts, then the total size, with each number
			// in the accent color.
			builder.append(getContext().getString(R.string.media_info_include_file_perfix)).
					append(" ").append(selectedCountStr).append(" "). //文件夹数量
					append(getContext().getString(R.string.media_info_include_dri_afterfix)).append(" (").
					append(totalCountsStr).
					append(getContext().getString(R.string.media_info_include_file_afterfix)).append(
					" )").
					append("\n").append(
					getContext().getString(R.string.media_info_total_size)).
					append(" ").
					append(totalSizeStr);
		}
		((VideoIndexPresenter) getPresenter()).showVideoInfo(null, builder);
	}

	@Override
	public void loadData() {

		// Path of the last played file, which is matched against the video rows of the current
		// list.
		String landFilePath = PlaybackHelper.getPlayIndex();
		if (SizeUtils.sizeOf(landFilePath) > 0 && adapter != null && SizeUtils.sizeOf(adapter.getItems()) > 0) {
			int count = 0;
			boolean lastVideoexists = false;

			// count follows adapter positions, including directory rows, so the match can be
			// passed to getPlayParamsAt.
			for (Object itemInfo : adapter.getItems()) {
				if (itemInfo instanceof VideoInfo) {
					String path = ((VideoInfo) itemInfo).getAbsPath();
					if (landFilePath.equals(path)) {
						// 统计是第几项的视频
						lastVideoexists = true;
						break;
					}
				}
				count++;
			}

			// When no row matches, the first row is used; if that row is a directory, all of its
			// videos play.
			if (!lastVideoexists) {
				// last played video not found in the list, fall back to the first item
				count = 0;
			}

			// Opens the full-screen player with action 0.
			playVideos(getPlayParamsAt(count), 0);
		}
	}

	/**
	 * Updates only the video rows currently in the list, which means the expanded folder; true for
	 * the matching id and false for every other video row.
	 */
	private void markLastPlayed(long videoID) {
		if (adapter != null) {
			for (Object itemInfo : adapter.getItems()) {
				if (itemInfo instanceof VideoInfo) {
					long curId = ((VideoInfo) itemInfo).getId();
					if (curId == videoID) {
						((VideoInfo) itemInfo).lastPlay = true;
					} else {
						((VideoInfo) itemInfo).lastPlay = false;
					}
				}
			}
		}
	}

	@Override
	public void onCountdown(int leftTime) {
		// The countdown value is used as both the FAB margin and the list's bottom margin in dp.
		applyBannerHeight(leftTime, leftTime);
	}

	@Override
	public void onAdHidden() {
		// After the ad is hidden, the FAB margin becomes 10 and the list margin 1.
		applyBannerHeight(10, 1);
	}

	private void applyBannerHeight(int fabMargin, int bottomMargin) {
		// Runs only while isReady() is true; any exception while changing the layout is logged,
		// not thrown.
		try {
			if (isReady()) {
				((LocalVideoActivity) getActivity()).setFabBottomMargin(fabMargin);
				if (mStateLayout != null) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStateLayout.getLayoutParams();
					layoutParams.bottomMargin = FormatUtils.dp2px((float) bottomMargin);
					mStateLayout.setLayoutParams(layoutParams);
				}
			}
		} catch (Exception e) {
			Logger.error("DriFragment", e);
		}
	}
}
