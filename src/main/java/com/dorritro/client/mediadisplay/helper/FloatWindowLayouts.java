/*
 * Computes WindowManager params for floating player windows. Size starts from three quarters of
 * the shorter screen side, or a remembered size no larger than that, and follows the
 * width-to-height ratio; a ratio of 0 yields 16:10. Position is centred horizontally and placed
 * vertically in the larger free band above or below the windows FloatWindowManager already holds.
 * The other public helpers reshape, clamp or move existing params, all against the current screen
 * size from ScreenUtils.
 */
package com.dorritro.client.mediadisplay.helper;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.dorritro.client.mediadisplay.FloatWindowManager;
import com.dorritro.client.mediadisplay.model.FloatViewInfo;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.dorritro.framework.utils.FormatUtils;
import com.dorritro.framework.utils.ScreenUtils;

import java.util.List;

public class FloatWindowLayouts {

    private static final String logTag = FloatWindowLayouts.class.getSimpleName();

    /**
     * 根据宽高比创建悬浮窗口参数
     */
    public static WindowManager.LayoutParams createLayoutParams(float widthHeightRatio) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // TYPE_PHONE is a system overlay type, so the window appears above other apps' windows,
        // which needs the overlay permission.
        layoutParams.type = LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;

        // Not focusable, so key input goes to the window behind; NO_LIMITS lets the window extend
        // past screen edges, which clampPositionToScreen permits up to half its size.
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags = layoutParams.flags | LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // LEFT|TOP makes x and y offsets of the window's top-left corner from the screen's
        // top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Size must come first, since the position step reads width and height.
        initDisplaySize(layoutParams, widthHeightRatio);
        initDisplayPosition(layoutParams);

        return layoutParams;
    }

    /**
     * Shrinks the window to fit the screen while keeping its ratio: width is checked first, then
     * the possibly new height. For example, on a 1080x1920 screen, width 1200 with ratio 1.5
     * becomes 1080x720, and with ratio 0 it becomes 1080x675 from 16:10. Params that already fit
     * are left unchanged, and null is ignored.
     */
    public static void clampWindowSize(WindowManager.LayoutParams wLayoutParams, float widthHeightRatio) {
        int maxHeight = ScreenUtils.getScreenHeight();
        int maxWidth = ScreenUtils.getScreenWidth();
        if (wLayoutParams != null) {
            if (wLayoutParams.width > maxWidth) {
                wLayoutParams.width = maxWidth;
                if (widthHeightRatio != 0l)
                    wLayoutParams.height = (int) (wLayoutParams.width / widthHeightRatio);
                else
                    wLayoutParams.height = (int) (wLayoutParams.width * 10f / 16f);
            }

            // Runs after the width step so a height derived there is also checked; e.g. width 1200
            // with ratio 0.5 becomes 1080x2160, then 960x1920.
            if (wLayoutParams.height > maxHeight) {
                wLayoutParams.height = maxHeight;
                if (widthHeightRatio != 0l)
                    wLayoutParams.width = (int) (wLayoutParams.height * widthHeightRatio);
                else
                    wLayoutParams.width = (int) (wLayoutParams.height * 16f / 10f);
            }
        }
    }

    /**
     * Gives the window the new ratio as initDisplaySize does: a wide video keeps the width, a tall
     * one the height. Then the size is kept within the screen.
     */
    public static void resizeToRatio(WindowManager.LayoutParams wLayoutParams, float widthHeightRatio) {
        // E.g. width 800 with ratio 2 gives height 400; a ratio below 1 keeps the height and
        // recomputes the width instead.
        if (widthHeightRatio >= 1) {
            wLayoutParams.height = (int) (wLayoutParams.width / widthHeightRatio);
        } else {
            wLayoutParams.width = (int) (wLayoutParams.height * widthHeightRatio);
        }
        clampWindowSize(wLayoutParams, widthHeightRatio);
    }

    /**
     * 旋转悬浮窗口位置
     */
    public static void rotatePosition(WindowManager.LayoutParams wLayoutParams) {
        // Net effect: x and y swap. The half-height terms cancel, and y becomes the old centre x
        // minus half the width, which is the old x; e.g. x=100, y=300 becomes x=300, y=100. Width
        // and height are unchanged.
        int temple = wLayoutParams.x + wLayoutParams.width / 2;
        wLayoutParams.x = wLayoutParams.y + wLayoutParams.height / 2 - wLayoutParams.height / 2;
        wLayoutParams.y = temple - wLayoutParams.width / 2;
    }

    /**
     * Keeps at least half of the window on screen on each axis: x stays in [-width/2, screenWidth
     * - width/2], e.g. width 400 on a 1080-wide screen allows x from -200 to 880. Params with a
     * non-positive area are only logged.
     */
    public static void clampPositionToScreen(WindowManager.LayoutParams wLayoutParams) {
        if (wLayoutParams != null && wLayoutParams.height * wLayoutParams.width > 0) {
            int maxHeight = ScreenUtils.getScreenHeight();
            int maxWidth = ScreenUtils.getScreenWidth();
            if (wLayoutParams.x < -wLayoutParams.width / 2) {
                wLayoutParams.x = -wLayoutParams.width / 2;
            } else if (wLayoutParams.x > maxWidth - wLayoutParams.width / 2) {
                wLayoutParams.x = maxWidth - wLayoutParams.width / 2;
            }
            if (wLayoutParams.y < -wLayoutParams.height / 2) {
                wLayoutParams.y = -wLayoutParams.height / 2;
            } else if (wLayoutParams.y > maxHeight - wLayoutParams.height / 2) {
                wLayoutParams.y = maxHeight - wLayoutParams.height / 2;
            }
        } else {
            Logger.debug(logTag, "modifyDisplayPosition/ height*width<=0");
        }
    }

    /**
     * A wide or square video (ratio >= 1) fixes the width and a tall one fixes the height, with
     * the other side following the ratio. A ratio of 0 or below uses the base size as width with a
     * 16:10 height. The result is not clamped to the screen here.
     */
    public static void initDisplaySize(WindowManager.LayoutParams wLayoutParams, float widthHeightRatio) {

        int maxHeight = ScreenUtils.getScreenHeight();
        int maxWidth = ScreenUtils.getScreenWidth();
        int size = 0;
        int lastWidth=0;
        int lastHeight=0;
        if (maxWidth < maxHeight) {
            size = maxWidth;
        } else {
            size = maxHeight ;
        }
        // Three quarters of the shorter side, multiplied before dividing to keep integer
        // precision, e.g. 1080 gives 810.
        size *= 3;
        size /= 4;
        if (widthHeightRatio > 0) {
            if (widthHeightRatio >= 1) {
                /* 横屏视频 */
                lastWidth = PreferenceProvider.getInstance().getCommonPrefs().getInt("PERFS_LAST_WINDOW_WIDTH", 0);
                // A remembered width is used only when it is positive and no larger than the base
                // size; 0, the default when nothing is stored, falls back to the base.
                if (lastWidth > size || lastWidth <= 0) {
                    wLayoutParams.width = size;
                } else {
                    wLayoutParams.width = lastWidth;
                }
                // E.g. width 810 with a 1920x1080 ratio of about 1.78 gives height 455 after
                // truncation.
                wLayoutParams.height = (int) (wLayoutParams.width / widthHeightRatio);
            } else {
                lastHeight = PreferenceProvider.getInstance().getCommonPrefs().getInt("PERFS_LAST_WINDOW_HEIGHT", 0);
                if (lastHeight > size || lastHeight <= 0) {
                    wLayoutParams.height = size;
                } else {
                    wLayoutParams.height = lastHeight;
                }
                // E.g. height 810 with ratio 0.5625 gives width 455.
                wLayoutParams.width = (int) (wLayoutParams.height * widthHeightRatio);
            }
        } else {
            wLayoutParams.width = size;
            // E.g. 810 wide gives 506 high.
            wLayoutParams.height = (int) (wLayoutParams.width * 10f / 16f);
        }
        Logger.info(logTag, "initDisplayWindowsSize widthHeightRatio = " + widthHeightRatio + "\n W = " + wLayoutParams.width +
                " H = " + wLayoutParams.height + "\n lastWidth = " + lastWidth + " lastHeight = " + lastHeight);
    }

    public static void initDisplayPosition(WindowManager.LayoutParams wLayoutParams) {
        // Centred horizontally; a window wider than the screen gets a negative x.
        wLayoutParams.x = (ScreenUtils.getScreenWidth() - wLayoutParams.width) / 2;
        wLayoutParams.y = computeYPosition(wLayoutParams.height, FloatWindowManager.getInstance().getFloatViewInfos());
        Logger.info(logTag, "initDisplayPosition  x = " + wLayoutParams.x + " y = " + wLayoutParams.y);
    }

    /**
     * 计算y position
     *
     * @param floatViewHeight 新悬浮窗高度
     * @param floatViewInfos  已有悬浮窗信息
     * @return y position
     */
    private static int computeYPosition(int floatViewHeight, List<FloatViewInfo> floatViewInfos) {
        // 38dp from the top is the default. It is kept with no existing windows, with four or more
        // (no case handles them) and after any exception.
        int yPoint = FormatUtils.dp2px(38);
        int screenHeight = ScreenUtils.getScreenHeight();
        try {
            int floatCount = floatViewInfos.size();
            Logger.info(logTag, "floatCount=" + floatCount + " height=" + floatViewHeight);
            // Each case finds the window with the smallest y and the one with the largest y. It
            // compares the space above the first with the space below the second and places the
            // new window in the larger one; gaps between windows are not considered.
            switch (floatCount) {
                case 0:
                    break;
                case 1: {
                    int firstIndex = 0;
                    int firstY = floatViewInfos.get(firstIndex).layoutParams.y;
                    int secondSpace = screenHeight - floatViewInfos.get(firstIndex).layoutParams.y - floatViewInfos.get(firstIndex).layoutParams.height;
                    // Space above wins only on a strict comparison; a tie goes below.
                    if (firstY > secondSpace) {
                        if (firstY > floatViewHeight) {
                            int temp = firstY - floatViewHeight;
                            // Fits above: centred in that space, with the odd pixel above; e.g.
                            // firstY 1000 and height 455 give temp 545 and y = 545 - 272 = 273,
                            // ending at 728.
                            yPoint = temp - temp / 2;
                        } else if (firstY > floatViewHeight / 2) {
                            // More than half fits: the new window's bottom half overlaps the
                            // existing window by height/2.
                            yPoint = firstY - floatViewHeight / 2;
                        } else {
                            // Too little room: centred on the screen, overlapping existing
                            // windows.
                            yPoint = (screenHeight - floatViewHeight) / 2;
                        }
                    } else {
                        if (secondSpace > floatViewHeight) {
                            // Fits below: centred in the space under that window.
                            yPoint = floatViewInfos.get(firstIndex).layoutParams.y + floatViewInfos.get(firstIndex).layoutParams.height +
                                    (secondSpace - floatViewHeight) / 2;
                        } else if (secondSpace > floatViewHeight / 2) {
                            // More than half fits: pinned to the screen bottom, overlapping the
                            // window above.
                            yPoint = screenHeight - floatViewHeight;
                        } else {
                            yPoint = (screenHeight - floatViewHeight) / 2;
                        }
                    }
                }
                break;

                case 2: {

                    int firstIndex, secondIndex;
                    // The window with the smaller y is taken as first, and on a tie index 0 is
                    // first. secondSpace is measured below the window with the larger y, which
                    // need not be the one ending lowest.
                    if (floatViewInfos.get(0).layoutParams.y > floatViewInfos.get(1).layoutParams.y) {
                        firstIndex = 1;
                        secondIndex = 0;
                    } else {
                        firstIndex = 0;
                        secondIndex = 1;
                    }

                    int firstY = floatViewInfos.get(firstIndex).layoutParams.y;
                    int secondSpace = screenHeight - floatViewInfos.get(secondIndex).layoutParams.y - floatViewInfos.get(secondIndex).layoutParams.height;
                    if (firstY > secondSpace) {
                        if (firstY > floatViewHeight) {
                            int temp = firstY - floatViewHeight;
                            yPoint = temp - temp / 2;
                        } else if (firstY > floatViewHeight / 2) {
                            yPoint = firstY - floatViewHeight / 2;
                        } else {
                            yPoint = (screenHeight - floatViewHeight) / 2;
                        }
                    } else {
                        if (secondSpace > floatViewHeight) {
                            yPoint = floatViewInfos.get(secondIndex).layoutParams.y + floatViewInfos.get(secondIndex).layoutParams.height +
                                    (secondSpace - floatViewHeight) / 2;
                        } else if (secondSpace > floatViewHeight / 2) {
                            yPoint = screenHeight - floatViewHeight;
                        } else {
                            yPoint = (screenHeight - floatViewHeight) / 2;
                        }
                    }
                }
                break;

                case 3: {

                    int firstIndex, secondIndex;
                    int firstY;
                    int secondSpace;
                    // The nested comparisons select the smallest y as first and the largest as
                    // second; e.g. y values 500, 100, 900 give first 1 and second 2.
                    if (floatViewInfos.get(0).layoutParams.y > floatViewInfos.get(1).layoutParams.y) {
                        if (floatViewInfos.get(0).layoutParams.y > floatViewInfos.get(2).layoutParams.y) {
                            if (floatViewInfos.get(1).layoutParams.y > floatViewInfos.get(2).layoutParams.y) {
                                firstIndex = 2;
                                secondIndex = 0;
                            } else {
                                firstIndex = 1;
                                secondIndex = 0;
                            }
                        } else {
                            firstIndex = 1;
                            secondIndex = 2;
                        }
                    } else {
                        if (floatViewInfos.get(2).layoutParams.y > floatViewInfos.get(1).layoutParams.y) {
                            firstIndex = 0;
                            secondIndex = 2;
                        } else if (floatViewInfos.get(2).layoutParams.y > floatViewInfos.get(0).layoutParams.y) {
                            firstIndex = 0;
                            secondIndex = 1;
                        } else {
                            firstIndex = 2;
                            secondIndex = 1;
                        }
                    }

                    firstY = floatViewInfos.get(firstIndex).layoutParams.y;
                    secondSpace = screenHeight - floatViewInfos.get(secondIndex).layoutParams.y - floatViewInfos.get(secondIndex).layoutParams.height;
                    if (firstY > secondSpace) {
                        if (firstY > floatViewHeight) {
                            int temp = firstY - floatViewHeight;
                            yPoint = temp - temp / 2;
                        } else if (firstY > floatViewHeight / 2) {
                            yPoint = firstY - floatViewHeight / 2;
                        } else {
                            yPoint = (screenHeight - floatViewHeight) / 2;
                        }
                    } else {
                        if (secondSpace > floatViewHeight) {
                            yPoint = floatViewInfos.get(secondIndex).layoutParams.y + floatViewInfos.get(secondIndex).layoutParams.height +
                                    (secondSpace - floatViewHeight) / 2;
                        } else if (secondSpace > floatViewHeight / 2) {
                            yPoint = screenHeight - floatViewHeight;
                        } else {
                            yPoint = (screenHeight - floatViewHeight) / 2;
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
            // Any exception, such as from an entry without params, resets to the default.
            yPoint = FormatUtils.dp2px(38);
            Logger.error(logTag, e);
        }

        Logger.info(logTag, "yPoint = " + yPoint);

        return yPoint;
    }
}
