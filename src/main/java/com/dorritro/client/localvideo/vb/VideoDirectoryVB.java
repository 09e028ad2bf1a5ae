/*
 * Binds a folder row. It shows the last path segment as the name, the video count with a localized
 * unit, a nine-grid thumbnail built from each contained video's image URL, and a hot tag when any
 * contained video is hot. It then applies checkbox, selection and click wiring from the base.
 * Because it extends the raw base type, the item and holder arrive as Object and
 * RecyclerView.ViewHolder and are cast here.
 */
package com.dorritro.client.localvideo.vb;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorritro.client.common.ui.widget.nineGridImageView.LQRNineGridImageView;
import com.dorritro.core.localvideo.bean.VideoDriInfo;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.utils.SizeUtils;
import com.missutm.bghyu.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * video directory
 * 视频文件目录
 */

public class VideoDirectoryVB extends VideoBaseVB {


    public VideoDirectoryVB(Context mContext, OnVideoItemListener listener) {
        super(mContext, listener);
    }


    protected VideoDirectoryVB.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recycle_dir, parent, false);
        return new VideoDirectoryVB.ViewHolder(root);
    }

    /**
     * The name is the text after the last slash: "/sdcard/Movies" gives index 7 and "Movies". A
     * path with no slash gives -1 + 1 = 0, which is the whole path.
     */
    protected void bindDirectory(VideoDirectoryVB.ViewHolder holder, VideoDriInfo driInfo) {
        int index = driInfo.path.lastIndexOf("/");
        holder.dirName.setText(driInfo.path.substring(index + 1));
        String videoUnit = holder.itemView.getContext().getString(R.string.info_video);
        // For a count of 12 this shows "12 " followed by the info_video string.
        holder.fileCount.setText(driInfo.count + " " + videoUnit);
        boolean newVideo = false;
        // With an empty list no video is hot, so the tag is hidden.
        if (SizeUtils.sizeOf(driInfo.videoInfoList) > 0) {
            List<String> urls = new ArrayList<>();
            for (VideoInfo videoInfo : driInfo.videoInfoList) {
                urls.add(videoInfo.getImageUrl());
                // One hot video is enough to show the tag, but the loop keeps going because every
                // URL is still needed for the thumbnail grid.
                if (videoInfo.getHot()) {
                    newVideo = true;
                }
            }

            holder.thumb.setImagesData(urls);
            if (newVideo) {
                holder.hotTag.setVisibility(View.VISIBLE);
            } else {
                holder.hotTag.setVisibility(View.GONE);
            }

        } else {
            holder.hotTag.setVisibility(View.GONE);
        }
        updateCheckBoxVisibility(holder, driInfo.showCheckBox);
        updateSelection(holder, driInfo.selected);
        super.bindItemListeners(holder, driInfo);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Throws ClassCastException if this binder is registered for anything other than
        // VideoDriInfo items.
        VideoDriInfo driInfo = (VideoDriInfo) item;
        VideoDirectoryVB.ViewHolder viewHolder = (VideoDirectoryVB.ViewHolder) holder;
        bindDirectory(viewHolder, driInfo);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    static class ViewHolder extends VideoBaseVB.ViewHolder {
        @BindView(R.id.dir_name)
        TextView dirName;
        @BindView(R.id.file_count)
        TextView fileCount;
        @BindView(R.id.iv_hot_tag)
        ImageView hotTag;
        @BindView(R.id.thumb)
        LQRNineGridImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
