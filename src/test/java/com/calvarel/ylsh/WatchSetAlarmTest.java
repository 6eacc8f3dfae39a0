/*
 * One test walks the alarm screens in order, and each step relies on the watch state left by the
 * step before. The order is: a preloaded 7:15 weekday alarm, an added weekend alarm dated three
 * days ahead, a switch to 12-hour mode, an edit of the first alarm to Monday, deletion of the
 * second, then a medicine reminder. The list is reopened from device settings for each step so it
 * is read afresh, and each change is confirmed on the watch through WatchSetFlow.await. Repeat
 * days are bit masks that repeatOn maps onto the day checkboxes.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.ble.infoutils.BleDataUtils;
import com.calvarel.ylsh.function.device.AlarmClockRemindActivity;
import com.calvarel.ylsh.function.device.AlarmclocktimeSetingActivity;
import com.calvarel.ylsh.server.ApiServer;
import com.calvarel.ylsh.watch.StandInWatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;

/**
 * The alarm list is read from the watch; an alarm added with its date and repeat days, one edited and one deleted
 * are each sent back as the watch's whole list. A morning alarm edited on a watch in 12-hour mode keeps its hour. A
 * medicine reminder goes to the watch's own list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchSetAlarmTest {
    /**
     * Bit i stands for day i of repeatOn's list, Monday first: 0x1F sets bits 0 to 4 (Monday to
     * Friday), 0x60 sets bits 5 and 6 (Saturday and Sunday).
     */
    private static final int WEEKDAYS = 0x1F, WEEKEND = 0x60, MONDAY = 0x01;
    @Rule
    public final ApiServer server = new ApiServer();

    @Test
    public void alarmsAreReadAddedEditedAndDeleted() {
        Activity main = AppFlow.toMain();
        StandInWatch watch = WatchFlow.bind(main, server, StandInWatch.install(RuntimeEnvironment.getApplication())
                .addAlarm(LocalDate.now().atTime(7, 15), 0, WEEKDAYS));

        // One listed row shows the list was read from the watch, which holds only the preloaded
        // alarm.
        Activity list = alarms(main, 1);
        AppFlow.clickText(list, R.string.add_alarm_clock_text);
        Activity add = AppFlow.follow(list);
        assertTrue(add instanceof AlarmclocktimeSetingActivity);
        repeatOn(add, WEEKEND);
        LocalDate day = LocalDate.now().plusDays(3);
        add.findViewById(R.id.rl_alarmset_start_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the LocalDate month is lowered by one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked date reach the alarm screen before confirming.
        AppFlow.idle(Duration.ofMillis(300));
        AppFlow.clickText(add, R.string.text_confirm);
        WatchSetFlow.await("two alarms on the watch", () -> watch.getAlarms().size() == 2);
        // The new alarm follows the preloaded one on the watch, at index 1.
        assertEquals(WEEKEND, watch.getAlarms().get(1).repeat);
        assertEquals(day, watch.getAlarms().get(1).time.toLocalDate());

        Activity hourSettings = WatchSetFlow.deviceSettings(main);
        CheckBox hour24 = hourSettings.findViewById(R.id.cb_setting_hour_unit);
        // Clicking only when checked leaves the box unchecked either way, so the watch ends in
        // 12-hour mode whatever the starting state.
        if (hour24.isChecked()) {
            hour24.performClick();
        }
        // Both the watch's format and the app's BleDataUtils.isHour24 flag must agree on 12-hour
        // mode before the edit below.
        WatchSetFlow.await("the watch in 12-hour mode", () -> watch.getHourFormat() == 1 && !BleDataUtils.isHour24);
        hourSettings.finish();

        list = alarms(main, 2);
        // Row 0 is the preloaded 7:15 alarm.
        row(list, 0).itemView.performClick();
        Activity edit = AppFlow.follow(list);
        edit.findViewById(R.id.rl_alarmset_warn_time).performClick();
        AppFlow.idle(Duration.ofMillis(300));
        // The time picker is confirmed unchanged, so a morning 7:15 must survive a round trip
        // through 12-hour mode.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppFlow.idle(Duration.ofMillis(300));
        repeatOn(edit, MONDAY);
        AppFlow.clickText(edit, R.string.text_confirm);
        WatchSetFlow.await("the edited alarm on the watch", () -> watch.getAlarms().get(0).repeat == MONDAY);
        assertEquals(LocalTime.of(7, 15), watch.getAlarms().get(0).time.toLocalTime());

        list = alarms(main, 2);
        // Row 1 is the weekend alarm added above, and deleting it leaves the Monday one.
        row(list, 1).itemView.findViewById(R.id.tv_delete).performClick();
        WatchSetFlow.await("one alarm left on the watch", () -> watch.getAlarms().size() == 1);
        assertEquals(MONDAY, watch.getAlarms().get(0).repeat);

        Activity settings = WatchSetFlow.deviceSettings(main);
        settings.findViewById(R.id.rl_take_medicine).performClick();
        Activity medicines = AppFlow.follow(settings);
        AppFlow.clickText(medicines, R.string.text_add);
        Activity medicine = AppFlow.follow(medicines);
        repeatOn(medicine, WEEKDAYS);
        AppFlow.clickText(medicine, R.string.text_confirm);
        WatchSetFlow.await("a medicine reminder on the watch", () -> watch.getMedicineReminders().size() == 1);
        assertEquals(WEEKDAYS, watch.getMedicineReminders().get(0).repeat);
        // The alarm count is still one, so the reminder went to the watch's separate list.
        assertEquals(1, watch.getAlarms().size());
    }

    /** Opens the alarm list from the device settings and waits until it shows the watch's {@code count} alarms. */
    private static Activity alarms(Activity main, int count) {
        Activity settings = WatchSetFlow.deviceSettings(main);
        settings.findViewById(R.id.rl_alarm_remind).performClick();
        Activity list = AppFlow.follow(settings);
        assertTrue(list instanceof AlarmClockRemindActivity);
        RecyclerView rv = list.findViewById(R.id.rv_alarm_remind_list);
        // The adapter fills as the watch answers, so its count is awaited rather than read at
        // once.
        WatchSetFlow.await(count + " alarms listed", () -> rv.getAdapter().getItemCount() == count);
        return list;
    }

    private static RecyclerView.ViewHolder row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_alarm_remind_list);
        int exactly = View.MeasureSpec.EXACTLY;
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at 1080 by 1920 first; otherwise findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    /** Picks the repeat days on the repetition screen and brings its answer back to the alarm screen. */
    private static void repeatOn(Activity alarm, int days) {
        alarm.findViewById(R.id.rl_alarmset_repeat_time).performClick();
        // peek leaves the request queued for AppFlow.follow and keeps it for receiveResult below.
        ShadowActivity.IntentForResult request = shadowOf(alarm).peekNextStartedActivityForResult();
        Activity period = AppFlow.follow(alarm);
        int[] ids = {R.id.repetition_monday_cb, R.id.repetition_tuesday_cb, R.id.repetition_wednesday_cb,
                R.id.repetition_thursday_cb, R.id.repetition_friday_cb, R.id.repetition_saturday_cb, R.id.repetition_sunday_cb};
        // Each checkbox takes bit i of days: for WEEKEND (0x60), i = 5 and 6 tick Saturday and
        // Sunday and every other box is cleared.
        for (int i = 0; i < ids.length; i++) {
            ((CheckBox) period.findViewById(ids[i])).setChecked((days & (1 << i)) != 0);
        }
        AppFlow.clickText(period, R.string.text_confirm);
        // Robolectric does not deliver the repetition screen's result, so it is handed to the
        // alarm screen here.
        shadowOf(alarm).receiveResult(request.intent, shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
    }
}
