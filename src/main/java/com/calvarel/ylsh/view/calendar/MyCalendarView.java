/*
 * Builds a grid of TextViews once: a header with previous and next arrows around the month title,
 * a row of weekday names, and 42 day cells. fillMonth rewrites the cells for the month in
 * shownMonth, blanking cells outside it and giving each day a click listener. showView and
 * changeMonth go through fillMonth, and selectDay hides the view and reports the pick. shownMonth
 * is the page being browsed, while selectedDay changes only on a tap, so browsing to other months
 * leaves the pick as it was.
 */
package com.calvarel.ylsh.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvarel.ylsh.utils.SpecialCalendar;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar to pick the day a history screen shows. It is hidden until showView(); a tap
 * on a day hides it and passes the day to the OnDateSelectListener as "yyyy-MM-dd" (DateUtils.YYYY_MM_DD_SHOW), the format the
 * history screens show and parse their date in.
 */
public class MyCalendarView extends LinearLayout {
    /**
     * Six rows of seven cover any month: 31 days starting in the last column fill cells 6 to 36.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SpecialCalendar specialCalendar = new SpecialCalendar();
    /**
     * Cells in row-major order, index row * 7 + column, matching the Sunday-first weekday row.
     */
    private final TextView[] dayTvs = new TextView[ROWS * COLUMNS];
    private TextView monthTv;

    /**
     * The month shown (day of month unused) and the day picked last, today at first.
     */
    private final Calendar shownMonth = Calendar.getInstance();
    private final Calendar selectedDay = Calendar.getInstance();

    private OnDateSelectListener onDateSelectListener;

    public MyCalendarView(Context context) {
        this(context, null);
    }

    public MyCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        initView(context);
        // Hidden until showView, which fills the grid first.
        setVisibility(GONE);
    }

    private void initView(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prevTv = createCell(context, "<");
        monthTv = createCell(context, "");
        TextView nextTv = createCell(context, ">");
        // The arrows and the title share the header width 1:5:1.
        header.addView(prevTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(monthTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(nextTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        prevTv.setOnClickListener(v -> changeMonth(-1));
        nextTv.setOnClickListener(v -> changeMonth(1));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        // The array is indexed by the Calendar weekday constants SUNDAY through SATURDAY, so the
        // columns run Sunday to Saturday.
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView weekTv = createCell(context, weekdays[i]);
            weekTv.setTextColor(Color.GRAY);
            weekRow.addView(weekTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLl = new LinearLayout(context);
            rowLl.setOrientation(HORIZONTAL);
            for (int column = 0; column < COLUMNS; column++) {
                TextView dayTv = createCell(context, "");
                dayTvs[row * COLUMNS + column] = dayTv;
                rowLl.addView(dayTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(rowLl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView createCell(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        return textView;
    }

    /**
     * Shows the calendar at the month of the day picked last.
     */
    public void showView() {
        // Starts at the month of the last pick, discarding any browsing done the last time the
        // calendar was shown.
        shownMonth.setTime(selectedDay.getTime());
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        fillMonth();
        setVisibility(VISIBLE);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.onDateSelectListener = listener;
    }

    private void changeMonth(int offset) {
        // Calendar carries the change into the year, so December plus one becomes January of the
        // next year.
        shownMonth.add(Calendar.MONTH, offset);
        fillMonth();
    }

    private void fillMonth() {
        int year = shownMonth.get(Calendar.YEAR);
        // Calendar months are 0-based; the title and the SpecialCalendar calls use 1 to 12.
        int month = shownMonth.get(Calendar.MONTH) + 1;
        monthTv.setText(String.format(Locale.getDefault(), "%d/%02d", year, month));
        // Used as the 0-based column of day 1, so cells before it and after the last day stay
        // blank.
        int firstColumn = specialCalendar.getWeekdayOfMonth(year, month);
        int days = specialCalendar.getDaysOfMonth(specialCalendar.isLeapYear(year), month);
        boolean selectedMonth = selectedDay.get(Calendar.YEAR) == year && selectedDay.get(Calendar.MONTH) + 1 == month;
        for (int i = 0; i < dayTvs.length; i++) {
            TextView dayTv = dayTvs[i];
            // e.g. firstColumn 3 and 30 days: cells 0 to 2 are blank, cell 3 is day 1, cell 32 is
            // day 30, and cells 33 to 41 are blank.
            int day = i - firstColumn + 1;
            if (day < 1 || day > days) {
                dayTv.setText("");
                // Removing the listener and clickability stops a blank cell from picking a day
                // left over from an earlier month; setting a listener on a day cell makes it
                // clickable again.
                dayTv.setOnClickListener(null);
                dayTv.setClickable(false);
                dayTv.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            dayTv.setText(String.valueOf(day));
            // The pick is highlighted only in the month that contains it.
            boolean isSelected = selectedMonth && selectedDay.get(Calendar.DAY_OF_MONTH) == day;
            dayTv.setBackgroundColor(isSelected ? Color.parseColor("#23CDC3") : Color.TRANSPARENT);
            dayTv.setTextColor(isSelected ? Color.WHITE : Color.BLACK);
            final int pickedDay = day;
            dayTv.setOnClickListener(v -> selectDay(year, month, pickedDay));
        }
    }

    private void selectDay(int year, int month, int day) {
        // Converts back to Calendar's 0-based month.
        selectedDay.set(year, month - 1, day);
        // The calendar closes on every pick, including a pick of the day already chosen.
        setVisibility(GONE);
        if (onDateSelectListener != null) {
            onDateSelectListener.onDateSelect(dateFormat.format(selectedDay.getTime()));
        }
    }

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }
}
