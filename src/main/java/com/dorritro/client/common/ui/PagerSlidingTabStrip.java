/*
 * Builds one equally wide TextView tab per page of a ViewPager's adapter, inside a horizontally
 * scrolling row, and keeps the tab colours in step with the selected page. setViewPager rebuilds
 * the tabs from the adapter as it is at that moment, makes a tap on each tab call setCurrentItem,
 * and adds a page-change listener that repaints. The colour setters repaint at once.
 */
package com.dorritro.client.common.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tap selects
 * the page; the tab of the current page has the press colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The strip's only child; it holds the tabs.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * ARGB defaults for the tabs of pages that are not current; pressTextColor is the one for the
     * current page.
     */
    private int tabTextColor = 0xff666666;
    private int pressTextColor = 0xff000000;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to the strip's full width when the tabs would be narrower.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // Tabs are rebuilt from scratch; the pager needs its adapter set before this call.
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly; three tabs each get a third of the
            // width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabColors();
            }
        });
        // Paints the starting selection, since no page-change event fires for the page that is
        // already current.
        updateTabColors();
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        updateTabColors();
    }

    public void setPressTextColor(int color) {
        pressTextColor = color;
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Before any pager is set, every tab gets the plain colour; with page 1 current, tab 1
            // gets pressTextColor and tabs 0 and 2 get tabTextColor.
            tab.setTextColor(pager != null && pager.getCurrentItem() == i ? pressTextColor : tabTextColor);
        }
    }
}
