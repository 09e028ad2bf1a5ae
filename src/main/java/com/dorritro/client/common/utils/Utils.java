/*
 * Small static helpers for text coloring, window brightness and media volume.
 */
package com.dorritro.client.common.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritro.framework.log.Logger;

public class Utils {

    /**
     * Characters before postion get color1 and the rest get color2; for "Hello" with postion 2,
     * "He" is color1 and "llo" is color2. When postion is out of range, setSpan throws, and the
     * error is logged, so the string may be returned with no spans. Null or empty data returns
     * null and leaves the view alone.
     */
    public static SpannableString setColoredText(Context context, int postion, String data, TextView view, int color1,
                                                 int color2) {
        SpannableString spannableString = null;
        if (null != data && data.length() > 0) {
            spannableString = new SpannableString(data);
            try {
                if (postion != 0) {
                    spannableString.setSpan(new ForegroundColorSpan(color1), 0, postion,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(new ForegroundColorSpan(color2), postion, data.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                Logger.d("", e.toString());
            }
            if (view != null) {
                view.setText(spannableString);
            }
        }
        return spannableString;
    }

    public enum ScaleType {
        TYPE_169,
        TYPE_43,
        TYPE_FULL
    }

    /**
     * This affects only this activity's window; the value is 0 to 1, or negative for the system
     * default.
     */
    public static void setScreenBrightness(float screenBrightness, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = screenBrightness;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * value is a percent of the music stream's maximum, 15 if none is reported: 50 of 15 rounds
     * 7.5 up to 8. Flags of 0 show no volume UI.
     */
    public static void setVolumePercent(Context context, int value) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (maxVolume <= 0) {
                maxVolume = 15;
            }
            int realVolumeValue = Math.round((float) maxVolume * value / 100f);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, realVolumeValue, 0);
        }
    }

}
