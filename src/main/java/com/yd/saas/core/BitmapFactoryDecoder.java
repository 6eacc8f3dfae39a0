/*
 * Decodes non-GIF image streams into bitmaps. DecoderFactory peeks at a stream's first three bytes
 * to choose this decoder, and createAdView later reopens the same source and decodes it in full,
 * so the InputStreamProvider must be able to open a new stream more than once.
 */
package com.yd.saas.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapFactoryDecoder implements AdViewFactory {

    public final InputStreamProvider source;

    public BitmapFactoryDecoder(InputStreamProvider source) {
        this.source = source;
    }

    @Override
    public TrackerMarker createAdView(Context context) {
        try {
            InputStream inputStream = source.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // BitmapFactory returns null for data it cannot decode, so an unreadable image yields
            // null here rather than an exception.
            if (bitmap != null) {
                return ImageSource.fromBitmap(bitmap);
            }
        }catch (Exception e){
            SurfLog.logErrorDetail("image", "BitmapFactoryDecoder", "bitmap-decode error",e.getMessage());
        }
        return null;
    }

    public static class DecoderFactory implements AdViewFactory.ProviderFactory {
        @Override
        public AdViewFactory create(InputStreamProvider source) {
            try {
                InputStream inputStream = source.openStream();
                byte[] header = new byte[3];
                // A read of fewer than three bytes counts as non-GIF, so tiny or empty streams
                // still get this decoder.
                int read = inputStream.read(header);
                inputStream.close();
                // GIF data is left to another decoder
                if (read < 3 || header[0] != 'G' || header[1] != 'I' || header[2] != 'F') {
                    return new BitmapFactoryDecoder(source);
                }
            }catch (Exception e){
                // If peeking fails, the factory still falls back to this decoder instead of
                // rejecting the source.
                SurfLog.logErrorDetail("image", "BitmapFactoryDecoder", "bitmap-create error",e.getMessage());
                return new BitmapFactoryDecoder(source);
            }
            return null;
        }
    }

}
