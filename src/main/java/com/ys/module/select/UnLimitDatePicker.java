package com.ys.module.select;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A day picker with no lower or upper date limit. It opens on the given yyyy-MM-dd date (today if
 * that cannot be read) and hands the picked day, at 00:00, to the listener.
 */
public class UnLimitDatePicker {

    private final DatePickerDialog dialog;

    public UnLimitDatePicker(Context context, String initDate, OnDateSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(initDate)) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(initDate);
                if (date != null) {
                    calendar.setTime(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            if (listener != null) {
                listener.onDateSelect(picked.getTime(), view);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSelectListener {
        void onDateSelect(Date date, View v);
    }
}
