/*
 * Shows one day's heart-rate readings and moves between days. The date text is the state shared by
 * every step: updateDate parses it, shifts it by the pending dateIndex step and writes the result
 * back. init seeds that text with today and runs the first load. Arrow clicks and calendar picks
 * then set dateIndex and call updateDate again. Each load fills the three summary texts from the
 * service's summary. It also filters the service's full reading list down to the day, draws a
 * reversed copy on the line chart and passes the filtered list itself to the adapter.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.databaseMoudle.hr.DayHrEntity;
import com.calvarel.ylsh.databaseMoudle.hr.HrServiceImpl;
import com.calvarel.ylsh.databaseMoudle.hr.MaxAvgMinBean;
import com.calvarel.ylsh.function.home.fragment.newHistory.adapter.HrItmeAdapter;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Shows one day of heart rate readings: max/avg/min, a line chart in time order and a list newest
 * first, and moves between days with arrows or a calendar.
 */
public class HistoryOfHrActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    @BindView(R.id.history_hr_line_chart)
    LineChart hrLineChart;
    @BindView(R.id.history_hr_max_tv)
    TextView hrMaxTv;
    @BindView(R.id.history_hr_aver_tv)
    TextView hrAverTv;
    @BindView(R.id.history_hr_min_tv)
    TextView hrMinTv;
    @BindView(R.id.hr_history_recyclerView)
    RecyclerView hrRecyclerView;
    @BindView(R.id.hr_calendar_view)
    MyCalendarView mCalendarView;

    /**
     * The single service instance supplies both the per-day summary and the full list of stored
     * readings.
     */
    private HrServiceImpl hrService = HrServiceImpl.getInstance();
    private HrItmeAdapter hrItmeAdapter = null;
    /**
     * The same list object is refilled in place on every load and handed to the adapter each time.
     */
    private List<DayHrEntity> hrEntityList = new ArrayList<>();
    /**
     * Step applied to the shown date on the next updateDate(): -1 back, 1 forward, 0 reload.
     */
    private int dateIndex = 0;
    /**
     * False until the first load; afterwards true only while the shown day is not today, which
     * gates the forward arrow.
     */
    private boolean canNext = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // A light skin gets the white history theme; any other skin gets the dark one.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.Theme_History_White);
        } else {
            setTheme(R.style.Theme_History_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_hr;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_hr);
        hrRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hrItmeAdapter = new HrItmeAdapter(this);
        hrRecyclerView.setAdapter(hrItmeAdapter);
        initChart();
        // The launching intent's "dayIndex" is the first step applied: -1 opens on yesterday,
        // while the default 0 opens on today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        // updateDate reads its base date from this text, so the text must be set before the first
        // call.
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initChart() {
        hrLineChart.setNoDataText(getString(R.string.no_hr_data));
        hrLineChart.setNoDataTextColor(Color.WHITE);
        hrLineChart.getDescription().setEnabled(false);
        hrLineChart.setTouchEnabled(false);
        hrLineChart.getLegend().setEnabled(false);

        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(10f);
        // The field is written directly so the axis starts at 0, the x index of the first entry.
        xAxis.mAxisMinimum = 0f;
        // Five evenly spaced labels are forced. With three entries the axis spans 0 to 2, so
        // labels fall at 0, 0.5, 1, 1.5 and 2, and the formatter leaves the two halves blank.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only whole x values inside the entry range get a label: the entry's time.
                if (value < 0) {
                    return "";
                }
                if (value % 1 == 0 && value < hrLineChart.getLineData().getDataSets().get(0).getEntryCount()) {
                    // The label is the string stored as the entry's data in updateDate.
                    return (String) hrLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
                return "";
            }
        });

        YAxis axisLeft = hrLineChart.getAxisLeft();
        // Three evenly spaced labels run from 0 to the axis top.
        axisLeft.setLabelCount(3, true);
        axisLeft.setAxisMinimum(0);
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(Color.WHITE);
        // Grid lines are white on the light skin and the module's gray otherwise.
        axisLeft.setGridColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : ContextCompat.getColor(this, com.ys.module.R.color.gray));
        axisLeft.setDrawAxisLine(false);
        hrLineChart.getAxisRight().setEnabled(false);
    }

    @OnClick({R.id.left_data_iv, R.id.right_data_iv, R.id.show_date_time_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.show_date_time_tv:
                mCalendarView.showView();
                break;
            case R.id.left_data_iv:
                // Going back has no lower limit.
                dateIndex = -1;
                updateDate();
                break;
            case R.id.right_data_iv:
                // On today the forward arrow does nothing.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
        }
    }

    /**
     * Shifts the shown date by dateIndex and redraws everything for the new day. dateIndex is not
     * reset here, so every caller sets it first.
     */
    private void updateDate() {
        long now = 0;
        try {
            // If the text does not parse, now stays 0 and the step is applied to today instead.
            now = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date;
        if (now != 0) {
            // With day D shown and dateIndex -1, the result is D minus one day; with 0 it is D
            // itself.
            date = DateUtils.getTheDayAfterDate(new Date(now), dateIndex);
        } else {
            date = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }
        String newDate = DateUtils.YYYY_MM_DD_SHOW.format(date);
        tvDate.setText(newDate);
        // Formatted strings are compared, so the time of day plays no part in the check.
        canNext = !newDate.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));

        // The display format drives the date text, while the data format builds the key that the
        // service and the readings use.
        String dayStr = DateUtils.YYYY_MM_DD_DATA.format(date);
        MaxAvgMinBean bean = hrService.getMaxAvgMin(dayStr);
        // A summary whose max is 0 is treated the same as no summary, and all three texts become
        // dashes.
        if (bean != null && bean.getMax() != 0) {
            hrMaxTv.setText(String.valueOf(bean.getMax()));
            hrAverTv.setText(String.valueOf(bean.getAvg()));
            hrMinTv.setText(String.valueOf(bean.getMin()));
        } else {
            hrMaxTv.setText("--");
            hrAverTv.setText("--");
            hrMinTv.setText("--");
        }

        // The service lists all readings newest first; the day's readings with a value are kept.
        hrEntityList.clear();
        List<DayHrEntity> allList = hrService.listAllData();
        if (allList != null) {
            for (DayHrEntity entity : allList) {
                // Readings carry their day in dateStr and a "yyyy-MM-dd HH:mm:ss" time; the chart
                // needs the time.
                if (entity.getCount() > 0 && entity.getTime() != null && entity.getTime().length() >= 16
                        && (dayStr.equals(entity.getDateStr()) || entity.getTime().startsWith(dayStr))) {
                    hrEntityList.add(entity);
                }
            }
        }
        // With no readings the list is hidden and the chart is cleared, so the chart shows its
        // no-data text.
        if (hrEntityList.size() < 1) {
            hrRecyclerView.setVisibility(View.GONE);
            hrLineChart.clear();
            return;
        }
        // The chart runs from the earliest reading on the left to the latest on the right.
        List<DayHrEntity> chartList = new ArrayList<>(hrEntityList);
        Collections.reverse(chartList);
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < chartList.size(); i++) {
            // The time is "yyyy-MM-dd HH:mm:ss"; the label is its HH:mm part.
            String time = chartList.get(i).getTime().substring(11, 16);
            // In 12-hour mode the HH:mm text is split and rebuilt. For "14:05" that gives hour 14,
            // minute 5 and an afternoon flag of 1.
            if (!BleDataUtils.isHour24) {
                String[] hm = time.split(":");
                int hour = Integer.parseInt(hm[0]);
                time = DateShowUtils.show12Time(this, hour, Integer.parseInt(hm[1]), hour >= 12 ? 1 : 0);
            }
            // x is the position in the list, not the clock time, so readings are evenly spaced
            // however far apart they were taken.
            values.add(new Entry(i, chartList.get(i).getCount(), time));
        }
        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setDrawCircles(true);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setCircleColor(Color.WHITE);
        lineDataSet.setColor(Color.WHITE);
        LineData lineData = new LineData(lineDataSet);
        lineData.setDrawValues(false);
        hrLineChart.setData(lineData);
        hrLineChart.animateX(500);

        hrRecyclerView.setVisibility(View.VISIBLE);
        // The list is shown again in case an empty day hid it earlier.
        hrItmeAdapter.setList(hrEntityList);
    }

    @Override
    public void onDateSelect(String date) {
        tvDate.setText(date);
        // A step of 0 loads the picked day itself.
        dateIndex = 0;
        updateDate();
    }
}
