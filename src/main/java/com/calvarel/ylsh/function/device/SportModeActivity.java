/*
 * Shows one day's records for a single sport mode, chosen by the "value" intent extra. init()
 * reads the mode and the unit setting, sets up the title bar, list adapter and calendar, then
 * loads today. A date from the calendar goes through updateDate(), which queries
 * SportModeServiceImpl for that date and mode, refills the list and shows the first record through
 * setData(). Tapping a list row sends that record to setData() as well. The mode and isMetric
 * fields are read once in init() and steer every later display.
 */
package com.calvarel.ylsh.function.device;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeEntity;
import com.calvarel.ylsh.databaseMoudle.sportmode.SportModeServiceImpl;
import com.calvarel.ylsh.function.device.adapter.SportModeHistoryAdapter;
import com.calvarel.ylsh.sharedpreferences.SpUtils;
import com.calvarel.ylsh.utils.StringUtils;
import com.calvarel.ylsh.utils.Utils;
import com.calvarel.ylsh.view.calendar.MyCalendarView;
import com.ys.module.view.ListViewForScrollView;

import java.util.Date;
import java.util.List;

public class SportModeActivity extends BaseActivity implements MyCalendarView.OnDateSelectListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.sport_mode_calendar_view)
    MyCalendarView mCalendarView;
    @BindView(R.id.sport_mode_header_date_tv)
    TextView headerDateTv;
    @BindView(R.id.sport_mode_list_date_tv)
    TextView listDateTv;
    @BindView(R.id.sport_mode_value_tv)
    TextView valueTv;
    @BindView(R.id.sport_mode_unit_tv)
    TextView unitTv;
    @BindView(R.id.sport_mode_duration_tv)
    TextView durationTv;
    @BindView(R.id.sport_mode_start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.sport_mode_list_view)
    ListViewForScrollView historyListView;
    @BindView(R.id.sport_mode_step_container_rl)
    RelativeLayout stepContainerRl;
    @BindView(R.id.sport_mode_step_value_tv)
    TextView stepValueTv;
    @BindView(R.id.sport_mode_calorie_value_tv)
    TextView calorieValueTv;
    @BindView(R.id.sport_mode_hr_value_tv)
    TextView hrValueTv;
    /**
     * Sport mode from the intent: 0 and 3 show a distance, 1 and 2 show a count. Any other value
     * gets no switch case, so the title stays empty and no unit is set.
     */
    private int mode=0;
    /**
     * Metric unless the stored unit setting differs from 1.
     */
    private boolean isMetric=true;
    private SportModeHistoryAdapter adapter;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT) {
            setTheme(2131886661);
        }else{
            setTheme(2131886660);
        }
    }

    @Override
    protected void init() {
        if (SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT){
            // Only the light skin sets these flags. It asks for dark status bar icons and lets the
            // layout extend under the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        mode=getIntent().getIntExtra("value",0);
        // SpUtils is given 1 as the fallback, so a missing unit setting counts as metric.
        isMetric= ((int) SpUtils.getData("key_device_unit",1))==1;
        String title="";
        switch (mode){
            case 0:
                title=getString(2131822145);
                // Only mode 0 makes the step row visible; the other modes keep whatever visibility
                // the layout gives it.
                stepContainerRl.setVisibility(View.VISIBLE);
                unitTv.setText(isMetric?2131822081:R.string.step_distance_unit_mile);
                valueTv.setTextColor(Color.parseColor("#00D975"));
                break;
            case 1:
                title=getString(R.string.text_rope_skipping);
                unitTv.setText(getString(R.string.unit_times));
                valueTv.setTextColor(Color.parseColor("#F56B01"));
                break;
            case 2:
                title=getString(R.string.text_situp);
                unitTv.setText(getString(R.string.unit_times));
                valueTv.setTextColor(Color.parseColor("#01A2F5"));
                break;
            case 3:
                title=getString(2131822004);
                unitTv.setText(isMetric?2131822081:R.string.step_distance_unit_mile);
                valueTv.setTextColor(Color.parseColor("#5A00D0"));
                break;
        }
        titleBar.setTitle(title, ContextCompat.getColor(this,SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT? 2131099910:2131099911));
        titleBar.setLeftImage(SkinManager.getInstance().getCurSkinType()==SkinType.SKIN_LIST_LIGHT?R.mipmap.icon_left_arrow_grey:R.mipmap.icon_back);
        titleBar.setTitleBg(SkinManager.getInstance().getCurSkinType()== SkinType.SKIN_LIST_LIGHT? com.brirolor.skin.R.color.color_bg_page:com.brirolor.skin.R.color.color_bg_page_dark);
        titleBar.setRightImage(R.mipmap.icon_sport_mode_calendar);
        // The calendar icon opens the calendar view. A picked date comes back through
        // onDateSelect().
        titleBar.setRightCallback(view -> mCalendarView.showView());
        mCalendarView.setOnDateSelectListener(this);
        // The adapter must exist before updateDate() runs, because updateDate() calls
        // adapter.updateData().
        adapter=new SportModeHistoryAdapter(this);
        historyListView.setAdapter(adapter);
        // A tapped row replaces the values shown at the top; the list itself does not change.
        historyListView.setOnItemClickListener((parent, view, position, id) -> {
            SportModeEntity entity=(SportModeEntity) adapter.getItem(position);
            setData(entity);
        });
        // The first load uses today, formatted with StringUtils.yyyy_MM_dd.
        updateDate(StringUtils.yyyy_MM_dd.format(new Date()));
    }

    @Override
    public void onDateSelect(String date) {
        updateDate(date);
    }

    private void updateDate(String date){
        // The same date string is shown in both headers and used as the query key together with
        // mode.
        headerDateTv.setText(date);
        listDateTv.setText(date);
        List<SportModeEntity> arrayList= SportModeServiceImpl.getInstance().listDateDataByDesc(date,mode);
        adapter.updateData(arrayList);
        // show the latest record of the day, or empty values when there is none
        if (arrayList.size()>0){
            setData(arrayList.get(0));
        }else{
            setData(null);
        }
    }

    private void setData(SportModeEntity entity){
        if (entity!=null){
            switch (mode){
                case 0:
                    // modeData2 is divided by 1000 with two decimals, e.g. 5234 shows as "5.23" when
                    // metric; imperial converts it to miles first.
                    valueTv.setText(Utils.getDecimalFormat("0.00").format((isMetric?entity.getModeData2():entity.getModeData2()*0.621f)/1000f));
                    break;
                case 1:
                case 2:
                    // Count modes show modeData1 unchanged, e.g. 37 shows as "37".
                    valueTv.setText(String.valueOf(entity.getModeData1()));
                    break;
                case 3:
                    // Mode 3 uses the same distance formula as mode 0. For example, 10000 shows
                    // "10.00" in metric and 10000*0.621/1000 = "6.21" in imperial.
                    valueTv.setText(Utils.getDecimalFormat("0.00").format((isMetric?entity.getModeData2():entity.getModeData2()*0.621f)/1000f));
                    break;
            }
            // Duration is split into whole minutes and two-digit seconds, e.g. 125 gives "2'05''".
            durationTv.setText(entity.getDuration()/60+"'"+String.format("%02d",entity.getDuration()%60)+"''");
            // Start time is split into hours, minutes and seconds, e.g. 3725 gives "01:02:05".
            startTimeTv.setText(String.format("%02d",entity.getStartTime()/3600)+":"+String.format("%02d",entity.getStartTime()/60%60)+":"+String.format("%02d",entity.getStartTime()%60));
            stepValueTv.setText(String.valueOf(entity.getModeData1()));
            // Calorie is divided by 1000 and formatted with the "0.00" pattern, e.g. 12340 gives
            // "12.34".
            calorieValueTv.setText(Utils.getDecimalFormatDown("0.00").format(entity.getCalorie()/1000f));
            hrValueTv.setText(String.valueOf(entity.getHeartRate()));
        }else{
            // With no record the fields get fixed placeholders, and these differ from the record
            // formats: "0'0''" has no padding and "00:00" has no seconds.
            valueTv.setText("0.00");
            durationTv.setText("0'0''");
            startTimeTv.setText("00:00");
            stepValueTv.setText("0");
            calorieValueTv.setText("0");
            hrValueTv.setText("0");
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_mode;
    }
}
