/*
 * Makes a TextView scroll its text endlessly on demand: enabling switches ellipsize to marquee,
 * selects the view and reports it as focused, since TextView runs a marquee only on a focused or
 * selected view.
 */
package com.dorritro.client.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text scrolls (marquee) while enabled, without needing the focus.
 */
public class MarqueeTextView extends TextView {

    private boolean marqueeEnable;

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarqueeEnable(boolean enable) {
        marqueeEnable = enable;
        setEllipsize(enable ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // -1 repeats the marquee forever; disabling falls back to an end ellipsis.
        setMarqueeRepeatLimit(-1);
        setSelected(enable);
    }

    @Override
    public boolean isFocused() {
        return marqueeEnable || super.isFocused();
    }
}
