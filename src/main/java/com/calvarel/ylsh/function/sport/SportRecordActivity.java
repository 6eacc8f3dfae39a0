/*
 * Shows an overall sport summary. It covers today's steps against the step goal, total and
 * farthest distances per mode, the sport count, calories and durations, and the unit labels follow
 * the device unit setting. init reads the settings, today's step entity, the first statistics row
 * and every sport record, then fills the bound views. Per-mode durations are summed from the
 * records, while the overall duration comes from the statistics row. onViewClicked opens the
 * statistics screen, the hourly step history, or ModeRecordActivity with a "sportMode" value of 0
 * to 3 matching the four mode rows.
 */
package com.calvarel.ylsh.function.sport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.bean.SportStatisticsBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.databaseMoudle.step.DayStepEntity;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.TypefaceUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.CircleProgressView;

import java.text.DecimalFormat;
import java.util.List;

public class SportRecordActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.sport_record_total_distance_tv)
    TextView totalDistanceTv;
    @BindView(R.id.sport_record_total_times_tv)
    TextView totalTimesTv;
    @BindView(R.id.sport_record_total_burned_tv)
    TextView totalBurnedTv;
    @BindView(R.id.sport_record_total_duration_tv)
    TextView totalDurationTv;
    @BindView(R.id.sport_record_step_progress_view)
    CircleProgressView stepProgressView;
    @BindView(R.id.sport_record_step_aim_tv)
    TextView stepAimTv;
    @BindView(R.id.sport_record_today_step_tv)
    TextView todayStepTv;
    @BindView(R.id.sport_record_total_distance_unit_tv)
    TextView totalDistanceUnitTv;
    @BindView(R.id.sport_record_walking_total_distance_tv)
    TextView walkingTotalDistanceTv;
    @BindView(R.id.sport_record_run_total_distance_tv)
    TextView runTotalDistanceTv;
    @BindView(R.id.sport_record_cycling_total_distance_tv)
    TextView cyclingTotalDistanceTv;
    @BindView(R.id.sport_record_indoor_total_distance_tv)
    TextView indoorTotalDistanceTv;
    @BindView(R.id.sport_record_walking_total_duration_tv)
    TextView walkingTotalDurationTv;
    @BindView(R.id.sport_record_run_total_duration_tv)
    TextView runTotalDurationTv;
    @BindView(R.id.sport_record_cycling_total_duration_tv)
    TextView cyclingTotalDurationTv;
    @BindView(R.id.sport_record_indoor_total_duration_tv)
    TextView indoorTotalDurationTv;
    @BindView(R.id.sport_record_walking_total_unit_tv)
    TextView walkingTotalUnitTv;
    @BindView(R.id.sport_record_walking_farthest_unit_tv)
    TextView walkingFarthestUnitTv;
    @BindView(R.id.sport_record_run_total_unit_tv)
    TextView runTotalUnitTv;
    @BindView(R.id.sport_record_run_farthest_unit_tv)
    TextView runFarthestUnitTv;
    @BindView(R.id.sport_record_cycling_total_unit_tv)
    TextView cyclingTotalUnitTv;
    @BindView(R.id.sport_record_cycling_farthest_unit_tv)
    TextView cyclingFarthestUnitTv;
    @BindView(R.id.sport_record_indoor_total_unit_tv)
    TextView indoorTotalUnitTv;
    @BindView(R.id.sport_record_indoor_farthest_unit_tv)
    TextView indoorFarthestUnitTv;
    @BindView(R.id.sport_record_walking_farthest_tv)
    TextView walkingFarthestTv;
    @BindView(R.id.sport_record_run_farthest_tv)
    TextView runFarthestTv;
    @BindView(R.id.sport_record_cycling_farthest_tv)
    TextView cyclingFarthestTv;
    @BindView(R.id.sport_record_indoor_farthest_tv)
    TextView indoorFarthestTv;
    /**
     * Used for durations in hours. Distances use Utils.getDecimalFormat with the same two-decimal
     * pattern.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private boolean isMetric = true;//是否是公制单位

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_record;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        // The title bar background and the inherited view both take the same skin colour resource.
        titleBar.setTitle(R.string.sport_record_title);
        titleBar.setTitleBg(com.brirolor.skin.R.color.color_bg_home_data_top);
        view.setBackgroundColor(ContextCompat.getColor(this, com.brirolor.skin.R.color.color_bg_home_data_top));

        // The numeric typeface goes to every value field. The step goal and the unit labels keep
        // the default typeface.
        TypefaceUtils.setNumTypeface(totalDistanceTv, totalTimesTv, totalBurnedTv, totalDurationTv, todayStepTv, walkingTotalDistanceTv, walkingFarthestTv, runTotalDistanceTv, runFarthestTv, cyclingTotalDistanceTv, cyclingFarthestTv, indoorTotalDistanceTv, indoorFarthestTv, walkingTotalDurationTv, runTotalDurationTv, cyclingTotalDurationTv, indoorTotalDurationTv);

        // The unit setting defaults to 1, which means metric. This flag decides both the distance
        // conversion and the unit labels at the end of init.
        isMetric = ((int) SpUtils.getData("key_device_unit", 1)) == 1;
        // The step goal is stored as a string and defaults to "5000". A stored value that is not
        // an integer makes parseInt throw, and init stops there.
        int stepAim = Integer.parseInt((String) SpUtils.getData("key_step_aim", "5000"));
        stepAimTv.setText(String.valueOf(stepAim));
        // Today's entity is looked up by the current time formatted with StringUtils.yyyy_MM_dd.
        // If there is no entity, the step text and progress view are left as laid out.
        DayStepEntity dataBean = StepServiceImpl.getInstance().totalDataByMinuteData(StringUtils.yyyy_MM_dd.format(System.currentTimeMillis()));
        if (dataBean != null) {
            int step = 0;
            // An empty step string counts as 0. The progress view receives the goal and the steps,
            // for example 5000 and 2500.
            if (!TextUtils.isEmpty(dataBean.getSteps())) {
                step = Integer.parseInt(dataBean.getSteps());
            }
            todayStepTv.setText(String.valueOf(step));
            stepProgressView.setData(stepAim, step);
        }

        List<SportStatisticsBean> statisticsBeanList = SportDataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        // Only the first statistics row is used. Each distance is divided by 1000 and, when not
        // metric, multiplied by 0.621 before formatting to two decimals. For example, 10000 shows
        // 10.00 metric or 6.21 otherwise. With no rows, every distance, count, calorie and total
        // duration field keeps its layout text.
        if (statisticsBeanList != null && statisticsBeanList.size() > 0) {
            SportStatisticsBean statisticsBean = statisticsBeanList.get(0);
            double total = statisticsBean.getDistance() / 1000.0;
            totalDistanceTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(total) : Utils.getDecimalFormat("0.00").format(total * 0.621));
            double walking = statisticsBean.getWalkingDistance() / 1000.0;
            walkingTotalDistanceTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(walking) : Utils.getDecimalFormat("0.00").format(walking * 0.621));
            double walkingFarthest = statisticsBean.getWalkingFarthestDistance() / 1000.0;
            walkingFarthestTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(walkingFarthest) : Utils.getDecimalFormat("0.00").format(walkingFarthest * 0.621));
            double run = statisticsBean.getRunDistance() / 1000.0;
            runTotalDistanceTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(run) : Utils.getDecimalFormat("0.00").format(run * 0.621));
            double runFarthest = statisticsBean.getRunFarthestDistance() / 1000.0;
            runFarthestTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(runFarthest) : Utils.getDecimalFormat("0.00").format(runFarthest * 0.621));
            double cycling = statisticsBean.getCyclingDistance() / 1000.0;
            cyclingTotalDistanceTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(cycling) : Utils.getDecimalFormat("0.00").format(cycling * 0.621));
            double cyclingFarthest = statisticsBean.getCyclingFarthestDistance() / 1000.0;
            cyclingFarthestTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(cyclingFarthest) : Utils.getDecimalFormat("0.00").format(cyclingFarthest * 0.621));
            double indoor = statisticsBean.getIndoorDistance() / 1000.0;
            indoorTotalDistanceTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(indoor) : Utils.getDecimalFormat("0.00").format(indoor * 0.621));
            double indoorFarthest = statisticsBean.getIndoorFarthestDistance() / 1000.0;
            indoorFarthestTv.setText(isMetric ? Utils.getDecimalFormat("0.00").format(indoorFarthest) : Utils.getDecimalFormat("0.00").format(indoorFarthest * 0.621));

            // The count and calories are shown as stored, with no unit conversion.
            totalTimesTv.setText(String.valueOf(statisticsBean.getSportTimes()));
            totalBurnedTv.setText(String.valueOf(statisticsBean.getCalorie()));
            // The stored duration is divided by 3600 and shown to two decimals, so 5400 gives
            // 1.50. A zero shows a plain "0" rather than 0.00.
            totalDurationTv.setText(statisticsBean.getDuration() == 0 ? "0" : decimalFormat.format(statisticsBean.getDuration() / 3600.0));
        }
        // Every record of every mode is read, and its duration is added to the total for its mode.
        List<SportDataBean> dataList = SportDataManagerFactory.getInstance().getSportDataManager().queryAll();
        if (dataList != null && dataList.size() > 0) {
            long walkingDuration = 0;
            long runDuration = 0;
            long cyclingDuration = 0;
            long indoorDuration = 0;
            for (SportDataBean dataBean1 : dataList) {
                // Mode values 0 to 3 stand for walking, run, cycling and indoor, the same values
                // the mode rows send below. Records with any other mode are left out of every
                // per-mode total.
                switch (dataBean1.getSportMode()) {
                    case 0:
                        walkingDuration += dataBean1.getDuration();
                        break;
                    case 1:
                        runDuration += dataBean1.getDuration();
                        break;
                    case 2:
                        cyclingDuration += dataBean1.getDuration();
                        break;
                    case 3:
                        indoorDuration += dataBean1.getDuration();
                        break;
                    default:
                        break;
                }
            }
            // These use the same division by 3600 as the overall duration, but a zero total shows
            // 0.00 here. With no records at all, these four fields keep their layout text.
            walkingTotalDurationTv.setText(decimalFormat.format(walkingDuration / 3600.0));
            runTotalDurationTv.setText(decimalFormat.format(runDuration / 3600.0));
            cyclingTotalDurationTv.setText(decimalFormat.format(cyclingDuration / 3600.0));
            indoorTotalDurationTv.setText(decimalFormat.format(indoorDuration / 3600.0));
        }

        // The unit labels are set whether or not any data was found. Metric uses the string
        // resource given by its numeric id, and otherwise the mile string is used.
        totalDistanceUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        walkingTotalUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        walkingFarthestUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        runTotalUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        runFarthestUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        cyclingTotalUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        cyclingFarthestUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        indoorTotalUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
        indoorFarthestUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));
    }

    /**
     * One handler serves seven clickable views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.sport_record_statistics_tv, R.id.sport_record_weekly_tv, R.id.sport_record_today_step_rl, R.id.sport_record_walking_ll, R.id.sport_record_run_ll, R.id.sport_record_cycling_ll, R.id.sport_record_indoor_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sport_record_statistics_tv:
                startActivity(new Intent(this, SportStatisticsActivity.class));
                break;
            case R.id.sport_record_weekly_tv:
                Intent intent = new Intent(this, SportStatisticsActivity.class);
                // The weekly entry opens the same statistics screen as the statistics entry,
                // adding isScroll set to true.
                intent.putExtra("isScroll", true);
                startActivity(intent);
                break;
            case R.id.sport_record_today_step_rl:
                // The hourly step history opens only while key_show_hour_step_data is true, which
                // is its default. Otherwise the tap does nothing.
                if (!(boolean) SpUtils.getData("key_show_hour_step_data", true)) {
                    return;
                }
                startActivity(new Intent(this, HistoryOfStepActivity.class));
                break;
            case R.id.sport_record_walking_ll:
                // The four mode rows send sportMode 0 to 3. ModeRecordActivity reads that value to
                // pick its title, its records and its distance field.
                Intent intent2 = new Intent(this, ModeRecordActivity.class);
                intent2.putExtra("sportMode", 0);
                startActivity(intent2);
                break;
            case R.id.sport_record_run_ll:
                Intent intent3 = new Intent(this, ModeRecordActivity.class);
                intent3.putExtra("sportMode", 1);
                startActivity(intent3);
                break;
            case R.id.sport_record_cycling_ll:
                Intent intent4 = new Intent(this, ModeRecordActivity.class);
                intent4.putExtra("sportMode", 2);
                startActivity(intent4);
                break;
            case R.id.sport_record_indoor_ll:
                Intent intent5 = new Intent(this, ModeRecordActivity.class);
                intent5.putExtra("sportMode", 3);
                startActivity(intent5);
                break;
        }
    }
}
