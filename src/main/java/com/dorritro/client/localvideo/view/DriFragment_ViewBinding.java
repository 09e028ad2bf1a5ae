/*
 * Wires a DriFragment's view fields to views looked up by id inside a source view, and clears them
 * again. The constructor fills all four fields at once; unbind nulls them and drops the target, so
 * each binding can be unbound only once.
 */
package com.dorritro.client.localvideo.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorritro.client.common.ui.SimpleStateLayout;
import com.missutm.bghyu.player.R;

public class DriFragment_ViewBinding implements Unbinder {
  private DriFragment target;

  public DriFragment_ViewBinding(DriFragment target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails when the id is missing or the
    // view is not of the given class, and the quoted field name goes into that failure message.
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", SimpleStateLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIndicatorText =  Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndicatorText'", TextView.class) ;
  }

  @Override public void unbind() {
    DriFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateLayout = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mIndicatorText = null;
  }
}
