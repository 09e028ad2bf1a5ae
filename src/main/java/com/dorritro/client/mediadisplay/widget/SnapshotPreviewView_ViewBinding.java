/*
 * Binds the preview image and its two buttons from a root view into a SnapshotPreviewView, and
 * routes clicks on close and save to the target's onClick, which branches on the view id. The two
 * clickable views are also kept privately, so unbind() can detach their listeners after nulling
 * the target's fields. unbind() works once and throws on a second call.
 */
package com.dorritro.client.mediadisplay.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.missutm.bghyu.player.R;

public class SnapshotPreviewView_ViewBinding implements Unbinder {
  private SnapshotPreviewView target;

  private View viewSnapshotClose;

  private View viewSnapshotSave;

  public SnapshotPreviewView_ViewBinding(final SnapshotPreviewView target, View source) {
    this.target = target;

    View view;
    target.mVideoSnapshotImg = Utils.findRequiredViewAsType(source, R.id.snapshot_img, "field 'mVideoSnapshotImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.snapshot_close, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = Utils.castView(view, R.id.snapshot_close, "field 'mCloseBtn'", ImageView.class);
    viewSnapshotClose = view;
    // Debounced, so a quick second tap that arrives before the first is handled never reaches
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.snapshot_save, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.snapshot_save, "field 'mSaveBtn'", ImageView.class);
    viewSnapshotSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SnapshotPreviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoSnapshotImg = null;
    target.mCloseBtn = null;
    target.mSaveBtn = null;

    viewSnapshotClose.setOnClickListener(null);
    viewSnapshotClose = null;
    viewSnapshotSave.setOnClickListener(null);
    viewSnapshotSave = null;
  }
}
