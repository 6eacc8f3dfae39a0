/*
 * Screen for the band's basic settings. The vibration checkbox starts from the cached
 * BleDataUtils.isVibration, and the title's confirm button writes the checked state to the device.
 * The cache is updated only when the device reports success for that setting through the
 * BleInfoCallback. The callback is registered in init and removed in onDestroy. The other rows
 * only open sub-pages, with PowerLowerActivity told which switch to edit by the number it is
 * given.
 */
package com.calvarel.ylsh.function.device;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;

public class BasicSettingActivity extends BaseActivity implements BleInfoCallback {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cb_vibration)
    CheckBox cb_vibration;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_basic_setting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.tv_basic_setting);
        tb_title.setRightBtnText(R.string.text_confirm);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View view) {
                confirm();
            }
        });
        // Runs before registering for BLE callbacks, so the box shows the last value the device
        // confirmed, not one typed in earlier.
        initShow();

        // Paired with removeCallBack in onDestroy; only callSettingSuccess acts on what arrives
        // here.
        BleDataUtils.addCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleDataUtils.removeCallBack(this);
    }

    private void confirm() {
        // Without a connection nothing is written and no success or failure toast follows.
        if (!isConnect()) {
            return;
        }
        // Only the command is sent here; BleDataUtils.isVibration stays as it was until
        // callSettingSuccess reports the result.
        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingDeviceBasis(cb_vibration.isChecked()));
    }

    /**
     * 初始化页面相关数据
     */
    private void initShow() {
        cb_vibration.setChecked(BleDataUtils.isVibration);
    }

    /**
     * PowerLowerActivity is opened with 1, 2 or 3 to pick the raise-to-wake, sleep-monitoring or
     * do-not-disturb switch; heart-rate detection has its own page.
     */
    @OnClick({R.id.rl_hand_bright_switch, R.id.rl_sleep_monitoring_switch, R.id.rl_heart_rate_switch, R.id.rl_disturb_mode})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_hand_bright_switch://抬腕亮屏
                showActivity(PowerLowerActivity.class, 1);
                break;
            case R.id.rl_heart_rate_switch://自动心率检测
                showActivity(HeartRateTestActivity.class);
                break;
            case R.id.rl_sleep_monitoring_switch://睡眠监测开关
                showActivity(PowerLowerActivity.class, 2);
                break;
            case R.id.rl_disturb_mode://勿扰模式开关
                showActivity(PowerLowerActivity.class, 3);
                break;
        }
    }

    @Override
    public void callSettingSuccess(SettingSuccess successType, boolean success) {
        // The result can arrive off the main thread, so reading the checkbox and showing toasts
        // are moved onto the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results for other setting types are ignored on this page.
                if (successType == SettingSuccess.SUCCESS_KEY_SETTING_DEVICE_BASIS) {
                    if (success) {
                        // The checkbox is read when the result arrives, so if the user toggles it
                        // after confirming, the cache takes the current state of the box.
                        BleDataUtils.isVibration = cb_vibration.isChecked();
                        ToastTool.showNormalShort(BasicSettingActivity.this, R.string.setting_success_text);
                    } else {
                        ToastTool.showNormalShort(BasicSettingActivity.this, R.string.setting_fail_text);
                    }
                }
            }
        });
    }

    /**
     * The remaining interface callbacks are left empty because this page has no use for them.
     */
    @Override
    public void callUserUpdate() {

    }

    @Override
    public void callDeviceContro(DeviceContro control) {

    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> alarmClockBeans) {

    }

    @Override
    public void callSettingUpdate() {

    }
}
