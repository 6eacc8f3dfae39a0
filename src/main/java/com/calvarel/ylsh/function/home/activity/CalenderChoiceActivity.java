package com.calvarel.ylsh.function.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.ListView;

import butterknife.BindView;

import com.brirolor.skin.SkinManager;
import com.brirolor.skin.SkinType;
import com.calvarel.ylsh.R;
import com.calvarel.ylsh.base.activity.BaseActivity;
import com.calvarel.ylsh.base.title.TitleBar;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date picker of the blood-glucose history. The "calendarType" extra picks what is chosen: 1 a
 * day, 2 a week (any day of it), 3 a month, 4 a year; "checkedDate" is the current choice
 * (yyyy-MM-dd, yyyy/MM or yyyy). The result holds the offset of the choice from today, never
 * positive: "dayIndex" or "weekIndex" in days, "monthIndex" in months, "yearIndex" in years.
 */
public class CalenderChoiceActivity extends BaseActivity {

    /**
     * How many months and years back the month and year lists reach.
     */
    private static final int MONTH_COUNT = 36;
    private static final int YEAR_COUNT = 10;

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.calender_choice_calendar_view)
    CalendarView calendarView;
    @BindView(R.id.calender_choice_list_view)
    ListView listView;

    private int calendarType = 1;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        if (SkinManager.getInstance().getCurSkinType() == SkinType.SKIN_LIST_LIGHT) {
            setTheme(R.style.Theme_History_White);
        } else {
            setTheme(R.style.Theme_History_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_calender_choice;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.date_select_text);
        calendarType = getIntent().getIntExtra("calendarType", 1);
        String checkedDate = getIntent().getStringExtra("checkedDate");
        if (calendarType == 1 || calendarType == 2) {
            initDayCalendar(checkedDate);
        } else {
            initList(checkedDate);
        }
    }

    /**
     * Day and week: a calendar up to today; picking a day returns its offset from today.
     */
    private void initDayCalendar(String checkedDate) {
        listView.setVisibility(View.GONE);
        calendarView.setVisibility(View.VISIBLE);
        calendarView.setMaxDate(System.currentTimeMillis());
        if (checkedDate != null && !checkedDate.isEmpty()) {
            try {
                calendarView.setDate(DateUtils.YYYY_MM_DD_SHOW.parse(checkedDate).getTime(), false, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            selected.clear();
            selected.set(year, month, dayOfMonth);
            int offset = dayOffset(selected.getTime());
            finishWith(calendarType == 1 ? "dayIndex" : "weekIndex", Math.min(offset, 0));
        });
    }

    /**
     * Month and year: a list from the current one backwards; row i is i months or years back.
     */
    private void initList(String checkedDate) {
        calendarView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        boolean isMonth = calendarType == 3;
        List<String> items = new ArrayList<>();
        int count = isMonth ? MONTH_COUNT : YEAR_COUNT;
        int checked = -1;
        for (int i = 0; i < count; i++) {
            String item;
            if (isMonth) {
                item = DateUtils.yyyyMMSmp.format(DateUtils.getTheMonthAfterDate(new Date(), -i));
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -i);
                item = DateUtils.yyyySmp.format(calendar.getTime());
            }
            if (item.equals(checkedDate)) {
                checked = i;
            }
            items.add(item);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, items));
        if (checked >= 0) {
            listView.setItemChecked(checked, true);
            listView.setSelection(checked);
        }
        listView.setOnItemClickListener((parent, view, position, id) ->
                finishWith(isMonth ? "monthIndex" : "yearIndex", -position));
    }

    /**
     * Whole days from today to the date, e.g. yesterday gives -1.
     */
    private int dayOffset(Date date) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Rounded, so a daylight-saving change inside the range does not cut off a day.
        return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (24f * 60 * 60 * 1000));
    }

    private void finishWith(String key, int index) {
        Intent data = new Intent();
        data.putExtra(key, index);
        setResult(RESULT_OK, data);
        finish();
    }
}
