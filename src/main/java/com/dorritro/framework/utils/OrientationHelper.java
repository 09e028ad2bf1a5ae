/*
 * Wraps one BroadcastReceiver on the application context for screen on, screen off and unlock
 * broadcasts and forwards each to the callback stored by register. register stores the callback
 * before registering the receiver. unregister clears the callback and unregisters only while a
 * callback is set, so a second unregister call does nothing.
 */
package com.dorritro.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Observes screen on / screen off / user present (unlocked) and reports them to one callback.
 */
public class OrientationHelper {

    public interface OrientationCallback {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    private final Context context;
    private OrientationCallback callback;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that arrive after unregister has cleared the callback are ignored.
            if (callback == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                callback.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                callback.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                callback.onUserPresent();
            }
        }
    };

    public OrientationHelper(Context context) {
        // Keeps the application context so the helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void register(OrientationCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, filter);
    }

    public void unregister() {
        if (callback != null) {
            callback = null;
            context.unregisterReceiver(screenReceiver);
        }
    }
}
