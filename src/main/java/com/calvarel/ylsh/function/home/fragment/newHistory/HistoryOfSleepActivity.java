/*
 * Shows one day's sleep record and moves between days. The date text acts as shared state:
 * updateDate parses it, shifts it by dateIndex and writes it back. It then asks the service for
 * that day's single record. A missing record, or one with no sleep time, turns every text into
 * dashes and clears the chart. Otherwise the texts are filled through formatMinutes and
 * formatOffset. Three bars are drawn at x 0, 1 and 2, and the x-axis formatter names them.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.databaseMoudle.sleep.DaySleepEntity;
import com.calvarel.ylsh.databaseMoudle.sleep.SleepServiceImpl;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Shows one night of sleep: total, deep, light and awake minutes as bars, the times the sleep
 * started and ended, and moves between days with arrows or a calendar.
 */
public class HistoryOfSleepActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.show_date_time_tv)
    TextView tvDate;
    @BindView(R.id.right_data_iv)
    ImageView right_data_iv;
    @BindView(R.id.history_sleep_bar_chart)
    BarChart sleepBarChart;
    @BindView(R.id.history_sleep_total_tv)
    TextView totalTv;
    @BindView(R.id.history_sleep_deep_tv)
    TextView deepTv;
    @BindView(R.id.history_sleep_light_tv)
    TextView lightTv;
    @BindView(R.id.history_sleep_awake_tv)
    TextView awakeTv;
    @BindView(R.id.history_sleep_start_tv)
    TextView startTv;
    @BindView(R.id.history_sleep_end_tv)
    TextView endTv;
    @BindView(R.id.sleep_calendar_view)
    MyCalendarView mCalendarView;

    /**
     * The single service instance that returns at most one record per day key.
     */
    private SleepServiceImpl sleepService = SleepServiceImpl.getInstance();
    /**
     * Step applied to the shown date on the next updateDate(): -1 back, 1 forward, 0 reload.
     */
    private int dateIndex = 0;
    /**
     * True only while the shown day differs from today; it stops the forward arrow from moving
     * past today.
     */
    private boolean canNext = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // A light skin uses the white history theme; any other skin uses the dark one.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.Theme_History_White);
        } else {
            setTheme(R.style.Theme_History_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_sleep;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.home_tab_sleep);
        initChart();
        // The intent's "dayIndex" is the step for the first load: -1 shows yesterday, and the
        // default 0 shows today.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        // updateDate takes its base date from this text, so the text is filled before the call.
        tvDate.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initChart() {
        // Gray on a light skin and white otherwise. The same color is used for the no-data text
        // and the axis labels.
        int textColor = SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.GRAY : Color.WHITE;
        sleepBarChart.setNoDataText(getString(R.string.no_sleep_data));
        sleepBarChart.setNoDataTextColor(textColor);
        sleepBarChart.getDescription().setEnabled(false);
        sleepBarChart.setTouchEnabled(false);
        sleepBarChart.getLegend().setEnabled(false);

        XAxis xAxis = sleepBarChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setTextColor(textColor);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Three labels are requested to match the three bars at x 0, 1 and 2.
        xAxis.setLabelCount(3);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates the position, and anything outside 0 to 2 gets no label.
                switch ((int) value) {
                    case 0:
                        return getString(R.string.sleep_deep);
                    case 1:
                        return getString(R.string.sleep_light);
                    case 2:
                        return getString(R.string.sleep_awake);
                    default:
                        return "";
                }
            }
        });

        YAxis leftYAxis = sleepBarChart.getAxisLeft();
        // The left axis is hidden, but its minimum of 0 still makes every bar start from zero.
        leftYAxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0f);
        sleepBarChart.getAxisRight().setEnabled(false);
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
                // On today the forward arrow is ignored.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
        }
    }

    /**
     * Moves the shown date by dateIndex, then shows that day's sleep record.
     */
    private void updateDate() {
        long now = 0;
        try {
            // If parsing fails, now stays 0 and the step is applied to today instead.
            now = DateUtils.YYYY_MM_DD_SHOW.parse(tvDate.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date;
        if (now != 0) {
            date = DateUtils.getTheDayAfterDate(new Date(now), dateIndex);
        } else {
            date = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }
        String newDate = DateUtils.YYYY_MM_DD_SHOW.format(date);
        tvDate.setText(newDate);
        // The formatted strings are compared, so only the calendar day matters.
        canNext = !newDate.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));

        // The service is keyed by the data-format day, not by the shown text.
        DaySleepEntity entity = sleepService.getDaySleepData(DateUtils.YYYY_MM_DD_DATA.format(date));
        // A record with zero or negative sleep time is shown the same way as no record.
        if (entity == null || entity.getSleepTime() <= 0) {
            totalTv.setText("--");
            deepTv.setText("--");
            lightTv.setText("--");
            awakeTv.setText("--");
            startTv.setText("--");
            endTv.setText("--");
            sleepBarChart.clear();
            return;
        }
        // The total comes from the record's own sleep time and is not summed from deep, light and
        // awake.
        totalTv.setText(formatMinutes(entity.getSleepTime()));
        deepTv.setText(formatMinutes(entity.getDeep()));
        lightTv.setText(formatMinutes(entity.getLight()));
        awakeTv.setText(formatMinutes(entity.getAwake()));
        // The start and end values are minutes of the day, turned into clock times by
        // formatOffset.
        startTv.setText(formatOffset(entity.getStartTimeOffset()));
        endTv.setText(formatOffset(entity.getEndTimeOffset()));

        ArrayList<BarEntry> entries = new ArrayList<>();
        // The bar order here must match the formatter's 0, 1 and 2 cases.
        entries.add(new BarEntry(0, entity.getDeep()));
        entries.add(new BarEntry(1, entity.getLight()));
        entries.add(new BarEntry(2, entity.getAwake()));
        BarDataSet barDataSet = new BarDataSet(entries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#8F83CF"));
        BarData data = new BarData(barDataSet);
        data.setDrawValues(false);
        // Each bar is 0.4 of the one-unit gap between x positions, which leaves space between the
        // bars.
        data.setBarWidth(0.4f);
        sleepBarChart.setData(data);
        sleepBarChart.animateY(500);
    }

    /**
     * Minutes as hours and minutes, e.g. 390 gives "6h30min".
     */
    private String formatMinutes(int minutes) {
        // Hours are not capped, so 1500 minutes gives 25 hours and 0 minutes.
        return StringUtils.formatStr("%dh%02dmin", minutes / 60, minutes % 60);
    }

    /**
     * A minute of the day as clock time, in the watch's 12/24 hour mode; 1439 gives "23:59".
     */
    private String formatOffset(int offset) {
        // The modulo wraps offsets past the end of the day: 1500 gives hour 25 % 24 = 1 and minute
        // 0, which shows as 01:00.
        int hour = (offset / 60) % 24;
        int minute = offset % 60;
        if (BleDataUtils.isHour24) {
            return StringUtils.formatStr("%02d:%02d", hour, minute);
        }
        // The last argument is 1 for hours 12 to 23 and 0 for earlier hours.
        return DateShowUtils.show12Time(this, hour, minute, hour >= 12 ? 1 : 0);
    }

    @Override
    public void onDateSelect(String date) {
        tvDate.setText(date);
        // A step of 0 makes updateDate load the picked day itself.
        dateIndex = 0;
        updateDate();
    }
}
