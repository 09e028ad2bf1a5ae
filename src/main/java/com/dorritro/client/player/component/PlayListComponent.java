/*
 * Shows the current player's playlist in a dialog fragment, lets the user reorder rows by dragging
 * or by a move-to-top button, and switches playback when a row is tapped. onViewReady builds a
 * MultiTypeAdapter over the local mPlayList and fills it from MediaPlayerManager's current
 * PlayList. Reordering changes only that local list. A tap on a plain row finds the item in the
 * player's own list, makes it current, and hands the new URL to the PlayerController component.
 * mBinder.playingId marks the playing row and is refreshed after each switch.
 */
package com.dorritro.client.player.component;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.dorritro.client.base.ui.fragment.BaseComponentFragment;
import com.dorritro.client.base.fragment.CountProvider;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.localvideo.vb.OnVideoItemListener;
import com.dorritro.client.localvideo.widget.ListDividerDecoration;
import com.dorritro.client.player.contract.PlayerComponent;
import com.dorritro.client.player.contract.PlayerController;
import com.dorritro.client.player.component.presenter.PlayListPresenter;
import com.dorritro.client.player.component.controls.PlayerGestureView;
import com.dorritro.client.player.component.vb.PlayListViewBinder;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.mediaplay.MediaPlayerManager;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.multitype.MultiTypeAdapter;
import com.missutm.bghyu.player.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayListComponent extends BaseComponentFragment implements CountProvider,
                                                                        OnVideoItemListener, PlayerComponent, PlayerGestureView
{
    @BindView(R.id.rv_play_list) RecyclerView mRvPlayList;
    private MultiTypeAdapter      mAdapter;
    /**
     * The same list object is passed to mAdapter.setItems, and setPlayList, onMove and the top
     * button all change it in place instead of replacing it.
     */
    private List<VideoInfo>       mPlayList = new ArrayList<>();
    private View                  rootView;
    /**
     * Created in onViewReady. setPlayList and onItemClick write its playingId, so both must run
     * after onViewReady.
     */
    private PlayListViewBinder    mBinder;
    /**
     * Only vertical drags are allowed and swiping is off. This helper is passed to
     * PlayListViewBinder and attached to the list in onViewReady.
     */
    ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback()
    {
        // Long-press dragging is off, so a drag starts only when code calls startDrag on this
        // helper, which PlayListViewBinder receives.
        @Override
        public boolean isLongPressDragEnabled()
        {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
        {
            //允许上下的拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //不允许左右滑动
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
        {
            // Moves the item by swapping it one slot at a time, so every item in between shifts by
            // one. For example, moving from 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), giving
            // [A,C,D,B].
            final int fromPosition = source.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            if(fromPosition < toPosition)
            {
                for(int i = fromPosition; i < toPosition; i++)
                {
                    Collections.swap(mPlayList, i, i + 1);
                }
            }
            else
            {
                for(int i = fromPosition; i > toPosition; i--)
                {
                    Collections.swap(mPlayList, i, i - 1);
                }
            }
            // A single move notification matches the one logical move made on the data, so only
            // that row animates.
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
        {
            //左右滑动的回调
        }
    });

    @Override
    protected BasePresenter createPresenter()
    {
        return createListPresenter();
    }

    @Override
    public View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.component_play_list, container, false);
        return rootView;
    }

    @Override
    public void onViewReady(final View view, final Bundle savedInstanceState)
    {
        super.onViewReady(view, savedInstanceState);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(VideoInfo.class, mBinder = new PlayListViewBinder(this, mItemTouchHelper));
        mRvPlayList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter.setItems(mPlayList);
        mRvPlayList.setAdapter(mAdapter);
        mRvPlayList.addItemDecoration(new ListDividerDecoration(getContext()));
        mItemTouchHelper.attachToRecyclerView(mRvPlayList);
        // With no current player the list stays empty. setPlayList is skipped because it
        // dereferences the player and its current video.
        if(getCurrentPlayer() != null)
        {
            setPlayList(getCurrentPlayer().getPlayList());
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // The window loses its title and dim, gets a transparent background, fills the screen and
        // anchors to the top right. requestWindowFeature has to come before the dialog's content
        // is set.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.common_color_transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);//设置窗口弹出动画
        //去除灰色蒙层
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // clear过后,应该重新设置大小
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
        dialog.getWindow().getAttributes();
        return dialog;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    protected PlayListPresenter createListPresenter()
    {
        return new PlayListPresenter();
    }

    @Override
    public int getCount2()
    {
        return 200;
    }

    /**
     * Precondition: onViewReady has run, and getCurrentPlayer() and its current VideoInfo are
     * non-null, because both are dereferenced here. A null playList throws from addAll.
     */
    public void setPlayList(List<VideoInfo> playList)
    {
        mPlayList.clear();
        mPlayList.addAll(playList);
        mBinder.playingId = getCurrentPlayer().getCurrentVideoInfo().getId();
        // A full refresh, because both the rows and the playing marker may have changed.
        mAdapter.notifyDataSetChanged();
    }

    public PlayList getCurrentPlayer()
    {
        // May return null; onViewReady checks for that.
        return MediaPlayerManager.getInstance().getPlayerState();
    }

    @Override
    public void onItemClick(final View view, final int position)
    {
        switch(view.getId())
        {
            case R.id.iv_drag:
                break;
            case R.id.iv_top:
                // Bubbles the tapped item up to index 0 with adjacent swaps and keeps the order of
                // the others. For example, position 2 in [A,B,C] gives [C,A,B].
                for(int i = position; i > 0; i--)
                {
                    Collections.swap(mPlayList, i, i - 1);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.iv_del:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                if(getComponents() != null)
                {
                    // Positions in mPlayList can differ from the player's list after reordering,
                    // so the item is looked up with indexOf, which relies on VideoInfo.equals,
                    // before it becomes the current index.
                    if(getComponents().getComponent(PlayerController.class) != null)
                    {
                        // The tapped item becomes the current one; its URL is getVideoCodec() for custom items.
                        getCurrentPlayer().setCurrentPlayIndex(getCurrentPlayer().getPlayList().indexOf(mPlayList.get(position)));
                        // The URL is read after the index changes, so the controller gets the
                        // newly selected item's URL.
                        getComponents().getComponent(PlayerController.class).setVideoUrl(getCurrentPlayer().getCurrentPlayUrl());
                        mBinder.playingId = getCurrentPlayer().getCurrentVideoInfo().getId();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemLongClick(final View view, final int position)
    {
    }
}
