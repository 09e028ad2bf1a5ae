/*
 * Fills the directory row's name, count, hot tag and nine-grid thumbnail fields on top of the
 * shared row views, and clears its own fields before handing off to the base unbind.
 */
package com.dorritro.client.localvideo.vb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorritro.client.common.ui.widget.nineGridImageView.LQRNineGridImageView;
import com.missutm.bghyu.player.R;

public class VideoDirectoryVB$ViewHolder_ViewBinding extends VideoBaseVB$ViewHolder_ViewBinding {
  private VideoDirectoryVB.ViewHolder target2;

  public VideoDirectoryVB$ViewHolder_ViewBinding(VideoDirectoryVB.ViewHolder target2,
      View source) {
    // The base constructor binds the shared views and checkbox first, so a missing shared id fails
    // before the directory ids are looked up.
    super(target2, source);
    this.target2 = target2;

    target2.dirName = Utils.findRequiredViewAsType(source, R.id.dir_name, "field 'dirName'", TextView.class);
    target2.fileCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'fileCount'", TextView.class);
    target2.hotTag = Utils.findRequiredViewAsType(source, R.id.iv_hot_tag, "field 'hotTag'", ImageView.class);
    target2.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", LQRNineGridImageView.class);
  }

  @Override
  public void unbind() {
    VideoDirectoryVB.ViewHolder target2 = this.target2;
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.dirName = null;
    target2.fileCount = null;
    target2.hotTag = null;
    target2.thumb = null;

    // The base keeps its own target reference and cleared check, so the shared fields are nulled
    // only by delegating here.
    super.unbind();
  }
}
