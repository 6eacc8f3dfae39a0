/*
 * Shows the stored summary of one finished workout, picked by the "selectRecordId" long extra, as
 * a map route, headline figures, a per-unit pace list and line charts. onCreate applies the skin
 * theme, binds views, sets metric or imperial unit labels, styles the three charts and fills the
 * user header. onStart then posts one task to the main thread that loads the record and fills the
 * map and charts from it. The task branches on the record's sport mode to choose which views are
 * shown. The MapView gets each activity lifecycle callback forwarded to it.
 */
package com.brirolor.sportmodule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.adapter.SummaryPaceAdapter;
import com.brirolor.sportmodule.bean.UserInfoBean;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.converter.bean.SportPathLineBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.utils.SportTypefaceUtils;
import com.brirolor.sportmodule.utils.SportUtils;
import com.brirolor.sportmodule.view.NestedListView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
import com.ys.module.utils.ImageUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import me.panpf.sketch.SketchImageView;

public class SportSummaryActivity extends AppCompatActivity {
    @BindView(R2.id.iv_back)
    ImageView backImg;
    @BindView(R2.id.tv_date)
    TextView dateTv;
    @BindView(R2.id.tv_total_distance)
    TextView totalDistanceTv;
    @BindView(R2.id.tv_distance_unit)
    TextView distanceUnitTv;
    @BindView(R2.id.tv_aver_pace)
    TextView averPaceTv;
    @BindView(R2.id.tv_duration)
    TextView durationTv;
    @BindView(R2.id.tv_kcal)
    TextView kcalTv;
    @BindView(R2.id.tv_steps)
    TextView stepTv;
    TextView stepDesTv;
    @BindView(R2.id.tv_total_climb)
    TextView totalClimbTv;
    @BindView(R2.id.tv_aver_speed)
    TextView averSpeedTv;
    @BindView(R2.id.tv_pace_slowest)
    TextView paceSlowestTv;
    @BindView(R2.id.tv_pace_aver)
    TextView paceAverTv;
    @BindView(R2.id.tv_pace_fastest)
    TextView paceFastestTv;
    @BindView(R2.id.tv_pace_km_info)
    TextView paceInfoKmTv;
    @BindView(R2.id.nlv_pace)
    NestedListView paceList;
    @BindView(R2.id.tv_speed_fastest)
    TextView fastestTv;
    @BindView(R2.id.tv_fastest)
    TextView fastestUnitTv;
    @BindView(R2.id.chart_speed)
    LineChart speedLineChart;
    @BindView(R2.id.ll_speed)
    LinearLayout speedLl;
    @BindView(R2.id.tv_total_climb_chart)
    TextView totalClimbChartTv;
    @BindView(R2.id.chart_climb)
    LineChart climbLineChart;
    @BindView(R2.id.ll_altitude_chart)
    LinearLayout altitudeChartLl;
    @BindView(R2.id.tv_average_cadence)
    TextView averCadenceTv;
    @BindView(R2.id.tv_average_stride)
    TextView averStrideTv;
    @BindView(R2.id.chart_cadence_stride)
    LineChart cadenceStrideLineChart;
    @BindView(R2.id.ll_cadence_stride)
    LinearLayout cadenceStrideLl;
    @BindView(R2.id.map_view)
    MapView mMapView;
    @BindView(R2.id.iv_head)
    SketchImageView headImg;
    @BindView(R2.id.tv_user_name)
    TextView userNameTv;
    @BindView(R2.id.tv_sport_mode)
    TextView sportModeTv;
    @BindView(R2.id.tv_every_info)
    TextView everyInfoTv;
    /**
     * Built from the scroll view in onCreate; only the indoor-running branch changes it, by
     * locking it open.
     */
    BottomSheetBehavior bottomSheetBehavior;
    @BindView(R2.id.nsv)
    NestedScrollView scrollView;
    /**
     * Bound to the main looper, so the task posted in onStart runs on the UI thread and can touch
     * views and the map directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Two fixed decimals for distance, speed, climb and stride, so 6.2 is shown as "6.20".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    private SummaryPaceAdapter paceAdapter;
    private TencentMap aMap;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    /**
     * Replaced in onCreate with the configured unit system; it picks the unit labels and converts
     * distance and fastest speed.
     */
    private boolean isMetric = true;
    /**
     * Kilometre-to-mile factor, so 10 km becomes 10 * 0.621 = 6.21 miles.
     */
    private final double KM_TO_MILE = 0.621;//公里转英里

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView because the layout takes its theme attributes
        // when it is inflated.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(com.brirolor.skin.R.style.ThemeListLight);
        } else {
            setTheme(com.brirolor.skin.R.style.ThemeListDark);
        }
        setContentView(R.layout.activity_sport_summary);
        // Must follow setContentView so the annotated fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);
        SportTypefaceUtils.setNumTypeface(totalDistanceTv,
                paceAverTv, durationTv, kcalTv, stepTv, totalClimbTv, averSpeedTv, paceSlowestTv,
                averPaceTv, paceFastestTv, averCadenceTv, averStrideTv, totalClimbChartTv);

        // Dark status-bar icons, meant for a light status-bar background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        backImg.setOnClickListener(view -> {
            finish();
        });
        // Read once per creation, so the labels below and the conversions in onStart use the same
        // unit system.
        isMetric = SportConfigure.getInstance().isMetric();
        bottomSheetBehavior = BottomSheetBehavior.from(scrollView);
        // Decoded once here and reused for every start and end marker added to the map.
        startBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_start);
        endBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_sport_end);
        // Label texts only; the numbers are converted separately in onStart.
        if (isMetric) {
            distanceUnitTv.setText(R.string.text_km);
            paceInfoKmTv.setText(R.string.text_km);
            fastestUnitTv.setText(R.string.text_speed_unit);
            everyInfoTv.setText(R.string.summary_every_km_info);
        } else {
            distanceUnitTv.setText(R.string.text_mile);
            paceInfoKmTv.setText(R.string.text_mile);
            fastestUnitTv.setText(R.string.text_speed_unit_mile);
            everyInfoTv.setText(R.string.summary_every_mile_info);
        }

        // Zoom buttons are hidden; the camera is set to the route bounds later in onStart.
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //配速
        paceAdapter = new SummaryPaceAdapter(this);
        paceList.setAdapter(paceAdapter);
        // Axis and legend styling is set before any data arrives, so the empty "no data" text is
        // already set if a list turns out empty.
        initCadenceStrideChart();
        initClimbSpeedChart();
        //头像
        UserInfoBean userInfoBean = SportConfigure.getInstance().getUserInfo();
        // With no user info, the name and avatar keep their layout defaults; the avatar also keeps
        // its default when the image path is empty.
        if (userInfoBean != null) {
            userNameTv.setText(userInfoBean.getUserName());
            if (!TextUtils.isEmpty(userInfoBean.getHeadImgPath())) {
                ImageUtils.loadHead(userInfoBean.getHeadImgPath(), headImg, com.ys.module.R.mipmap.ico_head_def);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
        // The loading work is posted rather than run inline, so it runs after onStart has returned
        // and the map has had its own onStart.
        mHandler.post(() -> {
            PolylineOptions polylineOption = new PolylineOptions();
            polylineOption.color(ContextCompat.getColor(this, R.color.poly_line));
            polylineOption.width(15);
            // -1 marks a missing extra; then nothing is loaded and every view keeps its default
            // text.
            long recordId = getIntent().getLongExtra("selectRecordId", -1);
            if (recordId != -1) {
                // A null result, meaning no record for that id, also leaves the screen unfilled.
                SportDataBean sportDataBean = SportDataManagerFactory.getInstance().getSportDataManager().query(recordId);
                if (sportDataBean != null) {
                    // Modes 0 to 3 set the label and icon; any other value matches no case, so the
                    // label stays as inflated and every section stays visible.
                    switch (sportDataBean.getSportMode()) {
                        case 0://走路
                            sportModeTv.setText(getString(R.string.text_walking));
                            Drawable walkDrawable = ContextCompat.getDrawable(SportSummaryActivity.this,
                                    SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.icon_sport_summary_walking : com.brirolor.skin.R.mipmap.icon_sport_summary_walking_dark);
                            // setCompoundDrawables draws a drawable only within its own bounds, so
                            // the bounds are set to its natural size first.
                            walkDrawable.setBounds(0, 0, walkDrawable.getMinimumWidth(), walkDrawable.getMinimumHeight());
                            sportModeTv.setCompoundDrawables(walkDrawable, null, null, null);
                            break;
                        case 1://跑步
                            sportModeTv.setText(getString(R.string.text_run));
                            Drawable runDrawable = ContextCompat.getDrawable(SportSummaryActivity.this,
                                    SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.icon_sport_summary_run : com.brirolor.skin.R.mipmap.icon_sport_summary_run_dark);
                            runDrawable.setBounds(0, 0, runDrawable.getMinimumWidth(), runDrawable.getMinimumHeight());
                            sportModeTv.setCompoundDrawables(runDrawable, null, null, null);
                            break;
                        case 2://骑行
                            sportModeTv.setText(getString(R.string.text_cycling));
                            Drawable cyclingDrawable = ContextCompat.getDrawable(SportSummaryActivity.this,
                                    SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.icon_sport_summary_cycling : com.brirolor.skin.R.mipmap.icon_sport_summary_cycling_dark);
                            cyclingDrawable.setBounds(0, 0, cyclingDrawable.getMinimumWidth(), cyclingDrawable.getMinimumHeight());
                            sportModeTv.setCompoundDrawables(cyclingDrawable, null, null, null);
                            //骑行显示的是速度
                            cadenceStrideLl.setVisibility(View.GONE);
                            speedLl.setVisibility(View.VISIBLE);
                            break;
                        case 3://室内跑步
                            sportModeTv.setText(getString(R.string.text_indoor_running));
                            Drawable runInDoorDrawable = ContextCompat.getDrawable(SportSummaryActivity.this,
                                    SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.mipmap.icon_sport_summary_indoor : com.brirolor.skin.R.mipmap.icon_sport_summary_indoor_dark);
                            runInDoorDrawable.setBounds(0, 0, runInDoorDrawable.getMinimumWidth(), runInDoorDrawable.getMinimumHeight());
                            sportModeTv.setCompoundDrawables(runInDoorDrawable, null, null, null);
                            // Indoor runs have no map or altitude section; the sheet is locked
                            // expanded so the details fill the space the map would have used.
                            mMapView.setVisibility(View.GONE);
                            altitudeChartLl.setVisibility(View.GONE);
                            bottomSheetBehavior.setDraggable(false);
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            break;
                    }
                    LatLng startLatLng = null;
                    LatLng endLatLng = null;
                    LatLng northeast = null;
                    LatLng southwest = null;
                    //纬度-》经度
                    if (!TextUtils.isEmpty(sportDataBean.getStartPoint())) {
                        //开始点
                        String[] startLatLngStr = sportDataBean.getStartPoint().split(";");
                        // Points are stored as "latitude;longitude", so "31.2;121.5" becomes
                        // LatLng(31.2, 121.5).
                        startLatLng = new LatLng(Double.parseDouble(startLatLngStr[0]), Double.parseDouble(startLatLngStr[1]));
                        //结束点
                        String[] endLatLngStr = sportDataBean.getEndPoint().split(";");
                        // The end point is parsed only when a start point exists, and it is read
                        // in the same "latitude;longitude" form.
                        endLatLng = new LatLng(Double.parseDouble(endLatLngStr[0]), Double.parseDouble(endLatLngStr[1]));
                        //东北部
                        northeast = new LatLng(sportDataBean.getNortheastLat(), sportDataBean.getNortheastLng());
                        //西南部
                        southwest = new LatLng(sportDataBean.getSouthwestLat(), sportDataBean.getSouthwestLng());
                        // Fits the camera to the stored south-west and north-east corners, with
                        // 200 pixels of padding around them.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(southwest, northeast), 200));
                        //轨迹线
                        if (sportDataBean.getPathLinePointList().size() != 0) {
                            //只有一段且最多一个点时，直接连接开始点和结束点
                            if (sportDataBean.getPathLinePointList().size() <= 1 && sportDataBean.getPathLinePointList().get(0).size() <= 1) {
                                //开始点
                                aMap.addMarker(SportUtils.getMarkerOptions(startLatLng, startBitmap));
                                //结束点
                                aMap.addMarker(SportUtils.getMarkerOptions(endLatLng, endBitmap));
                                // With one segment of zero or one points there is no track to
                                // draw, so a single solid line joins the start and end markers.
                                polylineOption.add(startLatLng);
                                polylineOption.add(endLatLng);
                                aMap.addPolyline(polylineOption);
                            } else {
                                //开始点
                                aMap.addMarker(SportUtils.getMarkerOptions(startLatLng, startBitmap));
                                //结束点
                                aMap.addMarker(SportUtils.getMarkerOptions(endLatLng, endBitmap));
                                // Each inner list is one stretch of movement between pauses; each
                                // stretch gets its own solid polyline.
                                for (int i = 0; i < sportDataBean.getPathLinePointList().size(); i++) {
                                    //轨迹线
                                    PolylineOptions polylineOptions = new PolylineOptions();
                                    polylineOptions.color(ContextCompat.getColor(this, R.color.poly_line));
                                    polylineOptions.width(15);
                                    //首次暂停后才绘制两个暂停点之间的虚线
                                    if (i != 0) {
                                        // For every stretch after the first, a separate line joins
                                        // the previous stretch's last point to this stretch's
                                        // first point, bridging the pause.
                                        PolylineOptions polylineOptions2 = new PolylineOptions();
                                        polylineOptions2.color(ContextCompat.getColor(this, R.color.poly_line));
                                        polylineOptions2.width(15);
                                        // Type 2 sets this bridge apart from the solid track
                                        // lines, which keep their default type.
                                        polylineOptions2.lineType(2);
                                        // The last point of a stretch is read as get(size - 1), so
                                        // each stretch must hold at least one point.
                                        polylineOptions2.add(sportDataBean.getPathLinePointList().get(i - 1).get(sportDataBean.getPathLinePointList().get(i - 1).size() - 1).getLatLng());//暂停点
                                        polylineOptions2.add(sportDataBean.getPathLinePointList().get(i).get(0).getLatLng());//下次开始点
                                        aMap.addPolyline(polylineOptions2);
                                    }
                                    // Points are added in stored order, and the polyline joins
                                    // them in that same order.
                                    for (SportPathLineBean sportPathLineBean : sportDataBean.getPathLinePointList().get(i)) {
                                        polylineOptions.add(sportPathLineBean.getLatLng());
                                    }
                                    aMap.addPolyline(polylineOptions);
                                }
                            }
                        }
                    }
                    //距离
                    double distance = isMetric ? sportDataBean.getDistance() / 1000d : sportDataBean.getDistance() / 1000d * KM_TO_MILE;
                    //时间
                    long time = sportDataBean.getDuration();
                    // startTime is formatted with the "yyyy/MM/dd HH:mm" pattern.
                    dateTv.setText(dateFormat.format(sportDataBean.getStartTime()));
                    // Stored distance is divided by 1000; for example, 5230 shows as "5.23" in
                    // metric units, and 5.23 * 0.621 is shown otherwise.
                    totalDistanceTv.setText(decimalFormat.format(distance));
                    // The same average pace fills both the headline field and the pace-range row
                    // below.
                    averPaceTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPace()));
                    durationTv.setText(SportUtils.formatDuration(time));
                    kcalTv.setText(String.valueOf(sportDataBean.getCalorie()));
                    stepTv.setText(String.valueOf(sportDataBean.getStep()));
                    totalClimbTv.setText(decimalFormat.format(sportDataBean.getClimb()));
                    // Reads the unit setting from the configuration again instead of the cached
                    // field; both values come from the same source.
                    averSpeedTv.setText(decimalFormat.format(SportConfigure.getInstance().isMetric() ? sportDataBean.getSpeed() : sportDataBean.getSpeed() * KM_TO_MILE));
                    paceSlowestTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPaceSlowest()));
                    paceFastestTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPaceFastest()));
                    paceAverTv.setText(SportUtils.formatMinuteSecond((float) sportDataBean.getPace()));
                    // The adapter gets the fastest and slowest paces along with the list, so it
                    // can compare each row against the extremes.
                    paceAdapter.updateData(sportDataBean.getPaceList(), sportDataBean.getPaceFastest(), sportDataBean.getPaceSlowest());
                    averCadenceTv.setText(String.valueOf(sportDataBean.getAverageCadence()));
                    // Divided by 100 before formatting, so a stored 85 shows as "0.85".
                    averStrideTv.setText(decimalFormat.format(sportDataBean.getAverageStride() / 100d));
                    //步频和步幅折线图
                    ArrayList<Entry> cadenceEntryList = new ArrayList<>();
                    Log.e("aa", "CadenceList == " + sportDataBean.getCadenceList().size());
                    // Each sample's time is turned into minutes for the x axis, so 300 becomes
                    // 5.0.
                    for (int i = 0; i < sportDataBean.getCadenceList().size(); i++) {
                        float minutes = sportDataBean.getCadenceList().get(i).getTime() / 60f;
                        // Later points divide the stored value by the elapsed minutes, so 800 at 5
                        // minutes gives 160. The first point is pinned to 0, which also avoids
                        // dividing by zero when its time is 0.
                        float value = i == 0 ? 0 : sportDataBean.getCadenceList().get(i).getValue() / minutes;
                        cadenceEntryList.add(new Entry(minutes, value));
                    }
                    LineDataSet cadenceDataSet = getDataSet(cadenceEntryList, "");
                    // Cadence uses the left axis and stride the right one, so the two differently
                    // scaled series share one chart without squashing each other.
                    cadenceDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                    cadenceDataSet.setColor(Color.parseColor("#F62856"));
                    ArrayList<Entry> strideEntryList = new ArrayList<>();
                    for (int i = 0; i < sportDataBean.getStrideList().size(); i++) {
                        strideEntryList.add(new Entry((float) sportDataBean.getStrideList().get(i).getTime() / 60,
                                (float) sportDataBean.getStrideList().get(i).getValue()));
                    }
                    LineDataSet strideDataSet = getDataSet(strideEntryList, "");
                    strideDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                    strideDataSet.setColor(Color.parseColor("#80E2FE"));
                    // Both series go into one LineData, so they are drawn together against the
                    // shared time axis.
                    LineData stepLineData = new LineData(cadenceDataSet, strideDataSet);
                    // Per-point value labels are turned off; only the lines and axis labels are
                    // drawn.
                    stepLineData.setDrawValues(false);
                    cadenceStrideLineChart.setData(stepLineData);
                    // invalidate forces a redraw after the data has been replaced.
                    cadenceStrideLineChart.invalidate();
                    //海拔折线图
                    if (sportDataBean.getClimbList().size() == 0) {
                        // An empty altitude list leaves the chart without data, so it shows this
                        // text, and the chart's total-climb label keeps its layout default.
                        climbLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
                    } else {
                        totalClimbChartTv.setText(decimalFormat.format(sportDataBean.getClimb()));
                        ArrayList<Entry> climbEntryList = new ArrayList<>();
                        for (int i = 0; i < sportDataBean.getClimbList().size(); i++) {
                            // x is time divided by 60, as in the other charts, and y is the stored
                            // altitude value.
                            climbEntryList.add(new Entry((float) sportDataBean.getClimbList().get(i).getTime() / 60,
                                    (float) sportDataBean.getClimbList().get(i).getValue()));
                        }
                        LineDataSet climbDataSet = getDataSet(climbEntryList, "");
                        climbDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                        climbDataSet.setColor(ColorTemplate.getHoloBlue());
                        LineData climbLineData = new LineData(climbDataSet);
                        climbLineData.setDrawValues(false);
                        climbLineChart.setData(climbLineData);
                        climbLineChart.invalidate();
                    }
                    // For cycling, the step field is reused to show fastest speed, and its caption
                    // is changed to match.
                    if (sportDataBean.getSportMode() == 2) {
                        //骑行
                        stepDesTv.setText(R.string.text_speed_fastest);
                        // Fastest speed is multiplied by 3.6, i.e. metres per second to kilometres
                        // per hour. For example, 5 m/s shows "18.00". With imperial units it is
                        // then converted to miles per hour.
                        stepTv.setText(decimalFormat.format(isMetric ? sportDataBean.getFastestSpeed() * 3.6 : sportDataBean.getFastestSpeed() * 3.6 * KM_TO_MILE));
                        // The dedicated fastest-speed field gets the same converted value as the
                        // step field above.
                        fastestTv.setText(decimalFormat.format(isMetric ? sportDataBean.getFastestSpeed() * 3.6 : sportDataBean.getFastestSpeed() * 3.6 * KM_TO_MILE));
                        //速度折线图
                        if (sportDataBean.getSpeedList() == null || sportDataBean.getSpeedList().size() == 0) {
                            // Both a null list and an empty list fall back to the "no data" text.
                            speedLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
                        } else {
                            ArrayList<Entry> speedEntryList = new ArrayList<>();
                            for (int i = 0; i < sportDataBean.getSpeedList().size(); i++) {
                                speedEntryList.add(new Entry((float) sportDataBean.getSpeedList().get(i).getTime() / 60,
                                        (float) sportDataBean.getSpeedList().get(i).getValue()));
                            }
                            LineDataSet speedDataSet = getDataSet(speedEntryList, "");
                            speedDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                            speedDataSet.setColor(ColorTemplate.getHoloBlue());
                            LineData speedLineData = new LineData(speedDataSet);
                            speedLineData.setDrawValues(false);
                            speedLineChart.setData(speedLineData);
                            speedLineChart.invalidate();
                        }
                    }
                }
            }
        });
    }

    private LineDataSet getDataSet(ArrayList<Entry> entryList, String labelName) {
        LineDataSet dataSet = new LineDataSet(entryList, labelName);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(2);
        return dataSet;
    }

    /**
     * The chart is made display-only: touch, legend and description are off, and white labels are
     * used.
     */
    private void initCadenceStrideChart() {
        cadenceStrideLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
        cadenceStrideLineChart.getDescription().setEnabled(false);
        cadenceStrideLineChart.setTouchEnabled(false);
        Legend legend = cadenceStrideLineChart.getLegend();
        legend.setEnabled(false);
        //x轴
        XAxis xAxis = cadenceStrideLineChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        // The time axis starts at zero, so a series that begins late still shows the gap from the
        // start.
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(5);
        // Axis values are time values produced by the /60 step in onStart, and they are formatted
        // by the same helper used for paces.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SportUtils.formatMinuteSecond(value);
            }
        });
        //左Y轴
        YAxis leftYAxis = cadenceStrideLineChart.getAxisLeft();
        leftYAxis.setTextColor(Color.WHITE);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawGridLines(false);
        // The lowest label, which is 0 because of the minimum, is hidden to keep the bottom edge
        // uncluttered.
        leftYAxis.setDrawBottomYLabelEntryEnabled(false);
        leftYAxis.setDrawAxisLine(false);
        // Passing true forces exactly five evenly spaced labels, rather than letting the library
        // choose rounded steps.
        leftYAxis.setLabelCount(5, true);

        //右Y轴
        YAxis rightYAxis = cadenceStrideLineChart.getAxisRight();
        rightYAxis.setTextColor(Color.WHITE);
        rightYAxis.setLabelCount(5, true);
        rightYAxis.setAxisMinimum(0f);
        //画虚线
        rightYAxis.enableGridDashedLine(10f, 10f, 0f);
        rightYAxis.setDrawAxisLine(false);
        rightYAxis.setDrawBottomYLabelEntryEnabled(false);

    }

    /**
     * Styles the altitude and speed charts; only one of the two is visible for a given record.
     */
    private void initClimbSpeedChart() {
        climbLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
        climbLineChart.getDescription().setEnabled(false);
        climbLineChart.setTouchEnabled(false);
        Legend climbLineLegend = climbLineChart.getLegend();
        climbLineLegend.setEnabled(false);
        //x轴
        XAxis climbLineXAxis = climbLineChart.getXAxis();
        climbLineXAxis.setTextSize(11f);
        climbLineXAxis.setTextColor(Color.WHITE);
        climbLineXAxis.setDrawGridLines(false);
        climbLineXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        climbLineXAxis.setDrawAxisLine(false);
        // Unlike the other two charts, no x-axis minimum is set here, so the altitude axis starts
        // from the data's first time.
        climbLineXAxis.setLabelCount(5);
        climbLineXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SportUtils.formatMinuteSecond(value);
            }
        });
        //左Y轴
        YAxis climbLineLeftYAxis = climbLineChart.getAxisLeft();
        climbLineLeftYAxis.setTextColor(Color.WHITE);
        //不要最下面的Y轴数字
        climbLineLeftYAxis.setDrawBottomYLabelEntryEnabled(false);
        climbLineLeftYAxis.setDrawAxisLine(false);
        //有刻度，画虚线
        climbLineLeftYAxis.enableGridDashedLine(10f, 10f, 0f);
        climbLineLeftYAxis.setLabelCount(5, true);

        //右Y轴
        YAxis climbLineRightYAxis = climbLineChart.getAxisRight();
        // Altitude has one series on the left axis, so the right axis is switched off.
        climbLineRightYAxis.setEnabled(false);


        // The speed chart mirrors the altitude styling but pins its time axis at 0.
        speedLineChart.setNoDataText(getString(R.string.summary_chart_no_data));
        speedLineChart.getDescription().setEnabled(false);
        speedLineChart.setTouchEnabled(false);
        Legend speedLineLegend = speedLineChart.getLegend();
        speedLineLegend.setEnabled(false);
        //x轴
        XAxis speedLineXAxis = speedLineChart.getXAxis();
        speedLineXAxis.setTextSize(11f);
        speedLineXAxis.setTextColor(Color.WHITE);
        speedLineXAxis.setDrawGridLines(false);
        speedLineXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        speedLineXAxis.setDrawAxisLine(false);
        speedLineXAxis.setLabelCount(5);
        speedLineXAxis.setAxisMinimum(0f);
        speedLineXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return SportUtils.formatMinuteSecond(value);
            }
        });
        //左Y轴
        YAxis speedLineLeftYAxis = speedLineChart.getAxisLeft();
        speedLineLeftYAxis.setTextColor(Color.WHITE);
        speedLineLeftYAxis.setDrawBottomYLabelEntryEnabled(false);
        speedLineLeftYAxis.setDrawAxisLine(false);
        //有刻度，画虚线
        speedLineLeftYAxis.enableGridDashedLine(10f, 10f, 0f);
        speedLineLeftYAxis.setLabelCount(5, true);

        //右Y轴
        YAxis speedLineRightYAxis = speedLineChart.getAxisRight();
        //隐藏右侧Y轴
        speedLineRightYAxis.setEnabled(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView is not tied to the activity lifecycle on its own, so each callback is passed on
        // to it.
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
        // The map is released before the activity finishes its own destruction.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
