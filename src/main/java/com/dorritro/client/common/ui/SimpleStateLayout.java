/*
 * Switches a FrameLayout between its inflated content children, a centered spinner and a centered
 * empty text by changing only child visibility. onFinishInflate adds the two state views after the
 * children from XML and starts in the content state. showContent, showLoading and showEmpty all go
 * through show, which walks every child.
 */
package com.dorritro.client.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.missutm.bghyu.player.R;

/**
 * Shows one of three states: its content (the children from the layout), a loading indicator or
 * an empty-list text.
 */
public class SimpleStateLayout extends FrameLayout {

    private View loadingView;
    private View emptyView;

    public SimpleStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both state views are centered at their wrap-content size; the empty view gets its own
        // copy of these params rather than the same object.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView = new ProgressBar(getContext());
        addView(loadingView, params);
        TextView text = new TextView(getContext());
        text.setText(R.string.state_empty_text);
        emptyView = text;
        addView(emptyView, new LayoutParams(params));
        showContent();
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    /**
     * A null state view shows the content children.
     */
    private void show(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = child == loadingView || child == emptyView;
            // With a null target every child except the two state views becomes visible; otherwise
            // only the target is visible, so showLoading hides both the content and the empty
            // text.
            boolean visible = stateView == null ? !isStateView : child == stateView;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
