package com.dorritro.android.player;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorritro.client.AppEntrance;

import org.videolan.libvlc.Media;

/**
 * libVLC options taken from the same decoder preferences IjkPlayerOptions reads.
 */
public class VLCOptions {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppEntrance.getContext().getApplicationContext());
    }

    /**
     * OpenSL ES output when "pref_key_using_opensl_es" is on, else null (libVLC's default output).
     */
    public static String getAout() {
        return Integer.parseInt(prefs().getString("pref_key_using_opensl_es", "0")) != 0 ? "opensles_android" : null;
    }

    /**
     * Hardware decoding follows "pref_key_using_media_codec" (unset turns it on, as for ijk).
     */
    public static void setMediaOptions(Media media, int flags) {
        media.setHWDecoderEnabled(Integer.parseInt(prefs().getString("pref_key_using_media_codec", "-1")) != 0, false);
    }
}
