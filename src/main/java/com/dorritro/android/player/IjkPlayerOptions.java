/*
 * Applies playback options to an IjkMediaPlayer from the app's default shared preferences, using
 * built-in defaults for missing keys, plus a set of fixed player, format and codec options. It
 * does nothing when either argument is null.
 */
package com.dorritro.android.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerOptions {
	private final static String TAG = "IjkPlayerOptions";
	
	@SuppressWarnings("deprecation")
	public static void setLibOptions(Context context, IjkMediaPlayer mediaPlayer) {
		if(mediaPlayer == null || context == null) {
			return;
		}
		
        // Uses the application context for the preference lookup.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        boolean autoRotate = pref.getBoolean("pref_key_using_media_codec_auto_rotate", true);
        boolean handleResolutionChange = pref.getBoolean("pref_key_media_codec_handle_resolution_change", true);

        // The stored string is parsed as an int; the default "-1" is nonzero, so hardware decoding
        // and its two sub-options are on unless the preference is "0". A non-numeric value throws
        // NumberFormatException.
        if ((Integer.parseInt(pref.getString("pref_key_using_media_codec", "-1")) != 0 ? true : false)) {
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            if (autoRotate) {
            	mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            } else {
            	mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
            }

            if (handleResolutionChange) {
            	mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
            } else {
            	mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
            }
        } else {
        	mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        }

        // Parsed the same way; a missing key gives 0.
        int openslEs = Integer.parseInt(pref.getString("pref_key_using_opensl_es", "0"));
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", openslEs);

        // An empty or missing preference selects the RV32 overlay format.
        String pixelFormat = pref.getString("pref_key_pixel_format", "");
        if (TextUtils.isEmpty(pixelFormat)) {
        	mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        } else {
        	mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", pixelFormat);
        }
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // Static call, so it sets the log level independently of the mediaPlayer passed in.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
	}
}
