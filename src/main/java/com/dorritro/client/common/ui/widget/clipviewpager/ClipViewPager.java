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
                int index = indexOfChild(view);
                if (getCurrentItem() != index) {
                    pageSwitched = true;
                    // The page switch happens before super sees the ACTION_UP, and the event is
                    // still passed on either way.
                    setCurrentItem(indexOfChild(view));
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
            // The vertical bounds are the pager's own top and bottom, not the child's.
            int top = getTop();
            int right = location[0] + child.getWidth();
            int bottom = getBottom();

            float x = event.getX();
            float y = event.getY();

            // Strict comparisons, so a touch exactly on an edge matches no child.
            if (x > left && x < right && y > top && y < bottom) {
                return child;
            }
        }

        return null;
    }

}
