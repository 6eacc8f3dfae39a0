package com.calvarel.ylsh.function.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.DrinkWaterBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.ble.utils.ReportUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Drink-water reminder of the watch: on/off, lunch-break quiet time, the interval (15-minute
 * steps), the hours it runs between and the weekdays. Edits are kept in a copy of
 * BleDataUtils.waterBean and written on confirm; the shared bean and the replay copy
 * ("key_drink_water_remind", sent again after each handshake) change only when the watch accepts.
 */
public class DrinkWaterSettingActivity extends BaseActivity implements BleInfoCallback, BleStateListener {

    private static final int SELECT_INTERVAL_CODE = 1001;
    private static final int SELECT_START_TIME_CODE = 1002;
    private static final int SELECT_END_TIME_CODE = 1003;
    private static final int REQUEST_REPEAT_CODE = 1004;
    /**
     * The dialog gives up when the watch does not answer in this time.
     */
    private static final long ACK_TIMEOUT = 5000;

    private CheckBox switchCb;
    private CheckBox lunchBreakCb;
    private View settingLl;
    private TextView intervalTv;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView repeatTv;

    private DrinkWaterBean waterBean;
    private final List<String> intervalList = new ArrayList<>();
    private final List<String> hourList = new ArrayList<>();

    private final Runnable ackTimeoutRun = () -> {
        if (dialog.isShowing()) {
            dialog.cancel();
            ToastTool.showNormalShort(this, R.string.setting_fail_text);
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int index = (int) msg.obj;
            switch (msg.what) {
                case SELECT_INTERVAL_CODE:
                    waterBean.setTime((index + 1) * 15);
                    break;
                case SELECT_START_TIME_CODE:
                    if (index == waterBean.getEndTime()) {
                        ToastTool.showNormalLong(DrinkWaterSettingActivity.this, R.string.same_start_end_time);
                        return;
                    }
                    waterBean.setStartTime(index);
                    break;
                case SELECT_END_TIME_CODE:
                    if (index == waterBean.getStartTime()) {
                        ToastTool.showNormalLong(DrinkWaterSettingActivity.this, R.string.same_start_end_time);
                        return;
                    }
                    waterBean.setEndTime(index);
                    break;
                default:
                    return;
            }
            initShow();
        }
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_remind_setting;
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        TitleBar titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.remind_switch_cb);
        lunchBreakCb = findViewById(R.id.remind_lunch_break_cb);
        settingLl = findViewById(R.id.remind_setting_ll);
        intervalTv = findViewById(R.id.remind_interval_tv);
        startTimeTv = findViewById(R.id.remind_start_time_tv);
        endTimeTv = findViewById(R.id.remind_end_time_tv);
        repeatTv = findViewById(R.id.remind_repeat_tv);

        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        int textColor = ContextCompat.getColor(this, light ? 2131099910 : 2131099911);
        titleBar.setTitle(R.string.text_drink_water_remind, textColor);
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setRightBtnText(R.string.text_confirm, textColor);
        titleBar.setRightBtnCallback(v -> confirm());

        for (int i = 1; i <= 16; i++) {
            intervalList.add(getString(R.string.text_minutes, i * 15));
        }
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format(Locale.ENGLISH, "%02d:00", i));
        }

        waterBean = copy(BleDataUtils.waterBean);
        switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            waterBean.setSwitchCtr(isChecked ? 1 : 0);
            settingLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        lunchBreakCb.setOnCheckedChangeListener((buttonView, isChecked) -> waterBean.setLunchBreak(isChecked ? 1 : 0));
        findViewById(R.id.remind_interval_ll).setOnClickListener(v ->
                ChooserUtils.showSingleDialog(this, getString(R.string.text_remind_interval), SELECT_INTERVAL_CODE, handler,
                        intervalText(waterBean.getTime()), intervalList));
        findViewById(R.id.remind_start_time_ll).setOnClickListener(v ->
                ChooserUtils.showSingleDialog(this, getString(R.string.text_start_time), SELECT_START_TIME_CODE, handler,
                        hourList.get(waterBean.getStartTime() % 24), hourList));
        findViewById(R.id.remind_end_time_ll).setOnClickListener(v ->
                ChooserUtils.showSingleDialog(this, getString(R.string.text_end_time), SELECT_END_TIME_CODE, handler,
                        hourList.get(waterBean.getEndTime() % 24), hourList));
        findViewById(R.id.remind_repeat_ll).setOnClickListener(v ->
                showActivityForResult(BasicRepetitionPeriodActivity.class, REQUEST_REPEAT_CODE, waterBean.getRepeat()));

        BleDataUtils.addCallBack(this);
        MBleManager.getInstance().addConnectStateListener(this);
        initShow();
    }

    private static DrinkWaterBean copy(DrinkWaterBean bean) {
        return new DrinkWaterBean(bean.getLunchBreak(), bean.getSwitchCtr(), bean.getTime(), bean.getStartTime(),
                bean.getEndTime(), bean.getRepeat());
    }

    private String intervalText(int minutes) {
        return getString(R.string.text_minutes, minutes);
    }

    private void initShow() {
        switchCb.setChecked(waterBean.getSwitchCtr() == 1);
        settingLl.setVisibility(waterBean.getSwitchCtr() == 1 ? View.VISIBLE : View.GONE);
        lunchBreakCb.setChecked(waterBean.getLunchBreak() == 1);
        intervalTv.setText(intervalText(waterBean.getTime()));
        startTimeTv.setText(hourList.get(waterBean.getStartTime() % 24));
        endTimeTv.setText(hourList.get(waterBean.getEndTime() % 24));
        repeatTv.setText(ReportUtils.getReport(this, waterBean.getRepeat()));
    }

    private void confirm() {
        if (!isConnect() || !isSync()) {
            return;
        }
        dialog.show("");
        handler.removeCallbacks(ackTimeoutRun);
        handler.postDelayed(ackTimeoutRun, ACK_TIMEOUT);
        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.settingDrinkWater(waterBean));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPEAT_CODE && resultCode == BasicRepetitionPeriodActivity.RESULT_REPETITION && data != null) {
            waterBean.setRepeat(data.getIntExtra("report", waterBean.getRepeat()));
            initShow();
        }
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        if (settingSuccess == null || settingSuccess.getKey() != SettingIssuedUtils.KEY_SETTING_DRINK_WATER) {
            return;
        }
        runOnUiThread(() -> {
            if (!dialog.isShowing()) {
                return;
            }
            handler.removeCallbacks(ackTimeoutRun);
            dialog.cancel();
            if (isSuccess) {
                SpUtils.saveData("key_drink_water_remind", HexUtil.encodeHexStr(SettingIssuedUtils.settingDrinkWater(waterBean)));
                BleDataUtils.waterBean = copy(waterBean);
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                finish();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        });
    }

    @Override
    public void callUserUpdate() {
    }

    @Override
    public void callSettingUpdate() {
    }

    @Override
    public void callDeviceContro(DeviceContro deviceContro) {
    }

    @Override
    public void callAlarmclock(List<AlarmClockBean> list) {
    }

    @Override
    public void onStartConnect() {
    }

    @Override
    public void onConnectFail(String message) {
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onNotifySuccess(String mac) {
    }

    @Override
    public void onNotifyFail(String message) {
    }

    @Override
    public void onDisConnected(String message) {
        // No answer comes once the link is down.
        runOnUiThread(() -> {
            handler.removeCallbacks(ackTimeoutRun);
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        MBleManager.getInstance().removeConnectStateListener(this);
        BleDataUtils.removeCallBack(this);
        super.onDestroy();
    }
}
