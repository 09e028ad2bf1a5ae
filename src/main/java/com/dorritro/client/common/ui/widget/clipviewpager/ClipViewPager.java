package com.dorritro.client.common.ui.widget.clipviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that, on release, makes the touched child page current when it is not already current.
 */
public class ClipViewPager extends ViewPager {

    private boolean pageSwitched = false;

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset on every event, so the flag only describes the event being dispatched now.
        pageSwitched = false;
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View view = findTouchedChild(ev);
            if (view != null) {
                // Children are laid out one page width (plus the margin) apart from the first
                // page, so the child's left edge gives its adapter position.
                int index = Math.round((float) (view.getLeft() - getPaddingLeft())
                        / (getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin()));
                if (getCurrentItem() != index) {
                    pageSwitched = true;
                    // The page switch happens before super sees the ACTION_UP, and the event is
                    // still passed on either way.
                    setCurrentItem(index);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Return the child view under the event if has. Return null if no child view contains the event.
     * @param event Touch event instance
     * @return Return the child view under the event if has. Return null if no child view contains the event.
     */
    private View findTouchedChild(MotionEvent event) {

        int childCount = getChildCount();

        int[] location = new int[2];
        for (int i=0; i<childCount; i++) {
            View child = getChildAt(i);
            child.getLocationOnScreen(location);
            int left = location[0];
            int right = location[0] + child.getWidth();
            // The vertical bounds are the pager's own top and bottom, not the child's. All are
            // screen coordinates, as are the event's raw ones.
            getLocationOnScreen(location);
            int top = location[1];
            int bottom = location[1] + getHeight();

            float x = event.getRawX();
            float y = event.getRawY();

            // Strict comparisons, so a touch exactly on an edge matches no child.
            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }

        return null;
    }

}
