/*
 * Shows long toasts through one shared Toast. The first call creates it from the application
 * context, and later calls only replace its text and show it again, so a new message updates the
 * current one instead of adding another. Errors are logged, not thrown.
 */
package com.dorritro.framework.utils;

import android.content.Context;
import android.widget.Toast;

import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.log.Logger;

public class ToastUtils {
	protected static Toast toast = null;

    public static void showToast(CharSequence str) {
        showToast(AppDirectories.getInstance().getContext(), str);
    }

    public static void showToast(Context context, CharSequence str) {
        try {
            if (toast == null) {
                if (context == null) {
                    // A null context only matters before the toast exists; once it has been
                    // created, the context is ignored.
                    return;
                }

                toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
            } else {
                toast.setText(str);
            }
            toast.show();
        } catch (Throwable e) {
            Logger.error("SingleToastUtil", e);
        }
    }

    public static void showToastResource(Context context, int resourceId) {
        showToast(context, context.getString(resourceId));
    }
}
