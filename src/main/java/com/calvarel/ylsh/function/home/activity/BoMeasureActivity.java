/*
 * Starts and stops a blood-oxygen measurement on the connected device and shows the result. A
 * button flips the isMeasure flag, updates the views and writes the matching switch command
 * through NotifyWriteUtils. The result then arrives either as a DayBoEntity through
 * onMeasureResult or as a device-closed event through the BLE callback, and both paths reset the
 * flag and the button. Both listeners are registered in onResume and removed in onDestroy, and at
 * start the value cached in shared preferences is shown only when it was stored for today.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.calvarel.ylsh.databaseMoudle.bo.BoDataHelper;
import com.calvarel.ylsh.databaseMoudle.bo.DayBoEntity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.Date;
import java.util.List;

public class BoMeasureActivity extends BaseActivity implements BoDataHelper.BoDataCallback {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.home_step_heart_iv)
    ImageView boIconImg;
    @BindView(R.id.measure_bo_start_btn)
    Button startBtn;
    @BindView(R.id.home_hr_measure_result_tv)
    TextView boMeasureTv;
    /**
     * Loaded once in init and reused each time the icon animation starts.
     */
    private Animation measureAnim;
    /**
     * Tracks whether a measurement is thought to be running; the button flips it, and both the
     * result path and the device-closed path clear it so the next tap starts a new measurement.
     */
    private boolean isMeasure = false;

    @Override
    protected void init() {
        tb_title.setTitle(R.string.ox_text);
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        updateTodayLastData();
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no connection the tap does nothing, so the flag, the views and the
                // device stay in step.
                if (!isConnect()) {
                    return;
                }

                // The flag is flipped first so the same new value drives both the view change and
                // the command sent to the device; for example, false becomes true, the button
                // reads stop and the switch-on command is written.
                isMeasure = !isMeasure;
                setButtonBg(isMeasure);
                NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchBloodOxygen(isMeasure));
            }
        });
        tb_title.setTitleBg(R.color.home_function_bo_view_color);
        view.setBackgroundResource(R.color.home_function_bo_view_color);

        // The stored reading is shown only when its date string matches today's date in the same
        // format; a reading from an earlier day leaves the text view as the layout defines it.
        DayBoEntity boEntity = SpUtils.getShareData("key_blood_oxygen_today", DayBoEntity.class);
        if (boEntity != null && boEntity.getDateStr().equals(StringUtils.yyyy_MM_dd.format(new Date()))) {
            boMeasureTv.setText(String.valueOf(boEntity.getBo()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BoDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BoDataHelper.getInstance().unRegisterCallback(this);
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
            if (deviceContro == DeviceContro.DEVICE_CLOSE_BLOOD_OXYGEN) {
                isMeasure = false;
                // Once the bindings are cleared these views are null, so an event that arrives
                // after teardown only resets the flag.
                if (startBtn == null) return;
                LogUtils.e("debug===退出心率测试==>");
                // The toast and the view changes are posted to the UI thread, because nothing here
                // shows that this callback already runs on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出心率测试==>");
                        ToastTool.showNormalLong(BoMeasureActivity.this, R.string.cannot_measure);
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
     * Switching on sets the result to "--" and starts the animation; switching off restores the
     * static icon but leaves the result text unchanged, so the caller writes the value afterwards.
     */
    private void setButtonBg(boolean isMeasure) {
        if (isMeasure) {
            boMeasureTv.setText("--");
            boIconImg.startAnimation(measureAnim);
            startBtn.setText(R.string.text_stop);
        } else {
            startBtn.setText(R.string.text_start);
            boIconImg.clearAnimation();
            boIconImg.setImageResource(R.mipmap.icon_measure_bo);
        }
    }

    @Override
    public void onMeasureResult(DayBoEntity bo) {
        // Drops a result that arrives after the bindings have been cleared.
        if (boMeasureTv == null) return;
        runOnUiThread(() -> {
            isMeasure = false;
            setButtonBg(false);
            boMeasureTv.setText(bo.getBo() + "");
        });
    }

    private void updateTodayLastData() {

    }

    @Override
    public int initColor() {
        return R.color.home_function_bo_view_color;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_bo;
    }
}
