/*
 * Holds StatusBarView, a bare View subclass whose two-argument constructor lets it be inflated
 * from layout XML.
 */
package com.dorritro.framework.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * <pre>
 *     desc  : utils about bar
 * </pre>
 */
public class BarUtils {

    public static class StatusBarView extends View {
        public StatusBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
