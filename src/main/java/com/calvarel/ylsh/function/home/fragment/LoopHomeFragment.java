/*
 * Fills the home layout from stored settings, the step database and pushed callbacks, with no
 * input of its own. init registers seven listeners and draws the device, card, skin and
 * stored-weather state at once. It reads today's total 500 ms later. onDestroy removes every
 * registration and any pending handler work. Step figures all go through updateStepDataAndProgress
 * with the cached todayTotalStepData. Card and device changes go through setBottomGrid and
 * setDeviceStatus. Because callbacks can arrive after the view binding is cleared, most entry
 * points first test a bound view for null.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment;
import com.calvarel.ylsh.bean.WeatherBean;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.databaseMoudle.step.DayStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.StepDataHelper;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.event.HomeScrollStopEvent;
import com.calvarel.ylsh.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.calvarel.ylsh.network.bean.NetWeatherBean;
import com.calvarel.ylsh.observerModule.DataSyncHelper;
import com.calvarel.ylsh.observerModule.TargetHelper;
import com.calvarel.ylsh.observerModule.UnitChangeHelper;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.CircleProgressView;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Read-only mirror of HomeFragment for the last page (5) of MainActivity's looping pager, which
 * stands in for the home page (1) while a swipe wraps around. It shows the same step ring, weather,
 * device icon and cards from the stored data and the shared listeners, follows HomeFragment's
 * scroll position (HomeScrollStopEvent) and weather (the DayWeatherBean it posts), and handles no
 * taps, fetches nothing and writes nothing to the watch.
 */
public class LoopHomeFragment extends BaseFragment implements BleStateListener, DataSyncHelper.DataSyncListener,
        TargetHelper.TargetListener, StepDataHelper.StepDataCallback, UnitChangeHelper.UnitChangeListener,
        SkinChangeHelper.SkinChangeListener {
    @BindView(R.id.home_nested_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.home_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.home_bottom_tab_recycler)
    RecyclerView bottomTabRecycler;
    @BindView(R.id.total_step_tv)
    TextView tvTotalStep;
    @BindView(R.id.home_step_progress)
    CircleProgressView stepProgressBar;
    @BindView(R.id.home_target_step_tv)
    TextView targetTv;
    @BindView(R.id.home_distance_tv)
    TextView tvStepDistance;
    @BindView(R.id.home_calorie_tv)
    TextView tvStepCalorie;
    @BindView(R.id.home_distance_unit_tv)
    TextView distanceUnitTv;
    @BindView(R.id.home_device_status_img)
    ImageView deviceStatusImg;
    @BindView(R.id.home_scan_connect_img)
    ImageView home_scan_connect_img;
    @BindView(R.id.record_card_tv)
    TextView recordCardTv;
    @BindView(R.id.home_weather_container_ll)
    LinearLayout weatherContainerLl;
    @BindView(R.id.home_weather_icon_img)
    ImageView weatherIconImg;
    @BindView(R.id.home_weather_city_temp_tv)
    TextView weatherTv;
    @BindView(R.id.home_device_workout_rl)
    RelativeLayout workoutRl;

    /**
     * Main-looper handler for the delayed first query and the delayed device refresh; onDestroy
     * drops whatever is still queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StepServiceImpl stepService = StepServiceImpl.getInstance();
    private HomeBottomTabAdapter homeBottomTabAdapter;
    /**
     * Cached total for today: null until the first database read or a pushed total, and reset to
     * null by sync type 6. queryData reads the database only while it is null.
     */
    private DayStepEntity todayTotalStepData = null;
    /**
     * Last forecast shown, kept so onUnitChange can redraw it in the new temperature unit.
     */
    private NetWeatherBean.DayWeatherBean weatherBean = null;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // Each of these seven registrations has a matching removal in onDestroy.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        DataSyncHelper.getInstance().registerListener(this);
        StepDataHelper.getInstance().registerCallback(this);
        TargetHelper.getInstance().registerListener(this);
        UnitChangeHelper.getInstance().registerListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        // A copy: pulling to refresh is left to the real home page.
        refreshLayout.setEnabled(false);
        bottomTabRecycler.setFocusable(false);

        // Only an exact "en" picks the sport-report label; any other language value gets the
        // record label.
        if (PhoneDeviceUtil.getSystemLanguage().equals("en")) {
            recordCardTv.setText(getString(R.string.sport_report_text));
        } else {
            recordCardTv.setText(getString(R.string.record_text));
        }

        // Everything below is drawn from stored state only, so the page looks complete before any
        // data arrives.
        setDeviceStatus();
        setScanConnectImgRes();
        setBottomGrid();
        setProgressColor();

        // The last forecast HomeFragment stored is shown until it posts a newer one.
        WeatherBean lastWeather = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        if (lastWeather != null) {
            showWeatherInfo(lastWeather.getWeatherBean());
        }

        // Same 500 ms delay as HomeFragment before the first database read.
        handler.postDelayed(this::queryData, 500);
    }

    /**
     * MainActivity calls this by hand when page 1 or 5 is selected, so the copy matches the real
     * page before a wrap-around swipe can show it. Views may be unbound by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tvTotalStep == null) {
            return;
        }
        // No database read here: the cached total is redrawn, and if it is still null the step
        // fields show zeros.
        setDeviceStatus();
        setBottomGrid();
        updateStepDataAndProgress(todayTotalStepData);
    }

    @Override
    public void onDestroy() {
        MBleManager.getInstance().removeConnectStateListener(this);
        DataSyncHelper.getInstance().unRegisterListener(this);
        StepDataHelper.getInstance().unRegisterCallback(this);
        TargetHelper.getInstance().unRegisterListener(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        // Removes a pending queryData or refreshDeviceViews so neither runs against a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * HomeFragment's scroll position once its scrolling has stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollStop(HomeScrollStopEvent event) {
        // The event can arrive after the views are unbound.
        if (scrollView == null) {
            return;
        }
        scrollView.scrollTo(event.getScrollX(), event.getScrollY());
    }

    /**
     * The forecast HomeFragment has just shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeather(NetWeatherBean.DayWeatherBean dayWeatherBean) {
        // showWeatherInfo ignores a null forecast and an unbound view.
        showWeatherInfo(dayWeatherBean);
    }

    private void setScanConnectImgRes() {
        // The dark skin gets the light scan icon; every other skin gets the normal one.
        home_scan_connect_img.setImageResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK ? R.mipmap.icon_home_scan_light : R.mipmap.icon_home_scan);
    }

    private void setProgressColor() {
        // The light skin uses white for both rings, with the inner ring at 0x80 alpha. Every other
        // skin uses the #30EBE0 pair, again with the inner ring at 0x80 alpha.
        stepProgressBar.setInColor(Color.parseColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? "#80ffffff" : "#8030EBE0"));
        stepProgressBar.setOutColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : Color.parseColor("#30EBE0"));
        stepProgressBar.postInvalidate();
    }

    private void setDeviceStatus() {
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
        // Three states: no stored device or not bound shows the unbind icon; a bound device shows
        // the connected or unconnected icon from the live BLE state.
        if (deviceBean != null && deviceBean.isBandle()) {
            deviceStatusImg.setImageResource(MBleManager.getInstance().isConnect() ? R.mipmap.icon_device_connect : R.mipmap.icon_device_unconnect);
        } else {
            deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
        }
        // The workout row follows the global BleDataUtils.isWorkout flag, read each time the
        // device status is redrawn.
        workoutRl.setVisibility(BleDataUtils.isWorkout ? View.VISIBLE : View.GONE);
    }

    private void showWeatherInfo(NetWeatherBean.DayWeatherBean dayWeatherBean) {
        if (dayWeatherBean == null || weatherTv == null) return;
        weatherBean = dayWeatherBean;
        // City name: the stored forecast's city if present, else the stored location city, else an
        // empty string.
        WeatherBean lastWeather = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        String cityName = lastWeather != null && lastWeather.getCityName() != null
                ? lastWeather.getCityName() : (String) SpUtils.getData("key_location_city", "");

        weatherContainerLl.setVisibility(View.VISIBLE);
        // Day and night icons ("01d"/"01n") share one picture, as on the home page.
        String icon = dayWeatherBean.getIcon() == null || dayWeatherBean.getIcon().length() < 2 ? "" : dayWeatherBean.getIcon().substring(0, 2);
        int iconRes;
        switch (icon) {
            case "01":
                iconRes = R.mipmap.icon_weather_clear;
                break;
            case "02":
                iconRes = R.mipmap.icon_weather_few_clouds;
                break;
            case "03":
                iconRes = R.mipmap.icon_weather_scattered_clouds;
                break;
            case "04":
                iconRes = R.mipmap.icon_weather_broken_clouds;
                break;
            case "09":
                iconRes = R.mipmap.icon_weather_shower_rain;
                break;
            case "10":
                iconRes = R.mipmap.icon_weather_rain;
                break;
            case "11":
                iconRes = R.mipmap.icon_weather_thunderstorm;
                break;
            case "13":
                iconRes = R.mipmap.icon_weather_snow;
                break;
            case "50":
                iconRes = R.mipmap.icon_weather_mist;
                break;
            default:
                iconRes = R.mipmap.icon_weather_default;
                break;
        }
        weatherIconImg.setImageResource(iconRes);

        // Min is rounded down and max up. If they meet, min drops by one so a range always shows:
        // a min of 20.0 and a max of 20.0 give 19~20.
        int dayMin = (int) Math.floor(dayWeatherBean.getTempMin());
        int dayMax = (int) Math.ceil(dayWeatherBean.getTempMax());
        if (dayMax == dayMin) dayMin = dayMin - 1;
        // Unit 0 (the default) prints Celsius. Any other value converts the already-rounded
        // integers, e.g. 19 becomes 19 * 1.8 + 32 = 66.2 before removeDecimal.
        int temperatureUnit = (int) SpUtils.getData("key_device_temperature_unit", 0);
        if (temperatureUnit == 0) {
            weatherTv.setText(cityName + " " + StringUtils.removeDecimal(String.valueOf(dayMin)) + "~" + StringUtils.removeDecimal(String.valueOf(dayMax)) + "℃");
        } else {
            weatherTv.setText(cityName + " " + StringUtils.removeDecimal(String.valueOf(dayMin * 1.8 + 32)) + "~" + StringUtils.removeDecimal(String.valueOf(dayMax * 1.8 + 32)) + "℉");
        }
    }

    /**
     * The same cards in the same order as HomeFragment.setBottomGrid: the saved order
     * (key_card_order) adjusted to what the bound watch supports, or the default list.
     */
    private void setBottomGrid() {
        // The saved card order, or null if none was ever stored.
        List<Integer> grid = SpUtils.getShareData("key_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
        boolean isBound = deviceBean != null && deviceBean.isBandle();
        // Card number -> supported by the watch; card 2 (steps) is always shown.
        boolean[] supported = {BleDataUtils.isShowHeartRate, BleDataUtils.isShowSleep, true,
                BleDataUtils.isShowBloodPressure, BleDataUtils.isShowTemperature, BleDataUtils.isSupportBloodOxygen,
                (BleDataUtils.supportSportMode & 0x80) == 0x80, (BleDataUtils.supportSportMode & 0x40) == 0x40,
                (BleDataUtils.supportSportMode & 0x20) == 0x20, (BleDataUtils.supportSportMode & 0x10) == 0x10,
                BleDataUtils.isShowGlu};
        // A saved order is adjusted only while a device is bound. Supported cards that are missing
        // are appended at the end, and unsupported ones are removed by value. With [2, 1, 0],
        // heart rate unsupported and only blood oxygen newly supported, the result is [2, 1, 5].
        // Unbound, the saved order is used as is.
        if (grid != null) {
            if (isBound) {
                for (int card = 0; card < supported.length; card++) {
                    if (card == 2) continue;
                    if (supported[card]) {
                        if (!grid.contains(card)) grid.add(card);
                    } else {
                        // Integer.valueOf makes this remove the card number itself, not the
                        // element at that index.
                        grid.remove(Integer.valueOf(card));
                    }
                }
            }
        } else {
            // Default list: sleep card 1 if supported (even when unbound), then card 2. If bound,
            // it appends the supported cards 0 and 3 to 10 in that order.
            grid = new ArrayList<>();
            if (BleDataUtils.isShowSleep) grid.add(1);
            grid.add(2);
            if (isBound) {
                for (int card : new int[]{0, 3, 4, 5, 6, 7, 8, 9, 10}) {
                    if (supported[card]) grid.add(card);
                }
            }
        }
        // When hourly step data is switched off (the default is on), card 1 is dropped whichever
        // branch built the list.
        boolean isShowHourStepData = (boolean) SpUtils.getData("key_show_hour_step_data", true);
        if (!isShowHourStepData && grid.contains(1)) {
            grid.remove(Integer.valueOf(1));
        }

        SkinType curSkinType = SkinManager.getInstance().getCurSkinType();
        // The adapter is rebuilt only on the first call or when the skin differs from the
        // adapter's type. Old decorations are removed first so repeated rebuilds do not stack
        // them. Otherwise only the list is swapped.
        if (homeBottomTabAdapter == null || curSkinType != homeBottomTabAdapter.getType()) {
            homeBottomTabAdapter = new HomeBottomTabAdapter(curSkinType == SkinType.SKIN_LIST_DARK
                    ? R.layout.item_home_bottom_tab_list_drak : R.layout.item_home_bottom_tab_list, grid, curSkinType);
            while (bottomTabRecycler.getItemDecorationCount() > 0) {
                bottomTabRecycler.removeItemDecorationAt(0);
            }
            bottomTabRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            bottomTabRecycler.setAdapter(homeBottomTabAdapter);
        }
        homeBottomTabAdapter.setList(grid);
        homeBottomTabAdapter.notifyDataSetChanged();
        homeBottomTabAdapter.refreshData();
    }

    private void queryData() {
        // The database is read only when nothing is cached; the key is today's date in the
        // YYYY_MM_DD_DATA format.
        if (todayTotalStepData == null) {
            todayTotalStepData = stepService.totalDataByMinuteData(DateUtils.YYYY_MM_DD_DATA.format(new Date()));
        }
        if (homeBottomTabAdapter != null) {
            homeBottomTabAdapter.refreshData();
        }
        updateStepDataAndProgress(todayTotalStepData);
    }

    private void updateStepDataAndProgress(DayStepEntity todayTotalStepData) {
        // Posting through runOnUiThread lets this be called from any thread; on the main thread it
        // runs at once. The inner null check covers views unbound before the runnable runs.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (tvTotalStep == null) {
                return;
            }
            if (todayTotalStepData != null) {
                tvTotalStep.setText(todayTotalStepData.getSteps());
                boolean isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
                // Distance and calorie are stored ×1000.
                float totalDistance = Float.parseFloat(todayTotalStepData.getDistance()) / 1000;
                if (totalDistance == 0) {
                    tvStepDistance.setText(totalDistance + "");
                } else {
                    tvStepDistance.setText(Utils.getDecimalFormatHalfUp("0.00").format(isMetric ? totalDistance : totalDistance * 0.621));
                }
                distanceUnitTv.setText(isMetric ? getString(R.string.unit_distance) : getString(R.string.mile));
                // Calorie uses the same ×1000 scale and zero case, but no unit conversion.
                float totalCal = Float.parseFloat(todayTotalStepData.getCalorie()) / 1000;
                if (totalCal == 0) {
                    tvStepCalorie.setText(totalCal + "");
                } else {
                    tvStepCalorie.setText(Utils.getDecimalFormat("0.00").format(totalCal));
                }
                // An empty step count shows 0%. Otherwise percent = steps * 100 / aim, truncated,
                // and an empty aim leaves it at 0. The ring gets the uncapped value but the label
                // stops at 100: 6000 steps against 5000 set the ring to 120 and show "100%".
                if (TextUtils.isEmpty(todayTotalStepData.getSteps())) {
                    stepProgressBar.setProgress(0);
                    targetTv.setText("0%");
                } else {
                    float progress = Integer.parseInt(todayTotalStepData.getSteps());
                    int percentToInt = 0;
                    if (!TextUtils.isEmpty(todayTotalStepData.getAim())) {
                        percentToInt = (int) ((progress * 100.0f) / Integer.parseInt(todayTotalStepData.getAim()));
                    }
                    stepProgressBar.setProgress(percentToInt);
                    targetTv.setText(Math.min(percentToInt, 100) + "%");
                }
            } else {
                // With no total, the figures are zeroed, but the percent label and the distance
                // unit keep their previous text.
                stepProgressBar.setProgress(0);
                tvTotalStep.setText("0");
                tvStepDistance.setText("0");
                tvStepCalorie.setText("0");
            }
        });
    }

    @Override
    public void onDataSyncSuccess(int dataType) {
        // Only type 6 drops the cache. Any other type keeps it, so queryData only refreshes the
        // cards and redraws the cached figures.
        if (getActivity() == null || tvStepCalorie == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // Type 6 starts a new day: the cached total is dropped and read again.
            if (dataType == 6) {
                todayTotalStepData = null;
            }
            queryData();
        });
    }

    @Override
    public void onCurrentTarget(String target) {
        // A target arriving before any total is cached is ignored; an empty target falls back to
        // "5000".
        if (getActivity() == null || todayTotalStepData == null) {
            return;
        }
        todayTotalStepData.setAim(TextUtils.isEmpty(target) ? "5000" : target);
        updateStepDataAndProgress(todayTotalStepData);
    }

    @Override
    public void onGet15MinuteDataList() {
    }

    @Override
    public void onCurrentTotalData(DayStepEntity data) {
        // A pushed total replaces the cache, so later redraws and target changes use it.
        todayTotalStepData = data;
        updateStepDataAndProgress(todayTotalStepData);
    }

    @Override
    public void onUnitChange() {
        if (tvTotalStep == null) {
            return;
        }
        updateStepDataAndProgress(todayTotalStepData);
        // key_device_unit 1, the default, means metric; the cards get the same flag the step
        // figures use.
        homeBottomTabAdapter.setMetric((int) SpUtils.getData("key_device_unit", 1) == 1);
        // Redrawn so the temperature follows the unit just set.
        if (weatherBean != null) showWeatherInfo(weatherBean);
    }

    @Override
    public void onSkinChange() {
        if (tvTotalStep == null) {
            return;
        }
        // The skin now differs from the adapter's type, so setBottomGrid rebuilds the adapter with
        // the matching item layout.
        setBottomGrid();
        setProgressColor();
        setScanConnectImgRes();
    }

    /**
     * Checked twice: before posting, and again inside the runnable, in case the views were unbound
     * in between.
     */
    private void refreshDeviceViews() {
        if (getActivity() == null || tvStepCalorie == null) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            if (deviceStatusImg == null) {
                return;
            }
            setDeviceStatus();
            setBottomGrid();
        });
    }

    @Override
    public void onConnectSuccess() {
        refreshDeviceViews();
    }

    @Override
    public void onDisConnected(String s) {
        refreshDeviceViews();
    }

    @Override
    public void onNotifySuccess(String s) {
        // The watch's feature flags are read after notify is on; HomeFragment waits 1 s as well.
        handler.postDelayed(this::refreshDeviceViews, 1000);
    }

    /**
     * A failed connect or notify, or the start of a connect, changes nothing shown here.
     */
    @Override
    public void onConnectFail(String s) {
    }

    @Override
    public void onNotifyFail(String s) {
    }

    @Override
    public void onStartConnect() {
    }
}
