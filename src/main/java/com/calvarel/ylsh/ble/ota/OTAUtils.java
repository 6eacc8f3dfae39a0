/*
 * Starts one file transfer per instance. The constructor only stores the data and posts start to
 * the main looper. start checks the connection and the OTA write characteristic, registers a
 * listener through OTANotifyWriteUtils.prepare, and then turns on the OTA notify characteristic.
 * The listener forwards progress; on finish or error it also closes the optional loading dialog
 * before calling the Callback. Any failure before the transfer begins goes through the same
 * OTAError path.
 */
package com.calvarel.ylsh.ble.ota;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.ble.MBleManager;
import com.ys.module.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 向设备发送一个文件：type 2 壁纸，4 通讯录，5 表盘（sub 为子类型，目前都为 1）。
 * 创建后即开始：开启 OTA 通知特征，由 OTANotifyWriteUtils 分包发送（协议见该类）。
 * 结果通过 Callback 在主线程返回；未连接、设备没有 OTA 服务、文件为空或已有传输进行中时回调 OTAError。
 */
public class OTAUtils {

    public interface Callback {
        /**
         * @param progress 0-100
         */
        void progress(int progress);

        void OTAFinish();

        void OTAError();
    }

    private final Context context;
    private final byte type;
    private final byte sub;
    private final byte[] data;
    private final String msg;
    private final boolean showDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read only when a transfer event arrives, so it can be set at any time before then.
     */
    private Callback callback;
    private QMUITipDialog tipDialog;

    /**
     * @param path       文件路径
     * @param msg        传输时提示框的文字
     * @param showDialog 是否在传输时显示提示框
     */
    public OTAUtils(Context context, byte type, byte sub, String path, String msg, boolean showDialog) {
        // readFile returns null for a missing, unreadable or short-read file; start then reports
        // OTAError instead of throwing.
        this(context, type, sub, readFile(path), msg, showDialog);
    }

    /**
     * @param data 文件内容
     */
    public OTAUtils(Context context, byte type, byte sub, byte[] data, String msg, boolean showDialog) {
        this.context = context;
        this.type = type;
        this.sub = sub;
        this.data = data;
        this.msg = msg;
        this.showDialog = showDialog;
        // Started on the next loop so the caller can set the callback first.
        handler.post(this::start);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void start() {
        MBleManager bleManager = MBleManager.getInstance();
        // A missing OTA write characteristic means the device offers no OTA service, so the
        // transfer never starts.
        if (data == null || data.length == 0 || !bleManager.isConnect()
                || bleManager.getBluetoothGattCharacteristic(BleConstants.OTAServerUuid, BleConstants.OTAWriteUuid) == null) {
            LogUtils.e("OTAUtils: cannot start, type " + type + " size " + (data == null ? -1 : data.length));
            onError();
            return;
        }
        // prepare refuses while another transfer is running; the listener is then never stored,
        // and the error comes from the branch below.
        boolean prepared = OTANotifyWriteUtils.getInstance().prepare(type, sub, data, new OTANotifyWriteUtils.TransferListener() {
            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.progress(progress);
                }
            }

            @Override
            public void onFinish() {
                dismissDialog();
                if (callback != null) {
                    callback.OTAFinish();
                }
            }

            @Override
            public void onError() {
                OTAUtils.this.onError();
            }
        });
        if (!prepared) {
            onError();
            return;
        }
        // The dialog opens only after prepare succeeds, so an early error never leaves one
        // showing.
        showDialog();
        // MainActivity switches the link to OTA mode and calls setOTAReady once this is on.
        bleManager.setNotify(BleConstants.OTAServerUuid, BleConstants.OTANotifyUuid, true);
    }

    private void onError() {
        dismissDialog();
        if (callback != null) {
            callback.OTAError();
        }
    }

    private void showDialog() {
        // Skipped when the flag is off, msg is empty, or context is not a running Activity,
        // because the dialog needs an activity window.
        if (!showDialog || TextUtils.isEmpty(msg) || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        tipDialog.show();
    }

    private void dismissDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        tipDialog = null;
    }

    private static byte[] readFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        // The array is sized from the file length; read may return fewer bytes, so the loop runs
        // until the array is full or the stream ends.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream inputStream = new FileInputStream(file)) {
            int offset = 0;
            while (offset < bytes.length) {
                int read = inputStream.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            // A file that ended early gives null rather than a partly filled array.
            return offset == bytes.length ? bytes : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
