/*
 * Draws a one-pixel horizontal line below each attached child except the last, and reserves that
 * pixel under every item through getItemOffsets, so the lines fall into space the layout has
 * already left. The paint colour is read once, at construction, from the theme attribute
 * list_divider. If that lookup throws, a colour resource is used instead.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.missutm.bghyu.player.R;

import org.apache.commons.lang3.ArrayUtils;

/**
 * recyclerview 分隔线
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerColor;
    private Paint dividerPaint = new Paint();
    private int dividerHeight;//分割线高度,默认为1px

    public ListDividerDecoration(Context context) {
        loadDividerColor(context);
        dividerPaint.setColor(dividerColor);
        dividerHeight = 1;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        // Stopping at childSize - 1 leaves no line under the bottom-most laid-out child, although
        // its offset is still reserved; with zero or one child nothing is drawn.
        for (int i = 0; i < childSize - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starting below the bottom margin puts the line in the gap added by getItemOffsets
            // rather than over the child.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerHeight);
    }

    private void loadDividerColor(Context context) {
        try {
            int[] attrs = new int[]{R.attr.list_divider};
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
            // attrs holds a single entry, so idx is 0.
            int idx = ArrayUtils.indexOf(attrs, R.attr.list_divider);
            // If the theme lacks the attribute, the current field value is kept, which is 0 (fully
            // transparent) at construction.
            dividerColor = typedArray.getColor(idx, dividerColor);
            typedArray.recycle();
        } catch (Exception e) {
            dividerColor = context.getResources().getColor(R.color.color_background_menu_divider);
        }
    }
}
