/*
 * Checks the payment-code flow that starts from a picture. The test binds a watch with the
 * payment-code feature bit and opens the code screen from the device settings. It then stands in
 * for both the photo picker and the UCrop cropper by answering their activity results itself.
 * After a sync it reads the watch's setting 0x26, whose first byte is the code kind, the next two
 * a big-endian length and the rest UTF-8 text. Finally it waits for the app to keep the picture as
 * qrcode/0.jpg in its files directory.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.calvarel.ylsh.function.qrcode.activity.CodeGenerateActivity;
import com.calvarel.ylsh.function.qrcode.activity.DeviceQrCodeActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/**
 * The user picks a photo of an Alipay payment code for the watch; the app reads the code from the cropped
 * picture and sends its text to the watch as the payment code, and keeps the picture once the watch confirms.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchToolsQrCodeTest {
    /** The extra that carries the crop's output (UCrop keeps its name package-private). */
    private static final String CROP_OUTPUT = "com.yalantis.ucrop.OutputUri";
    /**
     * The text encoded into the picture and expected back from the watch.
     */
    private static final String PAY_TEXT = "https://qr.alipay.example/fkx17348z2kqbcd";

    @Test
    public void aPaymentCodeFromAPictureReachesTheWatch() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("ylsh.api.base", server.start());
        try {
            Activity main = AppFlow.toMain();
            StandInWatch watch = WatchFlow.bind(main, server, WatchToolsFlow.watchWith(19, 0x20)); // payment code
            Activity settings = WatchSetFlow.deviceSettings(main);
            settings.findViewById(R.id.my_payment_rl).performClick();
            Activity codes = AppFlow.follow(settings);
            assertTrue(codes instanceof DeviceQrCodeActivity);
            codes.findViewById(R.id.device_qr_code_zfb_rl).performClick();
            Activity generate = AppFlow.follow(codes);
            assertTrue(generate instanceof CodeGenerateActivity);

            // The photo picker hands back a picture of the code; the cropper returns it unchanged.
            File photo = new File(main.getCacheDir(), "photo.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // PNG is lossless, so every module survives and the quality argument has no
                // effect.
                qrPicture(PAY_TEXT).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            generate.findViewById(R.id.code_generate_select_btn).performClick();
            // The picker request is taken so its result can be answered with the photo's file URI.
            ShadowActivity.IntentForResult picker = shadowOf(generate).getNextStartedActivityForResult();
            shadowOf(generate).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            // Answering the picker makes the app start the crop, which must carry UCrop's request
            // code.
            ShadowActivity.IntentForResult crop = shadowOf(generate).getNextStartedActivityForResult();
            assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
            // The output URI is the one the app chose; copying the photo there leaves a cropped
            // file for the app to read, and Files.copy fails if a file already exists at that
            // path.
            Uri output = crop.intent.getParcelableExtra(CROP_OUTPUT);
            Files.copy(photo.toPath(), new File(output.getPath()).toPath());
            shadowOf(generate).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(CROP_OUTPUT, output));

            // Lets the app finish handling the crop result before sync is clicked.
            AppFlow.idle(Duration.ZERO);
            generate.findViewById(R.id.code_generate_sync_btn).performClick();
            WatchToolsFlow.await("the payment code on the watch", () -> watch.getSetting(0x26) != null);
            byte[] p = watch.getSetting(0x26);
            assertEquals(0, p[0]); // Alipay
            // For example, p[1] = 0x01 and p[2] = 0x02 give 258 bytes of text starting at p[3].
            assertEquals(PAY_TEXT, new String(Arrays.copyOfRange(p, 3, 3 + ((p[1] & 0xff) << 8 | p[2] & 0xff)),
                    StandardCharsets.UTF_8));
            WatchToolsFlow.await("the code kept", () -> new File(generate.getFilesDir(), "qrcode/0.jpg").exists());
        } finally {
            server.stop();
        }
    }

    /**
     * Renders the text as a 300 by 300 QR matrix, one pixel per cell, black for set cells and
     * white for the rest; the class's native graphics mode gives real pixel data to compress and
     * later decode.
     */
    private static Bitmap qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }
}
