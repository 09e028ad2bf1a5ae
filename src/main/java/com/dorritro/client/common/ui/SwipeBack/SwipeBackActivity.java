/*
 * Adds an edge swipe-to-close gesture to activities built on BaseActivity by watching touches in
 * dispatchTouchEvent, before any child sees them. A press near the left edge arms the gesture. A
 * rightward move past the touch slop takes it over and slides the content root with the finger.
 * The release decides whether the screen finishes. Subclasses supply their layout through
 * initContentView, which setupContent calls.
 */
package com.dorritro.client.common.ui.SwipeBack;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dorritro.client.base.BaseActivity;
import com.missutm.bghyu.player.R;

/**
 * Sets the content through initContentView (BaseActivity binds the views), and closes the screen
 * when a drag that starts at the left edge goes past a third of its width.
 */
public abstract class SwipeBackActivity extends BaseActivity {

    private float downX = -1;
    private boolean swiping;

    protected abstract void initContentView(Bundle savedInstanceState);

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        initContentView(savedInstanceState);
    }

    protected void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // downX of -1 marks a press outside the edge strip; at density 3 the strip is 60
                // px, so a press at x=40 arms the gesture and one at x=80 does not.
                downX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0 && !swiping && ev.getX() - downX > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    // the drag is ours from here: the views under the finger get a cancel
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // Clamped at 0 so dragging back past the start never moves the content left;
                    // returning true keeps the rest of the drag from the children.
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    content.setTranslationX(0);
                    // The content snaps back in every case, and only an UP finishes: with downX 10
                    // on a 1080 px wide content the finger must pass x=370, since 1080 / 3 = 360.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() - downX > content.getWidth() / 3) {
                        finish();
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
