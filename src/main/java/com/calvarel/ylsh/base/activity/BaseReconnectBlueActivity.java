/*
 * Base activity that keeps a bound BLE device connected and reacts to its OTA events. init reads
 * Bluetooth state and registers this as connection listener, broadcast receiver and EventBus
 * subscriber, then queues a first reconnect; onDestroy undoes each of these. Most reconnect
 * requests, from broadcasts, disconnects, failures and status changes, go through the main-thread
 * mHandler as RECONNECT_DEVICE messages, whose guards decide whether reConnectDevice runs. Scan
 * results set the 5610 flag that picks the address for the connect, and EventBus strings drive the
 * firmware check and the update dialog.
 */
package com.calvarel.ylsh.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.welie.blessed.BluetoothPeripheral;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.appstatus.AppStatusHelper;
import com.calvarel.ylsh.ble.GeneralUtils;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SportIssuedUtil;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleScanListener;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.SoundPlayUtil;
import com.calvarel.ylsh.function.device.BleScanActivity;
import com.calvarel.ylsh.function.device.DeviceOtaActivity;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseReconnectBlueActivity extends BaseActivity implements BleStateListener, AppStatusHelper.AppStatusListener {
    /**
     * 是否需要同步数据
     */
    public static boolean isNeedSync = true;

    private DeviceBean device;
    /**
     * Message codes for mHandler: 100 triggers a guarded reconnect, 101 stops the lost-phone sound
     * and 102 asks the device for OTA info.
     */
    private final int RECONNECT_DEVICE = 100;
    protected final int STOP_FIND_PHONE = RECONNECT_DEVICE + 1;
    protected final int CONNECT_QUERY_OTA = RECONNECT_DEVICE + 2;
    /**
     * 是否蓝牙打开
     */
    private boolean isBtOpen = false;

    /**
     * Bound to the main looper, so the reconnects, writes and dialogs it runs happen on the UI
     * thread, and onDestroy can cancel them all in one call.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == RECONNECT_DEVICE) {
                // 蓝牙关闭时禁止调用扫描 startScan
                if (!isBtOpen) {
                    return;
                }
                // 如果扫描也禁止调用
                if (ActivityCollectorUtils.isActivityExist(BleScanActivity.class)) {
                    return;
                }
                // Skip while an attempt is already in flight; a later RECONNECT_DEVICE message
                // from a tick, failure or disconnect retries.
                if (MBleManager.getInstance().isConnecting()) {
                    return;
                }
                reConnectDevice();
            } else if (msg.what == STOP_FIND_PHONE) {
                SoundPlayUtil.getLostPlayUtil().stop(true);
                // The exit command is sent only when the device supports it; the local sound is
                // stopped either way.
                if (BleDataUtils.isSupportOutFindPhone) {
                    byte[] bytes = GeneralUtils.reqeustExitFindPhone();
                    NotifyWriteUtils.getInstance().write(bytes);
                }
            } else if (msg.what == CONNECT_QUERY_OTA) {
                byte[] bytes = GeneralUtils.requestOTAInfo();
                NotifyWriteUtils.getInstance().write(bytes);
            }

        }
    };
    private int connectTimes = 0;
    private AlertDialog mNoticeDialog;

    @Override
    protected void init() {
        // Seeds the Bluetooth flag before the receiver starts updating it from state broadcasts.
        isBtOpen = MBleManager.getInstance().isBluetoothEnabled();
        MBleManager.getInstance().addConnectStateListener(this);
        initReceiver();
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3 * 1000);
        EventBus.getDefault().register(this);
    }

    /**
     * Rereads the stored device and acts only if it is bound, not connected, Bluetooth is on and
     * no unbind is in progress. Below Android O it alternates a scan with direct connects through
     * connectTimes; from O on it always scans and lets onScanStop connect.
     */
    private void reConnectDevice() {
        if (ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
            return;
        }
        device = SharePreferenceDevice.readShareDevice(this);
        LogUtils.d("performUnbind: " + AppConfig.getInstance().isPerformUnbind());
        if (device != null && device.isBandle() && !MBleManager.getInstance().isConnect() && isBtOpen && !AppConfig.getInstance().isPerformUnbind()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                LogUtils.e("BaseReconnectBlueActivity reConnectDevice connectTimes == " + connectTimes);
                // connectTimes cycles: 0 scans, then onScanStop sets it to 1; the next call bumps
                // it to 2 and connects, the next to 3, which resets to 0 and connects, so the call
                // after that scans again. onConnectSuccess also resets it to 0.
                if (connectTimes == 0 && !MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().startScan(scanListener);
                } else {
                    // A running scan will connect from onScanStop, so no second connect is started
                    // here.
                    if (MBleManager.getInstance().isScanning()) {
                        return;
                    }
                    connectTimes++;
                    if (connectTimes > 2) {
                        connectTimes = 0;
                    }
                    MBleManager.getInstance().connect(device.getmMac());
                }
            } else {
                boolean isGranted = locAndScanPermission();
                // Nothing is requested here; a later RECONNECT_DEVICE message checks the
                // permissions again.
                if (!isGranted) {
                    LogUtils.e("BaseReconnectBlueActivity reConnectDevice isGranted == return");
                    return;
                }
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }
                LogUtils.e("BaseReconnectBlueActivity 设备信息：" + device.getmMac());
                MBleManager.getInstance().startScan(scanListener);
            }
        }
    }

    /**
     * Only checks, never requests: fine location is always needed, and from Android 12 (S)
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT must also be granted.
     */
    private boolean locAndScanPermission() {
        boolean isGranted;
        isGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isGranted =
                    isGranted && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            == PackageManager.PERMISSION_GRANTED;
        }
        return isGranted;
    }

    /**
     * Picks out the stored device in scan results and connects once the scan stops.
     */
    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void onDiscoverDevice(BluetoothPeripheral device, ScanResult result) {
            // Matches either the stored MAC or its derived alternate, ignoring case.
            if (BaseReconnectBlueActivity.this.device != null
                    && (device.getAddress().equalsIgnoreCase(BaseReconnectBlueActivity.this.device.getmMac())
                    || device.getAddress().equalsIgnoreCase(getNewAddress()))) {
                // True when the hex dump of the advertisement bytes contains 56:10; mirrored into
                // AppConfig and used by onScanStop to choose the address.
                is5610TypeAndDFU = HexUtil.toHexString(result.getScanRecord().getBytes()).contains(":56:10");
                LogUtils.d("is5610Type: " + is5610TypeAndDFU);
                AppConfig.getInstance().setIs5610TypeAndDFU(is5610TypeAndDFU);
                MBleManager.getInstance().stopScan();
            }
        }

        // Keeps all but the last two characters of the stored MAC and replaces that final byte
        // with itself XOR 0x55, upper-cased; e.g. a final byte 0x12 gives 0x12 ^ 0x55 = 0x47.
        // Returns an empty string when the MAC is null.
        private String getNewAddress() {
            String mMac = BaseReconnectBlueActivity.this.device.getmMac();
            if (mMac == null) {
                return "";
            }
            return mMac.substring(0, mMac.length() - 2)
                    + HexUtil.formatHexString(HexUtil.hexStringToBytes(mMac.substring(mMac.length() - 2))[0] ^ 0x55).toUpperCase();
        }

        @Override
        public void onScanFail() {

        }

        @Override
        public void onScanStart() {

        }

        // Connects whenever the manager reports the scan stopped, without checking that the device
        // was found, unless an unbind is in progress; uses the derived address when the 5610 flag
        // is set, else the stored MAC.
        @Override
        public void onScanStop() {
            if (device != null && !AppConfig.getInstance().isPerformUnbind()) {
                connectTimes++;
                MBleManager.getInstance().connect(is5610TypeAndDFU ? getNewAddress() : device.getmMac());
            }
        }
    };

    /**
     * Set from scan records and cleared by the OTA_5610_SUCCESS event.
     */
    private boolean is5610TypeAndDFU;
    /**
     * Once set by OTA_5610_SUCCESS nothing here clears it, so every later disconnect reconnects
     * after 2000 ms.
     */
    private boolean isOta5610Success;

    /**
     * Hands the status to statusChange, then stores it in isNeedSync. While connected it sends the
     * real-time step command for that status after 500 ms unless the OTA screen is open; otherwise
     * it queues a reconnect in 1500 ms.
     */
    @Override
    public void onStatusChange(boolean status) {
        LogUtils.e("app main status change == " + status);
        statusChange(status);
        isNeedSync = status;
        if (MBleManager.getInstance().isConnect()) {
            mHandler.postDelayed(() -> {
                if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
                    byte[] bytes = SportIssuedUtil.realTimeStep(status);
                    NotifyWriteUtils.getInstance().write(bytes);
                }
            }, 500);
        } else {
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 1500);
        }
    }

    /**
     * Hook for subclasses, called before isNeedSync is updated; does nothing by default.
     */
    protected void statusChange(boolean status) {
    }


    /**
     * Resets the retry counter and reads the OTA service/notify pair. When that read returns true
     * and the OTA screen is not open, a record marked bound is saved if none is stored, so later
     * reconnects accept it, and the OTA screen is opened.
     */
    @Override
    public void onConnectSuccess() {
        connectTimes = 0;
        boolean newVersionOTA = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
        if (ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
            return;
        }
        // Local variable shadows the field, which keeps the value reConnectDevice last read.
        DeviceBean device = SharePreferenceDevice.readShareDevice(this);
        if (newVersionOTA) {
            if (device == null) {
                DeviceBean bean = new DeviceBean(MBleManager.getInstance().getDeviceAddress(), MBleManager.getInstance().getDeviceName(), false);
                bean.setBandle(true);
                SharePreferenceDevice.saveShareDevice(this, bean);
            }
            showActivity(DeviceOtaActivity.class, 1);
        }
    }

    /**
     * Clears pending write state and queues a reconnect: 2000 ms after a successful 5610 OTA, else
     * 60*1000/6 = 10000 ms.
     */
    @Override
    public void onDisConnected(String address) {
        LogUtils.e("onDisConnected --------- onDisConnected");
        NotifyWriteUtils.getInstance().restAll();
        mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, isOta5610Success ? 2000 : (60 * 1000 / 6));
    }

    /**
     * Uses the field last read by reConnectDevice; while it is still null or unbound, or the scan
     * screen is open, no retry is queued.
     */
    @Override
    public void onConnectFail(String address) {
        if (device != null && device.isBandle() && !ActivityCollectorUtils.isActivityExist(BleScanActivity.class)) {
            // 延时去启动
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 3 * 1000);
        }
    }

    /**
     * Releases what init set up; removeCallbacksAndMessages(null) drops every pending message and
     * runnable so none runs after destruction.
     */
    @Override
    protected void onDestroy() {
        LogUtils.e("onDestroy:scanLeDevice(false)");
        MBleManager.getInstance().disconnect();
        MBleManager.getInstance().removeConnectStateListener(this);
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(myReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Bluetooth on/off changes the flag, while time ticks and screen on/off serve as periodic
     * reconnect triggers. From Android O the registration passes RECEIVER_EXPORTED.
     */
    private void initReceiver() {
        IntentFilter myFilter = new IntentFilter();
        // 监听蓝牙状态变化
        myFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        myFilter.addAction(Intent.ACTION_TIME_TICK); //监听每隔一段时间后收到的广播
        myFilter.addAction(Intent.ACTION_SCREEN_ON); //监听用户操作手机亮屏的时间
        myFilter.addAction(Intent.ACTION_SCREEN_OFF); //监听手机黑屏的时间

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(myReceiver, myFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(myReceiver, myFilter);
        }
    }

    private final BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                case Intent.ACTION_SCREEN_ON:
                case Intent.ACTION_SCREEN_OFF:
                    // A minute tick or screen change queues a check 1000 ms later; the handler's
                    // guards drop it when no reconnect is needed.
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 1000);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // ERROR is the default when the extra is missing and matches neither case
                    // below, so such broadcasts do nothing.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            // With the flag cleared the handler ignores reconnect messages until
                            // Bluetooth is back on.
                            isBtOpen = false;
                            MBleManager.getInstance().disconnect();
                            break;
                        case BluetoothAdapter.STATE_ON:
                            isBtOpen = true;
                            // A scan starts 1500 ms after the adapter turns on, and a guarded
                            // reconnect is also queued for 5000 ms.
                            if (locAndScanPermission() && !ActivityCollectorUtils.isActivityExist(BleScanActivity.class)) {
                                mHandler.postDelayed(() -> {
                                    MBleManager.getInstance().startScan(scanListener);
                                }, 1500);
                            }
                            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5000);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Handles string events from EventBus; unknown strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void otaStatusChange(String type) {
        if (TextUtils.equals("OTA_5610_SUCCESS", type)) {
            isOta5610Success = true;
            // A finished 5610 OTA clears the flag so the next connect uses the stored MAC.
            is5610TypeAndDFU = false;
        } else if (TextUtils.equals("OTA_INFO_READY", type)) {
            Long updateTime = (Long) SpUtils.getData("KEY_LAST_REQUEST_GET_UPDATE", 0L);
            // Allows one firmware check per hour (60*60*1000 = 3,600,000 ms); the timestamp is
            // saved even when the open OTA screen then blocks the request.
            if ((System.currentTimeMillis() - updateTime) < 60 * 60 * 1000) {
                LogUtils.d("OTA_INFO_READY return");
                return;
            }
            SpUtils.saveData("KEY_LAST_REQUEST_GET_UPDATE", System.currentTimeMillis());
            if (!ActivityCollectorUtils.isActivityExist(DeviceOtaActivity.class)) {
                RequestUtils.getFirmwareConfig(AppConfig.getInstance().getOtaUniqueCode());
            }
        } else if (TextUtils.equals("OTA_HAS_NEW_VERSION", type)) {
            showOtaDlg();
        } else if (TextUtils.equals("CONNECT_QUERY_OTA", type)) {
            // Removing first leaves no delayed duplicate before the query is sent now.
            mHandler.removeMessages(CONNECT_QUERY_OTA);
            mHandler.sendEmptyMessage(CONNECT_QUERY_OTA);
        }
    }

    /**
     * Shows the update prompt only while connected and when none is showing. It attaches to the
     * top activity, or to this one when the top is the scan screen or is no longer listed as
     * existing.
     */
    private void showOtaDlg() {
        if (!MBleManager.getInstance().isConnect()) {
            return;
        }
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            return;
        }
        Activity context;
        if (ActivityCollectorUtils.getLastActivity() instanceof BleScanActivity) {
            context = this;
        } else {
            context = ActivityCollectorUtils.getLastActivity();
        }
        if (!ActivityCollectorUtils.isActivityExist(context.getClass())) {
            LogUtils.e("isActivityExist: " + context.getClass());
            context = this;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(getString(R.string.setting_check_updates));
        builder.setMessage(R.string.update_new_text);
        // The cancel button appears only when show_tips is 1; otherwise the update button is the
        // only way out.
        if (AppConfig.getInstance().getShow_tips() == 1) {
            builder.setNegativeButton(R.string.cancenl, null);
        }
        builder.setPositiveButton(getString(R.string.update_text), (dialogInterface, i) -> {
            // When not ready the dialog is dismissed and rebuilt, so it comes back while
            // connected; once disconnected, showOtaDlg returns early and it stays closed.
            if (isConnect() && isSync()) {
                showActivity(DeviceOtaActivity.class);
            } else {
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.SYNCHRONOUS) {
                    ToastTool.showNormalLong(this, R.string.wait_sync_finish_text);
                }
                mNoticeDialog.dismiss();
                showOtaDlg();
            }

        });
        mNoticeDialog = builder.create();
        // An exception from show() is printed and not rethrown, and the cancel flags below are
        // still set.
        try {
            mNoticeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mNoticeDialog.setCanceledOnTouchOutside(false);
        mNoticeDialog.setCancelable(false);
    }
}
