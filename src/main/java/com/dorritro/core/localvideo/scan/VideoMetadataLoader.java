/*
 * Reads metadata and a thumbnail frame for a local video file with the FFmpeg-backed
 * MediaRetrieverEngine and writes the results into the given VideoInfo. loadVideoInfo asks for
 * both parts at 480x360. loadVideoInfoWithMode runs whichever parts the mode bits select, metadata
 * before frame capture, so the frame step can use the duration and rotation just stored. A
 * captured frame is turned into a bitmap by saveThumbnail, rotated if needed and saved as a PNG in
 * the app image directory. Failures are logged and swallowed, which can leave the object partly
 * filled.
 */
package com.dorritro.core.localvideo.scan;

import android.graphics.Bitmap;

import com.dorritro.android.player.support.mediaRetrieverEngine.MediaRetrieverEngine;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.framework.env.AppDirectories;
import com.dorritro.framework.log.Logger;
import com.dorritro.framework.utils.BitmapUtils;
import com.dorritro.framework.utils.PathUtils;

import java.io.File;

public class VideoMetadataLoader {

    private static final String TAG = VideoMetadataLoader.class.getSimpleName();

    /**
     * loadVideoInfo passes this thumbnail size, and saveThumbnail uses it when it builds the
     * bitmap from the pixel buffer.
     */
    private static final int FFMPEG_THUMB_WIDTH = 480;
    private static final int FFMPEG_THUMB_HEIGHT = 360;

    public static VideoInfo loadVideoInfo(VideoInfo videoInfo) {
        // metadata and frame
        int mode = MediaRetrieverEngine.MODE_GET_METADATA_ONLY | MediaRetrieverEngine.MODE_CAPTURE_FRAME_ONLY;
        // OR-ing the two mode flags selects both the metadata branch and the frame-capture branch.
        return loadVideoInfoWithMode(videoInfo, mode, FFMPEG_THUMB_WIDTH, FFMPEG_THUMB_HEIGHT);
    }

    /**
     * Returns null only if the file is missing; in every other case it returns the same VideoInfo
     * that was passed in, even when extraction failed partway.
     */
    public static VideoInfo loadVideoInfoWithMode(VideoInfo videoInfo, int mode, int width, int height) {

        Logger.debug(TAG, "loadMediaModelFFMpeg(), mode = " + mode + " absPath=" + videoInfo.getAbsPath());

        // The file is checked first so that no engine is created for a path that does not exist.
        File file = new File(videoInfo.getAbsPath());
        if (!file.exists()) {
            Logger.info(TAG, "loadMediaModelFFMpeg() failed: file not exists");
            return null;
        }

        MediaRetrieverEngine ffmpeg_media = null;
        try {
            // All extraction runs inside this try, so the first exception skips every later step
            // but still reaches the finally block that releases the engine.
            ffmpeg_media = new MediaRetrieverEngine(MediaRetrieverEngine.FFMPEG_RETRIEVER);
            ffmpeg_media.setDataSource(videoInfo.getAbsPath());

            // metadata
            if ((mode & MediaRetrieverEngine.MODE_GET_METADATA_ONLY) > 0) {

                // The codec is kept only if it is non-blank. Each numeric field after it goes
                // through parseInt or parseLong on the extracted string; a null or non-numeric
                // value throws, is caught by the final Exception handler, and leaves the later
                // fields unset.
                String videoCodecStr = ffmpeg_media
                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_CODEC);
                if (null != videoCodecStr && videoCodecStr.trim().length() != 0) {
                    videoInfo.setVideoCodec(videoCodecStr);
                } else {
                    Logger.info(TAG, "getCodecName(): invalid");
                }

                // 视频宽
                int videoWidth = Integer.parseInt(ffmpeg_media

                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_WIDTH));
                if (videoWidth >= 0) {
                    videoInfo.setVideoWidth(videoWidth);
                } else {
                    Logger.info(TAG, "getVideoWidth(): invalid");
                }
                // 视频高
                int videoHeight = Integer.parseInt(ffmpeg_media

                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_HEIGHT));
                if (videoHeight >= 0) {
                    videoInfo.setVideoHeight(videoHeight);
                } else {
                    Logger.info(TAG, "getVideoHeight(): invalid");
                }

                // 视频播放时长
                long duration = Long.parseLong(ffmpeg_media

                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_DURATION));
                // The extracted value is divided by 1000 before it is stored, so 12,345,000 is
                // stored as 12,345; integer division drops the remainder.
                if (duration >= 0) {
                    videoInfo.setDuration(duration / 1000);
                } else {
                    Logger.info(TAG, "getDuration(): invalid");
                }

                // video比特率
                int bitrate = Integer.parseInt(ffmpeg_media

                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_BIT_RATE));
                if (bitrate >= 0) {
                    videoInfo.setVideoBitrate(bitrate);
                } else {
                    Logger.info(TAG, "getBitRate(): invalid");
                }

                // 帧率
                int frameRate = Integer.parseInt(ffmpeg_media

                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_FRAME_RATE));
                // Frame rates from 0 to 39 are accepted; a rate of 40 or more is logged as invalid
                // and left unset.
                if (frameRate >= 0 && frameRate < 40) {
                    videoInfo.setVideoFramerate(frameRate);
                } else {
                    Logger.info(TAG, "getFrameRate(): invalid");
                }

                String audioCodecStr = ffmpeg_media

                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_AUDIO_CODEC);
                if (null != audioCodecStr && audioCodecStr.trim().length() != 0) {
                    videoInfo.setAudioCodec(audioCodecStr);
                } else {
                    Logger.info(TAG, "getAudioCodecName(): invalid");
                }

                // 音频通道数
                int audioChannels = Integer.parseInt(ffmpeg_media
                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_AUDIO_CHANNLES));
                // Only 1 through 10 channels are stored; 0 or 11 is rejected.
                if (audioChannels >= 1 && audioChannels < 11) {
                    videoInfo.setAudioChannles(audioChannels);
                } else {
                    Logger.info(TAG, "getAudioChannels(): invalid");
                }

                // 音频采样率
                int audioSampRate = Integer.parseInt(ffmpeg_media
                        .extractMetadata(MediaRetrieverEngine.METADATA_KEY_AUDIO_SAMPLE_RATE));
                // The upper bound is inclusive: 96000 is stored and 96001 is rejected.
                if (audioSampRate >= 0 && audioSampRate <= 96000) {
                    videoInfo.setAudioSampleRate(audioSampRate);
                } else {
                    Logger.info(TAG, "getAudioSampleRate(): invalid");
                }

                // Rotation is parsed as a double and compared exactly against 90 and 270.
                double rotation = Double.parseDouble(ffmpeg_media.
                        extractMetadata(MediaRetrieverEngine.METADATA_KEY_VIDEO_ROTATION));
                // 旋转90或270度时交换宽高
                if (rotation == 90 || rotation == 270) {
                    // For a quarter turn the stored width and height are swapped, so a 1920x1080
                    // stream with rotation 90 is recorded as 1080 wide and 1920 high. The rotation
                    // is also kept so that saveThumbnail can rotate the thumbnail.
                    videoInfo.setThumbRotation((int) rotation);
                    videoInfo.setVideoWidth(videoHeight);
                    videoInfo.setVideoHeight(videoWidth);
                } else {
                    Logger.info(TAG, "getAudioSampleRate(): invalid");
                }

                Logger.info(TAG, "loadMediaModelFFMpeg() MODE_GET_METADATA_ONLY OK");
            }

            // frame capture
            if ((mode & MediaRetrieverEngine.MODE_CAPTURE_FRAME_ONLY) > 0) {
                // 显示视频第几秒的帧
                long seekTime = 0;
                // The seek time (µs) starts at 1,000,000 and is capped at 95% of the stored
                // duration (ms); a duration of 800 ms caps it at 760,000. Without a positive
                // duration, the frame at 0 is requested.
                if (videoInfo.getDuration() > 0) {
                    // 第一秒
                    seekTime = 1 * 1000000;
                    if (seekTime > (long) (videoInfo.getDuration() * 1000 * 0.95)) {
                        // 总时长*0.95
                        seekTime = (long) (videoInfo.getDuration() * 1000 * 0.95);
                    }
                }
                Logger.info(TAG, "FFmpeg try to getFrameAtTime  at " + seekTime);

                // pixel buffer with 10 extra entries
                int[] pixelIntArray = new int[width * height + 10];
                // The buffer is sized from the width and height arguments. The code treats a
                // return of 0 as success, and any other value clears the image URL.
                int rsp = ffmpeg_media.getFrameAtTime(pixelIntArray, width,
                        height, seekTime);
                if (rsp == 0) {
                    Logger.info(TAG, "loadMediaModelFFMpeg() CAPTURE_FRAME OK");
                    // 生成缩略图
                    String imageLocalUrl = saveThumbnail(pixelIntArray, videoInfo.getAbsPath(), videoInfo.getThumbRotation());
                    videoInfo.setImageUrl(imageLocalUrl);
                } else {
                    Logger.info(TAG, "loadMediaModelFFMpeg() CAPTURE_FRAME Fail");
                    videoInfo.setImageUrl(null);
                }
            }

        } catch (IllegalStateException e) {
            Logger.error(TAG, " bitmap is not mutable :" + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "if x, y, width, height are outside of the bitmap's bounds:" + e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error(TAG, "ArrayIndexOutOfBoundsException:" + e.getMessage());
        } catch (NoSuchMethodError e) {
            Logger.error(TAG, "NoSuchMethodError:" + e.getMessage());
        } catch (Exception e) {
            Logger.error(TAG, "Exception:" + e.getMessage());
        } finally {
            Logger.info(TAG, "ffmpeg_media.release()");
            ffmpeg_media.release();
        }
        Logger.debug(TAG, "VideoInfo = " + videoInfo.toString());
        return videoInfo;
    }

    /**
     * 保存视频缩略图
     */
    private static String saveThumbnail(int[] pixelIntArray, String videoPath, int rotation) {
        // A null or empty buffer gives no thumbnail and a null URL.
        if (null == pixelIntArray || pixelIntArray.length <= 0) {
            return null;
        }
        // Save the thumbnail
        Bitmap bitmap = Bitmap.createBitmap(pixelIntArray, FFMPEG_THUMB_WIDTH,
                FFMPEG_THUMB_HEIGHT, Bitmap.Config.ARGB_8888);

        // thumb relocation
        if (rotation == 90 || rotation == 270) {
            // rotate by the video rotation
            bitmap = BitmapUtils.rotate(bitmap, rotation, 0, 0);
        }

        // save to disk
        String imageUrl = null;
        // The thumbnail path is the image directory joined with the name PathUtils derives from
        // the video path. The URL is returned only if that name is non-null and BitmapUtils.save
        // reports success; otherwise it is null.
        String filename = PathUtils.getFileName(videoPath);

        String thumbFile = AppDirectories.getInstance().getImageDir() + File.separator + filename;
        if (filename != null && BitmapUtils.save(bitmap, thumbFile, Bitmap.CompressFormat.PNG, true)) {
            imageUrl = thumbFile;
        }
        return imageUrl;
    }

}
