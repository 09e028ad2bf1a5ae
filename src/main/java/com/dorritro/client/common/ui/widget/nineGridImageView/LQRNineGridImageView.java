/*
 * Shows up to a set number of images in a grid inside a fixed-size box, with hand-placed positions
 * for each image count from one to nine. setImagesData trims the list, picks the row and column
 * counts, adds or removes ImageView children so their number matches the list, then asks for a new
 * layout. At each layout pass, layoutChildren reads those counts, the stored list and the measured
 * size, starts a Glide load of each item into its child, and places the child by rules specific to
 * that count.
 */
package com.dorritro.client.common.ui.widget.nineGridImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LQRNineGridImageView<T> extends ViewGroup {
    private int maxImageCount = 9;
    private List<T> imageList;
    private int rowCount;
    /**
     * Set by computeGridSize; after any non-empty setImagesData call it is 1, 2 or 3, and
     * layoutChildren divides by it.
     */
    private int columnCount;
    private int gap = 5;
    private int measuredWidth;
    private int measuredHeight;
    private List<ImageView> imageViewPool = new ArrayList<>();


    public LQRNineGridImageView(Context context) {
        super(context, null);
    }

    public LQRNineGridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LQRNineGridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The base measure's result is overwritten, so the view's own size depends only on the specs;
     * children are never measured and get their size only from layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * EXACTLY gives the size, AT_MOST gives the smaller of 200 and the limit, UNSPECIFIED gives
     * 200; AT_MOST 150 gives 150 and AT_MOST 400 gives 200. measureHeight applies the same rule to
     * the height.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result;
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            result = size;
        } else {
            if (mode == View.MeasureSpec.AT_MOST) {
                result = Math.min(200, size);
            } else {
                result = 200;
            }
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result;
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            result = size;
        } else {
            if (mode == View.MeasureSpec.AT_MOST) {
                result = Math.min(200, size);
            } else {
                result = 200;
            }
        }
        return result;
    }

    /**
     * Nothing is placed until setImagesData has stored a list; child i must exist and be an
     * ImageView for each list index, which setImagesData keeps true by matching the child count to
     * the list size.
     */
    private void layoutChildren() {
        if (imageList == null) {
            return;
        }
        int count = imageList.size();

        for (int i = 0; i < count; i++) {
            ImageView childrenView = (ImageView) getChildAt(i);

            // Every layout pass starts a new load for every child.
            Glide.with(getContext()).load(imageList.get(i)).centerCrop().dontAnimate().into(childrenView);

            int rowNum = i / columnCount;
            int columnNum = i % columnCount;

            // Square cells sized so that columnCount cells and columnCount + 1 gaps fill the
            // width; width 200, gap 5 and 3 columns give (200 - 20) / 3 = 60.
            int childWidth = (measuredWidth - gap * (columnCount + 1)) / columnCount;
            int childHeight = childWidth;
            // Middle of the height and the width, offset by half a gap either way: at 200 with gap
            // 5, topRemainder and rightRemainder are 102 and the other two are 97. lessChildHeight
            // centers one cell in the height, (200 - 60) / 2 = 70.
            int topRemainder = (measuredHeight + gap) / 2;
            int bottomRemainder = (measuredHeight - gap) / 2;
            int rightRemainder = (measuredWidth + gap) / 2;
            int leftRemainder = (measuredWidth - gap) / 2;
            int lessChildHeight = (measuredHeight - childHeight) / 2;

            int left = gap + (gap + childWidth) * columnNum;
            int top = gap + (gap + childHeight) * rowNum;
            int right = left + childWidth;
            int bottom = top + childHeight;

            if (count == 1) {
                childrenView.layout(left, top, right, bottom);
            } else if (count == 2) {
                // The two images sit side by side at the vertical middle; at 200 by 200 each cell
                // is 92 wide and starts at y = 54.
                childrenView.layout(left, lessChildHeight, right, lessChildHeight + childHeight);
            } else if (count == 3) {
                // The first image sits alone on top, with lessChildHeight as its x; the other two
                // sit side by side below the middle.
                if (i == 0) {
                    childrenView.layout(lessChildHeight, top, lessChildHeight + childWidth, bottom);
                } else {
                    childrenView.layout(i * gap + (i - 1) * childWidth, topRemainder, i * gap + i * childWidth, topRemainder + childHeight);
                }
            } else if (count == 4) {
                childrenView.layout(left, top, right, bottom);
            } else if (count == 5) {
                // The first two images sit either side of the center line above the middle, and
                // three sit below from y = 102; with 60-pixel cells, the top pair spans x 37 to 97
                // and 102 to 162.
                if (i == 0) {
                    childrenView.layout(leftRemainder - childWidth, leftRemainder - childWidth, leftRemainder, leftRemainder);
                } else if (i == 1) {
                    childrenView.layout(rightRemainder, leftRemainder - childWidth, rightRemainder + childWidth, leftRemainder);
                } else {
                    childrenView.layout((i - 1) * gap + (i - 2) * childWidth, topRemainder, (i - 1) * gap + (i - 1) * childWidth, topRemainder + childHeight);
                }
            } else if (count == 6) {
                if (i < 3) {
                    childrenView.layout((i + 1) * gap + i * childWidth, bottomRemainder - childWidth, (i + 1) * childWidth + (i + 1) * gap, bottomRemainder);
                } else {
                    childrenView.layout((i - 2) * gap + (i - 3) * childWidth, topRemainder, (i - 2) * gap + (i - 2) * childWidth, topRemainder + childHeight);
                }
            } else if (count == 7) {
                // One image on top, three at the vertical middle, and three starting half a cell
                // below topRemainder; with 60-pixel cells and height 200, the rows start at y = 5,
                // 70 and 132.
                if (i == 0) {
                    childrenView.layout(lessChildHeight, gap, lessChildHeight + childWidth, gap + childHeight);
                } else if (i > 0 && i < 4) {
                    childrenView.layout(i * gap + (i - 1) * childWidth, lessChildHeight, i * gap + i * childWidth, lessChildHeight + childHeight);
                } else {
                    childrenView.layout((i - 3) * gap + (i - 4) * childWidth, topRemainder + childWidth / 2, (i - 3) * gap + (i - 3) * childWidth, topRemainder + childWidth / 2 + childHeight);
                }
            } else if (count == 8) {
                // Like seven, but with two images on top, either side of the center line.
                if (i == 0) {
                    childrenView.layout(leftRemainder - childWidth, gap, leftRemainder, gap + childHeight);
                } else if (i == 1) {
                    childrenView.layout(rightRemainder, gap, rightRemainder + childWidth, gap + childHeight);
                } else if (i > 1 && i < 5) {
                    childrenView.layout((i - 1) * gap + (i - 2) * childWidth, lessChildHeight, (i - 1) * gap + (i - 1) * childWidth, lessChildHeight + childHeight);
                } else {
                    childrenView.layout((i - 4) * gap + (i - 5) * childWidth, topRemainder + childWidth / 2, (i - 4) * gap + (i - 4) * childWidth, topRemainder + childWidth / 2 + childHeight);
                }
            } else if (count == 9) {
                // A count above nine matches no branch; setImagesData caps the list at
                // maxImageCount.
                childrenView.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * A null or empty list only hides the view; the stored list and the existing children are left
     * as they were.
     */
    public void setImagesData(List list) {
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (maxImageCount > 0 && list.size() > maxImageCount) {
            list = list.subList(0, maxImageCount);
        }
        int[] sizes = computeGridSize(list.size());
        rowCount = sizes[0];
        columnCount = sizes[1];
        // On the first call, one child is added per item; on later calls, children are added or
        // removed at the end, keeping the existing ones in order.
        if (imageList == null) {
            for (int i = 0; i < list.size(); i++) {
                ImageView iv = obtainImageView(i);
                if (iv == null) {
                    return;
                }
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            int oldViewCount = imageList.size();
            int newViewCount = list.size();
            if (oldViewCount > newViewCount) {
                removeViews(newViewCount, oldViewCount - newViewCount);
            } else if (oldViewCount < newViewCount) {
                for (int i = oldViewCount; i < newViewCount; i++) {
                    ImageView iv = obtainImageView(i);
                    if (iv == null) {
                        return;
                    }
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }
        imageList = list;
        requestLayout();
    }

    /**
     * The new gap is used at the next layout pass; this setter does not request one.
     */
    public void setGap(int gap) {
        this.gap = gap;
    }

    /**
     * Returns rows then columns: fewer than three items give one row of that many, three or four
     * give a 2 by 2 grid, more give three columns with rows rounded up, so 7 gives 3 rows.
     */
    private static int[] computeGridSize(int count) {
        int[] size = new int[2];
        if (count < 3) {
            size[0] = 1;
            size[1] = count;
        } else if (count <= 4) {
            size[0] = 2;
            size[1] = 2;
        } else {
            size[0] = count / 3 + (count % 3 == 0 ? 0 : 1);
            size[1] = 3;
        }
        return size;
    }

    private ImageView obtainImageView(int position) {
        ImageView imageView;

        if (position < imageViewPool.size()) {
            imageView = imageViewPool.get(position);
        } else {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        return imageView;
    }
}
