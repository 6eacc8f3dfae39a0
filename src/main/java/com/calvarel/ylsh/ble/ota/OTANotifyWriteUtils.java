/*
 * Runs one file transfer at a time as a state machine. prepare splits the file into 4096-byte
 * packages and waits in the ready state, setOTAReady sends the start frame, and each acknowledged
 * frame leads to the next package and finally to the end frame. Every frame is built once and
 * written in 20-byte chunks, each chunk only after onWrite reports the previous one; after the
 * last chunk the code waits for onChange to deliver the acknowledgement. The instance fields hold
 * the current key, package index, frame and chunk offset, and the public entry points share them
 * under the instance lock. Two main-looper timeouts end a stalled transfer through fail, and both
 * finish and fail pass through reset, which returns to idle.
 */
package com.calvarel.ylsh.ble.ota;

import android.os.Handler;
import android.os.Looper;

import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.ble.IssuedUtil;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.bean.ByteBean;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * 文件传输（表盘、壁纸、通讯录、固件）的收发，走 OTA 服务的写特征（BleConstants.OTAWriteUuid，
 * 无应答写入）和通知特征（BleConstants.OTANotifyUuid）。
 * <p>
 * 帧格式与指令通道相同（IssuedUtil.getSendByte 加校验和）：
 * <pre>
 * DF LEN_H LEN_L CS 20 VER KEY PL_H PL_L payload
 * KEY 01 开始：type(1) sub(1) 文件长度(4) 包数(2) 文件CRC32(4)，均为大端
 * KEY 02 数据：包号(2) 数据（每包最多 4096 字节，最后一包可更短）
 * KEY 03 结束：无数据
 * </pre>
 * 每帧按 20 字节分段写入，上一段写完（onWrite）再写下一段。设备对每帧回一个应答，格式同指令通道：
 * FD 00 05 CS 20 KEY CODE_H CODE_L STATUS，数据帧的 CODE 为包号，STATUS 1 为成功。
 * 数据包失败时重发该包（最多 3 次），10 秒收不到应答则传输失败。
 * <p>
 * 流程：OTAUtils 调用 prepare 后开启通知；MainActivity 收到通知开启后切换到 OTA 状态并调用
 * setOTAReady，开始发送。结束（成功或失败）时恢复指令通道。回调都在主线程。
 */
public class OTANotifyWriteUtils {

    public static final byte CMD_FILE = 0x20;
    public static final byte KEY_START = 0x01;
    public static final byte KEY_DATA = 0x02;
    public static final byte KEY_END = 0x03;

    private static final int PACKAGE_SIZE = 4096;
    /**
     * Each BLE write carries at most this many bytes of a frame.
     */
    private static final int CHUNK_SIZE = 20;
    /**
     * Used for both failed chunk writes and refused packages; the counter is compared before it is
     * incremented, so three resends happen and the fourth failure ends the transfer.
     */
    private static final int MAX_RETRY = 3;
    /**
     * Restarted each time a whole frame has been written, and again when an ack for a different
     * package arrives.
     */
    private static final long ACK_TIMEOUT = 10 * 1000;
    /**
     * Started in prepare; if setOTAReady is not called within it, the transfer fails with "notify
     * timeout".
     */
    private static final long READY_TIMEOUT = 15 * 1000;

    private static final int STATE_IDLE = 0;
    private static final int STATE_WAIT_READY = 1;
    private static final int STATE_SENDING = 2;

    /**
     * 传输进度与结果
     */
    public interface TransferListener {
        void onProgress(int progress);

        void onFinish();

        void onError();
    }

    private static OTANotifyWriteUtils mInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Idle allows prepare, waiting-ready allows setOTAReady, and sending allows onWrite and
     * onChange; reset is the only way back to idle.
     */
    private int state = STATE_IDLE;
    private TransferListener listener;
    private byte type;
    private byte sub;
    private byte[] fileData;
    /**
     * Built by prepare; each ByteBean carries the bytes, the zero-based package number and a
     * last-package flag.
     */
    private List<ByteBean> packages;

    /**
     * Key of the frame in flight; onChange drops acks whose key byte differs from it.
     */
    private byte currentKey;
    /**
     * Index into packages of the package being sent, and also the value the watch must echo in the
     * ack code.
     */
    private int currentPackage;
    private int retryCount;
    /**
     * Whole frame being written; chunkOffset marks where the next chunk starts and chunkRetry
     * counts failed writes of that chunk.
     */
    private byte[] frame;
    private int chunkOffset;
    private int chunkRetry;
    /**
     * Set after the last chunk is written; while it is set, onWrite ignores write results.
     */
    private boolean waitingAck;

    private OTANotifyWriteUtils() {
    }

    public static synchronized OTANotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OTANotifyWriteUtils();
        }
        return mInstance;
    }

    /**
     * True from prepare until finish or fail, including the wait for setOTAReady.
     */
    public boolean isTransferring() {
        return state != STATE_IDLE;
    }

    /**
     * 准备一次传输，等待 setOTAReady。已有传输进行中时返回 false。
     */
    public synchronized boolean prepare(byte type, byte sub, byte[] data, TransferListener listener) {
        // Rejected here without calling the listener, so the caller has to report the failure
        // itself.
        if (state != STATE_IDLE || data == null || data.length == 0) {
            return false;
        }
        this.type = type;
        this.sub = sub;
        this.fileData = data;
        this.listener = listener;
        this.packages = new ArrayList<>();
        // Rounds up: a 10000-byte file gives (10000 + 4095) / 4096 = 3 packages of 4096, 4096 and
        // 1808 bytes.
        int count = (data.length + PACKAGE_SIZE - 1) / PACKAGE_SIZE;
        for (int i = 0; i < count; i++) {
            int start = i * PACKAGE_SIZE;
            int len = Math.min(PACKAGE_SIZE, data.length - start);
            byte[] bytes = new byte[len];
            System.arraycopy(data, start, bytes, 0, len);
            // Only the final package can be shorter, so the flag is set on the last index alone;
            // an exact multiple such as 8192 bytes sets it through i == count - 1.
            packages.add(new ByteBean(bytes, i, len < PACKAGE_SIZE || i == count - 1));
        }
        state = STATE_WAIT_READY;
        // If the notify never comes on, readyTimeoutRun calls fail, which resets and reports
        // onError.
        handler.postDelayed(readyTimeoutRun, READY_TIMEOUT);
        LogUtils.d("OTA prepare type: " + type + " size: " + data.length + " packages: " + count);
        return true;
    }

    /**
     * OTA 通知已开启，开始发送。
     */
    public synchronized void setOTAReady() {
        // A call in any other state, including a second call, does nothing.
        if (state != STATE_WAIT_READY) {
            return;
        }
        handler.removeCallbacks(readyTimeoutRun);
        state = STATE_SENDING;
        // CRC32 over the whole file, so the watch can check the reassembled data.
        CRC32 crc32 = new CRC32();
        crc32.update(fileData);
        long crc = crc32.getValue();
        int length = fileData.length;
        int count = packages.size();
        // Big-endian fields after type and sub: four length bytes, the low 16 bits of the package
        // count, then four CRC bytes; a 10000-byte file gives length 00 00 27 10 and count 00 03.
        byte[] payload = new byte[]{type, sub,
                (byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length,
                (byte) (count >> 8), (byte) count,
                (byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc};
        currentPackage = 0;
        retryCount = 0;
        notifyProgress(0);
        sendFrame(KEY_START, payload);
    }

    /**
     * 写入结果（NotifyWriteUtils 转发 OTA 写特征的 onWrite）。
     */
    public synchronized void onWrite(boolean success) {
        // Write results that arrive after reset (frame null) or while waiting for an ack are
        // dropped.
        if (state != STATE_SENDING || frame == null || waitingAck) {
            return;
        }
        if (!success) {
            // Rewrites the same chunk at the unchanged offset.
            if (chunkRetry++ < MAX_RETRY) {
                writeChunk();
            } else {
                fail("write chunk failed");
            }
            return;
        }
        chunkRetry = 0;
        // Advancing by the fixed size also covers the short last chunk, because the offset then
        // reaches or passes the frame length.
        chunkOffset += CHUNK_SIZE;
        if (chunkOffset < frame.length) {
            writeChunk();
        } else {
            // The whole frame is out; the watch answers with an FD ack.
            waitingAck = true;
            handler.postDelayed(ackTimeoutRun, ACK_TIMEOUT);
        }
    }

    /**
     * 设备应答（NotifyWriteUtils 转发 OTA 通知特征的数据）。
     */
    public synchronized void onChange(byte[] bytes) {
        LogUtils.d("OTA onChange: " + HexUtil.formatHexString(bytes, true));
        // Only a nine-byte FD answer for the file command with the current key is taken; anything
        // else leaves the ack timeout running.
        if (state != STATE_SENDING || bytes == null || bytes.length < 9
                || bytes[0] != IssuedUtil.ACK_RESPONSE_HEADER || bytes[4] != CMD_FILE || bytes[5] != currentKey) {
            return;
        }
        handler.removeCallbacks(ackTimeoutRun);
        waitingAck = false;
        // Package number echoed by the watch, read big-endian from bytes 6 and 7; it is only
        // compared for data frames.
        int code = ((bytes[6] & 0xff) << 8) | (bytes[7] & 0xff);
        boolean success = (bytes[8] & 0xff) == 1;
        switch (currentKey) {
            case KEY_START:
                if (success) {
                    sendPackage();
                } else {
                    fail("start refused");
                }
                break;
            case KEY_DATA:
                // A stale ack does not count, and the timeout restarts with the full ten seconds.
                if (code != currentPackage) {
                    // An ack for another package: keep waiting for ours.
                    waitingAck = true;
                    handler.postDelayed(ackTimeoutRun, ACK_TIMEOUT);
                    return;
                }
                if (success) {
                    currentPackage++;
                    retryCount = 0;
                    // Integer percent of acknowledged packages: with 3 packages the steps are 33,
                    // 66 and 100.
                    notifyProgress(currentPackage * 100 / packages.size());
                    if (currentPackage < packages.size()) {
                        sendPackage();
                    } else {
                        sendFrame(KEY_END, new byte[0]);
                    }
                } else if (retryCount++ < MAX_RETRY) {
                    sendPackage();
                } else {
                    fail("package " + currentPackage + " refused");
                }
                break;
            case KEY_END:
                if (success) {
                    finish();
                } else {
                    fail("end refused");
                }
                break;
        }
    }

    private void sendPackage() {
        // The payload is the two-byte big-endian package number followed by the package bytes.
        ByteBean bean = packages.get(currentPackage);
        byte[] data = bean.getBytes();
        byte[] payload = new byte[data.length + 2];
        payload[0] = (byte) (bean.getPackageNum() >> 8);
        payload[1] = (byte) bean.getPackageNum();
        System.arraycopy(data, 0, payload, 2, data.length);
        sendFrame(KEY_DATA, payload);
    }

    /**
     * Resets the chunk state for the new frame; every caller reaches here with no ack timeout
     * pending, because onChange removes it first.
     */
    private void sendFrame(byte key, byte[] payload) {
        currentKey = key;
        frame = buildFrame(key, payload);
        chunkOffset = 0;
        chunkRetry = 0;
        waitingAck = false;
        writeChunk();
    }

    private void writeChunk() {
        int len = Math.min(CHUNK_SIZE, frame.length - chunkOffset);
        byte[] chunk = new byte[len];
        System.arraycopy(frame, chunkOffset, chunk, 0, len);
        // A false return ends the transfer at once, without using chunkRetry.
        if (!MBleManager.getInstance().writeData(chunk, BleConstants.OTAServerUuid, BleConstants.OTAWriteUuid)) {
            fail("write not possible");
        }
    }

    /**
     * DF 帧加校验和（除第 3 字节外所有字节之和的低 8 位，放在第 3 字节）。
     */
    private static byte[] buildFrame(byte key, byte[] payload) {
        // With the nine-byte header of the class comment, a full data frame is 4107 bytes and goes
        // out as 206 chunks, the last one 7 bytes long.
        byte[] bytes = IssuedUtil.getSendByte(CMD_FILE, key, payload);
        int sum = 0;
        // Signed bytes are summed, but the low 8 bits equal those of the unsigned sum, so the
        // checksum comes out the same.
        for (byte b : bytes) {
            sum += b;
        }
        byte[] frame = new byte[bytes.length + 1];
        // The first three bytes stay in place, the checksum goes at index 3, and the rest shifts
        // one place right.
        System.arraycopy(bytes, 0, frame, 0, 3);
        frame[3] = (byte) (sum & 0xff);
        System.arraycopy(bytes, 3, frame, 4, bytes.length - 3);
        return frame;
    }

    /**
     * Both runnables run on the main looper and go through fail, which does nothing once the state
     * is idle.
     */
    private final Runnable ackTimeoutRun = () -> fail("ack timeout");

    private final Runnable readyTimeoutRun = () -> fail("notify timeout");

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    /**
     * The listener is saved before reset clears it, so the callback still reaches the caller after
     * the channel is handed back.
     */
    private synchronized void finish() {
        TransferListener l = listener;
        reset();
        LogUtils.d("OTA transfer finished");
        if (l != null) {
            l.onFinish();
        }
    }

    private synchronized void fail(String reason) {
        // Guards against a second failure, such as a timeout firing after the transfer has already
        // ended.
        if (state == STATE_IDLE) {
            return;
        }
        TransferListener l = listener;
        reset();
        LogUtils.e("OTA transfer failed: " + reason);
        if (l != null) {
            l.onError();
        }
    }

    /**
     * Removes both timeouts first, so neither can fire into the next transfer.
     */
    private void reset() {
        handler.removeCallbacks(ackTimeoutRun);
        handler.removeCallbacks(readyTimeoutRun);
        state = STATE_IDLE;
        listener = null;
        fileData = null;
        packages = null;
        frame = null;
        waitingAck = false;
        // Give the command channel back.
        NotifyWriteUtils.getInstance().setOTA(false);
    }
}
