/*
 * Shows the device's local videos in a RecyclerView fed by a MultiTypeAdapter, with
 * pull-to-refresh, a multi-select edit mode and playback either in a full-screen activity or in
 * float windows. VideoListIndexPresenter loads the data and runs rename, delete and info actions,
 * then reports back through the VideoListView callbacks, which mostly re-show content and notify
 * the adapter. Selection lives on the VideoInfo items themselves (selected, showCheckBox,
 * lastPlay), and selectedCount is maintained beside them by the long-press, tap and select-all
 * handlers. A long press enters edit mode and a back press leaves it; setEditMode inflates the
 * bottom edit bar on first use. Banner ad callbacks shift the bottom margins of the activity's
 * floating button and of the list.
 */
package com.dorritro.client.localvideo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorritro.client.ads.AdsManager;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.common.ui.SimpleStateLayout;
import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.client.localvideo.LocalVideoActivity;
import com.dorritro.client.localvideo.presenter.VideoListIndexPresenter;
import com.dorritro.client.localvideo.ui.AppExitManager;
import com.dorritro.client.localvideo.vb.OnVideoItemListener;
import com.dorritro.client.localvideo.widget.SwipeItemLayout;
import com.dorritro.client.mediadisplay.FloatWindowManager;
import com.dorritro.client.mediadisplay.helper.PlaybackHelper;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.multitype.MultiTypeAdapter;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.SizeUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends BaseLocalVideoPresenter
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdsManager.AdsListener, OnVideoItemListener, VideoListView {

    /**
     * Every read of getItems() is cast to List<VideoInfo>, so each item placed in this adapter
     * must be a VideoInfo.
     */
    public MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * One reusable PlayList that playVideos refills on each call; onActivityResult shows it in a
     * float window after an overlay-permission result, so it still holds the last list chosen
     * before that request.
     */
    private PlayList playParams = new PlayList();
    /**
     * Kept so later code can find the banner ad container and the edit-bar ViewStub after
     * creation.
     */
    private View rootView;
    @BindView(R.id.state_layout)
    SimpleStateLayout mStateLayout;
    @BindView(R.id.rv_video_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True while checkboxes and the edit bar are shown; onGetVideoData does not replace items
     * while it is set, so a reload cannot wipe a selection in progress.
     */
    private boolean editMode;
    /**
     * Both stay null until the first setEditMode call; after inflation, ViewStub forwards
     * setVisibility to the inflated view, so toggling the stub shows or hides the bar.
     */
    ViewStub editViewStub;
    View editView;

    /**
     * Count of selected items as tracked by the selection handlers; isAllSelected compares it with
     * the item count, and updateEditButtons enables buttons from it.
     */
    private int selectedCount;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply its own VideoListIndexPresenter; the
        // rest of the class casts getPresenter() to that type.
        return newPresenter();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // A swipe gesture calls onRefresh, which reloads with mode 1; onGetVideoData then stops
        // the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_grey, R.color.color_green, R.color.color_blue);
        // The list is loaded through loadVideos(0) here; the state layout shows loading until the
        // data arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Integer.valueOf("22").intValue() >= Build.VERSION_CODES.M) {
            ((VideoListIndexPresenter) getPresenter()).checkPermission(getActivity());
        } else {
            mStateLayout.showLoading();
            ((VideoListIndexPresenter) getPresenter()).loadVideos(0);
        }
        // The banner request waits 2000 ms and passes this fragment as the AdsListener, so the
        // ad's countdown and hide events come back to onCountdown and onAdHidden.
        getHandler().postDelayed(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          ((VideoListIndexPresenter) CommonFragment.this.getPresenter()).showBannerAd(CommonFragment.this.getActivity(), CommonFragment.this.rootView.findViewById(R.id.adview_layout), CommonFragment.this);
                                                      }
                                                  }, 2000L);
        Logger.debug("CommonFragment", "onCreateViewDone...");
    }

    /**
     * Factory hook used by createPresenter; an override must still return a
     * VideoListIndexPresenter because every call site casts to it.
     */
    protected VideoListIndexPresenter newPresenter() {
        return new VideoListIndexPresenter();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true only in edit mode, which marks the back press as consumed; it clears every
        // item's checkbox and selection flags, hides the edit bar and tells the activity to leave
        // its edit state. Outside edit mode it returns false.
        boolean res = false;
        if (editMode) {
            for (VideoInfo videoInfo : (List<VideoInfo>)(List)adapter.getItems()) {
                videoInfo.selected = false;
                videoInfo.showCheckBox = false;
            }
            adapter.notifyDataSetChanged();
            setEditMode(false);
            ((LocalVideoActivity)getActivity()).setEditMode(false);
            res = true;
        }
        return res;
    }

    /**
     * Request 2 reloads the list with mode 2. Request 1234 toasts the overlay-permission result
     * and, once granted, shows the float window with playParams. Request 100 reloads using the
     * activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            ((VideoListIndexPresenter) getPresenter()).loadVideos(2);
        } else if (requestCode == 1234 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!((VideoListIndexPresenter) getPresenter()).hasFloatPermission()) {
                ToastUtils.showToast(getContext().getString(R.string.info_float_permission_fail));
            } else {
                ToastUtils.showToast(getContext().getString(R.string.info_float_permission_ok));
                FloatWindowManager.getInstance().showFloatWindow(getContext(), playParams);
            }
        } else if (requestCode == 100) {
            ((VideoListIndexPresenter) getPresenter()).checkPermission((Activity) getContext());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both actions need at least one selected item and show a tip otherwise; playing passes
        // mode 0, so the selection opens full-screen. The result of super is returned in every
        // case.
        switch (item.getItemId()) {
            case R.id.menu_play_video:
                if (selectedCount > 0) {
                    playVideos(getSelectedVideos(), 0, 0);
                } else {
                    showTip(getString(R.string.info_no_selected_tip));
                }
                break;
            case R.id.menu_video_info:
                if (selectedCount > 0) {
                    showVideoInfo();
                } else {
                    showTip(getString(R.string.info_no_selected_tip));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //region VideoListView impl
    @Override
    public void onGetVideoData(List<VideoInfo> videoInfos, List<VideoDriInfo> driInfos) {
        Logger.debug("CommonFragment", "onGetVideoData...");
        // Content is shown and the refresh spinner stopped even in edit mode, when the new list
        // itself is not applied.
        mStateLayout.showContent();
        stopRefresh();
        if (!editMode) {
            adapter.setItems(videoInfos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRenameResult(VideoInfo videoInfo, VideoDriInfo driInfo) {
        // A null videoInfo does nothing. Otherwise the presenter looks up the row; when it returns
        // -1 the whole list is refreshed instead of one row.
        if (videoInfo != null) {
            showTip(getString(R.string.dialog_rename_file_name_sucessful));
            int index = ((VideoListIndexPresenter) getPresenter()).indexOf(videoInfo, (List) adapter.getItems());
            if (index == -1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onDeletedVideoResult(int successfulNum, int failNum) {
        // For example, 3 deleted and 1 failed gives the formatted success text followed by " 1"
        // and the failure text; the list is then reloaded with mode 2.
        String info = String.format(getString(R.string.info_delete_videos_succeeful), successfulNum);
        if (failNum > 0) {
            info += (" " + failNum + getString(R.string.info_delete_fail));
        }
        ToastUtils.showToast(info);
        Logger.debug("CommonFragment", "onDeletedVideoResult tip=" + info);
        ((VideoListIndexPresenter) getPresenter()).loadVideos(2);
    }

    @Override
    public void stopRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        mStateLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        mStateLayout.showEmpty();
    }

    @Override
    public void onRefresh() {
        Logger.debug("CommonFragment", "onRefresh ");
        ((VideoListIndexPresenter) getPresenter()).loadVideos(1);
    }

    @Override
    public void refreshItem(int position) {
        // Positions at or past the current item count are ignored, e.g. after the list shrank
        // before this call arrived.
        if (adapter != null && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLastPlayVideo(long videoID) {
        if (adapter != null) {
            Logger.debug("CommonFragment", "onLastPlayVideo videoID = " + videoID);
            // A full refresh follows because two rows can change at once: the one losing the
            // last-played mark and the one gaining it.
            markLastPlay(videoID);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
    //endregion

    @Override
    public void onItemClick(View view, int position) {
        // Dispatches on the clicked child's id: the row's swipe actions delete, play, rename or
        // show details, and any other view is treated as a tap on the row. Swipe play uses mode 1,
        // so it goes to a float window rather than full-screen.
        switch (view.getId()) {
            case R.id.ll_delete_video:
                deleteVideo(position);
                break;
            case R.id.ll_play_video:
                playVideos((List<VideoInfo>) (List) adapter.getItems(), position, 1);
                break;
            case R.id.ll_rename_video:
                ((VideoListIndexPresenter) getPresenter()).renameVideo((VideoInfo) adapter.getItems().get(position), null);
                break;
            case R.id.ll_video_detail:
                ((VideoListIndexPresenter) getPresenter()).showVideoInfo((VideoInfo) adapter.getItems().get(position), null);
                break;
            default:
                onItemClick(position);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the edit bar's buttons. Select-all toggles: with 5 items and 3 selected,
        // isAllSelected is false, so all 5 become selected and the count becomes 5; pressed again,
        // all are cleared to 0. Rename acts on the first selected item in list order.
        switch (v.getId()) {
            case R.id.allselete_text:
                selectAll(!isAllSelected());
                ((LocalVideoActivity)getActivity()).setSelectionTitle(adapter.getItemCount(), selectedCount);
                updateEditButtons(selectedCount);
                break;
            case R.id.delete_text:
                ((VideoListIndexPresenter) getPresenter()).deleteVideos(getSelectedVideos(), null);
                break;
            case R.id.rename_text:
                VideoInfo videoInfo = null;
                for (VideoInfo info : (List<VideoInfo>)(List)adapter.getItems()) {
                    if (info.selected) {
                        videoInfo = info;
                        break;
                    }
                }
                if (videoInfo != null) {
                    ((VideoListIndexPresenter) getPresenter()).renameVideo(videoInfo, null);
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // If checkboxes are already shown, a long press acts like a tap and toggles the row.
        // Otherwise checkboxes appear on every item, the pressed item becomes the only selection
        // with a count of 1, and edit mode starts here and in the activity.
        Logger.debug("CommonFragment", "onItemLongClick position=" + position);
        VideoInfo videoInfo = (VideoInfo) adapter.getItems().get(position);
        if (videoInfo.showCheckBox) {
            onItemClick(position);
        } else {
            for (VideoInfo info : (List<VideoInfo>)(List)adapter.getItems()) {
                info.showCheckBox = true;
            }
            selectedCount = 1;
            videoInfo.selected = true;
            adapter.notifyDataSetChanged();
            setEditMode(true);
            updateEditButtons(selectedCount);
            ((LocalVideoActivity)getActivity()).setEditMode(true);
            ((LocalVideoActivity)getActivity()).setSelectionTitle(adapter.getItemCount(), selectedCount);
        }
    }

    private void onItemClick(int position) {
        // In edit mode a tap toggles the row's selection and moves selectedCount by one; outside
        // it, the tap plays the whole list full-screen, starting at that row.
        if (editMode) {
            VideoInfo videoInfo = (VideoInfo) adapter.getItems().get(position);
            if (videoInfo.selected) {
                videoInfo.selected = false;
                --selectedCount;
            } else {
                videoInfo.selected = true;
                ++selectedCount;
            }
            adapter.notifyItemChanged(position);
            ((LocalVideoActivity)getActivity()).setSelectionTitle(adapter.getItemCount(), selectedCount);
            updateEditButtons(selectedCount);
        } else {
            playVideos((List<VideoInfo>) (List) adapter.getItems(), position, 0);
        }
    }

    private void deleteVideo(int position) {
        // A single row is wrapped in a list so it goes through the same presenter deleteVideos
        // path as a batch delete from the edit bar.
        List<VideoInfo> toDelelteVideos = new ArrayList<>();
        toDelelteVideos.add((VideoInfo) adapter.getItems().get(position));
        if (SizeUtils.sizeOf(toDelelteVideos) > 0) {
            ((VideoListIndexPresenter) getPresenter()).deleteVideos(toDelelteVideos, null);
        }
    }

    // region edit mode
    private void setEditMode(boolean isEditMode) {
        // The first call inflates the stub from rootView and wires the three edit buttons to
        // onClick; the stub reference is then reused for visibility changes.
        if (editViewStub == null && rootView != null) {
            editViewStub = rootView.findViewById(R.id.ll_edit);
            editView = editViewStub.inflate();
            editView.findViewById(R.id.allselete_text).setOnClickListener(this);
            editView.findViewById(R.id.delete_text).setOnClickListener(this);
            editView.findViewById(R.id.rename_text).setOnClickListener(this);
        }
        if (isEditMode) {
            editViewStub.setVisibility(View.VISIBLE);
            // Any running refresh is stopped on entry, and pull-to-refresh and row swiping are
            // disabled while editing so gestures cannot change the list under a selection.
            mSwipeRefreshLayout.setRefreshing(false);
            ((VideoListIndexPresenter) getPresenter()).onEnterEditMode();
        } else {
            editViewStub.setVisibility(View.GONE);
            ((VideoListIndexPresenter) getPresenter()).onExitEditMode();
        }

        mSwipeRefreshLayout.setEnabled(!isEditMode);
        SwipeItemLayout.setSwipeEnable(!isEditMode);
        editMode = isEditMode;
        if (mStateLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStateLayout.getLayoutParams();
            // Lifts the list 50 dp in edit mode, keeping its last rows clear of the edit bar, and
            // resets the margin to 0 on exit.
            params.bottomMargin = FormatUtils.dp2px(isEditMode ? 50.0f : 0.0f);
            mStateLayout.setLayoutParams(params);
        }
    }

    private List<VideoInfo> getSelectedVideos() {
        // Builds a new list in adapter order, so playback and deletion of a selection follow the
        // displayed order.
        List<VideoInfo> selectedVideos = new ArrayList<>();
        for (VideoInfo videoInfo : (List<VideoInfo>)(List)adapter.getItems()) {
            if (videoInfo.selected) {
                selectedVideos.add(videoInfo);
            }
        }
        return selectedVideos;
    }

    private void selectAll(boolean isSelectAll) {
        for (VideoInfo videoInfo : (List<VideoInfo>)(List)adapter.getItems()) {
            videoInfo.selected = isSelectAll;
        }
        adapter.notifyDataSetChanged();

        // The count is set straight to the item count or 0 rather than adjusted per item.
        if (isSelectAll) {
            selectedCount = adapter.getItemCount();
        } else {
            selectedCount = 0;
        }
    }

    private boolean isAllSelected() {
        // Also true for an empty list (0 == 0), so select-all on an empty list calls
        // selectAll(false).
        return selectedCount == adapter.getItemCount();
    }

    private void updateEditButtons(int selectedCount) {
        // Does nothing before the edit bar is inflated. Rename is enabled only with exactly one
        // selection and delete with at least one; e.g. 2 selected enables delete but disables
        // rename.
        if (editView != null) {
            if (selectedCount == 1) {
                AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.rename_text), R.drawable.bottombar_rename, true);
            } else {
                AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.rename_text), R.drawable.bottombar_rename, false);
            }

            if (selectedCount > 0) {
                AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.delete_text), R.drawable.delete, true);
            } else {
                AppExitManager.getInstance().setButtonEnabled(getContext(), editView.findViewById(R.id.delete_text), R.drawable.delete, false);
            }
            adapter.notifyDataSetChanged();
        }
    }
    // endregion

    public void playVideos(List<VideoInfo> videos, int currentPlayIndex, int mode) {
        // An empty list does nothing. Mode 0 opens the full-screen player; any other mode uses a
        // float window.
        if (SizeUtils.sizeOf(videos) > 0) {
            playParams.setPlayList(videos);
            playParams.setLaunchFromThird(false);
            playParams.setCurrentPlayIndex(currentPlayIndex);
            if (mode != 0) {
                // The stored preference plus one is the window limit: the default of 0 allows one
                // window. At the limit, no new window opens and the top window's play parameters
                // are replaced instead.
                int maxFloatWindows = PreferenceProvider.getInstance().getDefaultPrefs().getInt("floatwindows_number", 0) + 1;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (FloatWindowManager.getInstance().getFloatViewCount() < maxFloatWindows) {
                        FloatWindowManager.getInstance().showFloatWindow(getContext(), playParams);
                    } else {
                        if (FloatWindowManager.getInstance().getTopFloatView() != null) {
                            FloatWindowManager.getInstance().getTopFloatView().updatePlayParam(playParams);
                        }
                    }
                } else {
                    // From Android M on, a missing overlay permission hands playParams to the
                    // presenter's permission request instead of opening a window.
                    if (!((VideoListIndexPresenter) getPresenter()).hasFloatPermission()) {
                        ((VideoListIndexPresenter) getPresenter()).requestFloatPermission(getActivity(), playParams);
                    } else {
                        if (FloatWindowManager.getInstance().getFloatViewCount() < maxFloatWindows) {
                            FloatWindowManager.getInstance().showFloatWindow(getContext(), playParams);
                        } else {
                            if (FloatWindowManager.getInstance().getTopFloatView() != null) {
                                FloatWindowManager.getInstance().getTopFloatView().updatePlayParam(playParams);
                            }
                        }
                    }
                }
            } else {
                ActivityLauncher.openVideo(getContext(), playParams);
            }
        }
    }

    private void showVideoInfo() {
        SpannableStringBuilder videoInfoText = new SpannableStringBuilder();
        List<VideoInfo> selectedVideos = getSelectedVideos();
        // When more than one item is selected, sizes are summed and a two-line text is built with
        // the count and total size colored; a single item gets its text from AppExitManager. The
        // presenter receives a null video together with this text.
        if (SizeUtils.sizeOf(selectedVideos) > 0) {
            if (selectedVideos.size() > 1) {
                long totalSize = 0;
                for (VideoInfo info : selectedVideos) {
                    totalSize += info.getSize();
                }
                SpannableString summarySizeText = new SpannableString(String.valueOf(selectedVideos.size()));
                SpannableString totalSizeText = new SpannableString(FormatUtils.formatFileSize(totalSize));
                summarySizeText.setSpan(new ForegroundColorSpan(0xFF10BCC9), 0, summarySizeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                totalSizeText.setSpan(new ForegroundColorSpan(0xFF10BCC9), 0, totalSizeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                videoInfoText.append(getContext().getString(R.string.media_info_include_file_perfix))
                        .append(" ").append(summarySizeText).append(" ").append(getContext().getString(R.string.media_info_include_file_afterfix)).append("\n")
                        .append(getContext().getString(R.string.media_info_total_size)).append(" ").append(totalSizeText);
            } else {
                videoInfoText.append(AppExitManager.getInstance().buildVideoInfoText(getContext(), selectedVideos.get(0)));
            }
        }

        ((VideoListIndexPresenter) getPresenter()).showVideoInfo(null, videoInfoText);
    }

    private void markLastPlay(long videoID) {
        // Items whose id equals videoID are marked and all others unmarked, so only matching ids
        // are flagged after the call.
        if (adapter != null) {
            for (VideoInfo videoInfo : (List<VideoInfo>)(List)adapter.getItems()) {
                if (videoInfo.getId() == videoID) {
                    videoInfo.lastPlay = true;
                } else {
                    videoInfo.lastPlay = false;
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Looks for the item whose absolute path equals the stored play index and plays the whole
        // list full-screen from it; e.g. a match on the third item gives position 2. With no match
        // playback starts at 0, and an empty play index does nothing.
        String playIndex = PlaybackHelper.getPlayIndex();
        if (SizeUtils.sizeOf(playIndex) > 0 && adapter != null) {
            boolean matched = false;
            int idx = 0;
            for (VideoInfo videoInfo : (List<VideoInfo>)(List)adapter.getItems()) {
                if (playIndex.equals(videoInfo.getAbsPath())) {
                    matched = true;
                    break;
                }
                idx++;
            }
            int position = matched ? idx : 0;
            this.playVideos((List<VideoInfo>) (List)adapter.getItems(), position, 0);
        }

    }

    @Override
    public void onCountdown(int countdown) {
        // The countdown value is used directly as both the button margin and the list margin in
        // dp; onAdHidden instead applies 10 and 1.
        applyBottomBar(countdown, countdown);
    }

    @Override
    public void onAdHidden() {
        applyBottomBar(10, 1);
    }

    private void applyBottomBar(int fabMargin, int listMargin) {
        // Skipped until isReady() is true; any exception while resizing, such as an unexpected
        // activity or layout params type, is logged rather than thrown.
        try {
            if (isReady()) {
                ((LocalVideoActivity)getActivity()).setFabBottomMargin(fabMargin);
                if (mStateLayout != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mStateLayout.getLayoutParams();
                    params.bottomMargin = FormatUtils.dp2px((float) listMargin);
                    mStateLayout.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            Logger.error("CommonFragment", e);
        }
    }
}
