/*
 * Shows one day of step history: a 24-bar hourly chart, the day's step, distance and calorie
 * totals, and a list of per-entry records. The text in tvDate holds the current date. updateDate
 * parses it, moves it by dateIndex days, writes it back and runs the StepServiceImpl queries for
 * that day. The arrows move one day at a time, and the right arrow works only while the shown day
 * is not today. The calendar jumps straight to a picked day, and init starts from today moved by
 * the intent's "dayIndex". isMetric is read once in init and chooses between the two distance
 * formats.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.databaseMoudle.step.DayMinuteStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.DayStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.adapter.HistoryStepAdapter;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.TypefaceUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.ListViewForScrollView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfStepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.history_step_list_view)
    ListViewForScrollView stepListView;
    @BindView(R.id.day_distance_tv)
    TextView tvTotalDistance;
    @BindView(R.id.day_calorie_tv)
    TextView tvTotalCalorie;
    @BindView(R.id.history_step_day_bar_chart)
    BarChart stepBarChart;
    @BindView(R.id.history_step_total_step_tv)
    TextView totalStepTv;
    @BindView(R.id.step_calendar_view)
    MyCalendarView mCalendarView;
    private StepServiceImpl stepService = StepServiceImpl.getInstance();
    private HistoryStepAdapter historyStepAdapter;
    /**
     * Days to add to the shown date on the next updateDate call. It is set to -1, 1 or 0 before
     * each call, or to the intent value at start.
     */
    private int dateIndex = 0;  // Date increment
    /**
     * False while the shown date is today, which blocks the right arrow. Each updateDate
     * recomputes it.
     */
    private boolean canNext = false;
    /**
     * Rows handed to the list adapter. They are cleared on each updateDate and refilled only when
     * the day's step total is not "0".
     */
    private List<DayMinuteStepEntity> dayStepEntityList = new ArrayList<>();
    private boolean isMetric;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Applies a theme before the content view exists: one for the light skin and another for
        // any other skin.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_step;
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            // Under the light skin, dark status-bar icons are requested so they stay visible on
            // the light page.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.sport_title, ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 2131099910 : 2131099911));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        TypefaceUtils.setNumTypeface(tvTotalDistance, tvTotalCalorie, totalStepTv);
        // With no stored unit, the default 1 makes the screen metric.
        int metricUnit = (int) SpUtils.getData("key_device_unit", 1); // 1 is metric, otherwise imperial
        isMetric = metricUnit == 1;
        initBarChart();
        historyStepAdapter = new HistoryStepAdapter(this);
        stepListView.setAdapter(historyStepAdapter);
        // tvDate is set to today first, so the first updateDate moves today by the intent's day
        // offset; without "dayIndex" the offset is 0 and today is shown.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        // The listener is attached only after the first load.
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initBarChart() {
        stepBarChart.setNoDataText(getString(R.string.no_step_data));
        stepBarChart.setNoDataTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        stepBarChart.getDescription().setEnabled(false);
        // The chart takes no touch input, so it cannot be zoomed or dragged.
        stepBarChart.setTouchEnabled(false);
        stepBarChart.getLegend().setEnabled(false);

        XAxis xAxis = stepBarChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        // Forced mode spreads the five labels evenly over the x range, so they can fall on
        // fractional x values that the formatter truncates.
        xAxis.setLabelCount(5, true); // set LabelCount with forced
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Bar x values are hours 0 to 23. Value 0 shows the start of day and 23 the end of
                // day. Any other truncated hour h is shown as h+1, e.g. 11.5 becomes 11 and shows
                // "12:00", or "12:00 PM" through convert24To12(12).
                int iValue = (int) value;
                if (iValue == 0) {
                    return BleDataUtils.isHour24 ? "00:00" : "12:00 am";
                } else if (iValue == 23) {
                    return BleDataUtils.isHour24 ? "23:59" : "11:59 pm";
                }

                return BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", iValue + 1) : convert24To12(iValue + 1);
            }
        });

        YAxis leftYAxis = stepBarChart.getAxisLeft();
        leftYAxis.setEnabled(false);
        // A zero minimum keeps empty hours at the baseline even though the axis itself is hidden.
        leftYAxis.setAxisMinimum(0f);

        YAxis rightYAxis = stepBarChart.getAxisRight();
        rightYAxis.setEnabled(false);
    }

    @OnClick({R.id.left_data_iv, R.id.right_data_iv, R.id.show_date_time_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.left_data_iv:
                // Each left tap moves back one day from whatever date is currently shown.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                // The right tap is ignored while the shown date is today.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
        }
    }

    private void updateDate() {
        Date prevDate = null;
        long dateLong = 0;
        try {
            // A parse failure leaves dateLong at 0, and the else branch then moves from the
            // current date instead.
            dateLong = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateLong != 0) {
            prevDate = DateUtils.getTheDayAfterDate(new Date(dateLong), dateIndex);
        } else {
            prevDate = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }
        String selectDateStr = DateUtils.YYYY_MM_DD_SHOW.format(prevDate);
        tvDate.setText(selectDateStr);
        // The check compares formatted strings, so it works per calendar day, not per millisecond.
        canNext = !selectDateStr.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        //chart
        List<DayMinuteStepEntity> stepEntities = stepService.queryDayMinuteDataListAsc(DateUtils.YYYY_MM_DD_DATA.format(prevDate)); //根据时间查数据
        LogUtils.e("step entities: " + JsonUtils.toJson(stepEntities));
        if ((stepEntities != null && stepEntities.size() > 0)) {
            ArrayList<BarEntry> chartData = new ArrayList<>();
            // All 24 bars start at zero, so hours without records still get a bar and every
            // timeOffset / 4 lookup has a slot. These labels use i, not i+1 as the axis formatter
            // does.
            for (int i = 0; i < 24; i++) {
                chartData.add(new BarEntry(i, 0, BleDataUtils.isHour24 ? StringUtils.formatStr("%02d:00", i) : convert24To12(i)));
            }
            for (DayMinuteStepEntity telCmdStepEntity : stepEntities) {
                // Each bucket spans 4 time offsets, so an offset of 0..95 maps to bars 0..23, e.g.
                // offset 37 / 4 = bar 9. A larger offset would index past the 24 bars and throw.
                // Several entries in one bucket are added together, so each bar shows the hour's total.
                BarEntry hourEntry = chartData.get(telCmdStepEntity.getTimeOffset() / 4);
                hourEntry.setY(hourEntry.getY() + telCmdStepEntity.getSteps());
            }
            // The label is empty because the legend is disabled.
            BarDataSet barDataSet = new BarDataSet(chartData, "");
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setColor(Color.RED);

            //设置数据
            BarData data = new BarData(barDataSet);
            data.setDrawValues(false);
            // Each bar fills a tenth of one hour's x unit.
            data.setBarWidth(0.1f);
            stepBarChart.setData(data);
            stepBarChart.animateY(500);
        } else {
            // Clearing the chart makes it show the no-data text set in initBarChart.
            stepBarChart.clear();
        }
        //total step distance calorie
        DayStepEntity dayStepEntity = stepService.totalDataByMinuteData(DateUtils.YYYY_MM_DD_DATA.format(prevDate));
        dayStepEntityList.clear();
        if (dayStepEntity == null) {
            totalStepTv.setText("0");
            tvTotalDistance.setText("0");
            tvTotalCalorie.setText("0");
        } else {
            if ("0".equals(dayStepEntity.getSteps())) {
                totalStepTv.setText("0");
                tvTotalDistance.setText("0");
                tvTotalCalorie.setText("0");
            } else {
                // total step
                totalStepTv.setText(dayStepEntity.getSteps());
                //distance
                float distance = Float.parseFloat(dayStepEntity.getDistance()) / 1000f;
                // An exact zero prints through string concatenation as "0.0", not "0.00".
                if (distance == 0.0f) {
                    tvTotalDistance.setText("" + distance);
                } else {
                    if (isMetric) { //distance processing
                        tvTotalDistance.setText(Utils.getDecimalFormat("0.00").format(distance));
                    } else {
                        tvTotalDistance.setText(Utils.getDecimalFormat("0.00").format(distance * 0.621));
                    }
                }
                //calorie
                float calorie = Float.parseFloat(dayStepEntity.getCalorie()) / 1000f;
                if (calorie == 0.0f) {
                    tvTotalCalorie.setText("" + calorie);
                } else {
                    tvTotalCalorie.setText(StringUtils.formatStr("%.2f", calorie));
                }
                // List
                List<DayMinuteStepEntity> dayMinuteStepEntities = stepService.queryDayMinuteDataListDesc(DateUtils.YYYY_MM_DD_DATA.format(prevDate));
                if (dayMinuteStepEntities != null && dayMinuteStepEntities.size() > 0) {
                    for (DayMinuteStepEntity dayMinuteStepEntity : dayMinuteStepEntities) {
                        if (dayMinuteStepEntity.getCalorie() >= 0 && dayMinuteStepEntity.getDistance() >= 0 && dayMinuteStepEntity.getSteps() >= 0) {
                            dayStepEntityList.add(dayMinuteStepEntity);
                        }
                    }
                }
            }
        }
        // The adapter is always refreshed, so a day without data clears the list left from the
        // previous day.
        historyStepAdapter.updateData(dayStepEntityList);
    }

    @Override
    public void onDateSelect(String date) {
        // The picked date must parse with YYYY_MM_DD_SHOW, or updateDate falls back to today. An
        // offset of 0 shows the picked day unchanged.
        tvDate.setText(date);
        dateIndex = 0;
        updateDate();
    }

    /**
     * Formats an hour 0 to 23 on a 12-hour clock, with one leading zero for single digits. For
     * example, 0 gives "12:00 AM", 9 gives "09:00 AM", 12 gives "12:00 PM" and 15 gives "03:00
     * PM".
     */
    private String convert24To12(int h) {
        String str;
        if (h == 0) {
            str = (h + 12) + ":00 AM";
        } else if (h < 12) {
            str = (h < 10 ? ("0" + h) : (h)) + ":00 AM";
        } else if (h == 12) {
            str = h + ":00 PM";
        } else {
            str = ((h - 12) < 10 ? ("0" + (h - 12)) : (h - 12)) + ":00 PM";
        }
        return str;
    }
}
