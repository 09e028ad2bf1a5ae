/*
 * Runs the player overlay. Clicks and long clicks go to PlayControlPresenter, while player
 * callbacks update the texts, seek bar and buttons. Once a video is prepared, a runnable posted on
 * the handler refreshes the seek bar and position text every second, except while the user drags
 * the bar. Touches on the touch panel go through a GestureDetector, and the first scroll of each
 * drag picks seek, volume or brightness until release. mDuration, set on prepare and 0 before it,
 * scales the seek bar, the time tip and the drag seek.
 */
package com.dorritro.client.player.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dorritro.client.base.fragment.ComponentFragment;
import com.dorritro.client.base.input.ActionSource;
import com.dorritro.client.base.input.KeyEventSource;
import com.dorritro.client.base.mvp.BasePresenter;
import com.dorritro.client.common.ui.widget.CircleProgressBar;
import com.dorritro.client.common.ui.widget.DragView;
import com.dorritro.client.mediadisplay.helper.PlaybackHelper;
import com.dorritro.client.mediadisplay.widget.SnapshotPreviewView;
import com.dorritro.client.player.component.controls.PlaybackView;
import com.dorritro.client.player.component.presenter.PlayControlPresenter;
import com.dorritro.client.player.contract.PlaybackListener;
import com.dorritro.client.player.contract.PlayerController;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.TimeFormatUtils;
import com.dorritro.framework.utils.ToastUtils;
import com.missutm.bghyu.player.R;

import java.util.Locale;

/**
 * The control overlay over the video: play/pause, seek, last/next, speed, snapshot, float window,
 * locks, more panel, back, and the volume/brightness/seek gestures. It hears the player through
 * PlaybackListener (relayed by PlayVideoComponent) and drives it through PlayControlPresenter.
 */
public class PlayControlComponent extends ComponentFragment<PlayControlPresenter, PlaybackView>
        implements PlaybackView, PlaybackListener, KeyEventSource.KeyEventListener, ActionSource.ActionListener,
        SnapshotPreviewView.CloseListener, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    private static final int GESTURE_SEEK = 1;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_BRIGHTNESS = 3;

    @BindView(R.id.start_time) TextView mCurrentPositionText;
    @BindView(R.id.end_time) TextView mDurationText;
    @BindView(R.id.speed_bar) SeekBar mPlaySeekBar;
    @BindView(R.id.lock_screen) ImageView mLockScreenBtn;
    @BindView(R.id.last) ImageView mLastBtn;
    @BindView(R.id.play) ImageView mPlayBtn;
    @BindView(R.id.next) ImageView mNextBtn;
    @BindView(R.id.float_window) ImageView mFloatBtn;
    @BindView(R.id.time_tip) TextView mTimeTip;
    @BindView(R.id.notify_message) TextView mPromptText;
    @BindView(R.id.pop_layout) FrameLayout mPromptLayout;
    @BindView(R.id.pop_progressbar) CircleProgressBar mPromptBar;
    @BindView(R.id.pop_img) ImageView mPromptView;
    @BindView(R.id.snackbar_container) CoordinatorLayout mSnackbarContainer;
    @BindView(R.id.child_lock_screen) ImageButton mChildLockBtn;
    @BindView(R.id.loading) RelativeLayout mBufferingLayout;
    @BindView(R.id.loading_bar) ProgressBar mBufferingPBar;
    @BindView(R.id.loading_txt) TextView mBufferingTextView;
    @BindView(R.id.bt_quck) ImageView mQuickBtn;
    @BindView(R.id.bt_smoll) ImageView mSlowBtn;
    @BindView(R.id.tv_rate) TextView mRateText;
    @BindView(R.id.file_info) TextView mPlayingTitle;
    @BindView(R.id.video_info) TextView mVideoInfo;
    @BindView(R.id.snapshot) ImageView mSnapshotBtn;
    @BindView(R.id.btn_back) ImageView mBackBtn;
    @BindView(R.id.iv_more) ImageView mMoreBtn;
    @BindView(R.id.rl_controller) View mControllerPanel;
    @BindView(R.id.rl_media_info) View mMediaInfoPanel;
    @BindView(R.id.rl_rate) View mRatePanel;
    @BindView(R.id.touch_layout) View mTouchPanel;
    @BindView(R.id.snapshot_area) DragView mSnapshotContainer;

    // duration of the current video in ms, known once it is prepared
    private long mDuration;
    /**
     * True between the seek bar's start and stop tracking, so the updater does not move the thumb
     * under the finger.
     */
    private boolean mDragging;
    private boolean mOrientationLocked;
    private boolean mChildLocked;
    // volume and brightness in percent
    private int mVolume;
    private int mBrightness;
    /**
     * 0 when no drag is active, otherwise a GESTURE_ constant, cleared on release.
     */
    private int mGesture;
    /**
     * Target in ms for the drag seek, applied only on release.
     */
    private long mSeekTarget;
    private GestureDetector mGestureDetector;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            if (!mDragging) {
                long position = getPresenter().getCurrentPosition();
                // The seek bar's max is the duration in ms, so the position is used directly as
                // progress.
                mPlaySeekBar.setProgress((int) position);
                mCurrentPositionText.setText(TimeFormatUtils.formatTime((int) (position / 1000), false));
            }
            // The loop reposts itself every second, also while dragging, until its callbacks are
            // removed.
            getHandler().postDelayed(this, 1000);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return new PlayControlPresenter(getComponentManager());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.component_play_control, container, false);
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        mPlaySeekBar.setOnSeekBarChangeListener(this);
        mTouchPanel.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Converts the stream volume to percent, e.g. 9 of 15 steps gives 9 * 100 / 15 = 60.
        mVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float brightness = getActivity().getWindow().getAttributes().screenBrightness;
        // A negative window brightness means no override is set, so 50 percent is assumed; 0.8
        // becomes 80.
        mBrightness = brightness < 0 ? 50 : (int) (brightness * 100);
        // Fills the title, list buttons and buffering view from the current playlist entry right
        // away, without waiting for a started callback.
        onVideoStarted();
    }

    @OnClick({R.id.lock_screen, R.id.last, R.id.play, R.id.next, R.id.float_window, R.id.child_lock_screen,
            R.id.bt_quck, R.id.bt_smoll, R.id.snapshot, R.id.btn_back, R.id.iv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                getPresenter().refreshPlayButton();
                break;
            case R.id.last:
                getPresenter().switchEpisode(false);
                break;
            case R.id.next:
                getPresenter().switchEpisode(true);
                break;
            case R.id.float_window:
                getPresenter().openFloatWindow();
                break;
            case R.id.lock_screen:
                mOrientationLocked = !mOrientationLocked;
                mLockScreenBtn.setSelected(mOrientationLocked);
                // The flag, the button's selected state and the activity's orientation lock are
                // changed together so they stay in step.
                PlaybackHelper.setLockOrientation(getActivity(), mOrientationLocked);
                break;
            case R.id.child_lock_screen:
                // while locked, touches do nothing and the controls stay hidden
                mChildLocked = !mChildLocked;
                mChildLockBtn.setSelected(mChildLocked);
                showControls(!mChildLocked);
                break;
            case R.id.bt_quck:
                getPresenter().applyPlaybackSpeed(true);
                break;
            case R.id.bt_smoll:
                getPresenter().applyPlaybackSpeed(false);
                break;
            case R.id.snapshot:
                takeSnapshot();
                break;
            case R.id.btn_back:
                exit();
                break;
            case R.id.iv_more:
                getPresenter().showMoreMenu();
                break;
            default:
                break;
        }
    }

    /**
     * A long press on next chooses the end action.
     */
    @OnLongClick({R.id.lock_screen, R.id.next})
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.next) {
            getPresenter().showPlayEndActionDialog(getActivity());
            return true;
        }
        // The lock button is bound here too but returns false, so its long press is not consumed.
        return false;
    }

    private void takeSnapshot() {
        // A null frame means nothing was captured, so neither sound nor preview follows.
        Bitmap bitmap = getPresenter().captureFrame();
        if (bitmap == null) {
            return;
        }
        PlaybackHelper.playCameraSound(getActivity());
        SnapshotPreviewView preview = new SnapshotPreviewView(getActivity(), this);
        preview.setSnapshot(bitmap, TimeFormatUtils.getNowString());
        // Any earlier preview is removed first, so the container holds at most one; onClose,
        // called by the preview, empties and hides it.
        mSnapshotContainer.removeAllViews();
        mSnapshotContainer.addView(preview);
        mSnapshotContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        mSnapshotContainer.removeAllViews();
        mSnapshotContainer.setVisibility(View.GONE);
    }

    /**
     * A snapshot was saved: offer to view it.
     */
    public void onSnapshotSaved(String path) {
        // Called on the main thread by PlayControlComponentInvoker when the snapshot-saved event
        // arrives.
        getPresenter().showSnapshotSnackbar(getActivity(), path, mSnackbarContainer);
    }

    /**
     * Saves where the video stopped, marks it as the last played one and leaves the player.
     */
    private void exit() {
        PlayList playList = getPresenter().playList;
        // Progress and play index are saved before removeFromPlayList and finish run.
        PlaybackHelper.saveProgress(playList.getCurrentVideoInfo(), getPresenter().getCurrentPosition(), mDuration);
        PlaybackHelper.savePlayIndex(playList);
        getPresenter().removeFromPlayList();
        getActivity().finish();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Every BACK event is consumed, DOWN included, but only the UP exits, so one press
            // exits once.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                exit();
            }
            return true;
        }
        return false;
    }

    /**
     * The player was opened again with a new list.
     */
    @Override
    public void onAction() {
        getPresenter().refreshPlaylist();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from request 1234, floating playback starts only if the overlay permission is
        // now granted; otherwise nothing happens.
        if (requestCode == 1234 && getPresenter().hasOverlayPermission()) {
            getPresenter().playInFloatWindow();
        }
    }

    // PlaybackView

    @Override
    public void setPlaybackSpeed(float speed) {
        // Locale.US keeps a dot as the decimal mark; 1.5 shows as 1.50X.
        mRateText.setText(String.format(Locale.US, "%.2fX", speed));
    }

    /**
     * The duration of the current video.
     */
    @Override
    public long getDuration() {
        return mDuration;
    }

    /**
     * Shows the play button drawable given.
     */
    @Override
    public void setPlayButtonImage(int drawableId) {
        mPlayBtn.setImageResource(drawableId);
    }

    // PlaybackListener, as PlayVideoComponent relays the player

    /**
     * The video is prepared.
     */
    @Override
    public void onVideoPrepared(long duration, int videoWidth, int videoHeight) {
        mDuration = duration;
        // The bar works in ms, so a 90-minute video gives max 5,400,000; the int cast holds
        // durations up to about 24 days.
        mPlaySeekBar.setMax((int) duration);
        mDurationText.setText(TimeFormatUtils.formatTime((int) (duration / 1000), false));
        mVideoInfo.setText(FormatUtils.formatResolution(videoWidth, videoHeight));
        mBufferingLayout.setVisibility(View.GONE);
        // The rate text is taken from the PlayerController component so it matches the player's
        // current speed.
        setPlaybackSpeed(getComponentManager().getComponent(PlayerController.class).getSpeed());
        // Pending copies are removed first, so a second prepare does not run two updater loops.
        getHandler().removeCallbacks(mProgressUpdater);
        getHandler().post(mProgressUpdater);
    }

    /**
     * The video ended; with end action 0 (none) it stays stopped.
     */
    @Override
    public void onPlayCompleted(int endAction) {
        if (endAction == 0) {
            // For any other end action the play button is left as it is.
            mPlayBtn.setImageResource(R.drawable.seletors_play);
        }
    }

    /**
     * Buffering progress in percent.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        // Only the text changes; the buffering layout is shown in onVideoStarted and hidden in
        // onVideoPrepared.
        mBufferingTextView.setText(percent + "%");
    }

    /**
     * The player failed.
     */
    @Override
    public void onPlayError() {
        getPresenter().showPlayErrorDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button of the error dialog closes the player activity.
                getActivity().finish();
            }
        });
    }

    /**
     * A video started: show its name; last and next are off at the ends of the list.
     */
    @Override
    public void onVideoStarted() {
        PlayList playList = getPresenter().playList;
        mPlayingTitle.setText(playList.getCurrentVideoInfo().getName());
        mLastBtn.setEnabled(!playList.isFirst());
        mNextBtn.setEnabled(!playList.isLast());
        // The pause image and buffering view are shown until onVideoPrepared hides the buffering
        // view.
        mPlayBtn.setImageResource(R.drawable.seletors_pause);
        mBufferingLayout.setVisibility(View.VISIBLE);
    }

    // seek bar

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The updater's setProgress calls arrive with fromUser false, so only user drags show the
        // tip.
        if (fromUser) {
            showTimeTip(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mDragging = false;
        mTimeTip.setVisibility(View.GONE);
        // The seek happens once on release, not on each progress change.
        seek(seekBar.getProgress());
    }

    private void seek(long time) {
        if (getPresenter().canSeek()) {
            getPresenter().seekTo(time);
        } else {
            ToastUtils.showToast(getString(R.string.video_cannot_seek));
        }
    }

    private void showTimeTip(long time) {
        mTimeTip.setVisibility(View.VISIBLE);
        // The tip reads position/duration, e.g. 65000 ms into a 600000 ms video passes 65 and 600
        // seconds to formatTime.
        mTimeTip.setText(TimeFormatUtils.formatTime((int) (time / 1000), false) + "/"
                + TimeFormatUtils.formatTime((int) (mDuration / 1000), false));
        PlaybackHelper.updateTimeText(getContext(), mTimeTip, time);
    }

    private void showControls(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        mControllerPanel.setVisibility(visibility);
        mMediaInfoPanel.setVisibility(visibility);
        mRatePanel.setVisibility(visibility);
    }

    private void showPrompt(int textId, int percent) {
        mPromptLayout.setVisibility(View.VISIBLE);
        mPromptBar.setProgress(percent);
        // The string resource takes the percent as its format argument.
        mPromptText.setText(getString(textId, percent));
    }

    // gestures: a tap shows or hides the controls; a horizontal drag seeks, a vertical one changes
    // the volume (right half) or the brightness (left half)

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mChildLocked) {
            // Returning true consumes the touch before the detector sees it, so no tap or gesture
            // starts.
            return true;
        }
        // The release is handled here because the detector reports no scroll end: a seek gesture
        // jumps to mSeekTarget, then the gesture is cleared and the prompt and tip are hidden.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (mGesture == GESTURE_SEEK) {
                seek(mSeekTarget);
            }
            mGesture = 0;
            mPromptLayout.setVisibility(View.GONE);
            mTimeTip.setVisibility(View.GONE);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down is needed, or the detector reports no later tap or scroll for
            // this touch.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            showControls(mControllerPanel.getVisibility() != View.VISIBLE);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (mGesture == 0) {
                // The first scroll decides the gesture for the whole drag; later changes of
                // direction do not switch it.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    mGesture = GESTURE_SEEK;
                    // Seeking starts from the current playback position, not from the seek bar.
                    mSeekTarget = getPresenter().getCurrentPosition();
                } else {
                    mGesture = e1.getX() > mTouchPanel.getWidth() / 2 ? GESTURE_VOLUME : GESTURE_BRIGHTNESS;
                }
            }
            if (mGesture == GESTURE_SEEK) {
                // distanceX is the previous minus the current x, so a rightward drag moves
                // forward; 100 px on a 1000 px panel over a 600000 ms video adds 60000 ms.
                mSeekTarget -= (long) (distanceX * mDuration / mTouchPanel.getWidth());
                // Clamped to 0..mDuration, so before prepare the target stays 0.
                mSeekTarget = Math.max(0, Math.min(mDuration, mSeekTarget));
                showTimeTip(mSeekTarget);
            } else if (mGesture == GESTURE_VOLUME) {
                // distanceY is negated so an upward drag raises the value; the panel height is the
                // scale and the helper returns the new percent.
                mVolume = PlaybackHelper.adjustVolumeByDelta(getContext(), mVolume, -distanceY, mTouchPanel.getHeight());
                showPrompt(R.string.player_volume, mVolume);
            } else {
                mBrightness = PlaybackHelper.adjustBrightness(getActivity(), mBrightness, -distanceY, mTouchPanel.getHeight());
                showPrompt(R.string.player_brightness, mBrightness);
            }
            return true;
        }
    }
}
