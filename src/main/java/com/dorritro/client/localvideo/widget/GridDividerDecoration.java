/*
 * Paints vertical dividers between the columns of a GridLayoutManager grid. getItemOffsets
 * reserves dividerWidth pixels beside each item according to its column, and onDrawOver fills
 * those gaps. Each strip has two colors: topColor beside the upper part of the item and
 * bottomColor beside its bottom itemInfoHeight pixels. Colors come from theme attributes at
 * construction. The span count is read from the layout manager on every call, so the dividers
 * follow when the layout manager is swapped.
 */
package com.dorritro.client.localvideo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorritro.framework.utils.FormatUtils;
import com.missutm.bghyu.player.R;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Grid视频列表，分割处理
 */

public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int defaultSpan = 1;
    private int topColor;
    private int bottomColor;
    private Paint paint = new Paint();
    /**
     * Height of the bottom band of each strip, painted in bottomColor; the constructor replaces 40
     * with the grid_item_info_height dimension.
     */
    private int itemInfoHeight = 40;
    /**
     * Width of each divider strip in pixels; the constructor replaces 4 with
     * FormatUtils.dp2px(1.0F).
     */
    private int dividerWidth = 4;

    public GridDividerDecoration(Context context) {
        super();
        loadThemeColors(context);
        dividerWidth = FormatUtils.dp2px(1.0F);
        itemInfoHeight = (int) context.getResources().getDimension(R.dimen.grid_item_info_height);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        // The cast requires the RecyclerView to use a GridLayoutManager.
        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        View child;
        int left, right, top, bottom;

        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            RecyclerView.LayoutParams params
                    = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Skips the last attached child unless it sits in the final column, matching the zero
            // insets getItemOffsets gives the last item in that case.
            if (i == childCount - 1 && i % spanCount != spanCount - 1) {
                continue;
            }
            // The column is taken as the child index modulo spanCount: with 3 columns, child 0
            // draws at its right edge, child 2 at its left edge and child 1 at both.
            if (i % spanCount == 0) { // 绘制右边的分割线
                left = child.getRight() + params.rightMargin;
                right = left + dividerWidth;
                // Top and bottom include the item's margins and its current translationY, so the
                // strips move with animated items.
                top = child.getTop() - params.topMargin + Math.round(ViewCompat.getTranslationY(child));
                bottom = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                paint.setColor(topColor);
                // The strip is split at bottom - itemInfoHeight: for an item spanning 0..300 with
                // itemInfoHeight 40, topColor fills 0..260 and bottomColor fills 260..300.
                c.drawRect(left, top, right, bottom - itemInfoHeight
                        , paint
                );
                paint.setColor(bottomColor);
                c.drawRect(left, bottom - itemInfoHeight, right, bottom
                        , paint
                );

            } else if (i % spanCount == spanCount - 1){ // 绘制左边的分割线
                // The strip fills the dividerWidth gap just left of the item.
                left = child.getLeft() - params.leftMargin - dividerWidth;
                right = left + dividerWidth;
                top = child.getTop() - params.topMargin + Math.round(ViewCompat.getTranslationY(child));
                bottom = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                paint.setColor(topColor);
                c.drawRect(left, top, right, bottom - itemInfoHeight
                        , paint
                );
                paint.setColor(bottomColor);
                c.drawRect(left, bottom - itemInfoHeight, right, bottom
                        , paint
                );
            } else { // 绘制左右的分割线
                left = child.getRight() + params.rightMargin;
                right = left + dividerWidth;
                top = child.getTop() - params.topMargin + Math.round(ViewCompat.getTranslationY(child));
                bottom = child.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(child));
                paint.setColor(topColor);
                c.drawRect(left, top, right, bottom - itemInfoHeight
                        , paint
                );
                paint.setColor(bottomColor);
                c.drawRect(left, bottom - itemInfoHeight, right, bottom
                        , paint
                );

                // Middle columns reuse top and bottom from the right-hand strip and add a second
                // strip on the left.
                left = child.getLeft() - params.leftMargin - dividerWidth;
                right = left + dividerWidth;
                paint.setColor(topColor);
                c.drawRect(left, top, right, bottom - itemInfoHeight
                        , paint
                );
                paint.setColor(bottomColor);
                c.drawRect(left, bottom - itemInfoHeight, right, bottom
                        , paint
                );

            }
        }
    }

    /**
     * Sets only horizontal insets; the vertical ones are always 0.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanCount = ((GridLayoutManager)parent.getLayoutManager()).getSpanCount();
        outRect.bottom = 0;
        outRect.top = 0;

        // Uses the layout position: with 2 columns and 5 items, position 4 is last and 4 % 2 = 0
        // is not the final column, so it gets no insets, while position 3 (column 1) gets left =
        // dividerWidth.
        int position = parent.getChildLayoutPosition(view);
        if (position == ((GridLayoutManager)parent.getLayoutManager()).getItemCount() - 1
                && position % spanCount != spanCount - 1) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            if (position % spanCount == 0) {
                outRect.left = 0;
                outRect.right = dividerWidth;
            } else if (position % spanCount == spanCount - 1) {
                outRect.left = dividerWidth;
                outRect.right = 0;
            } else {
                outRect.left = dividerWidth;
                outRect.right = dividerWidth;
            }
        }

    }

    /**
     * Reads both colors from the current theme; if reading throws, white and 0xFFEEEEEE are used.
     * A null context returns early and leaves both colors at 0.
     */
    private void loadThemeColors(Context context) {
        if (context == null) {
            return;
        }
        try {
            int[] colorAttrArray = new int[] {
                    R.attr.grid_driver_top_color,
                    R.attr.grid_driver_bottom_color
            };
            TypedArray ta = context.getTheme().obtainStyledAttributes(colorAttrArray);
            // ArrayUtils.indexOf gives each attribute's index in colorAttrArray (0 and 1), which
            // is the index the TypedArray uses; the second argument is the fallback when the theme
            // lacks the attribute.
            topColor = ta.getColor(ArrayUtils.indexOf(colorAttrArray, R.attr.grid_driver_top_color), Color.WHITE);
            bottomColor = ta.getColor(ArrayUtils.indexOf(colorAttrArray, R.attr.grid_driver_bottom_color), 0xFFEEEEEE);
            // The TypedArray is recycled once both colors are read and is not touched afterwards.
            ta.recycle();
        } catch (Exception e) {
            topColor = Color.WHITE;
            bottomColor = 0xFFEEEEEE;
        }
    }
}
