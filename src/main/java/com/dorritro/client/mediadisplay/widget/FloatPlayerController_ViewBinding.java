/*
 * Fills each of the sixteen fields of a FloatPlayerController from a root view by resource id, and
 * clears them again in unbind(). It attaches no listeners, so the buttons get only references and
 * no click handling from this class. Each lookup throws if its id is missing or the widget found
 * has a different type. After such a failure, the fields assigned before it stay set and the rest
 * stay untouched.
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
import butterknife.internal.Utils;

import com.missutm.bghyu.player.R;

public class FloatPlayerController_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). unbind() uses a null here to reject a second call.
   */
  private FloatPlayerController target;

  public FloatPlayerController_ViewBinding(FloatPlayerController target, View source) {
    this.target = target;

    // Requires the video_view widget to be a VideoSurfaceView. The quoted string only names the
    // field in the exception text.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoSurfaceView.class);
    target.mContorlPanle = Utils.findRequiredViewAsType(source, R.id.float_control_info_panle, "field 'mContorlPanle'", LinearLayout.class);
    target.mCurrentPositionText = Utils.findRequiredViewAsType(source, R.id.float_time, "field 'mCurrentPositionText'", TextView.class);
    target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.float_speed_bar, "field 'mPlaySeekBar'", SeekBar.class);
    target.mLastBtn = Utils.findRequiredViewAsType(source, R.id.float_last, "field 'mLastBtn'", ImageView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.float_play_pause, "field 'mPlayBtn'", ImageView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.float_next, "field 'mNextBtn'", ImageView.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.float_switch, "field 'mSwitchBtn'", ImageView.class);
    target.mCloseBtn = Utils.findRequiredViewAsType(source, R.id.float_close, "field 'mCloseBtn'", ImageView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'mBackground'", ImageView.class);
    target.mPromptText = Utils.findRequiredViewAsType(source, R.id.float_notify_message, "field 'mPromptText'", TextView.class);
    target.mBufferingLayout = Utils.findRequiredViewAsType(source, R.id.float_loading, "field 'mBufferingLayout'", RelativeLayout.class);
    target.mBufferingPBar = Utils.findRequiredViewAsType(source, R.id.float_loading_bar, "field 'mBufferingPBar'", ProgressBar.class);
    target.mBufferingTextView = Utils.findRequiredViewAsType(source, R.id.float_loading_txt, "field 'mBufferingTextView'", TextView.class);
    target.mTimeTip = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'mTimeTip'", TextView.class);
    target.mPlayPBarTip = Utils.findRequiredViewAsType(source, R.id.speed_bar_tips, "field 'mPlayPBarTip'", SeekBar.class);
  }

  /**
   * Clears all sixteen target fields once. Calling it again throws IllegalStateException, because
   * target was already set to null.
   */
  @Override
  public void unbind() {
    FloatPlayerController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
