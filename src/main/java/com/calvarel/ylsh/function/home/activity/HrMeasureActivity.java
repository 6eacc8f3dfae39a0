/*
 * Screen for taking a heart-rate reading from the connected band. It first shows today's last
 * stored reading. The toggle button flips isMeasure, swaps the button text and heart animation,
 * and writes the matching start or stop command to the device. A result from HrDataHelper ends the
 * measurement and shows the new count, while a device report that the heart test was closed resets
 * the button and shows a toast. Both listeners are registered in onResume and removed in
 * onDestroy.
 */
package com.calvarel.ylsh.function.home.activity;

import android.view.View;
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
import com.calvarel.ylsh.ble.callback.BleInfoCallback;
import com.calvarel.ylsh.ble.enums.DeviceContro;
import com.calvarel.ylsh.ble.enums.SettingSuccess;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.databaseMoudle.hr.DayHrEntity;
import com.calvarel.ylsh.databaseMoudle.hr.HrDataHelper;
import com.calvarel.ylsh.databaseMoudle.hr.HrServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * 测量首页
 *
 */
public class HrMeasureActivity extends BaseActivity implements HrDataHelper.HrDataCallback {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.home_step_heart_iv)
    ImageView ivHeartIcon;
    @BindView(R.id.toggle_hr)
    Button toggle_hr;
    @BindView(R.id.home_hr_measure_result_tv)
    TextView tvHrMeasure;

    /**
     * Shared service instance, used here only to load today's last reading.
     */
    private HrServiceImpl hrService = HrServiceImpl.getInstance();

    private Animation measureAnim;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_hr;
    }


    /**
     * True while a measurement runs. The button flips it, and a result or a device stop report
     * clears it; both can arrive from callback threads.
     */
    private boolean isMeasure = false;

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_hr);
        tb_title.setRightImage(R.mipmap.fgm_home_history);
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                showActivity(HistoryOfHrActivity.class);
            }
        });

        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);
        updateTodayLastData();
        toggle_hr.setOnClickListener(v -> {
            // Without a connection the click does nothing, so the flag and the button stay
            // unchanged.
            if (!isConnect())
                return;
            isMeasure = !isMeasure;
            setButtonBg(isMeasure);
            //send 心率测试
            NotifyWriteUtils.getInstance().write(SettingIssuedUtils.switchHeart(isMeasure));
        });
        // The title bar and the base view use the same heart-rate colour that initColor returns.
        tb_title.setTitleBg(R.color.home_function_hr_view_color);
        view.setBackgroundResource(R.color.home_function_hr_view_color);
    }

    @Override
    public void onResume() {
        super.onResume();
        HrDataHelper.getInstance().registerCallback(this);
        BleDataUtils.addCallBack(bleInfoCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HrDataHelper.getInstance().unRegisterCallback(this);
        BleDataUtils.removeCallBack(bleInfoCallback);
    }

    private void setButtonBg(boolean b) {
        // Starting clears the shown value to "--" and pulses the heart icon; stopping removes the
        // animation and restores the static icon.
        if (b) {
            tvHrMeasure.setText("--");
            ivHeartIcon.startAnimation(measureAnim);
            toggle_hr.setText(R.string.text_stop);
        } else {
            toggle_hr.setText(R.string.text_start);
            ivHeartIcon.clearAnimation();
            ivHeartIcon.setImageResource(R.mipmap.main_heart);
        }
    }

    @Override
    public void onMeasureResult(DayHrEntity entity) {
        // Returns early once the view field has been cleared, for example by unbind, so a late
        // result does not touch views that are gone.
        if (tvHrMeasure == null)
            return;
        // Sets AppConfig task "7" to "1" only when isTaskReceive("7") is true.
        if (AppConfig.getInstance().isTaskReceive("7"))
            AppConfig.getInstance().setTask("7", "1");
        // The result can arrive off the UI thread, so the view changes are posted with
        // runOnUiThread.
        runOnUiThread(() -> {
            isMeasure = false;
            setButtonBg(isMeasure);
            tvHrMeasure.setText(entity.getCount() + "");
        });
    }

    /**
     * 获取当天最后一次测量数据，并显示在心率测量结果上
     */
    private void updateTodayLastData() {
        // Today is formatted with DateUtils.YYYY_MM_DD_DATA to build the key passed to findLast.
        // If there is no reading for today, the result shows "--".
        String yyyy_MM_dd = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        DayHrEntity dayHrEntity = hrService.findLast(yyyy_MM_dd);
        if (dayHrEntity != null) {
            tvHrMeasure.setText(dayHrEntity.getCount() + "");
        } else tvHrMeasure.setText("--");
    }

    @Override
    public int initColor() {
        return R.color.home_function_hr_view_color;
    }

    /**
     * Receives device events through BleDataUtils. Only DEVICE_CLOSR_HEART_TEST changes state; the
     * other events are logged or ignored.
     */
    BleInfoCallback bleInfoCallback = new BleInfoCallback() {
        @Override
        public void callAlarmclock(List<AlarmClockBean> beans) {
            LogUtils.e("debug===>callAlarmclock");
        }

        @Override
        public void callSettingSuccess(SettingSuccess success_code, boolean isSuccess) {
            LogUtils.e("debug===>callSettingSuccess===>" + success_code);
        }

        @Override
        public void callSettingUpdate() {

        }

        @Override
        public void callUserUpdate() {
            LogUtils.e("debug===>callUserUpdate");
        }

        @Override
        public void callDeviceContro(DeviceContro deviceContro) {
            LogUtils.e("debug===>callDeviceContro===>" + deviceContro);
            if (deviceContro == DeviceContro.DEVICE_CLOSR_HEART_TEST) {
                // isMeasure is cleared before the null check, so the flag resets even when the
                // views are gone. The toast and button reset then run on the UI thread.
                isMeasure = false;
                if (toggle_hr == null)
                    return;
                LogUtils.e("debug===退出心率测试==>");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("debug===退出心率测试==>");
                        ToastTool.showNormalLong(HrMeasureActivity.this, R.string.cannot_measure);
                        setButtonBg(false);
                    }
                });
            }
        }

    };
}
