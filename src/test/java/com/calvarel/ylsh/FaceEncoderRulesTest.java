package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calvarel.ylsh.function.dial.activity.WatchFaceEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Random;

/**
 * The photo-face encoder (hello-libs, behind WatchFaceEditActivity.getPicLen/getPicData): the length it reports, the
 * bytes it hands back, and that every 240x240 picture fits the 116 KB wallpaper space of those watches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceEncoderRulesTest {
    private WatchFaceEditActivity encoder;

    @Before
    public void load() {
        System.loadLibrary("hello-libs");
        encoder = new WatchFaceEditActivity();
    }

    /** Encodes as the app does: the length, then that many bytes, four to an int, low byte first. */
    private byte[] encode(int[] pixels, int w, int h) {
        int len = encoder.getPicLen(pixels, w, h);
        int[] words = new int[len];
        encoder.getPicData(words, len);
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) (words[i / 4] >> (8 * (i % 4)));
        }
        return out;
    }

    @Test
    public void oneColourBecomesRunsOf128Pixels() {
        int[] red = new int[240 * 240];
        Arrays.fill(red, 0xFFF80000);
        byte[] out = encode(red, 240, 240);
        // head, then 450 runs of 128 pixels: F800 in RGB565
        assertEquals(8 + 450 * 3, out.length);
        assertArrayEquals(new byte[]{(byte) 240, 0, (byte) 240, 0, 1, 0, 0, 0, (byte) 0xFF, 0x00, (byte) 0xF8},
                Arrays.copyOf(out, 11));
    }

    @Test
    public void differentPixelsAreCopiedAndTheLastEncodingIsHandedBack() {
        encode(new int[240 * 240], 240, 240);
        byte[] out = encode(new int[]{0xFFFFFFFF, 0xFF0000FF, 0xFF00FF00}, 3, 1);
        // a 15-byte result: the last int holds three bytes
        assertArrayEquals(new byte[]{3, 0, 1, 0, 1, 0, 0, 0, 2, (byte) 0xFF, (byte) 0xFF, 0x1F, 0x00, (byte) 0xE0, 0x07}, out);
    }

    @Test
    public void missingPixelsAreBlackAndABadSizeGivesNothing() {
        byte[] out = encode(new int[]{0xFFFFFFFF}, 2, 1);
        assertArrayEquals(new byte[]{2, 0, 1, 0, 1, 0, 0, 0, 1, (byte) 0xFF, (byte) 0xFF, 0, 0}, out);
        assertEquals(0, encoder.getPicLen(new int[4], 0, 4));
        assertEquals(0, encoder.getPicLen(null, 2, 2));
    }

    @Test
    public void anyPictureFitsTheWallpaperSpaceOf240x240Watches() {
        int[] noise = new int[240 * 240];
        Random random = new Random(7);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        int len = encoder.getPicLen(noise, 240, 240);
        assertTrue(len + " bytes", len / 1024 <= 116);
    }
}
