package com.dorritro.framework.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for utils that have none passed in.
 */
public class AppContextHolder {

    private static Context context;

    public static void init(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
