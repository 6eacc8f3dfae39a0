/*
 * Shows step, sleep, heart-rate, blood-pressure and temperature history charts plus a step summary
 * for the last week, month or year, chosen with a radio group. Every refresh path (tab change,
 * setShow, a finished data sync, a unit change) ends in updateWeekData with the period kept in
 * lastSelect, which reads the singleton services and redraws. Most paths first set which chart
 * containers are visible from BleDataUtils flags and a saved preference, then post the reload to
 * the main-thread handler. init registers the fragment with the BLE manager and two helper
 * singletons, and onDestroy removes all three.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.databaseMoudle.bp.BpServiceImpl;
import com.calvarel.ylsh.databaseMoudle.hr.HrServiceImpl;
import com.calvarel.ylsh.databaseMoudle.sleep.SleepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.step.DayStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.temp.TempServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfTempActivity;
import com.calvarel.ylsh.observerModule.DataSyncHelper;
import com.calvarel.ylsh.observerModule.UnitChangeHelper;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.viewModule.history.HistoryBpDataView;
import com.calvarel.ylsh.viewModule.history.HistoryDataBean;
import com.calvarel.ylsh.viewModule.history.HistoryDataView;
import com.calvarel.ylsh.viewModule.history.HistoryHrBarView;
import com.calvarel.ylsh.viewModule.history.HistoryTempDataView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataFragment extends BaseFragment implements DataSyncHelper.DataSyncListener, UnitChangeHelper.UnitChangeListener, BleStateListener {
    @BindView(R.id.history_all_distance_unit_tv)
    TextView distanceUnitTv;
    @BindView(R.id.data_active_date_tv)
    TextView activeDateTv;
    @BindView(R.id.data_done_times_tv)
    TextView doneTimesTv;
    @BindView(R.id.data_total_step_tv)
    TextView totalStepTv;
    @BindView(R.id.data_day_aver_step_tv)
    TextView dayAverStepTv;
    @BindView(R.id.data_total_distance_tv)
    TextView totalDistanceTv;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.hdvStepView)
    HistoryDataView hdvStepView;
    @BindView(R.id.hdvSleepView)
    HistoryDataView hdvSleepView;
    @BindView(R.id.hdvHrView)
    HistoryHrBarView hdvHrView;
    @BindView(R.id.hdvBpView)
    HistoryBpDataView hdvBpView;
    @BindView(R.id.hdvTempView)
    HistoryTempDataView tempDataView;

    @BindView(R.id.data_hr_container_ll)
    LinearLayout hrContainerLl;
    @BindView(R.id.data_bp_container_ll)
    LinearLayout bpContainerLl;
    @BindView(R.id.data_temp_container_ll)
    LinearLayout tempContainerLl;
    @BindView(R.id.data_sleep_container_ll)
    LinearLayout sleepContainerLl;

    private final StepServiceImpl stepService = StepServiceImpl.getInstance();
    private final SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    private final HrServiceImpl hrService = HrServiceImpl.getInstance();
    private final BpServiceImpl bpService = BpServiceImpl.getInstance();
    private final TempServiceImpl tempService = TempServiceImpl.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by the radio group handler and read by every reload; it starts on the week view.
     */
    private int lastSelect = 1;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_all;
    }

    @Override
    protected void init() {
        MBleManager.getInstance().addConnectStateListener(this);
        // A checked id outside the three cases leaves lastSelect unchanged, but the view still
        // refreshes.
        group.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.date_type_week:
                    lastSelect = 1;
                    break;
                case R.id.date_type_month:
                    lastSelect = 2;
                    break;
                case R.id.date_type_year:
                    lastSelect = 3;
                    break;
            }
            update();
        });
        // Touch is turned on for the step, sleep and heart-rate charts only; the blood-pressure
        // and temperature views keep their default.
        hdvStepView.setCanTouch(true);
        hdvSleepView.setCanTouch(true);
        hdvHrView.setCanTouch(true);
        
        // 注册数据同步监听器
        DataSyncHelper.getInstance().registerListener(this);
        UnitChangeHelper.getInstance().registerListener(this);
    }


    public void setShow() {
        // The container fields are null until the views are bound, so an early call returns
        // without touching them.
        if (hrContainerLl == null){
            return;
        }
        hrContainerLl.setVisibility(BleDataUtils.isShowHeartRate ? View.VISIBLE : View.GONE);
        bpContainerLl.setVisibility(BleDataUtils.isShowBloodPressure ? View.VISIBLE : View.GONE);
        tempContainerLl.setVisibility(BleDataUtils.isShowTemperature ? View.VISIBLE : View.GONE);
        sleepContainerLl.setVisibility(BleDataUtils.isShowSleep ? View.VISIBLE : View.GONE);
        boolean showHourStepData = (boolean) SpUtils.getData("key_show_hour_step_data", true);
        // When the hour-step preference is off, the sleep container is hidden even if isShowSleep
        // is true; update and onDataSyncSuccess repeat the same override.
        if (!showHourStepData){
            sleepContainerLl.setVisibility(View.GONE);
        }
        // The reload waits 500 ms and then checks isAdded, because getString and the views need
        // the fragment to be attached when the post runs.
        handler.postDelayed(() -> {
            if (isAdded()){
                updateWeekData(lastSelect);
            }
        }, 500);
    }

    public void update() {
        // After 100 ms this sets visibility before its isAdded check, so the views must still be
        // bound when the post fires.
        handler.postDelayed(() -> {
            hrContainerLl.setVisibility(BleDataUtils.isShowHeartRate ? View.VISIBLE : View.GONE);
            bpContainerLl.setVisibility(BleDataUtils.isShowBloodPressure ? View.VISIBLE : View.GONE);
            tempContainerLl.setVisibility(BleDataUtils.isShowTemperature ? View.VISIBLE : View.GONE);
            sleepContainerLl.setVisibility(BleDataUtils.isShowSleep ? View.VISIBLE : View.GONE);
            boolean showHourStepData = (boolean) SpUtils.getData("key_show_hour_step_data", true);
            if (!showHourStepData){
                sleepContainerLl.setVisibility(View.GONE);
            }
            if (isAdded()){
                updateWeekData(lastSelect);
            }
        }, 100);
    }

    // date: 1 week  2 month  3 year
    private void updateWeekData(int date) {
        // Step and sleep charts are always redrawn, but heart rate, blood pressure and temperature
        // are queried only when their flag is on, so a hidden chart keeps its last data.
        List stepData = stepService.getWeekMonthAndYearData(date);
        LogUtils.e("db step ==" + JsonUtils.toJson(stepData));
        hdvStepView.setData(stepData, 1);
        List listData = sleepService.getWeekMonthAndYearData(date);
        LogUtils.e("db sleep == " + JsonUtils.toJson(listData));
        hdvSleepView.setData(listData, 2);
        if (BleDataUtils.isShowHeartRate) {
            List hr = hrService.getPointData(date);
            LogUtils.e("db hr == " + JsonUtils.toJson(hr));
            hdvHrView.setData(hr);
        }
        if (BleDataUtils.isShowBloodPressure) {
            List bpList = bpService.getWeekMonthAndYearData(date);
            LogUtils.e("db bp == " + JsonUtils.toJson(bpList));
            hdvBpView.setBpData(bpList);
        }
        if (BleDataUtils.isShowTemperature){
            List<HistoryDataBean> tempList = tempService.getPointData(date);
            tempDataView.setTempData(tempList);
        }

        List<DayStepEntity> totalStep = new ArrayList<>();
        // dayCount sets both the summary window and the divisor for the daily average; any code
        // other than 1 or 2 is treated as a year of 365 days.
        int dayCount = 7;
        if (date == 1) {
            activeDateTv.setText(getString(R.string.data_last_seven_active));
            dayCount = 7;
        } else if (date == 2) {
            activeDateTv.setText(getString(R.string.data_last_thirty_active));
            dayCount = 30;
        } else {
            activeDateTv.setText(getString(R.string.data_last_year_active));
            dayCount = 365;
        }

        // Walks back from today: i = 0 is today and i = 6 is six days ago in the week view; days
        // for which the service returns null are left out of the totals.
        for (int i = 0; i < dayCount; i++) {
            Date date1 = new Date();
            Date lastDay = DateUtils.getTheDayAfterDate(date1, -i);
            String day = StringUtils.yyyy_MM_dd.format(lastDay);
            DayStepEntity day1 = stepService.totalDataByMinuteData(day);
            if (day1 != null)
                totalStep.add(day1);
        }
        //总步数，总距离
        int totalStepSum = 0;
        int totalDistance = 0;
        int stepDay = 0;
        for (DayStepEntity dayStepEntity : totalStep) {
            // Steps and distance come back as strings and are parsed per day, so a non-numeric
            // value throws NumberFormatException here.
            totalStepSum += Integer.parseInt(dayStepEntity.getSteps());
            totalDistance += Integer.parseInt(dayStepEntity.getDistance());
            // A day counts toward doneTimesTv when its steps reach the saved goal, which is stored
            // as a String and defaults to 5000; for example, 5000 steps counts and 4999 does not.
            if (Integer.parseInt(dayStepEntity.getSteps()) >= Integer.parseInt((String) SpUtils.getData("key_step_aim", "5000"))) {
                stepDay++;
            }
        }

        doneTimesTv.setText(String.valueOf(stepDay));
        totalStepTv.setText(String.valueOf(totalStepSum));
        // Integer division over the whole window, not just the days with data: 35000 steps in the
        // week view gives 5000 even if only three days were recorded, and 34999 gives 4999.
        dayAverStepTv.setText(String.valueOf(totalStepSum / dayCount));

        // Dividing the summed distance by 1000 gives the kilometre figure shown; for example,
        // 12340 becomes 12.34.
        float distance = totalDistance / 1000f;
        int unit = (int) SpUtils.getData("key_device_unit", 1);
        // Only a stored unit of 1 counts as metric; any other value shows miles.
        boolean isMetric = unit == 1;
        // Zero is printed directly, which gives "0.0" instead of the two-decimal format.
        if (distance == 0){
            totalDistanceTv.setText(String.valueOf(distance));
        }else {
            // The imperial branch multiplies kilometres by 0.621, so 12.34 km shows as 7.66 miles.
            totalDistanceTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(distance) : Utils.getDecimalFormat("0.00").format(distance * 0.621));
        }
        distanceUnitTv.setText(getString(isMetric ? R.string.step_distance_unit_km : R.string.step_distance_unit_mile));
    }


    @Override
    public void onDataSyncSuccess(int dataType) {
        //数据同步完成时刷新UI
        if (hrContainerLl == null){
            return;
        }
        hrContainerLl.setVisibility(BleDataUtils.isShowHeartRate ? View.VISIBLE : View.GONE);
        bpContainerLl.setVisibility(BleDataUtils.isShowBloodPressure ? View.VISIBLE : View.GONE);
        tempContainerLl.setVisibility(BleDataUtils.isShowTemperature ? View.VISIBLE : View.GONE);
        sleepContainerLl.setVisibility(BleDataUtils.isShowSleep ? View.VISIBLE : View.GONE);
        boolean showHourStepData = (boolean) SpUtils.getData("key_show_hour_step_data", true);
        if (!showHourStepData){
            sleepContainerLl.setVisibility(View.GONE);
        }
        // dataType is not read: any completed sync reloads every chart for the current period
        // after 500 ms.
        handler.postDelayed(() -> {
            if (isAdded()){
                updateWeekData(lastSelect);
            }
        }, 500);
    }

    @Override
    public void onDestroy() {
        // 取消注册监听器
        DataSyncHelper.getInstance().unRegisterListener(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        // These three removals pair with the registrations in init, so none of the singletons
        // calls back into a destroyed fragment.
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onUnitChange() {
        // A unit change reloads at once, with no delay, visibility update or isAdded check, and
        // switches the distance text between kilometres and miles.
        updateWeekData(lastSelect);
    }


    @OnClick({R.id.data_sport_step_tv, R.id.data_sleep_tv, R.id.data_heart_rate_tv, R.id.data_bp_tv, R.id.data_temp_tv})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.data_sport_step_tv:
                boolean showHourStepData = (boolean) SpUtils.getData("key_show_hour_step_data", true);
                // Step history opens only while the hour-step preference is on; otherwise the tap
                // does nothing.
                if (!showHourStepData){
                    return;
                }
                intent = new Intent(getActivity(), HistoryOfStepActivity.class);
                // Every history screen except temperature receives dayIndex 0; the temperature
                // screen gets no extra.
                intent.putExtra("dayIndex", 0);
                startActivity(intent);
                break;
            case R.id.data_sleep_tv:
                intent = new Intent(getActivity(), HistoryOfSleepActivity.class);
                intent.putExtra("dayIndex", 0);
                startActivity(intent);
                break;
            case R.id.data_heart_rate_tv:
                intent = new Intent(getActivity(), HistoryOfHrActivity.class);
                intent.putExtra("dayIndex", 0);
                startActivity(intent);
                break;
            case R.id.data_bp_tv:
                intent = new Intent(getActivity(), HistoryOfBpActivity.class);
                intent.putExtra("dayIndex", 0);
                startActivity(intent);
                break;
            case R.id.data_temp_tv:
                intent = new Intent(getActivity(), HistoryOfTempActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNotifySuccess(String table) {
        // A successful notify only refreshes visibility of the heart-rate, blood-pressure and
        // temperature containers after one second; it neither reloads data nor applies the sleep
        // rule.
        handler.postDelayed(() -> {
            hrContainerLl.setVisibility(BleDataUtils.isShowHeartRate ? View.VISIBLE : View.GONE);
            bpContainerLl.setVisibility(BleDataUtils.isShowBloodPressure ? View.VISIBLE : View.GONE);
            tempContainerLl.setVisibility(BleDataUtils.isShowTemperature ? View.VISIBLE : View.GONE);
        }, 1000);

    }

    @Override
    public void onNotifyFail(String tag) {

    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail(String mac) {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onDisConnected(String mac) {

    }
}
