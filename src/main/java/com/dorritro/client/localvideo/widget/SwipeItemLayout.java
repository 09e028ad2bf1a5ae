/*
 * Reveals the menu by scrolling this view's content horizontally rather than moving children.
 * onMeasure and onLayout give the buttons the row's height and place them past its right edge. The
 * touch methods claim a mostly horizontal drag and scroll by the finger's delta, clamped to the
 * menu width. Release and close animate through the Scroller, which computeScroll applies frame by
 * frame.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content; the other children are the menu buttons, laid out
 * in a row to the right of it. Dragging the row to the left reveals the menu; on release it opens fully or closes,
 * whichever is nearer. SwipeRecyclerView closes open rows.
 */
public class SwipeItemLayout extends ViewGroup {

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    /**
     * Off while the list is in edit mode.
     */
    private static boolean swipeEnable = true;

    private final int touchSlop;
    private final Scroller scroller;
    private int state = STATE_IDLE;
    private float downX;
    private float downY;
    private float lastX;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public static void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
    }

    private int getMenuWidth() {
        int width = 0;
        // Children from index 1 on are the buttons; with only the content child the width is 0 and
        // the row cannot open.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public int getState() {
        return state;
    }

    /**
     * The menu's bounds in the parent's coordinates.
     */
    public Rect getMenuRect() {
        // The left edge is the row's right edge minus the scroll, so the rect covers just the
        // revealed part of the menu and is empty when closed.
        return new Rect(getRight() - getScrollX(), getTop(), getRight(), getBottom());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // The Scroller only computes positions; invalidate leads to computeScroll, which applies
        // each step and invalidates again until the animation ends.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View button = getChildAt(i);
            // Each button keeps its own layout width and gets exactly the content's height, so the
            // menu is as tall as the row.
            button.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, button.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        getChildAt(0).layout(0, 0, width, b - t);
        for (int i = 1; i < getChildCount(); i++) {
            View button = getChildAt(i);
            // Buttons start just outside the visible area: with a 1000 px row and buttons of 150
            // and 200 px they span 1000-1150 and 1150-1350, and a full scroll of 350 shows both.
            button.layout(width, 0, width + button.getMeasuredWidth(), b - t);
            width += button.getMeasuredWidth();
        }
    }

    // past the touch slop, and more across than along the list
    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // The horizontal distance must beat both the slop and the vertical distance, so a mostly
        // vertical drag stays with the list.
        return swipeEnable && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                state = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSwipe(ev)) {
                    state = STATE_DRAGGING;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Reached when no child took the DOWN, so the row gets the moves directly and must
                // claim the drag itself.
                if (state != STATE_DRAGGING && isSwipe(ev)) {
                    state = STATE_DRAGGING;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // the press and long press of the row are cancelled
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (state == STATE_DRAGGING) {
                    // A leftward move makes lastX - x positive and raises the scroll, opening the
                    // menu; the result is clamped to 0..menu width.
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    state = STATE_IDLE;
                    // With a 350 px menu a release at scroll 200 opens to 350 and one at 150
                    // closes; exactly 175 closes, since 175 > 175 is false.
                    smoothScrollTo(getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                    return true;
                }
                break;
        }
        // Returning true in every case keeps the rest of the gesture coming to this row.
        super.onTouchEvent(ev);
        return true;
    }
}
