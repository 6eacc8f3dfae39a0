/*
 * Runs plain unit checks, with a bare Application in place of the app's own, on the encoders and
 * formatters the watch settings use. Alarm frames built by SettingIssuedUtils are put into their
 * received form by onTheWire and parsed back by AlarmClockUtils, so the sent and read lists must
 * match. The other tests give fixed inputs to the repeat-day text, 12-hour formatting, language
 * codes and the one-byte payloads of the unit frames.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.calvarel.ylsh.ble.SettingIssuedUtils;
import com.calvarel.ylsh.ble.bean.AlarmClockBean;
import com.calvarel.ylsh.ble.utils.AlarmClockUtils;
import com.calvarel.ylsh.ble.utils.DateShowUtils;
import com.calvarel.ylsh.ble.utils.DeviceLanguageUtils;
import com.calvarel.ylsh.ble.utils.ReportUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Rules the watch settings rest on: the alarm format and repeat days, 12-hour times, language and unit codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchSetRulesTest {

    @Test
    public void alarmsComeBackFromTheWatchAsTheAppSentThem() {
        // The two alarms differ in hour, minute, serial id and repeat mask; comparing toString
        // output checks every field the bean prints.
        List<AlarmClockBean> sent = Arrays.asList(alarm(2026, 12, 14, 7, 5, 0, 0x1F), alarm(2031, 3, 1, 23, 59, 5, 0x60));
        List<AlarmClockBean> read = AlarmClockUtils.parsingAlarmClockForFive(onTheWire(SettingIssuedUtils.settingAlarmClock(sent)));
        assertEquals(sent.toString(), read.toString());
        // An empty list must come back as an empty list, not as the null that the truncated case
        // below gets.
        assertTrue(AlarmClockUtils.parsingAlarmClockForFive(onTheWire(SettingIssuedUtils.settingAlarmClock(Collections.emptyList()))).isEmpty());
    }

    @Test
    public void aTruncatedAlarmListIsRefusedSoTheAppAsksAgain() {
        byte[] frame = onTheWire(SettingIssuedUtils.settingAlarmClock(Collections.singletonList(alarm(2026, 1, 2, 3, 4, 1, 0))));
        // Index 2 is the length byte, which onTheWire leaves in place.
        frame[2] -= 1; // the length now counts four bytes of the five-byte alarm
        assertNull(AlarmClockUtils.parsingAlarmClockForFive(frame));
    }

    @Test
    public void repeatDaysReadAsOnceEveryDayOrTheDays() {
        Context c = RuntimeEnvironment.getApplication();
        // A repeat mask of 0 reads as a one-time alarm.
        assertEquals(c.getString(R.string.text_repeat_once), ReportUtils.getReport(c, 0));
        assertEquals(c.getString(R.string.text_repeat_every_day), ReportUtils.getReport(c, 0x7F));
        // 0xFF reads as every day just like 0x7F, so the top bit does not change the text.
        assertEquals(c.getString(R.string.text_repeat_every_day), ReportUtils.getReport(c, 0xFF));
        // 0x41 has two bits set and gives two abbreviations, Monday then Sunday, joined by one
        // space.
        assertEquals(c.getString(R.string.text_monday_abbr) + " " + c.getString(R.string.text_sunday_abbr),
                ReportUtils.getReport(c, 0x41));
    }

    @Test
    public void twelveHourTimesRunFromTwelveToEleven() {
        Context c = RuntimeEnvironment.getApplication();
        // Hour 0 and hour 12 both show as 12 in 12-hour form; other hours are padded to two
        // digits.
        assertEquals("12", DateShowUtils.hourValue(0));
        assertEquals("12", DateShowUtils.hourValue(12));
        assertEquals("09", DateShowUtils.hourValue(9));
        // 15 minus 12 gives 03, zero-padded, and the pm label follows after a space.
        assertEquals("03:05 " + c.getString(R.string.text_pm), DateShowUtils.show12Time(c, 15, 5, 1));
        assertEquals("07:05", DateShowUtils.show24Time(c, 7, 5));
    }

    @Test
    public void phoneLanguagesMapToTheWatchCodes() {
        // The default locale is global state, so it is restored in finally to keep it from leaking
        // into other tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            // The same code "zh" maps to 1 or 2 depending on the default locale, so Chinese needs
            // the locale and not just the language code.
            assertEquals(1, DeviceLanguageUtils.getLanguageCode("zh"));
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertEquals(2, DeviceLanguageUtils.getLanguageCode("zh"));
        } finally {
            Locale.setDefault(before);
        }
        assertEquals(0, DeviceLanguageUtils.getLanguageCode("en"));
        // The old and new ISO codes for Indonesian and Hebrew must give the same watch code, since
        // Java's Locale can report the older form.
        assertEquals(DeviceLanguageUtils.getLanguageCode("id"), DeviceLanguageUtils.getLanguageCode("in"));
        assertEquals(DeviceLanguageUtils.getLanguageCode("he"), DeviceLanguageUtils.getLanguageCode("iw"));
        // Unknown and null languages both return -1 rather than throwing.
        assertEquals(-1, DeviceLanguageUtils.getLanguageCode("xx"));
        assertEquals(-1, DeviceLanguageUtils.getLanguageCode(null));
    }

    @Test
    public void unitHourAndHandFramesCarryTheWatchCodes() {
        // Each builder yields a one-byte payload; true and false give 0 and 1, except wearing way,
        // which gives 1 and 2.
        assertArrayEquals(new byte[]{0}, payload(SettingIssuedUtils.settingHourUnit(true)));  // 24 hours
        assertArrayEquals(new byte[]{1}, payload(SettingIssuedUtils.settingHourUnit(false)));
        assertArrayEquals(new byte[]{0}, payload(SettingIssuedUtils.settingUnit(true)));      // metric
        assertArrayEquals(new byte[]{1}, payload(SettingIssuedUtils.settingUnit(false)));
        assertArrayEquals(new byte[]{1}, payload(SettingIssuedUtils.settingTemperatureUnit(1))); // Fahrenheit
        assertArrayEquals(new byte[]{1}, payload(SettingIssuedUtils.setWearingWay(true)));    // left hand
        assertArrayEquals(new byte[]{2}, payload(SettingIssuedUtils.setWearingWay(false)));
    }

    /** The payload of a frame as the settings builders make it (the checksum byte is added when it is sent). */
    private static byte[] payload(byte[] frame) {
        // Everything from index 8 on is the payload, so the built frame's header is eight bytes
        // long.
        return Arrays.copyOfRange(frame, 8, frame.length);
    }

    /** The frame as it travels, with the checksum byte at index 3 (the watch echoes the app's alarm frame). */
    private static byte[] onTheWire(byte[] frame) {
        // Copies the first three bytes, leaves index 3 at zero for the checksum and shifts the
        // rest one place right, so a 10-byte frame becomes 11 bytes.
        byte[] wire = new byte[frame.length + 1];
        System.arraycopy(frame, 0, wire, 0, 3);
        System.arraycopy(frame, 3, wire, 4, frame.length - 3);
        return wire;
    }

    /**
     * Builds an alarm bean from the given fields; repeat is the day bit mask.
     */
    private static AlarmClockBean alarm(int year, int month, int day, int hour, int minute, int id, int repeat) {
        AlarmClockBean bean = new AlarmClockBean();
        bean.setYear(year);
        bean.setMonth(month);
        bean.setDay(day);
        bean.setHour(hour);
        bean.setMinute(minute);
        bean.setSerialId(id);
        bean.setRepeat(repeat);
        return bean;
    }
}
