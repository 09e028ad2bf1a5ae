/*
 * Adds the list row's name, resolution line, duration, thumbnail, hot tag, remaining-time label
 * and selection overlay to the base holder's shared bindings. It clears them before passing
 * control to the base unbind.
 */
package com.dorritro.client.localvideo.vb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorritro.client.common.ui.widget.MarqueeTextView;
import com.dorritro.client.common.ui.widget.RoundImageView;
import com.missutm.bghyu.player.R;

public class VideoListVB$ViewHolder_ViewBinding extends VideoBaseVB$ViewHolder_ViewBinding {
  private VideoListVB.ViewHolder target4;

  public VideoListVB$ViewHolder_ViewBinding(VideoListVB.ViewHolder target4, View source) {
    // The base constructor runs first and binds the shared action views, checkbox and container.
    super(target4, source);
    this.target4 = target4;

    target4.fileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'fileName'", MarqueeTextView.class);
    target4.fileInfo = Utils.findRequiredViewAsType(source, R.id.file_info, "field 'fileInfo'", TextView.class);
    // The duration label is looked up only here; the grid binding has no such field.
    target4.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target4.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", RoundImageView.class);
    target4.hotTag = Utils.findRequiredViewAsType(source, R.id.iv_hot_tag, "field 'hotTag'", ImageView.class);
    target4.remainDuration = Utils.findRequiredViewAsType(source, R.id.remain_duration, "field 'remainDuration'", TextView.class);
    target4.thumbAph = Utils.findRequiredView(source, R.id.thumb_aph, "field 'thumbAph'");
  }

  @Override
  public void unbind() {
    VideoListVB.ViewHolder target4 = this.target4;
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before the fields makes a repeated unbind fail at the check above.
    this.target4 = null;

    target4.fileName = null;
    target4.fileInfo = null;
    target4.duration = null;
    target4.thumb = null;
    target4.hotTag = null;
    target4.remainDuration = null;
    target4.thumbAph = null;

    // The base holds a separate target reference, so the shared fields are cleared only through
    // this call.
    super.unbind();
  }
}
