/*
 * Encodes a real single-colour H.264 MP4 under the emulated external storage and builds its
 * VideoInfo with VideoScanner. It then runs LocalVideoCore's detail loading on it and reads the
 * stored row back from the database. The test checks the duration, frame size, codec and frame
 * rate, and that a thumbnail file exists whose centre pixel is still red. The static mp4 helper is
 * also imported by other tests that need playable files.
 */
package com.dorritro.android.player;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.dorritro.core.CoreInitializer;
import com.dorritro.core.db.VideoDbManager;
import com.dorritro.core.localvideo.LocalVideoCore;
import com.dorritro.core.localvideo.bean.VideoInfo;
import com.dorritro.core.localvideo.scan.VideoScanner;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Scanning details of a video reads them from the file through the ffmpeg retriever (its native
 * side answered by ShadowFFMpegRetriever) and stores them with the video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoMetadataScanTest {

    @Test
    public void scanStoresDurationSizeCodecAndThumbnailOfTheFile() throws Exception {
        // Puts a new VideoDbManager into its singleton holder before CoreInitializer runs, so this
        // test starts from a manager of its own.
        VideoDbManager.SingletonHolder.instance = new VideoDbManager();
        CoreInitializer.initialize((Application) RuntimeEnvironment.getApplication());
        // 50 frames at 25 fps give the 2000 ms duration asserted below; the colour is full red
        // with green and blue at 0.
        File file = mp4(new File(Environment.getExternalStorageDirectory(), "Movies/red.mp4"), 320, 240, 50, 0xFF, 0, 0);

        VideoInfo info = VideoScanner.buildVideoInfo(file);
        // blockingLast blocks until the details stream completes, so the row has been written
        // before it is loaded.
        LocalVideoCore.getInstance().loadVideoDetails(Arrays.asList(info)).blockingLast();

        VideoInfo row = VideoDbManager.getInstance().getVideoInfoDao().load(info.getId());
        assertEquals(2000, row.getDuration());
        assertEquals(320, row.getVideoWidth());
        assertEquals(240, row.getVideoHeight());
        assertEquals("h264", row.getVideoCodec());
        assertEquals(25, row.getVideoFramerate());
        assertTrue(new File(row.getImageUrl()).exists());
        byte[] png = Files.readAllBytes(new File(row.getImageUrl()).toPath());
        Bitmap thumb = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Loose bounds on the centre pixel, as lossy H.264 encoding and decoding shift colour
        // values away from the exact red.
        int center = thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2);
        assertTrue(Color.red(center) > 200 && Color.green(center) < 60 && Color.blue(center) < 60);
    }

    /** A 25 fps H.264 MP4 of one colour. */
    public static File mp4(File file, int width, int height, int frames, int r, int g, int b) throws IOException {
        file.getParentFile().mkdirs();
        Picture pic = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = pic.getPlaneData(0);
        for (int i = 0; i < data.length; i += 3) {
            // jcodec's RGB plane holds samples offset by 128, so 0xFF is stored as 127 and 0 as
            // -128.
            data[i] = (byte) (r - 128);
            data[i + 1] = (byte) (g - 128);
            data[i + 2] = (byte) (b - 128);
        }
        // Each encodeNativeFrame call appends one frame of the same picture, and finish completes
        // the file before it is returned.
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, 25);
        for (int i = 0; i < frames; i++) {
            encoder.encodeNativeFrame(pic);
        }
        encoder.finish();
        return file;
    }
}
