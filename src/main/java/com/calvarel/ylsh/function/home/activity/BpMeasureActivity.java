/*
 * Starts and stops a blood-pressure measurement on the connected device and shows the high and low
 * readings. A button flips isMeasure and writes the matching switch command. Either a DevBloodBean
 * result through onMeasureResult or a device-closed event through the BLE callback then resets the
 * flag and the button. Both listeners are registered in onResume and removed in onDestroy. At
 * start the screen loads today's last stored reading from BpServiceImpl, and the title bar's right
 * image opens the history screen.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.bean.DevBloodBean;
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.databaseMoudle.bp.BpDataHelper;
import com.calvarel.ylsh.databaseMoudle.bp.BpServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 血压测量
 */
public class BpMeasureActivity extends BaseActivity implements BpDataHelper.BpDataCallback {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.home_step_bp_iv)
    ImageView ivBpIcon;
    @BindView(R.id.toggle_bp)
    Button toggle_bp;
    @BindView(R.id.home_bp_measure_high_tv)
    TextView tvBpHighMeasure;
    private Animation measureAnim;
    @BindView(R.id.home_bp_measure_low_tv)
    TextView tvBpLowMeasure;
    /**
     * Singleton service that updateTodayLastData uses to read today's last stored reading.
     */
    private final BpServiceImpl bpService = BpServiceImpl.getInstance();
    private boolean isMeasure = false;

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_blood);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        tb_title.setRightCallback(v -> showActivity(HistoryOfBpActivity.class));
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        // Runs after the views are bound and before any tap, so the screen opens showing either
        // today's last values or "--".
        updateTodayLastData();
        toggle_bp.setOnClickListener(v -> {
            // The flag and the command change only while the device is connected; otherwise the
            // tap is ignored.
            if (isConnect()) {
                isMeasure = !isMeasure;
                setButtonBg(isMeasure);
                // Written after the flag is flipped, so the command matches the new state shown on
                // the button.
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchBloodPressure(isMeasure));
            }
        });
        tb_title.setTitleBg(R.color.bp_history_title_color);
        view.setBackgroundResource(R.color.bp_history_title_color);
    }


    @Override
    public void onResume() {
        super.onResume();
        BpDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BpDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
    }

    BleInfoCallback bleInfoCallback = new BleInfoCallback() {
        @Override
        public void callUserUpdate() {
            LogUtils.e("debug===>callUserUpdate");

        }

        @Override
        public void callAlarmclock(List<AlarmClockBean> list) {
            LogUtils.e("debug===>callAlarmclock");
        }

        @Override
        public void callDeviceContro(DeviceContro deviceContro) {
            LogUtils.e("debug===>callDeviceContro===>" + deviceContro);
            if (deviceContro == DeviceContro.DEVICE_CLOSE_BLOOD_TEST) {
                isMeasure = false;
                // After the bindings are cleared the flag is still reset, but no view work is
                // queued.
                if (toggle_bp == null) return;
                LogUtils.e("debug===退出血压测试==>");
                // The toast and the button reset are posted to the UI thread, because nothing here
                // shows that this callback already runs on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出血压测试==>");
                        ToastTool.showNormalLong(BpMeasureActivity.this, R.string.cannot_measure);
                        setButtonBg(false);
                    }
                });
            }
        }

        @Override
        public void callSettingUpdate() {

        }

        @Override
        public void callSettingSuccess(SettingSuccess settingSuccess, boolean b) {
            LogUtils.e("debug===>callSettingSuccess===>" + settingSuccess);

        }
    };

    /**
     * Starting sets both readings to "--" and animates the icon; stopping restores the static icon
     * and the start label but leaves the readings, which onMeasureResult then fills in.
     */
    private void setButtonBg(boolean isMeasure) {
        if (isMeasure) {
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
            ivBpIcon.startAnimation(measureAnim);
            toggle_bp.setText(R.string.text_stop);
        } else {
            toggle_bp.setText(R.string.text_start);
            ivBpIcon.clearAnimation();
            ivBpIcon.setImageResource(R.mipmap.icon_measure_blood);
        }
    }

    @Override
    public void onMeasureResult(DevBloodBean devBloodBean) {
        // Once either reading view has been cleared, the whole method does nothing, including the
        // task update.
        if (tvBpHighMeasure == null || tvBpLowMeasure == null) return;
        // Sets the task keyed "7" to "1" only when isTaskReceive returns true for it; this runs on
        // the calling thread, before the UI work is posted.
        if (AppConfig.getInstance().isTaskReceive("7")) {
            AppConfig.getInstance().setTask("7", "1");
        }
        runOnUiThread(() -> {
            isMeasure = false;
            setButtonBg(false);
            tvBpHighMeasure.setText(devBloodBean.getBpH() + "");
            tvBpLowMeasure.setText(devBloodBean.getBpL() + "");
        });

    }

    /**
     * Looks up the last reading stored under today's date string; when there is none, both views
     * show "--" so no leftover layout text remains.
     */
    private void updateTodayLastData() {
        String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        DevBloodBean bloodBean = bpService.findLast(today);
        if (bloodBean != null) {
            tvBpHighMeasure.setText(bloodBean.getBpH() + "");
            tvBpLowMeasure.setText(bloodBean.getBpL() + "");
        } else {
            tvBpHighMeasure.setText("--");
            tvBpLowMeasure.setText("--");
        }
    }

    @Override
    public int initColor() {
        return R.color.bp_history_title_color;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_bp;
    }
}
