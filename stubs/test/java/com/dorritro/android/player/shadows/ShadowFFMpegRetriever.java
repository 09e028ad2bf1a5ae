/*
 * Test stand-in for the native ffmpeg library behind FFMpegRetriever, which has no build here: a
 * Robolectric shadow that answers its native methods from the file itself with jcodec (MP4/H.264).
 * robolectric.properties instruments FFMpegRetriever's package and lists this shadow.
 */
package com.dorritro.android.player.shadows;

import com.dorritro.android.player.support.mediaRetrieverEngine.FFMpegRetriever;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.MP4TrackType;
import org.jcodec.containers.mp4.boxes.Box;
import org.jcodec.containers.mp4.boxes.NodeBox;
import org.jcodec.containers.mp4.boxes.SampleSizesBox;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.scale.ColorUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(FFMpegRetriever.class)
public class ShadowFFMpegRetriever {

    private File file;
    private DemuxerTrackMeta video;
    private DemuxerTrackMeta audio;
    private long videoBytes;

    @Implementation
    public void native_setDataSource(String path) {
        file = new File(path);
        try (SeekableByteChannel channel = NIOUtils.readableChannel(file)) {
            for (AbstractMP4DemuxerTrack track : MP4Demuxer.createMP4Demuxer(channel).getTracks()) {
                if (track.getType() == MP4TrackType.VIDEO && video == null) {
                    video = track.getMeta();
                    SampleSizesBox stsz = NodeBox.findFirstPath(track.getBox(), SampleSizesBox.class, Box.path("mdia.minf.stbl.stsz"));
                    if (stsz.getDefaultSize() > 0) {
                        videoBytes = (long) stsz.getDefaultSize() * stsz.getCount();
                    } else {
                        for (int size : stsz.getSizes()) {
                            videoBytes += size;
                        }
                    }
                } else if (track.getType() == MP4TrackType.SOUND && audio == null) {
                    audio = track.getMeta();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(path, e);
        }
    }

    @Implementation
    public long native_getDuration() {
        DemuxerTrackMeta meta = video != null ? video : audio;
        return meta == null ? 0 : (long) (meta.getTotalDuration() * 1000000);
    }

    @Implementation
    public int native_getVideoWidth() {
        return video == null ? 0 : video.getVideoCodecMeta().getSize().getWidth();
    }

    @Implementation
    public int native_getVideoHeight() {
        return video == null ? 0 : video.getVideoCodecMeta().getSize().getHeight();
    }

    @Implementation
    public String native_getVideoCodecName() {
        return video == null || video.getCodec() == null ? null : video.getCodec().name().toLowerCase();
    }

    @Implementation
    public int native_getVideoBitRate() {
        return video == null ? 0 : (int) (videoBytes * 8 / video.getTotalDuration());
    }

    @Implementation
    public int native_getVideoFPS() {
        return video == null ? 0 : (int) Math.round(video.getTotalFrames() / video.getTotalDuration());
    }

    @Implementation
    public String native_getAudioCodecName() {
        return audio == null || audio.getCodec() == null ? null : audio.getCodec().name().toLowerCase();
    }

    @Implementation
    public int native_getAudioSampleRateInHertz() {
        return audio == null ? 0 : audio.getAudioCodecMeta().getSampleRate();
    }

    @Implementation
    public int native_getAudioChannles() {
        return audio == null ? 0 : audio.getAudioCodecMeta().getChannelCount();
    }

    @Implementation
    public double native_getRotation() {
        if (video == null || video.getOrientation() == null) {
            return 0;
        }
        switch (video.getOrientation()) {
            case D_90: return 90;
            case D_180: return 180;
            case D_270: return 270;
            default: return 0;
        }
    }

    /**
     * Decodes the frame at the time and scales it (nearest pixel) into width x height ARGB pixels;
     * 0 on success, -1 when the frame cannot be read.
     */
    @Implementation
    public int native_getFrameAtTime(int[] pixels, int width, int height, long timeUs) {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(file)) {
            Picture frame = FrameGrab.createFrameGrab(channel).seekToSecondPrecise(timeUs / 1000000.0).getNativeFrame();
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            byte[] data = rgb.getPlaneData(0);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int i = ((y * frame.getCroppedHeight() / height) * rgb.getWidth() + x * frame.getCroppedWidth() / width) * 3;
                    pixels[y * width + x] = 0xFF000000 | (data[i] + 128) << 16 | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
                }
            }
            return 0;
        } catch (IOException | JCodecException e) {
            return -1;
        }
    }
}
