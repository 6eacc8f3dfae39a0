/*
 * Turns commands and replies from the connected watch into phone actions, saved settings and
 * listener calls, and keeps the device's reported features and settings in public static fields
 * that the rest of the app reads. Listeners register in bleInfoSet, and each handler ends by
 * either acting on the phone or forwarding to them. During a sync, replies to setting commands
 * drive the next write through NotifyWriteUtils, but only while its data status is
 * DataType.SYNCHRONOUS. The order is: pairing ack, then system time, then profile, then step
 * target, then a request for settings. Watch-face replies are parsed using the is8Bytes and
 * deviceResolutionRatio flags, so those must be set before the replies arrive.
 */
package com.calvarel.ylsh.ble.infoutils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.IssuedUtil;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.CustomizeWatchFaceBean;
import com.calvarel.ylsh.ble.bean.DrinkWaterBean;
import com.calvarel.ylsh.ble.bean.HeartAutoTestBean;
import com.calvarel.ylsh.ble.bean.NotifyBean;
import com.calvarel.ylsh.ble.bean.PowerLowerBean;
import com.calvarel.ylsh.ble.bean.SedentaryRemindBean;
import com.calvarel.ylsh.ble.bean.TemperatureAutoTestBean;
import com.calvarel.ylsh.ble.bean.WatchFaceBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.SoundPlayUtil;
import com.calvarel.ylsh.databaseMoudle.bp.BpServiceImpl;
import com.calvarel.ylsh.databaseMoudle.hr.HrServiceImpl;
import com.calvarel.ylsh.databaseMoudle.sleep.SleepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutServiceImpl;
import com.calvarel.ylsh.event.BindSuccessEvent;
import com.calvarel.ylsh.function.home.activity.MainActivity;
import com.calvarel.ylsh.network.bean.UserInfoBean;
import com.calvarel.ylsh.observerModule.DataSyncHelper;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.VibratorUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BleDataUtils {

    /**
     * Action of the broadcast sent when the watch accepts binding; the intent carries a boolean
     * extra "isFirstBind".
     */
    public static final String BANDLE_SUCCESS = "com.calvarel.ylsh.bandle_success";//绑定账户成功广播
    /**
     * Unlike BANDLE_SUCCESS, this is posted on EventBus as a plain String object rather than
     * broadcast, so subscribers must accept a String event to see it.
     */
    public static final String BANDLE_REFUSE = "com.calvarel.ylsh.bind_refuse";//拒绝绑定事件

    /**
     * Listeners for everything this class forwards; a plain HashSet, so registering the same
     * callback twice keeps one entry (by its equals/hashCode).
     */
    public static Set<BleInfoCallback> bleInfoSet = new HashSet<>();

    /**
     * Callbacks must not add or remove listeners while a dispatch loop below is running, because
     * modifying a HashSet during iteration throws ConcurrentModificationException.
     */
    public static void addCallBack(BleInfoCallback c) {
        bleInfoSet.add(c);
    }

    /**
     * Removing a callback that was never added does nothing.
     */
    public static void removeCallBack(BleInfoCallback c) {
        bleInfoSet.remove(c);
    }

    //通知外部用户信息更新
    public static void setUserUpdate() {
        // Runs on the caller's thread and calls each registered listener in HashSet order, which
        // is not registration order.
        for (BleInfoCallback c : bleInfoSet) {
            c.callUserUpdate();
        }
    }

    //通知外部设置信息更新
    public static void setSettingUpdate() {
        for (BleInfoCallback c : bleInfoSet) {
            c.callSettingUpdate();
        }
    }

    //通知外部闹钟信息更新
    public static List<AlarmClockBean> alarmClockBeanList = new ArrayList<>();

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show in
     * alarmClockBeanList.
     */
    public static void setAlarmClock(List<AlarmClockBean> alarmClockBeans) {
        alarmClockBeanList = alarmClockBeans;
        for (BleInfoCallback c : bleInfoSet) {
            c.callAlarmclock(alarmClockBeans);
        }
    }

    //通知外部提醒吃药信息

    public static List<AlarmClockBean> takeMedicineBeanList = new ArrayList<>();

    /**
     * Medicine reminders are kept in a separate field but delivered to listeners through the same
     * callAlarmclock callback as alarms.
     */
    public static void setTakeMedicine(List<AlarmClockBean> medicineBeans) {
        takeMedicineBeanList = medicineBeans;
        for (BleInfoCallback c : bleInfoSet) {
            c.callAlarmclock(medicineBeans);
        }
    }

    //通知外部久坐参数
    public static SedentaryRemindBean remindBean = new SedentaryRemindBean(0, 0, 15, 45, 8, 22, 0x7f);

    // 通知外部喝水提醒参数
    public static DrinkWaterBean waterBean = new DrinkWaterBean(0, 0, 15, 8, 22, 0x7f);

    // 手机消息推送参数
    public static NotifyBean notifyBean = new NotifyBean();

    //设备控制指令
    public static void setDeviceContro(byte tagByte) {
        // Passes -1 as the data byte, so the bind case (8) never takes its first-bind branch when
        // called through this overload.
        setDeviceContro(tagByte, (byte) -1);
    }

    /**
     * Switches on the raw signed tag byte. Tags that are handled here are not forwarded to
     * listeners; only unknown tags reach the default branch.
     */
    public static void setDeviceContro(byte tagByte, byte data) {
        switch (tagByte) {
            // If MainActivity is alive, the UI is told by broadcast to handle "find phone";
            // otherwise the phone alerts by itself.
            case 1:
                //查找手机
                if (ActivityCollectorUtils.isActivityExist(MainActivity.class)) {
                    MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.findDevice"));
                } else {
                    SoundPlayUtil.getLostPlayUtil().play(3);
                    // Android vibration pattern: wait 0 ms, then five 2000 ms pulses separated by
                    // 500 ms pauses; a repeat index of -1 plays it once.
                    VibratorUtils.getInstance(MyApp.getApplication())
                            .vibrator(new long[]{0, 2000, 500, 2000, 500, 2000, 500, 2000, 500, 2000}, -1);
                }
                break;
            case 15:
                //退出查找手机
                MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.exitFindDevice"));
                break;
            case 7:
                //拨打电话
                MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.call_phone"));
                break;
            case 3:
                //进入拍照
                MyApp.getApplication().sendBroadcast(new Intent("HryFine.com.simpleCamera.enterCamera_for_app"));
                break;
            case 4:
                //退出拍照
                MyApp.getApplication().sendBroadcast(new Intent("HryFine.com.simpleCamera.exitCamera_for_app"));
                break;
            case 8:
                //同意绑定
                LogUtils.e("状态：同意绑定 首次绑定 == " + data);
                // The connected device name is saved only when it is non-empty. An empty name
                // leaves the previously saved value in place.
                String keyName = "key_device_name";
                if (!TextUtils.isEmpty(MBleManager.getInstance().getDeviceName())) {
                    String deviceName = MBleManager.getInstance().getDeviceName();
                    if (deviceName != null && !deviceName.isEmpty()) {
                        SpUtils.saveData(keyName, deviceName);
                    } 
                }
                // A saved device bean is reused only if its MAC matches the connected device.
                // Otherwise a fresh unbound bean is built, and in both cases it is marked bound
                // before saving.
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(MyApp.getApplication());
                //保存本地
                if (deviceBean == null || !deviceBean.getmMac().equals(MBleManager.getInstance().getDeviceAddress())) {
                    deviceBean = new DeviceBean(MBleManager.getInstance().getDeviceAddress(),
                            MBleManager.getInstance().getDeviceName(), false);
                }
                deviceBean.setBandle(true);
                SharePreferenceDevice.saveShareDevice(MyApp.getApplication(), deviceBean);
                // A data byte of 1 marks a first bind. Today's cached last-values and today's rows
                // in the step, sleep, HR, workout and BP stores are removed, using the date string
                // formatted by DateUtils.YYYY_MM_DD_DATA.
                if (data == 1) {
                    LogUtils.e("状态：首次绑定 清除当日数据");
                    String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
                    SpUtils.clearShareData("key_last_heart_rate");
                    SpUtils.clearShareData("key_last_sleep_data");
                    SpUtils.clearShareData("key_last_blood_pressure");
                    SpUtils.clearShareData("key_blood_oxygen_today");
                    SpUtils.clearShareData("key_last_temperature_data");
                    StepServiceImpl.getInstance().deleteDayData(today);
                    SleepServiceImpl.getInstance().deleteDayData(today);
                    HrServiceImpl.getInstance().deleteDayData(today);
                    WorkoutServiceImpl.getInstance().deleteDayData(today);
                    BpServiceImpl.getInstance().deleteDayData(today);
                    // Signals the sync helper with code 6 after today's rows are removed, so
                    // observers can refresh.
                    DataSyncHelper.getInstance().notifySyncSuccess(6);

                    //首次绑定时，将已选择发送联系人清空
                    SpUtils.clearShareData("key_select_contact");

                    // After a first bind, language and units go back to automatic selection.
                    SpUtils.saveData("key_language_auto", true);
                    SpUtils.saveData("key_unit_auto", true);
                    try {
                        // Blocks the calling thread for 200 ms after the first-bind cleanup and
                        // before the matching command is written. An interrupt is only printed,
                        // and the flow continues.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // The matching command is written only after the bound device is saved. The
                // success broadcast, the EventBus event and the home refresh broadcast follow it.
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setMatching(true));
                //绑定成功，发送绑定成功广播
                Intent intent0 = new Intent(BANDLE_SUCCESS);
                intent0.putExtra("isFirstBind", data == 1);
                MyApp.getApplication().sendBroadcast(intent0);
                EventBus.getDefault().post(new BindSuccessEvent());
                MyApp.getApplication().sendBroadcast(new Intent("com.calvarel.ylsh.home_view_update"));
                break;
            case 9:
                //拒绝绑定
                LogUtils.e("状态：拒绝绑定");
                // Refusal wipes the saved device and drops the link before notifying, so listeners
                // see no bound device.
                SharePreferenceDevice.clearAll(MyApp.getApplication());
                MBleManager.getInstance().disconnect();
                EventBus.getDefault().post(BANDLE_REFUSE);
                break;
            case 10:
                //音乐未播放时开始播放
                AudioManager audioManager0 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                // Play is sent only when nothing is playing. Each media key is dispatched as a
                // DOWN followed by an UP, so the system sees one full key press.
                if (!audioManager0.isMusicActive()) {
                    LogUtils.e("0x0A MusicActive()");
                    KeyEvent keyEvent01 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
                    audioManager0.dispatchMediaKeyEvent(keyEvent01);
                    KeyEvent keyEvent02 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
                    audioManager0.dispatchMediaKeyEvent(keyEvent02);
                }
                break;
            case 11:
                //音乐播放时暂停
                AudioManager audioManager1 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                // Pause mirrors play: it is sent only when music is active.
                if (audioManager1.isMusicActive()) {
                    LogUtils.e("0x0B isMusicActive()");
                    KeyEvent keyEvent11 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
                    audioManager1.dispatchMediaKeyEvent(keyEvent11);
                    KeyEvent keyEvent12 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
                    audioManager1.dispatchMediaKeyEvent(keyEvent12);
                }
                break;
            case 12:
                //上一曲
                AudioManager audioManager2 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                // Previous and next are sent whether or not music is playing.
                KeyEvent keyEvent21 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                audioManager2.dispatchMediaKeyEvent(keyEvent21);
                KeyEvent keyEvent22 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                audioManager2.dispatchMediaKeyEvent(keyEvent22);
                break;
            case 13:
                //下一曲
                AudioManager audioManager3 = (AudioManager) MyApp.getApplication().getSystemService(Context.AUDIO_SERVICE);
                KeyEvent keyEvent31 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                audioManager3.dispatchMediaKeyEvent(keyEvent31);
                KeyEvent keyEvent32 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                audioManager3.dispatchMediaKeyEvent(keyEvent32);
                break;
            case 18://设备上报BT连接状态
                // The reported BT state is only logged; nothing else reads it here.
                int state = data;
                LogUtils.d("设备上报BT状态: " + state);
                break;
            case 19:
                //与设备经典蓝牙配对
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                // Classic bonding targets the same MAC as the BLE connection.
                BluetoothDevice remoteDevice = defaultAdapter.getRemoteDevice(MBleManager.getInstance().getDeviceAddress());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On Android 12 (API S) and later, BLUETOOTH_CONNECT is required for the bond
                    // calls. Without it the method returns at once.
                    if (ActivityCompat.checkSelfPermission(MyApp.getApplication(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                LogUtils.e("ACTION_CREATE_BOND: mac== " + MBleManager.getInstance().getDeviceAddress() + " BondState == " + remoteDevice.getBondState());
                // createBond is called only when the device is not bonded; any exception it throws
                // is printed and ignored.
                if (remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                    try {
                        remoteDevice.createBond();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 20:
                //同步时间
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingSysTime());
                break;
            default:
                // Tags not listed above go to every listener. tagByte & 0xff turns the signed byte
                // into 0..255 before mapping, so byte -2 is looked up as 254.
                for (BleInfoCallback callback : bleInfoSet) {
                    callback.callDeviceContro(DeviceContro.getDeviceContro(tagByte & 0xff));
                }
                break;
        }

    }

    /*
     * @功能说明	处理上报蓝牙mac地址及联系人MD5
     */
    public static void handleMountBTInfo(byte type, byte[] data, boolean isCreateBond) {
        // Type 1 carries the watch's classic-BT MAC. It is only re-broadcast, as raw bytes in
        // "remoteDeviceMac", when the caller asks for bonding.
        if (type == 1) {
            if (isCreateBond) {
                Intent intent = new Intent("com.calvarel.ylsh.createBond");
                intent.putExtra("remoteDeviceMac", data);
                MyApp.getApplication().sendBroadcast(intent);
            }
        } else if (type == 4) {
            String md5 = (String) SpUtils.getData("key_contact_md5", "");
            // Contacts need re-sync only when an MD5 was stored before and it differs, ignoring
            // case, from the hex form of the reported bytes. With nothing stored, isSyncContact
            // becomes false.
            isSyncContact = !TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(HexUtil.formatHexString(data, false));
            // During a sync, this reply also triggers writing the profile, the fat/BMI data when
            // AppConfig enables it, and the nickname when the watch supports user names and a user
            // is saved.
            if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                //设置用户UserInfo
                UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                byte[] userInfoBytes = SettingIssuedUtils.setProfile();
                NotifyWriteUtils.getInstance().write(userInfoBytes);
                if (AppConfig.getInstance().isBmiFat()) {
                    byte[] fatBmiBytes = SettingIssuedUtils.setFatBmiData();
                    NotifyWriteUtils.getInstance().write(fatBmiBytes);
                }
                if (userInfo != null) {
                    if (isSupportUserName) {
                        byte[] userNameBytes = SettingIssuedUtils.settingUserName(userInfo.getNickname());
                        NotifyWriteUtils.getInstance().write(userNameBytes);
                    }
                }
            }
        }
    }


    /**
     * Flag for preset vibration data, as its own comment says; it is not read by this class's
     * methods.
     */
    public static boolean isVibration = true;//用于设置震动预设数据的变量
    public static boolean isLeft = true;
    public static boolean isAndroid = true;

    /*
     * @功能说明	设置设置成功
     */
    //present==1是成功，其他是失败
    public static void setSettingSuccess(byte commandId, int present) {
        // The command id is masked with 0xff for logging and for the switch, so ids above 127 are
        // compared as positive numbers.
        LogUtils.e("设置的commentId:" + (commandId & 0xff) + "设置状态" + (present == 1));

        switch (commandId & 0xff) {
            case 1:
                //响应设置系统时钟
                LogUtils.e("状态：响应设置系统时钟 dataType == " + NotifyWriteUtils.getInstance().getDataStatus());
                // The clock ack drives the next sync step, but only while the write utility
                // reports SYNCHRONOUS; outside a sync it is only logged and forwarded.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS){
                    if (isSupportPair) {
                        try {
                            String mac = MBleManager.getInstance().getDeviceAddress();
                            // The last two characters of the MAC are taken as one hex byte and
                            // XORed with 0x55, then written back in upper case to form the
                            // classic-BT address. For "AA:BB:CC:DD:EE:12", 0x12 ^ 0x55 = 0x47
                            // gives "AA:BB:CC:DD:EE:47".
                            String macOne = mac.substring(0, mac.length() - 2);
                            String subX = mac.substring(mac.length() - 2);
                            byte[] bytes = HexUtil.hexStringToBytes(subX);
                            int anInt = bytes[0] ^ 0x55;
                            macOne += HexUtil.formatHexString(anInt).toUpperCase();
                            BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macOne);
                            if (remoteDevice != null && remoteDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                                remoteDevice.createBond();
                            }
                        } catch (Exception ignored) {

                        }
                    }
                    // BLE3 devices get a single (14, 3) command from IssuedUtil instead of the
                    // profile writes, so for them the chain does not continue through the profile
                    // ack in case 4.
                    if (isBLE3) {
                        NotifyWriteUtils.getInstance().write(IssuedUtil.getSendByte((byte) 14, (byte) 3));
                    } else {
                        //设置用户UserInfo
                        UserInfoBean userInfo = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                        byte[] userInfoBytes = SettingIssuedUtils.setProfile();
                        LogUtils.e("下发用户信息： infoBytes == " + HexUtil.encodeHexStr(userInfoBytes));
                        NotifyWriteUtils.getInstance().write(userInfoBytes);
                        if (AppConfig.getInstance().isBmiFat()) {
                            byte[] fatBmiBytes = SettingIssuedUtils.setFatBmiData();
                            NotifyWriteUtils.getInstance().write(fatBmiBytes);
                        }
                        if (userInfo != null) {
                            if (isSupportUserName) {
                                byte[] userNameBytes = SettingIssuedUtils.settingUserName(userInfo.getNickname());
                                NotifyWriteUtils.getInstance().write(userNameBytes);
                            }
                        }
                    }
                }
                break;
            case 2:
                //响应设置闹钟
                LogUtils.e("状态：响应设置闹钟");
                break;
            case 4:
                //设置用户profile
                LogUtils.e("状态：响应设置用户profile");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                    //设置用户profile后，设置默认计步目标
                    int defAim = Integer.parseInt((String) SpUtils.getData("key_step_aim", "5000"));
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setSportTarget(defAim));
                }
                break;
            case 6:
                //设置左右手佩戴
                LogUtils.e("状态：响应设置左右手佩戴");
                break;
            case 3:
                //设置用户每日计步完成目标
                LogUtils.e("状态：响应设置用户每日计步完成目标");
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                    // The step-target ack is the last link of the chain and asks the watch for its
                    // settings.
                    NotifyWriteUtils.getInstance().write(GeneralUtils.requsetSettingInfo());
                }
                break;
            case 5:
                //响应设置久坐提醒
                LogUtils.e("状态：响应设置久坐提醒");
                break;
            case 7:
                //响应设置通知提醒
                LogUtils.e("状态：响应设置通知提醒");
                break;

            case 8:
                //响应设置设置节电
                LogUtils.e("状态：响应设置设置节电");
                break;
            case 17:
                //安卓手机来电推送
                LogUtils.e("状态：响应设置安卓手机来电推送");
                break;
            case 18:
                //安卓手机消息推销（来电、短信、微信、QQ）
                LogUtils.e("状态：响应设置安卓手机消息推销（来电、短信、微信、QQ）");
                break;
            case 9:
                //响应设置抬手亮屏
                LogUtils.e("状态：响应设置抬手亮屏");
                break;
            case 11:
                //响应设置手机找手环
                LogUtils.e("状态：响应设置手机找手环命令");
                break;
            case 12:
                //响应设置手机启动手环拍照功能
                LogUtils.e("状态：响应设置手机启动手环拍照功能");
                break;
            case 13:
                //响应设置心率开启与关闭
                LogUtils.e("状态：响应设置心率开启与关闭控制命令");
                break;
            case 14:
                //响应设置血压开启与关闭
                LogUtils.e("状态：响应设置血压开启与关闭命令");
                break;
            case 15:
                //响应设置睡眠开关
                LogUtils.e("状态：响应设置睡眠开关设置");
                break;
            case 10:
                //响应设置是否开启配对
                LogUtils.e("状态：响应设置是否开启配对");
                // The pairing ack writes the system time even outside a sync. Its reply comes back
                // as case 1, which starts the profile chain.
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingSysTime());
                break;
            case 20:
                //响应设置勿扰模式
                LogUtils.e("状态：响应设置勿扰模式");
                break;
            case 21:
                //响应设置语言设置
                LogUtils.e("状态：响应设置语言设置");
                break;
            case 22:
                //响应设置心率自动测量
                LogUtils.e("状态：响应设置心率自动测量");
                break;
            case 32:
                //喝水提醒设置
                LogUtils.e("状态：响应设置喝水提醒设置");
                break;
            case 33:
                //吃药提醒设置
                LogUtils.e("状态：响应设置吃药提醒设置");
                break;

            case 38:
                //收款码设置
                LogUtils.e("状态：响应设置收款码设置");
                break;
            case 39:
                //社交二维码设置
                LogUtils.e("状态：响应设置社交二维码设置");
                break;

            default:
                break;
        }
        // Every reply, handled above or not, goes to each listener with a SettingSuccess looked up
        // from the masked id. Success means present equals 1 exactly.
        for (BleInfoCallback callback : bleInfoSet) {
            LogUtils.e("保存的界面有" + callback.toString());
            callback.callSettingSuccess(SettingSuccess.getSettingSuccess(commandId & 0xff), present == 1);
        }
    }

    /*
     * @功能说明	处理表盘信息（当前选中的表盘及表盘列表）
     */
    public static void handleWatchFaceInfo(byte type, byte[] data) {
        LogUtils.e("handleWatchFaceInfo: " + HexUtil.encodeHexStr(data));
        // Type 2 layout: data[0] is the face count, then the current face code, then count codes
        // of the same width (8 bytes if is8Bytes, else 2). Bad lengths are rejected first by
        // hasWatchFaceList.
        if (type == 2) {
            if (!hasWatchFaceList(data)) {
                return;
            }
            WatchFaceBean watchFaceBean = new WatchFaceBean();
            watchFaceBean.setNum(data[0]);
            if (is8Bytes) {
                byte[] currentBytes = new byte[8];
                // For 8-byte codes the current code is at bytes 1..8 and face i starts at 9 + 8i;
                // with count 2, the codes are at 9..16 and 17..24.
                System.arraycopy(data, 1, currentBytes, 0, 8);
                watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(currentBytes));
                String[] codes = new String[watchFaceBean.getNum()];
                for (int i = 0; i < watchFaceBean.getNum(); i++) {
                    byte[] codeBytes = new byte[8];
                    System.arraycopy(data, i * 8 + 9, codeBytes, 0, 8);
                    codes[i] = HexUtil.encodeHexStr(codeBytes);
                }
                watchFaceBean.setWatchFaceCodeArr(codes);
            } else {
                // For 2-byte codes the current code is at bytes 1..2 and face i starts at 3 + 2i;
                // with count 3, the codes are at 3, 5 and 7.
                watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(Arrays.copyOfRange(data, 1, 3)));
                String[] codes = new String[watchFaceBean.getNum()];
                for (int i = 0; i < watchFaceBean.getNum(); i++) {
                    byte[] codeBytes = new byte[2];
                    System.arraycopy(data, i * 2 + 3, codeBytes, 0, 2);
                    codes[i] = HexUtil.encodeHexStr(codeBytes);
                }
                watchFaceBean.setWatchFaceCodeArr(codes);
            }
            // Ratios 1 and 2 use fixed default sizes. From 16 upward the sizes are read from the
            // packet; any other ratio leaves them at the bean's defaults.
            int ratio = deviceResolutionRatio;
            if (ratio == 1) {
                watchFaceBean.setDefaultDialSize(266240L);
                watchFaceBean.setDefaultPaperSize(118784L);
            } else if (ratio == 2) {
                watchFaceBean.setDefaultDialSize(90112L);
                watchFaceBean.setDefaultPaperSize(32768L);
            } else if (ratio >= 16 && data.length >= 8) {
                //末尾8字节：默认壁纸大小、默认表盘大小（大端）
                watchFaceBean.setDefaultPaperSize(((long) (data[data.length - 8] & 0xff) << 24) + ((data[data.length - 7] & 0xff) << 16)
                        + ((data[data.length - 6] & 0xff) << 8) + (data[data.length - 5] & 0xff));
                watchFaceBean.setDefaultDialSize(((long) (data[data.length - 4] & 0xff) << 24) + ((data[data.length - 3] & 0xff) << 16)
                        + ((data[data.length - 2] & 0xff) << 8) + (data[data.length - 1] & 0xff));
            }
            LogUtils.e("WatchFaceBean: " + JsonUtils.toJson(watchFaceBean));
            // The parsed bean replaces the saved watch-face setting, and then a String event tells
            // subscribers to reload it.
            SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
            EventBus.getDefault().post("com.calvarel.ylsh.watch_face_update");
        } else if (type == 5) {
            //自定义表盘信息
            if (data == null || data.length < (is8Bytes ? 17 : 11)) {
                return;
            }
            CustomizeWatchFaceBean customizeBean = new CustomizeWatchFaceBean();
            if (is8Bytes) {
                byte[] faceCodeBytes = new byte[8];
                System.arraycopy(data, 0, faceCodeBytes, 0, 8);
                customizeBean.setFaceCode(HexUtil.encodeHexStr(faceCodeBytes));
                // Time position and colour are 16-bit big-endian values; bytes 01 2C give 300.
                customizeBean.setTimeX(((data[8] & 0xff) << 8) + (data[9] & 0xff));
                customizeBean.setTimeY(((data[10] & 0xff) << 8) + (data[11] & 0xff));
                customizeBean.setColor(((data[12] & 0xff) << 8) + (data[13] & 0xff));
                // The last three fields are stored as raw signed bytes, so 0xFF is passed as -1.
                customizeBean.setAboveTime(data[14]);
                customizeBean.setBelowTime(data[15]);
                customizeBean.setBgUpdate(data[16]);
            } else {
                byte[] faceCodeBytes = new byte[2];
                System.arraycopy(data, 0, faceCodeBytes, 0, 2);
                customizeBean.setFaceCode(HexUtil.encodeHexStr(faceCodeBytes));
                customizeBean.setTimeX(((data[2] & 0xff) << 8) + (data[3] & 0xff));
                customizeBean.setTimeY(((data[4] & 0xff) << 8) + (data[5] & 0xff));
                customizeBean.setColor(((data[6] & 0xff) << 8) + (data[7] & 0xff));
                customizeBean.setAboveTime(data[8]);
                customizeBean.setBelowTime(data[9]);
                customizeBean.setBgUpdate(data[10]);
            }
            LogUtils.e("CustomizeWatchFaceBean: " + JsonUtils.toJson(customizeBean));
            SpUtils.saveJsonData("key_customize_watch_face_setting", customizeBean);
        } else if (type == 9) {
            // Type 9 uses the same list layout as type 2, and the last 8 bytes are always read as
            // the two sizes, whatever the resolution.
            if (!hasWatchFaceList(data) || data.length < 8) {
                return;
            }
            WatchFaceBean watchFaceBean = new WatchFaceBean();
            watchFaceBean.setNum(data[0]);
            if (is8Bytes) {
                byte[] currentBytes = new byte[8];
                System.arraycopy(data, 1, currentBytes, 0, 8);
                watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(currentBytes));
                int num = watchFaceBean.getNum();
                String[] codes = new String[num];
                for (int i = 0; i < watchFaceBean.getNum(); i++) {
                    byte[] codeBytes = new byte[8];
                    System.arraycopy(data, i * 8 + 9, codeBytes, 0, 8);
                    codes[i] = HexUtil.encodeHexStr(codeBytes);
                }
                watchFaceBean.setWatchFaceCodeArr(codes);
                // Runs the same list check as the 2-byte branch, but the result is discarded, so
                // the 8-byte current code is never swapped.
                if (num > 0 && codes[num - 1] != null) {
                    JsonUtils.toJson(codes).contains(String.valueOf(watchFaceBean.getCurrentCode()));
                }
            } else {
                byte[] currentBytes = new byte[2];
                System.arraycopy(data, 1, currentBytes, 0, 2);
                watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(currentBytes));
                int num = watchFaceBean.getNum();
                String[] codes = new String[num];
                for (int i = 0; i < watchFaceBean.getNum(); i++) {
                    byte[] codeBytes = new byte[2];
                    System.arraycopy(data, i * 2 + 3, codeBytes, 0, 2);
                    codes[i] = HexUtil.encodeHexStr(codeBytes);
                }
                watchFaceBean.setWatchFaceCodeArr(codes);
                //当前表盘不在列表中时，按字节反序重新取当前表盘编码
                if (num > 0 && codes[num - 1] != null && !JsonUtils.toJson(codes).contains(String.valueOf(watchFaceBean.getCurrentCode()))) {
                    watchFaceBean.setCurrentCode(HexUtil.encodeHexStr(new byte[]{data[2], data[1]}));
                }
            }
            // Same big-endian tail decoding as type 2; here it runs unconditionally, because the
            // length check above guarantees at least 8 bytes.
            watchFaceBean.setDefaultPaperSize(((long) (data[data.length - 8] & 0xff) << 24)
                    + ((data[data.length - 7] & 0xff) << 16) + ((data[data.length - 6] & 0xff) << 8)
                    + (data[data.length - 5] & 0xff));
            watchFaceBean.setDefaultDialSize(((long) (data[data.length - 4] & 0xff) << 24)
                    + ((data[data.length - 3] & 0xff) << 16) + ((data[data.length - 2] & 0xff) << 8)
                    + (data[data.length - 1] & 0xff));
            LogUtils.e("WatchFaceBean: " + JsonUtils.toJson(watchFaceBean));
            SpUtils.saveJsonData("key_watch_face_setting", watchFaceBean);
            EventBus.getDefault().post("com.calvarel.ylsh.watch_face_update");
        }
    }

    /**
     * Rejects null, empty or negative counts (a first byte of 0x80 or more is negative as a Java
     * byte). It then requires room for the current code plus count codes: count 3 needs 9 + 24 =
     * 33 bytes with 8-byte codes, or 3 + 6 = 9 with 2-byte codes.
     */
    private static boolean hasWatchFaceList(byte[] data) {
        if (data == null || data.length < 1 || data[0] < 0) {
            return false;
        }
        int count = data[0];
        int minLength = is8Bytes ? 9 + count * 8 : 3 + count * 2;
        return data.length >= minLength;
    }

    /**
     * Device capability and setting flags shared across the app. They start at these defaults and
     * are only read here, apart from isSyncContact.
     */
    public static boolean isChoosePaper = true;
    /**
     * Chooses how handleWatchFaceInfo type 2 sets the default dial and wallpaper sizes: 1, 2, 16
     * and above, or none.
     */
    public static int deviceResolutionRatio = 0;
    public static boolean isSupportBloodOxygen = false;
    public static int deviceScreenShape = 0;
    public static boolean isSupportViber = false;
    public static int supportSportMode = 0;
    public static boolean isShowHeartRate = false;
    public static boolean isShowHourUnitSwitch = false;
    public static boolean isShowBloodPressure = false;
    public static boolean isPushCall = false;
    public static boolean isShowContact = false;
    public static boolean isShowTemperature = false;
    public static boolean isShowUnitSwitch = false;
    public static int temperatureUnit = 0;
    /**
     * Written by handleMountBTInfo type 4: true only when a stored contact MD5 differs from the
     * one the watch reports.
     */
    public static boolean isSyncContact = false;
    public static boolean isSupportWatchFaceSet = false;
    public static boolean isSupportWatchFaceCustomize = false;
    public static boolean isSupportWatchFacePush = false;
    public static boolean isSupportSOS = false;
    public static boolean isSupport200Contact = false;
    public static boolean isSupportZalo = false;
    public static boolean isSupportRaiseWake = true;
    /**
     * When true, the system-clock ack during a sync tries to bond the address derived by XOR from
     * the BLE MAC.
     */
    public static boolean isSupportPair = false;
    public static boolean isSupportDeviceInfo = false;
    public static boolean isSupportPayWechat = false;
    public static boolean isSupportPayPaypal = false;
    public static boolean isSupportPayZFB = false;
    public static boolean isSupportPayQQ = false;
    public static boolean isSupportPayOther = false;
    public static boolean isSupportSocWechat = false;
    public static boolean isSupportSocQQ = false;
    public static boolean isSupportSocLine = false;
    public static boolean isSupportSocWhatApp = false;
    public static boolean isSupportSocSkype = false;
    public static boolean isSupportSocInstag = false;
    public static boolean isSupportSocTwitter = false;
    public static boolean isSupportSocFacebook = false;
    public static boolean isSupportSocOther = false;
    public static boolean isSDKDevice = false;
    public static boolean isTakeMedicine = false;
    public static boolean isDrinkWater = false;
    public static boolean isNewMsgPushSetting = false;
    public static boolean isWorkout = false;
    public static boolean isShowGlu = true;
    public static boolean isSupport7Weather = false;
    /**
     * Gates writing the nickname after the profile in both the contact-MD5 and clock-ack paths.
     */
    public static boolean isSupportUserName = false;

    public static boolean isSupportDiyOnlineWpaper = false;
    public static boolean isSupportDiyRdefault = false;

    /**
     * Default schedules held until replaced; their constructor arguments are passed straight to
     * the beans.
     */
    public static PowerLowerBean handBrightBean = new PowerLowerBean(0, 8, 0, 22, 0);
    public static PowerLowerBean sleepNonitringBean = new PowerLowerBean(1, 22, 0, 8, 0);
    public static PowerLowerBean DisturbModeBean = new PowerLowerBean(0, 22, 0, 8, 0);
    public static HeartAutoTestBean autoBean = new HeartAutoTestBean(0, 8, 0, 22, 0);
    public static TemperatureAutoTestBean temperatureAutoBean = new TemperatureAutoTestBean(0, 8, 0, 22, 0);
    public static PowerLowerBean powerSave = new PowerLowerBean(0, 22, 0, 8, 0);

    public static boolean isScanConnnect = false;
    public static boolean isOTA = false;
    public static int resolution = 0;
    public static int codeFormat = 0;
    public static boolean is565Bmp = false;
    /**
     * Selects 8-byte or 2-byte watch-face codes in the parsing and length checks above; it must
     * match the watch before its face replies are handled.
     */
    public static boolean is8Bytes = false;
    public static boolean binPreviewFlag = true;

    public static int languageCode = 0;
    public static boolean isHour24 = true;
    public static boolean isLanguageEnable = false;
    public static boolean supportSedentaryRemind = true;
    public static boolean isSedentaryRemind = false;

    /**
     * When true, the clock ack sends the IssuedUtil (14, 3) command instead of the profile, which
     * changes the sync chain.
     */
    public static boolean isBLE3 = false;

    /**
     * Not read by this class; the XOR-55 address step above is gated by isSupportPair instead.
     */
    public static boolean supportMacXor55 = false;
    public static boolean supportVibrateDis = false;

    // 屏幕时间格式是否为12小时制，设备上报，对应数值
    // 0 为24小时制，1为12小时制
    public static int is12HourUnit = 0;
    // 支持收款码设置
    public static boolean supportPaymentCode = false;
    // 支持社交二维码设置
    public static boolean supportSocialCode = false;
    // 是否支持设置构造社交二维码类型值
    public static boolean supportSocialType = false;
    // 是否支持设置构造收款码类型
    public static boolean supportPaymentType = false;
    // 是否支持在外面进行手机寻找设备的功能
    public static boolean isSupportOutFindPhone = false;
    // 是否支持全天勿扰模式
    public static boolean supportAllDayNotDisturbMode = false;

    /**
     * No initializer, so it starts at 0 like any static int.
     */
    public static int allDayDisturbSwitch;

    // 是否支持全天亮屏
    public static boolean supportAllDayLightUp = false;
    /**
     * Also starts at 0 by default, like allDayDisturbSwitch.
     */
    public static int allDayLightUpSwitch;

    public static boolean isShowPowerSaveMode = false;

    public static boolean isSupportPowerSaveSwitch = false;

    // 是否支持息屏时间设置
    public static boolean supportScreenOnTimeSet = false;
    // 当前设备支持的息屏时间列表
    public static List<Integer> screenOnTimeList = new ArrayList<>();
    // 当前息屏时间数
    public static int curScreenOnTime = 0;

    // 是否展示睡眠页面
    public static boolean isShowSleep = false;

    // 支持HID
    public static boolean supportHID = false;
    // 是否支持定位
    public static boolean supportLocation = false;
    // 是否支持高度和气压
    public static boolean supportAltitudeAndPressure = false;

    public static boolean isSleepAwakeHide = false;
    //在线表盘与DIY是否共用接口
    public static int isDialOnlineAndDiyShare = 1;
    //是否是绑定码绑定规则
    public static boolean isBlePairCode = false;

}
