/*
 * Reports the default display's size in pixels, each call reading fresh DisplayMetrics from the
 * window service through the context held by AppContextHolder.
 */
package com.dorritro.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

	public static int getScreenWidth() {
		WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// getMetrics fills the metrics object passed in, and widthPixels is then read from it;
		// height is read the same way below.
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);

		return displaymetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @return
	 */
	public static int getScreenHeight() {
		WindowManager windowManager = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displaymetrics);

		return displaymetrics.heightPixels;
	}
}
