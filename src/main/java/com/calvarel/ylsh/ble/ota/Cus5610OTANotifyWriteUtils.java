/*
 * Singleton that sends DFU frames in pieces and rebuilds incoming frames. write splits a frame
 * into chunks and queues them, and writeNext sends one chunk at a time. onWrite advances the queue
 * on success or drops it on failure, so at most one chunk is in flight. onChange collects
 * notification bytes until a whole frame has arrived and checks its checksum; handleFrame then
 * stores the firmware info reply as the OTA code, saves it, posts an event and requests a
 * force-update check. The public entry points are synchronized, guarding the shared queue, writing
 * flag and receive buffer.
 */
package com.calvarel.ylsh.ble.ota;

import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 5610 DFU 通道的收发（帧格式见 Cus5610CommandUtils）。
 * 写入按 MTU 分段，上一段写完（onWrite）再写下一段；通知可能分段到达，按帧长度重组。
 * 固件信息应答（0x01）的数据作为 OTA 唯一码，同指令通道的 0x13 应答。
 */
public class Cus5610OTANotifyWriteUtils {

    private static Cus5610OTANotifyWriteUtils mInstance;

    /**
     * Pending chunks in send order. Any write failure clears the list, which also drops chunks of
     * later frames queued behind the failed one.
     */
    private final List<byte[]> sendList = new ArrayList<>();
    /**
     * True while a chunk has been handed to MBleManager and its onWrite has not yet arrived. write
     * starts the queue only when this is false.
     */
    private boolean isWriting = false;
    /**
     * Partially received frame, sized from its header. Null means the next notification must begin
     * a new frame.
     */
    private byte[] receiveBytes = null;
    private int receivePos = 0;

    private Cus5610OTANotifyWriteUtils() {
    }

    public static synchronized Cus5610OTANotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new Cus5610OTANotifyWriteUtils();
        }
        return mInstance;
    }

    /**
     * 写入一帧，按 (MTU - 3) 分段排队。
     */
    public synchronized void write(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // Chunks are at least 20 bytes; 3 bytes of each ATT packet go to the header. With an MTU
        // of 247 the chunk size is 244, so a 500-byte frame is sent as 244, 244 and 12 bytes.
        int chunkSize = Math.max(20, MBleManager.getInstance().getPeripheralMtu() - 3);
        for (int offset = 0; offset < bytes.length; offset += chunkSize) {
            int len = Math.min(chunkSize, bytes.length - offset);
            byte[] chunk = new byte[len];
            System.arraycopy(bytes, offset, chunk, 0, len);
            sendList.add(chunk);
        }
        // If a chunk is already in flight, the new chunks wait and onWrite sends them later.
        if (!isWriting) {
            writeNext();
        }
    }

    private void writeNext() {
        if (sendList.isEmpty()) {
            isWriting = false;
            return;
        }
        isWriting = true;
        byte[] chunk = sendList.remove(0);
        // If the write is refused immediately, the whole queue is dropped, so a partly sent frame
        // is never completed.
        if (!MBleManager.getInstance().writeData(chunk, BleConstants.OTAServerUuid5610, BleConstants.OTAWriteUuid5610)) {
            LogUtils.e("Cus5610 write failed");
            sendList.clear();
            isWriting = false;
        }
    }

    /**
     * 写入结果（NotifyWriteUtils 转发 5610 写特征的 onWrite）。
     */
    public synchronized void onWrite(boolean success) {
        if (!success) {
            LogUtils.e("Cus5610 onWrite failed");
            sendList.clear();
            isWriting = false;
            return;
        }
        // Sends the next chunk, or clears isWriting when the queue is empty.
        writeNext();
    }

    /**
     * 设备数据（NotifyWriteUtils 转发 5610 通知特征的数据）。
     */
    public synchronized void onChange(byte[] bytes) {
        LogUtils.d("Cus5610 onChange: " + HexUtil.formatHexString(bytes, true));
        if (bytes == null || bytes.length == 0) {
            return;
        }
        if (receiveBytes == null) {
            // A first piece that lacks the header byte or is shorter than the 9-byte header is
            // ignored, because the frame length cannot be read from it.
            if (bytes[0] != Cus5610CommandUtils.HEADER || bytes.length < Cus5610CommandUtils.HEAD_LENGTH) {
                return;
            }
            // Example: LEN bytes 00 04 give 4 data bytes, so the buffer is 9 + 4 + 1 = 14 bytes.
            int dataLength = ((bytes[7] & 0xff) << 8) | (bytes[8] & 0xff);
            receiveBytes = new byte[Cus5610CommandUtils.HEAD_LENGTH + dataLength + 1];
            receivePos = 0;
        }
        // Bytes beyond the expected frame length are discarded rather than kept as the start of
        // the next frame.
        int len = Math.min(bytes.length, receiveBytes.length - receivePos);
        System.arraycopy(bytes, 0, receiveBytes, receivePos, len);
        receivePos += len;
        if (receivePos < receiveBytes.length) {
            return;
        }
        byte[] frame = receiveBytes;
        // The buffer is reset before the checksum test, so a bad frame is dropped and the next
        // notification starts fresh.
        receiveBytes = null;
        if (Cus5610CommandUtils.checkSum(frame, frame.length - 1) != frame[frame.length - 1]) {
            LogUtils.e("Cus5610 checksum error");
            return;
        }
        handleFrame(frame);
    }

    private void handleFrame(byte[] frame) {
        byte[] data = new byte[frame.length - Cus5610CommandUtils.HEAD_LENGTH - 1];
        System.arraycopy(frame, Cus5610CommandUtils.HEAD_LENGTH, data, 0, data.length);
        // Only the firmware info command with nonempty data is acted on; other commands are
        // ignored here.
        if (frame[1] == Cus5610CommandUtils.CMD_OTA_INFO && data.length > 0) {
            // The data bytes become an uppercase hex string, which serves as the OTA unique code.
            String otaUniqueCode = HexUtil.formatHexString(data, false).toUpperCase();
            LogUtils.d("Cus5610 otaUniqueCode: " + otaUniqueCode);
            AppConfig.getInstance().setOtaUniqueCode(otaUniqueCode);
            SpUtils.saveData("key_ota_uniquecode", otaUniqueCode);
            EventBus.getDefault().post("OTA_INFO_READY");
            RequestUtils.getForceUpdate(otaUniqueCode);
        }
    }
}
