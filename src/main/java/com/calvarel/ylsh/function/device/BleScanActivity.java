/*
 * Scans for nearby Bluetooth LE devices, lists those whose name or advertisement matches, and
 * connects to the one the user taps. Once the search view has been laid out, scanBle runs after a
 * short delay. It checks Bluetooth, runtime permission and location before starting a scan, and a
 * handler message stops that scan after 15 seconds. Found devices pass from bleScanListener into
 * bleSet, mDeviceList, the search view and the adapter. A row tap stops the scan, shows a
 * non-cancelable dialog with a looping animation and connects; connection callbacks, a broadcast
 * and an EventBus string then set connectState and swap the animation, whose end either finishes
 * the activity or closes the dialog.
 */
package com.calvarel.ylsh.function.device;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.welie.blessed.BluetoothPeripheral;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.listener.BleScanListener;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.function.device.adapter.BleSearchResultAdapter;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.MsgBottomDialog;
import com.calvarel.ylsh.view.blesearch.BleSearchView;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * 蓝牙扫描
 */
public class BleScanActivity extends BaseActivity implements PermissionCallback, BleStateListener {

    /** Scans started by BleScannerActivity in this process; it refuses a fifth. */
    public static int BLE_SCAN_TIMES = 0;
    /**
     * Serves as the request code for both the enable-Bluetooth intent and the direct Android 12+
     * permission request in scanBle.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    /**
     * These three values are the only ones connectState takes; onAnimationEnd acts only on the
     * last two.
     */
    private final int CONNECTING = 1003;
    private final int CONNECT_SUCCESS = 1004;
    private final int CONNECT_FAIL = 1005;
    @BindView(R.id.tb_title)
    TitleBar titleBar; //标题栏
    @BindView(R.id.ble_search_scan_view)
    BleSearchView mSearchView; //扫描view
    @BindView(R.id.ble_search_result_list)
    ListView resultList; //扫描结果显示listview
    @BindView(R.id.ble_search_result_tv)
    TextView resultTv;
    @BindView(R.id.ble_search_refresh_rl)
    RelativeLayout refreshRl; //放扫描结果和rescan的relativelayout
    @BindView(R.id.ble_search_refresh_tv)
    TextView researchTv; //重新搜索按钮
    @BindView(R.id.ble_search_progress)
    ProgressBar searchProgress; //显示搜索状态
    /**
     * These two views live in the dialog layout rather than the activity, so init looks them up by
     * hand instead of through binding.
     */
    private TextView connectStateTv; //连接状态文字显示
    private LottieAnimationView connectStateView; //连接状态动图
    private YCPermissionRequester ycPermissionRequester = null; //权限申请者

    private Dialog mTipDialog; //蓝牙连接动画弹框

    /**
     * Keyed by device address so each device is added at most once per scan; scanBle clears it
     * together with mDeviceList before every new scan.
     */
    private Set<String> bleSet = new HashSet<>(); //添加扫描到的设备，以便于过滤
    private List<BluetoothPeripheral> mDeviceList = new ArrayList<>(); //添加扫描到的设备，以便于处理
    private BleSearchResultAdapter resultAdapter; //扫描结果adapter
    /**
     * True only until the refresh button is used, so the intro search animation plays on the first
     * scan and not on later ones.
     */
    private boolean isStartAnim = true; //是否展示开始扫描的展示动画
    private int connectState = CONNECTING;
    /**
     * The global layout listener fires on every layout pass; this flag makes its body, including
     * the first scan, run only once.
     */
    private boolean isViewLoaded = false;

    private final BleScanListener bleScanListener = new BleScanListener() {

        @Override
        public void onScanStart() {
            // While a scan runs, the rescan button is hidden and the progress bar is shown;
            // onScanStop reverses both.
            searchProgress.setVisibility(View.VISIBLE);
            researchTv.setVisibility(View.GONE);
        }

        @Override
        public void onDiscoverDevice(BluetoothPeripheral device, ScanResult scanResult) {
            String deviceName = device.getName();
            String deviceAddress = device.getAddress();
            // Unnamed devices are dropped before the advertisement check runs.
            if (TextUtils.isEmpty(deviceName)) return;
            // A device is kept when the hex text of its raw scan record contains its own address
            // followed by either of two fixed byte pairs, or when its name starts with one of
            // three prefixes.
            if ((Utils.toHexString(scanResult.getScanRecord().getBytes()).contains(deviceAddress + ":12:34") ||
                    Utils.toHexString(scanResult.getScanRecord().getBytes()).contains(deviceAddress + ":56:10")) ||
                    deviceName.startsWith("B0") || deviceName.startsWith("H2") || deviceName.startsWith("HY")) {
                // Only a first sighting of an address reaches the list and the view; repeat
                // advertisements from the same device are ignored.
                if (!bleSet.contains(deviceAddress)) {
                    bleSet.add(deviceAddress);
                    mDeviceList.add(device);
                    mSearchView.showDevice(device);
                    resultAdapter.addDevice(device);
                }
            }
        }

        @Override
        public void onScanFail() {

        }

        @Override
        public void onScanStop() {
            // Puts the search view back to its finished state and shows the rescan button again.
            mSearchView.searchComplete();
            mSearchView.stopSearch();
            searchProgress.setVisibility(View.GONE);
            researchTv.setVisibility(View.VISIBLE);
        }
    };

    // 消息捕捉
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Handles two kinds of message: what 1 is the 15-second scan timeout posted by scanBle,
        // and what 2 closes the connect dialog, either 45 seconds after a row tap or at once when
        // a bind is refused.
        public void handleMessage(Message msg) {
            // 时间到，停止扫描
            if (msg.what == 1) {
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }
                // 超时未接受到Notify,取消此次绑定
            } else if (msg.what == 2) {
                if (null != mTipDialog && mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }
        }
    };

    /**
     * Any broadcast that matches the filter registered in init counts as a successful bind; the
     * success animation plays once, and its end dismisses the dialog and finishes the activity.
     */
    private final BroadcastReceiver mBandleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            connectState = CONNECT_SUCCESS;
            connectStateView.setAnimation("ble_connect_success.json");
            // A repeat count of zero lets the animation end, which is what triggers
            // onAnimationEnd.
            connectStateView.setRepeatCount(0);
            connectStateView.playAnimation();
            connectStateTv.setText(R.string.text_device_connect);
        }
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme is chosen here, before the content view exists, because it has to be set
        // before the layout is inflated; the light skin gets one theme resource and every other
        // skin gets the other.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ble_scan;
    }

    @Override
    protected void init() {
        // Registration is needed for onEvent to receive the bind-refusal string; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        titleBar.setTitle(R.string.scan_device_text,
                ContextCompat.getColor(this,
                        SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                                2131099910 : 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                R.mipmap.icon_left_arrow_grey :
                R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ?
                com.brirolor.skin.R.color.color_bg_page :
                com.brirolor.skin.R.color.color_bg_page_dark);
        // Waits for the search view to be measured, then puts both the result text and the refresh
        // block one eighth of its height below their anchors. For example, an 800 px high view
        // gives a 100 px top margin.
        mSearchView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isViewLoaded) return;
            isViewLoaded = true;
            int whereToPutCircle = mSearchView.getBottom() - mSearchView.getTop();
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, whereToPutCircle / 8, 0, 0);
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            resultTv.setLayoutParams(params2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, whereToPutCircle / 8, 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, R.id.ble_search_result_tv);
            refreshRl.setLayoutParams(params);
            // The first scan starts 800 ms after layout, not directly from init.
            mHandler.postDelayed(this::scanBle, 800);
        });

        resultAdapter = new BleSearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);

        resultList.setOnItemClickListener((parent, view, i, l) -> {
            // The tap path stops scanning, switches the dialog to its looping connecting
            // animation, saves the device name, connects, and arms a 45-second message that closes
            // the dialog.
            AppConfig.getInstance().setPerformUnbind(false);
            BluetoothPeripheral deviceInfo = (BluetoothPeripheral) resultAdapter.getItem(i);
            MBleManager.getInstance().stopScan();
            connectState = CONNECTING;
            connectStateView.setAnimation("ble_connecting.json");
            connectStateView.setRepeatCount(ValueAnimator.INFINITE);
            connectStateView.playAnimation();
            connectStateTv.setText(R.string.connectting_text);
            // mTipDialog is created further down in init, but this listener can only run after
            // init returns, so the dialog exists by then.
            mTipDialog.show();
            SpUtils.saveData("key_device_name", deviceInfo.getName());
            LogUtils.e("BleScanActivity getName == " + deviceInfo.getName() + " getAddress == " + deviceInfo.getAddress());
            MBleManager.getInstance().connect(deviceInfo);
            AppConfig.getInstance().setOtaUniqueCode("");
            AppConfig.getInstance().setMaxMtu(29);
            // The old message is removed first so that only the latest tap's 45-second timeout
            // stays pending.
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessageDelayed(2, 45000);
            SpUtils.saveData("key_is_first_bind", true);
            LogUtils.d("Constans.KEY_IS_FIRST_BIND" + true);
        });
        // Registers this activity for onConnectFail, onConnectSuccess and onDisConnected;
        // onDestroy removes it again.
        MBleManager.getInstance().addConnectStateListener(this);

        // The result list, its label and the refresh block appear only when the search view
        // reports that its search has ended.
        mSearchView.setOnSearchEndListener(() -> {
            resultList.setVisibility(View.VISIBLE);
            resultTv.setVisibility(View.VISIBLE);
            refreshRl.setVisibility(View.VISIBLE);
        });
        mSearchView.setOnResearchClickListener(this::scanBle);
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_ble_connect, null);
        connectStateTv = dialogView.findViewById(R.id.ble_connect_state_tv);
        connectStateView = dialogView.findViewById(R.id.ble_connect_animation_view);
        // The connecting animation loops forever and so never ends; an end event only comes from
        // the one-shot success or failure animations. Success closes the dialog and the activity,
        // while failure closes only the dialog so another device can be tried.
        connectStateView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                switch (connectState) {
                    case CONNECT_SUCCESS:
                        mTipDialog.dismiss();
                        finish();
                        break;
                    case CONNECT_FAIL:
                        mTipDialog.dismiss();
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mTipDialog = new Dialog(this);
        mTipDialog.setContentView(dialogView);
        // With cancel turned off, the dialog closes only through the code paths in this class.
        mTipDialog.setCancelable(false);
        Window window = mTipDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog spans the screen width minus 40 dp. For example, 1080 px at a density of 3
        // gives 1080 − 120 = 960 px.
        lp.width = QMUIDisplayHelper.getScreenWidth(this) - QMUIDisplayHelper.dp2px(this, 40);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        IntentFilter filter = new IntentFilter("com.calvarel.ylsh.bandle_success");
        // The broadcast comes from this app, so the receiver is not exported.
        ContextCompat.registerReceiver(this, mBandleReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 扫描蓝牙
     */
    private void scanBle() {
        // The checks run in a fixed order: Bluetooth enabled, then location on, and only then is a
        // scan started. A failed check shows a prompt and returns without scanning.
        boolean bluetoothEnable = MBleManager.getInstance().isBluetoothEnabled();
        if (!bluetoothEnable) {
            // On Android 12 and later without BLUETOOTH_CONNECT, a dialog explains the need first;
            // confirming it requests location, scan and connect permissions in one batch under
            // REQUEST_ENABLE_BT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                MsgBottomDialog.Builder builder = new MsgBottomDialog.Builder(this);
                MsgBottomDialog dialog = builder.setTitle(getString(R.string.dialog_title_permission))
                        .setMsg(getString(R.string.dialog_msg_permission_ble_android12))
                        .setDes(getString(R.string.dialog_des_permission))
                        .setOnCancelClickListener(getString(R.string.text_deny), null)
                        .setOnConfirmClickListener(getString(R.string.text_allow), d -> {
                            List<String> permissionList = new ArrayList<>();
                            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                            permissionList.add(Manifest.permission.BLUETOOTH_SCAN);
                            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT);
                            requestPermissions(permissionList.toArray(new String[permissionList.size()]),
                                    REQUEST_ENABLE_BT);
                        })
                        .build();
                dialog.show();
            } else {
                // The system asks the user to enable Bluetooth, and the answer comes back through
                // onActivityResult.
                Intent enableBt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBt, REQUEST_ENABLE_BT);
            }
        } else {
            if (!Utils.isLocationOn(this)) {
                showOpenLocation();
            } else {
                // Returning here keeps a second concurrent scan from starting and from clearing
                // results that are still arriving.
                if (MBleManager.getInstance().isScanning()) return;
                resultAdapter.clearData();
                if (isStartAnim) {
                    mSearchView.startSearch();
                }
                mDeviceList.clear();
                bleSet.clear();
                // The timeout is queued before the scan starts, so the scan stops after 15 seconds
                // even if it never reports that it has ended.
                mHandler.sendEmptyMessageDelayed(1, 15000);
                MBleManager.getInstance().startScan(bleScanListener);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            LogUtils.e("enableBt resultCode == " + resultCode);
            // Any answer other than cancel calls scanBle again, which repeats every check from the
            // beginning.
            if (resultCode != RESULT_CANCELED) {
                scanBle();
            }
        }
    }

    /**
     * 弹出窗，引导到设置里面开启定位
     */
    private void showOpenLocation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.hint_text);
        builder.setMessage(R.string.open_location);
        builder.setNegativeButton(R.string.cancenl, null);
        builder.setPositiveButton(R.string.go_set, (dialog, which) -> {
            Intent locationIntent = new Intent();
            locationIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(locationIntent);
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Cancel is turned off only after show, so the only ways out are the two buttons.
        dialog.setCancelable(false);
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops the scan and removes its pending timeout so that message cannot
        // fire later; nothing here restarts the scan on return.
        super.onPause();
        mSearchView.stopSearch();
        MBleManager.getInstance().stopScan();
        mHandler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        // The scan is stopped before the superclass teardown runs.
        if (MBleManager.getInstance().isScanning()) {
            MBleManager.getInstance().stopScan();
        }
        super.onDestroy();
        unregisterReceiver(mBandleReceiver);
        MBleManager.getInstance().removeConnectStateListener(this);
        // A null token removes every pending message and posted runnable, including connectRun and
        // the delayed disconnect.
        mHandler.removeCallbacksAndMessages(null);
        mTipDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ble_search_refresh_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.ble_search_refresh_tv) {
            if (MBleManager.getInstance().isScanning()) return;
            // A manual rescan skips the intro search animation.
            isStartAnim = false;
            scanBle();
        }
    }

    /**
     * Builds a request for the camera permission, using the same message for the first prompt and
     * for the repeat prompt shown after a denial.
     */
    private void requestCameraPermission() {
        RequestPermissionInfo requestPermissionInfo = new RequestPermissionInfo();
        requestPermissionInfo.setPermissionArr(new String[]{Manifest.permission.CAMERA});
        // 重新获取权限弹框的标题
        requestPermissionInfo.setPermissionTitle((getResources().getString(R.string.permission_agin_title)));
        requestPermissionInfo.setPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        requestPermissionInfo.setPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionMessage(getString(R.string.take_photo_message));
        requestPermissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        requestPermissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(requestPermissionInfo);
    }

    /**
     * 申请权限
     */
    private void requestPermission(RequestPermissionInfo requestPermissionInfo) {
        if (null == requestPermissionInfo) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        // The requester is created only once, so later calls reuse it with the info from the first
        // request rather than the info passed in.
        if (ycPermissionRequester == null) {
            ycPermissionRequester = new YCPermissionRequester(requestPermissionInfo);
        }
        ycPermissionRequester.requestPermission(this, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The never-ask-again check runs only when a repeat-prompt message has been set.
        RequestPermissionInfo requestPermissionInfo = ycPermissionRequester.getPermissionInfo();
        if (null != requestPermissionInfo && !TextUtils.isEmpty(requestPermissionInfo.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, perms);
        }
    }

    @Override
    public void onGetAllPermission() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions requested directly through requestPermissions() have no requester
        if (ycPermissionRequester != null) {
            ycPermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(String message) {
        connectFail();
    }

    @Override
    public void onConnectSuccess() {
        // Success is not shown right away; after 25 seconds connectRun checks whether the link is
        // still up.
        mHandler.postDelayed(connectRun, 25000);
    }

    @Override
    public void onDisConnected(String message) {
        connectFail();
    }

    private void connectFail() {
        // Cancels a pending 25-second check so it cannot act after a failure.
        mHandler.removeCallbacks(connectRun);
        // The animation and text changes are run on the UI thread.
        runOnUiThread(() -> {
            connectState = CONNECT_FAIL;
            connectStateView.setAnimation("ble_connect_fail.json");
            connectStateView.setRepeatCount(0);
            connectStateView.playAnimation();
            connectStateTv.setText(R.string.connect_fail_text);
        });
    }

    @Override
    public void onNotifySuccess(String message) {

    }

    @Override
    public void onNotifyFail(String message) {

    }

    /**
     * When the link is still up, it reads the characteristic under the OTA service and notify
     * UUIDs. A failed read disconnects, and a successful one closes the dialog without finishing
     * the activity. When the link is already down, it shows the failure animation.
     */
    private final Runnable connectRun = () -> {
        if (MBleManager.getInstance().isConnect()) {
            boolean b = MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610);
            LogUtils.d("onConnectSuccess: " + b);
            if (!b) {
                MBleManager.getInstance().disconnect();
            } else {
                mTipDialog.dismiss();
            }
        } else {
            connectFail();
        }
    };

    /**
     * On the bind-refusal string, the dialog closes at once through message 2, and the device is
     * disconnected one second later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        if ("com.calvarel.ylsh.bind_refuse".equals(msg)) {
            mHandler.removeMessages(2);
            mHandler.sendEmptyMessage(2);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MBleManager.getInstance().disconnect();
                }
            }, 1000);
        }
    }
}
