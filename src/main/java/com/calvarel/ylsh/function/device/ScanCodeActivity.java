package com.calvarel.ylsh.function.device;

import android.content.Intent;

import com.google.zxing.client.android.CaptureActivity;
import com.calvarel.ylsh.R;

/**
 * Binds a watch by scanning the QR code it shows: the scanned text goes back to the caller as
 * "scanResult" (HomeFragment reads the watch's MAC address from it).
 */
public class ScanCodeActivity extends CaptureActivity {

    @Override
    protected void init() {
        super.init();
        setScanTitle(R.string.text_scan_bind_device);
        tipsTv.setText(R.string.text_scan_qrcode_tips);
    }

    @Override
    protected void handleDecode(String text) {
        Intent intent = new Intent();
        intent.putExtra("scanResult", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
