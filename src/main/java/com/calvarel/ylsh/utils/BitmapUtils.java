package com.calvarel.ylsh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers: scaling, JPEG round trips, pixel access, the 24-bit BMP files of the watch-face
 * wallpaper, and saving pictures to files.
 */
public class BitmapUtils {

    /**
     * RGB565 bytes of the current wallpaper, dropped when the watch is unbound.
     */
    private static byte[] bmp565Bytes;

    public static void setBmp565Bytes(byte[] bytes) {
        bmp565Bytes = bytes;
    }

    /**
     * The bitmap scaled to exactly width x height, filtered.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The bitmap after a JPEG round trip at this quality (0-100): a lower quality flattens detail.
     */
    public static Bitmap compressImage(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        return result != null ? result : bitmap;
    }

    /**
     * Every pixel as 0xAARRGGBB, row by row from the top left.
     */
    public static int[] getPicturePixel(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    /**
     * The pixel data of a 24-bit BMP: rows from the bottom up, each pixel as B, G, R, each row
     * padded with zeros to a multiple of 4 bytes.
     */
    public static byte[] addBMP_RGB_888(int[] pixels, int width, int height) {
        int rowSize = (width * 3 + 3) / 4 * 4;
        byte[] data = new byte[rowSize * height];
        for (int y = 0; y < height; y++) {
            int rowStart = (height - 1 - y) * rowSize;
            for (int x = 0; x < width; x++) {
                int index = y * width + x;
                int pixel = index < pixels.length ? pixels[index] : 0;
                int offset = rowStart + x * 3;
                data[offset] = (byte) (pixel & 0xFF);
                data[offset + 1] = (byte) ((pixel >> 8) & 0xFF);
                data[offset + 2] = (byte) ((pixel >> 16) & 0xFF);
            }
        }
        return data;
    }

    /**
     * The 14-byte BMP file header for a file of this total size; the pixels start at byte 54.
     */
    public static byte[] addBMPImageHeader(int size) {
        byte[] header = new byte[14];
        header[0] = 'B';
        header[1] = 'M';
        writeInt(header, 2, size);
        writeInt(header, 6, 0);
        writeInt(header, 10, 54);
        return header;
    }

    /**
     * The 40-byte BMP info header of a 24-bit, uncompressed, bottom-up picture.
     */
    public static byte[] addBMPImageInfosHeader(int width, int height, int imageSize) {
        byte[] info = new byte[40];
        writeInt(info, 0, 40);
        writeInt(info, 4, width);
        writeInt(info, 8, height);
        writeShort(info, 12, 1);
        writeShort(info, 14, 24);
        writeInt(info, 16, 0);
        writeInt(info, 20, imageSize);
        // 2835 pixels per metre = 72 dpi
        writeInt(info, 24, 2835);
        writeInt(info, 28, 2835);
        writeInt(info, 32, 0);
        writeInt(info, 36, 0);
        return info;
    }

    /**
     * Writes the BMP bytes to dir/fileName.bmp, creating the folder if needed.
     */
    public static void saveAsBmpPic(byte[] buffer, String dir, String fileName) {
        writeFile(new File(dir, fileName + ".bmp"), buffer);
    }

    /**
     * Saves the bitmap as dir/fileName.jpg at this JPEG quality, creating the folder if needed.
     */
    public static void saveBitmap(Bitmap bitmap, String dir, String fileName, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        writeFile(new File(dir, fileName + ".jpg"), out.toByteArray());
    }

    /**
     * Saves a drawable (a bundled avatar) as a file in the app's "head" folder and makes it the
     * user's avatar: its path is stored under "key_user_head_path", where the screens read the
     * avatar from.
     */
    public static void saveDrawableById(int resId, String fileName, Bitmap.CompressFormat format) {
        Context context = MyApp.getApplication();
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        File file = new File(context.getFilesDir() + "/head", fileName);
        if (writeFile(file, out.toByteArray())) {
            SpUtils.saveData("key_user_head_path", file.getAbsolutePath());
        }
    }

    /**
     * Reads the picture behind a content or file Uri; null if it cannot be read.
     */
    public static Bitmap decodeUriToBitmap(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            LogUtils.e("decodeUriToBitmap: " + e.getMessage());
            return null;
        }
    }

    private static boolean writeFile(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtils.e("writeFile: " + e.getMessage());
            return false;
        }
    }

    private static void writeInt(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value & 0xFF);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xFF);
        bytes[offset + 2] = (byte) ((value >> 16) & 0xFF);
        bytes[offset + 3] = (byte) ((value >> 24) & 0xFF);
    }

    private static void writeShort(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value & 0xFF);
        bytes[offset + 1] = (byte) ((value >> 8) & 0xFF);
    }
}
