/*
 * Holds public references to the widgets of a floating player layout, each tied by @BindView to a
 * resource id so a binding object can fill them from a root view. It declares no behavior and no
 * click handlers. The fields are null until bound and are set back to null when that binding is
 * cleared.
 */
package com.dorritro.client.mediadisplay.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.missutm.bghyu.player.R;

public class FloatPlayerController {
  @BindView(R.id.video_view)
  public VideoSurfaceView mVideoView;
  @BindView(R.id.float_control_info_panle)
  public LinearLayout mContorlPanle;
  @BindView(R.id.float_time)
  public TextView mCurrentPositionText;
  @BindView(R.id.float_speed_bar)
  public SeekBar mPlaySeekBar;
  @BindView(R.id.float_last)
  public ImageView mLastBtn;
  @BindView(R.id.float_play_pause)
  public ImageView mPlayBtn;
  @BindView(R.id.float_next)
  public ImageView mNextBtn;
  @BindView(R.id.float_switch)
  public ImageView mSwitchBtn;
  @BindView(R.id.float_close)
  public ImageView mCloseBtn;
  @BindView(R.id.video_bg)
  public ImageView mBackground;

  @BindView(R.id.float_notify_message)
  public TextView mPromptText;

  @BindView(R.id.float_loading)
  public RelativeLayout mBufferingLayout;
  @BindView(R.id.float_loading_bar)
  public ProgressBar mBufferingPBar;
  @BindView(R.id.float_loading_txt)
  public TextView mBufferingTextView;
  @BindView(R.id.time_tip)
  public TextView mTimeTip;
  @BindView(R.id.speed_bar_tips)
  public SeekBar mPlayPBarTip;
}
