/*
 * Looks up each widget of a floating player layout under a given root view, stores it in the
 * matching field of a FloatDisplayView, and attaches click listeners to five buttons that all
 * forward to the target's single onClick(View) method. The constructor does every lookup at once,
 * so a missing id or a wrong widget type throws during construction. unbind() nulls the target's
 * fields and detaches the five listeners, and it may run only once per binding.
 */
package com.dorritro.client.mediadisplay.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.android.player.IjkVideoView;
import com.missutm.bghyu.player.R;

public class FloatDisplayView_ViewBinding implements Unbinder {
  /**
   * The view whose fields are filled. It is set in the constructor and nulled by unbind(), which
   * relies on that null to reject a second call.
   */
  private FloatDisplayView target;

  /**
   * The five clickable views are kept in these fields only so unbind() can remove their listeners
   * after the target's own fields are cleared.
   */
  private View viewFloatLast;

  private View viewFloatPlayPause;

  private View viewFloatNext;

  private View viewFloatSwitch;

  private View viewFloatClose;

  public FloatDisplayView_ViewBinding(FloatDisplayView target, View source) {
    this.target = target;

    // Reused for each clickable widget. It holds the untyped lookup result so the listener goes
    // onto the same instance that is cast into the target field.
    View view;
    // findRequiredViewAsType throws if R.id.video_view is absent or is not an IjkVideoView. The
    // quoted text only names the field in that exception message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", IjkVideoView.class);
    target.mContorlPanle = Utils.findRequiredViewAsType(source, R.id.float_control_info_panle, "field 'mContorlPanle'", LinearLayout.class);
    target.mCurrentPositionText = Utils.findRequiredViewAsType(source, R.id.float_time, "field 'mCurrentPositionText'", TextView.class);
    target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.float_speed_bar, "field 'mPlaySeekBar'", SeekBar.class);
    // The plain lookup comes first and castView follows, because one View object must both fill
    // mLastBtn and receive the listener.
    view = Utils.findRequiredView(source, R.id.float_last, "field 'mLastBtn' and method 'onClick'");
    target.mLastBtn = Utils.castView(view, R.id.float_last, "field 'mLastBtn'", ImageView.class);
    viewFloatLast = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // then calls doClick. Each button passes its own View, so target.onClick can branch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_play_pause, "field 'mPlayBtn' and method 'onClick'");
    target.mPlayBtn = Utils.castView(view, R.id.float_play_pause, "field 'mPlayBtn'", ImageView.class);
    viewFloatPlayPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_next, "field 'mNextBtn' and method 'onClick'");
    target.mNextBtn = Utils.castView(view, R.id.float_next, "field 'mNextBtn'", ImageView.class);
    viewFloatNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_switch, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.float_switch, "field 'mSwitchBtn'", ImageView.class);
    viewFloatSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.float_close, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = Utils.castView(view, R.id.float_close, "field 'mCloseBtn'", ImageView.class);
    viewFloatClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining widgets are display-only. They are bound to fields but get no listener, so
    // unbind() has nothing to detach for them.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'mBackground'", ImageView.class);
    target.mPromptText = Utils.findRequiredViewAsType(source, R.id.float_notify_message, "field 'mPromptText'", TextView.class);
    target.mBufferingLayout = Utils.findRequiredViewAsType(source, R.id.float_loading, "field 'mBufferingLayout'", RelativeLayout.class);
    target.mBufferingPBar = Utils.findRequiredViewAsType(source, R.id.float_loading_bar, "field 'mBufferingPBar'", ProgressBar.class);
    target.mBufferingTextView = Utils.findRequiredViewAsType(source, R.id.float_loading_txt, "field 'mBufferingTextView'", TextView.class);
    target.mTimeTip = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'mTimeTip'", TextView.class);
    target.mPlayPBarTip = Utils.findRequiredViewAsType(source, R.id.speed_bar_tips, "field 'mPlayPBarTip'", SeekBar.class);
  }

  /**
   * Releases the binding exactly once. A second call finds target null and throws
   * IllegalStateException instead of touching the views again.
   */
  @Override
  public void unbind() {
    FloatDisplayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so the guard above rejects any later call even if the
    // clearing below fails.
    this.target = null;

    target.mVideoView = null;
    target.mContorlPanle = null;
    target.mCurrentPositionText = null;
    target.mPlaySeekBar = null;
    target.mLastBtn = null;
    target.mPlayBtn = null;
    target.mNextBtn = null;
    target.mSwitchBtn = null;
    target.mCloseBtn = null;
    target.mBackground = null;
    target.mPromptText = null;
    target.mBufferingLayout = null;
    target.mBufferingPBar = null;
    target.mBufferingTextView = null;
    target.mTimeTip = null;
    target.mPlayPBarTip = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // target, so clicks after unbind no longer reach onClick.
    viewFloatLast.setOnClickListener(null);
    viewFloatLast = null;
    viewFloatPlayPause.setOnClickListener(null);
    viewFloatPlayPause = null;
    viewFloatNext.setOnClickListener(null);
    viewFloatNext = null;
    viewFloatSwitch.setOnClickListener(null);
    viewFloatSwitch = null;
    viewFloatClose.setOnClickListener(null);
    viewFloatClose = null;
  }
}
