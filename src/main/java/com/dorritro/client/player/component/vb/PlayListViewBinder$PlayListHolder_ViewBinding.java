/*
 * Fills a play-list holder's view fields from an inflated row and clears them again. The
 * constructor looks up each id under source and stores the typed view in the holder's matching
 * field. unbind nulls the same nine fields and drops its own target reference, so it can succeed
 * only once per binding.
 */
package com.dorritro.client.player.component.vb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.client.common.ui.widget.MarqueeTextView;
import com.dorritro.client.common.ui.widget.RoundImageView;
import com.missutm.bghyu.player.R;

public class PlayListViewBinder$PlayListHolder_ViewBinding implements Unbinder {
  private PlayListViewBinder.PlayListHolder target;

  public PlayListViewBinder$PlayListHolder_ViewBinding(PlayListViewBinder.PlayListHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or its view is not of the given class,
    // and the quoted field name appears in that error.
    target.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", MarqueeTextView.class);
    target.fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info, "field 'fileInfo'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", RoundImageView.class);
    target.hotTag = Utils.findRequiredViewAsType(source, R.id.iv_hot_tag, "field 'hotTag'", ImageView.class);
    target.remainDuration = Utils.findRequiredViewAsType(source, R.id.remain_duration, "field 'remainDuration'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", ImageView.class);
    target.ivDeleted = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDeleted'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayListViewBinder.PlayListHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileName = null;
    target.fileInfo = null;
    target.duration = null;
    target.thumb = null;
    target.hotTag = null;
    target.remainDuration = null;
    target.ivTop = null;
    target.ivDrag = null;
    target.ivDeleted = null;
  }
}
