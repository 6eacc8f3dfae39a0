/*
 * Runs the app side of the watch's byte protocol over BLE. Outgoing commands are queued, cut into
 * 20-byte writes on a dedicated handler thread, and, for frames that start with 0xDF, held until
 * the device acknowledges them. Incoming notify packets are joined back into frames, checksummed,
 * acknowledged and dispatched by command ID, which updates the static capability and settings
 * fields of BleDataUtils. After a connection, a chain of characteristic reads, feature parsing,
 * verification, binding and settings requests runs while dataStatus is SYNCHRONOUS, with each step
 * started by the previous reply or ack. The queue, the send flag and the receive buffer are static
 * and shared by every caller.
 */
package com.calvarel.ylsh.ble.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.bean.LocationBean;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.HealthUtils;
import com.calvarel.ylsh.ble.IssuedUtil;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.SportIssuedUtil;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.DrinkWaterBean;
import com.calvarel.ylsh.ble.bean.HeartAutoTestBean;
import com.calvarel.ylsh.ble.bean.NotifyBean;
import com.calvarel.ylsh.ble.bean.PowerLowerBean;
import com.calvarel.ylsh.ble.bean.SedentaryRemindBean;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleDataListener;
import com.calvarel.ylsh.ble.ota.Cus5610OTANotifyWriteUtils;
import com.calvarel.ylsh.ble.ota.OTANotifyWriteUtils;
import com.calvarel.ylsh.event.OtaStatusEvent;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceNotify;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Single shared listener for MBleManager. Notify data from the protocol characteristic is parsed
 * here, OTA notify and write events are passed on to the OTA helpers, and any other UUID's data is
 * treated as a characteristic read.
 */
public class NotifyWriteUtils implements BleDataListener {

    /**
     * Broadcast action sent by handleAck when the device acks a 0x05 command with success. It
     * carries the extras "commandKey" and "success".
     */
    public static final String SETTING_SYNC_SUCCESS = "com.calvarel.ylsh.setting_sync_success";

    /**
     * Created on the first getInstance call. Creating it registers the listener and starts the
     * send thread, so this happens only while the field is still null.
     */
    private static NotifyWriteUtils mInstance;
    /**
     * Pending outgoing frames, with checksums already inserted. The head is the frame being sent,
     * and it is removed only after its last chunk has been written. Copy-on-write lets write()
     * callers append while the send thread reads index 0.
     */
    private static List<byte[]> commandList = new CopyOnWriteArrayList<>();

    /**
     * Frame being reassembled from notify packets. Null means the next packet must open a new
     * frame (0xDF) or be a one-packet ack (0xFD).
     */
    private static byte[] receiveBytes = null;
    /**
     * True from the moment sendRun takes a frame until resetStatus, restAll or timeoutRun clears
     * it. While it is set, sendRun returns at once and later commands wait in commandList.
     */
    private static boolean isSending = false;


    /**
     * Pairing prompt. It is kept so that a new prompt, or a 0x1F pairing result from the device,
     * can dismiss the one on screen.
     */
    private QMUIDialog qmuiDialog;

    /**
     * Every send, retry sleep, timeout and delayed step runs on threadHandler's background looper.
     * Because of this, the Thread.sleep calls in sendRun block that thread and not the caller of
     * write().
     */
    private NotifyWriteUtils() {
        MBleManager.getInstance().addBleDataListener(this);
        handlerThread = new HandlerThread("NotifyWriteThread");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());
    }

    public static NotifyWriteUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyWriteUtils();
        }
        return mInstance;
    }

    /**
     * SYNCHRONOUS from the point readFeatures finds MainActivity open. It returns to GENERAL in
     * syncLastStep, sportRunnable, restAll, or when onChange catches a parse error. While it is
     * SYNCHRONOUS, replies to 0x09 and 0x0F, 0x02 acks and the battery read continue the
     * connection sync chain instead of only storing data.
     */
    private DataType dataStatus = DataType.GENERAL;


    private HandlerThread handlerThread = null;
    private Handler threadHandler = null;

    /**
     * Ignored during OTA. The value read arrives later through onChange, which passes it to
     * onRead, and that is how the characteristic read chain moves forward.
     */
    public void readData(String serviceUUID, String characteristicUUID) {
        if (isOTA) {
            return;
        }
        LogUtils.e("read data serviceUUID: " + serviceUUID + " characteristicUUID: " + characteristicUUID);
        MBleManager.getInstance().readData(serviceUUID, characteristicUUID);
    }

    /**
     * Ignored during OTA. A null argument queues nothing but still starts the sender when commands
     * are waiting; resetStatus uses this to resume the queue.
     */
    public void write(byte[] bytes) {

        if (isOTA) {
            return;
        }

        // Frames whose first byte is 0xDF get a checksum byte inserted at index 3 by addSumCheck,
        // so the queued array is one byte longer than the argument. Every other first byte, such
        // as 0xFD acks, is queued exactly as given.
        if (bytes != null) {
            //addSumCheck只对0xdf进行sum转换，当bytes为0xfd时直接写入，不进行检验
            byte[] sendBytes = bytes[0] == (byte) 0xDF ? addSumCheck(bytes) : bytes;
            commandList.add(sendBytes);
        }
        // Posts only when idle. While a frame waits for its ack, new frames stay queued and are
        // picked up by resetStatus once that ack arrives.
        if (!isSending && commandList.size() != 0) {
            threadHandler.post(sendRun);
        }
    }

    /**
     * Called once the current command is done: its ack arrived, a non-0xDF frame was written, or
     * MainActivity is absent. It cancels the ack timeout, clears the send flag and re-enters
     * write(null) so the next queued frame is posted.
     */
    private void resetStatus() {
        LogUtils.e("resetStatus ------");
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        if (commandList.size() > 0) {
            write(null);
        }
    }

    /**
     * Posted 100 seconds after a 0xDF frame is sent, or at once after repeated write failures. It
     * disconnects the device and clears only the send flag; the queue is not touched here.
     */
    private static final Runnable timeoutRun = () -> {
        LogUtils.e("timeoutRun send timeout ------");
        MBleManager.getInstance().disconnect();
        isSending = false;
    };

    /**
     * Sends the head frame in pieces of at most 20 bytes on the handler thread. For example, a
     * 45-byte frame goes out as 20, 20 and then 5 bytes. A piece that still fails after its
     * retries drops every queued frame through restAll and then disconnects. A completed frame
     * either frees the queue at once or, for 0xDF frames, waits for the device's ack.
     */
    private final Runnable sendRun = () -> {
        try {
            LogUtils.e("write isSending: " + isSending);
            if (isSending) {
                return;
            }

            if (commandList.size() == 0) {
                return;
            }

            boolean flag;
            isSending = true;
            // The frame stays at the head until its last piece is written, so write() calls made
            // meanwhile only append behind it.
            byte[] content = commandList.get(0);
            // The first byte is saved because content is replaced by the remainder after each
            // piece. It later decides whether to wait for an ack.
            byte flagByte = content[0];
            while (content.length > 20) {
                byte[] send = new byte[20];
                System.arraycopy(content, 0, send, 0, 20);
                byte[] bytes = new byte[content.length - 20];
                System.arraycopy(content, 20, bytes, 0, bytes.length);
                flag = MBleManager.getInstance().writeData(send);
                LogUtils.e("write success: " + flag);
                // Each piece before the last gets up to three attempts, 100 ms apart.
                if (!flag) {
                    Thread.sleep(100);
                    flag = MBleManager.getInstance().writeData(send);
                }

                if (!flag) {
                    Thread.sleep(100);
                    flag = MBleManager.getInstance().writeData(send);
                }

                // restAll runs before timeoutRun is posted because restAll removes pending
                // timeoutRun callbacks. Posting first would cancel the disconnect.
                if (!flag) {
                    restAll();
                    threadHandler.post(timeoutRun);
                    return;
                }
                content = bytes;
                // A 20 ms pause after every full piece spaces out the writes.
                Thread.sleep(20);
            }

            // The last piece (20 bytes or fewer, or the whole frame if it was short) gets two
            // attempts, 20 ms apart.
            flag = MBleManager.getInstance().writeData(content);

            if (!flag) {
                Thread.sleep(20);
                flag = MBleManager.getInstance().writeData(content);
            }

            if (!flag) {
                restAll();
                threadHandler.post(timeoutRun);
                return;
            }

            // The size check avoids an IndexOutOfBoundsException if restAll emptied the list while
            // this frame was being written.
            if (commandList.size() > 0) {
                commandList.remove(0);
            }
            // With MainActivity gone there is no ack wait, even for 0xDF frames, and the queue
            // moves straight to the next frame.
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                resetStatus();
                return;
            }


            // For a 0xDF frame, isSending stays true. Nothing else is sent until handleAck calls
            // resetStatus or the 100-second timeout disconnects.
            if (flagByte != (byte) 0xDF) {
                resetStatus();
            } else {
                //等待设备应答，100秒内无应答则断开连接
                threadHandler.postDelayed(timeoutRun, 100 * 1000);
            }
        } catch (Exception e) {
            // Any exception, including InterruptedException from the sleeps, is only printed here.
            e.printStackTrace();
        }
    };


    /**
     * Number of bytes of the current frame received so far. It is set back to 0 once the frame is
     * complete.
     */
    private int destPos = 0;

    /**
     * Joins notify packets into frames. The first packet of a frame starts with 0xDF and carries a
     * big-endian length in bytes 1 and 2. The buffer is that length plus 4, covering the flag, two
     * length bytes and checksum, so a length of 12 gives 16 bytes. Later packets are appended
     * until exactly that many bytes are held. Then the checksum is verified, an ack is queued and
     * the frame is dispatched on its command ID.
     */
    private synchronized void dataHandle(byte[] bytes) {
        byte[] responseData = null;
        if (receiveBytes == null) {
            byte flag = bytes[0];
            if (flag == (byte) 0xDF) {
                // Example: bytes[1] = 0x00 and bytes[2] = 0x0C give (0 << 8) + 12 = 12, so
                // receiveBytes gets 16 slots.
                int receiveLength = ((bytes[1] & 0xff) << 8) + (bytes[2] & 0xff);
                LogUtils.e("receive length == " + receiveLength + " total length == " + bytes.length);
                receiveBytes = new byte[receiveLength + 4];
                System.arraycopy(bytes, 0, receiveBytes, 0, bytes.length);
                destPos = bytes.length;
            } else if (flag == (byte) 0xFD) {
                LogUtils.e("receive ack ------");
                handleAck(bytes);
                return;
            }
        } else {
            // The continuation is written where the previous bytes ended. It is copied only while
            // the running total still fits the announced size.
            destPos += bytes.length;
            if (destPos <= receiveBytes.length) {
                System.arraycopy(bytes, 0, receiveBytes, destPos - bytes.length, bytes.length);
            }
        }

        if (receiveBytes == null) {
            return;
        }

        // The frame is not complete yet; the next notify packet continues it.
        if (destPos != receiveBytes.length) {
            return;
        }

        destPos = 0;

        //计算checkSum
        int sumCheck = 0;
        // Adds every byte except slot 3 and compares the low 8 bits with slot 3. This is the same
        // sum addSumCheck builds: for DF 00 02 05 01, the sum is -33 + 0 + 2 + 5 + 1 = -25, which
        // is 0xE7.
        for (int i = 0; i < receiveBytes.length; i++) {
            if (i != 3) {
                sumCheck += receiveBytes[i];
            }
        }
        LogUtils.e("sumCheck: " + Integer.toHexString((byte) sumCheck & 0xff));

        // Frame layout: index 4 is the command ID, index 6 is the command key, and the payload
        // starts at index 9.
        byte commandID = receiveBytes[4];
        byte commandKey = receiveBytes[6];
        LogUtils.e("commandId: " + Integer.toHexString(commandID) + " commandKey: " + commandKey);

        // On a checksum mismatch, an ack with status 3 is queued and the 100-second timeout is
        // restarted. The method then returns without dispatching the frame.
        if (receiveBytes[3] != (byte) sumCheck) {
            responseData = AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 3, 0);
            write(responseData);
            resetTimeout();
            return;
        }

        //write Ack
        write(AckPackageConfigUtils.configAck(receiveBytes[4], receiveBytes[6], 0, 1));
        // The positive ack is queued before the switch, so it goes out ahead of any reply a case
        // queues.
        switch (receiveBytes[4]) {
            case (byte) 0xF0://校验码
                // The device returns a byte at index 10 that must equal verificationCode from the
                // last getVerification call. Only a match sends the 0xF1 command; a mismatch ends
                // the chain here.
                if ((receiveBytes[10] & 0xff) == verificationCode) {
                    write(IssuedUtil.getSendByte((byte) 0xF1, (byte) 0x00, new byte[]{0x00}));
                }
                break;
            case (byte) 0xF1:
                // After verification succeeds, the app either asks for device info (handled by
                // 0xF3) or binds at once when device info is not supported.
                if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    if (BleDataUtils.isSupportDeviceInfo) {//支持设备信息
                        write(GeneralUtils.requestDeviceInfo());
                    } else {
                        AppConfig.getInstance().setNotSupportFirmwareConfig();
                        write(GeneralUtils.bandleDevice());
                    }
                }
                break;
            case (byte) 0xF3://post device info
                // Layout: version length at index 9, version text from index 10, name length right
                // after it, then the name. With a version length of 3, the version is in 10 to 12,
                // the name length is at 13 and the name starts at 14.
                byte max_version_len = receiveBytes[9];
                byte[] firmwareVersionBytes = new byte[max_version_len];
                System.arraycopy(receiveBytes, 10, firmwareVersionBytes, 0, max_version_len);
                byte max_name_len = receiveBytes[max_version_len + 10];
                byte[] nameBytes = new byte[max_name_len];
                System.arraycopy(receiveBytes, max_version_len + 11, nameBytes, 0, max_name_len);


                String firmwareVersion = new String(firmwareVersionBytes);
                String firmwareName = new String(nameBytes);
                LogUtils.w("版本号：" + firmwareVersion + "  项目名：" + firmwareName);
                AppConfig.getInstance().setFirmwareVersion(firmwareVersion);
                AppConfig.getInstance().setFirmwareName(firmwareName);

                // Firmware config is requested and the MAC binding is posted to the server before
                // the bind command is queued to the device.
                RequestUtils.getFirmwareConfig(firmwareVersion, firmwareName);
                RequestUtils.postBindMac(firmwareName);
                write(GeneralUtils.bandleDevice());
                break;
            case (byte) 0x0C:
                // Only a frame exactly 10 bytes long is treated as carrying a value, the single
                // payload byte at index 9.
                if (receiveBytes.length == 10) {
                    BleDataUtils.setDeviceContro(receiveBytes[6], receiveBytes[9]);
                } else {
                    BleDataUtils.setDeviceContro(receiveBytes[6]);
                }
                break;
            case (byte) 0x1F://配对结果
                if (receiveBytes[6] == 0x01) {
                    if (qmuiDialog != null && qmuiDialog.isShowing()) {
                        qmuiDialog.dismiss();
                    }
                    // A result of 0 is reported as a refused bind. A result of 1 goes on to bind.
                    // Any other value only dismisses the prompt.
                    byte pairResult = receiveBytes[9];
                    if (pairResult == 0x00) {
                        EventBus.getDefault().post("com.calvarel.ylsh.bind_refuse");
                    } else if (pairResult == 0x01) {
                        write(GeneralUtils.bandleDevice());
                    }
                }
                break;
            case (byte) 0x0E:
                // Everything after index 8 is taken as the address. It is stored under key_bt_mac
                // only when it is exactly six bytes and its hex text is not the fixed zero text.
                // The handler still receives it either way, along with the six-byte flag.
                byte[] bluetoothMacBytes = new byte[receiveBytes.length - 9];
                System.arraycopy(receiveBytes, 9, bluetoothMacBytes, 0, receiveBytes.length - 9);
                LogUtils.e(("0x0E 3.0蓝牙: ") + HexUtil.encodeHexStr(bluetoothMacBytes));
                boolean flag = (receiveBytes.length - 9) == 6;
                if (!TextUtils.equals("00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00", HexUtil.toHexString(bluetoothMacBytes)) && flag) {
                    SpUtils.saveData("key_bt_mac", HexUtil.toHexString(bluetoothMacBytes));
                }
                BleDataUtils.handleMountBTInfo(receiveBytes[6], bluetoothMacBytes, flag);
                break;
            case (byte) 0x05:
                // Each 0x05 frame pushes sportRunnable back, so it runs 5 seconds after the last
                // frame in a burst and not once per frame.
                HealthUtils.analusis(receiveBytes);
                threadHandler.removeCallbacks(sportRunnable);
                threadHandler.postDelayed(sportRunnable, 5 * 1000);
                break;
            case (byte) 0x09:
                try {
                    // A false result from the parser marks the settings for resending in
                    // sportRunnable. An exception leaves the previous flag value unchanged.
                    settingDataResend = !UserInfoAndRemindUtils.parsingUseInfoAndRemind(receiveBytes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BleDataUtils.setUserUpdate();
                // Only during connection sync: follow-up requests are queued according to the
                // feature flags read earlier. The chain then continues either through the language
                // ack or directly through syncProcess.
                if (dataStatus == DataType.SYNCHRONOUS) {
                    if (BleDataUtils.isNewMsgPushSetting)
                        NotifyWriteUtils.getInstance().write(GeneralUtils.requestNewMessageRemindSetting());
                    if (BleDataUtils.isDrinkWater) {
                        NotifyWriteUtils.getInstance().write(GeneralUtils.requestDrinkReminder());
                    }
                    if (BleDataUtils.isSupportPowerSaveSwitch) {
                        NotifyWriteUtils.getInstance().write(GeneralUtils.reqeustPowerSaveSwitch());
                    }
                    if (BleDataUtils.supportPaymentType) {
                        write(GeneralUtils.requestPaymentSupport());
                    }
                    if (BleDataUtils.supportSocialType) {
                        write(GeneralUtils.requestSocialSupport());
                    }
                    // key_unit_auto and key_language_auto default to true and make these settings
                    // apply automatically once. The unit flag is cleared after its pass. The
                    // language flag is cleared once a language is sent or the phone's language is
                    // not supported.
                    if ((boolean) SpUtils.getData("key_language_auto", true)) {
                        if ((boolean) SpUtils.getData("key_unit_auto", true)) {
                            if (BleDataUtils.isShowUnitSwitch) {
                                int unit = (int) SpUtils.getData("key_device_unit", 1);
                                int temperatureUnit = (int) SpUtils.getData("key_device_temperature_unit", 0);
                                write(SettingIssuedUtils.settingUnit(unit == 1));
                                write(SettingIssuedUtils.settingTemperatureUnit(temperatureUnit));
                            }
                            if (BleDataUtils.is12HourUnit == 0) {
                                write(SettingIssuedUtils.settingHourUnit(false));
                                BleDataUtils.isHour24 = false;
                            }
                            SpUtils.saveData("key_unit_auto", false);
                        }
                        int deviceLanguage = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                        if (DeviceLanguageUtils.isSupportLanguage(deviceLanguage)) {
                            // When the device language already matches, nothing needs sending and
                            // sync goes on at once. Otherwise the chain waits for the reply to the
                            // language command.
                            if (BleDataUtils.languageCode != deviceLanguage) {
                                write(SettingIssuedUtils.setLanguage(DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage())));
                                SpUtils.saveData("key_language_auto", false);
                            } else {
                                syncProcess();
                            }
                        } else {
                            SpUtils.saveData("key_language_auto", false);
                            syncProcess();
                        }
                    } else {
                        syncProcess();
                    }
                }
                break;
            case (byte) 0x0F:
                LogUtils.e("0x0F 表盘相关指令");
                // Payload from index 9 is handed over with the key before the sync-step branches
                // below run.
                byte[] content = new byte[receiveBytes.length - 9];
                System.arraycopy(receiveBytes, 9, content, 0, receiveBytes.length - 9);
                BleDataUtils.handleWatchFaceInfo(receiveBytes[6], content);
                // Keys 0x02 and 0x09 move the sync forward in the same way: ask for custom
                // watch-face data when supported, otherwise set the unit, otherwise finish. Key
                // 0x05 skips the custom-face request.
                if (receiveBytes[6] == 0x02) {//支持表盘信息
                    if (dataStatus == DataType.SYNCHRONOUS) {
                        if (BleDataUtils.isSupportWatchFaceCustomize) {
                            write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x04));
                        } else {
                            if (BleDataUtils.isShowUnitSwitch) {
                                int unit = (int) SpUtils.getData("key_device_unit", 1);
                                write(SettingIssuedUtils.settingUnit(unit == 1));
                            } else {
                                syncLastStep();
                            }
                        }
                    }
                } else if (receiveBytes[6] == 0x05) {
                    if (dataStatus == DataType.SYNCHRONOUS) {
                        if (BleDataUtils.isShowUnitSwitch) {
                            int unit = (int) SpUtils.getData("key_device_unit", 1);
                            write(SettingIssuedUtils.settingUnit(unit == 1));
                        } else {
                            syncLastStep();
                        }
                    }
                } else if (receiveBytes[6] == 0x06) {//自定义表盘更新状态ACK
                    if (receiveBytes[9] == 0x01) {
                        Intent intent1 = new Intent("com.calvarel.ylsh.custom_watch_face_update");
                        MyApp.getApplication().sendBroadcast(intent1);
                    }
                } else if (receiveBytes[6] == 0x09) {//表盘推送更新状态
                    if (dataStatus == DataType.SYNCHRONOUS) {
                        if (BleDataUtils.isSupportWatchFaceCustomize) {
                            write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x04));
                        } else {
                            if (BleDataUtils.isShowUnitSwitch) {
                                int unit = (int) SpUtils.getData("key_device_unit", 1);
                                write(SettingIssuedUtils.settingUnit(unit == 1));
                            } else {
                                syncLastStep();
                            }
                        }
                    }
                } else if (receiveBytes[6] == 0x08) {//表盘更改反馈消息
                    if (receiveBytes[9] == 0x01) {
                        EventBus.getDefault().post("com.calvarel.ylsh.custom_dial_update");
                    }
                }
                break;
            case (byte) 0x10://吃药提醒
                LogUtils.e("NotifyOrWriteUtils:吃药提醒接收成功");
                // Uses the same alarm parser as 0x08. A null result is simply not stored, and no
                // resend is scheduled.
                List<AlarmClockBean> takeMedicines = AlarmClockUtils.parsingAlarmClockForFive(receiveBytes);
                if (takeMedicines != null) {
                    BleDataUtils.setTakeMedicine(takeMedicines);
                }
                break;
            case (byte) 0x08://闹钟
                LogUtils.e("NotifyOrWriteUtils:闹钟接收成功");
                List<AlarmClockBean> list = AlarmClockUtils.parsingAlarmClockForFive(receiveBytes);
                // A frame that could not be parsed marks the alarms for resending. sportRunnable
                // then sends the frame saved under "alarm_clock".
                if (list == null) {
                    alarmDataResend = true;
                } else {
                    alarmDataResend = false;
                    BleDataUtils.setAlarmClock(list);
                }
                break;
            case (byte) 0x11://喝水提醒
                LogUtils.e("NotifyOrWriteUtils:喝水提醒接收成功");
                DrinkWaterBean bean1 = new DrinkWaterBean();
                //第一位：0:关闭，1:开启
                bean1.setLunchBreak(receiveBytes[9] & 0xFF);
                //第二位：0:关闭，1：绑定在一起
                bean1.setSwitchCtr(receiveBytes[10] & 0xFF);
                //第三位：时间=X*15
                bean1.setTime((receiveBytes[11] & 0xFF) * 15);
                //第四位：开始时间，当天的小时
                bean1.setStartTime(receiveBytes[12] & 0xFF);
                //第五位：结束时间，当天的小时
                bean1.setEndTime(receiveBytes[13] & 0xFF);
                //第六位：重复
                bean1.setRepeat(receiveBytes[14] & 0x7F);
                // Kept in memory only. The notify settings in 0x12 are also saved to preferences
                // and posted.
                BleDataUtils.waterBean = bean1;
                LogUtils.e("喝水信息" + JsonUtils.toJson(BleDataUtils.waterBean));
                break;
            case (byte) 0x12://短信等接收信息
                // Each payload byte packs two apps. Bit 0 is "show" and bit 1 is "on" for the
                // first; bits 4 and 5 are the same for the second. For example, 0x23 gives show 1
                // and on 1 for the first app, and show 0 and on 1 for the second.
                NotifyBean bean = new NotifyBean();
                bean.setShowTelNotify(receiveBytes[9] & 0x1);
                bean.setTelNotify((receiveBytes[9] & 0x2) >> 1);
                bean.setShowSmsNotify((receiveBytes[9] & 0x10) >> 4);
                bean.setSmsNotify((receiveBytes[9] & 0x20) >> 5);

                bean.setShowWechatNotify(receiveBytes[10] & 0x1);
                bean.setWechatNotify((receiveBytes[10] & 0x2) >> 1);
                bean.setShowQqNotify((receiveBytes[10] & 0x10) >> 4);
                bean.setQqNotify((receiveBytes[10] & 0x20) >> 5);

                bean.setShowDingdingNotify(receiveBytes[11] & 0x1);
                bean.setDingdingNotify((receiveBytes[11] & 0x2) >> 1);
                bean.setShowWeiboNotify((receiveBytes[11] & 0x10) >> 4);
                bean.setWeiboNotify((receiveBytes[11] & 0x20) >> 5);

                bean.setShowZfbNotify(receiveBytes[12] & 0x1);
                bean.setZfbNotify((receiveBytes[12] & 0x2) >> 1);
                bean.setShowTeamsNotify((receiveBytes[12] & 0x10) >> 4);
                bean.setTeamsNotify((receiveBytes[12] & 0x20) >> 5);

                bean.setShowFacebookNotify(receiveBytes[13] & 0x1);
                bean.setFacebookNotify((receiveBytes[13] & 0x2) >> 1);
                bean.setShowTwitterNotify((receiveBytes[13] & 0x10) >> 4);
                bean.setTwitterNotify((receiveBytes[13] & 0x20) >> 5);

                bean.setShowWhatsappNotify(receiveBytes[14] & 0x1);
                bean.setWhatsappNotify((receiveBytes[14] & 0x2) >> 1);
                bean.setShowSnapchatNotify((receiveBytes[14] & 0x10) >> 4);
                bean.setSnapchatNotify((receiveBytes[14] & 0x20) >> 5);

                bean.setShowInstagramNotify(receiveBytes[15] & 0x1);
                bean.setInstagramNotify((receiveBytes[15] & 0x2) >> 1);
                bean.setShowMessengerNotify((receiveBytes[15] & 0x10) >> 4);
                bean.setMessengerNotify((receiveBytes[15] & 0x20) >> 5);

                bean.setShowLinkedInNotify(receiveBytes[16] & 0x1);
                bean.setLinkedInNotify((receiveBytes[16] & 0x2) >> 1);
                bean.setShowSkypeNotify((receiveBytes[16] & 0x10) >> 4);
                bean.setSkypeNotify((receiveBytes[16] & 0x20) >> 5);

                bean.setShowKakaoTalkNotify(receiveBytes[17] & 0x1);
                bean.setKakaoTalkNotify((receiveBytes[17] & 0x2) >> 1);
                bean.setShowTelegramNotify((receiveBytes[17] & 0x10) >> 4);
                bean.setTelegramNotify((receiveBytes[17] & 0x20) >> 5);

                bean.setShowVkNotify(receiveBytes[18] & 0x1);
                bean.setVkNotify((receiveBytes[18] & 0x2) >> 1);
                bean.setShowZaloNotify((receiveBytes[18] & 0x10) >> 4);
                bean.setZaloNotify((receiveBytes[18] & 0x20) >> 5);

                bean.setShowViberNotify(receiveBytes[19] & 0x1);
                bean.setViberNotify((receiveBytes[19] & 0x2) >> 1);
                bean.setShowLineNotify((receiveBytes[19] & 0x10) >> 4);
                bean.setLineNotify((receiveBytes[19] & 0x20) >> 5);

                bean.setShowOtherNotify(receiveBytes[20] & 0x1);
                bean.setOtherNotify((receiveBytes[20] & 0x2) >> 1);
                bean.setShowOutlookNotify((receiveBytes[20] & 0x10) >> 4);
                bean.setOutlookNotify((receiveBytes[20] & 0x20) >> 5);

                NotifyBean notifyBean= bean;
                // The parsed bean is kept in memory, saved to preferences and posted on EventBus,
                // so open screens refresh from the same object.
                BleDataUtils.notifyBean = notifyBean;
                SharePreferenceNotify.saveShareNotify(MyApp.getApplication(),notifyBean);
                EventBus.getDefault().post(BleDataUtils.notifyBean);
                break;

            case (byte) 0x14://久坐提醒程序
                try {
                    SedentaryRemindBean remindBean = new SedentaryRemindBean();
                    remindBean.setLunchBreak(receiveBytes[9] & 0xFF);
                    remindBean.setSwitchCtr(receiveBytes[10] & 0xFF);

                    byte[] thresholdBytes = new byte[2];
                    thresholdBytes[0] = receiveBytes[11];
                    thresholdBytes[1] = receiveBytes[12];
                    // Bytes 11 and 12 form the threshold through HexUtil.byte2IntLR.
                    remindBean.setThreshold(HexUtil.byte2IntLR(thresholdBytes));

                    // The interval is stored as X * 15 + 30 minutes, so X = 2 gives 60. Parse
                    // errors are caught inside this case, and the frame buffer is still cleared
                    // below.
                    remindBean.setTime((receiveBytes[13] & 0xFF) * 15 + 30);
                    remindBean.setStartTime(receiveBytes[14] & 0xFF);
                    remindBean.setEndTime(receiveBytes[15] & 0xFF);
                    remindBean.setRepeat(receiveBytes[16] & 0x7F);

                    BleDataUtils.remindBean = remindBean;
                    LogUtils.e("SedentaryRemindBean: " + JsonUtils.toJson(BleDataUtils.remindBean));
                    EventBus.getDefault().post("event_update_sedentaryremindbean");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case (byte) 0x1A://SUPPORT FUNCTION
                // The saved location is read for every 0x1A frame, but only keys 0x17 and 0x18
                // send it back. Nothing is sent when no location is saved or, for 0x18, when the
                // address is empty.
                LocationBean locationBean = SpUtils.getShareData("key_tencent_locataion", LocationBean.class);
                if (receiveBytes[6] == 0x17) {
                    if (locationBean != null) {
                        write(SettingIssuedUtils.setAltitudeAtmos(locationBean));
                    }
                } else if (receiveBytes[6] == 0x18) {
                    if (locationBean != null && !TextUtils.isEmpty(locationBean.getAddress())) {
                        write(SettingIssuedUtils.sendLocation(locationBean.getAddress()));
                    }
                }

                if (receiveBytes[6] == 0x08 || receiveBytes[6] == 0x09) {
                    PowerLowerBean powerLowerBean = new PowerLowerBean();
                    powerLowerBean.setPowerSwitch(receiveBytes[9] & 0xFF);
                    BleDataUtils.powerSave = powerLowerBean;
                    BleDataUtils.setSettingUpdate();
                }

                // Keys 0x03 and 0x04 carry a support bitmask in byte 12, one bit per app from 0x01
                // to 0x80, with one more bit in byte 11. Keys 0x05 and 0x06 use byte 12 the same
                // way for payment types.
                if (receiveBytes[6] == 0x04 || receiveBytes[6] == 0x03) {
                    BleDataUtils.isSupportSocWechat = (receiveBytes[12] & 0x01) == 0x01;
                    BleDataUtils.isSupportSocQQ = (receiveBytes[12] & 0x02) == 0x02;
                    BleDataUtils.isSupportSocFacebook = (receiveBytes[12] & 0x04) == 0x04;
                    BleDataUtils.isSupportSocTwitter = (receiveBytes[12] & 0x08) == 0x08;

                    BleDataUtils.isSupportSocOther = (receiveBytes[12] & 0x10) == 0x10;
                    BleDataUtils.isSupportSocWhatApp = (receiveBytes[12] & 0x20) == 0x20;
                    BleDataUtils.isSupportSocSkype = (receiveBytes[12] & 0x40) == 0x40;
                    BleDataUtils.isSupportSocInstag = (receiveBytes[12] & 0x80) == 0x80;
                    BleDataUtils.isSupportSocLine = (receiveBytes[11] & 0x01) == 0x01;
                }

                if (receiveBytes[6] == 0x06 || receiveBytes[6] == 0x05) {
                    BleDataUtils.isSupportPayZFB = (receiveBytes[12] & 0x01) == 0x01;//支付宝
                    BleDataUtils.isSupportPayPaypal = (receiveBytes[12] & 0x02) == 0x02;//Paypal
                    BleDataUtils.isSupportPayWechat = (receiveBytes[12] & 0x04) == 0x04;//微信
                    BleDataUtils.isSupportPayQQ = (receiveBytes[12] & 0x08) == 0x08;//qq
                    BleDataUtils.isSupportPayOther = (receiveBytes[12] & 0x10) == 0x10;//其它
                }
                break;
            case (byte) 0x19://手表功能列表
                // Marked before parsing so that a later 0x19 ack does not trigger a second feature
                // read through the GATT characteristic.
                setFeatureUpload(true);
                readFeatures(Arrays.copyOfRange(receiveBytes, 9, receiveBytes.length));
                break;

            case (byte) 0x13:
                // Key 0x02 maps the status byte at index 9 to OtaStatusEvent 2, 4 or 3. Any other
                // value is only logged.
                if (receiveBytes.length > 7 && receiveBytes[6] == 0x02) {
                    switch (receiveBytes[9]) {
                        case (byte) 0x01:
                            EventBus.getDefault().post(new OtaStatusEvent(2));
                            break;
                        case (byte) 0x02:
                            EventBus.getDefault().post(new OtaStatusEvent(4));
                            break;
                        case (byte) 0x03:
                            EventBus.getDefault().post(new OtaStatusEvent(3));
                            break;
                        default:
                            LogUtils.d("COMMAND_ID_OTA_NEW: 开始升级");
                            break;
                    }
                } else if (receiveBytes.length >= 13) {
                    // Version and name are decoded only for the log, inside a try, so bad lengths
                    // skip the log lines but do not stop the unique code from being stored.
                    try {
                        byte versionbyte = (byte) (receiveBytes[13]);
                        byte[] versionnumberbyte = new byte[versionbyte];
                        System.arraycopy(receiveBytes, 14, versionnumberbyte, 0, versionbyte);
                        LogUtils.d("versionBytes: " + new String(versionnumberbyte));

                        byte namebyte = (byte) (receiveBytes[13]);
                        byte realbyte = (byte) (receiveBytes[namebyte + 14]);
                        byte[] namebytes = new byte[realbyte];
                        System.arraycopy(receiveBytes, namebyte + 14 + 1, namebytes, 0, receiveBytes[namebyte + 14]);
                        LogUtils.d("name: " + new String(namebytes));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The whole payload from index 9, as uppercase hex, becomes the OTA unique
                    // code. It is kept in AppConfig and preferences and announced before the
                    // force-update request goes out.
                    byte[] otaInfoBytes = Arrays.copyOfRange(receiveBytes, 9, receiveBytes.length);
                    String otaUniqueCode = HexUtil.formatHexString(otaInfoBytes, false).toUpperCase();
                    LogUtils.d("otaUniqueCode: " + otaUniqueCode);
                    AppConfig.getInstance().setOtaUniqueCode(otaUniqueCode);
                    SpUtils.saveData("key_ota_uniquecode", otaUniqueCode);
                    EventBus.getDefault().post("OTA_INFO_READY");
                    RequestUtils.getForceUpdate(otaUniqueCode);
                }
                break;
        }
        // Clearing the buffer means the next notify packet must start a new frame.
        receiveBytes = null;
    }

    /**
     * Sends the pair-code request and shows a dialog that cannot be dismissed, so the user must
     * pick an action. Cancel sends status 0 and posts a refused bind. Pair sends status 1; the
     * device's answer then arrives as a 0x1F frame.
     */
    private void pairDeviceDlg() {
        write(GeneralUtils.pairCode2device());
        // The code saved under BLE_PAIR_CODE is shown in the message. When none is saved, {0} is
        // used.
        byte[] pairBytes = (byte[]) SpUtils.getShareData("BLE_PAIR_CODE", new TypeToken<byte[]>() {
        }.getType());
        if (qmuiDialog != null && qmuiDialog.isShowing()) {
            qmuiDialog.dismiss();
        }
        qmuiDialog = new QMUIDialog.MessageDialogBuilder(MyApp.getApplication().getTopActivity())
                .setTitle(MyApp.getApplication().getApplicationContext().getString(R.string.bluetooth_pair_request))
                .setMessage(MyApp.getApplication().getApplicationContext().getString(R.string.pair_msg, MBleManager.getInstance().getDeviceName(), HexUtil.byte2IntLR(pairBytes == null ? new byte[]{0} : pairBytes)))
                .addAction(R.string.cancenl, (dialog, index) -> {
                    dialog.dismiss();
                    write(SettingIssuedUtils.pairStatus2device(0));
                    EventBus.getDefault().post("com.calvarel.ylsh.bind_refuse");
                })
                .addAction(MyApp.getApplication().getApplicationContext().getString(R.string.pairing), (dialog, index) -> {
                    dialog.dismiss();
                    write(SettingIssuedUtils.pairStatus2device(1));
                })
                .create();
        qmuiDialog.setCancelable(false);
        qmuiDialog.show();
    }

    /**
     * Parses the feature bitmap, whether it came over notify (0x19 payload) or from reading
     * characteristic 2A28. The first byte must be 0xAA. Each later byte is used only when the
     * array is long enough, and missing bytes fall back to fixed defaults. Afterwards it starts
     * pairing or verification and, if MainActivity is open, the connection sync.
     */
    private void readFeatures(byte[] bytes) {
        LogUtils.e("手表功能：" + HexUtil.encodeHexStr(bytes));
        // Without the 0xAA marker every flag is reset to the same defaults that short arrays get.
        if (bytes[0] == (byte) 0xAA) {
            BleDataUtils.isBLE3 = (bytes[1] & 0x80) == 0x80;
            BleDataUtils.isShowContact = (bytes[1] & 0x40) == 0x40;
            BleDataUtils.isShowTemperature = (bytes[1] & 0x10) == 0x10;
            BleDataUtils.isShowHourUnitSwitch = (bytes[1] & 0x08) == 0x08;
            BleDataUtils.isShowUnitSwitch = (bytes[1] & 0x04) == 0x04;
            BleDataUtils.isLanguageEnable = (bytes[1] & 0x02) == 0x02;
            BleDataUtils.isSupportBloodOxygen = (bytes[1] & 0x01) == 0x01;

            if (bytes.length >= 3) {
                BleDataUtils.isSupportWatchFaceSet = (bytes[2] & 0x80) == 0x80;
                BleDataUtils.isSupportWatchFaceCustomize = (bytes[2] & 0x40) == 0x40;
                BleDataUtils.isSupportWatchFacePush = (bytes[2] & 0x20) == 0x20;
                // Several flags are inverted: a set bit hides the feature. This holds for
                // isChoosePaper, isShowHeartRate, isShowBloodPressure, isSupportRaiseWake,
                // isShowGlu, isShowSleep, supportSedentaryRemind and isShowPowerSaveMode.
                BleDataUtils.isChoosePaper = (bytes[2] & 0x10) != 0x10;
                BleDataUtils.deviceResolutionRatio = bytes[2] & 0x0F;
                LogUtils.e("手表功能 表盘：" + BleDataUtils.isSupportWatchFaceSet + " " + BleDataUtils.isShowHourUnitSwitch + " " + BleDataUtils.isSupportWatchFaceCustomize + " " + BleDataUtils.isSupportWatchFacePush + " 分辨率  " + BleDataUtils.deviceResolutionRatio);
            } else {
                BleDataUtils.isSupportWatchFaceSet = false;
                BleDataUtils.isSupportWatchFaceCustomize = false;
                BleDataUtils.isSupportWatchFacePush = false;
                BleDataUtils.isChoosePaper = true;
            }

            if (bytes.length >= 4) {
                BleDataUtils.isSupportViber = (bytes[3] & 0x40) == 0x40;
                BleDataUtils.deviceScreenShape = bytes[3] & 0x0F;//手表屏幕形状
                LogUtils.e("手表屏幕形状：" + BleDataUtils.deviceScreenShape + " viber: " + BleDataUtils.isSupportViber);
            } else {
                BleDataUtils.isSupportViber = false;
                BleDataUtils.deviceScreenShape = 0;
            }

            // With the language bit set, bytes 4 to 11 are read as the language mask, so the array
            // must then be at least 12 bytes long. Without that bit, a single mask byte and the
            // default list are used.
            if (BleDataUtils.isLanguageEnable) {
                AppConfig.getInstance().setDeviceSupportLanguageBytes(bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], bytes[9], bytes[10], bytes[11]);
                AppConfig.getInstance().setDeviceLanguageList(getLanguage(bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], bytes[9], bytes[10], bytes[11]));
            } else {
                AppConfig.getInstance().setDeviceSupportLanguageBytes((byte) 0xC0);
                AppConfig.getInstance().setDefaultDeviceLanguageList();
            }

            if (bytes.length >= 14) {
                BleDataUtils.supportSportMode = bytes[13];
            } else {
                BleDataUtils.supportSportMode = 0;
            }
            if (bytes.length >= 15) {
                BleDataUtils.isShowHeartRate = (bytes[14] & 0x80) == 0x00;
                BleDataUtils.isShowBloodPressure = (bytes[14] & 0x40) == 0x00;
                BleDataUtils.isPushCall = (bytes[14] & 0x20) == 0x20;
                BleDataUtils.isSupportSOS = (bytes[14] & 0x10) == 0x10;
                BleDataUtils.isSupport200Contact = (bytes[14] & 0x08) == 0x08;
                BleDataUtils.isSupportZalo = (bytes[14] & 0x01) == 0x01;
            } else {
                BleDataUtils.isShowHeartRate = true;
                BleDataUtils.isShowBloodPressure = true;
                BleDataUtils.isPushCall = false;
                BleDataUtils.isSupportSOS = false;
                BleDataUtils.isSupport200Contact = false;
                BleDataUtils.isSupportZalo = false;
            }
            if (bytes.length >= 16) {
                BleDataUtils.isSupportRaiseWake = (bytes[15] & 0x80) != 0x80;//抬手亮屏
                BleDataUtils.isSupportPair = (bytes[15] & 0x40) == 0x40;//强绑定（配对码）
                BleDataUtils.isSupportDeviceInfo = (bytes[15] & 0x20) == 0x20;//设备信息
                BleDataUtils.isSDKDevice = (bytes[15] & 0x10) == 0x10;//sdk设备
                BleDataUtils.isTakeMedicine = (bytes[15] & 0x08) == 0x08;//吃药提醒
                BleDataUtils.isDrinkWater = (bytes[15] & 0x04) == 0x04;//喝水提醒
                BleDataUtils.isNewMsgPushSetting = (bytes[15] & 0x02) == 0x02;//新的消息推送
                BleDataUtils.isWorkout = (bytes[15] & 0x01) == 0x01;//是否支持运动（计步是否支持）
            } else {
                BleDataUtils.isSupportRaiseWake = true;
                BleDataUtils.isSupportPair = false;
                BleDataUtils.isSupportDeviceInfo = false;
                BleDataUtils.isSDKDevice = false;
                BleDataUtils.isTakeMedicine = false;
                BleDataUtils.isDrinkWater = false;
                BleDataUtils.isNewMsgPushSetting = false;
                BleDataUtils.isWorkout = false;
            }
            if (bytes.length >= 17) {
                BleDataUtils.isScanConnnect = (bytes[16] & 0x80) == 0x80;//回连
                BleDataUtils.isOTA = (bytes[16] & 0x40) == 0x40;//支持OTA
                // A non-zero low 6 bits override the ratio taken from byte 2. For example, 0x43
                // sets isOTA, gives resolution 3 and deviceResolutionRatio 3 + 15 = 18.
                if ((bytes[16] & 0x3F) != 0) {
                    BleDataUtils.deviceResolutionRatio = (bytes[16] & 0x3F) + 15;
                    BleDataUtils.resolution = bytes[16] & 0x3F;
                }

                LogUtils.d("isScanConnnect: " + BleDataUtils.isScanConnnect + " isOTA: " + BleDataUtils.isOTA + " resolution: " + BleDataUtils.resolution);
                EventBus.getDefault().post("CONNECT_QUERY_OTA");

            } else {
                BleDataUtils.isScanConnnect = false;//回连
                BleDataUtils.isOTA = false;//支持OTA
                BleDataUtils.resolution = 0;
            }
            if (bytes.length >= 18) {//codeformat
                BleDataUtils.codeFormat = bytes[17] & 0xFF;
                LogUtils.d("codeFormat: " + BleDataUtils.codeFormat);
            } else {
                BleDataUtils.codeFormat = 0;
            }
            if (bytes.length >= 19) {
                BleDataUtils.isShowGlu = (bytes[18] & 0x10) != 0x10;
                BleDataUtils.isSupport7Weather = (bytes[18] & 0x08) == 0x08;
                BleDataUtils.isSupportUserName = (bytes[18] & 0x04) == 0x04;
                BleDataUtils.isSupportDiyOnlineWpaper = (bytes[18] & 0x02) == 0x02;
                BleDataUtils.isSupportDiyRdefault = (bytes[18] & 0x01) == 0x01;
                LogUtils.d("isSupportDiyOnlineWpaper: " + BleDataUtils.isSupportDiyOnlineWpaper + " isSupportDiyRdefault: " + BleDataUtils.isSupportDiyRdefault);
                // The bits 0x80, 0x40 and 0x20 of byte 18 are read only for code format 8;
                // otherwise they keep their earlier values.
                if (BleDataUtils.codeFormat == 8) {
                    BleDataUtils.is565Bmp = (bytes[18] & 0x80) == 0x80;
                    BleDataUtils.is8Bytes = (bytes[18] & 0x40) == 0x40;
                    BleDataUtils.binPreviewFlag = (bytes[18] & 0x20) == 0x20;
                    LogUtils.d("is565Bmp: " + BleDataUtils.is565Bmp + " is8Bytes: " + BleDataUtils.is8Bytes + " binPreviewFlag: " + BleDataUtils.binPreviewFlag);
                }
            } else {
                BleDataUtils.isShowGlu = true;
                BleDataUtils.isSupport7Weather = false;
                BleDataUtils.isSupportUserName = false;
                BleDataUtils.isSupportDiyOnlineWpaper = false;
                BleDataUtils.isSupportDiyRdefault = false;
                BleDataUtils.is565Bmp = false;
                BleDataUtils.is8Bytes = false;
                BleDataUtils.binPreviewFlag = true;
            }

            if (bytes.length >= 20) {//支持久坐提醒
                BleDataUtils.isSedentaryRemind = (bytes[19] & 0x80) == 0x80;
                BleDataUtils.supportMacXor55 = (bytes[19] & 0x10) == 0x10;
                LogUtils.e("isSedentaryRemind: " + BleDataUtils.isSedentaryRemind);

                BleDataUtils.supportPaymentCode = (bytes[19] & 0x20) == 0x20;
                BleDataUtils.supportMacXor55 = (bytes[19] & 0x10) == 0x10;
                BleDataUtils.supportSocialCode = (bytes[19] & 0x08) == 0x08;
                BleDataUtils.supportVibrateDis = (bytes[19] & 0x04) == 0x04;//可设置震动
                //是否是12小时制
                BleDataUtils.is12HourUnit = (bytes[19] & 2);
            } else {
                BleDataUtils.isSedentaryRemind = false;
                BleDataUtils.supportPaymentCode = false;
                BleDataUtils.supportMacXor55 = false;
                BleDataUtils.supportSocialCode = false;
                BleDataUtils.supportVibrateDis = false;
                BleDataUtils.is12HourUnit = 0;
            }

            if (bytes.length >= 24) {//支持亮屏时间设置
                BleDataUtils.supportScreenOnTimeSet = (bytes[23] & 0x80) == 0x80;
                LogUtils.e("supportScreenOnTimeSet: " + BleDataUtils.supportScreenOnTimeSet);

                BleDataUtils.isShowSleep = (bytes[23] & 0x40) != 0x40;
                LogUtils.e("isShowSleep: " + BleDataUtils.isShowSleep);
                BleDataUtils.isSleepAwakeHide = (bytes[23] & 0x08) == 0x08;

            } else {
                BleDataUtils.supportScreenOnTimeSet = false;
                BleDataUtils.isShowSleep = true;
                BleDataUtils.isSleepAwakeHide = false;
            }

            if (bytes.length >= 25) {//支持久坐默认确认显示（0：显示，1~：不显示）
                BleDataUtils.supportSedentaryRemind = (bytes[24] & 0x20) != 0x20;
                LogUtils.e("supportSedentaryRemind: " + BleDataUtils.supportSedentaryRemind);

                AppConfig.getInstance().setBmiFat((bytes[24] & 0x10) == 0x10);
            } else {
                BleDataUtils.supportSedentaryRemind = true;
                AppConfig.getInstance().setBmiFat(false);
            }
            if (bytes.length >= 26) {
                BleDataUtils.supportAllDayLightUp = (bytes[25] & 0x02) == 0x02;
                BleDataUtils.isShowPowerSaveMode = (bytes[25] & 0x40) != 0x40;
                //社交类型支持
                BleDataUtils.supportSocialType = (bytes[25] & 0x01) == 0x01;
            } else {
                BleDataUtils.supportAllDayLightUp = false;
                BleDataUtils.isShowPowerSaveMode = false;
                BleDataUtils.supportSocialType = false;
            }

            if (bytes.length >= 27) {
                BleDataUtils.supportAllDayNotDisturbMode = (bytes[26] & 0x08) == 0x08;
                BleDataUtils.isSupportPowerSaveSwitch = (bytes[26] & 0x40) == 0x40;
                BleDataUtils.supportHID = (bytes[26] & 0x01) == 0x01;
                BleDataUtils.supportPaymentType = (bytes[26] & 0x80) == 0x80;
            } else {
                BleDataUtils.supportHID = false;
                BleDataUtils.supportAllDayNotDisturbMode = false;
                BleDataUtils.isSupportPowerSaveSwitch = false;
                BleDataUtils.supportPaymentType = false;
            }

            if (bytes.length >= 28) {
                BleDataUtils.supportAltitudeAndPressure = (bytes[27] & 0x20) == 0x20;
                BleDataUtils.supportLocation = (bytes[27] & 0x10) == 0x10;
                BleDataUtils.isSupportOutFindPhone = (bytes[27] & 0x80) == 0x80;
                LogUtils.d("isSupportOutFindPhone: " + BleDataUtils.isSupportOutFindPhone);

            } else {
                BleDataUtils.supportAltitudeAndPressure = false;
                BleDataUtils.supportLocation = false;
                BleDataUtils.isSupportOutFindPhone = false;
            }
            if (bytes.length >= 29) {
                BleDataUtils.isBlePairCode = (bytes[28] & 0x08) == 0x08;
            } else {
                BleDataUtils.isBlePairCode = false;
            }

        } else {
            // Defaults for a bitmap without the 0xAA marker.
            BleDataUtils.isBLE3 = false;
            BleDataUtils.isShowContact = false;
            BleDataUtils.isShowTemperature = false;
            BleDataUtils.isShowHourUnitSwitch = false;
            BleDataUtils.isShowUnitSwitch = false;
            BleDataUtils.isLanguageEnable = false;
            BleDataUtils.isSupportWatchFaceSet = false;
            BleDataUtils.isSupportWatchFaceCustomize = false;
            BleDataUtils.isSupportWatchFacePush = false;
            BleDataUtils.isChoosePaper = true;
            BleDataUtils.isSupportBloodOxygen = false;
            BleDataUtils.supportSportMode = 0;
            BleDataUtils.isShowHeartRate = true;
            BleDataUtils.isShowBloodPressure = true;
            BleDataUtils.isSupport200Contact = false;
            BleDataUtils.isSupportZalo = false;
            BleDataUtils.isSupportRaiseWake = true;
            BleDataUtils.isSupportPair = false;
            BleDataUtils.isSupportDeviceInfo = false;
            BleDataUtils.isSDKDevice = false;
            BleDataUtils.isTakeMedicine = false;
            BleDataUtils.isDrinkWater = false;
            BleDataUtils.isNewMsgPushSetting = false;
            BleDataUtils.isWorkout = false;
            BleDataUtils.isShowGlu = true;
            BleDataUtils.isSupport7Weather = false;
            BleDataUtils.isSupportUserName = false;
            BleDataUtils.isSupportDiyOnlineWpaper = false;
            BleDataUtils.isSupportDiyRdefault = false;
            BleDataUtils.isScanConnnect = false;//回连
            BleDataUtils.isOTA = false;
            BleDataUtils.resolution = 0;
            BleDataUtils.codeFormat = 0;
            BleDataUtils.is565Bmp = false;
            BleDataUtils.is8Bytes = false;
            BleDataUtils.binPreviewFlag = true;
            BleDataUtils.isSedentaryRemind = false;
            BleDataUtils.supportMacXor55 = false;
            BleDataUtils.supportPaymentCode = false;
            BleDataUtils.is12HourUnit = 0;
            BleDataUtils.supportScreenOnTimeSet = false;
            BleDataUtils.isShowSleep = true;
            BleDataUtils.supportSedentaryRemind = true;
            BleDataUtils.supportHID = false;
            AppConfig.getInstance().setBmiFat(false);
            BleDataUtils.supportAltitudeAndPressure = false;
            BleDataUtils.supportLocation = false;
            BleDataUtils.isSleepAwakeHide = false;

        }
        DeviceBean deviceBeans = SharePreferenceDevice.readShareDevice(MyApp.getApplication().getApplicationContext());
        // A device that needs a pair code and is not yet bound gets the pairing dialog. Otherwise
        // SDK devices are sent a new verification challenge, answered by 0xF0.
        if (BleDataUtils.isBlePairCode && !deviceBeans.isBandle()) {//配对码
            pairDeviceDlg();
        } else {
            if (BleDataUtils.isSDKDevice) {
                write(getVerification());
            }
        }
        // Sync only starts while MainActivity exists; otherwise only the flags and the pairing or
        // verification step apply.
        if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
            return;
        }
        LogUtils.e("支持设备信息：" + BleDataUtils.isSupportDeviceInfo + "   isSDKDevice== " + BleDataUtils.isSDKDevice);
        Intent intent1 = new Intent("com.calvarel.ylsh.home_view_update");
        MyApp.getApplication().sendBroadcast(intent1);
        // From here the connection sync runs. Later replies and acks check this state to pick
        // their next step.
        dataStatus = DataType.SYNCHRONOUS;

        // Devices with watch-face push read characteristic 2A25 first, whose handler then reads
        // the battery. Others read the battery directly. The battery read is what queues the bind
        // in SYNCHRONOUS mode.
        if (BleDataUtils.isSupportWatchFacePush) {
            readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A25-0000-1000-8000-00805F9B34FB");
        } else {
            readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
        }
        AppConfig.getInstance().setIs5610TypeAndDFU(false);
    }

    /**
     * Each byte is read from its most significant bit down, and a set bit adds languages[i * 8 +
     * j]. For example, a first byte of 0xC0 adds entries 0 and 1. More than eight bytes, or null,
     * returns an empty list, and indices beyond the array are skipped.
     */
    private List<String> getLanguage(byte... bytes) {
        String[] languages = MyApp.getApplication().getResources().getStringArray(R.array.language_arr);
        List<String> languageList = new ArrayList<>();
        if (bytes == null || bytes.length > 8) {
            return languageList;
        }
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < 8; j++) {
                int index = i * 8 + j;
                boolean hasLanguage = ((bytes[i] >> (7 - j)) & 0x01) == 1;
                if (hasLanguage && index < languages.length) {
                    languageList.add(languages[index]);
                }
            }
        }
        return languageList;
    }

    /**
     * Set from unparseable 0x08 or 0x09 replies. sportRunnable reads and clears both and resends
     * the stored frames.
     */
    private boolean alarmDataResend = false;
    private boolean settingDataResend = false;

    @Override
    public void onChange(String uuid, byte[] bytes) {
        LogUtils.e("onChange: " + uuid + " data:" + HexUtil.formatHexString(bytes));
        if (uuid.equals("6E400003-B5A3-F393-E0A9-E50E24DCCA9F")) {
            try {
                dataHandle(bytes);
            } catch (Exception e) {
                e.printStackTrace();
                dataStatus = DataType.GENERAL;
                restAll();
            }
        } else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid)) {
            OTANotifyWriteUtils.getInstance().onChange(bytes);
        } else if (uuid.equalsIgnoreCase(BleConstants.OTANotifyUuid5610)) {
            Cus5610OTANotifyWriteUtils.getInstance().onChange(bytes);
        } else {
            try {
                onRead(uuid, bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWrite(String uuid, boolean success) {
        LogUtils.e("onWrite UUID: " + uuid + " success == " + success);
        if (uuid.equalsIgnoreCase(BleConstants.OTAWriteUuid)) {
            OTANotifyWriteUtils.getInstance().onWrite(success);
        } else if (uuid.equalsIgnoreCase(BleConstants.OTAWriteUuid5610)) {
            Cus5610OTANotifyWriteUtils.getInstance().onWrite(success);
        }
    }

    /**
     * Walks the connection read chain by UUID. Device name (2A00) leads to protocol version
     * (2A27), then firmware revision (2A26), then a features request. 2A25 leads to the battery
     * read, and 2A28 is parsed as the feature bitmap. Errors thrown here are caught by onChange.
     */
    public void onRead(String uuid, byte[] bytes) {
        LogUtils.e("onRead: " + uuid + " data:" + HexUtil.formatHexString(bytes));

        switch (uuid) {
            case "00002A27-0000-1000-8000-00805F9B34FB":
                String vesion = new String(bytes);
                LogUtils.e("vesion:PROTOCOL_VERSION原始数据：" + vesion);
                // Only the major number is kept: "v3.10" becomes "3". A value that is not numeric
                // makes Integer.valueOf throw NumberFormatException.
                if (vesion.startsWith("V") || vesion.startsWith("v")) {
                    vesion = vesion.substring(1);
                }
                if (vesion.contains(".")) {
                    vesion = vesion.substring(0, vesion.indexOf("."));
                }
                LogUtils.e("vesion:versionNameCode ：" + vesion);
                IssuedUtil.PROTOCOL_VERSION = (byte) Integer.valueOf(vesion).intValue();
                readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A26-0000-1000-8000-00805F9B34FB");
                LogUtils.e("vesion:PROTOCOL_VERSION：" + IssuedUtil.PROTOCOL_VERSION);

                break;
            case "00002A26-0000-1000-8000-00805F9B34FB":
                // Stored as sent, then the device is asked for its feature list; its 0x19 ack or
                // notify leads on to readFeatures.
                SettingIssuedUtils.FRIMWARE_REVISION = new String(bytes);
                LogUtils.e("vesion:版本号：" + SettingIssuedUtils.FRIMWARE_REVISION);

                getInstance().write(SettingIssuedUtils.getDeviceFeatures());

                break;
            case "00002A19-0000-1000-8000-00805F9B34FB":
                LogUtils.e("电量：：" + (bytes[0] & 0xff));
                // Battery level is the first byte, taken as unsigned, from 0 to 255.
                BleConstants.battery = bytes[0] & 0xff;

                if (dataStatus == DataType.SYNCHRONOUS) {
                    // In sync mode the bind step is delayed by 500 ms. SDK devices first get the
                    // verification challenge, devices with device info request it (answered by
                    // 0xF3), and the rest bind at once.
                    threadHandler.postDelayed(() -> {
                        LogUtils.e("onRead 发送绑定命令");
                        if (BleDataUtils.isSDKDevice) {
                            write(getVerification());
                        } else if (BleDataUtils.isSupportDeviceInfo) {//支持设备信息
                            write(GeneralUtils.requestDeviceInfo());
                        } else {
                            AppConfig.getInstance().setNotSupportFirmwareConfig();
                            write(GeneralUtils.bandleDevice());
                        }
                    }, 500);

                }
                break;
            case "00002A25-0000-1000-8000-00805F9B34FB":
                String picType = "";
                // The first 8 bytes are compared as text. Shorter values leave picType empty,
                // which matches no case, so no platform code is saved. The battery read follows in
                // every case.
                if (bytes.length == 8) {
                    picType = new String(bytes);
                } else if (bytes.length > 8) {
                    byte[] picBytes = new byte[8];
                    System.arraycopy(bytes, 0, picBytes, 0, 8);
                    picType = new String(picBytes);
                }
                switch (picType) {
                    case "10000002":
                        SpUtils.saveData("key_platform_code", "4");
                        break;
                    case "10000003":
                        SpUtils.saveData("key_platform_code", "3");
                        break;
                    case "10000004":
                        SpUtils.saveData("key_platform_code", "7");
                        break;
                    case "10000005":
                        SpUtils.saveData("key_platform_code", "8");
                        break;
                }
                readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
                break;
            case "00002A00-0000-1000-8000-00805F9B34FB":
                readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A27-0000-1000-8000-00805F9B34FB");
                if (new String(bytes).equals("HIGH X8")) {
                    SpUtils.saveData("key_show_hour_step_data", false);
                }
                break;
            case "00002A28-0000-1000-8000-00805F9B34FB":
                readFeatures(bytes);
                break;
        }

    }

    /**
     * True once features have arrived over notify (0x19). It is set only through setFeatureUpload
     * in the code shown.
     */
    private boolean featureUpload = false;

    public void setFeatureUpload(boolean featureUpload) {
        this.featureUpload = featureUpload;
    }

    /**
     * Runs 5 seconds after the last 0x05 frame, and sync mode ends at its start. It resends the
     * alarm frame or the whole settings set when a parse failed, using each saved hex frame or a
     * built default, then reads the battery. Because dataStatus is already GENERAL, that battery
     * read does not queue another bind.
     */
    private Runnable sportRunnable = () -> {
        dataStatus = DataType.GENERAL;
        if (alarmDataResend) {
            alarmDataResend = false;
            String alarmClockData = (String) SpUtils.getData("alarm_clock", "");
            write(HexUtil.hexStringToBytes(alarmClockData));
        }

        if (settingDataResend) {
            settingDataResend = false;

            String way = (String) SpUtils.getData("wearing_way", "");
            if (TextUtils.isEmpty(way)) {
                write(SettingIssuedUtils.setWearingWay(true));
            } else {
                write(HexUtil.hexStringToBytes(way));
            }

            String basic = (String) SpUtils.getData("setting_device_basis", "");
            if (TextUtils.isEmpty(basic)) {
                write(SettingIssuedUtils.settingDeviceBasis(true));
            } else {
                write(HexUtil.hexStringToBytes(basic));
            }

            String language = (String) SpUtils.getData("key_set_language", "");
            if (TextUtils.isEmpty(language)) {
                write(SettingIssuedUtils.setLanguage(0));
            } else {
                write(HexUtil.hexStringToBytes(language));
            }

            String notify = (String) SpUtils.getData("key_notify_remind", "");
            if (TextUtils.isEmpty(notify)) {
                write(SettingIssuedUtils.settingNotify(new NotifyBean()));
            } else {
                write(HexUtil.hexStringToBytes(notify));
            }

            String handBribht = (String) SpUtils.getData("key_hand_bright", "");
            if (TextUtils.isEmpty(handBribht)) {
                write(SettingIssuedUtils.settingDeviceBasisHandBriht(new PowerLowerBean(0, 8, 0, 22, 0)));
            } else {
                write(HexUtil.hexStringToBytes(handBribht));
            }

            String disturbMode = (String) SpUtils.getData("key_disturb_mode", "");
            if (TextUtils.isEmpty(disturbMode)) {
                write(SettingIssuedUtils.settingDisturbMode(new PowerLowerBean(0, 22, 0, 8, 0)));
            } else {
                write(HexUtil.hexStringToBytes(disturbMode));
            }

            String sleepMonitoring = (String) SpUtils.getData("key_sleep_monitoring", "");
            if (TextUtils.isEmpty(sleepMonitoring)) {
                write(SettingIssuedUtils.settingSleepNonitring(new PowerLowerBean(1, 22, 0, 8, 0)));
            } else {
                write(HexUtil.hexStringToBytes(sleepMonitoring));
            }

            String heartAuto = (String) SpUtils.getData("key_heart_auto", "");
            if (TextUtils.isEmpty(heartAuto)) {
                HeartAutoTestBean testBean1 = new HeartAutoTestBean(0, 8, 0, 22, 0);
                testBean1.setCycle(60);
                testBean1.setHeartSleep(1);
                write(SettingIssuedUtils.setHeartAuto(testBean1));
            } else {
                write(HexUtil.hexStringToBytes(heartAuto));
            }

            String sedentaryRemind = (String) SpUtils.getData("key_sedentary_remind", "");
            if (TextUtils.isEmpty(sedentaryRemind)) {
                SedentaryRemindBean remindBean1 = new SedentaryRemindBean(0, 0, 15, 45, 8, 22, 0x7F);
                write(SettingIssuedUtils.settingSedentaryRemind(remindBean1));
            } else {
                write(HexUtil.hexStringToBytes(sedentaryRemind));
            }


            String drinkWater = (String) SpUtils.getData("key_drink_water_remind", "");
            if (TextUtils.isEmpty(drinkWater)) {
                DrinkWaterBean drinkWaterBean1 = new DrinkWaterBean(0, 0, 15, 8, 22, 0x7F);
                write(SettingIssuedUtils.settingDrinkWater(drinkWaterBean1));
            } else {
                write(HexUtil.hexStringToBytes(drinkWater));
            }

            // The profile is always resent with the settings. BMI and fat data go only when
            // feature byte 24 set the bmi-fat flag.
            write(SettingIssuedUtils.setProfile());

            if (AppConfig.getInstance().isBmiFat()) {
                write(SettingIssuedUtils.setFatBmiData());
            }
        }

        if (MBleManager.getInstance().isConnect()) {
            LogUtils.e("read battery --");
            readData("0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB");
        }
    };

    /**
     * Builds a fresh challenge from the first 8 hex characters of a random UUID, sent as ASCII
     * bytes. The expected reply is the low 8 bits of the sum of b ^ 255. For "00000000", each byte
     * gives 0x30 ^ 0xFF = 207, and 8 × 207 = 1656 becomes 1656 & 0xFF = 120. Each call replaces
     * the stored code, so only the latest challenge can match.
     */
    public byte[] getVerification() {
        verificationCode = 0;
        byte[] bytes = UUID.randomUUID().toString().replace("-", "").substring(0, 8).getBytes();
        for (byte aByte : bytes) {
            int num = aByte ^ 255;
            verificationCode += num;
        }
        verificationCode = verificationCode & 0xFF;
        return IssuedUtil.getSendByte((byte) 0xF0, (byte) 0x00, bytes);
    }

    /**
     * Expected answer to the last challenge. The 0xF0 case compares it with the device's byte at
     * index 10.
     */
    private int verificationCode = 0;

    /**
     * The next sync step after settings or language. It queries the latest watch-face number when
     * supported, whose 0x0F reply continues the chain; otherwise it sets the unit or finishes.
     */
    private void syncProcess() {
        if (BleDataUtils.isSupportWatchFaceSet) {//支持同步最新表盘编号（查询）
            write(IssuedUtil.getSendByte((byte) 0x0F, (byte) 0x01));
        } else {
            if (BleDataUtils.isShowUnitSwitch) {
                int unit = (int) SpUtils.getData("key_device_unit", 1);
                write(SettingIssuedUtils.settingUnit(unit == 1));
            } else {
                syncLastStep();
            }
        }
    }

    /**
     * Final sync step, run after one second. It starts real-time steps, passing
     * MainActivity.isNeedSync only while that activity exists. It then returns to GENERAL and
     * sends a single pending contact-sync broadcast, clearing its flag.
     */
    private void syncLastStep() {
        threadHandler.postDelayed(() -> {
            if (!ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                write(SportIssuedUtil.realTimeStep(false));
            } else {
                write(SportIssuedUtil.realTimeStep(MainActivity.isNeedSync));
            }
            dataStatus = DataType.GENERAL;
            if (BleDataUtils.isSyncContact) {
                BleDataUtils.isSyncContact = false;
                MyApp.getApplication().sendBroadcast(new Intent(Constans.ACTION_SYNC_CONTACT));
            }
        }, 1000);
    }

    /**
     * Handles an ack packet. Here the key is at index 5 and the status at index 8, with 1 meaning
     * success, unlike data frames where the key is at index 6.
     */
    private synchronized void handleAck(byte[] bytes) {
        byte commandId = bytes[4];
        byte commandKey = bytes[5];
        int success = bytes[8] & 0xff;
        boolean response = success == 0x01;
        // Any ack frees the queue first, cancelling the timeout and posting the next frame, before
        // the command-specific handling.
        resetStatus();
        switch (commandId) {
            // An unbind ack clears watch-face push support, disconnects and notifies the app.
            case (byte) 0x04:
                LogUtils.e("状态：响应解绑设备");
                BleDataUtils.isSupportWatchFacePush = false;
                MBleManager.getInstance().disconnect();
                Intent intent2 = new Intent("com.calvarel.ylsh.unbandle_device");
                MyApp.getApplication().sendBroadcast(intent2);
                break;
            case (byte) 0x05:
                LogUtils.e("状态：运动数据");
                if (response) {
                    Intent intent1 = new Intent(SETTING_SYNC_SUCCESS);
                    intent1.putExtra("commandKey", commandKey);
                    intent1.putExtra("success", (byte) (bytes[8] & 0xff));
                    MyApp.getApplication().sendBroadcast(intent1);
                }
                break;
            case (byte) 0x02:
                // In sync mode, acks for setting keys 21 and 27 move the chain on. Other setting
                // acks are reported only when successful.
                if (dataStatus == DataType.SYNCHRONOUS && commandKey == 21) {
                    syncProcess();
                } else if (dataStatus == DataType.SYNCHRONOUS && commandKey == 27) {
                    syncLastStep();
                } else {
                    LogUtils.e("handleAck：setting commandKey == " + commandKey);
                    if (response) {
                        BleDataUtils.setSettingSuccess(commandKey, bytes[8] & 0xff);//收到ack成功
                    }
                }
                break;
            case (byte) 0x0F:
                if (commandKey == 0x05) {
                    Intent intent1 = new Intent("com.calvarel.ylsh.custom_watch_face_ack");
                    MyApp.getApplication().sendBroadcast(intent1);
                }
                break;
            case (byte) 0x19://请求硬件信息
                LogUtils.d(response + " featureUpload: " + featureUpload);
                // A successful feature-request ack leads to reading characteristic 2A28, but only
                // when the feature list has not already arrived by notify.
                if (response && !featureUpload) {
                    NotifyWriteUtils.getInstance().readData("0000180A-0000-1000-8000-00805F9B34FB", "00002A28-0000-1000-8000-00805F9B34FB");
                }
                break;
            case (byte) 0x03:
                LogUtils.e("状态：响应绑定设备");
                break;
            case (byte) 0x09:
                LogUtils.e("状态：响应请求设置信息");
                break;
        }

    }


    /**
     * Drops all pending work: leaves sync mode, cancels the ack timeout, frees the sender, empties
     * the queue and discards any partial frame. destPos is not reset here.
     */
    public void restAll() {
        LogUtils.e("重置所有状态");
        dataStatus = DataType.GENERAL;
        threadHandler.removeCallbacks(timeoutRun);
        isSending = false;
        commandList.clear();
        receiveBytes = null;
    }

    /**
     * Restarts the 100-second wait after a bad checksum, giving the device a full period to resend
     * before timeoutRun disconnects.
     */
    private void resetTimeout() {
        LogUtils.e("send timeout resetTimeout");
        threadHandler.removeCallbacks(timeoutRun);
        threadHandler.postDelayed(timeoutRun, 100 * 1000);
    }

    /**
     * Sums every input byte, the leading 0xDF included, and inserts the low 8 bits at index 3,
     * moving the rest one place right. For DF 00 02 05 01 the sum is -25, so the result is DF 00
     * 02 E7 05 01. The input must be at least 3 bytes long.
     */
    private byte[] addSumCheck(byte[] bytes) {
        int sumCheck = 0;
        for (byte aByte : bytes) {
            sumCheck += aByte;
        }
        byte[] sendBytes = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, sendBytes, 0, 3);
        sendBytes[3] = (byte) (sumCheck & 0xff);
        System.arraycopy(bytes, 3, sendBytes, 4, bytes.length - 3);
        return sendBytes;
    }


    /**
     * Lets other classes check whether a connection sync is running. The setter changes which
     * branch replies and acks take.
     */
    public DataType getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(DataType dataStatus) {
        this.dataStatus = dataStatus;
    }

    /**
     * While true, write and readData do nothing, so protocol traffic cannot interleave with the
     * OTA helpers that onChange and onWrite feed.
     */
    private boolean isOTA = false;

    public boolean isOTA() {
        return this.isOTA;
    }

    public void setOTA(boolean OTA) {
        this.isOTA = OTA;
    }


}
