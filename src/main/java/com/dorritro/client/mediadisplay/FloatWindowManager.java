/*
 * Keeps one process-wide registry of floating player windows and creates new ones. showFloatWindow
 * checks the playlist, derives the video's width-to-height ratio and asks FloatWindowLayouts for
 * window params. It then attaches the view through the system WindowManager and starts playback;
 * only a started window is recorded, after which a usage tip may appear. FloatWindowLayouts reads
 * this same list to place the next window, so entries must carry current params, which
 * updateLayoutParams keeps in sync; removeFloatView drops an entry.
 */
package com.dorritro.client.mediadisplay;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.dorritro.client.AppEntrance;
import com.dorritro.client.mediadisplay.helper.FloatWindowLayouts;
import com.dorritro.client.mediadisplay.model.FloatViewInfo;
import com.dorritro.client.mediadisplay.widget.FloatDisplayView;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.utils.SizeUtils;
import com.missutm.bghyu.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮播放窗口管理器
 */

public class FloatWindowManager {
    private static final String tag = FloatWindowManager.class.getSimpleName();
    /**
     * Insertion order, so the last entry is the most recently shown window; the list is created
     * here and not reassigned in this class.
     */
    private List<FloatViewInfo> floatViewInfos = new ArrayList<>();

    private static FloatWindowManager instance;


    /**
     * Created lazily on first call; only this accessor holds the class lock.
     */
    public synchronized static FloatWindowManager getInstance() {
        if (instance == null) instance = new FloatWindowManager();
        return instance;
    }

    /**
     * 显示播放窗体
     */
    public boolean showFloatWindow(final Context context, PlayList playList) {
        if (playList == null || SizeUtils.sizeOf(playList.getPlayList()) <= 0 || context == null) {
            Logger.warn(this, "parma null!");
            return false;
        }

        int videoWidth = playList.getWidth();
        int videoHeight = playList.getHeight();
        // Width divided by height, e.g. 1920x1080 gives about 1.78; a non-positive product, such
        // as an unknown size of 0, gives 0, which the layout code treats as 16:10.
        final float widthHeightRatio = (videoHeight * videoWidth > 0) ? ((float) videoWidth
                / (float) videoHeight)
                : 0.0f;

        try {
            FloatDisplayView floatDisplayView = new FloatDisplayView(context);
            Context appContext = context.getApplicationContext();
            final WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            // Params are built before the view is recorded, so the position computed here ignores
            // the new window and only avoids those already shown.
            WindowManager.LayoutParams layoutParams = FloatWindowLayouts.createLayoutParams(widthHeightRatio);

            windowManager.addView(floatDisplayView, layoutParams);
            Logger.info(this, "videoWidth =" + videoWidth + " videoHeight=" + videoHeight + " X="
                    + layoutParams.x + " Y=" + layoutParams.y + " window_Width="
                    + layoutParams.width + " window_Height=" + layoutParams.height);

            boolean startPlayerResult = false;
            try {
                // The view is already attached when the player starts, and it receives the same
                // WindowManager and params it was added with.
                startPlayerResult = floatDisplayView.startPlayer(windowManager, layoutParams, playList, widthHeightRatio);
            } catch (Throwable e) {
                Logger.error(tag, e);
            }

            if (!startPlayerResult) {
                Logger.info(tag, "init Player fail.");
                // On a failed or throwing start the view is detached again and never added to
                // floatViewInfos.
                windowManager.removeView(floatDisplayView);
                return false;
            } else {
                addFloatView(floatDisplayView, layoutParams);
                showFloatTip(context);
                return true;
            }
        } catch (Throwable e) {
            // Reached when creating or attaching the view fails, or when detaching after a failed
            // start throws.
            Logger.error(tag, e);
            return false;
        }
    }

    /**
     * 获取最顶部的悬浮窗
     */
    public FloatDisplayView getTopFloatView() {
        // The last entry is the newest window, treated as topmost; null when none are recorded.
        return (floatViewInfos != null && floatViewInfos.size() > 0) ? floatViewInfos.get(floatViewInfos.size() - 1).floatView : null;
    }

    /**
     * 获取悬浮窗信息列表
     */
    public List<FloatViewInfo> getFloatViewInfos() {
        // Returns the live list itself, so changes made by a caller alter the registry.
        return floatViewInfos;
    }

    /**
     * 获取当前悬浮窗个数
     */
    public int getFloatViewCount() {
        return floatViewInfos == null ? 0 : floatViewInfos.size();
    }

    /**
     * 添加悬浮窗信息
     */
    public void addFloatView(FloatDisplayView floatDisplayView, WindowManager.LayoutParams layoutParams) {
        // No duplicate check: adding the same view twice gives two entries.
        floatViewInfos.add(new FloatViewInfo(floatDisplayView, layoutParams));
    }

    /**
     * 移除悬浮窗信息
     */
    public void removeFloatView(FloatDisplayView floatDisplayView) {
        if (floatViewInfos != null && floatViewInfos.size() > 0) {
            for (FloatViewInfo floatViewInfo : floatViewInfos) {
                // Matches by identity; returning right after the removal keeps the for-each loop
                // from advancing over the changed list.
                if (floatViewInfo.floatView == floatDisplayView) {
                    floatViewInfos.remove(floatViewInfo);
                    return;
                }
            }
        }
    }

    public void updateLayoutParams(FloatDisplayView floatView, WindowManager.LayoutParams layoutParams) {
        if (floatViewInfos != null && floatViewInfos.size() > 0) {
            for (FloatViewInfo floatViewInfo : floatViewInfos) {
                if (floatViewInfo.floatView == floatView) {
                    // Swaps the stored params object for the first entry holding this view; an
                    // unknown view is ignored.
                    floatViewInfo.layoutParams = layoutParams;
                    return;
                }
            }
        }
    }

    private void showFloatTip(Context context) {
        int showCount = PreferenceProvider.getInstance().getCommonPrefs().getInt("PERFS_FLOAT_TIP", 0);
        // The tip shows at most five times in total and only below API 23; e.g. a stored count of
        // 4 shows it once more and saves 5.
        boolean need = (showCount < 5) && (Build.VERSION.SDK_INT < 23);
        if (need) {
            showCount += 1;
            Toast.makeText(AppEntrance.getContext(), context.getString(R.string.info_floatwindow_tip), Toast.LENGTH_LONG).show();
            PreferenceProvider.getInstance().getCommonPrefs().putInt("PERFS_FLOAT_TIP", showCount);
        }
    }
}
