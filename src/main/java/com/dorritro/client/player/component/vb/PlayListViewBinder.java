/*
 * Renders each VideoInfo of the play list as a RecyclerView row with thumbnail, numbered title,
 * duration, resolution and size, and a hot tag. The row whose id equals playingId is highlighted
 * and shows its remaining time. createItemHolder inflates the row and binds its views through
 * ButterKnife, and bindItem fills it on every bind. Clicks on the delete, top and whole-row views
 * all go to the one listener with the holder's adapter position, so the listener must tell them
 * apart by the view passed. Touching down on the drag handle starts a drag through dragHelper.
 */
package com.dorritro.client.player.component.vb;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorritro.client.common.ui.widget.MarqueeTextView;
import com.dorritro.client.common.ui.widget.RoundImageView;
import com.dorritro.client.localvideo.vb.OnVideoItemListener;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.multitype.ItemViewBinder;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.TimeFormatUtils;
import com.dorritro.framework.utils.SpanUtils;
import com.missutm.bghyu.player.R;

/**
 * 播放列表
 */

public class PlayListViewBinder extends ItemViewBinder<VideoInfo, RecyclerView.ViewHolder> {

    /**
     * Receives every click from the row, top and delete views; when null, those clicks are
     * ignored.
     */
    public OnVideoItemListener listener;
    /**
     * Its startDrag is called on touch-down of a row's drag handle.
     */
    public ItemTouchHelper dragHelper;

    // 正在播放的id
    public  long playingId = -1;

    public PlayListViewBinder(OnVideoItemListener listener, ItemTouchHelper dragHelper) {
        this.listener = listener;
        this.dragHelper = dragHelper;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, VideoInfo item) {
        // The cast holds because onCreateViewHolder returns createItemHolder's PlayListHolder.
        bindItem((PlayListHolder) holder, item);
    }

    protected PlayListHolder createItemHolder(LayoutInflater inflater, ViewGroup container) {
        return new PlayListHolder(inflater.inflate(R.layout.item_play_list_content, container,false));
    }

    protected void bindItem(final PlayListHolder holder, VideoInfo item) {
        Glide.with(holder.itemView.getContext()).load(item.getImageUrl())
                .centerCrop().dontAnimate()//网络图片加载占位图
                .placeholder(R.drawable.default_live_drawable).into(holder.thumb);
        // Duration is in milliseconds and is cut to whole seconds before formatting, e.g. 90500 ms
        // becomes 90 s.
        String duration = TimeFormatUtils.formatTime((int)(item.getDuration()/1000L), false);//视频总长度
        String size = FormatUtils.formatFileSize(item.getSize());// 文件大小
        String resolution = FormatUtils.formatResolution(item.getVideoWidth(), item.getVideoHeight());
        String info = resolution + "  " + size;
        // Custom items drop the size from info, a duration of zero or less becomes a literal
        // placeholder, and a missing width or height empties the resolution.
        if(item.getCustom()){
            if(item.getDuration()<=0){
                duration = "unknow";
            }
            if(item.getVideoWidth()<=0||item.getVideoHeight()<=0){
                resolution = "";
            }
            info = resolution;
        }
        // trim removes the two-space gap when the resolution or the size text is empty.
        holder.fileInfo.setText(info.trim());
        holder.duration.setText(duration);
        if(item.getHot()){
            holder.hotTag.setVisibility(View.VISIBLE);
        }else{
            holder.hotTag.setVisibility(View.GONE);
        }
        // Both branches set colour, marquee and visibility because holders are recycled and would
        // otherwise keep another row's look.
        if(item.getId() == playingId){
            holder.fileName.setMarqueeEnable(true);
            holder.fileName.setTextColor(0xFF10BCC9);
            holder.fileInfo.setTextColor(0xFF10BCC9);
            holder.fileName.setSingleLine();
            // 显示剩余时长
            holder.remainDuration.setVisibility(View.VISIBLE);
            // Remaining time is duration minus last position; under 2500 ms the end message is
            // shown, e.g. 60000 - 58000 = 2000 counts as ended, while 60000 - 30000 shows 30 s
            // left.
            int remainMs = (int) (item.getDuration() - item.getLastPosition());
            if(remainMs<2500){
                holder.remainDuration.setText(holder.itemView.getContext().getString(R.string.info_play_end));
            }else{
                String remainDuration = TimeFormatUtils.formatTime(remainMs/1000, false);
                holder.remainDuration.setText(String.format(holder.itemView.getContext().getString(R.string.info_play_remain), remainDuration));
            }
        }else{
            holder.fileName.setMarqueeEnable(false);
            holder.fileName.setTextColor(0xFFFFFFFF);
            holder.fileInfo.setTextColor(0xff999999);
            // 隐藏剩余时长
            holder.remainDuration.setVisibility(View.GONE);
        }
        // Numbering is one-based: position 0 with name clip.mp4 gives "1.clip.mp4".
        String name = (holder.getAdapterPosition()+1)+"."+item.getName();
        CharSequence title = SpanUtils.highlightBeforeDot(name);
        holder.fileName.setText(title);

        //操作监听
        holder.ivDeleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    // The position is read at click time, not bind time, so it stays correct after
                    // rows move or are removed.
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
        holder.ivDrag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN starts the drag; returning false leaves the event to the view's
                // other handling.
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    dragHelper.startDrag(holder);
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the annotated fields
     * through the generated binding class.
     */
    static class PlayListHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.file_name)
        MarqueeTextView fileName;//文件名
        @BindView(R.id.file_info)
        TextView fileInfo;//分辨率 ｜ 文件大小
        @BindView(R.id.duration)
        TextView duration;//时长
        @BindView(R.id.thumb)
        RoundImageView thumb;//缩略图
        @BindView(R.id.iv_hot_tag)
        ImageView hotTag;
        @BindView(R.id.remain_duration)
        TextView remainDuration;//剩余播放时间
        @BindView(R.id.iv_top)
        ImageView ivTop;//置顶
        @BindView(R.id.iv_drag)
        ImageView ivDrag;//拖拽视图
        @BindView(R.id.iv_del)
        ImageView ivDeleted;//删除

        public PlayListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
