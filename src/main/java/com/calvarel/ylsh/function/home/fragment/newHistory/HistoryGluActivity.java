/*
 * Shows a user's glucose history as two line charts on one screen, one for fasting readings and
 * one for after-meal readings, each browsable by day, week, month or year. Each load runs a
 * mode-specific method per chart: the local loaders query GlucoseServiceImpl, group rows into x
 * slots and compute averages, while a localOrCloud value of 2 sends a signed network request whose
 * response is split between the charts according to isFasting. Every loader writes the period
 * header, the next-arrow flag and the average text, then sets a LineData whose first set is an
 * invisible axis-label series and whose second holds the visible readings. The x-index-to-records
 * maps filled by the loaders are read back by the chart selection listeners to show the time and
 * status of a tapped point. The mode field is shared by both charts, but each chart keeps its own
 * selected date, so its arrows move it on its own.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.calvarel.ylsh.Constans;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.databaseMoudle.glu.GlucoseEntity;
import com.calvarel.ylsh.databaseMoudle.glu.GlucoseServiceImpl;
import com.calvarel.ylsh.function.home.activity.CalenderChoiceActivity;
import com.calvarel.ylsh.function.home.fragment.newHistory.bean.HealthHistoryItemBean;
import com.calvarel.ylsh.network.NetWorkManager;
import com.calvarel.ylsh.network.bean.ClucoseChartBean;
import com.calvarel.ylsh.network.bean.GlucoseGeneralBean;
import com.calvarel.ylsh.network.exception.ApiException;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.SignUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description ：血糖历史记录页面
 */
public class HistoryGluActivity extends BaseActivity {
    /**
     * Views injected by ButterKnife from activity_history_glu; this first group holds the header
     * and the fasting chart with its date, status/time, value and average texts.
     */
    @BindView(R.id.health_history_back_img)
    ImageView backImg;
    @BindView(R.id.health_history_title_tv)
    TextView titleTv;
    @BindView(R.id.glu_title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.history_glu_indicator_rg)
    RadioGroup indicatorRg;
    @BindView(R.id.glu_show_date_time_tv)
    TextView fastingDateTv;
    @BindView(R.id.glu_status_or_time_tv)
    TextView fastingStatusTimeTv;
    @BindView(R.id.glu_data_tv)
    TextView fastingDataTv;
    @BindView(R.id.fasting_avg_data_tv)
    TextView fastingAvgDataTv;
    @BindView(R.id.fasting_line_chart)
    LineChart fastingLineChart;

    /**
     * After-meal counterparts of the fasting views above; each meal loader and the meal selection
     * listener write only to this group.
     */
    @BindView(R.id.glu_show_date_tv)
    TextView mealDateTv;
    @BindView(R.id.glu_after_meal_time_tv)
    TextView mealStatusTimeTv;
    @BindView(R.id.glu_after_meal_data_tv)
    TextView mealDataTv;
    @BindView(R.id.after_meal_avg_data_tv)
    TextView afterMealAvgDataTv;
    @BindView(R.id.after_meaafter_meall_line_chart)
    LineChart mealLineChart;

    /**
     * Loading dialog shown by getGluChart before every network request and dismissed in both its
     * success and error callbacks; init makes it non-cancelable so it stays up until one of them
     * runs.
     */
    private QMUITipDialog mTipDialog;
    /**
     * Gate for the fasting right arrow; each fasting loader recomputes it from whether the shown
     * period has reached the current one, so the chart cannot be paged into the future.
     */
    private boolean canNext = false;//判断控件是否可点击【下一个箭头】---> 空腹
    private boolean mealCanNext = false;//判断控件是否可点击【下一个箭头】---> 餐后

    /**
     * Request code passed to startActivityForResult in showCalendar and matched again in
     * onActivityResult.
     */
    private final int REQUEST_CALENDAR = 1000;
    /**
     * Shared by both charts: it picks the loader, the x label count and the formatter, and the
     * selection listeners use it to choose how to print a tapped point's time.
     */
    private int mode = 0;// 0-day，1-week，2-month，3-year
    /**
     * Averages of the last load for each chart; onNothingSelected writes them back into the value
     * texts when a highlight is cleared.
     */
    private float fastingAvg = 0f;//空腹血糖平均值
    private float mealAvg = 0f;//餐后血糖平均值
    private int skinType = 0;
    private int selectIndex = 0;
    /**
     * Only the value 2 routes loads through getDayDate/getWeekDate/getMonthDate/getYearDate and
     * the network; any other value uses the local database loaders.
     */
    private int localOrCloud = 0;//2-云端，其他-本地
    private String userId;
    /**
     * Indexed by the status string stored in each item: index 0 is the fasting text and 1 to 3 are
     * the three after-meal texts, in the order init fills them.
     */
    private String[] gluStatus;//血糖的四种状态
    /**
     * Anchor date of the fasting chart; the arrows shift it by one period and the calendar result
     * replaces it, and every fasting load recomputes its period from it.
     */
    private Date selectDate;//空腹图表选中的日期
    /**
     * Anchor date of the after-meal chart, moved independently of selectDate by the meal arrows.
     */
    private Date mealSelectDate;//餐后图表选中的日期
    /**
     * Set by the arrow clicks before a reload and reset to null by a mode or resume reload;
     * getDayDate and the network callback read it to decide whether one chart or both are
     * refilled.
     */
    private String isFasting = null;//"1"-空腹，"2"-餐后，null-两者都更新
    /**
     * Singleton data access used by every local loader; each query is scoped by userId.
     */
    private GlucoseServiceImpl glucoseService = GlucoseServiceImpl.getInstance();

    /**
     * Key is the x value of a fasting chart entry, value is the record list built during the same
     * load; the selection listener looks up (int) e.getX() here to find the time and status to
     * print.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayItemMap = new HashMap<>();//为数据和点击视图获取日期做准备
    /**
     * Same role as dayItemMap for the after-meal chart and its listener.
     */
    private final Map<Integer, List<HealthHistoryItemBean>> dayMealItemMap = new HashMap<>();//--->餐后

    /*============================================空腹数据===========================================*/
    /**
     * 日模式的显示格式化
     */
    private final ValueFormatter dayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // Negative values come from axis positions left of the first entry and get no label.
            if (value < 0) return "";
            // Only every twelfth index is labelled, read from data set 0, which getLineData fills
            // with the invisible day series of 49 half-hour entries; with five forced labels over
            // 0..48 the positions are 0, 12, 24, 36 and 48, giving 00:00, 06:00, 12:00, 18:00 and
            // 23:59 in 24-hour mode.
            if (value % 12 == 0 && value < fastingLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                return (String) ((ILineDataSet) fastingLineChart.getLineData().getDataSets().get(0)).getEntryForIndex((int) value).getData();
            }
            return "";
        }
    };

    /**
     * 周模式和月模式的显示格式化
     */
    private final ValueFormatter weekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // Used for week, month and year: the label is the text stored as Entry data in the
            // invisible series at index (int) value, so month positions such as 7.5 fall back to
            // entry 7.
            if (value < 0) return "";
            LineDataSet dataSet = (LineDataSet) fastingLineChart.getLineData().getDataSets().get(0);
            // Positions past the end of the invisible series get an empty label instead of an
            // index error.
            if ((int) value >= dataSet.getEntryCount()) return "";
            return (String) dataSet.getEntryForIndex((int) value).getData();
        }
    };

    /*============================================餐后数据===========================================*/
    /**
     * 日模式的显示格式化
     */
    private final ValueFormatter mealDayValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // Same rule as dayValueFormatter but reads the after-meal chart, so each chart labels
            // its axis from its own data.
            if (value < 0) return "";
            if (value % 12 == 0 && value < mealLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                return (String) ((ILineDataSet) mealLineChart.getLineData().getDataSets().get(0)).getEntryForIndex((int) value).getData();
            }
            return "";
        }
    };

    /**
     * 周模式和月模式的显示格式化
     */
    private final ValueFormatter mealWeekValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // Same lookup as weekValueFormatter against mealLineChart's first data set.
            if (value < 0) return "";
            LineDataSet dataSet = (LineDataSet) mealLineChart.getLineData().getDataSets().get(0);
            if ((int) value >= dataSet.getEntryCount()) return "";
            return (String) dataSet.getEntryForIndex((int) value).getData();
        }
    };

    /**
     * 根据当前皮肤设置主题
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Chooses between two theme resource ids according to the current skin; it runs in
        // beforeContent so the theme applies before the layout is created.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_glu;
    }

    @Override
    protected void init() {
        //设置标题
        titleTv.setText(R.string.glu_text);
        // Title is black under the light list skin and white under any other skin.
        titleTv.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? getResources().getColor(com.kwad.sdk.R.color.black) : Color.WHITE);

        // User id from shared preferences; every local query below is filtered by it.
        userId = String.valueOf(SpUtils.getData("key_user_id", ""));//获取用户id值

        // Loading-style tip dialog reused for every network request.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        // Order matters: the listeners index this array with the status value parsed from each
        // item, so index 0 must stay the fasting text.
        gluStatus = new String[]{getString(R.string.text_fasting), getString(R.string.text_after_meal1), getString(R.string.text_after_meal2), getString(R.string.text_after_meal3)};//赋值血糖的四种状态
        initFastingChart();//初始化空腹页的折线图
        initMealChart();//初始化餐后页的折线图

        // Both charts start on the current day; setChartModeAndUpdate would also create selectDate
        // if it were null.
        selectDate = new Date();
        mealSelectDate = new Date();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so records added on the record or input pages show
        // up; the null argument resets isFasting so a cloud response refills both charts.
        setChartModeAndUpdate(null);//重新获取数据---->空腹和餐后的图表都一样更新
        // In cloud mode this second call sends a second request for the same range, and because
        // isFasting is null again each response refills both charts.
        setMealChartModeAndUpdate(null);
    }

    @OnClick({R.id.health_history_back_img, R.id.health_history_record_img, R.id.health_history_calendar_img,
            R.id.left_data_iv, R.id.right_data_iv, R.id.glu_data_edit, R.id.left_arrow_iv, R.id.right_arrow_iv,
            R.id.glu_after_meal_edit, R.id.history_glu_indicator_day_rb, R.id.history_glu_indicator_week_rb,
            R.id.history_glu_indicator_month_rb, R.id.history_glu_indicator_year_rb})
    void click(View view) {
        int id = view.getId();
        // Mode buttons change the shared mode and reload both charts; arrows move one chart by one
        // period; the right arrows act only when the matching canNext flag is set.
        switch (id) {
            case R.id.health_history_back_img:
                //返回上一页
                finish();
                break;
            case R.id.health_history_calendar_img: {
                //弹出日历数据选择器
                showCalendar();
            }
            break;
            case R.id.health_history_record_img: {
                //跳转到数据记录页面
                showActivity(GluRecordActivity.class);
            }
            break;
            case R.id.history_glu_indicator_day_rb: {
                //切换到【日】模式
                mode = 0;
                // Each change hides its chart's status text and reloads with a null calendar,
                // keeping the current anchor dates so the new mode shows the period that contains
                // them.
                setChange();//空腹和餐后都要变化
                setMealChange();
            }
            break;
            case R.id.history_glu_indicator_week_rb: {
                //切换到【周】模式
                mode = 1;
                setChange();
                setMealChange();
            }
            break;
            case R.id.history_glu_indicator_month_rb: {
                //切换到【月】模式
                mode = 2;
                setChange();
                setMealChange();
            }
            break;
            case R.id.history_glu_indicator_year_rb: {
                //切换到【年】模式
                mode = 3;
                setChange();
                setMealChange();
            }
            break;
            case R.id.left_data_iv: {
                //空腹图表切换到上一周期
                isFasting = "1";
                setDate(false);
            }
            break;
            case R.id.right_data_iv: {
                //空腹图表切换到下一周期
                if (canNext) {
                    isFasting = "1";
                    setDate(true);
                }
            }
            break;
            case R.id.left_arrow_iv: {
                //餐后图表切换到上一周期
                isFasting = "2";
                setMealDate(false);
            }
            break;
            case R.id.right_arrow_iv: {
                //餐后图表切换到下一周期
                if (mealCanNext) {
                    isFasting = "2";
                    setMealDate(true);
                }
            }
            break;
            case R.id.glu_data_edit:
            // Both edit buttons open the same input page; the charts reload in onResume when it
            // closes.
            case R.id.glu_after_meal_edit: {
                //跳转到血糖录入页面
                showActivity(GluInputActivity.class);
            }
            break;
        }
    }

    /**
     * 初始化【空腹】折线图
     */
    private void initFastingChart() {
        // Text and color shown by MPAndroidChart when the chart has no data, which is the state
        // every loader leaves after clear() on an empty result.
        fastingLineChart.setNoDataText(getString(R.string.no_glu_data));
        fastingLineChart.setNoDataTextColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.watch_face_text_swatches_8_13 : R.color.white));
        Description description = fastingLineChart.getDescription();
        description.setEnabled(false);
        // Pinch and double-tap scaling are off while dragging and touch stay on, so taps can still
        // select points.
        fastingLineChart.setScaleEnabled(false);
        fastingLineChart.setDragEnabled(true);
        fastingLineChart.setTouchEnabled(true);
        //不显示图例
        Legend l = fastingLineChart.getLegend();
        l.setEnabled(false);
        //X轴
        XAxis xAxis = fastingLineChart.getXAxis();
        xAxis.setTextSize(10);
        // Sets the axis field directly so the x range starts at index 0, where every invisible
        // series begins.
        xAxis.mAxisMinimum = 0f;
        // Forced label count places labels evenly over the range; setChartModeAndUpdate changes
        // the count per mode (5, 7, 5, 12), e.g. for a 31-day month the five positions 0, 7.5, 15,
        // 22.5 and 30 label days 1, 8, 16, 23 and 31.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.watch_face_text_swatches_8_13 : R.color.white));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Day formatter is the initial one; setChartModeAndUpdate replaces it on every load
        // according to mode.
        xAxis.setValueFormatter(dayValueFormatter);
        xAxis.setDrawAxisLine(false);

        //点击数据点时显示当前血糖数据
        fastingLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Shows the tapped point's y value with one decimal and reveals the status/time
                // text, which onNothingSelected and the arrow handlers hide again.
                fastingDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                fastingStatusTimeTv.setVisibility(View.VISIBLE);

                // Keys are the x indexes used by the loaders; if nothing was stored for this x the
                // status/time text keeps its previous content.
                List<HealthHistoryItemBean> mList = dayItemMap.get((int) e.getX());//获取当前位置的数据列表
                int position = 0;
                // In week, month and year modes a point is an average, so the average text follows
                // the tapped value; in day mode it keeps the period average.
                if (mode != 0) {
                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }
                if (mList != null) {
                    //有效数据
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getCount() == e.getX()) {
                            position = i;
                            break;
                        }
                    }
                    //时间和状态
                    if (mode == 0) {//日模式
                        // Local day items carry the record status, which indexes gluStatus; the
                        // time comes from seconds of the day, e.g. 30600 s gives 30600/3600 = 8
                        // and (30600 % 3600)/60 = 30, printed as 08:30.
                        String status = gluStatus[Integer.parseInt(mList.get(position).getValueStr2())];
                        // Cloud day items carry "0" for fasting or "1" for after-meal, so only the
                        // two-way text is used and the time is the item's stored time text.
                        if (localOrCloud != 2) {
                            fastingStatusTimeTv.setText(status + " " + StringUtils.formatStr("%02d:%02d", mList.get(position).getTimeSeconds() / 3600, (mList.get(position).getTimeSeconds() % 3600) / 60));
                        } else {
                            String statusText = mList.get(position).getValueStr2().equals("1") ? getString(R.string.text_after_meal) : getString(R.string.text_fasting);
                            fastingStatusTimeTv.setText(statusText + " " + mList.get(position).getTime());
                        }
                    } else if (mode == 3) {//年模式
                        // Characters 5 to 7 of the time text, which is the month field when the
                        // text begins with a four-digit year and one separator.
                        fastingStatusTimeTv.setText(mList.get(position).getTime().substring(5, 7));
                    } else { //周和月的模式
                        // Characters 5 to 10, which for text shaped yyyy-MM-dd... is the MM-dd
                        // part.
                        fastingStatusTimeTv.setText(mList.get(position).getTime().substring(5, 10));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                // Clearing the highlight hides the status/time text and puts the period average
                // back into the value text, and also into the average text outside day mode.
                fastingStatusTimeTv.setVisibility(View.GONE);
                fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                if (mode != 0) {
                    fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
                }
            }
        });

        //左边Y轴
        YAxis AxisLeft = fastingLineChart.getAxisLeft();
        // Five evenly spaced y labels drawn inside the plot with dashed grid lines (10 px drawn, 5
        // px gap); the offsets pull the labels onto the grid lines.
        AxisLeft.setLabelCount(5, true);
        AxisLeft.setDrawGridLines(true);
        AxisLeft.mAxisMinimum = 0f;
        AxisLeft.setYOffset(-5f);
        AxisLeft.setXOffset(-10f);
        AxisLeft.setStartAtZero(true);
        AxisLeft.setGridDashedLine(new DashPathEffect(new float[]{10, 5}, 0));
        AxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        AxisLeft.setTextColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.watch_face_text_swatches_8_13 : R.color.white));
        AxisLeft.setGridColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.text_light : R.color.white));
        AxisLeft.setDrawAxisLine(false);

        fastingLineChart.getAxisLeft().setEnabled(true);
        fastingLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * 初始化【餐后】折线图
     */
    private void initMealChart() {
        // Same configuration as the fasting chart, applied to the after-meal chart and its own
        // listener.
        mealLineChart.setNoDataText(getString(R.string.no_glu_data));
        mealLineChart.setNoDataTextColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.watch_face_text_swatches_8_13 : R.color.white));
        Description description = mealLineChart.getDescription();
        description.setEnabled(false);
        mealLineChart.setScaleEnabled(false);
        mealLineChart.setDragEnabled(true);
        mealLineChart.setTouchEnabled(true);
        //不显示图例
        Legend l = mealLineChart.getLegend();
        l.setEnabled(false);
        //X轴
        XAxis xAxis = mealLineChart.getXAxis();
        xAxis.setTextSize(10);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.watch_face_text_swatches_8_13 : R.color.white));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Replaced by the meal formatters in setMealChartModeAndUpdate on every load, which run
        // before the axis is drawn with meal data.
        xAxis.setValueFormatter(dayValueFormatter);
        xAxis.setDrawAxisLine(false);

        //点击数据点时显示当前血糖数据
        mealLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Mirrors the fasting listener but reads dayMealItemMap and writes the after-meal
                // texts.
                mealDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                mealStatusTimeTv.setVisibility(View.VISIBLE);

                // Keys come from the meal loaders, which store only records with a non-zero status
                // in local mode.
                List<HealthHistoryItemBean> mList = dayMealItemMap.get((int) e.getX());//获取当前位置的数据列表
                int position = 0;
                if (mode != 0) {
                    afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", e.getY()));
                }
                if (mList != null) {
                    //有效数据
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getCount() == e.getX()) {
                            position = i;
                            break;
                        }
                    }
                    //时间和状态
                    if (mode == 0) {//日模式
                        // In local day mode the status is 1 to 3 for after-meal rows, selecting
                        // one of the three after-meal texts.
                        String status = gluStatus[Integer.parseInt(mList.get(position).getValueStr2())];
                        if (localOrCloud != 2) {
                            mealStatusTimeTv.setText(status + " " + StringUtils.formatStr("%02d:%02d", mList.get(position).getTimeSeconds() / 3600, (mList.get(position).getTimeSeconds() % 3600) / 60));
                        } else {
                            String statusText = mList.get(position).getValueStr2().equals("1") ? getString(R.string.text_after_meal) : getString(R.string.text_fasting);
                            mealStatusTimeTv.setText(statusText + " " + mList.get(position).getTime());
                        }
                    } else if (mode == 3) {//年模式
                        mealStatusTimeTv.setText(mList.get(position).getTime().substring(5, 7));
                    } else { //周和月的模式
                        mealStatusTimeTv.setText(mList.get(position).getTime().substring(5, 10));
                    }
                }
            }

            @Override
            public void onNothingSelected() {
                // Restores mealAvg, the average of the last after-meal load.
                mealStatusTimeTv.setVisibility(View.GONE);
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                if (mode != 0) {
                    afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                }
            }
        });

        //左边Y轴
        YAxis mealAxisLeft = mealLineChart.getAxisLeft();
        // Same axis settings as the fasting chart; setStartAtZero sets the axis minimum through
        // the library setter after the direct field write.
        mealAxisLeft.setLabelCount(5, true);
        mealAxisLeft.setDrawGridLines(true);
        mealAxisLeft.mAxisMinimum = 3f;
        mealAxisLeft.setYOffset(-5f);
        mealAxisLeft.setXOffset(-10f);
        mealAxisLeft.setStartAtZero(true);
        mealAxisLeft.setGridDashedLine(new DashPathEffect(new float[]{10, 5}, 0));
        mealAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        mealAxisLeft.setTextColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.watch_face_text_swatches_8_13 : R.color.white));
        mealAxisLeft.setGridColor(ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.color.text_light : R.color.white));
        mealAxisLeft.setDrawAxisLine(false);

        mealLineChart.getAxisLeft().setEnabled(true);
        mealLineChart.getAxisRight().setEnabled(false);
    }

    /**
     * 设置【空腹】折线图天模式数据
     */
    private void getFastingDay() {
        // Day string of the fasting anchor date; the header shows it with slashes plus the weekday
        // name.
        String dataStr = DateUtils.YYYY_MM_DD_SHOW.format(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        // DateUtils numbers weekdays 1 to 7 starting at Monday, as the switch maps them; any other
        // value leaves the weekday text empty.
        int week = DateUtils.getWhatDay(calendar);
        String weekStr = "";
        switch (week) {
            case 1:
                weekStr = (getString(R.string.tv_time_monday));
                break;
            case 2:
                weekStr = (getString(R.string.tv_time_tuesday));
                break;
            case 3:
                weekStr = (getString(R.string.tv_time_wednesday));
                break;
            case 4:
                weekStr = (getString(R.string.tv_time_thursday));
                break;
            case 5:
                weekStr = (getString(R.string.tv_time_friday));
                break;
            case 6:
                weekStr = (getString(R.string.tv_time_saturday));
                break;
            case 7:
                weekStr = (getString(R.string.tv_time_sunday));
                break;
        }
        fastingDateTv.setText(String.format("%s %s", dataStr.replace("-", "/"), weekStr));
        if (dataStr.equals(DateUtils.MMddSmp.format(new Date()))) {
            canNext = false;
        } else {
            canNext = true;
        }
        // Overload with an extra 0 argument; the meal loaders use the overload without it and then
        // drop status 0 rows themselves.
        List<GlucoseEntity> list = glucoseService.listGluListByDesc(dataStr, 0, userId);
        // No rows: the average shows "--", the value "0.0", and clear() makes the chart show its
        // no-data text.
        if (list == null || list.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        } else {
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            ArrayList<Entry> mEntryList = new ArrayList<>();
            float sumData = 0f;
            // 48 half-hour slots: a record falls in slot i when i*30 <= seconds/60 < (i+1)*30,
            // i.e. i = seconds/1800, e.g. 30600 s = 510 min is slot 17. Walking slots in order
            // adds entries in ascending x, the order LineDataSet needs for drawing.
            for (int i = 0; i < 48; i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getTimeSeconds() / 60 < 30 * (i + 1) && list.get(j).getTimeSeconds() / 60 >= i * 30) {
                        sumData += list.get(j).getGluValues();
                        HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                list.get(j).getDateStr(),
                                list.get(j).getTimeSeconds() / 3600,
                                list.get(j).getTimeSeconds() % 3600 / 60),
                                i,
                                list.get(j).getTimeSeconds(),
                                String.valueOf(list.get(j).getGluValues()),
                                String.valueOf(list.get(j).getStatus()),
                                getString(R.string.glu_unit_mmol));
                        mList.add(item);
                        // The same list object is stored under every filled slot; the listener
                        // tells records apart by the count field, which holds the slot index.
                        dayItemMap.put(i, mList);
                        mEntryList.add(new Entry(i, list.get(j).getGluValues()));
                    }
                }
            }
            // Average over every row returned, e.g. readings 5.0, 6.2 and 7.1 give 18.3 / 3 = 6.1,
            // printed with one decimal.
            float avg = sumData / list.size();
            fastingAvg = avg;
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", avg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            // Invisible set first: the formatters read labels from data set 0, and its 49 entries
            // stretch the x axis over the whole day even when only a few slots hold readings.
            fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(mEntryList)));
            //动画
            fastingLineChart.animateX(500);
        }
    }

    /**
     * 获取【空腹】血糖周数据
     */
    private void getFastingWeek(Calendar calendar) {
        // With Sunday as first weekday, setting DAY_OF_WEEK to Sunday moves the calendar back to
        // the Sunday of the week that contains its date.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        java.util.Date time = calendar.getTime();
        String s = DateUtils.YYYY_MM_DD_DATA.format(time);
        Log.e("getFastingWeek: ", "日期：" + s);
        // getWeek2Date advances the calendar seven days while listing, so from here on it points
        // at the following Sunday, which is the date isAfterOrSame compares with now.
        List<String> week2Date = getWeek2Date(calendar);
        //界面
        String mOneWeekStartTime = week2Date.get(0).substring(week2Date.get(0).indexOf("-") + 1).replace("-", "/");
        String mOneWeekEndTime = week2Date.get(week2Date.size() - 1).substring(week2Date.get(week2Date.size() - 1).indexOf("-") + 1).replace("-", "/");
        fastingDateTv.setText(mOneWeekStartTime + "—" + mOneWeekEndTime);
        //判断是否可切换到下一周
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        //表格
        List<GlucoseEntity> list = glucoseService.listGluListBetween(week2Date.get(0), week2Date.get(week2Date.size() - 1), 0, userId);
        if (list == null || list.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        } else {
            //建立 血糖以周为单位各天的数据:EntryForIndex
            ArrayList<Entry> mEntryList = new ArrayList<>();
            // Cleared before refilling so keys from a previous mode or week cannot be picked up by
            // the listener.
            dayItemMap.clear();
            float sumData = 0f;
            for (int i = 0; i < week2Date.size(); i++) {
                List<HealthHistoryItemBean> mList = new ArrayList<>();
                int count = 0;
                float everyDaySum = 0;
                for (GlucoseEntity bean : list) {
                    // Index i is the position in the week list, so Sunday is x 0 and Saturday x 6,
                    // the same order as the invisible week labels.
                    if (week2Date.get(i).equals(bean.getDateStr())) {
                        HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                bean.getDateStr(),
                                bean.getTimeSeconds() / 3600,
                                bean.getTimeSeconds() % 3600 / 60),
                                i,
                                bean.getTimeSeconds(),
                                String.valueOf(bean.getGluValues()),
                                String.valueOf(bean.getStatus()),
                                getString(R.string.glu_unit_mmol));
                        mList.add(item);
                        everyDaySum += bean.getGluValues();
                        sumData += bean.getGluValues();
                        count++;
                    }
                }
                // count is 0 for a day without rows, which makes this division NaN; such a day has
                // everyDaySum 0 and is skipped, so it adds no point and no map entry.
                float avg = everyDaySum / (float) count;
                if (everyDaySum != 0) {
                    dayItemMap.put(i, mList);
                    mEntryList.add(new Entry(i, avg));
                }
            }
            // Week average divides by the total number of rows the query returned, not by the
            // number of days with data.
            float avg = sumData / list.size();
            fastingAvg = avg;
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", avg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            // Week invisible set supplies the seven weekday labels at x 0..6.
            fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(mEntryList)));
            //动画
            fastingLineChart.animateX(500);
        }
    }

    /**
     * 获取【空腹】血糖月数据
     */
    private void getFastingMonth(Calendar calendar) {
        // Month starts from day 1 of the anchor's month; start and end strings bound the query.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTime().getTime();
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(start);
        String monthStartTime = DateUtils.MMddSmp.format(start);
        //界面
        List<String> monthDays = getMonthDays(calendar);
        int curMonthMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, curMonthMax);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String monthEndTime = DateUtils.MMddSmp.format(calendar.getTime());
        fastingDateTv.setText(monthStartTime + "—" + monthEndTime);
        // Compared using the month's last day, so canNext is false for the current month and any
        // later one.
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        //表格
        List<GlucoseEntity> mList = glucoseService.listGluListBetween(startTime, endTime, 0, userId);
        if (mList == null || mList.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
            fastingLineChart.clear();
        } else {
            //建立血糖以月为单位各天的数据:EntryForIndex 并按日期分类
            ArrayList<Entry> mEntryList = new ArrayList<>();
            dayItemMap.clear();
            float sumData = 0f;
            for (int i = 0; i < monthDays.size(); i++) {
                List<HealthHistoryItemBean> mBgList = new ArrayList<>();
                int count = 0;
                float everyDaySum = 0;
                for (GlucoseEntity bean : mList) {
                    // Stored dates are compared after turning '/' into '-', matching the
                    // dash-separated strings from getMonthDays; x is the zero-based day of the
                    // month.
                    if (monthDays.get(i).equals(bean.getDateStr().replace("/", "-"))) {
                        HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                bean.getDateStr(),
                                bean.getTimeSeconds() / 3600,
                                bean.getTimeSeconds() % 3600 / 60),
                                i,
                                bean.getTimeSeconds(),
                                String.valueOf(bean.getGluValues()),
                                String.valueOf(bean.getStatus()),
                                getString(R.string.glu_unit_mmol));
                        mBgList.add(item);
                        everyDaySum += bean.getGluValues();
                        sumData += bean.getGluValues();
                        count++;
                    }
                }
                // Days with no rows divide by zero here but are skipped by the everyDaySum check
                // below.
                float avg = everyDaySum / (float) count;
                if (everyDaySum != 0) {
                    dayItemMap.put(i, mBgList);
                    mEntryList.add(new Entry(i, avg));
                }
            }
            float avg = sumData / mList.size();
            fastingAvg = avg;
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", avg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
            fastingLineChart.clear();
            // Back to day 1 because getMonthInvisibleDataSet walks forward from the calendar's
            // date to label each day of the month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, curMonthMax), getDataSet(mEntryList)));
            //动画
            fastingLineChart.animateX(500);
        }
    }

    /**
     * 获取【空腹】血糖年数据
     */
    private void getFastingYear(Calendar calendar) {
        // Year view starts on January 1 of the anchor's year; the header shows only the year.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String monthStartTime = DateUtils.yyyySmp.format(calendar.getTime());
        fastingDateTv.setText(monthStartTime);
        //判断是否可切换到下一年
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }
        //表格
        int k = 0;
        float sumData = 0f;
        ArrayList<Entry> mEntryList = new ArrayList<>();
        // One pass per month: the calendar is set to day 1, walked to the last day, then moved on
        // by one month; from the 31st of January that lands on the last day of February and the
        // next pass resets it to the 1st.
        for (int monthIndex = 0; monthIndex < 12; monthIndex++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            List<String> monthDays = getMonthDays(calendar);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);// 下月
            // Twelve separate queries per year load, one per month range.
            List<GlucoseEntity> yearDate = glucoseService.listGluListBetween(startTime, endTime, 0, userId);
            //建立血糖以月为单位各月的平均数据:EntryForIndex 并按1~12分类
            if (yearDate != null && yearDate.size() > 0) {
                List<HealthHistoryItemBean> mList = new ArrayList<>();
                float everyMonthSum = 0;
                for (int i = 0; i < monthDays.size(); i++) {
                    for (GlucoseEntity gluWave : yearDate) {
                        if (monthDays.get(i).equals(gluWave.getDateStr().replace("/", "-"))) {
                            HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                    gluWave.getDateStr(),
                                    gluWave.getTimeSeconds() / 3600,
                                    gluWave.getTimeSeconds() % 3600 / 60),
                                    monthIndex,
                                    gluWave.getTimeSeconds(),
                                    String.valueOf(gluWave.getGluValues()),
                                    String.valueOf(gluWave.getStatus()),
                                    getString(R.string.glu_unit_mmol));
                            everyMonthSum += gluWave.getGluValues();
                            sumData += gluWave.getGluValues();
                            // k counts every matched row in the year and is the divisor of the
                            // year average below.
                            k++;
                            mList.add(item);
                        }
                    }
                }
                // Each month point is the month's matched sum over the number of rows that month's
                // query returned; months whose sum is 0 get no point.
                float avg = everyMonthSum / (float) yearDate.size();
                if (everyMonthSum != 0) {
                    //有数据
                    dayItemMap.put(monthIndex, mList);
                    mEntryList.add(new Entry(monthIndex, avg));
                }
            }
        }
        // Without any matched value the texts show "--" and "0.0", yet the chart is still set, so
        // the twelve month labels remain visible.
        if (sumData != 0) {
            float yearAvg = sumData / (float) k;
            fastingAvg = yearAvg;
            fastingAvgDataTv.setText(StringUtils.formatStr("%.1f", yearAvg));
            fastingDataTv.setText(StringUtils.formatStr("%.1f", fastingAvg));
        } else {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("0.0");
        }
        fastingLineChart.clear();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(mEntryList)));
        //动画
        fastingLineChart.animateX(500);
    }

    /**
     * 设置【餐后】折线图天模式数据
     */
    private void getMealDay() {
        // Meal day string of mealSelectDate; the header and weekday text are built as in
        // getFastingDay.
        String dataStr = DateUtils.YYYY_MM_DD_DATA.format(mealSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mealSelectDate);
        int week = DateUtils.getWhatDay(calendar);
        String weekStr = "";
        switch (week) {
            case 1:
                weekStr = (getString(R.string.tv_time_monday));
                break;
            case 2:
                weekStr = (getString(R.string.tv_time_tuesday));
                break;
            case 3:
                weekStr = (getString(R.string.tv_time_wednesday));
                break;
            case 4:
                weekStr = (getString(R.string.tv_time_thursday));
                break;
            case 5:
                weekStr = (getString(R.string.tv_time_friday));
                break;
            case 6:
                weekStr = (getString(R.string.tv_time_saturday));
                break;
            case 7:
                weekStr = (getString(R.string.tv_time_sunday));
                break;
        }
        mealDateTv.setText(String.format("%s %s", dataStr.replace("-", "/"), weekStr));
        if (dataStr.equals(DateUtils.YYYY_MM_DATA.format(new Date()))) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        // Two-argument overload returns rows of every status; the loop below keeps only after-meal
        // rows.
        List<GlucoseEntity> list = glucoseService.listGluListByDesc(dataStr, userId);
        if (list == null || list.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        } else {
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            ArrayList<Entry> mEntryList = new ArrayList<>();
            int k = 0;
            float sumData = 0f;
            // Same half-hour slotting as getFastingDay: slot i = seconds/1800.
            for (int i = 0; i < 48; i++) {
                for (int j = 0; j < list.size(); j++) {
                    // Status 0 is treated as fasting and skipped, so only status 1 to 3 rows reach
                    // the chart.
                    if (list.get(j).getStatus() != 0) {
                        //血糖数据为餐后数据
                        if (list.get(j).getTimeSeconds() / 60 < 30 * (i + 1) && list.get(j).getTimeSeconds() / 60 >= i * 30) {
                            HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                    list.get(j).getDateStr(),
                                    list.get(j).getTimeSeconds() / 3600,
                                    list.get(j).getTimeSeconds() % 3600 / 60),
                                    i,
                                    list.get(j).getTimeSeconds(),
                                    String.valueOf(list.get(j).getGluValues()),
                                    String.valueOf(list.get(j).getStatus()),
                                    getString(R.string.glu_unit_mmol));
                            mList.add(item);
                            sumData += list.get(j).getGluValues();
                            k++;
                            // The shared list is stored under each filled slot; the listener finds
                            // the row by its slot index.
                            dayMealItemMap.put(i, mList);
                            mEntryList.add(new Entry(i, list.get(j).getGluValues()));
                        }
                    }
                }
            }
            // Also covers a day whose rows are all fasting: the query returned rows but none
            // passed the filter, so the texts show "--" and "0.0" instead of dividing by k = 0.
            if (sumData > 0) {
                float avg = sumData / (float) k;
                mealAvg = avg;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", avg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(mEntryList)));
                //动画
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        }
    }

    /**
     * 获取【餐后】血糖周数据
     */
    private void getMealWeek(Calendar calendar) {
        // Moves to the Sunday of the current week, as in getFastingWeek; the next call then
        // advances the calendar seven days.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        List<String> week2Date = getWeek2Date(calendar);
        for (int i = 0; i < week2Date.size(); i++) {
            LogUtils.e("weekList===>" + week2Date.get(i));
        }
        //界面
        String mOneWeekStartTime = week2Date.get(0).substring(week2Date.get(0).indexOf("-") + 1).replace("-", "/");
        String mOneWeekEndTime = week2Date.get(week2Date.size() - 1).substring(week2Date.get(week2Date.size() - 1).indexOf("-") + 1).replace("-", "/");
        mealDateTv.setText(mOneWeekStartTime + "—" + mOneWeekEndTime);
        LogUtils.e("week====>" + week2Date.get(0) + "====" + week2Date.get(week2Date.size() - 1));
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        // Query without the status argument; non-zero status rows are kept per day below.
        List<GlucoseEntity> list = glucoseService.listGluListBetween(week2Date.get(0), week2Date.get(week2Date.size() - 1), userId);
        if (list == null || list.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        } else {
            //建立 血糖以周为单位各天的数据:EntryForIndex
            ArrayList<Entry> mEntryList = new ArrayList<>();
            dayMealItemMap.clear();
            int k = 0;
            float sumData = 0f;
            for (int i = 0; i < week2Date.size(); i++) {
                List<HealthHistoryItemBean> mList = new ArrayList<>();
                int count = 0;
                float everyDaySum = 0;
                for (GlucoseEntity bean : list) {
                    // Dates are compared after replacing '/' with '-', so either separator in
                    // stored dates matches the week list.
                    if (week2Date.get(i).equals(bean.getDateStr().replace("/", "-"))) {
                        //判断为餐后数据
                        if (bean.getStatus() != 0) {
                            HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                    bean.getDateStr(),
                                    bean.getTimeSeconds() / 3600,
                                    bean.getTimeSeconds() % 3600 / 60),
                                    i,
                                    bean.getTimeSeconds(),
                                    String.valueOf(bean.getGluValues()),
                                    String.valueOf(bean.getStatus()),
                                    getString(R.string.glu_unit_mmol));
                            mList.add(item);
                            everyDaySum += bean.getGluValues();
                            sumData += bean.getGluValues();
                            k++;
                            count++;
                        }
                    }
                }
                // count is 0 for days without after-meal rows; those days are skipped because
                // their sum is 0.
                float avg = everyDaySum / (float) count;
                if (everyDaySum != 0) {
                    dayMealItemMap.put(i, mList);
                    mEntryList.add(new Entry(i, avg));
                }
            }
            // sumData is 0 when every row in the week was fasting, giving the empty texts instead
            // of a chart.
            if (sumData > 0) {
                float avg = sumData / (float) k;
                mealAvg = avg;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", avg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(mEntryList)));
                //动画
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        }
    }

    /**
     * 获取【餐后】血糖月数据
     */
    private void getMealMonth(Calendar calendar) {
        // Month range as in getFastingMonth; getMonthDays is called right after day 1 is set and
        // moves the calendar, which is then set to the last day explicitly.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTime().getTime();
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(start);
        List<String> monthDays = getMonthDays(calendar);
        String monthStartTime = DateUtils.MMddSmp.format(start);
        int curMonthMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, curMonthMax);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String monthEndTime = DateUtils.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(monthStartTime + "—" + monthEndTime);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        // Query without the status argument; the status filter runs inside the day loop.
        List<GlucoseEntity> list = glucoseService.listGluListBetween(startTime, endTime, userId);
        if (list == null || list.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        } else {
            //建立血糖以月为单位各天的数据:EntryForIndex 并按日期分类
            ArrayList<Entry> mEntryList = new ArrayList<>();
            dayMealItemMap.clear();
            int count = 0;
            float sumData = 0f;
            for (int i = 0; i < monthDays.size(); i++) {
                List<HealthHistoryItemBean> mList = new ArrayList<>();
                int k = 0;
                float everyDaySum = 0;
                for (GlucoseEntity bean : list) {
                    // The status check comes first, so fasting rows are skipped for every day
                    // without a date comparison.
                    if (bean.getStatus() != 0) {
                        //判断为餐后数据
                        if (monthDays.get(i).equals(bean.getDateStr().replace("/", "-"))) {
                            HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                    bean.getDateStr(),
                                    bean.getTimeSeconds() / 3600,
                                    bean.getTimeSeconds() % 3600 / 60),
                                    i,
                                    bean.getTimeSeconds(),
                                    String.valueOf(bean.getGluValues()),
                                    String.valueOf(bean.getStatus()),
                                    getString(R.string.glu_unit_mmol));
                            mList.add(item);
                            everyDaySum += bean.getGluValues();
                            sumData += bean.getGluValues();
                            count++;
                            k++;
                        }
                    }
                }

                // Per-day average over after-meal rows of that day; k is 0 for empty days, which
                // the sum check then skips.
                float avg = everyDaySum / (float) k;
                if (everyDaySum != 0) {
                    dayMealItemMap.put(i, mList);
                    mEntryList.add(new Entry(i, avg));
                }
            }
            // Overall after-meal average over count, the number of kept rows in the month; a month
            // with only fasting rows shows "--".
            if (sumData > 0) {
                float avg = sumData / (float) count;
                mealAvg = avg;
                afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", avg));
                mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
                mealLineChart.clear();
                // Back to day 1 so the invisible month series labels days 1..curMonthMax.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, curMonthMax), getMealDataSet(mEntryList)));
                //动画
                mealLineChart.animateX(500);
            } else {
                afterMealAvgDataTv.setText("--");
                mealDataTv.setText("0.0");
                mealLineChart.clear();
            }
        }
    }

    /**
     * 获取【餐后】血糖年数据
     */
    private void getMealYear(Calendar calendar) {
        // Year pass identical to getFastingYear but with the status filter and a map cleared
        // first.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String monthStartTime = DateUtils.yyyySmp.format(calendar.getTime());
        mealDateTv.setText(monthStartTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        float sumData = 0f;
        int count = 0;
        for (int monthIndex = 0; monthIndex < 12; monthIndex++) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            List<String> monthDays = getMonthDays(calendar);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));//当月最大日期
            String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);// 下月
            // Twelve queries, one per month range, each without the status argument.
            List<GlucoseEntity> oneMealDate = glucoseService.listGluListBetween(startTime, endTime, userId);

            //建立血糖以月为单位各月的平均数据:EntryForIndex 并按1~12分类
            if (oneMealDate != null && oneMealDate.size() > 0) {
                List<HealthHistoryItemBean> mList = new ArrayList<>();
                int k = 0;
                float everyMonthSum = 0;
                for (int i = 0; i < monthDays.size(); i++) {
                    for (GlucoseEntity bean : oneMealDate) {
                        //不为空腹
                        if (bean.getStatus() != 0) {
                            if (monthDays.get(i).equals(bean.getDateStr().replace("/", "-"))) {
                                HealthHistoryItemBean item = new HealthHistoryItemBean(StringUtils.formatStr("%s %02d:%02d",
                                        bean.getDateStr(),
                                        bean.getTimeSeconds() / 3600,
                                        bean.getTimeSeconds() % 3600 / 60),
                                        monthIndex,
                                        bean.getTimeSeconds(),
                                        String.valueOf(bean.getGluValues()),
                                        String.valueOf(bean.getStatus()),
                                        getString(R.string.glu_unit_mmol));
                                mList.add(item);
                                everyMonthSum += bean.getGluValues();
                                sumData += bean.getGluValues();
                                count++;
                                k++;
                            }
                        }
                    }
                }
                // Month point is the average of the kept after-meal rows only; months with none
                // are skipped by the sum check.
                float avg = everyMonthSum / (float) k;
                if (everyMonthSum != 0) {
                    //有数据
                    dayMealItemMap.put(monthIndex, mList);
                    mEntryList.add(new Entry(monthIndex, avg));
                }
            }
        }
        // Year average over all kept after-meal rows; when none were kept the chart is cleared
        // rather than set.
        if (sumData > 0) {
            float yearAvg = sumData / (float) count;
            mealAvg = yearAvg;
            afterMealAvgDataTv.setText(StringUtils.formatStr("%.1f", yearAvg));
            mealDataTv.setText(StringUtils.formatStr("%.1f", mealAvg));
            mealLineChart.clear();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(mEntryList)));
            //动画
            mealLineChart.animateX(500);
        } else {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("0.0");
            mealLineChart.clear();
        }
    }

    //===================================================云端数据的相关方法===========================================
    /**
     * 【空腹】血糖的展示
     *
     * @param list   chart中的空腹数据集合
     * @param bean   general中的空腹数据
     */
    private void getCloudDayData(List<ClucoseChartBean.ChartBean> list, GlucoseGeneralBean bean) {
        // Date string of the fasting anchor used for the header and for the today check that sets
        // canNext.
        String dataStr = DateUtils.YYYY_MM_DATA.format(selectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        int week = DateUtils.getWhatDay(calendar);
        String weekStr = "";
        switch (week) {
            case 1:
                weekStr = (getString(R.string.tv_time_monday));
                break;
            case 2:
                weekStr = (getString(R.string.tv_time_tuesday));
                break;
            case 3:
                weekStr = (getString(R.string.tv_time_wednesday));
                break;
            case 4:
                weekStr = (getString(R.string.tv_time_thursday));
                break;
            case 5:
                weekStr = (getString(R.string.tv_time_friday));
                break;
            case 6:
                weekStr = (getString(R.string.tv_time_saturday));
                break;
            case 7:
                weekStr = (getString(R.string.tv_time_sunday));
                break;
        }
        fastingDateTv.setText(String.format("%s %s", dataStr.replace("-", "/"), weekStr));
        if (dataStr.equals(DateUtils.YYYY_MM_DATA.format(new Date()))) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        List<HealthHistoryItemBean> mList = new ArrayList<>();
        // Cloud empty result shows "--" in both texts, while the local loaders show "0.0" as the
        // value.
        if (list == null || list.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        } else {
            dayItemMap.clear();
            // The response's category text is matched against each half-hour label, e.g. slot 17
            // builds "08:30", so x follows the same 0..47 slots as local day mode.
            for (int i = 0; i < 48; i++) {
                float dataAvg = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0).equals(list.get(j).getCategories())) {
                        // If two chart items carry the same category, the later one's average
                        // becomes the point.
                        dataAvg = list.get(j).getGluAvg();
                        // Status "0" makes the listener print the fasting text beside the item's
                        // time text.
                        HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(j).getCategories(),
                                i,
                                String.valueOf(list.get(j).getGluAvg()),
                                "0",
                                getString(R.string.glu_unit_mmol));
                        mList.add(item);
                    }
                }
                // A slot whose average is 0 gets neither a point nor a map entry.
                if (dataAvg != 0) {
                    dayItemMap.put(i, mList);
                    mEntryList.add(new Entry(i, dataAvg));
                }
            }
            // The period average comes from the general block of the response and is printed with
            // String.valueOf, so it is not rounded to one decimal like the local values.
            float avg = bean.getGluAvg();
            fastingAvg = avg;
            fastingAvgDataTv.setText(String.valueOf(avg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getDayInvisibleDataSet(), getDataSet(mEntryList)));
            //动画
            fastingLineChart.animateX(500);
        }
    }

    /**
     * 获取【空腹】血糖周数据
     *
     * @param list     chart中的空腹数据集合
     * @param calendar 当前周的日历对象日期（周日~周六）
     * @param bean     general中的空腹数据
     */
    private void getCloudWeekData(List<ClucoseChartBean.ChartBean> list, Calendar calendar, GlucoseGeneralBean bean) {
        // DAY_OF_WEEK 1 and 7 are Calendar.SUNDAY and Calendar.SATURDAY, so the header shows
        // Sunday to Saturday of the calendar's week and canNext is checked against Saturday.
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String oneWeekStartTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mOneWeekStartTime = DateUtils.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String oneWeekEndTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mOneWeekEndTime = DateUtils.MMddSmp.format(calendar.getTime());
        fastingDateTv.setText(mOneWeekStartTime + "—" + mOneWeekEndTime);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        // Cleared before the empty check, so an empty week also leaves the listener with no
        // entries.
        dayItemMap.clear();
        if (list == null || list.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        } else {
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            //建立 血糖以周为单位各天的数据:EntryForIndex 值映射为：周日-0~周六-6
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Categories are parsed as dates; an item whose text does not parse is logged
                    // and skipped without stopping the loop. The loop reuses the caller's
                    // calendar, which cloudWeek then hands to the meal method.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(list.get(i).getCategories()));
                    // Calendar.SUNDAY is 1, so x runs Sunday 0 to Saturday 6, matching the order
                    // of the invisible week labels.
                    int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;//dayOfWeek -1作为X轴下标，按周日~周六
                    HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(i).getCategories(),
                            weekIndex,
                            String.valueOf(list.get(i).getGluAvg()),
                            "0",
                            "mmol/L");
                    mEntryList.add(new Entry(weekIndex, list.get(i).getGluAvg()));
                    mList.add(item);
                    // One list collects every item of the week and is stored under each weekday
                    // key; the listener separates items by their count.
                    dayItemMap.put(weekIndex, mList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Week average comes from the general block of the response, shown unrounded in both
            // texts.
            float avg = bean.getGluAvg();
            fastingAvgDataTv.setText(String.valueOf(avg));
            fastingDataTv.setText(String.valueOf(avg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getWeekInvisibleDataSet(), getDataSet(mEntryList)));
            //动画
            fastingLineChart.animateX(500);
        }
    }

    /**
     * 获取【空腹】血糖月数据
     *
     * @param list     chart中的空腹数据集合
     * @param calendar 当前月的日历对象日期
     * @param bean     general中的空腹数据
     */
    private void getCloudMonthData(List<ClucoseChartBean.ChartBean> list, Calendar calendar, GlucoseGeneralBean bean) {
        // Month range and header as in the local month loader; the calendar is the caller's and is
        // moved by the parsing loop below.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String monthStartTime = DateUtils.MMddSmp.format(calendar.getTime());
        int curMonthMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, curMonthMax);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String monthEndTime = DateUtils.MMddSmp.format(calendar.getTime());
        fastingDateTv.setText(monthStartTime + "—" + monthEndTime);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        dayItemMap.clear();
        if (list == null || list.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        } else {
            //表格
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            //建立血糖以月为单位各天的数据:EntryForIndex 值映射为：1号-0，2号-1……
            for (int i = 0; i < list.size(); i++) {//解析日期数据
                try {
                    // Each category is parsed as a date and its day of month minus one becomes x,
                    // e.g. the 1st is x 0 and the 31st is x 30.
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(list.get(i).getCategories()));
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) - 1;//日期 -1作为X轴下标
                    HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(i).getCategories(),
                            dayOfMonth,
                            String.valueOf(list.get(i).getGluAvg()),
                            "0",
                            "mmol/L");
                    mEntryList.add(new Entry(dayOfMonth, list.get(i).getGluAvg()));
                    mList.add(item);
                    dayItemMap.put(dayOfMonth, mList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            float avg = bean.getGluAvg();
            fastingAvg = avg;
            fastingAvgDataTv.setText(String.valueOf(avg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            // Parsing left the calendar on the last parsed date; day 1 of that month is the start
            // from which the invisible series labels each day.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            fastingLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, curMonthMax), getDataSet(mEntryList)));
            //动画
            fastingLineChart.animateX(500);
        }
    }

    /**
     * 获取【空腹】血糖年数据
     *
     * @param list     chart中的空腹数据集合
     * @param calendar 当前年的日历对象日期（1-12）
     * @param bean     general中的空腹数据
     */
    private void getCloudYearData(List<ClucoseChartBean.ChartBean> list, Calendar calendar, GlucoseGeneralBean bean) {
        // Year header and canNext as in getFastingYear.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String monthStartTime = DateUtils.yyyySmp.format(calendar.getTime());
        fastingDateTv.setText(monthStartTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            canNext = false;
        } else {
            canNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        dayItemMap.clear();
        if (list == null || list.size() <= 0) {
            fastingAvgDataTv.setText("--");
            fastingDataTv.setText("--");
            fastingLineChart.clear();
        } else {
            //表格
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < list.size(); j++) {
                    // Characters from index 5 onward are parsed as the month number, which for
                    // category text shaped yyyy-MM gives 1..12, mapped to x 0..11.
                    if (i + 1 == Integer.parseInt(list.get(j).getCategories().substring(5))) {
                        mEntryList.add(new Entry(i, list.get(j).getGluAvg()));
                        HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(j).getCategories(),
                                i,
                                String.valueOf(list.get(j).getGluAvg()),
                                "0",
                                "mmol/L");
                        mList.add(item);
                    }
                }
                // The shared list is stored under all twelve keys, including months that produced
                // no point.
                dayItemMap.put(i, mList);
            }
            float avg = bean.getGluAvg();
            fastingAvg = avg;
            fastingAvgDataTv.setText(String.valueOf(avg));
            fastingDataTv.setText(String.valueOf(fastingAvg));
            fastingLineChart.clear();
            fastingLineChart.setData(getLineData(getYearInvisibleDataSet(), getDataSet(mEntryList)));
            //动画
            fastingLineChart.animateX(500);
        }
    }
    /**
     * 【餐后】血糖的展示
     *
     * @param list   chart中的【餐后】数据集合
     * @param bean   general中的【餐后】数据
     */
    private void getCloudMealDayData(List<ClucoseChartBean.ChartBean> list, GlucoseGeneralBean bean) {
        // After-meal cloud day view; it reads mealSelectDate and writes only the after-meal views
        // and dayMealItemMap.
        String dataStr = DateUtils.YYYY_MM_DATA.format(mealSelectDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mealSelectDate);
        int week = DateUtils.getWhatDay(calendar);
        String weekStr = "";
        switch (week) {
            case 1:
                weekStr = (getString(R.string.tv_time_monday));
                break;
            case 2:
                weekStr = (getString(R.string.tv_time_tuesday));
                break;
            case 3:
                weekStr = (getString(R.string.tv_time_wednesday));
                break;
            case 4:
                weekStr = (getString(R.string.tv_time_thursday));
                break;
            case 5:
                weekStr = (getString(R.string.tv_time_friday));
                break;
            case 6:
                weekStr = (getString(R.string.tv_time_saturday));
                break;
            case 7:
                weekStr = (getString(R.string.tv_time_sunday));
                break;
        }
        mealDateTv.setText(String.format("%s %s", dataStr.replace("-", "/"), weekStr));
        if (dataStr.equals(DateUtils.YYYY_MM_DATA.format(new Date()))) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        List<HealthHistoryItemBean> mList = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        } else {
            dayMealItemMap.clear();
            for (int i = 0; i < 48; i++) {
                float dataAvg = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0).equals(list.get(j).getCategories())) {
                        dataAvg = list.get(j).getGluAvg();
                        // Status "1" makes the listener print the after-meal text; slots are
                        // matched by the same "HH:mm" labels as the fasting cloud day.
                        HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(j).getCategories(),
                                i,
                                String.valueOf(list.get(j).getGluAvg()),
                                "1",
                                getString(R.string.glu_unit_mmol));
                        mList.add(item);
                    }
                }
                if (dataAvg != 0) {
                    dayMealItemMap.put(i, mList);
                    mEntryList.add(new Entry(i, dataAvg));
                }
            }
            float avg = bean.getGluAvg();
            mealAvg = avg;
            afterMealAvgDataTv.setText(String.valueOf(avg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getDayInvisibleDataSet(), getMealDataSet(mEntryList)));
            //动画
            mealLineChart.animateX(500);
        }
    }

    /**
     * 获取【餐后】血糖周数据
     *
     * @param list     chart中的【餐后】数据集合
     * @param calendar 当前周的日历对象日期（周日~周六）
     * @param bean     general中的【餐后】数据
     */
    private void getCloudMealWeekData(List<ClucoseChartBean.ChartBean> list, Calendar calendar, GlucoseGeneralBean bean) {
        // Sunday-to-Saturday range of the calendar's week; with state null this calendar was
        // already moved by getCloudWeekData's parsing loop.
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String oneWeekStartTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mOneWeekStartTime = DateUtils.MMddSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String oneWeekEndTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String mOneWeekEndTime = DateUtils.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(mOneWeekStartTime + "—" + mOneWeekEndTime);
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        if (list == null || list.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        } else {
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            //建立 血糖以周为单位各天的数据:EntryForIndex 值映射为：周日-0~周六-6
            for (int i = 0; i < list.size(); i++) {
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(list.get(i).getCategories()));
                    int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;//dayOfWeek -1作为X轴下标
                    // Status "1" marks cloud after-meal items; x is DAY_OF_WEEK minus one as in
                    // the fasting week.
                    HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(i).getCategories(),
                            weekIndex,
                            String.valueOf(list.get(i).getGluAvg()),
                            "1",
                            "mmol/L");
                    mEntryList.add(new Entry(weekIndex, list.get(i).getGluAvg()));
                    mList.add(item);
                    dayMealItemMap.put(weekIndex, mList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            float avg = bean.getGluAvg();
            mealAvg = avg;
            afterMealAvgDataTv.setText(String.valueOf(avg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getWeekInvisibleDataSet(), getMealDataSet(mEntryList)));
            //动画
            mealLineChart.animateX(500);
        }
    }

    /**
     * 获取【餐后】血糖月数据
     *
     * @param list     chart中的【餐后】数据集合
     * @param calendar 当前月的日历对象日期
     * @param bean     general中的【餐后】数据
     */
    private void getCloudMealMonthData(List<ClucoseChartBean.ChartBean> list, Calendar calendar, GlucoseGeneralBean bean) {
        // Month bounds from day 1 to getActualMaximum, giving the header and the invisible series
        // length.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        long start = calendar.getTime().getTime();
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(start);
        String monthStartTime = DateUtils.MMddSmp.format(start);
        int curMonthMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, curMonthMax);
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String monthEndTime = DateUtils.MMddSmp.format(calendar.getTime());
        mealDateTv.setText(monthStartTime + "—" + monthEndTime);
        if (DateUtils.isAfterOrSameMonth(calendar, Calendar.getInstance())) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        if (list == null || list.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        } else {
            //表格
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            //建立血糖以月为单位各天的数据:EntryForIndex 值映射为：1号-0，2号-1……
            for (int i = 0; i < list.size(); i++) {//解析日期数据
                try {
                    calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(list.get(i).getCategories()));
                    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH) - 1;//日期 -1作为X轴下标
                    // x is day of month minus one; items carry status "1" for the listener.
                    HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(i).getCategories(),
                            dayOfMonth,
                            String.valueOf(list.get(i).getGluAvg()),
                            "1",
                            "mmol/L");
                    mEntryList.add(new Entry(dayOfMonth, list.get(i).getGluAvg()));
                    mList.add(item);
                    dayMealItemMap.put(dayOfMonth, mList);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            float avg = bean.getGluAvg();
            mealAvg = avg;
            afterMealAvgDataTv.setText(String.valueOf(avg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mealLineChart.setData(getLineData(getMonthInvisibleDataSet(calendar, curMonthMax), getMealDataSet(mEntryList)));
            //动画
            mealLineChart.animateX(500);
        }
    }

    /**
     * 获取【餐后】血糖年数据
     *
     * @param list     chart中的【餐后】数据集合
     * @param calendar 当前年的日历对象日期（1-12）
     * @param bean     general中的【餐后】数据
     */
    private void getCloudMealYearData(List<ClucoseChartBean.ChartBean> list, Calendar calendar, GlucoseGeneralBean bean) {
        // After-meal year view; it parses the month number from each category as getCloudYearData
        // does.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String monthStartTime = DateUtils.yyyySmp.format(calendar.getTime());
        mealDateTv.setText(monthStartTime);
        if (calendar.get(Calendar.YEAR) >= Calendar.getInstance().get(Calendar.YEAR)) {
            mealCanNext = false;
        } else {
            mealCanNext = true;
        }
        ArrayList<Entry> mEntryList = new ArrayList<>();
        dayMealItemMap.clear();
        if (list == null || list.size() <= 0) {
            afterMealAvgDataTv.setText("--");
            mealDataTv.setText("--");
            mealLineChart.clear();
        } else {
            //表格
            List<HealthHistoryItemBean> mList = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                for (int j = 0; j < list.size(); j++) {
                    // Category characters from index 5 give the month number, e.g. text ending in
                    // "04" maps to x 3.
                    if (i + 1 == Integer.parseInt(list.get(j).getCategories().substring(5))) {
                        mEntryList.add(new Entry(i, list.get(j).getGluAvg()));
                        HealthHistoryItemBean item = new HealthHistoryItemBean(list.get(j).getCategories(),
                                i,
                                String.valueOf(list.get(j).getGluAvg()),
                                "1",
                                "mmol/L");
                        mList.add(item);
                    }
                }
                dayMealItemMap.put(i, mList);
            }
            float avg = bean.getGluAvg();
            mealAvg = avg;
            afterMealAvgDataTv.setText(String.valueOf(avg));
            mealDataTv.setText(String.valueOf(mealAvg));
            mealLineChart.clear();
            mealLineChart.setData(getLineData(getYearInvisibleDataSet(), getMealDataSet(mEntryList)));
            //动画
            mealLineChart.animateX(500);
        }
    }
    //===================下面这些方法本地和云端通用====================

    /**
     * 创建空腹血糖的折线数据
     *
     * @param values 数据点
     * @return 空腹血糖的折线数据
     */
    private LineDataSet getDataSet(ArrayList<Entry> values) {
        // Visible fasting series: one fixed color for line, circles, holes and highlight.
        LineDataSet mSet = new LineDataSet(values, "");
        mSet.setDrawCircles(true);
        mSet.setDrawCircleHole(true);
        mSet.setCircleColor(Color.parseColor("#53F1E0"));
        mSet.setCircleHoleColor(Color.parseColor("#53F1E0"));
        mSet.setLineWidth(1f);
        // Bound to the right axis like the invisible sets, so both series are scaled against the
        // same axis.
        mSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        mSet.setColor(Color.parseColor("#53F1E0"));
        // Only the vertical highlight line is drawn at a tapped point.
        mSet.setDrawHorizontalHighlightIndicator(false);//取消横向高亮线显示
        mSet.setHighlightLineWidth(1f);
        mSet.setHighLightColor(Color.parseColor("#53F1E0"));
        return mSet;
    }

    /**
     * 创建餐后血糖的折线数据
     *
     * @param values 数据点
     * @return 餐后血糖的折线数据
     */
    private LineDataSet getMealDataSet(ArrayList<Entry> values) {
        // Visible after-meal series, built like getDataSet with its own fixed color.
        LineDataSet mSet = new LineDataSet(values, "");
        mSet.setDrawCircles(true);
        mSet.setDrawCircleHole(true);
        mSet.setCircleColor(Color.parseColor("#97E4FF"));
        mSet.setCircleHoleColor(Color.parseColor("#97E4FF"));
        mSet.setLineWidth(1f);
        mSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        mSet.setColor(Color.parseColor("#97E4FF"));
        mSet.setDrawHorizontalHighlightIndicator(false);//取消横向高亮线显示
        mSet.setHighlightLineWidth(1f);
        mSet.setHighLightColor(Color.parseColor("#97E4FF"));
        return mSet;
    }

    /**
     * 获取坐标点数据
     *
     * @return 坐标点数据
     */
    private LineData getLineData(LineDataSet set, LineDataSet showSet) {
        // create a data object with the data sets
        LineData data = new LineData(Arrays.asList(set, showSet));
        // Point values are not drawn on the chart; the order of the two sets puts the invisible
        // label series at index 0, where the formatters read it.
        data.setDrawValues(false);
        return data;
    }

    /**
     * 将小时按12小时制转换
     *
     * @param hour   小时
     * @param minute 分钟
     * @return 转换后的时间
     */
    private String convert24To12(int hour, int minute) {
        // Converts a 24-hour time to 12-hour text with zero-padded hours and no space before
        // AM/PM: (0,30) gives 12:30AM, (9,0) gives 09:00AM, (12,0) gives 12:00PM and (15,30) gives
        // 03:30PM.
        String timeStr;
        if (hour == 0) {
            //当0时--》变为12AM
            int hour12 = hour + 12;
            // Midnight hour 0 is shown as 12 with AM; 12 is not zero-padded since it has two
            // digits.
            timeStr = hour12 + ":" + StringUtils.formatStr("%02d", minute) + "AM";
        } else if (hour < 12) {
            //当【1,11】返回时间
            timeStr = (hour < 10 ? "0" + hour : hour) + ":" + StringUtils.formatStr("%02d", minute) + "AM";
        } else if (hour == 12) {
            timeStr = hour + ":" + StringUtils.formatStr("%02d", minute) + "PM";
        } else {
            // Hours 13..23 drop 12 and are padded below 10, e.g. 15 becomes 03.
            int hour12 = hour - 12;
            timeStr = (hour12 < 10 ? "0" + hour12 : hour12) + ":" + StringUtils.formatStr("%02d", minute) + "PM";
        }
        return timeStr;
    }

    /**
     * Built once and reused by both charts; its labels follow BleDataUtils.isHour24 as it was at
     * first use.
     */
    private LineDataSet dayInvisibleDataSet;

    /**
     * 创建不可见的假数据，用于撑开一条完整的X轴
     *
     * @return 假线
     */
    private LineDataSet getDayInvisibleDataSet() {
        // Cached after first creation, so a change of the hour format is not picked up until the
        // activity is recreated.
        if (dayInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            // 49 points at x 0..48 with y 0; each carries its label as Entry data for the day
            // formatters.
            for (int i = 0; i <= 48; i++) {
                if (i == 48) {
                    // The extra point at 48 closes the axis with the last minute of the day, 23:59
                    // or 11:59 PM.
                    if (BleDataUtils.isHour24) {
                        values.add(new Entry(i, 0f, "23:59"));
                    } else {
                        values.add(new Entry(i, 0f, "11:59 PM"));
                    }
                } else {
                    if (BleDataUtils.isHour24) {
                        values.add(new Entry(i, 0f, StringUtils.formatStr("%02d:%02d", i / 2, i % 2 == 1 ? 30 : 0)));
                    } else {
                        // Slot i covers hour i/2 and minute 0 or 30, e.g. i = 17 is hour 8, minute
                        // 30.
                        values.add(new Entry(i, 0f, convert24To12(i / 2, i % 2 == 1 ? 30 : 0)));
                    }
                }
            }
            dayInvisibleDataSet = new LineDataSet(values, "");
            dayInvisibleDataSet.setLineWidth(1f);
            dayInvisibleDataSet.setDrawCircles(false);
            // Hidden and not highlightable, so taps select only points of the real series.
            dayInvisibleDataSet.setVisible(false);
            dayInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dayInvisibleDataSet.setHighlightEnabled(false);
        }
        return dayInvisibleDataSet;
    }

    /**
     * 创建不可见的假数据，用于撑开一条完整的X轴
     *
     * @return 假线
     */
    private LineDataSet getMonthInvisibleDataSet(Calendar calendar, int curMonthMax) {
        // Built fresh on every call because its length and labels depend on the month; it advances
        // the caller's calendar one day per entry, leaving it on the 1st of the next month.
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < curMonthMax; i++) {
            values.add(new Entry(i, 0f, DateUtils.MMddSmp.format(calendar.getTime())));
            // Labels are MMddSmp text of each day, starting from the calendar's current date.
            calendar.add(Calendar.DATE, 1);
        }
        LineDataSet monthInvisibleDataSet = new LineDataSet(values, "");
        monthInvisibleDataSet.setLineWidth(1f);
        monthInvisibleDataSet.setDrawCircles(false);
        monthInvisibleDataSet.setVisible(false);
        monthInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        monthInvisibleDataSet.setHighlightEnabled(false);
        return monthInvisibleDataSet;
    }

    /**
     * Cached weekday label series, shared by both charts.
     */
    private LineDataSet weekInvisibleDataSet;

    /**
     * 创建不可见的假数据，用于撑开一条完整的X轴
     *
     * @return 假线
     */
    private LineDataSet getWeekInvisibleDataSet() {
        if (weekInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            // Sunday first at x 0, matching the DAY_OF_WEEK minus one indexing and the
            // Sunday-based local weeks.
            values.add(new Entry(0, 0f, getString(R.string.text_sunday_abbr)));
            values.add(new Entry(1, 0f, getString(R.string.text_monday_abbr)));
            values.add(new Entry(2, 0f, getString(R.string.text_tuesday_abbr)));
            values.add(new Entry(3, 0f, getString(R.string.text_wednesday_abbr)));
            values.add(new Entry(4, 0f, getString(R.string.text_thursday_abbr)));
            values.add(new Entry(5, 0f, getString(R.string.text_friday_abbr)));
            values.add(new Entry(6, 0f, getString(R.string.text_saturday_abbr)));
            weekInvisibleDataSet = new LineDataSet(values, "");
            weekInvisibleDataSet.setLineWidth(1f);
            weekInvisibleDataSet.setDrawCircles(false);
            weekInvisibleDataSet.setVisible(false);
            weekInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            weekInvisibleDataSet.setHighlightEnabled(false);
        }
        return weekInvisibleDataSet;
    }

    /**
     * Cached month label series for the year view, shared by both charts.
     */
    private LineDataSet YearInvisibleDataSet;

    /**
     * 创建不可见的假数据，用于撑开一条完整的X轴
     *
     * @return 假线
     */
    private LineDataSet getYearInvisibleDataSet() {
        if (YearInvisibleDataSet == null) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                // Labels "01" to "12" at x 0..11.
                values.add(new Entry(i, 0f, String.format("%02d", i + 1)));
            }
            YearInvisibleDataSet = new LineDataSet(values, "");
            YearInvisibleDataSet.setLineWidth(1f);
            YearInvisibleDataSet.setDrawCircles(false);
            YearInvisibleDataSet.setVisible(false);
            YearInvisibleDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            YearInvisibleDataSet.setHighlightEnabled(false);
        }
        return YearInvisibleDataSet;
    }

    /**
     * 切换空腹图表的日期
     *
     * @param addDay true-下一周期，false-上一周期
     */
    private void setDate(boolean addDay) {
        // Hides the status text first so stale time text from a previous highlight is not shown
        // for the new period.
        fastingStatusTimeTv.setVisibility(View.GONE);
        switch (mode) {
            case 0: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Shifts selectDate by one day (±1), one week (±7 days), one month or one year
                // according to mode; Calendar clamps month moves, e.g. the 31st moves to the last
                // day of a shorter month.
                calendar.add(Calendar.DAY_OF_MONTH, addDay ? 1 : -1);
                selectDate = calendar.getTime();
                // In cloud mode the load goes through the network with isFasting already "1", so
                // only the fasting chart is refilled.
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getFastingDay();
                }
            }
            break;
            case 1: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // The local week loader receives this calendar and moves it to that week's Sunday
                // itself.
                calendar.add(Calendar.DAY_OF_MONTH, addDay ? 7 : -7);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getFastingWeek(calendar);
                }
            }
            break;
            case 2: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.MONTH, addDay ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getFastingMonth(calendar);
                }
            }
            break;
            case 3: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                calendar.add(Calendar.YEAR, addDay ? 1 : -1);
                selectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getFastingYear(calendar);
                }
            }
            break;
        }
    }

    /**
     * 切换餐后图表的日期
     *
     * @param addDay true-下一周期，false-上一周期
     */
    private void setMealDate(boolean addDay) {
        // After-meal counterpart of setDate; it moves mealSelectDate and calls the meal loaders.
        mealStatusTimeTv.setVisibility(View.GONE);
        switch (mode) {
            case 0: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.DAY_OF_MONTH, addDay ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    // isFasting is "2" here, so getDayDate takes mealSelectDate and the response
                    // refills only the after-meal chart.
                    getDayDate();
                } else {
                    getMealDay();
                }
            }
            break;
            case 1: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.DAY_OF_MONTH, addDay ? 7 : -7);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getMealWeek(calendar);
                }
            }
            break;
            case 2: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.MONTH, addDay ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getMealMonth(calendar);
                }
            }
            break;
            case 3: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mealSelectDate);
                calendar.add(Calendar.YEAR, addDay ? 1 : -1);
                mealSelectDate = calendar.getTime();
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getMealYear(calendar);
                }
            }
            break;
        }
    }

    /**
     * 视图改变
     * 此处是空腹请求
     */
    private void setChange() {
        // Flag is cleared first; the loader called next sets it again for the new period.
        canNext = false;
        fastingStatusTimeTv.setVisibility(View.GONE);
        setChartModeAndUpdate(null);
    }

    /**
     * 设置数据
     *
     * @param dataCal 指定的日期对象，为null时使用当前时间
     */
    private void setChartModeAndUpdate(Calendar dataCal) {

        Calendar calendar;
        // A null argument comes from resume or mode changes and resets isFasting so a cloud
        // response fills both charts; a non-null calendar leaves isFasting as the last arrow click
        // set it.
        if (dataCal == null) {
            calendar = Calendar.getInstance();
            isFasting = null;
        } else {
            //使用传入的日期对象
            calendar = dataCal;
        }
        // When an anchor exists the calendar is reset to it, so a passed calendar's own time is
        // replaced by selectDate.
        if (selectDate == null) {
            selectDate = new Date();
        } else {
            //重置日期
            calendar.setTime(selectDate);
        }
        // Label count and formatter are set per mode before loading, so the axis matches the data
        // set the loader installs.
        XAxis xAxis = fastingLineChart.getXAxis();
        switch (mode) {
            case 0:
                //获取当日数据
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(dayValueFormatter);
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getFastingDay();
                }
                break;
            case 1:
                //展示周数据
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getFastingWeek(calendar);
                }
                break;
            case 2:
                //展示月数据
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getFastingMonth(calendar);
                }
                break;
            case 3:
                //展示年数据
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(weekValueFormatter);
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getFastingYear(calendar);
                }
                break;
        }
    }
    /**
     * 视图改变
     * 此处是餐后请求
     */
    private void setMealChange() {
        // Clears canNext, not mealCanNext; the meal loader called next recomputes mealCanNext.
        canNext = false;
        mealStatusTimeTv.setVisibility(View.GONE);
        setMealChartModeAndUpdate(null);
    }

    /**
     * 设置数据
     *
     * @param dataCal 指定的日期对象，为null时使用当前时间
     */
    private void setMealChartModeAndUpdate(Calendar dataCal) {

        Calendar calendar;
        // Same rules as setChartModeAndUpdate, using mealSelectDate and the meal formatters.
        if (dataCal == null) {
            calendar = Calendar.getInstance();
            isFasting = null;
        } else {
            //使用传入的日期对象
            calendar = dataCal;
        }
        if (mealSelectDate == null) {
            mealSelectDate = new Date();
        } else {
            //重置日期
            calendar.setTime(mealSelectDate);
        }
        // Meal formatters read mealLineChart's own first data set, so each axis follows its own
        // chart.
        XAxis xAxis = mealLineChart.getXAxis();
        switch (mode) {
            case 0:
                //获取当日数据
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(mealDayValueFormatter);
                if (localOrCloud == 2) {
                    getDayDate();
                } else {
                    getMealDay();
                }
                break;
            case 1:
                //展示周数据
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getWeekDate(calendar);
                } else {
                    getMealWeek(calendar);
                }
                break;
            case 2:
                //展示月数据
                xAxis.setLabelCount(5, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getMonthDate(calendar);
                } else {
                    getMealMonth(calendar);
                }
                break;
            case 3:
                //展示年数据
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(mealWeekValueFormatter);
                if (localOrCloud == 2) {
                    getYearDate(calendar);
                } else {
                    getMealYear(calendar);
                }
                break;
        }
    }

    //===========================公用方法==============================
    private String getWhatDay(int dataSelect) {
        // Maps DateUtils weekday numbers 1..7 to the Monday..Sunday texts; any other value gives
        // an empty string.
        String weekStr = "";
        switch (dataSelect) {
            case 1:
                weekStr = (getString(R.string.tv_time_monday));
                break;
            case 2:
                weekStr = (getString(R.string.tv_time_tuesday));
                break;
            case 3:
                weekStr = (getString(R.string.tv_time_wednesday));
                break;
            case 4:
                weekStr = (getString(R.string.tv_time_thursday));
                break;
            case 5:
                weekStr = (getString(R.string.tv_time_friday));
                break;
            case 6:
                weekStr = (getString(R.string.tv_time_saturday));
                break;
            case 7:
                weekStr = (getString(R.string.tv_time_sunday));
                break;
        }
        return weekStr;
    }

    /**
     * 获取从传入日期起连续7天的日期
     *
     * @return 日期列表
     */
    public static List<String> getWeek2Date(Calendar calendar) {
        // Returns seven consecutive formatted days starting at the calendar's date and mutates the
        // calendar, which ends seven days later.
        List<String> mList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            mList.add(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
            // The log shows the date after the increment, i.e. the next day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            LogUtils.e("week------->" + DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
        }
        return mList;
    }

    /**
     * 获取某一个月内的日期
     *
     * @return 该月每一天的日期列表
     */
    public static List<String> getMonthDays(Calendar calendar) {
        // Formats every day of the calendar's month with StringUtils.yyyy_MM_dd; it sets the
        // calendar to the 1st and leaves it moved forward within the month.
        List<String> mList = new ArrayList<>();
        calendar.set(Calendar.DATE, 1);

        String dateStr = StringUtils.yyyy_MM_dd.format(calendar.getTime());
        mList.add(dateStr);
        // Utils.getMonthDayNum is evaluated on each pass while the calendar moves inside the same
        // month.
        for (int i = 0; i < Utils.getMonthDayNum(calendar) - 1; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateStr = StringUtils.yyyy_MM_dd.format(calendar.getTime());
            mList.add(dateStr);
        }
        return mList;
    }

    /**
     * 获取天血糖数据
     */
    private void getDayDate() {
        Calendar calendar = Calendar.getInstance();
        // Null or "1" uses the fasting anchor, anything else the meal anchor.
        if (isFasting == null) {
            calendar.setTime(selectDate);
        } else if (isFasting.equals("1")) {
            calendar.setTime(selectDate);
        } else {
            calendar.setTime(mealSelectDate);
        }
        // Day bounds as yyyyMMdd text plus 000000 and 235959; slashes are removed before parsing.
        String dateStart = DateUtils.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        String dateEnd = DateUtils.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date startData = null, endData = null;
        try {
            startData = getDateTime(dateStart.replace("/", ""));
            endData = getDateTime(dateEnd.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Bounds are sent as epoch seconds; group type 1 makes the callback call cloudDay.
        getGluChart((int) Integer.parseInt(String.valueOf(startData.getTime() / 1000)), (int) Integer.parseInt(String.valueOf(endData.getTime() / 1000)), 1, calendar);
    }

    /**
     * 获取周血糖数据
     */
    private void getWeekDate(Calendar calendar) {
        // Sunday to Saturday of the calendar's week; the calendar is left on Saturday and is later
        // passed to the week parsers.
        calendar.set(Calendar.DAY_OF_WEEK, 1);
        String oneWeekStartTime = DateUtils.yyyyMMddSmp.format(calendar.getTime()) + "000000";
        calendar.set(Calendar.DAY_OF_WEEK, 7);
        String oneWeekEndTime = DateUtils.yyyyMMddSmp.format(calendar.getTime()) + "235959";
        Date startData = null, endData = null;
        try {
            startData = getDateTime(oneWeekStartTime.replace("/", ""));
            endData = getDateTime(oneWeekEndTime.replace("/", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Group type 2 is shared by week and month; the callback uses mode to choose between
        // cloudWeek and cloudMonth.
        getGluChart((int) Integer.parseInt(String.valueOf(startData.getTime() / 1000)), (int) Integer.parseInt(String.valueOf(endData.getTime() / 1000)), 2, calendar);
    }

    /**
     * Parses 14-digit yyyyMMddHHmmss text in the device's default time zone; a new formatter is
     * created per call so none is shared.
     */
    public static Date getDateTime(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.parse(time);
    }

    /**
     * 获取月血糖数据
     */
    private void getMonthDate(Calendar calendar) {
        // Month bounds from day 1 to getActualMaximum; dashes are removed before parsing.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String monthStartTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "000000";
        int curMonthMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, curMonthMax);
        String monthEndTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()) + "235959";
        Date startData = null, endData = null;
        try {
            startData = getDateTime(monthStartTime.replace("-", ""));
            endData = getDateTime(monthEndTime.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Also group type 2; the calendar handed on is left on the month's last day.
        getGluChart((int) Integer.parseInt(String.valueOf(startData.getTime() / 1000)), (int) Integer.parseInt(String.valueOf(endData.getTime() / 1000)), 2, calendar);
    }

    /**
     * 获取年血糖数据
     */
    private void getYearDate(Calendar calendar) {
        // Year bounds are the calendar's year plus fixed month-day-time suffixes for January 1
        // 00:00:00 and December 31 23:59:59.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        String yearStartTime = DateUtils.yyyySmp.format(calendar.getTime()) + "0101000000";
        String yearEndTime = DateUtils.yyyySmp.format(calendar.getTime()) + "1231235959";
        Date startData = null, endData = null;
        try {
            startData = getDateTime(yearStartTime);
            endData = getDateTime(yearEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Group type 3 leads to cloudYear in the callback.
        getGluChart((int) Integer.parseInt(String.valueOf(startData.getTime() / 1000)), (int) Integer.parseInt(String.valueOf(endData.getTime() / 1000)), 3, calendar);
    }

    private void getGluChart(int start, int end, int type, Calendar dateCalendar) {
        // Shown before the request; both callbacks dismiss it first.
        mTipDialog.show();
        // Common query parameters from Constans plus the range and group type.
        Map<String, String> queryMap = Constans.getPubQueryMap();
        queryMap.put("start_time", String.valueOf(start));
        queryMap.put("end_time", String.valueOf(end));
        queryMap.put("group_type", String.valueOf(type));
        // The signature is computed after all other parameters are in the map and added last, so
        // any parameter added later would not be covered by it.
        String mSign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", mSign);
        // isFasting and mode are read when the response arrives, not when the request was sent, so
        // a click in between changes which chart or view is filled.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluGetChart(queryMap), (ClucoseChartBean bean) -> {
                    mTipDialog.dismiss();
                    if (bean != null) {
                        // A null body refills nothing but still dismisses the dialog.
                        if (type == 1) {
                            cloudDay(isFasting, bean);
                        } else if (type == 2) {
                            // Week and month both send group type 2; a year or day mode reaching
                            // this branch fills nothing.
                            if (mode == 1) {
                                cloudWeek(isFasting, bean, dateCalendar);
                            } else if (mode == 2) {
                                cloudMonth(isFasting, bean, dateCalendar);
                            }
                        } else if (type == 3) {
                            cloudYear(isFasting, bean, dateCalendar);
                        }
                    }
                }, throwable -> {
                    mTipDialog.dismiss();
                    // The error is cast to ApiException before reading its code and display
                    // message.
                    ApiException apiException = (ApiException) throwable;
                    // One specific code shows the net_error string; any other code shows the
                    // exception's display message.
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(HistoryGluActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(HistoryGluActivity.this, apiException.getDisplayMessage());
                    }
                    Log.e("bpHistoryBean", "====" + apiException.getDisplayMessage());
                }
        );
    }

    private void cloudDay(String state, ClucoseChartBean bean) {
        // Null refills both charts, chart1/general1 for fasting and chart2/general2 for
        // after-meal; "1" refills only fasting and any other value only after-meal.
        if (state == null) {
            getCloudDayData(bean.getChart1(), bean.getGeneral1());
            getCloudMealDayData(bean.getChart2(), bean.getGeneral2());
        } else {
            if (state.equals("1")) {
                getCloudDayData(bean.getChart1(), bean.getGeneral1());
            } else {
                getCloudMealDayData(bean.getChart2(), bean.getGeneral2());
            }
        }
    }

    private void cloudWeek(String state, ClucoseChartBean bean, Calendar dateCalendar) {
        // With state null the same calendar goes to both week methods, and the fasting one moves
        // it while parsing before the meal one reads it.
        if (state == null) {
            getCloudWeekData(bean.getChart1(), dateCalendar, bean.getGeneral1());
            getCloudMealWeekData(bean.getChart2(), dateCalendar, bean.getGeneral2());
        } else {
            if (state.equals("1")) {
                getCloudWeekData(bean.getChart1(), dateCalendar, bean.getGeneral1());
            } else {
                getCloudMealWeekData(bean.getChart2(), dateCalendar, bean.getGeneral2());
            }
        }
    }

    private void cloudMonth(String state, ClucoseChartBean bean, Calendar dateCalendar) {
        // Month counterpart of cloudWeek; the same calendar is shared by both calls when state is
        // null.
        if (state == null) {
            getCloudMonthData(bean.getChart1(), dateCalendar, bean.getGeneral1());
            getCloudMealMonthData(bean.getChart2(), dateCalendar, bean.getGeneral2());
        } else {
            if (state.equals("1")) {
                getCloudMonthData(bean.getChart1(), dateCalendar, bean.getGeneral1());
            } else {
                getCloudMealMonthData(bean.getChart2(), dateCalendar, bean.getGeneral2());
            }
        }
    }

    private void cloudYear(String state, ClucoseChartBean bean, Calendar dateCalendar) {
        // Year counterpart of cloudWeek; each callee sets the calendar to January 1 itself.
        if (state == null) {
            getCloudYearData(bean.getChart1(), dateCalendar, bean.getGeneral1());
            getCloudMealYearData(bean.getChart2(), dateCalendar, bean.getGeneral2());
        } else {
            if (state.equals("1")) {
                getCloudYearData(bean.getChart1(), dateCalendar, bean.getGeneral1());
            } else {
                getCloudMealYearData(bean.getChart2(), dateCalendar, bean.getGeneral2());
            }
        }
    }

    //===================================================日历===========================================

    /**
     * 处理日历选择后的事件
     *
     * @param data 日历页返回的数据
     */
    public void onCalendarSelect(Intent data) {
        // Each extra defaults to 1; the first of day, week, month and year whose value is below 1
        // picks the mode, and that value is applied as an offset from now.
        int day = data.getIntExtra("dayIndex", 1);
        int week = data.getIntExtra("weekIndex", 1);
        int month = data.getIntExtra("monthIndex", 1);
        int year = data.getIntExtra("yearIndex", 1);
        Calendar calendar = Calendar.getInstance();
        Calendar mealCalendar = Calendar.getInstance();
        // If no extra is below 1, mode and both anchor dates keep their current values.
        if (day < 1) {
            mode = 0;
            // Day and week offsets go through getTheDayAfterDate, month offsets through
            // getTheMonthAfterDate, and year offsets through Calendar.add; both charts get the
            // same date.
            selectDate = DateUtils.getTheDayAfterDate(new Date(), day);
            mealSelectDate = DateUtils.getTheDayAfterDate(new Date(), day);
        } else if (week < 1) {
            mode = 1;
            selectDate = DateUtils.getTheDayAfterDate(new Date(), week);
            mealSelectDate = DateUtils.getTheDayAfterDate(new Date(), week);
        } else if (month < 1) {
            mode = 2;
            selectDate = DateUtils.getTheMonthAfterDate(new Date(), month);
            mealSelectDate = DateUtils.getTheMonthAfterDate(new Date(), month);
        } else if (year < 1) {
            mode = 3;
            // Calendar.add moves a fresh calendar from now by the year offset, e.g. -1 is one year
            // back.
            calendar.add(Calendar.YEAR, year);
            selectDate = calendar.getTime();
            mealSelectDate = calendar.getTime();
        }
        ((RadioButton)indicatorRg.getChildAt(mode)).setChecked(true);

        // Calling setChecked from code does not fire the click handler, so both charts are loaded
        // explicitly here, each with its own calendar set to its anchor.
        calendar.setTime(selectDate);
        mealCalendar.setTime(mealSelectDate);
        // Non-null calendars keep isFasting unchanged, so in cloud mode a previous arrow click
        // decides which chart each response refills.
        setChartModeAndUpdate(calendar);
        setMealChartModeAndUpdate(mealCalendar);
    }

    /**
     * 显示日历
     */
    private void showCalendar() {
        // Opens the date picker with the current mode and the anchor formatted for that mode.
        Intent intent = new Intent(this, CalenderChoiceActivity.class);
        String checkedDate = "";
        switch (mode) {
            case 0:
                checkedDate = DateUtils.YYYY_MM_DD_SHOW.format(selectDate);
                break;
            case 1:
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectDate);
                // Week mode marks the Sunday (DAY_OF_WEEK 1) of the selected week.
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                checkedDate = DateUtils.YYYY_MM_DD_SHOW.format(calendar.getTime());
                break;
            case 2:
                // Month and year modes pass only the month or year text of the anchor.
                checkedDate = DateUtils.yyyyMMSmp.format(selectDate);
                break;
            case 3:
                checkedDate = DateUtils.yyyySmp.format(selectDate);
                break;
        }
        // Calendar type is mode plus one, so day 1, week 2, month 3 and year 4.
        intent.putExtra("calendarType", mode + 1);
        LogUtils.w("start checkedDate: " + checkedDate);
        intent.putExtra("checkedDate", checkedDate);
        // The result comes back to onActivityResult with REQUEST_CALENDAR.
        startActivityForResult(intent, REQUEST_CALENDAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for this request code triggers a reload; a cancelled picker
        // leaves the charts as they are.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CALENDAR && data != null) {
            onCalendarSelect(data);
        }
    }
}
