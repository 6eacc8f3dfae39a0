package com.calvarel.ylsh.function.device;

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
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.HeartAutoTestBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.ChooserUtils;
import com.calvarel.ylsh.utils.TimeSelectBean;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's automatic heart-rate test: switch, measuring during sleep, the daily time window and
 * the cycle in minutes. Edits go into a copy of BleDataUtils.autoBean and are sent on confirm; the
 * shared bean and the replay copy ("key_heart_auto") change only when the watch accepts.
 */
public class HeartRateTestActivity extends BaseActivity implements BleInfoCallback {

    private static final int SELECT_START_TIME_CODE = 1003;
    private static final int SELECT_END_TIME_CODE = 1004;
    private static final int SELECT_CYCLE_CODE = 1005;
    private static final long ACK_TIMEOUT = 5000;

    private CheckBox switchCb;
    private CheckBox sleepCb;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView cycleTv;

    private final List<String> cycleList = new ArrayList<>();
    private final HeartAutoTestBean autoBean = new HeartAutoTestBean();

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
            switch (msg.what) {
                case SELECT_START_TIME_CODE: {
                    TimeSelectBean time = (TimeSelectBean) msg.obj;
                    // The window never has zero length: a start equal to the end moves one minute
                    // later.
                    if (time.getHour() == autoBean.getEndHour() && time.getMinutes() == autoBean.getEndMinute()) {
                        ToastTool.showNormalLong(HeartRateTestActivity.this, getString(R.string.same_start_end_time));
                        if (time.getMinutes() == 59) {
                            autoBean.setStartHour(time.getHour() + 1 == 24 ? 0 : time.getHour() + 1);
                            autoBean.setStartMinute(0);
                        } else {
                            autoBean.setStartHour(time.getHour());
                            autoBean.setStartMinute(time.getMinutes() + 1);
                        }
                    } else {
                        autoBean.setStartHour(time.getHour());
                        autoBean.setStartMinute(time.getMinutes());
                    }
                    break;
                }
                case SELECT_END_TIME_CODE: {
                    TimeSelectBean time = (TimeSelectBean) msg.obj;
                    if (time.getHour() == autoBean.getStartHour() && time.getMinutes() == autoBean.getStartMinute()) {
                        ToastTool.showNormalLong(HeartRateTestActivity.this, getString(R.string.same_start_end_time));
                        if (time.getMinutes() == 0) {
                            autoBean.setEndHour(time.getHour() - 1 == -1 ? 23 : time.getHour() - 1);
                            autoBean.setEndMinute(59);
                        } else {
                            autoBean.setEndHour(time.getHour());
                            autoBean.setEndMinute(time.getMinutes() - 1);
                        }
                    } else {
                        autoBean.setEndHour(time.getHour());
                        autoBean.setEndMinute(time.getMinutes());
                    }
                    break;
                }
                case SELECT_CYCLE_CODE:
                    autoBean.setCycle(Integer.parseInt(cycleList.get((int) msg.obj)));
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
        return R.layout.activity_heart_rate_test;
    }

    @Override
    protected void init() {
        boolean light = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT;
        if (light) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        TitleBar titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.heart_rate_test_cb);
        sleepCb = findViewById(R.id.heart_rate_test_sleep_cb);
        startTimeTv = findViewById(R.id.heart_rate_test_start_time_tv);
        endTimeTv = findViewById(R.id.heart_rate_test_end_time_tv);
        cycleTv = findViewById(R.id.heart_rate_test_cyc_tv);

        int textColor = ContextCompat.getColor(this, light ? 2131099910 : 2131099911);
        titleBar.setTitle(R.string.text_heart_rate_auto_test, textColor);
        titleBar.setLeftImage(light ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(light ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setRightBtnText(R.string.text_confirm, textColor);
        titleBar.setRightCallback(v -> {
            if (isConnect() && isSync()) {
                dialog.show("");
                handler.removeCallbacks(ackTimeoutRun);
                handler.postDelayed(ackTimeoutRun, ACK_TIMEOUT);
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setHeartAuto(autoBean));
            }
        });

        cycleList.add("5");
        cycleList.add("10");
        cycleList.add("15");
        cycleList.add("30");
        cycleList.add("60");

        HeartAutoTestBean current = BleDataUtils.autoBean;
        autoBean.setPowerSwitch(current.getPowerSwitch());
        autoBean.setHeartSleep(current.getHeartSleep());
        autoBean.setCycle(current.getCycle() <= 0 ? 60 : current.getCycle());
        autoBean.setStartHour(current.getStartHour());
        autoBean.setStartMinute(current.getStartMinute());
        autoBean.setEndHour(current.getEndHour());
        autoBean.setEndMinute(current.getEndMinute());

        switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> autoBean.setPowerSwitch(isChecked ? 1 : 0));
        sleepCb.setOnCheckedChangeListener((buttonView, isChecked) -> autoBean.setHeartSleep(isChecked ? 1 : 0));
        findViewById(R.id.heart_rate_test_start_time_rl).setOnClickListener(v ->
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_START_TIME_CODE, handler,
                        new TimeSelectBean(0, autoBean.getStartHour(), autoBean.getStartMinute()), false));
        findViewById(R.id.heart_rate_test_end_time_rl).setOnClickListener(v ->
                ChooserUtils.showDialog(this, getString(R.string.date_select_text), SELECT_END_TIME_CODE, handler,
                        new TimeSelectBean(0, autoBean.getEndHour(), autoBean.getEndMinute()), false));
        findViewById(R.id.heart_rate_test_cyc_rl).setOnClickListener(v ->
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_CYCLE_CODE, handler,
                        String.valueOf(autoBean.getCycle()), cycleList));
        BleDataUtils.addCallBack(this);
        initShow();
    }

    private void initShow() {
        switchCb.setChecked(autoBean.getPowerSwitch() == 1);
        sleepCb.setChecked(autoBean.getHeartSleep() == 1);
        startTimeTv.setText(DateShowUtils.show24Time(this, autoBean.getStartHour(), autoBean.getStartMinute()));
        endTimeTv.setText(DateShowUtils.show24Time(this, autoBean.getEndHour(), autoBean.getEndMinute()));
        cycleTv.setText(autoBean.getCycle() + getString(R.string.minutes_text));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        BleDataUtils.removeCallBack(this);
        super.onDestroy();
    }

    @Override
    public void callSettingSuccess(SettingSuccess settingSuccess, boolean isSuccess) {
        if (settingSuccess == null || settingSuccess.getKey() != SettingIssuedUtils.KEY_SETTING_SET_HEART_AUTO) {
            return;
        }
        runOnUiThread(() -> {
            if (!dialog.isShowing()) {
                return;
            }
            handler.removeCallbacks(ackTimeoutRun);
            dialog.cancel();
            if (isSuccess) {
                SpUtils.saveData("key_heart_auto", HexUtil.encodeHexStr(SettingIssuedUtils.setHeartAuto(autoBean)));
                BleDataUtils.autoBean = autoBean;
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
}
