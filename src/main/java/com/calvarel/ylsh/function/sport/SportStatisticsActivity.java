/*
 * Fills two blocks of figures once, in init: the all-time totals from the first row of the sport
 * statistics table, and this week's totals summed from the per-day sport records from Monday
 * through today. Distances go through SportUtils.meterToUnit for the stored unit, durations are
 * divided by 3600 and shown with two decimals, and times and calories are shown as whole numbers.
 * When the isScroll extra is true, the page scrolls to the week block after layout.
 */
package com.calvarel.ylsh.function.sport;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.brirolor.sportmodule.database.bean.SportDataBean;
import com.brirolor.sportmodule.database.bean.SportStatisticsBean;
import com.brirolor.sportmodule.database.manager.SportDataManagerFactory;
import com.brirolor.sportmodule.utils.SportUtils;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.TypefaceUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * GPS-sport statistics: all-time totals (times, distance, duration in hours, kcal) and the totals of
 * this week, Monday to today. The "isScroll" extra opens the screen scrolled to the week.
 */
public class SportStatisticsActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.sport_statistics_scroll)
    ScrollView scrollView;
    @BindView(R.id.sport_statistics_total_times_tv)
    TextView totalTimesTv;
    @BindView(R.id.sport_statistics_total_distance_tv)
    TextView totalDistanceTv;
    @BindView(R.id.sport_statistics_total_duration_tv)
    TextView totalDurationTv;
    @BindView(R.id.sport_statistics_total_calorie_tv)
    TextView totalCalorieTv;
    @BindView(R.id.sport_statistics_week_ll)
    LinearLayout weekLl;
    @BindView(R.id.sport_statistics_week_times_tv)
    TextView weekTimesTv;
    @BindView(R.id.sport_statistics_week_distance_tv)
    TextView weekDistanceTv;
    @BindView(R.id.sport_statistics_week_duration_tv)
    TextView weekDurationTv;
    @BindView(R.id.sport_statistics_week_calorie_tv)
    TextView weekCalorieTv;
    @BindView(R.id.sport_statistics_distance_unit_tv)
    TextView distanceUnitTv;
    /**
     * Shared by the four distance and duration texts; "0.00" always shows two decimals, so 1.5
     * becomes "1.50", and DecimalFormat rounds half-even by default.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * init overwrites this from the stored unit before any distance is formatted, so the initial
     * true only holds until then.
     */
    private boolean isMetric = true;//是否是公制单位

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_statistics;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Same skin-to-theme choice as the settings screen, and for the same reason it has to run
        // before the layout is inflated.
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        } else {
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.sport_statistics_title, SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? ContextCompat.getColor(this, 2131099910) : ContextCompat.getColor(this, 2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? R.mipmap.icon_left_arrow_grey : R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT ? com.brirolor.skin.R.color.color_bg_page : com.brirolor.skin.R.color.color_bg_page_dark);
        // Only the eight figure views get the number typeface; the unit label keeps the default
        // one.
        TypefaceUtils.setNumTypeface(totalTimesTv, totalDistanceTv, totalDurationTv, totalCalorieTv, weekTimesTv, weekDistanceTv, weekDurationTv, weekCalorieTv);

        // The stored unit is compared with 1 and read as 1 when nothing is stored, so metric is
        // the default and any other stored value means miles.
        isMetric = ((int) SpUtils.getData("key_device_unit", 1)) == 1;
        distanceUnitTv.setText(isMetric ? getString(2131822081) : getString(R.string.step_distance_unit_mile));

        //累计
        int totalTimes = 0;
        // All four totals stay 0 when queryAll returns null or an empty list.
        double totalDistance = 0;
        long totalDuration = 0;
        int totalCalorie = 0;
        List<SportStatisticsBean> statisticsBeanList = SportDataManagerFactory.getInstance().getSportStatisticsManager().queryAll();
        // Only the first row is read; any further rows are ignored.
        if (statisticsBeanList != null && statisticsBeanList.size() > 0) {
            SportStatisticsBean statisticsBean = statisticsBeanList.get(0);
            totalTimes = statisticsBean.getSportTimes();
            totalDistance = statisticsBean.getDistance();
            totalDuration = statisticsBean.getDuration();
            totalCalorie = statisticsBean.getCalorie();
        }
        totalTimesTv.setText(String.valueOf(totalTimes));
        totalDistanceTv.setText(decimalFormat.format(SportUtils.meterToUnit(totalDistance, isMetric)));
        // Dividing by 3600.0 keeps the result fractional: a stored 5400 shows as "1.50", where
        // long division would give 1 and show "1.00".
        totalDurationTv.setText(decimalFormat.format(totalDuration / 3600.0));
        totalCalorieTv.setText(String.valueOf(totalCalorie));

        //本周：周一到今天
        int weekTimes = 0;
        double weekDistance = 0;
        long weekDuration = 0;
        int weekCalorie = 0;
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday 1 through Saturday 7; subtracting 1 and turning Sunday's 0 into
        // 7 gives the number of days from Monday to today, so a Wednesday (4) gives 3 and a Sunday
        // gives 7.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        // The first pass queries today, and each later pass first steps the calendar back one day;
        // with dayOfWeek 3 the dates queried are today, yesterday and the day before, which is
        // Monday.
        for (int i = 0; i < dayOfWeek; i++) {
            if (i != 0) {
                calendar.add(Calendar.DATE, -1);
            }
            // Each date is formatted with StringUtils.yyyy_MM_dd to pick that day's records; a
            // null list adds nothing for that day.
            List<SportDataBean> dayList = SportDataManagerFactory.getInstance().getSportDataManager().queryByDate(StringUtils.yyyy_MM_dd.format(calendar.getTime()));
            if (dayList != null) {
                for (SportDataBean sportDataBean : dayList) {
                    // Each record counts as one workout, so weekTimes is the number of records
                    // found rather than a stored count.
                    weekTimes++;
                    weekDistance += sportDataBean.getDistance();
                    weekDuration += sportDataBean.getDuration();
                    weekCalorie += sportDataBean.getCalorie();
                }
            }
        }
        weekTimesTv.setText(String.valueOf(weekTimes));
        weekDistanceTv.setText(decimalFormat.format(SportUtils.meterToUnit(weekDistance, isMetric)));
        // Same conversion as the total duration: the summed value divided by 3600.0, shown with
        // two decimals.
        weekDurationTv.setText(decimalFormat.format(weekDuration / 3600.0));
        weekCalorieTv.setText(String.valueOf(weekCalorie));

        //从"本周"入口进来时滚到本周
        if (getIntent().getBooleanExtra("isScroll", false)) {
            // Posting delays the scroll until the ScrollView has been laid out; before that,
            // weekLl.getTop() would still be 0.
            scrollView.post(() -> scrollView.scrollTo(0, weekLl.getTop()));
        }
    }
}
