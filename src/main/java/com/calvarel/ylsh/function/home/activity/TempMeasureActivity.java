/*
 * Starts and stops a temperature measurement on the connected device and shows the latest reading.
 * On open it displays today's last stored reading from TempServiceImpl. The start button toggles
 * isMeasure, updates the button and animation, and sends the matching switch command. Results
 * arrive through onMeasureResult, which ends the measurement and shows the count, while the BLE
 * callback resets the button when the device reports that it closed the temperature test. Both
 * callbacks are registered in onResume and removed only in onDestroy.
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
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;
import com.calvarel.ylsh.databaseMoudle.temp.TempDataHelper;
import com.calvarel.ylsh.databaseMoudle.temp.TempServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfTempActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class TempMeasureActivity extends BaseActivity implements TempDataHelper.TempDataCallback {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.temp_measure_anim_img)
    ImageView animImg;
    @BindView(R.id.temp_measure_start_btn)
    Button startBtn;
    @BindView(R.id.temp_measure_result_tv)
    TextView measureResultTv;
    /**
     * Loaded once in init; it runs on animImg while a measurement is active.
     */
    private Animation measureAnim;

    private TempServiceImpl tempService = TempServiceImpl.getInstance();

    /**
     * 测体温标识
     */
    private boolean isMeasure = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_temp;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.text_temperature);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        // The history icon on the right of the title opens HistoryOfTempActivity.
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                showActivity(HistoryOfTempActivity.class);
            }
        });
        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        updateTodayLastData();
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the click does nothing, so both the state and the button
                // stay unchanged.
                if (isConnect()) {
                    // The flag is flipped first so the UI and the command use the new value: false
                    // becomes true, the button shows Stop and switchTemperature(true) is sent.
                    isMeasure = !isMeasure;
                    setButtonBg(isMeasure);
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchTemperature(isMeasure));
                }
            }
        });
        tb_title.setTitleBg(R.color.home_function_temp_view_color);
        view.setBackgroundResource(R.color.home_function_temp_view_color);
    }

    @Override
    public int initColor() {
        return R.color.home_function_temp_view_color;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume but removed only in onDestroy, so the callbacks also stay
        // active while the screen is paused.
        TempDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TempDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
    }
    private void setButtonBg(boolean isMeasure) {
        // Measuring clears the result to "--", starts the animation and shows Stop. Stopping shows
        // Start, stops the animation and restores the static icon.
        if (isMeasure) {
            measureResultTv.setText("--");
            animImg.startAnimation(measureAnim);
            startBtn.setText(R.string.text_stop);
        } else {
            startBtn.setText(R.string.text_start);
            animImg.clearAnimation();
            animImg.setImageResource(R.mipmap.icon_measure_temp);
        }
    }
    private void updateTodayLastData() {
        // Today's date, formatted with DateUtils.YYYY_MM_DD_DATA, is the lookup key. The entity's
        // count is shown as the reading, or "--" when today has no entry.
        String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        DayTempEntity entity = tempService.findLast(today);
        if (entity != null) {
            measureResultTv.setText(String.valueOf(entity.getCount()));
        } else {
            measureResultTv.setText("--");
        }
    }

    BleInfoCallback bleInfoCallback = new BleInfoCallback() {
        @Override
        public void callDeviceContro(DeviceContro deviceContro) {
            // Only DEVICE_CLOSE_TEMPERATURE_TEST is handled. The flag is reset before the view
            // check, so the state is correct even after the views are released.
            if (deviceContro == DeviceContro.DEVICE_CLOSE_TEMPERATURE_TEST) {
                isMeasure = false;
                // A null startBtn means the views have been unbound, so the toast and button
                // update are skipped.
                if (startBtn == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTool.showNormalLong(TempMeasureActivity.this, R.string.cannot_measure);
                        setButtonBg(false);
                    }
                });
            }
        }

        @Override
        public void callUserUpdate() {

        }

        @Override
        public void callSettingUpdate() {

        }

        @Override
        public void callAlarmclock(List<AlarmClockBean> list) {

        }

        @Override
        public void callSettingSuccess(SettingSuccess success, boolean isSuccess) {
            // Setting results are only logged on this screen.
            LogUtils.e("debug===>callSettingSuccess===>"+success);
        }
    };

    @Override
    public void onMeasureResult(DayTempEntity dayTempEntity) {
        // Skipped once the views are unbound. Otherwise the UI thread ends the measurement,
        // restores the Start button and shows the entity's count.
        if (measureResultTv == null) {
            return;
        }
        runOnUiThread(() -> {
            this.isMeasure = false;
            setButtonBg(isMeasure);
            measureResultTv.setText(String.valueOf(dayTempEntity.getCount()));
        });
    }

}
