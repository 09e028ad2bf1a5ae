/*
 * Adds the grid row's name, info, thumbnail, hot tag, remaining-time label and selection overlay
 * to the base holder's shared bindings. It clears them before delegating the shared fields to the
 * base unbind.
 */
package com.dorritro.client.localvideo.vb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorritro.client.common.ui.widget.MarqueeTextView;
import com.dorritro.client.common.ui.widget.RoundImageView;
import com.missutm.bghyu.player.R;

public class VideoGridVB$ViewHolder_ViewBinding extends VideoBaseVB$ViewHolder_ViewBinding {
  private VideoGridVB.ViewHolder target3;

  public VideoGridVB$ViewHolder_ViewBinding(VideoGridVB.ViewHolder target3, View source) {
    // The base constructor binds the shared views first, so the checkbox and container exist
    // before these lookups.
    super(target3, source);
    this.target3 = target3;

    target3.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", MarqueeTextView.class);
    target3.fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info, "field 'fileInfo'", TextView.class);
    target3.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", RoundImageView.class);
    target3.hotTag = Utils.findRequiredViewAsType(source, R.id.iv_hot_tag, "field 'hotTag'", ImageView.class);
    target3.remainDuration = Utils.findRequiredViewAsType(source, R.id.remain_duration, "field 'remainDuration'", TextView.class);
    // The overlay is bound as a plain View because only its visibility is changed.
    target3.thumbAph = Utils.findRequiredView(source, R.id.thumb_aph, "field 'thumbAph'");
  }

  @Override
  public void unbind() {
    VideoGridVB.ViewHolder target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target3.fileName = null;
    target3.fileInfo = null;
    target3.thumb = null;
    target3.hotTag = null;
    target3.remainDuration = null;
    target3.thumbAph = null;

    // The base keeps its own target reference, so it must be told to unbind before the shared
    // fields are nulled.
    super.unbind();
  }
}
