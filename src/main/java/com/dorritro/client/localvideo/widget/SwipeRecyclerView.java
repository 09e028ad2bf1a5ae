/*
 * RecyclerView that coordinates SwipeItemLayout rows which slide open to show a menu.
 * dispatchTouchEvent records where a gesture starts and which child it hit, and closes open rows
 * when the touch lands elsewhere; onInterceptTouchEvent then uses that start point and the swiping
 * flag to leave horizontal drags to the row and to keep taps that close a row from reaching it.
 * Both methods share startX/startY, deltaX/deltaY, swiping and touchedChild, which are reset on
 * each ACTION_DOWN.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRecyclerView
 */

public class SwipeRecyclerView extends RecyclerView {

    /**
     * Smallest movement in pixels treated as a drag, taken from ViewConfiguration in every
     * constructor.
     */
    private int touchSlop;

    /**
     * True once the current gesture belongs to a row, either a horizontal drag or a touch on an
     * already open row; while true, onInterceptTouchEvent does not intercept moves.
     */
    private boolean swiping;

    private float startX;
    private float startY;
    /**
     * Absolute distance from the start point, updated on each ACTION_MOVE and used on ACTION_UP to
     * tell a tap from a drag.
     */
    private float deltaX;
    private float deltaY;
    private View touchedChild;
    /**
     * Reused by findChildIndexAt so no Rect is allocated per touch.
     */
    private Rect childRect;




    public SwipeRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            swiping = false;
            startY = event.getY();
            startX = event.getX();
            deltaX = 0;
            deltaY = 0;
            // When no child is hit the index is -1, getChildAt returns null for it, and
            // touchedChild is null.
            int pos = findChildIndexAt((int) startX, (int) startY);
            touchedChild = getChildAt(pos);
            // With a row open, touching that open row goes on as a swipe; touching anything else
            // closes every row and returns false, so this view drops the gesture and the touch
            // only closes the menu.
            if (hasOpenItem()) {
                if (touchedChild != null
                        && touchedChild instanceof SwipeItemLayout
                        && ((SwipeItemLayout) touchedChild).isOpen()) {
                    swiping = true;
                } else {
                    closeAllItems();
                    return false;
                }
            }
        }

        // Extra fingers are refused, so only the first pointer drives swipes and scrolls.
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = false;

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float curY = e.getY();
                float curX = e.getX();

                deltaX = Math.abs(curX - startX);
                deltaY = Math.abs(curY - startY);

                // 横向滑动时不拦截，交给子项处理
                if (!swiping) {
                    // E.g. with touchSlop 8, a move of 20 px sideways and 5 px down marks a swipe
                    // and leaves it to the row; 5 sideways and 20 down goes on to super, which may
                    // start a vertical scroll.
                    if (deltaX > touchSlop && deltaX > deltaY) {
                        swiping = true;
                        return result;
                    }
                } else {
                    return result;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchedChild != null
                        && touchedChild instanceof SwipeItemLayout ) {
                    SwipeItemLayout item = (SwipeItemLayout) touchedChild;
                    // Only an open row that is no longer being dragged is handled here.
                    if (item.isOpen() && item.getState() != SwipeItemLayout.STATE_DRAGGING) {
                        //菜单打开情况下，关闭菜单，不响应子项的点击事件
                        if (deltaX < touchSlop && deltaY < touchSlop) {
                            item.close();
                        }

                        Rect rect = item.getMenuRect();
                        // If the gesture began outside the menu area (left of rect.left, or above
                        // or below the row), the up event is intercepted so the row never sees a
                        // click.
                        if (!(startX > rect.left && startY > touchedChild.getTop() && startY < touchedChild.getBottom())) {
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }

        result = super.onInterceptTouchEvent(e);
        return result;
    }

    /**
     * Returns the index of the first visible child whose hit rectangle contains the point, or -1
     * when none does.
     */
    private int findChildIndexAt(int x, int y) {
        if (childRect == null) {
            childRect = new Rect();
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                v.getHitRect(childRect);
                if (childRect.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Checks attached children only; rows scrolled out of view are not seen.
     */
    private boolean hasOpenItem() {
        int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v != null
                    && v instanceof SwipeItemLayout
                    && ((SwipeItemLayout) v).isOpen()
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls close on every attached SwipeItemLayout, whether open or not.
     */
    private void closeAllItems() {
        int childCount = getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            View v = getChildAt(i);
            if (v != null
                    && v instanceof SwipeItemLayout
                    ) {
                ((SwipeItemLayout) v).close();
            }
        }
    }


}
