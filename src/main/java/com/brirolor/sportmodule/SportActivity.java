/*
 * Runs one workout screen from countdown to saved record. onCreate reads units, weight and height,
 * restores a cached unfinished workout if there is one, then starts and binds SportDataService;
 * once bound, a new workout counts down and calls startSport. The service pushes step, time and
 * location updates, and these change distance, duration, calories, splits, chart samples and the
 * drawn track only while the state is running. Pause, continue, end and quit move that state and
 * drive the service. buildSportData turns the shared fields into one record used both for the
 * periodic cache and for the final saved entry.
 */
package com.brirolor.sportmodule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.converter.bean.SportChartBean;
import com.brirolor.sportmodule.database.converter.bean.SportPaceBean;
import com.brirolor.sportmodule.database.converter.bean.SportPathLineBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.brirolor.sportmodule.service.SportDataService;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.brirolor.sportmodule.utils.SportTypefaceUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.ys.module.log.LogUtils;
import com.ys.module.view.MarqueeTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 运动页面：倒计时后开始一次 GPS 运动（0：健走，1：跑步，2：骑行，3：室内跑步，来自 "sportMode" extra），
 * 实时显示距离、时长、配速（骑行为速度）、平均速度和消耗，可以暂停、继续、结束，也可以切到地图看轨迹。
 * 定位、计步和计时由 SportDataService 提供。结束时保存记录并打开运动总结；距离太短的运动不保存。
 * 页面被系统销毁时运动缓存下来，再次打开时以暂停状态恢复。
 */
public class SportActivity extends AppCompatActivity implements SportDataService.SportDataChangeListener {
    /**
     * 未结束运动的缓存
     */
    public static final String KEY_SPORT_CACHE = "share_name_sport_cache";
    /**
     * 最近一次运动（首页卡片显示）
     */
    public static final String KEY_LAST_SPORT_DATA = "share_name_last_sport_data";
    /**
     * 少于这个距离(m)的运动不保存
     */
    public static final double MIN_SAVE_DISTANCE = 100;
    /**
     * 折线图采样间隔(s)
     */
    private static final int CHART_SAMPLE_INTERVAL = 10;
    /**
     * 缓存间隔(s)
     */
    private static final int CACHE_INTERVAL = 10;
    /**
     * 开始前的倒计时(s)
     */
    private static final int COUNT_DOWN = 3;

    /**
     * Only RUNNING counts service updates; PAUSE is also the state of a restored workout; END is
     * set by endSport and quitSport so that onDestroy neither caches nor stops the service a
     * second time.
     */
    private static final int STATE_COUNT_DOWN = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_END = 3;

    @BindView(R2.id.sport_keep_on_rl)
    RelativeLayout keepScreenOnRl;
    @BindView(R2.id.sport_mapView)
    MapView mMapView;
    @BindView(R2.id.sport_count_down_tv)
    TextView countDownTv;
    @BindView(R2.id.sport_count_down_fl)
    FrameLayout countDownFl;
    @BindView(R2.id.sport_status_view)
    View statusView;
    @BindView(R2.id.sport_title_tv)
    TextView titleTv;
    @BindView(R2.id.sport_gps_img)
    ImageView gpsStatusImg;
    @BindView(R2.id.sport_gps_tv)
    TextView gpsTv;
    @BindView(R2.id.sport_distance_tv)
    TextView distanceTv;
    @BindView(R2.id.sport_duration_tv)
    TextView durationTv;
    @BindView(R2.id.sport_burned_tv)
    TextView burnedTv;
    @BindView(R2.id.sport_data_right_description_tv)
    MarqueeTextView dataRightDesTv;
    @BindView(R2.id.sport_data_right_tv)
    MarqueeTextView dataRightTv;
    @BindView(R2.id.sport_pause_tv)
    TextView pauseTv;
    @BindView(R2.id.sport_pause_view_ll)
    LinearLayout pauseViewLl;
    @BindView(R2.id.sport_show_map_tv)
    TextView showMapTv;
    @BindView(R2.id.sport_hide_map_img)
    ImageView sportHideMapImg;
    @BindView(R2.id.sport_map_distance_tv)
    TextView sportMapDistanceTv;
    @BindView(R2.id.sport_map_burned_tv)
    TextView sportMapBurnedTv;
    @BindView(R2.id.sport_map_duration_tv)
    TextView sportMapDurationTv;
    @BindView(R2.id.sport_map_data_rl)
    RelativeLayout sportMapDataRl;
    @BindView(R2.id.sport_data_rl)
    ScrollView sportDataRl;
    @BindView(R2.id.sport_map_average_speed_tv)
    TextView sportMapAverageSpeedTv;
    @BindView(R2.id.sport_average_speed_tv)
    TextView sportAverageSpeedTv;
    @BindView(R2.id.sport_gps_ll)
    LinearLayout gpsLl;
    @BindView(R2.id.sport_distance_unit_tv)
    TextView distanceUnitTv;
    @BindView(R2.id.sport_map_distance_unit_tv)
    TextView mapDistanceUnitTv;
    @BindView(R2.id.llVersion)
    LinearLayout llVersion;

    /**
     * Drives the countdown on the main thread; onDestroy removes everything still queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Gives the record's day from startTime in the device's default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private SportDataService sportDataService;
    /**
     * True only when bindService succeeded; unbinding a connection that is not bound throws
     * IllegalArgumentException, so each unbind checks and clears this flag.
     */
    private boolean isBound = false;
    private TencentMap aMap;
    private Bitmap startBitmap;

    private int sportMode = 0;              // 运动模式
    private boolean isMetric = true;        // 是否公制
    private int weight;                     // 体重(kg)
    /**
     * Indoor distance is step times this value divided by 100, so 1500 steps at 70 cm give 1050 m.
     */
    private int stride;                     // 室内跑步按身高估算的步幅(cm)
    private int sportState = STATE_COUNT_DOWN;
    /**
     * Set only by restoreFromCache: the countdown is skipped, and the first continue hands the
     * cached duration and step to the service instead of a plain continue.
     */
    private boolean isRestore = false;      // 是否是恢复的运动（继续时调用 restoreSport）
    private int countDown = COUNT_DOWN;

    private long startTime;                 // 开始时间(ms)
    private long duration;                  // 运动时长(s)
    private double distance;                // 距离(m)
    private int step;                       // 步数
    private int calorie;                    // 消耗(kcal)
    private double climb;                   // 累计爬升(m)
    private double fastestSpeed;            // 最快速度(m/s)
    private double currentSpeed;            // 当前速度(m/s)
    private String startPoint;              // 开始点 纬度;经度
    private double northeastLat, northeastLng, southwestLat, southwestLng;
    /**
     * One inner list per running stretch, added at start and at every continue; a pause therefore
     * splits the track, and empty stretches are dropped from the final record.
     */
    private List<List<SportPathLineBean>> pathLinePointList = new ArrayList<>();
    private List<SportPaceBean> paceList = new ArrayList<>();
    private List<SportChartBean> cadenceList = new ArrayList<>();
    private List<SportChartBean> strideList = new ArrayList<>();
    private List<SportChartBean> climbList = new ArrayList<>();
    private List<SportChartBean> speedList = new ArrayList<>();
    /**
     * Null at the start of each stretch, so the first fix after start or continue is only an
     * anchor and adds no distance; the gap covered during a pause is not counted.
     */
    private SportPathLineBean lastPoint;    // 上一个轨迹点
    /**
     * Durations of completed splits are measured from this value; restored from the last cached
     * split.
     */
    private long lastSplitTime;             // 上一个完整公里（英里）结束时的时长(s)
    private double lastSampleDistance;      // 上一次采样时的距离(m)
    private long lastSampleTime;            // 上一次采样时的时长(s)
    private double currentAltitude;         // 最新海拔(m)
    private boolean hasAltitude = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder is ignored and the sport never starts.
            if (!(service instanceof SportDataService.SportDataBinder)) {
                return;
            }
            sportDataService = ((SportDataService.SportDataBinder) service).getService();
            sportDataService.setLocationUpdateListener(SportActivity.this);
            // A restored workout waits paused for the user, so only a new one counts down.
            if (!isRestore) {
                startCountDown();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sportDataService = null;
        }
    };

    // 倒计时，结束后开始运动
    private final Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // With COUNT_DOWN 3, the first run shows 3 at once, then 2 and 1 a second apart, and
            // the run after 1 hides the overlay and starts, 3 s in all.
            if (countDown > 0) {
                countDownTv.setText(String.valueOf(countDown));
                countDown--;
                mHandler.postDelayed(this, 1000);
            } else {
                countDownFl.setVisibility(View.GONE);
                startSport();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView so the inflated views take the current
        // skin's attributes.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(com.brirolor.skin.R.style.ThemeListLight);
        } else {
            setTheme(com.brirolor.skin.R.style.ThemeListDark);
        }
        setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);
        SportTypefaceUtils.setNumTypeface(distanceTv, durationTv, burnedTv, dataRightTv, sportAverageSpeedTv,
                sportMapDistanceTv, sportMapBurnedTv, sportMapDurationTv, sportMapAverageSpeedTv, countDownTv);
        // 状态栏高度
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no such dimension, the status view keeps its layout height.
        if (statusBarId > 0) {
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(statusBarId);
            statusView.setLayoutParams(layoutParams);
        }
        // 屏幕常亮
        keepScreenOnRl.setKeepScreenOn(SportSpUtils.getBoolean(SportSpUtils.KEY_KEEP_SCREEN_ON, true));

        isMetric = SportConfigure.getInstance().isMetric();
        UserInfoBean userInfoBean = SportConfigure.getInstance().getUserInfo();
        weight = userInfoBean == null ? 0 : userInfoBean.getWeight();
        sportMode = getIntent().getIntExtra("sportMode", 0);
        // 有未结束的运动时恢复它
        SportDataBean cache = SportSpUtils.getShareData(KEY_SPORT_CACHE, SportDataBean.class);
        // The cache is read before stride, views and map, so its sport mode replaces the intent
        // extra and the screen opens showing the restored values and track.
        if (cache != null) {
            restoreFromCache(cache);
        }
        // Height falls back to 0 without user info; what stride that gives is up to SportUtils.
        stride = SportUtils.getStride(sportMode, userInfoBean == null ? 0 : userInfoBean.getHeight());

        initView();
        initMap();

        Intent intent = new Intent(this, SportDataService.class);
        intent.putExtra("sportMode", sportMode);
        // The service is started as well as bound, so it keeps running independent of the binding
        // and must be stopped explicitly in stopSportService or in onDestroy during the countdown.
        startService(intent);
        isBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void initView() {
        switch (sportMode) {
            case 1:
                titleTv.setText(R.string.text_run);
                break;
            case 2:
                titleTv.setText(R.string.text_cycling);
                break;
            case 3:
                titleTv.setText(R.string.text_indoor_running);
                break;
            default:
                titleTv.setText(R.string.text_walking);
                break;
        }
        distanceUnitTv.setText(isMetric ? R.string.text_km : R.string.text_mile);
        mapDistanceUnitTv.setText(isMetric ? R.string.text_km : R.string.text_mile);
        //骑行显示速度，其他显示配速
        dataRightDesTv.setText(sportMode == 2 ? R.string.text_speed : R.string.text_pace);
        //室内跑步没有定位和地图
        if (sportMode == 3) {
            gpsLl.setVisibility(View.GONE);
            showMapTv.setVisibility(View.GONE);
        }
        setGpsStatus(false, false);
        showMap(false);
        // A restored workout shows no countdown and opens on the paused controls.
        if (isRestore) {
            countDownFl.setVisibility(View.GONE);
            setPauseView(true);
        } else {
            countDownFl.setVisibility(View.VISIBLE);
            countDownTv.setText(String.valueOf(COUNT_DOWN));
            pauseTv.setVisibility(View.GONE);
            pauseViewLl.setVisibility(View.GONE);
        }
        updateDataView();
    }

    private void initMap() {
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_start);
        // Only stretches with two or more points give a line; restored stretches are all
        // non-empty, so when lastPoint is set the start marker can take the first point of the
        // first stretch.
        if (isRestore) {
            //恢复的轨迹
            for (List<SportPathLineBean> pathLine : pathLinePointList) {
                if (pathLine.size() > 1) {
                    PolylineOptions polylineOptions = getPolylineOptions();
                    for (SportPathLineBean pathLineBean : pathLine) {
                        polylineOptions.add(pathLineBean.getLatLng());
                    }
                    aMap.addPolyline(polylineOptions);
                }
            }
            if (lastPoint != null) {
                aMap.addMarker(SportUtils.getMarkerOptions(pathLinePointList.get(0).get(0).getLatLng(), startBitmap));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPoint.getLatLng(), 17f));
            }
        }
    }

    private PolylineOptions getPolylineOptions() {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(ContextCompat.getColor(this, R.color.poly_line));
        polylineOptions.width(15);
        return polylineOptions;
    }

    private void startCountDown() {
        sportState = STATE_COUNT_DOWN;
        countDown = COUNT_DOWN;
        // Removing first keeps a repeated service connection from running two countdowns at once.
        mHandler.removeCallbacks(countDownRunnable);
        mHandler.post(countDownRunnable);
    }

    /**
     * 开始运动
     */
    private void startSport() {
        // Without a service the state stays COUNT_DOWN with the overlay already hidden, and no
        // update is counted.
        if (sportDataService == null) {
            return;
        }
        sportState = STATE_RUNNING;
        // Only new workouts set startTime; a restored one keeps the cached value.
        startTime = System.currentTimeMillis();
        pathLinePointList.add(new ArrayList<>());
        setPauseView(false);
        sportDataService.sportStart();
    }

    /**
     * 暂停
     */
    private void pauseSport() {
        if (sportState != STATE_RUNNING) {
            return;
        }
        sportState = STATE_PAUSE;
        if (sportDataService != null) {
            sportDataService.sportPause();
        }
        // Current speed is zeroed so the cycling display does not keep the last moving value while
        // paused.
        currentSpeed = 0;
        setPauseView(true);
        updateDataView();
        // Pausing also caches, so a pause is kept even if the page is then destroyed.
        saveCache();
    }

    /**
     * 继续
     */
    private void continueSport() {
        if (sportState != STATE_PAUSE || sportDataService == null) {
            return;
        }
        sportState = STATE_RUNNING;
        //暂停之后是新的一段轨迹
        pathLinePointList.add(new ArrayList<>());
        // The next fix starts a new stretch as an anchor, so the distance between pause and
        // continue positions is not added.
        lastPoint = null;
        if (isRestore) {
            isRestore = false;
            // Only the first continue after a restore takes this branch; the flag is cleared so
            // later continues use sportContinue.
            sportDataService.restoreSport(duration, step);
        } else {
            sportDataService.sportContinue();
        }
        setPauseView(false);
    }

    /**
     * 结束：距离太短时询问是否放弃，否则保存并打开运动总结
     */
    private void endSport() {
        // Under 100 m the state is left as it is. The continue button resumes only a paused
        // workout, since continueSport needs PAUSE; a running one just keeps running. The end
        // button discards the workout unsaved.
        if (distance < MIN_SAVE_DISTANCE) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.sport_can_not_save_msg)
                    .setNegativeButton(R.string.text_continue, (dialog, which) -> {
                        dialog.dismiss();
                        continueSport();
                    })
                    .setPositiveButton(R.string.text_end, (dialog, which) -> {
                        dialog.dismiss();
                        quitSport();
                    })
                    .show();
            return;
        }
        // END is set before any storage so updates stop counting and onDestroy after finish does
        // not cache again; the cache is cleared only after the record is inserted, and the
        // returned id opens the summary.
        sportState = STATE_END;
        SportDataBean sportDataBean = buildSportData(true);
        long id = SportDataManagerFactory.getInstance().getSportDataManager().insert(sportDataBean);
        SportDataManagerFactory.getInstance().getSportStatisticsManager().addSportData(sportDataBean);
        SportSpUtils.saveShareData(KEY_LAST_SPORT_DATA, sportDataBean);
        SportSpUtils.clearShareData(KEY_SPORT_CACHE);
        stopSportService();
        // Tells other screens that a workout ended, after every store has been updated.
        SportEndHelper.getInstance().notifySportEnd();
        LogUtils.i("sport saved: " + id);
        Intent intent = new Intent(this, SportSummaryActivity.class);
        intent.putExtra("selectRecordId", id);
        startActivity(intent);
        finish();
    }

    /**
     * 放弃这次运动，不保存
     */
    private void quitSport() {
        // END first, so onDestroy neither caches this workout nor stops the service twice.
        sportState = STATE_END;
        mHandler.removeCallbacks(countDownRunnable);
        SportSpUtils.clearShareData(KEY_SPORT_CACHE);
        stopSportService();
        finish();
    }

    private void stopSportService() {
        if (sportDataService != null) {
            // The service is paused and its listener cleared before unbinding, so no update
            // arrives once the page starts finishing.
            sportDataService.sportPause();
            sportDataService.setLocationUpdateListener(null);
        }
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        // Needed because the service was also started with startService; unbinding alone would
        // leave it running.
        stopService(new Intent(this, SportDataService.class));
        sportDataService = null;
    }

    @Override
    public void onBackPressed() {
        // Confirming discards the workout unsaved whatever its distance; only endSport saves.
        new AlertDialog.Builder(this)
                .setMessage(R.string.tips_exit_sport)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    quitSport();
                })
                .show();
    }

    @OnClick({R2.id.sport_count_down_fl, R2.id.sport_pause_tv, R2.id.sport_show_map_tv, R2.id.sport_hide_map_img,
            R2.id.sport_end_tv, R2.id.sport_continue_tv})
    public void onClick(View view) {
        int id = view.getId();
        // The countdown overlay is listed only so its taps are consumed; it has no branch.
        if (id == R.id.sport_pause_tv) {
            pauseSport();
        } else if (id == R.id.sport_continue_tv) {
            continueSport();
        } else if (id == R.id.sport_end_tv) {
            endSport();
        } else if (id == R.id.sport_show_map_tv) {
            showMap(true);
        } else if (id == R.id.sport_hide_map_img) {
            showMap(false);
        }
        //倒计时层只拦截点击
    }

    private void showMap(boolean show) {
        // Indoor running has no map, so any request shows the data panel.
        if (sportMode == 3) {
            show = false;
        }
        mMapView.setVisibility(show ? View.VISIBLE : View.GONE);
        sportMapDataRl.setVisibility(show ? View.VISIBLE : View.GONE);
        sportDataRl.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void setPauseView(boolean isPause) {
        pauseTv.setVisibility(isPause ? View.GONE : View.VISIBLE);
        pauseViewLl.setVisibility(isPause ? View.VISIBLE : View.GONE);
    }

    /**
     * GPS 信号：gps 定位为强，网络定位为弱，没有定位为无
     */
    private void setGpsStatus(boolean isLocationEnable, boolean isGPSWork) {
        // The icon's level picks strong, weak or no signal: 2 for a working GPS, 1 for location
        // without GPS, 0 for none.
        if (isGPSWork) {
            gpsStatusImg.setImageLevel(2);
            gpsTv.setText(R.string.map_tip_3);
        } else if (isLocationEnable) {
            gpsStatusImg.setImageLevel(1);
            gpsTv.setText(R.string.map_tip_2);
        } else {
            gpsStatusImg.setImageLevel(0);
            gpsTv.setText(R.string.map_tip_1);
        }
    }

    /**
     * 刷新距离、时长、消耗、配速（速度）、平均速度
     */
    private void updateDataView() {
        // The map panel shows the same strings as the data panel, so both stay in step.
        String distanceStr = decimalFormat.format(SportUtils.meterToUnit(distance, isMetric));
        String durationStr = SportUtils.formatDuration(duration);
        String calorieStr = String.valueOf(calorie);
        double averageSpeed = SportUtils.getSpeed(distance, duration);
        // The imperial figure is the metric one times KM_TO_MILE, with the matching unit text.
        String speedStr = decimalFormat.format(isMetric ? averageSpeed : averageSpeed * SportUtils.KM_TO_MILE)
                + getString(isMetric ? R.string.text_speed_unit : R.string.text_speed_unit_mile);
        distanceTv.setText(distanceStr);
        durationTv.setText(durationStr);
        burnedTv.setText(calorieStr);
        sportAverageSpeedTv.setText(speedStr);
        sportMapDistanceTv.setText(distanceStr);
        sportMapDurationTv.setText(durationStr);
        sportMapBurnedTv.setText(calorieStr);
        sportMapAverageSpeedTv.setText(speedStr);
        if (sportMode == 2) {
            // currentSpeed is in m/s, so 5 m/s shows 18.00 in metric.
            double speed = currentSpeed * 3.6;
            dataRightTv.setText(decimalFormat.format(isMetric ? speed : speed * SportUtils.KM_TO_MILE));
        } else {
            // The pace shown is the average over the whole workout, not that of the last split.
            dataRightTv.setText(SportUtils.formatMinuteSecond((float) SportUtils.getPace(distance, duration, isMetric)));
        }
    }

    @Override
    public void onStepUpdate(int step) {
        // Steps reported during the countdown or a pause are dropped, not just left unshown.
        if (sportState != STATE_RUNNING) {
            return;
        }
        this.step = step;
        if (sportMode == 3) {
            //室内跑步按步幅算距离
            distance = step * stride / 100d;
            checkPace();
        }
        calorie = SportUtils.getCalorie(sportMode, weight, distance);
        updateDataView();
    }

    @Override
    public void onTimeUpdate(long runTime) {
        if (sportState != STATE_RUNNING) {
            return;
        }
        duration = runTime;
        // Duration is in whole seconds, so sampling and caching run at 10, 20, 30 s and so on; a
        // second skipped by the service would skip that sample.
        if (duration > 0 && duration % CHART_SAMPLE_INTERVAL == 0) {
            sampleChartData();
        }
        if (duration > 0 && duration % CACHE_INTERVAL == 0) {
            saveCache();
        }
        updateDataView();
    }

    @Override
    public void onLocationUpdate(TencentLocation tencentLocation, boolean isLocationEnable, boolean isGPSWork) {
        // The indicator shows location as enabled on every update, and it is refreshed even when
        // the point is not recorded.
        setGpsStatus(true, isGPSWork);
        // 信号刚恢复时的第一个点不准，不记录
        if (sportState != STATE_RUNNING || sportMode == 3 || !isLocationEnable) {
            return;
        }
        double latitude = tencentLocation.getLatitude();
        double longitude = tencentLocation.getLongitude();
        double altitude = tencentLocation.getAltitude();
        SportPathLineBean point = new SportPathLineBean(latitude, longitude, altitude, duration);
        // Points always go to the newest stretch, the one opened by the last start or continue.
        List<SportPathLineBean> pathLine = pathLinePointList.get(pathLinePointList.size() - 1);
        if (lastPoint == null) {
            // Only the first fix of the whole workout sets the start point, the marker and the
            // bounds seed; later stretches only anchor.
            if (startPoint == null) {
                //开始点
                startPoint = latitude + ";" + longitude;
                northeastLat = southwestLat = latitude;
                northeastLng = southwestLng = longitude;
                aMap.addMarker(SportUtils.getMarkerOptions(point.getLatLng(), startBitmap));
            }
        } else {
            double segment = SportUtils.getDistance(lastPoint.getLatitude(), lastPoint.getLongitude(), latitude, longitude);
            // At least 1 s, so two fixes with the same duration do not divide by zero.
            long seconds = Math.max(1, duration - lastPoint.getTime());
            // 原地漂移和不可能的跳点不记录
            if (segment < 1 || segment / seconds > 100) {
                return;
            }
            distance += segment;
            currentSpeed = segment / seconds;
            fastestSpeed = Math.max(fastestSpeed, currentSpeed);
            // Only rises add up: altitudes 10, 15, 12, 20 give 5 + 8 = 13 m of climb.
            if (hasAltitude && altitude > currentAltitude) {
                climb += altitude - currentAltitude;
            }
            PolylineOptions polylineOptions = getPolylineOptions();
            polylineOptions.add(lastPoint.getLatLng());
            polylineOptions.add(point.getLatLng());
            aMap.addPolyline(polylineOptions);
            calorie = SportUtils.getCalorie(sportMode, weight, distance);
            checkPace();
        }
        // Anchor points also set the altitude, so the first segment of a stretch compares with it.
        currentAltitude = altitude;
        hasAltitude = true;
        // Bounds take in every kept point, anchors included, for framing the track later.
        northeastLat = Math.max(northeastLat, latitude);
        northeastLng = Math.max(northeastLng, longitude);
        southwestLat = Math.min(southwestLat, latitude);
        southwestLng = Math.min(southwestLng, longitude);
        pathLine.add(point);
        lastPoint = point;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point.getLatLng(), 17f));
        updateDataView();
    }

    /**
     * 每满一公里（英里）记一条配速
     */
    private void checkPace() {
        // One split unit in metres: 1000 in metric, a mile derived from KM_TO_MILE otherwise.
        double unitMeter = isMetric ? 1000d : 1000d / SportUtils.KM_TO_MILE;
        // A loop, because one update can pass several units. With one split recorded, 2100 m adds
        // split 2 with the minutes since lastSplitTime and stops at 3000; if a single update
        // passes two units, the second split gets 0 minutes.
        while (distance >= (paceList.size() + 1) * unitMeter) {
            double pace = (duration - lastSplitTime) / 60d;
            paceList.add(new SportPaceBean(paceList.size() + 1, pace, duration, true));
            lastSplitTime = duration;
        }
    }

    /**
     * 折线图采样：累计步数、步幅(cm)、海拔(m)、这段时间的速度(km/h)
     */
    private void sampleChartData() {
        if (sportMode != 2) {
            cadenceList.add(new SportChartBean(duration, step));
            // Stride here is the whole-workout average in cm, not that of the last interval;
            // cycling has no step samples.
            strideList.add(new SportChartBean(duration, step == 0 ? 0 : (float) (distance * 100 / step)));
        }
        // Indoor running records no altitude samples even if a fix was restored.
        if (hasAltitude && sportMode != 3) {
            climbList.add(new SportChartBean(duration, (float) currentAltitude));
        }
        long seconds = duration - lastSampleTime;
        // Speed is over the last interval in km/h: 30 m in 10 s gives 10.8.
        speedList.add(new SportChartBean(duration, seconds <= 0 ? 0 : (float) ((distance - lastSampleDistance) / seconds * 3.6)));
        lastSampleTime = duration;
        lastSampleDistance = distance;
    }

    /**
     * 当前的运动数据
     *
     * @param isEnd 结束时算上最后不足一公里（英里）的配速，并去掉没有点的轨迹段
     */
    private SportDataBean buildSportData(boolean isEnd) {
        SportDataBean sportDataBean = new SportDataBean();
        sportDataBean.setSportMode(sportMode);
        sportDataBean.setStartTime(startTime);
        // The end time is the moment of building, so a cached record carries the time it was
        // cached.
        sportDataBean.setEndTime(System.currentTimeMillis());
        sportDataBean.setDate(dateFormat.format(startTime));
        sportDataBean.setDuration(duration);
        sportDataBean.setDistance(distance);
        // Cycling records no steps.
        sportDataBean.setStep(sportMode == 2 ? 0 : step);
        sportDataBean.setCalorie(calorie);
        sportDataBean.setPace(SportUtils.getPace(distance, duration, isMetric));
        sportDataBean.setSpeed(SportUtils.getSpeed(distance, duration));
        sportDataBean.setFastestSpeed(fastestSpeed);
        sportDataBean.setClimb(climb);
        // Steps per minute: 3000 steps in 1800 s give 100.
        sportDataBean.setAverageCadence(duration == 0 ? 0 : (int) Math.round(step * 60d / duration));
        // Centimetres per step: 2000 m over 2500 steps give 80.
        sportDataBean.setAverageStride(step == 0 ? 0 : (int) Math.round(distance * 100 / step));
        List<List<SportPathLineBean>> pathLines = new ArrayList<>();
        for (List<SportPathLineBean> pathLine : pathLinePointList) {
            // Only the final record drops empty stretches; restoreFromCache skips them anyway.
            if (!isEnd || pathLine.size() > 0) {
                pathLines.add(new ArrayList<>(pathLine));
            }
        }
        sportDataBean.setPathLinePointList(pathLines);
        sportDataBean.setStartPoint(startPoint);
        // The end point is the last point of the last non-empty stretch; without a start point no
        // end point is set.
        if (startPoint != null) {
            SportPathLineBean endPoint = null;
            for (List<SportPathLineBean> pathLine : pathLines) {
                if (pathLine.size() > 0) {
                    endPoint = pathLine.get(pathLine.size() - 1);
                }
            }
            if (endPoint != null) {
                sportDataBean.setEndPoint(endPoint.getLatitude() + ";" + endPoint.getLongitude());
            }
        }
        sportDataBean.setNortheastLat(northeastLat);
        sportDataBean.setNortheastLng(northeastLng);
        sportDataBean.setSouthwestLat(southwestLat);
        sportDataBean.setSouthwestLng(southwestLng);
        List<SportPaceBean> paces = new ArrayList<>(paceList);
        if (isEnd) {
            double unitMeter = isMetric ? 1000d : 1000d / SportUtils.KM_TO_MILE;
            // The unfinished last unit gets a pace scaled to a full unit and is marked incomplete:
            // 3 splits, 3400 m and 3 min since the last split give rest 400 m and 3 / 0.4 = 7.5
            // min per km.
            double rest = distance - paceList.size() * unitMeter;
            if (rest > 0) {
                paces.add(new SportPaceBean(paceList.size() + 1, (duration - lastSplitTime) / 60d / (rest / unitMeter), duration, false));
            }
        }
        // Pace is minutes per unit, so the fastest is the smallest value and the slowest the
        // largest; with no splits both stay 0.
        double paceFastest = 0;
        double paceSlowest = 0;
        for (int i = 0; i < paces.size(); i++) {
            double pace = paces.get(i).getPace();
            if (i == 0 || pace < paceFastest) {
                paceFastest = pace;
            }
            if (i == 0 || pace > paceSlowest) {
                paceSlowest = pace;
            }
        }
        sportDataBean.setPaceList(paces);
        sportDataBean.setPaceFastest(paceFastest);
        sportDataBean.setPaceSlowest(paceSlowest);
        sportDataBean.setCadenceList(new ArrayList<>(cadenceList));
        sportDataBean.setStrideList(new ArrayList<>(strideList));
        sportDataBean.setClimbList(new ArrayList<>(climbList));
        sportDataBean.setSpeedList(new ArrayList<>(speedList));
        return sportDataBean;
    }

    /**
     * 缓存未结束的运动，页面被销毁后可以恢复
     */
    private void saveCache() {
        // Countdown and ended workouts are not cached, so quitting or saving cannot leave a stale
        // cache behind through this path.
        if (sportState != STATE_RUNNING && sportState != STATE_PAUSE) {
            return;
        }
        SportDataBean cache = buildSportData(false);
        // 缓存里只记完整的配速
        cache.setPaceList(new ArrayList<>(paceList));
        SportSpUtils.saveShareData(KEY_SPORT_CACHE, cache);
    }

    private void restoreFromCache(SportDataBean cache) {
        isRestore = true;
        // A restored workout starts paused, so no update counts until the user continues.
        sportState = STATE_PAUSE;
        sportMode = cache.getSportMode();
        startTime = cache.getStartTime();
        duration = cache.getDuration();
        distance = cache.getDistance();
        step = cache.getStep();
        calorie = cache.getCalorie();
        climb = cache.getClimb();
        fastestSpeed = cache.getFastestSpeed();
        startPoint = cache.getStartPoint();
        northeastLat = cache.getNortheastLat();
        northeastLng = cache.getNortheastLng();
        southwestLat = cache.getSouthwestLat();
        southwestLng = cache.getSouthwestLng();
        if (cache.getPathLinePointList() != null) {
            // Stretches are copied, and lastPoint ends up as the last point of the last one;
            // continueSport resets it, so here it serves only to place the map camera and the
            // start marker.
            for (List<SportPathLineBean> pathLine : cache.getPathLinePointList()) {
                if (pathLine != null && pathLine.size() > 0) {
                    pathLinePointList.add(new ArrayList<>(pathLine));
                    lastPoint = pathLine.get(pathLine.size() - 1);
                }
            }
        }
        if (lastPoint != null) {
            currentAltitude = lastPoint.getAltitude();
            hasAltitude = true;
        }
        if (cache.getPaceList() != null) {
            paceList.addAll(cache.getPaceList());
            if (paceList.size() > 0) {
                // The next split is timed from the end of the last complete cached split.
                lastSplitTime = paceList.get(paceList.size() - 1).getTime();
            }
        }
        if (cache.getCadenceList() != null) cadenceList.addAll(cache.getCadenceList());
        if (cache.getStrideList() != null) strideList.addAll(cache.getStrideList());
        if (cache.getClimbList() != null) climbList.addAll(cache.getClimbList());
        if (cache.getSpeedList() != null) speedList.addAll(cache.getSpeedList());
        // The first chart speed sample after restore covers only time run since restoring.
        lastSampleTime = duration;
        lastSampleDistance = distance;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The map view needs every activity lifecycle step forwarded to it.
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops a countdown in progress so it cannot start a sport on a destroyed page.
        mHandler.removeCallbacksAndMessages(null);
        // Running or paused: the service is paused but not stopped, the workout is cached as
        // paused for the next opening, and the listener is cleared so no update reaches this page.
        if (sportState == STATE_RUNNING || sportState == STATE_PAUSE) {
            // 页面被系统销毁：运动暂停并缓存，下次打开时恢复
            if (sportDataService != null) {
                sportDataService.sportPause();
            }
            sportState = STATE_PAUSE;
            saveCache();
            if (sportDataService != null) {
                sportDataService.setLocationUpdateListener(null);
            }
        } else if (sportState == STATE_COUNT_DOWN) {
            // 还没开始就退出了
            stopService(new Intent(this, SportDataService.class));
        }
        // Still bound only when the page was destroyed without endSport or quitSport.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
