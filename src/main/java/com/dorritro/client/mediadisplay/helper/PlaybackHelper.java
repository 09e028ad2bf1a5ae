/*
 * Static helpers for the player screens. Volume and brightness live on a 0 to 100 scale: button
 * steps move by 2 and drags by a share of a span, each clamped before Utils applies it. Resume
 * support reads a video's last position from the object or the database, and saves progress
 * through saveLastPosition, which also stamps play time and count. The rest locks orientation,
 * plays a shutter sound, colours the time text and stores the last played URL in preferences.
 */
package com.dorritro.client.mediadisplay.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.widget.TextView;

import com.dorritro.client.AppEntrance;
import com.dorritro.client.common.utils.Utils;
import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.db.dao.VideoInfoDao;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.mediaplay.model.PlayList;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.prefs.PreferenceProvider;
import com.missutm.bghyu.player.R;

import java.util.List;

/**
 * Playback 相关操作助手类
 */

public final class PlaybackHelper {

    private final static String logTag = PlaybackHelper.class.getSimpleName();

    /**
     * Steps by 2 and clamps to 0..100, e.g. 99 up gives 100 and 1 down gives 0; the value is
     * applied even when unchanged.
     */
    public  static int adjustVolume(Context context, int currentVolume, boolean isIncrease) {
        int newVolume;
        if (isIncrease) {
            newVolume = currentVolume + 2;
        } else {
            newVolume = currentVolume - 2;
        }
        if (newVolume >= 100) {
            newVolume = 100;
        } else if (newVolume <= 0) {
            newVolume = 0;
        }
        Utils.setVolumePercent(context, newVolume);
        return newVolume;
    }

    public static int adjustVolumeByDelta(Context context, int currentVolume, float delta, int span) {
        int newVolume;

        // The drag is expressed as a percent of span, plus 1, then truncated. For example,
        // delta=54 on 1080 gives 5.0, so a change of 6. Any nonzero drag moves at least 1.
        float volumnPercent = Math.abs((delta * 100 / span));
        // A positive delta lowers the value; a negative or zero delta raises it.
        if (delta > 0)
            newVolume = currentVolume - (int) (volumnPercent + 1.0);
        else
            newVolume = (int) (volumnPercent + 1.0) + currentVolume;

        if (newVolume <= 100 && newVolume >= 0) {
            // do nothing
        } else if (newVolume < 0) {
            newVolume = 0;
        } else if (newVolume > 100) {
            newVolume = 100;
        }

        // Skips the system call when clamping leaves the value as it was, e.g. dragging up at 100.
        if (newVolume != currentVolume) {
            Utils.setVolumePercent(context, newVolume);
        }

        return newVolume;

    }

    /**
     * Same drag formula as adjustVolumeByDelta, but the floor is 10, so brightness is never set
     * below 10 percent. The result is applied as a fraction, e.g. 55 becomes 0.55.
     */
    public static int adjustBrightness(Activity activity, int currentBrightness, float delta, int span) {
        int newBrightness;

        float percent = Math.abs((delta * 100 / span));
        if (delta > 0)
            newBrightness = currentBrightness - (int) (percent + 1.0);
        else
            newBrightness = (int) (percent + 1.0) + currentBrightness;

        if (newBrightness <= 100 && newBrightness >= 10) {
            // do nothing
        } else if (newBrightness < 10) {
            newBrightness = 10;
        } else if (newBrightness > 100) {
            newBrightness = 100;
        }

        if (newBrightness != currentBrightness) {
            Utils.setScreenBrightness(newBrightness / 100f, activity);
        }

        return newBrightness;

    }

    public static void playCameraSound(Context context) {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volume = mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        // Silent when the notification stream is muted; the player releases itself once playback
        // completes.
        if (volume != 0) {
            MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mediaPlayer.start();
        }
    }

    public static void updateTimeText(Context context, TextView txtTime, long mediatime) {
        String s = txtTime.getText().toString();
        int end = s.indexOf("/");
        Utils.setColoredText(context, end, s, txtTime, 0xFF10BCC9, context.getResources().getColor(R.color.common_color_18));
    }

    public static long getLastPosition(Context context, VideoInfo info) {
        // A positive in-memory position is used as is. Otherwise the stored record with the same
        // id is consulted, and the original value is returned when none is found.
        long lastPosition = info.getLastPosition();
        if (lastPosition <= 0) {
            VideoInfo findVideoInfo = findVideoInfo(context, info.getId());
            if (findVideoInfo != null) {
                lastPosition = findVideoInfo.getLastPosition();
            }
        }
        return lastPosition;
    }

    public static void saveLastPosition(Context context, VideoInfo videoInfo, long position) {
        if (videoInfo != null) {
            try {
                // Every save also stamps the current time, raises the play count by one and clears
                // the hot flag, so the count grows with each save rather than each playback.
                videoInfo.setLastPosition(position);
                videoInfo.setLastPlayTime(System.currentTimeMillis());
                videoInfo.setPlayCount(videoInfo.getPlayCount() + 1);
                videoInfo.setHot(false);
                // Writes the whole object, replacing any stored row with the same key; failures
                // are logged and swallowed.
                VideoDbManager.getInstance().getVideoInfoDao().insertOrReplace(videoInfo);
            } catch (Throwable e) {
                Logger.error(logTag, e);
            }
        }
    }

    /**
     * 根据视频id 查询视频信息
     *
     * @param context 上下文环境
     * @param id      视频id
     * @return videoInfo  视频信息
     */
    public static VideoInfo findVideoInfo(Context context, long id) {
        VideoInfo videoInfo = null;
        try {
            // Only the first match is returned; no match or a failure gives null.
            List<VideoInfo> videoInfos = VideoDbManager.getInstance().getVideoInfoDao().queryBuilder().where(VideoInfoDao.Properties.idProperty.eq(id)).list();
            if (videoInfos != null && videoInfos.size() > 0) {
                videoInfo = videoInfos.get(0);
            }

            if (videoInfo != null) {
                return videoInfo;
            }
        } catch (Throwable e) {
            Logger.error(logTag, e);
        }

        return null;
    }

    /**
     * Locking fixes the current orientation; in landscape, rotation 270 selects reverse landscape
     * so the screen does not flip. Unlocking, or an undefined orientation, returns to sensor
     * control.
     */
    public static void setLockOrientation(Activity activity, boolean locked) {
        int orientation = 0;
        switch (activity.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger.info(logTag, "mLockScreenBtn.onClick()...SCREEN_ORIENTATION_PORTRAIT...");
                if (locked) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger.info(logTag, "mLockScreenBtn.onClick()..SCREEN_ORIENTATION_LANDSCAPE..");
                if (locked) {
                    int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    if (rotation == Surface.ROTATION_270) {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else {
                        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                }
                break;
            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
        activity.setRequestedOrientation(orientation);
    }

    public static void saveProgress(VideoInfo videoInfo, long cur, long duration) {
        if (videoInfo != null) {
            // A record without a duration takes the player's value once.
            if (videoInfo.getDuration() <= 0 && duration > 0) {
                videoInfo.setDuration(duration);
            }
            // 距结尾不足2.5秒时按播放完毕记录; an unknown duration keeps the position.
            if (videoInfo.getDuration() > 0 && cur > videoInfo.getDuration() - 2500) {
                cur = videoInfo.getDuration();
            }
            saveLastPosition(AppEntrance.context.getApplicationContext(), videoInfo, cur);
        }
    }


    public static long getLastPlayPosition(VideoInfo videoInfo) {
        // Null gives 0.
        return videoInfo == null ? 0 : getLastPosition(AppEntrance.context.getApplicationContext(), videoInfo);
    }

    public static void savePlayIndex(PlayList list) {
        // Lists for which isLaunchFromThird() is true are not remembered; otherwise the current
        // URL is stored under the key getPlayIndex reads.
        if (list != null && !list.isLaunchFromThird()) {
            PreferenceProvider.getInstance().getCommonPrefs().putString("paly_last_index", list.getCurrentPlayUrl());
        }
    }

    public static String getPlayIndex() {
        return PreferenceProvider.getInstance().getCommonPrefs().getString("paly_last_index");
    }
}
