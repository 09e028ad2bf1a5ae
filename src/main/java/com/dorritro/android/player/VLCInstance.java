package com.dorritro.android.player;

import com.dorritro.client.AppEntrance;

import org.videolan.libvlc.LibVLC;

/**
 * The one LibVLC instance of the app, created on first use.
 */
public class VLCInstance {
    private static LibVLC sLibVLC;

    public static synchronized LibVLC get() {
        if (sLibVLC == null) {
            sLibVLC = new LibVLC(AppEntrance.getContext().getApplicationContext());
        }
        return sLibVLC;
    }
}
