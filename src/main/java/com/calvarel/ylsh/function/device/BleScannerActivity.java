/*
 * Scans for bands, lists only the devices that pass a brand filter, and connects to the one the
 * user taps while a blocking loading dialog is shown. While the page is open,
 * BleConstants.isOpenReconnectScanner is off; onDestroy turns it back on and broadcasts a state
 * change. The first scan starts 500 ms after init, and each scan needs Bluetooth on, location on
 * and the shared scan counter not above 3. The page closes when the bind-success broadcast
 * arrives. Connection failure or disconnect dismiss the dialog, and an empty scan or a connection
 * failure can offer a report form with an optional email.
 */
package com.calvarel.ylsh.function.device;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brirolor.blelib.BleManager;
import com.brirolor.blelib.callback.BleScanCallback;
import com.brirolor.blelib.data.BleDevice;
import com.brirolor.blelib.exception.BleException;
import com.brirolor.blelib.exception.ConnectException;
import com.brirolor.blelib.listener.BleStateListener;
import com.brirolor.blelib.util.BleUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.adapter.BaseRecylerAdapter;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.databaseMoudle.util.DateUtils;
import com.calvarel.ylsh.network.request.RequestUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SpaceItemDecoration;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description 扫描列表页面
 */
public class BleScannerActivity extends BaseActivity implements BleStateListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.rlc_blue_device)
    RecyclerView rv_list;

    /**
     * Request code that matches the enable-Bluetooth prompt's result in onActivityResult.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    /**
     * Created with the activity, so the delayed first scan runs on the main thread.
     */
    private Handler handler = new Handler();
    private BleScannerAdapter mAdapter;
    // 扫描到的蓝牙设备
    private Set<String> bleSet = new HashSet<>();
    //搜到所有设备
    private List<BluetoothDevice> mOtherDeviceList = new CopyOnWriteArrayList<>();
    /**
     * Not cancelable; shown on item tap, dismissed on connection failure, on disconnect and in
     * onDestroy.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Keeps "UNKNOWN" unless a tapped device had a non-empty name; it is sent with
     * connection-failure reports.
     */
    private String deviceName = "UNKNOWN";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_blue_device;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.device_list_text);
        tb_title.setTitleBg(R.color.home_title_bg_color1);
        // Must come before refreshData, which calls mAdapter.clear() and would fail while mAdapter
        // is still null.
        initRecycler();

        //关闭蓝牙重连扫描
        BleConstants.isOpenReconnectScanner = false;

        refreshData();

        // The first scan is delayed by 500 ms and goes through the same checks as a manual scan.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanBle();
            }
        }, 500);
        // A scan may already be running when the page opens, so the button label reflects the
        // current state.
        if(BleManager.getInstance().isScanning())
            tb_title.setRightBtnText(R.string.scanning_text);
        else
            tb_title.setRightBtnText(R.string.start_scan_text);
        // The title button toggles: it stops a running scan or starts a new one.
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                if (BleManager.getInstance().isScanning()) {
                    BleManager.getInstance().stopScan();
                } else {
                    scanBle();
                }
            }
        });

        // Makes this page receive connect, fail and disconnect events; removed again in onDestroy.
        BleManager.getInstance().getBleBluetooth().addConnectGattCallback(this);
        // Any broadcast with this action closes the page through mBandleReceiver.
        IntentFilter filter = new IntentFilter("com.calvarel.ylsh.bandle_success");
        registerReceiver(mBandleReceiver, filter);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(getString(R.string.connectting_text))
                .create();
        mTipDialog.setCancelable(false);
    }


    /**
     * 开始蓝牙扫描
     */
    private void scanBle() {
        // With Bluetooth off, the system prompt is shown and no scan starts; onActivityResult
        // retries after the user answers.
        if (!BleUtils.isBlueEnable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else {
            //需要打开定位
            if (Utils.isLocationOn(this)) {
                // The counter is a static on BleScanActivity and is not reset by this page. Once
                // it is above 3, each further scan is refused with a toast.
                if(BleScanActivity.BLE_SCAN_TIMES > 3){
                    ToastTool.showNormalLong(this, getString(R.string.scan_too_frequently));
                    return;
                }
                BleScanActivity.BLE_SCAN_TIMES++;
                // Each scan starts from an empty list, so the results and the device count reflect
                // only this scan.
                refreshData();
                BleManager.getInstance().scan(bleScanCallback);
            } else {
                // No scan is started and none is retried automatically after returning from
                // settings.
                showOpenLocation();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            LogUtils.e("enableBt resultCode == " + resultCode);
            // Any result other than 0 retries scanBle, which prompts again if Bluetooth is still
            // off.
            if (resultCode != 0) { //ok==-1  cancel== 0
                scanBle();
            }
        }

    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        // The three collections are cleared together so the address set used for de-duplication
        // matches what the adapter shows.
        bleSet.clear();
        mOtherDeviceList.clear();
        mAdapter.clear();
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);//创建布局
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(this, R.drawable.divider_shape_one);
        rv_list.addItemDecoration(itemDecoration);
        rv_list.setLayoutManager(mLinearLayoutManager);
        mAdapter = new BleScannerAdapter(this);
        rv_list.setAdapter(mAdapter);
        // A tap shows the loading dialog, stops scanning, remembers the name and connects by
        // address, with this page as the state listener.
        mAdapter.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                mTipDialog.show();
                // Scanning is stopped before connecting.
                if (BleManager.getInstance().isScanning()) {
                    BleManager.getInstance().stopScan();
                }
                BluetoothDevice device = (BluetoothDevice) item;
                // An empty name keeps the previous deviceName, but the raw name is still saved on
                // the next line.
                if(!TextUtils.isEmpty(device.getName())) {
                    deviceName = device.getName();
                }
                SpUtils.saveData("key_device_name", device.getName());
                BleManager.getInstance().connect(device.getAddress(), BleScannerActivity.this);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning is stopped whenever the page leaves the foreground.
        if (BleManager.getInstance().isScanning()) {
            BleManager.getInstance().stopScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the activity.
        mTipDialog.dismiss();
        BleManager.getInstance().getBleBluetooth().removeConnectGattCallback(this);
        unregisterReceiver(mBandleReceiver);
        // The broadcast is sent before the reconnect flag is set back to true on the next line.
        sendBroadcast(new Intent("com.selviro.ble.RECONNECT_SCANNER_STATE_CHANGLE"));
        //开启蓝牙重连扫描
        BleConstants.isOpenReconnectScanner = true;
    }

    /**
     * 跳转定位设置
     */
    private void showOpenLocation() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable is applied after show, so back presses and outside taps do not close the
        // dialog; only its buttons do.
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.hint_text);
        builder.setMessage(R.string.open_location);
        builder.setNegativeButton(R.string.cancenl, null);
        builder.setPositiveButton(R.string.go_set, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        AlertDialog builderLocation = builder.create();
        builderLocation.show();
        builderLocation.setCancelable(false);
    }

    /**
     * Created as a field initializer, before init runs; its label updates touch tb_title, which is
     * bound by then.
     */
    private BleScanCallback bleScanCallback = new BleScanCallback() {
        @Override
        public void onScanStarted(boolean success) {
            // The label changes when the scan actually starts, not when it is requested.
            tb_title.setRightBtnText(R.string.scanning_text);
        }

        @Override
        public void onLeScan(BleDevice bleDevice) {
            String name = bleDevice.getDevice().getName();
            String address = bleDevice.getDevice().getAddress();
            // Every device seen is recorded, named or not, without duplicates; this total is what
            // the no-device report sends.
            if (!mOtherDeviceList.contains(bleDevice.getDevice())) {
                mOtherDeviceList.add(bleDevice.getDevice());
            }
            // Devices without a name are counted but never listed.
            if (name == null) {
                return;
            }
            //按广播数据或设备名前缀筛选本品牌设备
            if ((Utils.toHexString(bleDevice.getScanRecord()).contains(address + ":12:34") || name.startsWith("B0")
                    || name.startsWith("H2") || name.startsWith("HY"))
                    && !bleSet.contains(address)) {
                // The device passed the brand filter. Because bleSet is keyed by address, repeated
                // callbacks for the same device add it to the list only once.
                bleSet.add(address);
                mAdapter.addItem(bleDevice.getDevice());
            }
        }

        @Override
        public void onScanning(BleDevice result) {
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {
            // Label reset for the next manual scan.
            tb_title.setRightBtnText(R.string.start_scan_text);
            // This reads the same key as onConnectFail, which stores a date string there, and
            // compares it with today's date.
            if (bleSet.size() == 0 && !DateUtils.yyyyMMddSmp.format(new Date()).equals(SpUtils.getData("key_upload_no_device", ""))) {
                // Shown only when no device passed the filter. This path never stores the date
                // key, so it is skipped only on a day when a connection-failure report was already
                // sent.
                View contentView = getLayoutInflater().inflate(R.layout.dialog_msg_edit, null);
                TextView tv = contentView.findViewById(R.id.dialog_msg_tv);
                tv.setText(R.string.ble_scan_no_device_msg);
                EditText editText = contentView.findViewById(R.id.dialog_email_et);

                // The positive button is given a null listener here and replaced once the dialog
                // is shown, so an invalid email does not close the dialog automatically.
                AlertDialog dialog = new AlertDialog.Builder(BleScannerActivity.this)
                        .setView(contentView)
                        .setNegativeButton(R.string.cancenl, null)
                        .setPositiveButton(R.string.text_confirm, null)
                        .create();
                dialog.setOnShowListener(dialogInterface -> {
                    Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnPositive.setOnClickListener(view12 -> {
                        String email = editText.getText().toString();
                        // An empty email is accepted; any text that is entered must pass
                        // StringUtils.isEmail.
                        if(!TextUtils.isEmpty(email) && !StringUtils.isEmail(editText.getText().toString())) {
                            ToastTool.showNormalShort(BleScannerActivity.this, R.string.input_vaild_email_text);
                            return;
                        }
                        //上传未扫描到设备
                        RequestUtils.postScanNoDevice(mOtherDeviceList.size(), email);
                        dialog.dismiss();
                    });
                    btnNegative.setOnClickListener(view1 -> dialog.dismiss());
                });
                dialog.show();
            }
        }
    };

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(BleException exception) {
        // Only a ConnectException can open the report form; every failure still gets the toast
        // below.
        if(exception instanceof ConnectException) {
            ConnectException connectException = (ConnectException) exception;
            String uploadData = (String) SpUtils.getData("key_upload_no_device", "");

            // The form appears at most until a report is sent that day. Cancelling stores nothing,
            // so the next failure asks again.
            if(TextUtils.isEmpty(uploadData) || !uploadData.equals(DateUtils.yyyyMMddSmp.format(new Date()))) {
                View contentView = getLayoutInflater().inflate(R.layout.dialog_msg_edit, null);
                TextView tv = contentView.findViewById(R.id.dialog_msg_tv);
                tv.setText(R.string.ble_connect_error_msg);
                EditText editText = contentView.findViewById(R.id.dialog_email_et);

                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setView(contentView)
                        .setNegativeButton(R.string.cancenl, null)
                        .setPositiveButton(R.string.text_confirm, null)
                        .create();
                dialog.setOnShowListener(dialogInterface -> {
                    Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnPositive.setOnClickListener(view12 -> {
                        String email = editText.getText().toString();
                        if(!TextUtils.isEmpty(email) && !StringUtils.isEmail(editText.getText().toString())) {
                            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
                            return;
                        }
                        // Today's date is stored before upload; it hides this form and the
                        // no-device form for the rest of the day.
                        SpUtils.saveData("key_upload_no_device", DateUtils.yyyyMMddSmp.format(new Date()));
                        //上传连接失败日志
                        RequestUtils.postErrorLog(connectException.getGattStatus(), "连接失败", deviceName, email);
                        dialog.dismiss();
                    });
                    btnNegative.setOnClickListener(view1 -> dialog.dismiss());
                });
                dialog.show();
            }
        }

        // Runs on the UI thread regardless of exception type, so the loading dialog is always
        // cleared on failure.
        runOnUiThread(() -> {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(BleScannerActivity.this, getString(R.string.connect_fail_text));
        });

    }

    /**
     * Ignores the intent's contents; receiving the registered action is enough to close the page.
     */
    private BroadcastReceiver mBandleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Left empty; within this page, only mBandleReceiver closes the screen after a connection.
     */
    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onNotifyFail(BleException exception) {

    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onDisConnected() {
        // A disconnect is handled the same way as a failed connection: the dialog closes and the
        // failure toast is shown.
        runOnUiThread(() -> {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(BleScannerActivity.this, getString(R.string.connect_fail_text));
        });
    }
}
