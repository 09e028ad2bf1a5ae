/*
 * Colours a string from its start up to and including its first dot; for example, "12.5" gets the
 * span from 0 to 3, over "12.". Null is returned when SizeUtils.sizeOf reports no length.
 */
package com.dorritro.framework.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
	public static SpannableString highlightBeforeDot(String str) {
		SpannableString ss = null;
		if (SizeUtils.sizeOf(str) > 0) {
			int pos=str.indexOf(".");
			ss = new SpannableString(str);
			ForegroundColorSpan highlightSpan = new ForegroundColorSpan(0xff10bcc9);
			ss.setSpan(highlightSpan, 0, pos+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
