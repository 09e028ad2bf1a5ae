/*
 * Reports whether an installed app, by default the calling one, was built debuggable, by reading
 * its application flags from the package manager.
 */
package com.dorritro.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;


/**
 * <p>调试版工具<p/>
 */
public class DebugUtils {


    /**
     * 返回当前应用是否为可调试（debug）版本。
     *
     * @param context context
     * @return 是否可调试（debug返回true，release返回false）
     */
    public static boolean isDebuggable(Context context) {
        return isDebuggable(context, context.getPackageName());
    }

    /**
     * 返回指定包名的应用是否为可调试（debug）版本。
     *
     * @param context     context
     * @param packageName 包的名字
     * @return 是否可调试（debug返回true，release返回false）
     */
    public static boolean isDebuggable(Context context, String packageName) {
        boolean debuggable = false;
        // A null or empty package name skips the lookup and yields false.
        if (!ObjectUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                // FLAG_DEBUGGABLE mirrors the manifest's android:debuggable attribute.
                debuggable = ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // A package that is not installed lands here, and the method returns false.
                e.printStackTrace();
            }
        }
        return debuggable;
    }

}
