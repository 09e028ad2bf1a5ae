package com.dorritro.client.common.ui.widget.clipviewpager;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipViewPagerTest {

    /**
     * A 300 px pager inside a container away from the screen's corner, which hands its touches on
     * to the pager, as the side pages lie outside the pager.
     */
    @Test
    public void tappingASidePageMakesItsPageCurrent() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        final FrameLayout container = new FrameLayout(activity);
        container.setClipChildren(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(700, 400);
        params.leftMargin = 50;
        params.topMargin = 150;
        root.addView(container, params);
        final ClipViewPager pager = new ClipViewPager(activity, null);
        pager.setOffscreenPageLimit(2);
        params = new FrameLayout.LayoutParams(300, 200);
        params.leftMargin = 200;
        params.topMargin = 100;
        container.addView(pager, params);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 6;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup parent, int position) {
                View page = new View(parent.getContext());
                parent.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        container.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return pager.dispatchTouchEvent(event);
            }
        });
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        // forth and back, so that the pager's child order no longer follows the pages
        int[] location = new int[2];
        for (int page : new int[]{1, 2, 3, 4, 3, 2}) {
            container.getLocationOnScreen(location);
            // the middle of the page right or left of the current one
            float x = 350 + (page > pager.getCurrentItem() ? 300 : -300);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(now, now, action, location[0] + x, location[1] + 200, 0);
                event.offsetLocation(-location[0], -location[1]);
                container.dispatchTouchEvent(event);
            }
            assertEquals(page, pager.getCurrentItem());
            // the scroll's time passes, but Robolectric draws no frames, which would move it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pager.scrollTo(page * 300, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
