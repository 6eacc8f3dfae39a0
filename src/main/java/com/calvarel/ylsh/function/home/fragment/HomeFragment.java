/*
 * Drives the app's home screen: it shows today's step totals, a ring showing progress toward the
 * step target, a weather summary, and a list of cards whose entries depend on what the bound band
 * supports. It also starts device search and QR-code pairing. It registers with several singleton
 * helpers and the BLE manager in init and unregisters them in onDestroy; their callbacks re-render
 * the step block and rebuild the card list. Weather flows along one path: getWeatherInfo decides
 * between the cache and a fresh fix, getLocation feeds getWeatherRun, getWeather fetches and calls
 * showWeatherInfo, and sendWeatherRun pushes the result to the band. One main-looper handler
 * schedules every delayed step, and onDestroy clears all of them.
 */
package com.calvarel.ylsh.function.home.fragment;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.gson.reflect.TypeToken;
import com.brirolor.skin.SkinChangeHelper;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.SportConfigure;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.welie.blessed.BluetoothPeripheral;
import com.calvarel.ylsh.AppConfig;
import com.calvarel.ylsh.BleConstants;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.MyApp;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.fragment.BaseFragment;
import com.calvarel.ylsh.bean.LocationBean;
import com.calvarel.ylsh.bean.WeatherBean;
import com.calvarel.ylsh.ble.MBleManager;
import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.SportIssuedUtil;
import com.calvarel.ylsh.ble.enums.DataType;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.listener.BleScanListener;
import com.calvarel.ylsh.ble.listener.BleStateListener;
import com.calvarel.ylsh.ble.utils.HexUtil;
import com.calvarel.ylsh.ble.utils.NotifyWriteUtils;
import com.calvarel.ylsh.databaseMoudle.step.DayStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.StepDataHelper;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.event.HomeScrollStopEvent;
import com.calvarel.ylsh.function.device.BleScanActivity;
import com.calvarel.ylsh.function.device.ScanCodeActivity;
import com.calvarel.ylsh.function.device.SportModeActivity;
import com.calvarel.ylsh.function.home.activity.BoMeasureActivity;
import com.calvarel.ylsh.function.home.activity.BpMeasureActivity;
import com.calvarel.ylsh.function.home.activity.EditCardActivity;
import com.calvarel.ylsh.function.home.activity.HrMeasureActivity;
import com.calvarel.ylsh.function.home.activity.TempMeasureActivity;
import com.calvarel.ylsh.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.calvarel.ylsh.function.home.fragment.newHistory.DeviceSportRecordActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryGluActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.calvarel.ylsh.function.sport.SportRecordActivity;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.NetWeatherBean;
import com.calvarel.ylsh.observerModule.DataSyncHelper;
import com.calvarel.ylsh.observerModule.TargetHelper;
import com.calvarel.ylsh.observerModule.UnitChangeHelper;
import com.calvarel.ylsh.sharedpreferences.DeviceBean;
import com.calvarel.ylsh.sharedpreferences.SharePreferenceDevice;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.PhoneDeviceUtil;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.CircleProgressView;
import com.calvarel.ylsh.view.CusPermissionPop;
import com.calvarel.ylsh.view.MsgBottomDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for BLE connection state, data sync, step target, step data,
 * pull-to-refresh, unit change, skin change and sport end. Each callback either re-renders the
 * step block from todayTotalStepData or rebuilds the card list through setBottomGrid.
 */
public class HomeFragment extends BaseFragment implements BleStateListener, DataSyncHelper.DataSyncListener, TargetHelper.TargetListener, StepDataHelper.StepDataCallback, SwipeRefreshLayout.OnRefreshListener, UnitChangeHelper.UnitChangeListener, SkinChangeHelper.SkinChangeListener,
        SportEndHelper.SportEndListener {
    @BindView(R.id.home_nested_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.home_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    //底部列表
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
    //天气
    @BindView(R.id.home_weather_container_ll)
    LinearLayout weatherContainerLl;
    @BindView(R.id.home_weather_icon_img)
    ImageView weatherIconImg;
    @BindView(R.id.home_weather_city_temp_tv)
    TextView weatherTv;
    @BindView(R.id.home_device_workout_rl)
    RelativeLayout workoutRl;

    /**
     * Created lazily the first time a permission explanation is shown, and dismissed in
     * onRequestPermissionsResult.
     */
    private CusPermissionPop cusPermissionPop;
    /**
     * Message code for applying a step target picked by list index. Its msg.obj must be an Integer
     * index into itemTargetList.
     */
    private final int SELECT_STEP_TARGET_CODE = 10002;
    /**
     * Message code for the debounced scroll-stop event. It is posted 200 ms after the last scroll
     * change.
     */
    private final int SCROLL_STOP_CODE = 10003;
    /**
     * Request code for ScanCodeActivity. Its result is parsed in onActivityResult into a
     * 17-character MAC.
     */
    private final int REQUEST_SCAN_QRCODE = 10004;
    /**
     * Step database access. queryData uses it to compute today's totals from per-minute records.
     */
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private TencentLocationManager mLocationClient = null;
    /**
     * Uses English symbols so the decimal separator is always '.', whatever the device locale.
     */
    private final DecimalFormat fnum = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.ENGLISH));
    private HomeBottomTabAdapter homeBottomTabAdapter;
    /**
     * Cached totals for today. Null means queryData must reload them from the database.
     * onDataSyncSuccess with type 6 resets it to null to force that reload.
     */
    private DayStepEntity todayTotalStepData = null;
    /**
     * Throttle flag for pull-to-refresh. It is false for 5 s after a today-history request is
     * written, so repeated pulls in that window send nothing.
     */
    private boolean isRefreshTime = true;
    /**
     * Step target choices "1000" to "20000" in steps of 1000, filled in init. Index 4, for
     * example, holds "5000".
     */
    private List<String> itemTargetList = new ArrayList<>();
    /**
     * Current step target as a decimal string. It defaults to "5000" and is replaced when a target
     * is chosen or reported.
     */
    private String strTargetValue = "5000";
    /**
     * City shown in the weather text and sent with the weather request. getWeather refuses to run
     * while it is empty.
     */
    private String cityName = "";
    /**
     * Longitude and latitude as strings, set by the location callback. They stay empty until a fix
     * arrives, which makes getWeatherRun wait.
     */
    private String positionLon = "";
    private String positionLat = "";
    /**
     * Last day of weather displayed. sendWeatherRun sends it to the band, and onUnitChange
     * re-renders it.
     */
    private NetWeatherBean.DayWeatherBean weatherBean = null;

    /**
     * Last scroll offsets, carried in the HomeScrollStopEvent once scrolling settles.
     */
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * Bound to the main looper, so messages and posted runnables touch views on the UI thread.
     * onDestroy removes everything queued here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Applies the chosen target in order: write it to a connected band, persist it under
            // key_step_aim, then notify TargetHelper listeners. This fragment is one of those
            // listeners, so onCurrentTarget runs and re-renders the ring.
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                int position = (int) msg.obj;
                // An out-of-range index is ignored, so no target is saved.
                if (position >= itemTargetList.size()) return;

                strTargetValue = itemTargetList.get(position);
                // The target is written to the band only when mActivity reports a connection. It
                // is saved locally either way.
                if (mActivity.isConnectForNull()) {
                    NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setSportTarget(Integer.parseInt(strTargetValue)));
                }
                SpUtils.saveData("key_step_aim", strTargetValue);
                TargetHelper.getInstance().notify(strTargetValue);
            } else if (msg.what == SCROLL_STOP_CODE) {
                // Fires only after 200 ms without further scroll changes, because each change
                // cancels and re-posts this message.
                EventBus.getDefault().post(new HomeScrollStopEvent(scrollX, scrollY));
            }
        }
    };
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // Registers for EventBus so onEvent receives bind-refuse strings. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Picks the status icon: connected or unconnected when a bound device is stored, and the
        // unbind icon when none is stored or it is not bound.
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
        if (deviceBean != null && deviceBean.isBandle()) {
            if (MBleManager.getInstance().isConnect()) {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
            } else {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
            }
        } else {
            deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
        }
        setScanConnectImgRes();
        // Each registration here is paired with an unregister call in onDestroy. A listener left
        // registered would keep getting callbacks after the views are gone.
        MBleManager.getInstance().addConnectStateListener(this);
        DataSyncHelper.getInstance().registerListener(this);
        StepDataHelper.getInstance().registerCallback(this);
        TargetHelper.getInstance().registerListener(this);
        UnitChangeHelper.getInstance().registerListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        SportEndHelper.getInstance().registerListener(this);
        refreshLayout.setOnRefreshListener(this);
        bottomTabRecycler.setFocusable(false);

        setBottomGrid();

        // Uses the sport-report label only when the system language is exactly "en". Every other
        // language gets the record label.
        if (PhoneDeviceUtil.getSystemLanguage().equals("en")) {
            recordCardTv.setText(getString(R.string.sport_report_text));
        } else {
            recordCardTv.setText(getString(R.string.record_text));
        }

        //目标
        itemTargetList.clear();

        // Builds 20 entries, from (0+1)*1000 = 1000 up to (19+1)*1000 = 20000.
        for (int i = 0; i <= 19; i++) {
            itemTargetList.add((i + 1) * 1000 + "");
        }

        // Loads the step data 500 ms later, by which time setBottomGrid above has created
        // homeBottomTabAdapter. queryData calls refreshData on it.
        handler.postDelayed(this::updateSelect, 500);
        // Asks the BLE manager to enable Bluetooth when it is off. Any exception is only printed,
        // so init carries on.
        if (!MBleManager.getInstance().isBluetoothEnabled()) {
            try {
                MBleManager.getInstance().enableBluetooth(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Debounces scrolling: every offset change records the position and restarts a 200 ms
        // timer, so HomeScrollStopEvent is posted once per pause rather than on every frame.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            HomeFragment.this.scrollX = scrollX;
            HomeFragment.this.scrollY = scrollY;
            handler.removeMessages(SCROLL_STOP_CODE);
            handler.sendEmptyMessageDelayed(SCROLL_STOP_CODE, 200);
        });

        // Applies the skin colors and then starts the weather flow from cache or from a new
        // location fix.
        setProgressColor();
        getWeatherInfo();
    }


    /**
     * Dark skin gets the light scan icon, and any other skin gets the normal one.
     */
    private void setScanConnectImgRes() {
        home_scan_connect_img.setImageResource(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_DARK ? R.mipmap.icon_home_scan_light : R.mipmap.icon_home_scan);
    }

    /**
     * Chooses between showing cached weather and taking a new location fix, which leads on to a
     * network fetch.
     */
    private void getWeatherInfo() {
        WeatherBean weatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        // True whenever the current time is past the stored new-day limit. With no stored value
        // the default is 0, so it is true.
        boolean isNewDay = System.currentTimeMillis() - (long) SpUtils.getData("key_limit_time_newday", 0L) > 0;
        LogUtils.d("getWeatherInfo isNewDay: " + isNewDay);
        // A new day or a missing cache always goes to a fresh location fix.
        if (isNewDay || weatherBean == null) {
            getLocation();
            return;
        }
        // More than 4 h (4 * 3600000 ms) since AppConfig's limit time: reuse the cache only if it
        // was saved within the last hour. For example, a limit 5 h ago with a cache 30 min old
        // shows the cache, while a cache 90 min old triggers getLocation.
        if (System.currentTimeMillis() - AppConfig.getInstance().getLimitTime() > 4 * 3600000) {
            if (weatherBean != null && System.currentTimeMillis() - weatherBean.getTimeMillis() <= 3600000) {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            } else getLocation();
        } else {
            // Within the 4 h window the cached weather is shown, however old it is.
            if (weatherBean != null) {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            }
        }
    }

    /**
     * Opens BleScanActivity only when the band is neither connecting nor connected. Each of those
     * states shows a toast instead.
     */
    private void startSearch() {
        if (MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
            return;
        }

        if (!MBleManager.getInstance().isConnect()) {
            // Calls disconnect before opening the scanner, even though isConnect is false here, so
            // the manager is reset first.
            MBleManager.getInstance().disconnect();
            showActivity(BleScanActivity.class);
        } else {
            ToastTool.showNormalShort(getActivity(), getString(R.string.text_bracelet_connect));
        }
    }

    /**
     * Handles both permission requests made from click: 1001 for device search and 1002 for QR
     * pairing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission explanation popup is dismissed as soon as any result arrives.
        if (cusPermissionPop != null) cusPermissionPop.dismiss();
        // isGranted is true only if every entry is granted. It stays true when grantResults is
        // empty.
        boolean isGranted = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }
        if (requestCode == 1001) {
            // Only the first result is checked. It is ACCESS_FINE_LOCATION, which click always
            // adds first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startSearch();

                // With location now granted, the weather flow is retried, since getLocation
                // returns silently without that permission.
                getWeatherInfo();
            } else {
                String strTip = getString(R.string.dialog_msg_permission_ble);
                // API 31 and above use the message that also covers the Bluetooth scan and connect
                // permissions.
                if (Build.VERSION.SDK_INT >= 31) {
                    strTip = getString(R.string.dialog_msg_permission_ble_android12);
                }
                QMUIDialog mDialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.permission_not_obtained))
                        .setMessage(strTip)
                        .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                        .addAction(getString(R.string.go_set), (dialog, index) -> {
                            dialog.dismiss();
                            goSetPermission();
                        }).create();
                mDialog.setCancelable(false);
                mDialog.show();
            }
        } else if (requestCode == 1002) {
            // Needs every requested permission: camera, location, and on API 31+ the Bluetooth
            // ones. The QR scanner opens only if Bluetooth is also on.
            if (isGranted) {
                if (MBleManager.getInstance().isBluetoothEnabled())
                    startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
                else
                    ToastTool.showNormalLong(mActivity, getString(R.string.msg_open_ble));
            } else {
                String strTip = getString(R.string.permission_no_scan_connect);
                if (Build.VERSION.SDK_INT >= 31) {
                    strTip = getString(R.string.permission_no_scan_connect12);
                }
                QMUIDialog mDialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.permission_not_obtained))
                        .setMessage(strTip)
                        .addAction(getString(R.string.cancenl), (dialog, index) -> dialog.dismiss())
                        .addAction(getString(R.string.go_set), (dialog, index) -> {
                            dialog.dismiss();
                            goSetPermission();
                        }).create();
                mDialog.setCancelable(false);
                mDialog.show();
            }
        }
    }

    /**
     * Returns without scheduling anything when fine location is not granted. The weather flow then
     * stalls until onRequestPermissionsResult or onNotifySuccess calls getWeatherInfo again.
     */
    private void getLocation() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;
        // 初始化定位
        mLocationClient = TencentLocationManager.getInstance(mActivity.getApplicationContext());
        TencentLocationRequest mLocationRequest = TencentLocationRequest.create();
        // Sets the request level to 3 and allows GPS and indoor positioning. The listener removes
        // updates after its first callback, so this acts as a single fix.
        mLocationRequest.setRequestLevel(3);
        mLocationRequest.setAllowGPS(true);
        mLocationRequest.setIndoorLocationMode(true);
        // 开始定位
        mLocationClient.requestLocationUpdates(mLocationRequest, mLocationListener);
    }

    /**
     * Turns the location fix into a stored LocationBean, the band's location text, the city name
     * and the coordinates, and then schedules the weather fetch.
     */
    private final TencentLocationListener mLocationListener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation aMapLocation, int i, String s) {
            // A status code of 0 with a non-null location is treated as success. Any other outcome
            // is only logged, and nothing retries it.
            if (aMapLocation != null && i == 0) {
                LogUtils.e("aMapLocation 经度: " + aMapLocation.getLongitude() + " 纬度: " + aMapLocation.getLatitude() + " 地址: " + aMapLocation.getCity());
                double altitude = aMapLocation.getAltitude();
                // Pressure is derived from altitude by Utils.calculatePressure and stored
                // multiplied by 100. showWeatherInfo later overwrites both values with ones
                // derived from sea-level pressure.
                double pressure = Utils.calculatePressure(altitude);
                LocationBean locationBean = new LocationBean();
                locationBean.setAltitude(altitude);
                locationBean.setPressure(pressure * 100);
                locationBean.setLongitude(aMapLocation.getLongitude());
                locationBean.setLatitude(aMapLocation.getLatitude());
                String address = aMapLocation.getAddress();
                // Trims the address so it ends at the last occurrence of the street name. If the
                // street is null or the substring throws, the full address is kept.
                try {
                    locationBean.setAddress(address.substring(0, address.lastIndexOf(aMapLocation.getStreet()) + aMapLocation.getStreet().length()));
                } catch (Exception e) {
                    locationBean.setAddress(address);
                }
                SpUtils.saveJsonData("key_tencent_locataion", locationBean);
                LogUtils.d("locationBean: " + JsonUtils.toJson(locationBean));
                // The full, untrimmed address is sent to the band only when it supports location
                // and the address is non-empty.
                if (BleDataUtils.supportLocation) {
                    if (!TextUtils.isEmpty(aMapLocation.getAddress())) NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendLocation(aMapLocation.getAddress()));
                }
                // A missing city clears cityName. getWeather then returns early, so no request
                // goes out.
                if (!TextUtils.isEmpty(aMapLocation.getCity())) cityName = aMapLocation.getCity();
                else cityName = "";
                SpUtils.saveData("key_location_city", cityName);
                positionLon = String.valueOf(aMapLocation.getLongitude());
                positionLat = String.valueOf(aMapLocation.getLatitude());

                // Removing first keeps a single pending fetch, which runs 5 s after the latest
                // fix.
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 5000);
            } else {
                LogUtils.e("location Error, ErrCode:"
                        + i + ", errInfo:" + s);
            }
            // Runs on success and on failure, so each requestLocationUpdates yields at most one
            // handled fix.
            mLocationClient.removeUpdates(mLocationListener);
        }

        @Override
        public void onStatusUpdate(String s, int i, String s1) {
        }
    };

    /**
     * Retries every 60 s until both coordinates are known, then calls getWeather. It is also the
     * target of every error retry and of the hourly refresh.
     */
    private final Runnable getWeatherRun = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("getWeatherRun: " + positionLon + " " + positionLat);
            // Empty coordinates mean no fix has arrived yet.
            if (TextUtils.isEmpty(positionLon) || TextUtils.isEmpty(positionLat)) {
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 60 * 1000);
            } else getWeather(positionLon, positionLat);
        }
    };

    /**
     * Fetches weather for the given coordinates and city. The caching rules choose between a 7-day
     * fetch, reuse of the cached 7-day data, and a single-day fetch.
     */
    private void getWeather(String lon, String lat) {
        LogUtils.d("getWeather: " + lon + " " + lat + " " + cityName);
        // Any empty lon, lat or city ends the call with no retry scheduled.
        if (TextUtils.isEmpty(lon)) {
            return;
        }
        if (TextUtils.isEmpty(lat)) {
            return;
        }
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        positionLon = lon;
        positionLat = lat;
        // The request parameters are built and then signed. The sign entry is computed from the
        // map after lat, lon and city are in it, so it must be added last.
        Map<String, String> map = Constans.getQueryMap("YOUR_APP_ID");
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("city", cityName);
        map.put("sign", SignUtils.getSign(map, false, "YOUR_APP_SECRET"));

        // Uses the same new-day test as getWeatherInfo.
        boolean isNewDay = System.currentTimeMillis() - (long) SpUtils.getData("key_limit_time_newday", 0L) > 0;
        LogUtils.d("isNewDay: " + isNewDay);
        // A new day or more than 4 h since the single-day fetch leads to the 7-day path. Otherwise
        // the single-day endpoint is used.
        if (isNewDay || System.currentTimeMillis() - AppConfig.getInstance().getLimitTime() > 4 * 3600000) {
            // Skips the network when it is not a new day and the 7-day data was fetched within 12
            // h. For example, 7-day data 5 h old is shown from AppConfig, and the send to the band
            // is queued now if connected, or in 10 s if not.
            if (!isNewDay && AppConfig.getInstance().getNetWeatherBean() != null && System.currentTimeMillis() - AppConfig.getInstance().getLimitTime7Days() < 12 * 3600000) {
                List<NetWeatherBean.DayWeatherBean> list = AppConfig.getInstance().getNetWeatherBean().getList();
                if (list != null && list.size() > 0) {
                    showWeatherInfo(list.get(0));
                }
                if (MBleManager.getInstance().isConnect()) {
                    handler.removeCallbacks(sendWeatherRun);
                    handler.post(sendWeatherRun);
                }
                else {
                    handler.removeCallbacks(sendWeatherRun);
                    handler.postDelayed(sendWeatherRun, 10000);
                }
                return;
            }
            // Only a non-empty list counts as success. It stamps the 7-day time, saves the first
            // day as the last weather and the full list, and then displays day one.
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(map), netWeatherBean -> {
                if (netWeatherBean.getList() != null && netWeatherBean.getList().size() > 0) {
                    AppConfig.getInstance().setLimitTime7Days(System.currentTimeMillis());
                    SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, netWeatherBean.getList().get(0)));
                    SpUtils.saveJsonData("key_7_days_weather", netWeatherBean);
                    AppConfig.getInstance().setNetWeatherBean(netWeatherBean);
                    showWeatherInfo(netWeatherBean.getList().get(0));
                } else {
                    // An empty list retries in 1 min, a network error in 3 min.
                    handler.removeCallbacks(getWeatherRun);
                    handler.postDelayed(getWeatherRun, 60 * 1000);
                }
            }, throwable -> {
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 3 * 60 * 1000);
            });
        } else {
            // Single-day success updates AppConfig's limit time, which keeps later calls on this
            // branch for the next 4 h. An error retries in 5 min.
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().getWeather(map), weather -> {
                AppConfig.getInstance().setLimitTime(System.currentTimeMillis());
                SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, weather));
                showWeatherInfo(weather);
            }, throwable -> {
                handler.removeCallbacks(getWeatherRun);
                handler.postDelayed(getWeatherRun, 5 * 60 * 1000);
            });
        }
    }

    /**
     * Renders one day's weather, stores it for the band, and schedules the next fetch and send. A
     * null argument does nothing.
     */
    private void showWeatherInfo(NetWeatherBean.DayWeatherBean dayWeatherBean) {
        if (dayWeatherBean == null) return;
        // A sea-level value of 0 is treated as absent, and the stored location pressure and
        // altitude are left as they were.
        double pressure = dayWeatherBean.getSeaLevel();
        LogUtils.d("seaLevel: " + pressure + " " + (pressure != 0));
        double altitude = Utils.calculateAltitude(pressure);
        // Updates the stored LocationBean, or a new one if none exists, with pressure times 100
        // and altitude derived by Utils.calculateAltitude.
        if (pressure != 0) {
            LocationBean locationBean = SpUtils.getShareData("key_tencent_locataion", LocationBean.class);
            if (locationBean == null) locationBean = new LocationBean();
            locationBean.setPressure(pressure * 100);
            locationBean.setAltitude(altitude);
            LogUtils.d("2locationBean: " + JsonUtils.toJson(locationBean));
            SpUtils.saveJsonData("key_tencent_locataion", locationBean);
        }

        weatherContainerLl.setVisibility(View.VISIBLE);
        // Kept so sendWeatherRun and onUnitChange can use the last displayed day.
        weatherBean = dayWeatherBean;
        int iconRes;
        // Each day code and night code of a pair map to the same icon. Any unlisted code,
        // including an empty one, gets the default icon.
        switch (dayWeatherBean.getIcon()) {
            case "01d":
            case "01n":
                iconRes = R.mipmap.icon_weather_clear;
                break;
            case "02d":
            case "02n":
                iconRes = R.mipmap.icon_weather_few_clouds;
                break;
            case "03d":
            case "03n":
                iconRes = R.mipmap.icon_weather_scattered_clouds;
                break;
            case "04d":
            case "04n":
                iconRes = R.mipmap.icon_weather_broken_clouds;
                break;
            case "09d":
            case "09n":
                iconRes = R.mipmap.icon_weather_shower_rain;
                break;
            case "10d":
            case "10n":
                iconRes = R.mipmap.icon_weather_rain;
                break;
            case "11d":
            case "11n":
                iconRes = R.mipmap.icon_weather_thunderstorm;
                break;
            case "13d":
            case "13n":
                iconRes = R.mipmap.icon_weather_snow;
                break;
            case "50d":
            case "50n":
                iconRes = R.mipmap.icon_weather_mist;
                break;
            default:
                iconRes = R.mipmap.icon_weather_default;
                break;
        }
        weatherIconImg.setImageResource(iconRes);

        // The minimum is rounded down and the maximum up. For example, 21.4 and 23.6 become 21 and
        // 24.
        int dayMin = (int) Math.floor(dayWeatherBean.getTempMin());
        int dayMax = (int) Math.ceil(dayWeatherBean.getTempMax());

        // Equal bounds are widened so the range shows two values. For example, 21.0 and 21.0
        // display as 20~21.
        if (dayMax == dayMin) dayMin = dayMin - 1;
        // Publishes the day's weather on EventBus for any other subscribers.
        EventBus.getDefault().post(dayWeatherBean);
        // Reads the temperature unit, 0 by default, into the shared BleDataUtils field. Any
        // non-zero value selects Fahrenheit.
        BleDataUtils.temperatureUnit = (int) SpUtils.getData("key_device_temperature_unit", 0);
        if (BleDataUtils.temperatureUnit == 0) {
            weatherTv.setText(cityName + " " + StringUtils.removeDecimal(String.valueOf(dayMin)) + "~" + StringUtils.removeDecimal(String.valueOf(dayMax)) + "℃");
        } else {
            // Converts with F = C * 1.8 + 32. For example, 20 gives 68.0, which
            // StringUtils.removeDecimal then formats.
            weatherTv.setText(cityName + " " + StringUtils.removeDecimal(String.valueOf(dayMin * 1.8 + 32)) + "~" + StringUtils.removeDecimal(String.valueOf(dayMax * 1.8 + 32)) + "℉");
        }
        // Every successful display schedules the next fetch one hour out, replacing any pending
        // retry.
        handler.removeCallbacks(getWeatherRun);
        handler.postDelayed(getWeatherRun, 60 * 60 * 1000);
        // Sends the weather to the band 2 s after display, replacing any pending send.
        handler.removeCallbacks(sendWeatherRun);
        handler.postDelayed(sendWeatherRun, 2000);
    }

    /**
     * Pushes the 7-day list, when supported, and today's weather to a connected bound band.
     */
    private final Runnable sendWeatherRun = new Runnable() {
        @Override
        public void run() {
            // With an attached activity, an unbound or missing device stops the send. With no
            // activity the bound check is skipped.
            if (mActivity != null) {
                DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
                if (deviceBean == null || !deviceBean.isBandle()) return;
            }
            // When the band is disconnected the runnable does nothing and does not reschedule.
            // onConnectSuccess queues it again.
            if (MBleManager.getInstance().isConnect()) {
                // Writes happen only while the write channel is in GENERAL status. Any other
                // status retries in 15 s.
                if (NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL) {
                    // A true result from readData on the OTA service and notify pair ends this run
                    // without sending or rescheduling.
                    if (MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610)) return;
                    // The 7-day payload is sent only if the band supports it and 7-day data is
                    // cached. Today's weather follows separately.
                    if (BleDataUtils.isSupport7Weather && AppConfig.getInstance().getNetWeatherBean() != null) {
                        List<NetWeatherBean.DayWeatherBean> list = AppConfig.getInstance().getNetWeatherBean().getList();
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.sendWeather7(list));
                        LogUtils.d("sendWeather7: " + JsonUtils.toJson(AppConfig.getInstance().getNetWeatherBean()));
                    }
                    if (weatherBean != null) {
                        NotifyWriteUtils.getInstance().write(SettingIssuedUtils.setWeather(weatherBean, cityName));
                        LogUtils.d("setWeather: " + JsonUtils.toJson(weatherBean));
                    }
                } else {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 15000);
                }
            }
        }
    };

    /**
     * Used only for devices that need a scan before connecting, as chosen in onActivityResult.
     * Discovery of the QR-code MAC stops the scan, and the connect follows in onScanStop.
     */
    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void onDiscoverDevice(BluetoothPeripheral scanPeripheral, ScanResult scanResult) {
            // MACs are compared without regard to case. Every other device is ignored.
            if (scanMac == null || !scanPeripheral.getAddress().equalsIgnoreCase(scanMac)) return;
            MBleManager.getInstance().stopScan();
        }

        @Override
        public void onScanFail() {
        }

        @Override
        public void onScanStart() {
        }

        @Override
        public void onScanStop() {
            // Connects whenever a scan stops while scanMac is set. That happens after a match and
            // also after any other stop.
            if (scanMac != null) {
                // Sets the maximum MTU to 29 before connecting, as the direct-connect path does.
                AppConfig.getInstance().setMaxMtu(29);
                MBleManager.getInstance().connect(scanMac);
            }
        }
    };

    /**
     * Dispatches the four clickable views by id. The two device paths check permissions before
     * searching or scanning a QR code.
     */
    @OnClick({R.id.home_edit_card_tv, R.id.home_device_status_img, R.id.home_scan_connect_img, R.id.home_device_workout_rl})
    public void click(View v) {
        // Request code 1000 makes onActivityResult rebuild the card list after editing.
        if (v.getId() == R.id.home_edit_card_tv) {
            startActivityForResult(new Intent(mActivity, EditCardActivity.class), 1000);
        } else if (v.getId() == R.id.home_device_status_img) {
            // Device search needs fine location, and on API 31 (S) and above also BLUETOOTH_SCAN
            // and BLUETOOTH_CONNECT.
            boolean isHavePermission = false;
            boolean isHavePermissionLocation = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isHavePermission = isHavePermissionLocation && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            } else isHavePermission = isHavePermissionLocation;
            if (isHavePermission) startSearch();
            else {
                String strTip = getString(R.string.dialog_msg_permission_ble);
                if (Build.VERSION.SDK_INT >= 31) strTip = getString(R.string.dialog_msg_permission_ble_android12);
                // With permissions missing, a bottom dialog explains them first. Only the Allow
                // button goes on to the system request.
                new MsgBottomDialog.Builder(getActivity()).setTitle(getString(R.string.dialog_title_permission)).setMsg(strTip).setDes(getString(R.string.dialog_des_permission)).setOnCancelClickListener(getString(R.string.text_deny), null).setOnConfirmClickListener(getString(R.string.text_allow), new MsgBottomDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if (cusPermissionPop == null) cusPermissionPop = new CusPermissionPop(getContext());
                        // The explanation popup is anchored to view_status_bar at the top while
                        // the system dialog is up.
                        cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                        String content;
                        if (Build.VERSION.SDK_INT >= 31) content = getString(R.string.permission_location_scan_connnect_tip);
                        else content = getString(R.string.permission_loaction_tip);
                        cusPermissionPop.setContent(content);

                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        if (Build.VERSION.SDK_INT >= 31) {
                            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                        }
                        String[] p = new String[permissions.size()];
                        // Location is added first, which is why the 1001 handler checks only
                        // grantResults[0].
                        requestPermissions(permissions.toArray(p), 1001);
                    }
                }).build().show();
            }
        } else if (v.getId() == R.id.home_device_workout_rl) {
            showActivity(DeviceSportRecordActivity.class);
        } else if (v.getId() == R.id.home_scan_connect_img) {
            // Clears the perform-unbind flag in AppConfig before pairing starts.
            AppConfig.getInstance().setPerformUnbind(false);
            // Scanning a QR code is refused while a band is connected.
            if (MBleManager.getInstance().isConnect()) {
                ToastTool.showNormalShort(mActivity, R.string.text_bracelet_connect);
                return;
            }

            // QR pairing needs the camera and fine location, plus BLUETOOTH_SCAN and
            // BLUETOOTH_CONNECT on API 31+. The variable named for location also holds the camera
            // result.
            boolean isHavePermission = false;
            String strTip = getString(R.string.permission_no_scan_connect);
            boolean isHavePermissionLocation = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            isHavePermissionLocation = isHavePermissionLocation && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                strTip = getString(R.string.permission_no_scan_connect12);
                isHavePermission = isHavePermissionLocation && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
            } else isHavePermission = isHavePermissionLocation;

            // Even with every permission granted, the scanner opens only when Bluetooth is on.
            // Otherwise a toast asks the user to enable it.
            if (isHavePermission) {
                if (MBleManager.getInstance().isBluetoothEnabled())
                    startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
                else
                    ToastTool.showNormalLong(mActivity, getString(R.string.msg_open_ble));
            } else {
                new MsgBottomDialog.Builder(getActivity()).setTitle(getString(R.string.dialog_title_permission)).setMsg(strTip).setDes(getString(R.string.dialog_des_permission)).setOnCancelClickListener(getString(R.string.text_deny), null).setOnConfirmClickListener(getString(R.string.text_allow), new MsgBottomDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        if (cusPermissionPop == null) cusPermissionPop = new CusPermissionPop(getContext());
                        cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                        String content;
                        if (Build.VERSION.SDK_INT >= 31) content = getString(R.string.permission_camera_location_connect_tip);
                        else content = getString(R.string.permission_camera_location_tip);
                        cusPermissionPop.setContent(content);

                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.CAMERA);
                        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        if (Build.VERSION.SDK_INT >= 31) {
                            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
                            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
                        }
                        String[] p = new String[permissions.size()];
                        // The results arrive in onRequestPermissionsResult under code 1002, which
                        // requires all of them.
                        requestPermissions(permissions.toArray(p), 1002);
                    }
                }).build().show();
            }
        }
    }

    /**
     * Opens this app's system settings page in a new task, so denied permissions can be granted by
     * hand.
     */
    private void goSetPermission() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * MAC taken from the last valid QR code. The scan listener matches against it and connects to
     * it.
     */
    private String scanMac;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the card editor rebuilds the list and updates the workout row from
        // BleDataUtils.isWorkout.
        if (requestCode == 1000) {
            setBottomGrid();
            workoutRl.setVisibility(BleDataUtils.isWorkout ? View.VISIBLE : View.GONE);
        } else if (requestCode == REQUEST_SCAN_QRCODE) {
            // A cancelled scan or missing data is ignored silently. An empty result shows the
            // cannot-recognize toast.
            if (Activity.RESULT_OK == resultCode && data != null) {
                String scanResult = data.getStringExtra("scanResult");
                if (TextUtils.isEmpty(scanResult)) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_qrcode_cannot_recognize));
                    return;
                }
                String deviceMac = null;
                // Two accepted formats. A string starting "LE" and longer than 20 characters
                // yields the characters at index 3 to 19, which is 17 characters. A string
                // containing "?para=" yields everything after that marker.
                if (scanResult.startsWith("LE") && scanResult.length() > 20) {
                    deviceMac = scanResult.substring(3, 20);
                } else if (scanResult.contains("?para=")) {
                    int i = scanResult.indexOf("?para=");
                    deviceMac = scanResult.substring(i + 6);
                }
                LogUtils.e("deviceMac: " + deviceMac);
                // Only a 17-character value is accepted, the length of a colon-separated MAC.
                // "?para=" followed by anything longer or shorter is rejected.
                if (TextUtils.isEmpty(deviceMac) || deviceMac.length() != 17) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
                    return;
                }

                // The connecting dialog is created on first use and reused after that.
                // connectState is set before the looping animation starts, so its end listener
                // acts only on success or fail.
                scanMac = deviceMac;
                if (connectStateView == null) {
                    initConnectStatesDialog();
                }
                connectState = CONNECTING;
                connectStateView.setAnimation("ble_connecting.json");
                connectStateView.setRepeatCount(LottieDrawable.INFINITE);
                connectStateView.playAnimation();
                connectStateTv.setText(R.string.connectting_text);
                mTipDialog.show();
                // Timeout after 25 s: connectRun dismisses the dialog if connected, or shows the
                // failure animation. onConnectSuccess and onEvent cancel it earlier.
                handler.postDelayed(connectRun, 25000);

                // Any running scan and any half-finished connect are cleared before the new
                // attempt.
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }

                if (MBleManager.getInstance().isConnecting()) {
                    MBleManager.getInstance().disconnect();
                }
                // When the BleDataUtils.is8Bytes flag is set, the device is found by scanning
                // first, and scanListener connects later. Otherwise the MAC is connected directly
                // with an MTU of 29.
                if (BleDataUtils.is8Bytes) {
                    MBleManager.getInstance().startScan(scanListener);
                } else {
                    AppConfig.getInstance().setMaxMtu(29);
                    MBleManager.getInstance().connect(deviceMac);
                }
            }
        }
    }

    /**
     * Connection progress dialog, its status text and its Lottie view, all created by
     * initConnectStatesDialog.
     */
    private Dialog mTipDialog;
    private TextView connectStateTv;
    private LottieAnimationView connectStateView;
    /**
     * State tags for the connection dialog. Only CONNECT_SUCCESS and CONNECT_FAIL close it when an
     * animation ends.
     */
    private final int CONNECTING = 1003;
    private final int CONNECT_SUCCESS = 1004;
    private final int CONNECT_FAIL = 1005;
    /**
     * Read by the animation end listener. The connecting animation repeats forever, so it never
     * reaches the end while this is CONNECTING.
     */
    private int connectState = CONNECTING;

    /**
     * Builds the non-cancelable connection dialog with a transparent background, 40 dp narrower
     * than the screen and as tall as its content.
     */
    private void initConnectStatesDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_ble_connect, null);
        connectStateTv = view.findViewById(R.id.ble_connect_state_tv);
        connectStateView = view.findViewById(R.id.ble_connect_animation_view);
        // Closes the dialog once a one-shot success or failure animation finishes, which keeps the
        // result visible for one full run.
        connectStateView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                switch (connectState) {
                    case CONNECT_SUCCESS:
                        disTipDlg();
                        break;
                    case CONNECT_FAIL:
                        disTipDlg();
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        mTipDialog = new Dialog(getContext());
        mTipDialog.setContentView(view);
        // Non-cancelable, so it closes only through disTipDlg: animation end, the timeout when
        // already connected, or a bind refusal after connect.
        mTipDialog.setCancelable(false);
        Window window = mTipDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = QMUIDisplayHelper.getScreenWidth(getContext()) - QMUIDisplayHelper.dp2px(getContext(), 40);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Switches the dialog to the success animation, played once. It does nothing if the dialog
     * views were never created.
     */
    public void showSuccessAnt() {
        if (connectStateView != null && connectStateTv != null) {
            connectState = CONNECT_SUCCESS;
            connectStateView.setAnimation("ble_connect_success.json");
            connectStateView.setRepeatCount(0);
            connectStateView.playAnimation();
            connectStateTv.setText(R.string.text_device_connect);
        }
    }

    /**
     * Safe to call repeatedly, since it dismisses only a dialog that exists and is showing.
     */
    public void disTipDlg() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    /**
     * Shared by the 25 s timeout and by onEvent. It checks the live connection state instead of
     * connectState.
     */
    private final Runnable connectRun = () -> {
        if (MBleManager.getInstance().isConnect()) disTipDlg();
        else connectFail();
    };

    /**
     * Cancels the pending timeout and plays the failure animation once on the UI thread. The end
     * listener then closes the dialog.
     */
    private void connectFail() {
        handler.removeCallbacks(connectRun);
        mActivity.runOnUiThread(() -> {
            connectState = CONNECT_FAIL;
            if (connectStateView != null && connectStateTv != null) {
                connectStateView.setAnimation("ble_connect_fail.json");
                connectStateView.setRepeatCount(0);
                connectStateView.playAnimation();
                connectStateTv.setText(R.string.connect_fail_text);
            }
        });
    }

    /**
     * Builds the card id list (0 to 11) for the bottom recycler from the saved order, or from
     * defaults, and then creates or refreshes the adapter.
     */
    public void setBottomGrid() {
        List<Integer> grid = SpUtils.getShareData("key_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
        // A saved order is kept as the user arranged it. For a bound band, supported cards missing
        // from it are appended at the end and unsupported ones are removed. For an unbound device
        // the saved list is left untouched.
        if (grid != null) {
            //已绑定手环--检验设备是否支持，支持则添加，不支持则删除
            if (deviceBean != null && deviceBean.isBandle()) {
                //心率
                if (BleDataUtils.isShowHeartRate) {
                    // add appends an id only if absent, so repeated calls never duplicate a card.
                    // remove(Integer.valueOf) removes the element rather than an index.
                    if (!grid.contains(0)) {
                        grid.add(0);
                    }
                } else {
                    grid.remove(Integer.valueOf(0));
                }
                //睡眠
                if (BleDataUtils.isShowSleep) {
                    if (!grid.contains(1)) {
                        grid.add(1);
                    }
                } else {
                    grid.remove(Integer.valueOf(1));
                }
                //血压
                if (BleDataUtils.isShowBloodPressure) {
                    if (!grid.contains(3)) {
                        grid.add(3);
                    }
                } else {
                    grid.remove(Integer.valueOf(3));
                }
                //体温
                if (BleDataUtils.isShowTemperature) {
                    if (!grid.contains(4)) {
                        grid.add(4);
                    }
                } else {
                    grid.remove(Integer.valueOf(4));
                }
                //血氧
                if (BleDataUtils.isSupportBloodOxygen) {
                    if (!grid.contains(5)) {
                        grid.add(5);
                    }
                } else {
                    grid.remove(Integer.valueOf(5));
                }
                //运动模式
                if ((BleDataUtils.supportSportMode & 0x80) == 0x80) {
                    // Four bits of supportSportMode each gate one sport card: 0x80 for 6, 0x40 for
                    // 7, 0x20 for 8 and 0x10 for 9. For example, 0xA0 enables cards 6 and 8 and
                    // removes 7 and 9.
                    if (!grid.contains(6)) {
                        grid.add(6);
                    }
                } else {
                    grid.remove(Integer.valueOf(6));
                }
                if ((BleDataUtils.supportSportMode & 0x40) == 0x40) {
                    if (!grid.contains(7)) {
                        grid.add(7);
                    }
                } else {
                    grid.remove(Integer.valueOf(7));
                }
                if ((BleDataUtils.supportSportMode & 0x20) == 0x20) {
                    if (!grid.contains(8)) {
                        grid.add(8);
                    }
                } else {
                    grid.remove(Integer.valueOf(8));
                }
                if ((BleDataUtils.supportSportMode & 0x10) == 0x10) {
                    if (!grid.contains(9)) {
                        grid.add(9);
                    }
                } else {
                    grid.remove(Integer.valueOf(9));
                }
                //血糖
                if (BleDataUtils.isShowGlu) {
                    if (!grid.contains(10)) {
                        grid.add(10);
                    }
                } else {
                    if (grid.contains(10)) {
                        grid.remove(Integer.valueOf(10));
                    }
                }
            }
        }  //grid == null 按默认显示
        else {
            // Default order: sleep (1) if supported, the step record card (2) always, then, for a
            // bound band only, 0, 3, 4, 5, 6 to 9 and 10 as their flags allow.
            grid = new ArrayList<>();
            if (BleDataUtils.isShowSleep) {
                grid.add(1);
            }
            //步数记录一直显示
            grid.add(2);

            if (deviceBean != null && deviceBean.isBandle()) {
                //心率
                if (BleDataUtils.isShowHeartRate) {
                    grid.add(0);
                }
                //血压
                if (BleDataUtils.isShowBloodPressure) {
                    grid.add(3);
                }
                //体温
                if (BleDataUtils.isShowTemperature) {
                    grid.add(4);
                }
                //血氧
                if (BleDataUtils.isSupportBloodOxygen) {
                    grid.add(5);
                }
                //运动模式
                if ((BleDataUtils.supportSportMode & 0x80) == 0x80) {
                    grid.add(6);
                }
                if ((BleDataUtils.supportSportMode & 0x40) == 0x40) {
                    grid.add(7);
                }
                if ((BleDataUtils.supportSportMode & 0x20) == 0x20) {
                    grid.add(8);
                }
                if ((BleDataUtils.supportSportMode & 0x10) == 0x10) {
                    grid.add(9);
                }
                //血糖
                if (BleDataUtils.isShowGlu) {
                    grid.add(10);
                }
            }
        }

        // A false hour-step setting removes card 1 from whichever list was built. It defaults to
        // true.
        boolean isShowHourStepData = (boolean) SpUtils.getData("key_show_hour_step_data", true);
        if (!isShowHourStepData && grid.contains(1)) {
            grid.remove(Integer.valueOf(1));
        }

        SkinType curSkinType = SkinManager.getInstance().getCurSkinType();
        // The adapter and its layout are recreated only when none exists yet or the skin type
        // changed. Otherwise the new list is just pushed into the existing adapter.
        if (homeBottomTabAdapter == null || curSkinType != homeBottomTabAdapter.getType()) {
            switch (curSkinType) {
                case SKIN_LIST_DARK:
                    homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list_drak, grid, curSkinType);
                    int itemDecorationCount = bottomTabRecycler.getItemDecorationCount();
                    if (itemDecorationCount > 0) {
                        for (int i = 0; i < itemDecorationCount; i++) {
                            bottomTabRecycler.removeItemDecorationAt(i);
                        }
                    }
                    break;
                default:
                    homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list, grid, curSkinType);
                    itemDecorationCount = bottomTabRecycler.getItemDecorationCount();
                    if (itemDecorationCount > 0) {
                        for (int i = 0; i < itemDecorationCount; i++) {
                            bottomTabRecycler.removeItemDecorationAt(i);
                        }
                    }
                    break;
            }
            bottomTabRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            // Opens a card by its id, not by its position, so any order works. Ids 0, 3, 4 and 5
            // open only while mActivity reports a connection.
            homeBottomTabAdapter.setOnItemClickListener((adapter, view, position) -> {
                LogUtils.w("homeBottomTabAdapter == " + homeBottomTabAdapter.getData().get(position));
                switch (homeBottomTabAdapter.getData().get(position)) {
                    case 0://心率
                        if (mActivity.isConnect()) {
                            showActivity(HrMeasureActivity.class);
                        }
                        break;
                    case 1://睡眠
                        Intent intent = new Intent(getActivity(), HistoryOfSleepActivity.class);
                        startActivity(intent);
                        break;
                    case 2://运动
                        startActivity(new Intent(mActivity, SportRecordActivity.class));
                        break;
                    case 3://血压
                        if (mActivity.isConnect()) {
                            showActivity(BpMeasureActivity.class);
                        }
                        break;
                    case 4://体温
                        if (mActivity.isConnect()) {
                            showActivity(TempMeasureActivity.class);
                        }
                        break;
                    case 5://血氧
                        if (mActivity.isConnect()) {
                            showActivity(BoMeasureActivity.class);
                        }
                        break;
                    // Cards 6 to 9 open the same sport-mode screen with extras 1, 2, 0 and 3 in
                    // that order.
                    case 6://运动模式
                        showActivity(SportModeActivity.class, 1);
                        break;
                    case 7:
                        showActivity(SportModeActivity.class, 2);
                        break;
                    case 8:
                        showActivity(SportModeActivity.class, 0);
                        break;
                    case 9:
                        showActivity(SportModeActivity.class, 3);
                        break;
                    case 10://血糖
                        showActivity(HistoryGluActivity.class);
                        break;
                    case 11:
                        showActivity(DeviceSportRecordActivity.class);
                        break;
                }
            });
            bottomTabRecycler.setAdapter(homeBottomTabAdapter);
        }
        // Runs on every call, whether or not the adapter was just recreated.
        homeBottomTabAdapter.setList(grid);
        homeBottomTabAdapter.notifyDataSetChanged();
        homeBottomTabAdapter.refreshData();
    }

    //延迟获取数据
    private void updateSelect() {
        //加载数据
        queryData();
    }

    //从数据库获取数据
    private void queryData() {
        // The date string keys today's totals. They are computed from minute records only when
        // nothing is cached, so later calls reuse todayTotalStepData until it is reset.
        String dateStr = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        if (todayTotalStepData == null) {
            todayTotalStepData = stepService.totalDataByMinuteData(dateStr);
            LogUtils.e("今天的总统计数据:" + JsonUtils.toJson(todayTotalStepData));
        }
        // Assumes setBottomGrid has already created homeBottomTabAdapter.
        homeBottomTabAdapter.refreshData();
        updateStepDataAndProgress(todayTotalStepData);
    }

    /**
     * Unregisters every listener registered in init and clears all queued handler work, so no
     * delayed weather, connect or refresh runnable touches views after destruction.
     */
    @Override
    public void onDestroy() {
        MBleManager.getInstance().removeConnectStateListener(this);
        DataSyncHelper.getInstance().unRegisterListener(this);
        StepDataHelper.getInstance().unRegisterCallback(this);
        TargetHelper.getInstance().unRegisterListener(this);
        UnitChangeHelper.getInstance().unRegisterListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * May run off the main thread, so the UI work is posted to the activity. A null tvStepCalorie
     * is treated as views not bound yet or already unbound.
     */
    @Override
    public void onDataSyncSuccess(int dataType) {
        if (getActivity() == null) {
            return;
        }
        if (tvStepCalorie == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            LogUtils.e("debug==开始通知刷新界面数据了" + dataType);
            // Data type 6 zeroes the display and drops the cache, so queryData reloads today's
            // totals from the database.
            if (dataType == 6) {
                stepProgressBar.setProgress(0);
                tvTotalStep.setText("0");
                tvStepDistance.setText("0");
                tvStepCalorie.setText("0");
                todayTotalStepData = null;
            }
            queryData();
        });
    }

    /**
     * An empty target falls back to "5000". Either way the ring is redrawn, and with no data
     * loaded it shows zeros.
     */
    @Override
    public void onCurrentTarget(String target) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(target)) {
            strTargetValue = "5000";
            // The aim is applied only once today's data has been loaded.
            if (todayTotalStepData != null) todayTotalStepData.setAim("5000");
        } else {
            strTargetValue = target;
            if (todayTotalStepData != null) todayTotalStepData.setAim(target);
        }
        updateStepDataAndProgress(todayTotalStepData);
    }

    @Override
    public void onGet15MinuteDataList() {
    }

    /**
     * Pushed step totals replace the cache and are drawn immediately.
     */
    @Override
    public void onCurrentTotalData(DayStepEntity data) {
        todayTotalStepData = data;
        updateStepDataAndProgress(todayTotalStepData);
    }

    /**
     * Records the refresh time in AppConfig, and asks a connected, idle band for today's history
     * at most once per 5 s. The spinner stops after 0.5 s whether or not a request was sent.
     */
    @Override
    public void onRefresh() {
        AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
        if (mActivity.isConnect() && NotifyWriteUtils.getInstance().getDataStatus() == DataType.GENERAL && isRefreshTime) {
            isRefreshTime = false;
            NotifyWriteUtils.getInstance().write(SportIssuedUtil.todayHistory());
            handler.postDelayed(() -> isRefreshTime = true, 5000);
        }
        // Hidden on a timer, independent of when the band answers.
        handler.postDelayed(() -> refreshLayout.setRefreshing(false), 500);
    }

    /**
     * Renders steps, distance, calories and target percentage on the UI thread. Null data shows
     * zeros.
     */
    private void updateStepDataAndProgress(DayStepEntity todayTotalStepData) {
        if (getActivity() == null) {
            return;
        }
        // The lambda reads the parameter, which shadows the field of the same name.
        getActivity().runOnUiThread(() -> {
            LogUtils.e("显示的数据:" + (todayTotalStepData != null) + ";" + JsonUtils.toJson(todayTotalStepData));
            if (todayTotalStepData != null) {
                tvTotalStep.setText(todayTotalStepData.getSteps());
                // Unit setting 1 (the default) means metric. Any other value shows miles.
                int mUnit = (int) SpUtils.getData("key_device_unit", 1);
                boolean isMetric = mUnit == 1;
                // Distance is stored in metres and shown in km, or in miles at a factor of 0.621.
                // For example, 3456 m gives 3.456, shown as "3.46" km or "2.15" mi, rounded half
                // up.
                float totalDistance = Float.parseFloat(todayTotalStepData.getDistance());
                totalDistance /= 1000;
                // A zero value is printed from the float itself, so it shows "0.0" rather than
                // "0.00".
                if (totalDistance == 0) {
                    tvStepDistance.setText(totalDistance + "");
                } else {
                    tvStepDistance.setText(isMetric ? Utils.getDecimalFormatHalfUp("0.00").format(totalDistance) : Utils.getDecimalFormatHalfUp("0.00").format(totalDistance * 0.621));
                }
                distanceUnitTv.setText(isMetric ? getString(R.string.unit_distance) : getString(R.string.mile));
                //卡路里
                float totalCal = Float.parseFloat(todayTotalStepData.getCalorie());
                // The stored calorie value is divided by 1000 and shown with two decimals. For
                // example, 123456 shows "123.46".
                totalCal = totalCal / 1000;
                if (totalCal == 0) {
                    tvStepCalorie.setText(totalCal + "");
                } else {
                    tvStepCalorie.setText(Utils.getDecimalFormat("0.00").format(totalCal));
                }
                // Empty steps mean 0%. An empty aim also leaves the percentage at 0.
                if (TextUtils.isEmpty(todayTotalStepData.getSteps())) {
                    stepProgressBar.setProgress(0);
                    targetTv.setText("0%");
                } else {
                    float progress = Integer.parseInt(todayTotalStepData.getSteps());
                    int percentToInt = 0;
                    if (!TextUtils.isEmpty(todayTotalStepData.getAim())) {
                        int strTargetInt = Integer.parseInt(todayTotalStepData.getAim());
                        // The percentage is truncated. For example, 3750 steps toward 5000 gives
                        // 75, and 4999 gives 99.
                        percentToInt = (int) ((progress * 100.0f) / strTargetInt);
                    }

                    stepProgressBar.setProgress(percentToInt);
                    // The ring receives the raw percentage, which can be above 100, while the
                    // label is capped at "100%".
                    if (percentToInt >= 100) {
                        targetTv.setText("100%");
                    } else {
                        targetTv.setText(percentToInt + "%");
                    }
                }
            } else {
                stepProgressBar.setProgress(0);
                tvTotalStep.setText("0");
                tvStepDistance.setText("0");
                tvStepCalorie.setText("0");
            }
        });
    }

    /**
     * Cancels the pairing timeout, queues the weather send 15 s later unless readData on the OTA
     * pair returns true, records a new device, and refreshes the icon and cards.
     */
    @Override
    public void onConnectSuccess() {
        // Done before the view guards, so the timeout and weather scheduling happen even when
        // views are not ready.
        handler.removeCallbacks(connectRun);
        if (!MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610)) {
            handler.removeCallbacks(sendWeatherRun);
            handler.postDelayed(sendWeatherRun, 15000);
        }
        if (getActivity() == null) {
            return;
        }
        if (tvStepCalorie == null) {
            return;
        }
        DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
        String address = MBleManager.getInstance().getDeviceAddress();
        // Saves the connected device as unbound when nothing is stored, or when its address
        // matches neither the stored MAC nor the variant from getNewAddress.
        if (deviceBean == null || !address.equals(getNewAddress(deviceBean)) && !deviceBean.getmMac().equals(address)) {
            SharePreferenceDevice.saveShareDevice(mActivity, new DeviceBean(address, MBleManager.getInstance().getDeviceName(), false));
        }
        deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
        setBottomGrid();
        workoutRl.setVisibility(BleDataUtils.isWorkout ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the stored MAC with its last byte XORed with 0x55. For example, a MAC ending in "01"
     * becomes one ending in the formatted hex of 0x54, upper-cased. Assumes the MAC ends in a
     * two-digit hex byte.
     */
    private String getNewAddress(DeviceBean bean) {
        String address = bean.getmMac();
        String address2 = address.substring(0, address.length() - 2);
        byte[] bytes = HexUtil.hexStringToBytes(address.substring(address.length() - 2));
        byte b = (byte) (bytes[0] ^ 0x55);
        return address2 + HexUtil.formatHexString(b).toUpperCase();
    }

    @Override
    public void onConnectFail(String s) {

    }

    /**
     * Stops any queued weather send, updates the status icon, broadcasts a camera-exit intent
     * app-wide, and rebuilds the cards.
     */
    @Override
    public void onDisConnected(String s) {
        // Cancelled before the view guards, so no send stays queued after a disconnect.
        handler.removeCallbacks(sendWeatherRun);
        if (getActivity() == null) {
            return;
        }
        if (tvStepCalorie == null) {
            return;
        }
        // Only the icon change is posted to the UI thread. The broadcast and the grid rebuild
        // below run on the caller's thread.
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceBean = SharePreferenceDevice.readShareDevice(mActivity);
            if (deviceBean != null && deviceBean.isBandle()) {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
            } else {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
            }
        });

        MyApp.getApplication().sendBroadcast(new Intent("HryFine.com.simpleCamera.exitCamera_for_app_with_disconnect"));

        setBottomGrid();
        workoutRl.setVisibility(BleDataUtils.isWorkout ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the cards after a 1 s delay, giving the device's feature flags time to arrive, and
     * re-runs the weather flow now that the band can receive it.
     */
    @Override
    public void onNotifySuccess(String s) {
        handler.postDelayed(() -> {
            setBottomGrid();
            workoutRl.setVisibility(BleDataUtils.isWorkout ? View.VISIBLE : View.GONE);
        }, 1000);
        getWeatherInfo();
    }

    @Override
    public void onNotifyFail(String s) {

    }

    @Override
    public void onStartConnect() {

    }

    /**
     * Pushes the metric flag to the sport module and the card adapter, then re-renders steps.
     * Weather is re-shown so its temperature unit setting is read again, which also reschedules
     * its fetch and send.
     */
    @Override
    public void onUnitChange() {
        SportConfigure.getInstance().setMetric((int) SpUtils.getData("key_device_unit", 1) == 1);
        updateStepDataAndProgress(todayTotalStepData);
        homeBottomTabAdapter.setMetric((int) SpUtils.getData("key_device_unit", 1) == 1);
        if (weatherBean != null) showWeatherInfo(weatherBean);
    }

    /**
     * A skin change can recreate the adapter with the other item layout, then recolors the ring
     * and the scan icon.
     */
    @Override
    public void onSkinChange() {
        setBottomGrid();
        workoutRl.setVisibility(BleDataUtils.isWorkout ? View.VISIBLE : View.GONE);
        setProgressColor();
        setScanConnectImgRes();
    }

    /**
     * The light skin gets one inner and outer color pair, and every other skin gets the other
     * pair. postInvalidate asks the view to redraw.
     */
    private void setProgressColor() {
        stepProgressBar.setInColor(Color.parseColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? "#80ffffff" : "#8030EBE0"));
        stepProgressBar.setOutColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : Color.parseColor("#30EBE0"));
        stepProgressBar.postInvalidate();
    }

    /**
     * Refreshes the cards after a sport session ends. Assumes init has created the adapter.
     */
    @Override
    public void onSportEnd() {
        homeBottomTabAdapter.refreshData();
    }

    /**
     * Delivered on the main thread. The only string acted on is the bind-refuse event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // On bind refusal the 25 s timeout is run at once. It closes the dialog if connected, or
        // shows the failure animation.
        if ("com.calvarel.ylsh.bind_refuse".equals(event)) {
            handler.removeCallbacks(connectRun);
            handler.post(connectRun);
            // The band is disconnected 1 s after the refusal is handled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MBleManager.getInstance().disconnect();
                }
            }, 1000);
        }
    }
}
