/*
 * Binds one video as a grid cell: a numbered title, a Glide thumbnail, a duration-and-size line
 * and a hot tag. The last played video also gets highlighted text and a remaining-time label.
 * Selection is extended so the selected state also shows a thumbnail overlay. Like the directory
 * binder, it extends the raw base type and casts the holder and item.
 */
package com.dorritro.client.localvideo.vb;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorritro.client.common.ui.widget.MarqueeTextView;
import com.dorritro.client.common.ui.widget.RoundImageView;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.TimeFormatUtils;
import com.dorritro.framework.utils.SpanUtils;
import com.missutm.bghyu.player.R;

/**
 * grid item
 */

public class VideoGridVB extends VideoBaseVB {

    public VideoGridVB(Context mContext, OnVideoItemListener listener) {
        super(mContext, listener);
    }

    protected VideoGridVB.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recycle_grid, parent, false);
        return new VideoGridVB.ViewHolder(root);
    }

    protected void bindGridItem(VideoGridVB.ViewHolder holder, VideoInfo videoInfo) {
        // Numbering uses the live adapter position: position 0 with name "a.mp4" gives "1.a.mp4".
        String fileName = (holder.getAdapterPosition() + 1) + "." + videoInfo.getName();
        holder.fileName.setText(SpanUtils.highlightBeforeDot(fileName));
        // dontAnimate skips Glide's transition, and the placeholder shows until the image loads
        // into the reused cell.
        Glide.with(holder.itemView.getContext())
                .load(videoInfo.getImageUrl())
                .dontAnimate()
                .placeholder(R.drawable.default_live_drawable)
                .into(holder.thumb);
        // Dividing by 1000 before the int cast turns 125000 into 125 for formatTime.
        String fileDuration = TimeFormatUtils.formatTime((int) (videoInfo.getDuration() / 1000), false);
        String fileSize = FormatUtils.formatFileSize(videoInfo.getSize());
        String fileInfo = fileDuration + "  " + fileSize;
        if (videoInfo.getCustom()) {
            if (videoInfo.getDuration() <= 0) {


            }
        } else {

        }
        // trim removes the separator spaces left at an end when either formatted part is empty.
        holder.fileInfo.setText(fileInfo.trim());
        if (videoInfo.getHot()) {
            holder.hotTag.setVisibility(View.VISIBLE);
        } else {
            holder.hotTag.setVisibility(View.GONE);
        }
        // Every style set in this branch is undone in the else branch, because a recycled cell may
        // have shown the last played video before.
        if (videoInfo.lastPlay) {
            holder.fileName.setMarqueeEnable(true);
            holder.fileName.setTextColor(0xFF10BCC9);
            holder.fileInfo.setTextColor(0xFF10BCC9);
            holder.remainDuration.setVisibility(View.VISIBLE);
            // Under 2500 remaining counts as finished. For example, 60000 - 58000 = 2000 shows
            // info_play_end, while 60000 - 30000 = 30000 becomes 30 seconds inserted into
            // info_play_remain. A position past the duration gives a negative value and also shows
            // the end text.
            int remain = (int) (videoInfo.getDuration() - videoInfo.getLastPosition());

            if (remain < 2500) {
                holder.remainDuration.setText(holder.itemView.getContext().getString(R.string.info_play_end));
            } else {
                String remainStr = TimeFormatUtils.formatTime(remain / 1000, false);
                holder.remainDuration.setText(String.format(holder.itemView.getContext().getString(R.string.info_play_remain), remainStr));
            }

        } else {
            holder.fileName.setMarqueeEnable(false);
            holder.fileName.setTextColor(Color.BLACK);
            holder.fileInfo.setTextColor(0xFF999999);
            holder.remainDuration.setVisibility(View.GONE);

        }
        updateCheckBoxVisibility(holder, videoInfo.showCheckBox);
        updateSelection(holder, videoInfo.selected);
        super.bindItemListeners(holder, videoInfo);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        VideoInfo info = (VideoInfo) item;
        VideoGridVB.ViewHolder viewHolder = (VideoGridVB.ViewHolder) holder;
        bindGridItem(viewHolder, info);
    }

    /**
     * Overriding here makes the base's updateSelection call in bindGridItem also toggle the
     * overlay. The holder must be a grid holder, or the cast throws.
     */
    @Override
    public void updateSelection(VideoBaseVB.ViewHolder holder, boolean selected) {
        VideoGridVB.ViewHolder viewHolder = (VideoGridVB.ViewHolder) holder;
        updateGridSelection(viewHolder, selected);
    }

    public void updateGridSelection(VideoGridVB.ViewHolder holder, boolean selected) {
        // A super call is dispatched statically, so it reaches the base behavior without looping
        // back into the override above.
        super.updateSelection(holder, selected);
        if (selected) {
            holder.thumbAph.setVisibility(View.VISIBLE);
        } else {
            holder.thumbAph.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    static class ViewHolder extends VideoBaseVB.ViewHolder {
        @BindView(R.id.file_name)
        MarqueeTextView fileName;
        @BindView(R.id.file_info)
        TextView fileInfo;
        @BindView(R.id.thumb)
        RoundImageView thumb;
        @BindView(R.id.iv_hot_tag)
        ImageView hotTag;
        @BindView(R.id.remain_duration)
        TextView remainDuration;
        @BindView(R.id.thumb_aph)
        View thumbAph;


        ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
