package com.dorritro.framework.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    /**
     * A large (or bigger) screen, or smallest width of 600dp and more.
     */
    public static boolean isTablet(Context context) {
        Configuration config = context.getResources().getConfiguration();
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
                || config.smallestScreenWidthDp >= 600;
    }
}
