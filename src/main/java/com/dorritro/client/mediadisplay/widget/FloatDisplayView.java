/*
 * A floating, draggable and pinch-resizable video window that plays a play list in a WindowManager
 * overlay. startPlayer stores the window manager and layout params, copies the list, wires the
 * player listeners and starts the current URL through playUrl. When the player reports ready,
 * onPrepared sizes the window to the video's aspect ratio, may resume a saved position and starts
 * a one-second progress loop on mHandler. Touches on the view drag or scale the window or toggle
 * the controls, and every layout change is pushed through updateWindowLayout and saved.
 * closeFloatWindow saves the position and index, stops playback, clears pending messages and
 * detaches the view.
 */
package com.dorritro.client.mediadisplay.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorritro.android.player.IjkVideoView;
import com.dorritro.client.common.utils.ActivityLauncher;
import com.dorritro.client.mediadisplay.FloatWindowManager;
import com.dorritro.client.mediadisplay.helper.FloatWindowLayouts;
import com.dorritro.client.mediadisplay.helper.PlaybackHelper;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.OrientationHelper;
import com.dorritro.framework.utils.ScreenUtils;
import com.dorritro.framework.utils.TimeFormatUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FloatDisplayView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener,
    View.OnClickListener,
    IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
IMediaPlayer.OnVideoSizeChangedListener {

  private final static String TAG = FloatDisplayView.class.getSimpleName();

  protected Context mAppContext;


  /**
   * Media duration in milliseconds, set in onPrepared; while it is 0, position and progress
   * conversions yield 0 or are skipped.
   */
  private long mDuration;
  private long mCurrentPosition;//ms
  /**
   * Formatted duration, refreshed in onPrepared and appended after "/" in the time label.
   */
  private String mDurationText = "00:00";
  /**
   * Read from the "play_end_action" preference: 0 closes the window on completion, 1 advances to
   * the next entry and wraps from last to first, 2 replays the current entry.
   */
  private int mPlayEndAction = 0;
  /**
   * Width divided by height of the window; a value of 0 or less means no ratio is known yet, and a
   * positive value makes saveWindowSize store the width.
   */
  private float mWidthHeightRatio;
  /**
   * When true together with a positive ratio, onPrepared keeps the current window size; it is
   * cleared whenever the video changes so the new video is measured again.
   */
  private boolean mRatioInitialized;
  /**
   * 当前窗口宽高
   */
  private int mWindowWidth, mWindowHeight;

  /**
   * Ratio of the pinched width to the base width mWindowWidth; it is only logged.
   */
  private float mWindowScale = 1;

  /**
   * 当前屏幕宽高
   */
  private int mScreenWidth, mScreenHeight;

  private float mTouchDownX;   // 触控坐标
  private float mTouchDownY;
  /**
   * Pinch spacing baseline; it moves to the current spacing only after a change of more than 10
   * px, so each scale step needs a fresh 10 px of finger movement.
   */
  private float mLastPinchDistance = 1.0f;
  private float mCurrentPinchDistance = 1.0f;
  private int mTouchMode = TOUCH_MODE_NONE;// 触控模式
  private static final int TOUCH_MODE_NONE = 0;// 未触控
  private static final int TOUCH_MODE_DRAG_SINGLE = 1;// 点击拖动
  private static final int TOUCH_MODE_ZOOM = 2;// 双指缩放
  private float mRawX, mRawY;
  /**
   * True while the user drags the seek bar; it blocks updateProgress from overwriting the thumb
   * and stops the auto-hide of the controls.
   */
  private boolean isSeeking;

  /**
   * Private copy of the caller's list, filled by copyPlayParam; its current index drives every
   * play, save and navigation call.
   */
  public PlayList mPlayParam = new PlayList();
  public boolean mCanSeek = true;
  public boolean mCanPause = true;

  private WindowManager.LayoutParams mLayoutParams;
  private WindowManager mWindowManager;

  @BindView(R.id.video_view)
  public IjkVideoView mVideoView;
  @BindView(R.id.video_bg)
  public ImageView mBackground;
  @BindView(R.id.float_loading)
  public RelativeLayout mBufferingLayout;
  @BindView(R.id.float_loading_bar)
  public ProgressBar mBufferingPBar;
  @BindView(R.id.float_loading_txt)
  public TextView mBufferingTextView;

  @BindView(R.id.float_speed_bar)
  public SeekBar mPlaySeekBar;
  @BindView(R.id.speed_bar_tips)
  public SeekBar mPlayPBarTip;

  @BindView(R.id.float_play_pause)
  public ImageView mPlayBtn;
  @BindView(R.id.float_close)
  public ImageView mCloseBtn;
  @BindView(R.id.float_switch)
  public ImageView mSwitchBtn;
  @BindView(R.id.float_last)
  public ImageView mLastBtn;
  @BindView(R.id.float_next)
  public ImageView mNextBtn;

  @BindView(R.id.float_time)
  public TextView mCurrentPositionText;


  @BindView(R.id.float_control_info_panle)
  public LinearLayout mContorlPanle;

  @BindView(R.id.float_notify_message)
  public TextView mPromptText;
  @BindView(R.id.time_tip)
  public TextView mTimeTip;

  private boolean mIsHttpUrl;


  private OrientationHelper mOrientationHelper;

  private static final int MSG_UPDATE_PROGRESS = 100;
  private static final int MSG_HIDE_CONTROLS = 102;
  private static final int MSG_HIDE_PROMPT_TEXT = 103;

  private static final int HIDE_CONTROLS_DELAY_MS = 5000;
  private static final int UPDATE_PROGRESS_INTERVAL_MS = 1000;
  private static final int HIDE_PROMPT_TEXT_DELAYED_MS = 2000;

  /**
   * MSG_UPDATE_PROGRESS posts itself again after each run, so the loop started in onPrepared lasts
   * until closeFloatWindow removes all messages.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message message) {
      switch (message.what) {
        case MSG_UPDATE_PROGRESS:
          updateProgress();
          mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_PROGRESS_INTERVAL_MS);
          break;
        case MSG_HIDE_CONTROLS:
          // Skipping the hide while seeking keeps the seek bar visible under the finger;
          // onStopTrackingTouch schedules a new hide.
          if (!isSeeking) {
            showControls(false);
          }
          break;
        case MSG_HIDE_PROMPT_TEXT:
          if (mPromptText != null) {
            mPromptText.setVisibility(View.GONE);
          }
          break;
      }
      super.handleMessage(message);
    }
  };

  public FloatDisplayView(Context context) {
    super(context);
    // The layout has to be inflated into this view before ButterKnife.bind so the bound ids exist.
    LayoutInflater.from(context).inflate(R.layout.layout_float_display_windows, this);
    ButterKnife.bind(this);

    mAppContext = context.getApplicationContext();


    // Screen size is captured once here and again on configuration changes; pinch limits and the
    // minimum-size check use it.
    mScreenWidth = ScreenUtils.getScreenWidth();
    mScreenHeight = ScreenUtils.getScreenHeight();
    mWidthHeightRatio = 0;
    mRatioInitialized = false;
  }

  /**
   * Pauses playback when the screen turns off and calls start when the user unlocks; the
   * registration is undone in closeFloatWindow.
   */
  public void initOrientationHelper() {
    mOrientationHelper = new OrientationHelper(mAppContext);
    mOrientationHelper.register(new OrientationHelper.OrientationCallback() {
      @Override
      public void onScreenOn() {
      }

      @Override
      public void onScreenOff() {
        if (mVideoView != null && mVideoView.isPlaying()) {
          mVideoView.pause();
        }
      }

      @Override
      public void onUserPresent() {
        if (mVideoView != null) {
          mVideoView.start();
        }
      }
    });
  }

  /**
   * Must be called before any touch or layout update, because mWindowManager and mLayoutParams are
   * first set here. Returns false and shows a toast when the list is empty; otherwise the seek
   * bars use a 0 to 1000 scale and the current URL starts. A ratio of 0 or more marks the ratio as
   * set, but onPrepared still measures the video when the ratio is not positive.
   */
  public boolean startPlayer(WindowManager windowManager,
      WindowManager.LayoutParams layoutParams,
      PlayList param,
      float widthHeightRatio) {
    boolean isPlay = true;
    Logger.info(TAG, " intPlayer play total=" + (param == null ? 0 : param.getPlayListCount()) + " ratio="
        + widthHeightRatio);
    mWindowManager = windowManager;
    mLayoutParams = layoutParams;
    copyPlayParam(param);
    mWidthHeightRatio = widthHeightRatio;

    if (mWidthHeightRatio >= 0) {
      mRatioInitialized = true;
    }

    if (mPlayParam != null && mPlayParam.getPlayListCount() > 0) {
      mPlaySeekBar.setMax(1000);
      mPlayPBarTip.setMax(1000);

      mPlayEndAction =
          PreferenceProvider.getInstance().getDefaultPrefs().getInt("play_end_action",
              0);
      updateNavButtons();

      mPlaySeekBar.setOnSeekBarChangeListener(this);
      mBackground.setVisibility(VISIBLE);
      initOrientationHelper();

      // listeners
      mVideoView.setOnPreparedListener(this);
      mVideoView.setOnCompletionListener(this);
      mVideoView.setOnErrorListener(this);
      mVideoView.setOnVideoSizeChangedListener(this);

      playUrl(mPlayParam.getCurrentPlayUrl());
      Logger.info(TAG, " intPlayer oK");
    } else {
      isPlay = false;
      Logger.error(TAG, " mPlayParam null");
      ToastUtils.showToast("param null");
    }

    return isPlay;
  }

  /**
   * The position from the last progress tick and the play index are saved before stopPlayback. All
   * handler messages are then removed so the progress loop stops. removeView is wrapped because
   * WindowManager throws when the view is not attached.
   */
  private void closeFloatWindow() {
    Logger.info(TAG, " closeFloatWindows");
    setLastPosition(mCurrentPosition);
    savePlayIndex();
    //unregiste
    FloatWindowManager.getInstance().removeFloatView(this);

    if (mVideoView != null) {
      mVideoView.stopPlayback();
    }
    mHandler.removeCallbacksAndMessages(null);

    try {
      if (mWindowManager != null) {
        mWindowManager.removeView(this);
      }
    } catch (Throwable t) {
      Logger.exception(TAG, t);
    }
    if (mOrientationHelper != null) {
      mOrientationHelper.unregister();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Logger.info(TAG, "onConfigurationChanged()..");
    // 屏幕宽高
    mScreenHeight = ScreenUtils.getScreenHeight();
    mScreenWidth = ScreenUtils.getScreenWidth();
    // After rotation the size is limited for the new screen, the position is turned, then kept on
    // screen, and the result is pushed and saved.
    FloatWindowLayouts.clampWindowSize(mLayoutParams, mWidthHeightRatio);
    FloatWindowLayouts.rotatePosition(mLayoutParams);
    FloatWindowLayouts.clampPositionToScreen(mLayoutParams);
    updateWindowLayout();
  }

  /**
   * The mode starts at NONE on each press. A second finger more than 10 px from the first switches
   * to ZOOM. A single finger that moves more than 10 px switches to DRAG_SINGLE. A release still
   * in NONE counts as a tap.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    float deltaX;
    float deltaY;

    mRawX = event.getRawX();
    mRawY = event.getRawY() - 25;// 坐标系原点位于系统状态栏之下，去掉状态栏的高度，将坐标系原点移到屏幕的左上角。

    switch (event.getAction() & MotionEvent.ACTION_MASK) {

      // 事件手指落下屏幕
      case MotionEvent.ACTION_DOWN:
        mTouchMode = TOUCH_MODE_NONE;

        mTouchDownX = event.getX();
        mTouchDownY = event.getY();

        break;
      // 两点触控
      case MotionEvent.ACTION_POINTER_DOWN:
        // If the spacing cannot be read, the exception is ignored and the touch mode stays as it
        // was.
        try {
          mLastPinchDistance = FormatUtils.getTouchSpacing(event);
          if (mLastPinchDistance > 10) {
            mTouchMode = TOUCH_MODE_ZOOM;
          }
        } catch (Throwable t) {
        }
        break;
      // 手指在移动，可能是单点拖动，也可能是双指缩放
      case MotionEvent.ACTION_MOVE:

        if (mTouchMode == TOUCH_MODE_ZOOM) {
          boolean isScal = false;
          try {
            // If the spacing cannot be read, this move event is skipped entirely.
            mCurrentPinchDistance = FormatUtils.getTouchSpacing(event);
          } catch (Throwable t) {
            break;
          }
          boolean canScal = true;
          float scaledWidth = mLayoutParams.width;
          // Each qualifying move grows the width by 5%, for example 600 to 630, with height 630 /
          // 1.6 = 393 at ratio 1.6. Once the width reaches the screen width, it is set to the
          // screen width minus 10 dp and the step is not pushed.
          if (mCurrentPinchDistance - mLastPinchDistance > 10.0f) {//放大
            if (scaledWidth < mScreenWidth) {
              scaledWidth *= 1.05f;
              isScal = true;
            } else {
              mLayoutParams.width = mScreenWidth - FormatUtils.dp2px(10.0f);
              canScal = false;
            }
            mLastPinchDistance = mCurrentPinchDistance;
            mWindowScale = scaledWidth / mWindowWidth;
          } else if (mCurrentPinchDistance - mLastPinchDistance < -10.0f) {//缩小
            // Shrinking stops once the shorter window side falls below a quarter of the shorter
            // screen side. Otherwise each step takes off 5% down to two thirds of mWindowWidth,
            // for example 900 gives a floor of 600. Hitting the floor writes that width without
            // pushing the layout.
            if (isAboveMinSize()) {
              if (scaledWidth > (mWindowWidth * 2) / 3) {
                isScal = true;
                scaledWidth *= 0.95f;
              } else {
                scaledWidth = (mWindowWidth * 2) / 3;
                isScal = true;
                mLayoutParams.width = (mWindowWidth * 2) / 3;
                canScal = false;
              }
              mLastPinchDistance = mCurrentPinchDistance;
              mWindowScale = scaledWidth / mWindowWidth;
            }
          }
          Logger.info(TAG, "mWindowScale= " + mWindowScale);
          if (isScal && canScal) {
            if (mContorlPanle.isShown()) {
              showControls(false);
            }
            // Height follows the width through the ratio, so the window keeps the video's shape.
            mLayoutParams.width = (int) scaledWidth;
            mLayoutParams.height = (int) (scaledWidth / mWidthHeightRatio);
            FloatWindowLayouts.clampPositionToScreen(mLayoutParams);
            updateWindowLayout();
          }
        } else {
          // Movement is measured from the press point in view coordinates, so small jitter under
          // 10 px still counts as a tap.
          deltaX = Math.abs(mTouchDownX - event.getX());
          deltaY = Math.abs(mTouchDownY - event.getY());
          if (deltaX > 10.0f || deltaY > 10.0f) {
            if (mContorlPanle.isShown()) {
              showControls(false);
            }
            // 单指拖动,跟随手指移动
            mLayoutParams.x = (int) (mRawX - mTouchDownX);
            mLayoutParams.y = (int) (mRawY - mTouchDownY);
            FloatWindowLayouts.clampPositionToScreen(mLayoutParams);
            updateWindowLayout();
            mTouchMode = TOUCH_MODE_DRAG_SINGLE;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (mTouchMode == TOUCH_MODE_NONE) {
          // 轻击，切换控制条和状态栏的显示、隐藏
          if (mContorlPanle.isShown()) { // 隐藏控制栏
            showControls(false);
          } else {// 显示控制栏
            // Any pending hide is removed first so the new 5-second timer starts from this tap.
            mHandler.removeMessages(MSG_HIDE_CONTROLS);
            showControls(true);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY_MS);
          }
        } else if (mTouchMode == TOUCH_MODE_DRAG_SINGLE) {
          // The final finger position is applied once more on release so the window ends exactly
          // where the finger lifted.
          mLayoutParams.x = (int) (mRawX - mTouchDownX);
          mLayoutParams.y = (int) (mRawY - mTouchDownY);
          FloatWindowLayouts.clampPositionToScreen(mLayoutParams);
          updateWindowLayout();
        }
        mTouchMode = TOUCH_MODE_NONE;
        mTouchDownX = mTouchDownY = 0;

        break;

      default:
        break;
    }

    // The superclass result is returned, so whether the event counts as consumed depends on
    // RelativeLayout.
    return super.onTouchEvent(event);
  }

  /**
   * The real seek happens only here, on release. It converts the 0 to 1000 progress into
   * milliseconds and restarts the auto-hide with the longer 8-second delay.
   */
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    Logger.info(TAG, "seekBar.onStopTrackingTouch()");
    if (mCanSeek) {
      seekTo(getProgressPosition(seekBar.getProgress())); // 此处才真正去调用MediaPlayer的seekTo
      resetHideControlsTimer();
    }
    isSeeking = false;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    Logger.info(TAG, "seekBar.onStartTrackingTouch()");
    // When seeking is not allowed, isSeeking stays false and the user sees a prompt for 2 seconds.
    if (mCanSeek) {
      isSeeking = true;
    } else {
      showPromptDelayed(getResources().getString(R.string.video_cannot_seek));
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // During a drag, only the time label is refreshed to the thumb's position; the seek itself
    // waits for release.
    if (isSeeking) {
      getProgressPosition(seekBar.getProgress());
    }
  }


  @Override
  @OnClick({ R.id.float_close, R.id.float_play_pause, R.id.float_last, R.id.float_next, R.id.float_switch })
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.float_close:
        closeFloatWindow();
        break;
      case R.id.float_play_pause:
        togglePlayPause();
        break;
      case R.id.float_last:
        playAdjacent(false);
        break;
      case R.id.float_next:
        playAdjacent(true);
        break;
      case R.id.float_switch:
        openMainPlayer();
        break;
    }
  }

  /**
   * Replaces any pending hide with one 8 seconds away, longer than the 5 seconds used after a tap.
   */
  private void resetHideControlsTimer() {
    mHandler.removeMessages(MSG_HIDE_CONTROLS);
    mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 8000L);
  }

  private void openMainPlayer() {
    // The window closes first, so the position and index are saved and this player is stopped
    // before the list is handed to ActivityLauncher.openVideo.
    closeFloatWindow();
    ActivityLauncher.openVideo(getContext(), mPlayParam);
  }

  /**
   * Converts a 0 to 1000 progress value to milliseconds and updates the time label; for example,
   * progress 250 with a 200000 ms duration gives 50000. It returns 0 while the duration is
   * unknown.
   */
  private long getProgressPosition(long progress) {
    long position = 0;
    if (mDuration > 0) {
      position = (long) ((1.0 * progress / 1000) * mDuration);
    }
    updateCurrentPositionText(position);
    return position;
  }

  private void togglePlayPause() {
    // The icon changes to "play" only if pausing is allowed; otherwise pauseVideo shows a toast
    // and playback continues.
    if (mVideoView.isPlaying()) {
      if (mCanPause) {
        mPlayBtn.setBackgroundResource(R.drawable.float_play_selector);
      }
      pauseVideo();
    } else {
      mPlayBtn.setBackgroundResource(R.drawable.float_pause_selector);
      mVideoView.start();
    }
  }

  /**
   * 播放上一个或下一个视频
   */
  public void playAdjacent(boolean isNext) {
    // The outgoing video's position and the index are saved before the index moves by one. The
    // first and last buttons are set unclickable at the ends of the list by updateNavButtons. The
    // ratio flag is cleared so the next onPrepared re-measures the window for the new video.
    setLastPosition(getCurrentPosition());
    savePlayIndex();
    int offset = isNext ? 1 : -1;
    mPlayParam.setCurrentPlayIndex(mPlayParam.getCurrentPlayIndex() + offset);
    playUrl(mPlayParam.getCurrentPlayUrl());
    mRatioInitialized = false;
  }

  /**
   * Showing the controls hides the slim progress tip and time tip, and hiding them shows those
   * tips again, so one progress view is visible in each state. The play icon is synced to the
   * player state when the controls appear.
   */
  private void showControls(boolean isShow) {
    if (isShow) {
      mContorlPanle.setVisibility(VISIBLE);
      mCurrentPositionText.setVisibility(VISIBLE);
      mSwitchBtn.setVisibility(View.VISIBLE);
      mCloseBtn.setVisibility(VISIBLE);
      mPlayBtn.setVisibility(VISIBLE);
      mPlayPBarTip.setVisibility(View.GONE);
      mTimeTip.setVisibility(View.GONE);
      if (mVideoView != null) {
        if (mVideoView.isPlaying()) {
          mPlayBtn.setBackgroundResource(R.drawable.float_pause_selector);
        } else {
          mPlayBtn.setBackgroundResource(R.drawable.float_play_selector);
        }
      }
    } else {
      mContorlPanle.setVisibility(View.GONE);
      mCurrentPositionText.setVisibility(View.GONE);
      mPlayBtn.setVisibility(View.GONE);
      mSwitchBtn.setVisibility(View.GONE);
      mCloseBtn.setVisibility(View.GONE);
      mPlayPBarTip.setVisibility(VISIBLE);
      mTimeTip.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Each push of the layout also saves the size, including during every drag step; a failed update
   * is only logged.
   */
  private void updateWindowLayout() {
    try {
      mWindowManager.updateViewLayout(this, mLayoutParams);
    } catch (Exception e) {
      Logger.exception(this, e);
    }
    //保存窗口的大小
    saveWindowSize();
  }

  private void showPrompt(String prompt) {
    if (mVideoView != null) {
      if (mPromptText != null && prompt != null) {
        // A pending hide is cancelled so an earlier timer cannot cut this new prompt short;
        // nothing is shown without a video view or text.
        mHandler.removeMessages(MSG_HIDE_PROMPT_TEXT);
        mPromptText.setText(prompt);
        if (!mPromptText.isShown()) {
          mPromptText.setVisibility(View.VISIBLE);
          mPromptText.setGravity(Gravity.NO_GRAVITY);
        }
      }
    }
  }

  private void showPromptDelayed(String prompt) {
    showPrompt(prompt);
    // The prompt hides itself 2 seconds later through MSG_HIDE_PROMPT_TEXT.
    mHandler.sendEmptyMessageDelayed(MSG_HIDE_PROMPT_TEXT, HIDE_PROMPT_TEXT_DELAYED_MS);
  }

  private void pauseVideo() {
    Logger.info(TAG, "pausePlayVideo canPause:" + mCanPause);
    if (mVideoView != null && mCanPause) {
      mVideoView.pause();
    } else {
      ToastUtils.showToast("Video can not pause");
    }
  }

  /**
   * Seeks only within 0 to duration minus 1000 ms; for example, with a 60000 ms duration, 59500 is
   * rejected. While the duration is 0, every position is rejected, including 0.
   */
  private void seekTo(long position) {
    Logger.info(TAG, "seekTo: " + position + " ms  mDuration:" + mDuration + " canSeek:" + mCanSeek);
    if (mVideoView != null && mCanSeek && (position >= 0) && (position <= mDuration - 1000)) {
      mVideoView.seekTo((int) position);
    } else {
      Logger.info(TAG, "seek fail ");
    }
  }

  public void playUrl(String path) {
    if (mVideoView != null) {
      // Any current playback is stopped before the render size and path are set. The second
      // argument of setVideoPath is true only for end action 2, the replay mode.
      mVideoView.stopPlayback();
      mVideoView.setTextureViewRender(mPlayParam.getWidth(), mPlayParam.getHeight());
      mVideoView.setVideoPath(path, mPlayEndAction == 2);
      mVideoView.start();
    }
    // Refreshed for every new URL so the previous and next buttons match the new index.
    updateNavButtons();

    if (path.startsWith("http")) {
      mIsHttpUrl = true;
    } else {
      mIsHttpUrl = false;
    }
  }

  /**
   * Returns -1 without a video view; updateProgress treats a negative position as nothing to show.
   */
  private long getCurrentPosition() {
    return (mVideoView != null) ? mVideoView.getCurrentPosition() : -1;
  }


  /**
   * Runs every second from the handler. It records mCurrentPosition, which closeFloatWindow and
   * updatePlayParam save, and maps it to 0 to 1000; for example, 30000 of 120000 ms gives 250. The
   * coloured time tip is rewritten only while it is visible, which is when the controls are
   * hidden.
   */
  public void updateProgress() {
    if (!mCanSeek || isSeeking) {
      return;
    }

    mCurrentPosition = getCurrentPosition();
    if (mCurrentPosition >= 0 && mDuration > 0) {
      int progress = (int) (1.0 * mCurrentPosition * 1000 / mDuration);

      updateCurrentPositionText(mCurrentPosition);
      mPlaySeekBar.setProgress(progress);
      mPlayPBarTip.setProgress(progress);
      if (mTimeTip != null && mTimeTip.isShown()) {
        String text = TimeFormatUtils.formatTime((int) (mCurrentPosition / 1000), false);
        SpannableString tipText = new SpannableString(text);
        tipText.setSpan(new ForegroundColorSpan(Color.parseColor("#10BCC9")), 0, tipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTimeTip.setText(tipText);
      }
    }
  }

  private void updateNavButtons() {
    // At either end of the list, the button is made unclickable and shows its disabled image; with
    // a single entry, both buttons are hidden.
    if (mPlayParam.isFirst()) {
      mLastBtn.setClickable(false);
      mLastBtn.setBackgroundResource(R.drawable.float_last_disable);
    } else {
      mLastBtn.setClickable(true);
      mLastBtn.setBackgroundResource(R.drawable.float_last_selector);
    }
    if (mPlayParam.isLast()) {
      mNextBtn.setClickable(false);
      mNextBtn.setBackgroundResource(R.drawable.float_next_disable);
    } else {
      mNextBtn.setClickable(true);
      mNextBtn.setBackgroundResource(R.drawable.float_next_selector);
    }
    // 如果只有一个视频，不显示相应按钮
    if (mPlayParam.isFirst() && mPlayParam.isLast()) {
      mLastBtn.setVisibility(View.GONE);
      mNextBtn.setVisibility(View.GONE);
    } else {
      mLastBtn.setVisibility(View.VISIBLE);
      mNextBtn.setVisibility(View.VISIBLE);
    }
  }

  public void setLastPosition(long position) {
    VideoInfo videoInfo = mPlayParam.getCurrentVideoInfo();
    if (videoInfo != null) {
      long savedPosition = position;
      // A position within 2.5 seconds of the end is stored as 0 so the next resume starts from the
      // beginning; for example, 98000 of 100000 becomes 0. onCompletion passes the full duration,
      // which is always stored as 0.
      if (savedPosition > (mDuration - 2500)) {
        savedPosition = 0;
      }
      PlaybackHelper.saveLastPosition(mAppContext.getApplicationContext(), videoInfo,
          savedPosition);
    }
  }

  /**
   * Returns 0 when the index has no VideoInfo; otherwise the value stored by PlaybackHelper.
   */
  public long getLastPosition(int index) {
    VideoInfo info = mPlayParam.getVideoInfo(index);
    if (info == null) {
      return 0;
    } else {
      return PlaybackHelper.getLastPosition(mAppContext.getApplicationContext(),
          info);
    }
  }

  /**
   * show current position and duration text
   */
  private void updateCurrentPositionText(long pos) {
    // Builds "elapsed/duration" from whole seconds, then hands the label to
    // PlaybackHelper.updateTimeText with the raw position.
    StringBuffer playStr = new StringBuffer().append(TimeFormatUtils.formatTime((int) (pos / 1000), false))
        .append("/")
        .append(mDurationText);
    mCurrentPositionText.setText(playStr);
    PlaybackHelper.updateTimeText(getContext(), mCurrentPositionText, pos);
  }

  public void savePlayIndex() {
    if (mPlayParam != null) {
      // Nothing is stored for a list launched from a third party; otherwise the current URL is
      // written under "paly_last_index".
      if(mPlayParam.isLaunchFromThird()){
      }else{
        PreferenceProvider.getInstance()
            .getCommonPrefs()
            .putString("paly_last_index", mPlayParam.getCurrentPlayUrl());
      }
    }

  }

  /**
   * 在窗口缩放之后保存窗口大小
   */
  private void saveWindowSize() {
    // With a fixed ratio only the width is stored, since the height follows from it; with no ratio
    // the height is stored instead.
    FloatWindowManager.getInstance().updateLayoutParams(this, mLayoutParams);
    if (mWidthHeightRatio > 0) {//窗口宽高比固定，锁定宽度
      PreferenceProvider.getInstance()
          .getCommonPrefs()
          .putInt("PERFS_LAST_WINDOW_WIDTH",
              mLayoutParams.width);
    } else {
      PreferenceProvider.getInstance()
          .getCommonPrefs()
          .putInt("PERFS_LAST_WINDOW_HEIGHT",
              mLayoutParams.height);
    }
  }

  /**
   * 判断当前窗口的较短边是否不小于屏幕较短边的四分之一
   */
  private boolean isAboveMinSize() {
    // For example, on a 1080 x 1920 screen the limit is 270, so a 400 x 250 window returns false
    // and shows a toast.
    int minScreenSide = Math.min(mScreenWidth, mScreenHeight);
    boolean isNotMin = true;

    int shorterSide = Math.min(mLayoutParams.width, mLayoutParams.height);
    if (shorterSide < minScreenSide / 4) {
      ToastUtils.showToast("Reach Min size");
      isNotMin = false;
    }
    return isNotMin;
  }

  /**
   * Acts only when the ratio changes. It resizes the params to the new ratio and records that size
   * as the base for pinch scaling and the two-thirds floor, then pushes and saves it.
   */
  private void setWidthHeightRatio(float ratio) {
    if (mWidthHeightRatio != ratio) {
      mWidthHeightRatio = ratio;
      Logger.info(TAG, " change mWidthHeightRatio=" + mWidthHeightRatio);
      FloatWindowLayouts.resizeToRatio(mLayoutParams, mWidthHeightRatio);
      mWindowWidth = mLayoutParams.width;
      mWindowHeight = mLayoutParams.height;
      updateWindowLayout();
    }
  }

  /**
   * The outgoing video's index and position are saved before the new list replaces them; an empty
   * or null list leaves playback unchanged and shows a toast.
   */
  public void updatePlayParam(PlayList param) {
    if (param != null && param.getPlayListCount() > 0) {
      savePlayIndex();
      setLastPosition(mCurrentPosition);
      mRatioInitialized = false;
      copyPlayParam(param);
      playUrl(mPlayParam.getCurrentPlayUrl());
    } else {
      Logger.info(TAG, "param null...");
      ToastUtils.showToast("param null");
    }
  }

  @Override
  public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
    // The error is reported as not handled and nothing else is done here.
    return false;
  }

  @Override
  public void onPrepared(IMediaPlayer iMediaPlayer) {

    // The duration is taken first because the seek, time text and progress steps below depend on
    // it.
    mDuration = mVideoView.getDuration();
    if (mWidthHeightRatio > 0 && mRatioInitialized) {
      // 宽高比已确定，不再调整窗口
    } else {
      // Size is taken from the decoded video when both dimensions are positive, for example 1920 x
      // 1080 gives 1.78. Otherwise an existing positive ratio is kept, and 1.6 is used when none
      // exists.
      float ratio = mWidthHeightRatio;
      int vWidth = mVideoView.getVideoWidth();
      int vHeight = mVideoView.getVideoHeight();
      if (vWidth * vHeight > 0) {
        ratio = 1.0f * vWidth / vHeight;
      } else if (mWidthHeightRatio <= 0) {
        ratio = 1.6f;// Default  ratio
      }

      setWidthHeightRatio(ratio);
      mRatioInitialized = true;
    }

    Logger.info(TAG, "onPrepared()/ mDuration=" + mDuration + " mWidthHeightRatio="
        + mWidthHeightRatio);
    mDurationText = TimeFormatUtils.formatTime((int) (mDuration / 1000), false);
    mBackground.setVisibility(GONE);

    // A saved position is resumed only when seeking is allowed, the list was not launched from a
    // third party and the "playfrom" preference is 0. The saved playback rate is applied only in
    // that same case.
    if (mCanSeek) {//如果可以seek，
      if (mPlayParam.isLaunchFromThird()
          || PreferenceProvider.getInstance()
          .getDefaultPrefs()
          .getInt("playfrom", 0) != 0) {
      } else {
        mCurrentPosition = getLastPosition(mPlayParam.getCurrentPlayIndex());
        seekTo(mCurrentPosition);
        if (PreferenceProvider.getInstance()
            .getDefaultPrefs()
            .getBoolean("playback_speed", false)) {
          mVideoView.setRate(PreferenceProvider.getInstance()
              .getDefaultPrefs()
              .getFloat("playback_rate",
                  1.0f));
        }
      }
    }
    // Starts the auto-hide and the progress loop each time a video becomes ready.
    resetHideControlsTimer();
    mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_PROGRESS_INTERVAL_MS);
  }

  @Override
  public void onVideoSizeChanged(IMediaPlayer iMp, int width, int height, int sar_num,
      int sar_den) {
    Logger.info(TAG, "onVideoSizeChanged width=" + width + " height=" + height + " sarNum=" + sar_num
        + " sarDen=" + sar_den);
    // Later size reports from the player override the ratio chosen in onPrepared; zero sizes are
    // ignored.
    if (width * height > 0) {
      setWidthHeightRatio(1.0f * width / height);
      mRatioInitialized = true;
    }
  }

  /**
   * Resets progress and stores position 0 for the finished video, then replays, advances or closes
   * according to mPlayEndAction.
   */
  @Override
  public void onCompletion(IMediaPlayer iMediaPlayer) {
    Logger.info(TAG, "onPlayCompletion() mPlayEndAction=" + mPlayEndAction);
    mCurrentPosition = 0;
    mPlaySeekBar.setProgress(0);
    setLastPosition((int) mDuration);

    if (mPlayEndAction == 2) {

      playUrl(mPlayParam.getCurrentPlayUrl());
    } else if (mPlayEndAction == 1) {
      // In advance mode, the last entry wraps to index 0.
      if (mPlayParam.isLast()) { // Is last video and will play first video
        mPlayParam.setCurrentPlayIndex(0);
      } else {
        mPlayParam.setCurrentPlayIndex(mPlayParam.getCurrentPlayIndex() + 1);
      }
      playUrl(mPlayParam.getCurrentPlayUrl());
    } else if (mPlayEndAction == 0) {
      closeFloatWindow();
    }
  }

  /**
   * Only the list, index, third-party flag, rate and seek flag are carried over; a null source
   * leaves the current copy unchanged.
   */
  private void copyPlayParam(PlayList param) {
    if (param != null) {
      if (mPlayParam == null) {
        mPlayParam = new PlayList();
      }

      mPlayParam.setPlayList(param.getPlayList());
      mPlayParam.setCurrentPlayIndex(param.getCurrentPlayIndex());
      mPlayParam.setLaunchFromThird(param.isLaunchFromThird());
      mPlayParam.setRate(param.getRate());
      mPlayParam.setSeekEnable(param.isCanSeek());
    }
  }
}
