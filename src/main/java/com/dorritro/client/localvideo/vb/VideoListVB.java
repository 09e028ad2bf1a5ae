/*
 * Binds one video as a list row: a cropped Glide thumbnail, a separate duration label, a
 * resolution line, a hot tag, and a numbered title that an offset can shift. Text colors come from
 * theme attributes read once at construction, with fixed fallbacks, on top of the background
 * colors the base loads. The last played video gets highlighted single-line marquee text and a
 * remaining-time label. As in the grid binder, selection also toggles a thumbnail overlay.
 */
package com.dorritro.client.localvideo.vb;

import android.content.Context;
import android.content.res.TypedArray;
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

import org.apache.commons.lang3.ArrayUtils;

/**
 * video list item
 */

public class VideoListVB extends VideoBaseVB {
    /**
     * Subtracted from the adapter position when numbering; with an offset of 2, adapter position 2
     * is titled "1.".
     */
    private int positionOffset = 0;
    /**
     * These three defaults are kept if the context is null and restored if reading the theme
     * throws.
     */
    private int titleColor = 0xFF242424;
    private int subtitleColor = 0xFF999999;
    private int selectedTitleColor = 0xFF10BCC9;

    public VideoListVB(Context mContext, OnVideoItemListener listener) {
        super(mContext, listener);
        // Runs after the base constructor has already loaded the background colors from the same
        // context.
        loadTextColors(mContext);
    }


    protected VideoListVB.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recycle_list, parent, false);
        return new VideoListVB.ViewHolder(root);
    }

    protected void bindListItem(VideoListVB.ViewHolder holder, VideoInfo videoInfo) {
        Glide.with(holder.itemView.getContext())
                .load(videoInfo.getImageUrl())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.default_live_drawable)
                .into(holder.thumb);
        //视频时长
        String fileDuration = TimeFormatUtils.formatTime((int) (videoInfo.getDuration() / 1000), false);
        String fileSize = FormatUtils.formatFileSize(videoInfo.getSize());
        String resolution = FormatUtils.formatResolution(videoInfo.getVideoWidth(), videoInfo.getVideoHeight());
        String fileInfo = resolution + "  " + fileSize;
        // Custom videos show only the resolution, left empty when either dimension is
        // non-positive, and "unknow" replaces a non-positive duration. Other videos show
        // resolution and size together.
        if (videoInfo.getCustom()) {
            if (videoInfo.getDuration() <= 0) {
                fileDuration = "unknow";

            }
            if (videoInfo.getVideoWidth() <= 0
                    || videoInfo.getVideoHeight() <= 0) {
                resolution = "";
            }
        } else {
            resolution = fileInfo;
        }
        // trim removes the separator spaces left at an end when a formatted part is empty.
        holder.fileInfo.setText(resolution.trim());
        holder.duration.setText(fileDuration);
        if (videoInfo.getHot()) {
            holder.hotTag.setVisibility(View.VISIBLE);
        } else {
            holder.hotTag.setVisibility(View.GONE);
        }
        // The last played row gets one line with marquee on. The else branch restores two lines,
        // marquee off and the theme colors, because a reused holder may have shown that row
        // before.
        if (videoInfo.lastPlay) {
            holder.fileName.setMarqueeEnable(true);
            holder.fileName.setTextColor(selectedTitleColor);
            holder.fileInfo.setTextColor(selectedTitleColor);
            holder.fileName.setMaxLines(1);
            holder.fileName.setSingleLine();
            holder.remainDuration.setVisibility(View.VISIBLE);
            // Same rule as the grid cell. For example, 90000 - 88500 = 1500 shows info_play_end,
            // while 90000 - 45000 = 45000 is shown as 45 seconds remaining.
            int remain = (int) (videoInfo.getDuration() - videoInfo.getLastPosition());
            if (remain < 2500) {
                holder.remainDuration.setText(holder.itemView.getContext().getString(R.string.info_play_end));
            } else {
                String remainStr = TimeFormatUtils.formatTime(remain / 1000, false);
                holder.remainDuration.setText(String.format(holder.itemView.getContext().getString(R.string.info_play_remain), remainStr));
            }

        } else {
            holder.fileName.setMarqueeEnable(false);
            holder.fileName.setTextColor(titleColor);
            holder.fileInfo.setTextColor(subtitleColor);
            holder.fileName.setSingleLine(false);
            holder.fileName.setMaxLines(2);
            holder.remainDuration.setVisibility(View.GONE);
        }

        // For example, adapter position 5 with offset 2 and name "b.mkv" gives "4.b.mkv".
        String fileName = (holder.getAdapterPosition() - positionOffset + 1) + "." + videoInfo.getName();

        holder.fileName.setText(SpanUtils.highlightBeforeDot(fileName));
        updateCheckBoxVisibility(holder, videoInfo.showCheckBox);
        updateSelection(holder, videoInfo.selected);
        super.bindItemListeners(holder, videoInfo);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        VideoInfo info = (VideoInfo) item;
        VideoListVB.ViewHolder viewHolder = (VideoListVB.ViewHolder) holder;
        bindListItem(viewHolder, info);
    }

    /**
     * Redirects the base's updateSelection call in bindListItem so list rows also toggle the
     * overlay. A non-list holder makes the cast throw.
     */
    @Override
    public void updateSelection(VideoBaseVB.ViewHolder holder, boolean selected) {
        VideoListVB.ViewHolder viewHolder = (VideoListVB.ViewHolder) holder;
        updateListSelection(viewHolder, selected);
    }

    public void updateListSelection(VideoListVB.ViewHolder holder, boolean selected) {
        // The super call goes straight to the base method, so it does not recurse into the
        // override.
        super.updateSelection(holder, selected);
        if (selected) {
            holder.thumbAph.setVisibility(View.VISIBLE);
        } else {
            holder.thumbAph.setVisibility(View.GONE);
        }
    }

    /**
     * The offset is only read during binding, so rows already on screen keep their old numbers
     * until they are bound again.
     */
    public void setPositionOffset(int pos) {
        positionOffset = pos;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * indexOf finds each attribute's slot in the array, so list_title is 0, list_title_selected is
     * 1 and list_sub_title is 2, whatever order the colors are assigned in.
     */
    private void loadTextColors(Context mContext) {
        if (mContext != null) {
            try {
                final int[] attrs = new int[]{R.attr.list_title, R.attr.list_title_selected, R.attr.list_sub_title};
                TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs);
                titleColor = a.getColor(ArrayUtils.indexOf(attrs, R.attr.list_title), 0xFF242424);
                subtitleColor = a.getColor(ArrayUtils.indexOf(attrs, R.attr.list_sub_title), 0xFF999999);
                selectedTitleColor = a.getColor(ArrayUtils.indexOf(attrs, R.attr.list_title_selected), 0xFF10BCC9);
                a.recycle();
            } catch (Exception e) {
                titleColor = 0xFF242424;
                subtitleColor = 0xFF999999;
                selectedTitleColor = 0xFF10BCC9;

            }
        }
    }

    /**
     * Its fields match the grid holder plus a separate duration label. Binding still happens
     * through ButterKnife in the base constructor.
     */
    static class ViewHolder extends VideoBaseVB.ViewHolder {
        @BindView(R.id.file_name)
        MarqueeTextView fileName;
        @BindView(R.id.file_info)
        TextView fileInfo;
        @BindView(R.id.duration)
        TextView duration;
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
