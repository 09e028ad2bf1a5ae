/*
 * Butter Knife binding that fills PlayControlComponent's view fields from the control layout and
 * wires its buttons. Each required view is looked up by id in the source root and cast to its
 * field type. A missing view or a wrong type makes the constructor throw with the field named.
 * Eleven buttons send clicks through debouncing listeners to the component's single onClick. The
 * lock-screen and next buttons also send long clicks to onLongClick. Each wired button is kept in
 * a field of this class so unbind can detach its listeners after clearing every view field; unbind
 * works once.
 */
package com.dorritro.client.player.component;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.client.common.ui.widget.CircleProgressBar;
import com.dorritro.client.common.ui.widget.DragView;
import com.missutm.bghyu.player.R;

public class PlayControlComponent_ViewBinding implements Unbinder {
    private PlayControlComponent target;
    /**
     * These fields hold only the views that received listeners, so unbind can detach them. Views
     * bound without a listener are not stored here.
     */
    private View lockScreenView;
    private View lastView;
    private View playView;
    private View nextView;
    private View floatView;
    private View childLockView;
    private View quickView;
    private View slowView;
    private View snapshotView;
    private View backView;
    private View moreView;

    /**
     * Fields are assigned in order. If a lookup throws partway through, the fields already set on
     * target stay set, and no Unbinder is returned.
     */
    public PlayControlComponent_ViewBinding(final PlayControlComponent target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view between its lookup and its listener setup.
        View view;
        target.mCurrentPositionText = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mCurrentPositionText'", TextView.class);
        target.mDurationText = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mDurationText'", TextView.class);
        target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.speed_bar, "field 'mPlaySeekBar'", SeekBar.class);
        // The description names the field and both handlers, so a missing lock_screen view reports
        // everything that depends on it.
        view = Utils.findRequiredView(source, R.id.lock_screen, "field 'mLockScreenBtn', method 'onClick', and method 'onLongClick'");
        target.mLockScreenBtn = Utils.castView(view, R.id.lock_screen, "field 'mLockScreenBtn'", ImageView.class);
        lockScreenView = view;
        // All clicks go to the shared onClick, which has to tell buttons apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The handler's return value is passed back. Returning true consumes the long press, so no
        // click is delivered for it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        // Previous-item button, wired for clicks only.
        view = Utils.findRequiredView(source, R.id.last, "field 'mLastBtn' and method 'onClick'");
        target.mLastBtn = Utils.castView(view, R.id.last, "field 'mLastBtn'", ImageView.class);
        lastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Play button, wired for clicks only.
        view = Utils.findRequiredView(source, R.id.play, "field 'mPlayBtn' and method 'onClick'");
        target.mPlayBtn = Utils.castView(view, R.id.play, "field 'mPlayBtn'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The next button is the second view with both click and long-click handlers, set up the
        // same way as lock_screen.
        view = Utils.findRequiredView(source, R.id.next, "field 'mNextBtn', method 'onClick', and method 'onLongClick'");
        target.mNextBtn = Utils.castView(view, R.id.next, "field 'mNextBtn'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onLongClick(v);
            }
        });
        // Float-window button, wired for clicks only.
        view = Utils.findRequiredView(source, R.id.float_window, "field 'mFloatBtn' and method 'onClick'");
        target.mFloatBtn = Utils.castView(view, R.id.float_window, "field 'mFloatBtn'", ImageView.class);
        floatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Prompt and time-tip views are plain lookups with no listener, so this class keeps no
        // extra reference to them.
        target.mTimeTip = Utils.findRequiredViewAsType(source, R.id.time_tip, "field 'mTimeTip'", TextView.class);
        target.mPromptText = Utils.findRequiredViewAsType(source, R.id.notify_message, "field 'mPromptText'", TextView.class);
        target.mPromptLayout = Utils.findRequiredViewAsType(source, R.id.pop_layout, "field 'mPromptLayout'", FrameLayout.class);
        target.mPromptBar = Utils.findRequiredViewAsType(source, R.id.pop_progressbar, "field 'mPromptBar'", CircleProgressBar.class);
        target.mPromptView = Utils.findRequiredViewAsType(source, R.id.pop_img, "field 'mPromptView'", ImageView.class);
        // The snackbar container has to be a CoordinatorLayout, or the cast throws.
        target.mSnackbarContainer = Utils.findRequiredViewAsType(source, R.id.snackbar_container, "field 'mSnackbarContainer'", CoordinatorLayout.class);
        view = Utils.findRequiredView(source, R.id.child_lock_screen, "field 'mChildLockBtn' and method 'onClick'");
        // Unlike the other buttons, the child-lock button is cast to ImageButton.
        target.mChildLockBtn = Utils.castView(view, R.id.child_lock_screen, "field 'mChildLockBtn'", ImageButton.class);
        childLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Buffering indicator views: the layout, its progress bar and its text.
        target.mBufferingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mBufferingLayout'", RelativeLayout.class);
        target.mBufferingPBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'mBufferingPBar'", ProgressBar.class);
        target.mBufferingTextView = Utils.findRequiredViewAsType(source, R.id.loading_txt, "field 'mBufferingTextView'", TextView.class);
        // bt_quck binds to mQuickBtn and bt_smoll to mSlowBtn; both go to the same onClick.
        view = Utils.findRequiredView(source, R.id.bt_quck, "field 'mQuickBtn' and method 'onClick'");
        target.mQuickBtn = Utils.castView(view, R.id.bt_quck, "field 'mQuickBtn'", ImageView.class);
        quickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_smoll, "field 'mSlowBtn' and method 'onClick'");
        target.mSlowBtn = Utils.castView(view, R.id.bt_smoll, "field 'mSlowBtn'", ImageView.class);
        slowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The rate, title and video info text views are bound without listeners.
        target.mRateText = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mRateText'", TextView.class);
        target.mPlayingTitle = Utils.findRequiredViewAsType(source, R.id.file_info, "field 'mPlayingTitle'", TextView.class);
        target.mVideoInfo = Utils.findRequiredViewAsType(source, R.id.video_info, "field 'mVideoInfo'", TextView.class);
        // Snapshot button, wired for clicks only.
        view = Utils.findRequiredView(source, R.id.snapshot, "field 'mSnapshotBtn' and method 'onClick'");
        target.mSnapshotBtn = Utils.castView(view, R.id.snapshot, "field 'mSnapshotBtn'", ImageView.class);
        snapshotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Back button, wired for clicks only.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBackBtn' and method 'onClick'");
        target.mBackBtn = Utils.castView(view, R.id.btn_back, "field 'mBackBtn'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The more button is also routed to onClick.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'mMoreBtn' and method 'onClick'");
        target.mMoreBtn = Utils.castView(view, R.id.iv_more, "field 'mMoreBtn'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Panels are bound as plain View without a cast, so any view type at these ids is
        // accepted.
        target.mControllerPanel = Utils.findRequiredView(source, R.id.rl_controller, "field 'mControllerPanel'");
        target.mMediaInfoPanel = Utils.findRequiredView(source, R.id.rl_media_info, "field 'mMediaInfoPanel'");
        target.mRatePanel = Utils.findRequiredView(source, R.id.rl_rate, "field 'mRatePanel'");
        target.mTouchPanel = Utils.findRequiredView(source, R.id.touch_layout, "field 'mTouchPanel'");
        // snapshot_area must be a DragView, or the cast throws.
        target.mSnapshotContainer = Utils.findRequiredViewAsType(source, R.id.snapshot_area, "field 'mSnapshotContainer'", DragView.class);
    }

    /**
     * target is copied to a local and nulled before anything else, so a second call throws. The 31
     * view fields on the component are then cleared.
     */
    @Override
    public void unbind() {
        PlayControlComponent target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCurrentPositionText = null;
        target.mDurationText = null;
        target.mPlaySeekBar = null;
        target.mLockScreenBtn = null;
        target.mLastBtn = null;
        target.mPlayBtn = null;
        target.mNextBtn = null;
        target.mFloatBtn = null;
        target.mTimeTip = null;
        target.mPromptText = null;
        target.mPromptLayout = null;
        target.mPromptBar = null;
        target.mPromptView = null;
        target.mSnackbarContainer = null;
        target.mChildLockBtn = null;
        target.mBufferingLayout = null;
        target.mBufferingPBar = null;
        target.mBufferingTextView = null;
        target.mQuickBtn = null;
        target.mSlowBtn = null;
        target.mRateText = null;
        target.mPlayingTitle = null;
        target.mVideoInfo = null;
        target.mSnapshotBtn = null;
        target.mBackBtn = null;
        target.mMoreBtn = null;
        target.mControllerPanel = null;
        target.mMediaInfoPanel = null;
        target.mRatePanel = null;
        target.mTouchPanel = null;
        target.mSnapshotContainer = null;

        // Detaching the listeners drops the anonymous classes' captured references to the
        // component. Long-click listeners are removed only from the two views that received them.
        lockScreenView.setOnClickListener(null);
        lockScreenView.setOnLongClickListener(null);
        lockScreenView = null;
        lastView.setOnClickListener(null);
        lastView = null;
        playView.setOnClickListener(null);
        playView = null;
        nextView.setOnClickListener(null);
        nextView.setOnLongClickListener(null);
        nextView = null;
        floatView.setOnClickListener(null);
        floatView = null;
        childLockView.setOnClickListener(null);
        childLockView = null;
        quickView.setOnClickListener(null);
        quickView = null;
        slowView.setOnClickListener(null);
        slowView = null;
        snapshotView.setOnClickListener(null);
        snapshotView = null;
        backView.setOnClickListener(null);
        backView = null;
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
