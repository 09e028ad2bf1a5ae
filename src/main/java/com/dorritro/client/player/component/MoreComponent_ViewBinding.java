/*
 * Butter Knife binding for MoreComponent. The constructor looks up the tab strip, the pager and
 * the close button in the given root view, and throws if any is missing or has the wrong type.
 * Close clicks go through a debouncing listener to MoreComponent.onClick. unbind undoes this by
 * clearing the fields and removing the listener, and it can run only once.
 */
package com.dorritro.client.player.component;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorritro.client.common.ui.PagerSlidingTabStrip;
import com.missutm.bghyu.player.R;

public class MoreComponent_ViewBinding implements Unbinder {
    private MoreComponent target;

    /**
     * Kept only so unbind can remove the click listener from the close button.
     */
    private View closeView;

    public MoreComponent_ViewBinding(final MoreComponent target, View source) {
        this.target = target;

        View view;
        target.slidingTabStrip = Utils.findRequiredViewAsType(source, R.id.sliding_strip, "field 'slidingTabStrip'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The description names both the field and the handler, so an error about a missing
        // iv_close view mentions both.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view, R.id.iv_close, "field 'close'", ImageView.class);
        closeView = view;
        // The debouncing listener suppresses repeated clicks in quick succession before calling
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MoreComponent target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabStrip = null;
        target.viewPager = null;
        target.close = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
