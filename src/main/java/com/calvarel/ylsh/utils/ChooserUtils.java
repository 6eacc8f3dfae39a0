package com.calvarel.ylsh.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

/**
 * Choice dialogs whose result goes to a Handler as a Message with the caller's code in what.
 */
public class ChooserUtils {

    /**
     * A list to pick one item from, with the current item checked. The result's obj is the
     * picked item's index (Integer).
     */
    public static void showSingleDialog(Context context, String title, int what, Handler handler,
                                        String current, List<String> items) {
        String[] array = items.toArray(new String[0]);
        int checkedIndex = current == null ? -1 : items.indexOf(current);
        new QMUIDialog.CheckableDialogBuilder(context)
                .setTitle(title)
                .setCheckedIndex(checkedIndex)
                .addItems(array, (dialog, which) -> {
                    dialog.dismiss();
                    handler.sendMessage(Message.obtain(handler, what, which));
                })
                .create()
                .show();
    }

    /**
     * A time picker opened at the given time. The result's obj is a TimeSelectBean with the
     * picked hour (0-23) and minute, and am 1 for an afternoon hour, 0 otherwise.
     *
     * @param isShowAm show the clock with am/pm instead of 24 hours
     */
    public static void showDialog(Context context, String title, int what, Handler handler,
                                  TimeSelectBean time, boolean isShowAm) {
        int hour = time == null ? 0 : time.getHour();
        int minute = time == null ? 0 : time.getMinutes();
        TimePickerDialog dialog = new TimePickerDialog(context, (view, hourOfDay, minuteOfHour) -> {
            TimeSelectBean bean = new TimeSelectBean(hourOfDay >= 12 ? 1 : 0, hourOfDay, minuteOfHour);
            handler.sendMessage(Message.obtain(handler, what, bean));
        }, hour, minute, !isShowAm);
        dialog.setTitle(title);
        dialog.show();
    }
}
