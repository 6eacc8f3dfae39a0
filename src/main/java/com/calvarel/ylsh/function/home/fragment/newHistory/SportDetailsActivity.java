/*
 * Shows the details of one workout passed in as JSON: start time, duration, distance, steps,
 * calories, and a heart-rate line chart with its average, maximum and minimum. init decodes the
 * workout, reads the unit setting and styles the title. initChart then sets up the empty chart,
 * and initView fills every field and gives the chart its data. The heart-rate samples come from a
 * comma-separated string; when it is empty, initView stops before the heart-rate fields and the
 * chart, and the chart keeps its no-data text.
 */
package com.calvarel.ylsh.function.home.fragment.newHistory;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.utils.SportUtils;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.databaseMoudle.workout.WorkoutEntity;
import com.calvarel.ylsh.function.home.fragment.newHistory.bean.SportTypeBean;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.JsonUtils;
import com.calvarel.ylsh.view.chart.CustomXAxisRenderer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SportDetailsActivity extends BaseActivity {

    /**
     * Decoded once in init from the workout intent extra; initView reads every displayed value
     * from it.
     */
    private WorkoutEntity workout;

    /**
     * Two decimals for distance and one for calories; initView sets both to round down.
     */
    private DecimalFormat fnum = new DecimalFormat("0.00");
    private DecimalFormat fnumCalorie = new DecimalFormat("0.0");

    /**
     * True when the stored device unit is 1, which is also the default; otherwise distance is
     * converted with 0.621 and the other unit label is used.
     */
    private boolean isMetric = true;

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.sport_record_time_tv)
    TextView recordTimeTv;
    @BindView(R.id.sport_duration_tv)
    TextView durationTv;
    @BindView(R.id.sport_distance_unit_tv)
    TextView unitTv;
    @BindView(R.id.sport_distance_value_tv)
    TextView distanceTv;
    @BindView(R.id.sport_distance_rl)
    RelativeLayout sportDistanceRl;
    @BindView(R.id.sport_calorie_value_tv)
    TextView calorieTv;
    @BindView(R.id.sport_heart_rate_value_tv)
    TextView heartRateTv;
    @BindView(R.id.max_hr_tv)
    TextView maxHrTv;
    @BindView(R.id.avg_hr_tv)
    TextView avgHrTv;
    @BindView(R.id.min_hr_tv)
    TextView minHrTv;
    @BindView(R.id.history_workout_line_chart)
    LineChart lineChart;
    @BindView(R.id.tv_steps)
    TextView tv_steps;

    @Override
    protected void init() {
        workout = JsonUtils.fromJson(getIntent().getStringExtra("workout"), WorkoutEntity.class);
        tb_title.setTitle(SportTypeBean.getSportName(workout), ContextCompat.getColor(this, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 2131099910 : 2131099911));
        tb_title.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        tb_title.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? 2131100528 : com.brirolor.skin.R.color.color_bg_page_dark);
        isMetric = (int) SpUtils.getData("key_device_unit", 1) == 1;
        // initChart comes first because initView sets the chart's data.
        initChart();
        initView();

    }

    private void initView() {
        fnum.setRoundingMode(RoundingMode.DOWN);
        fnumCalorie.setRoundingMode(RoundingMode.DOWN);
        recordTimeTv.setText(String.format("%s %s", workout.getDateStr(), SportUtils.formatDuration(workout.getStartTime())));
        durationTv.setText(SportUtils.formatDuration(workout.getDuration()));
        unitTv.setText(getString(isMetric ? 2131822081 : 2131822087));
        //如果距离等于0 不显示距离值
        if (workout.getDistance() > 0) {
            // Distance, multiplied by 0.621 when not metric, then divided by 1000 and cut to two
            // decimals; 5000 shows as 5.00 in metric and as 3.10 (from 3.105) otherwise.
            distanceTv.setText(fnum.format((isMetric ? workout.getDistance() : workout.getDistance() * 0.621) / 1000d));
        } else {
            // A zero or negative distance hides the whole distance row instead of showing 0.00.
            sportDistanceRl.setVisibility(View.GONE);
        }
        if (workout.getStep() > 0) {
            tv_steps.setVisibility(View.VISIBLE);
            // The count is followed directly by the step string, with no space added.
            tv_steps.setText(workout.getStep() + getString(com.brirolor.sportmodule.R.string.text_step));
        } else {
            tv_steps.setVisibility(View.GONE);
        }

        // Calories divided by 1000 and truncated to one decimal; 12345 shows as 12.3.
        calorieTv.setText(fnumCalorie.format(workout.getCalorie() / 1000d));

        // getHeartRate must be a comma-separated list of integers; an empty or non-numeric item
        // makes parseInt throw. An empty string leaves the chart showing its no-data text.
        if (workout.getHeartRate().isEmpty()) {
            return;
        }
        String[] heartRateArr = workout.getHeartRate().split(",");
        // Max and min start from the first sample, so the loop only needs to widen them.
        int maxHr = Integer.parseInt(heartRateArr[0]);
        int minHr = Integer.parseInt(heartRateArr[0]);
        // Time between samples, duration / (count - 1). For example, 600 and 4 samples gives 200.
        int avgDuration = heartRateArr.length > 1 ? workout.getDuration() / (heartRateArr.length - 1) : 0;
        int totalHr = 0;
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < heartRateArr.length; i++) {
            int itemHr =  Integer.parseInt(heartRateArr[i]);
            totalHr += itemHr;
            if (maxHr < itemHr) {
                maxHr = itemHr;
            }
            if (minHr > itemHr) {
                minHr = itemHr;
            }
            if (i == 0) {
                values.add(new Entry(i, Float.parseFloat(heartRateArr[i]), SportUtils.formatDuration(0L)));
            } else {
                // Label for sample i is the time avgDuration * i.
                values.add(new Entry(i, Float.parseFloat(heartRateArr[i]), SportUtils.formatDuration(avgDuration * i)));
            }
        }

        // Integer average, truncated: samples 70, 80 and 85 total 235 and give 78.
        int avgHr = totalHr / heartRateArr.length;

        // The same average fills both the headline field and the avg field.
        heartRateTv.setText(String.valueOf(avgHr));
        maxHrTv.setText(String.valueOf(maxHr));
        avgHrTv.setText(String.valueOf(avgHr));
        minHrTv.setText(String.valueOf(minHr));


        LineDataSet lineDataSet = new LineDataSet(values, "");
        lineDataSet.setDrawCircles(true);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.sport_hr_line_chart_bg));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setCircleColor(ContextCompat.getColor(this, R.color.color_red_4));
        lineDataSet.setColor(ContextCompat.getColor(this, R.color.color_red_4));
        ILineDataSet iLineDataSet;
        iLineDataSet = lineDataSet;
        LineData lineData = new LineData(iLineDataSet);
        lineData.setDrawValues(false);

        lineChart.setData(lineData);
        lineChart.animateX(500);
    }

    private void initChart() {
        lineChart.setNoDataText(this.getString(R.string.no_hr_data));
        lineChart.setNoDataTextColor(Color.BLACK);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.getLegend().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.mAxisMinimum = 0f;
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Replaces the x-axis renderer with CustomXAxisRenderer, built with the right axis's
        // transformer.
        lineChart.setXAxisRenderer(new CustomXAxisRenderer(lineChart.getViewPortHandler(),
                lineChart.getXAxis(), lineChart.getTransformer(YAxis.AxisDependency.RIGHT)));
        // Whole x values inside the first data set show the elapsed-time label that initView
        // stored in the entry; fractional or out-of-range positions show blank.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) {
                    return "";
                }
                if (value % 1 == 0 && value < ((LineDataSet) lineChart.getLineData().getDataSets().get(0)).getEntryCount()) {
                    return (String) lineChart.getLineData().getDataSets().get(0).getEntryForIndex((int) value).getData();
                }
                return "";
            }
        });

        YAxis axisLeft = lineChart.getAxisLeft();
        // Fixed range of 0 to 150 with six forced labels, so they fall at 0, 30, 60, 90, 120 and
        // 150; readings above 150 fall outside this range.
        axisLeft.setLabelCount(6, true);
        axisLeft.setAxisMinimum(0);
        axisLeft.setAxisMaximum(150);
        axisLeft.setDrawGridLines(true);
        axisLeft.setTextColor(Color.BLACK);
        axisLeft.setGridColor(ContextCompat.getColor(this, com.ys.module.R.color.gray));
        axisLeft.setDrawAxisLine(false);

        YAxis axisRight = lineChart.getAxisRight();
        axisRight.setEnabled(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_details;
    }
}
