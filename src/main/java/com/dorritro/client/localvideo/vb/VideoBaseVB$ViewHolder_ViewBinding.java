/*
 * Binds the shared row views of VideoBaseVB.ViewHolder by id from the inflated item view and
 * clears them again on unbind. The grid, list and directory bindings extend it, calling its
 * constructor first and its unbind last.
 */
package com.dorritro.client.localvideo.vb;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.missutm.bghyu.player.R;

public class VideoBaseVB$ViewHolder_ViewBinding implements Unbinder {
  private VideoBaseVB.ViewHolder target;

  public VideoBaseVB$ViewHolder_ViewBinding(VideoBaseVB.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks that id, so every item layout must contain
    // all six.
    target.deleteVideo = Utils.findRequiredView(source, R.id.ll_delete_video, "field 'deleteVideo'");
    target.playVideo = Utils.findRequiredView(source, R.id.ll_play_video, "field 'playVideo'");
    target.renameVideo = Utils.findRequiredView(source, R.id.ll_rename_video, "field 'renameVideo'");
    target.videoDetail = Utils.findRequiredView(source, R.id.ll_video_detail, "field 'videoDetail'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checked_box, "field 'checkBox'", CheckBox.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  public void unbind() {
    VideoBaseVB.ViewHolder target = this.target;
    // A second unbind on the same instance fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteVideo = null;
    target.playVideo = null;
    target.renameVideo = null;
    target.videoDetail = null;
    target.checkBox = null;
    target.container = null;
  }
}
