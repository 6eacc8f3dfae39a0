/*
 * Shows one day's temperature history: the day's maximum, average and minimum, a line chart of the
 * readings, and a list of them. The date string in dateTv decides which day is shown. updateDate
 * parses it, shifts it by dateIndex days, writes the result back and reloads everything for that
 * day from TempServiceImpl. The arrow buttons, the calendar callback and the launch intent only
 * set dateIndex (and, for the calendar, the text) before calling updateDate. initChart must run
 * before the first updateDate, because updateDate fills the chart that initChart configures.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;
import com.calvarel.ylsh.databaseMoudle.temp.MaxAvgMinTempBean;
import com.calvarel.ylsh.databaseMoudle.temp.TempServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.adapter.TempItemAdapter;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the calendar's listener in init, so a picked date comes back through
 * onDateSelect.
 */
public class HistoryOfTempActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    /**
     * Shared service instance; both queries in updateDate go through it, keyed by the day
     * formatted with YYYY_MM_DD_DATA.
     */
    private TempServiceImpl tempService = TempServiceImpl.getInstance();

    @BindView(R.id.history_temp_date_right_img)
    ImageView dateRightImg;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.history_temp_date_tv)
    TextView dateTv;
    @BindView(R.id.history_temp_recyclerView)
    SwipeMenuRecyclerView tempRecyclerView;
    @BindView(R.id.history_temp_max_tv)
    TextView tempMaxTv;
    @BindView(R.id.history_temp_aver_tv)
    TextView tempAverTv;
    @BindView(R.id.history_temp_min_tv)
    TextView tempMinTv;
    @BindView(R.id.history_temp_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.history_temp_line_chart)
    LineChart tempLineChart;

    private TempItemAdapter tempItemAdapter = null;

    /**
     * Formats to one decimal place for the summary values and the left-axis labels; for example,
     * 36.47 is shown as 36.5.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Day offset that the next updateDate applies to the date in dateTv: -1 for the left arrow, 1
     * for the right arrow, 0 after a calendar pick, and the intent's dayIndex at start.
     */
    private int dateIndex = 0;
    /**
     * False while today's date is shown, which makes the right arrow do nothing; recomputed on
     * every updateDate.
     */
    private boolean canNext = false;

    /**
     * Backing list handed to the adapter; cleared on every updateDate and refilled only when the
     * day has readings.
     */
    private List<DayTempEntity> tempBeanList = new ArrayList<>();

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Picks one of two theme resources depending on whether the light skin is active.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.text_temperature);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_temperature_history_chart : com.brirolor.skin.R.color.color_bg_home_data_top_dark);
        view.setBackgroundColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_temperature_history_chart) : ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_home_data_top_dark));
        tempRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tempRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line_color), -1, QMUIDisplayHelper.dp2px(this, 1)));
        tempItemAdapter = new TempItemAdapter(this);
        tempRecyclerView.setAdapter(tempItemAdapter);
        initChart();
        // The offset is read and dateTv is seeded with today, so updateDate applies dayIndex
        // relative to today; for example, -2 shows the day before yesterday.
        dateIndex = getIntent().getIntExtra("dayIndex", 0);
        dateTv.setText(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));
        updateDate();
        // Attached last; a calendar pick resets dateIndex to 0 so the chosen date is shown as it
        // is.
        mCalendarView.setOnDateSelectListener(this);
    }

    private void initChart() {
        tempLineChart.setNoDataText(this.getString(R.string.text_no_temp_data));
        tempLineChart.setNoDataTextColor(Color.WHITE);
        tempLineChart.getDescription().setEnabled(false);
        tempLineChart.setTouchEnabled(false);
        tempLineChart.getLegend().setEnabled(false);

        XAxis xAxis = tempLineChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels come from the entry data set in updateDate. Only whole x values inside the first
        // data set's entry count get that entry's time string; the forced, evenly spaced label
        // positions that fall between points stay blank.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) {
                    return "";
                }
                if (value % 1 == 0 && value < ((LineDataSet) tempLineChart.getLineData().getDataSets().get(0)).getEntryCount()) {
                    return (String) tempLineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
                return "";
            }
        });

        YAxis axisLeft = tempLineChart.getAxisLeft();
        // Exactly three evenly spaced labels, starting at 34; no maximum is set, so the top
        // follows the data.
        axisLeft.setLabelCount(3, true);
        axisLeft.setAxisMinimum(34);
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(Color.WHITE);
        axisLeft.setGridColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : ContextCompat.getColor(this, com.ys.module.R.color.gray));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });

        YAxis axisRight = tempLineChart.getAxisRight();
        axisRight.setEnabled(false);
    }

    @OnClick({R.id.history_temp_date_left_img, R.id.history_temp_date_right_img, R.id.history_temp_date_tv})
    void click(View v) {
        // The date text opens the calendar; the arrows move one day from whatever date is
        // currently shown.
        switch (v.getId()) {
            case R.id.history_temp_date_tv:
                mCalendarView.showView();
                break;
            case R.id.history_temp_date_left_img:
                dateIndex = -1;
                updateDate();
                break;
            case R.id.history_temp_date_right_img:
                // While today is shown canNext is false, so from today the right arrow cannot move
                // forward.
                if (canNext) {
                    dateIndex = 1;
                    updateDate();
                }
                break;
            default:
                break;
        }
    }

    private void updateDate() {
        // A ParseException leaves timeStamp at 0, and the check below then uses today as the base
        // date.
        long timeStamp = 0;
        try {
            timeStamp = DateUtils.YYYY_MM_DD_SHOW.parse(dateTv.getText().toString()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date tempDate = null;
        if (timeStamp != 0) {
            tempDate = DateUtils.getTheDayAfterDate(new Date(timeStamp), dateIndex);
        } else {
            tempDate = DateUtils.getTheDayAfterDate(new Date(), dateIndex);
        }

        String showDate = DateUtils.YYYY_MM_DD_SHOW.format(tempDate);
        dateTv.setText(showDate);
        // Compares formatted day strings, so any time of day on today's date counts as today.
        canNext = !showDate.equals(DateUtils.YYYY_MM_DD_SHOW.format(new Date()));

        MaxAvgMinTempBean tempBean = tempService.getMaxAvgMin(DateUtils.YYYY_MM_DD_DATA.format(tempDate));

        // A null result or a maximum of 0 counts as no record, so all three fields show --.
        if (tempBean != null && tempBean.getMax() != 0) {
            tempMaxTv.setText(decimalFormat.format(tempBean.getMax()));
            tempAverTv.setText(decimalFormat.format(tempBean.getAvg()));
            tempMinTv.setText(decimalFormat.format(tempBean.getMin()));
        } else {
            tempMaxTv.setText("--");
            tempAverTv.setText("--");
            tempMinTv.setText("--");
        }

        tempBeanList.clear();

        // tempList keeps the service order for the list view; a reversed copy feeds the chart, so
        // the chart's points run in the opposite order.
        List<DayTempEntity> tempList = tempService.listTempListByDesc(DateUtils.YYYY_MM_DD_DATA.format(tempDate));
        LogUtils.e("DayTempEntity list size == " + tempList.size());
        List<DayTempEntity> tableDataList = new ArrayList<>(tempList);
        Collections.reverse(tableDataList);
        // With no readings the list is hidden and the chart is cleared, so it shows its no-data
        // text.
        if (tempList.size() < 1) {
            tempRecyclerView.setVisibility(View.GONE);
            tempLineChart.clear();
        } else {
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < tableDataList.size(); i++) {
                LogUtils.e("tableDataList getCount == " + (float) tableDataList.get(i).getCount());
                // x is the reading's position, y its count, and the entry data is characters 11 to
                // 15 of its time string, which the x formatter shows; for a yyyy-MM-dd HH:mm:ss
                // layout that is the HH:mm part. A time string shorter than 16 characters makes
                // substring throw.
                values.add(new Entry(i, (float) tableDataList.get(i).getCount(), tableDataList.get(i).getTime().substring(11, 16)));
            }

            LineDataSet lineDataSet = new LineDataSet(values, "");
            lineDataSet.setDrawCircles(true);
            lineDataSet.setLineWidth(2f);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setCircleColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_temperature_history_chart));
            lineDataSet.setColor(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? Color.WHITE : ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_temperature_history_chart));
            LineData lineData = new LineData(lineDataSet);
            lineData.setDrawValues(false);

            tempLineChart.setData(lineData);
            tempLineChart.animateX(500);

            tempRecyclerView.setVisibility(View.VISIBLE);
            tempBeanList.addAll(tempList);
            tempItemAdapter.setList(tempBeanList);
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_temp;
    }

    @Override
    public void onDateSelect(String date) {
        dateTv.setText(date);
        dateIndex = 0;
        updateDate();
    }

}
