/*
 * Checks the history rules on the database services alone, with no screen started. It covers step
 * totals built from an hourly watch payload, the week, month and year point lists, heart-rate and
 * temperature min, average and max, and sleep points. All data is saved for today only, so the
 * points for yesterday and for last month are expected to be zero.
 */
package com.calvarel.ylsh;

import static org.junit.Assert.assertEquals;

import com.calvarel.ylsh.databaseMoudle.hr.DayHrEntity;
import com.calvarel.ylsh.databaseMoudle.hr.HrServiceImpl;
import com.calvarel.ylsh.databaseMoudle.hr.MaxAvgMinBean;
import com.calvarel.ylsh.databaseMoudle.sleep.DaySleepEntity;
import com.calvarel.ylsh.databaseMoudle.sleep.SleepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.step.StepBean;
import com.calvarel.ylsh.databaseMoudle.step.StepServiceImpl;
import com.calvarel.ylsh.databaseMoudle.step.StepUtils;
import com.calvarel.ylsh.databaseMoudle.temp.DayTempEntity;
import com.calvarel.ylsh.databaseMoudle.temp.TempServiceImpl;
import com.calvarel.ylsh.viewModule.history.HistoryDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/**
 * The Data tab's rules, on the database alone (no screen started; MyApp opens it): day totals from the watch's hourly steps, the week,
 * month and year points of the Data tab, averages with min / max, and days without data.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRulesTest {
    /**
     * Read once, so every part and helper uses the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** One test: the class starts MyApp (SpUtils, the database), which runs once per process. */
    @Test
    public void historyPointsAddUp() {
        stepsAddUpByDayWeekMonthAndYear();
        heartRateAverageLeavesOutEmptyReadings();
        temperatureAndSleepPointsOfTheWeek();
    }

    private void stepsAddUpByDayWeekMonthAndYear() {
        StepServiceImpl steps = StepServiceImpl.getInstance();
        // hour 0 over the watch's limit (kept as 20000), hour 1 without data (0xFFFF), hour 2 an ordinary hour
        StepBean bean = StepUtils.getSportBy1Hour(hourly(TODAY, new int[][]{{25000, 9000, 1}, {0xFFFF, 0, 0}, {1000, 700, 40000}}));
        // Only today's minutes are saved, so yesterday's total must be zero. Today's steps are the
        // 20000 kept for hour 0 plus 1000 for hour 2; hour 1 adds nothing.
        steps.saveDayMinuteStep(bean.getDayMinuteStepEntityList());
        assertEquals("21000", steps.totalDataByMinuteData(TODAY.toString()).getSteps());
        assertEquals("20700", steps.totalDataByMinuteData(TODAY.toString()).getDistance());
        assertEquals("0", steps.totalDataByMinuteData(TODAY.minusDays(1).toString()).getSteps());

        // Modes 1, 2 and 3 give 7, 31 and 12 points. The last point is today or this month, so
        // index 6 and index 11 hold 21000 and the points before them hold 0.
        List<HistoryDataBean> week = steps.getWeekMonthAndYearData(1);
        assertEquals(7, week.size());
        assertEquals("21000", week.get(6).getValue());
        assertEquals("0", week.get(5).getValue());
        assertEquals(31, steps.getWeekMonthAndYearData(2).size());
        List<HistoryDataBean> year = steps.getWeekMonthAndYearData(3);
        assertEquals(12, year.size());
        assertEquals("21000", year.get(11).getValue());
        assertEquals("0", year.get(10).getValue());
    }

    private void heartRateAverageLeavesOutEmptyReadings() {
        HrServiceImpl hr = HrServiceImpl.getInstance();
        // The zero reading at nine is left out: the min is 60 rather than 0, and the average (60 +
        // 81) / 2 = 70.5 is expected as 71.
        hr.saveOrUpdate(Arrays.asList(heartRate("08:00:00", 60), heartRate("09:00:00", 0), heartRate("10:00:00", 81)));
        MaxAvgMinBean day = hr.getMaxAvgMin(TODAY.toString());
        assertEquals(81, day.getMax());
        assertEquals(71, day.getAvg());
        assertEquals(60, day.getMin());
        assertEquals(0, hr.getMaxAvgMin(TODAY.minusDays(1).toString()).getMax());
        List<HistoryDataBean> week = hr.getPointData(1);
        assertEquals("71", week.get(6).getValue());
        assertEquals("0", week.get(5).getValue());
        assertEquals("71", hr.getPointData(3).get(11).getValue());
    }

    private void temperatureAndSleepPointsOfTheWeek() {
        TempServiceImpl temp = TempServiceImpl.getInstance();
        // Two readings give a max of 37.0 and an average of (36.4 + 37.0) / 2 = 36.7, which is
        // also today's week point.
        temp.saveOrUpdate(Arrays.asList(temperature("09:00:00", 36.4), temperature("15:00:00", 37.0)));
        assertEquals(37.0, temp.getMaxAvgMin(TODAY.toString()).getMax(), 0.01);
        assertEquals(36.7, temp.getMaxAvgMin(TODAY.toString()).getAvg(), 0.01);
        assertEquals(36.7, temp.getPointData(1).get(6).getFloatValue(), 0.01);
        assertEquals(0, temp.getPointData(1).get(5).getFloatValue(), 0.01);

        SleepServiceImpl sleep = SleepServiceImpl.getInstance();
        DaySleepEntity night = new DaySleepEntity();
        night.setDateStr(TODAY.toString());
        night.setDataId(TODAY + "_u");
        night.setLight(240);
        night.setDeep(120);
        night.setAwake(30);
        sleep.saveOrUpdate(night);
        List<HistoryDataBean> week = sleep.getWeekMonthAndYearData(1);
        // The night's point counts light, deep and awake minutes: (240 + 120 + 30) / 60 = 6.5
        // hours.
        assertEquals(6.5, week.get(6).getFloatValue(), 0.01);
        assertEquals("0", week.get(5).getValue());
    }

    /**
     * Builds a heart-rate row for today at the given clock time, with a data id made from the full
     * time plus a suffix.
     */
    private static DayHrEntity heartRate(String time, int bpm) {
        DayHrEntity e = new DayHrEntity();
        e.setDateStr(TODAY.toString());
        e.setTime(TODAY + " " + time);
        e.setDataId(e.getTime() + "_u");
        e.setCount(bpm);
        return e;
    }

    private static DayTempEntity temperature(String time, double celsius) {
        DayTempEntity e = new DayTempEntity();
        e.setDateStr(TODAY.toString());
        e.setTime(TODAY + " " + time);
        e.setDataId(e.getTime() + "_u");
        e.setCount(celsius);
        return e;
    }

    /** The watch's 05/02 payload: date, then {steps, distance, calorie} for each hour (0xFFFF steps = no data). */
    private static byte[] hourly(LocalDate d, int[][] hours) {
        // Two date bytes come first, then eight bytes for each of the 24 hours: two for steps, two
        // for distance and four for calorie, in ByteBuffer's default big-endian order.
        ByteBuffer b = ByteBuffer.allocate(2 + 24 * 8);
        int y = d.getYear() - 2000, m = d.getMonthValue();
        // Packs the date into 16 bits: 7 bits for the year since 2000, 4 for the month and 5 for
        // the day. For example, y = 24, m = 10 and day 3 give 48 | 1 = 49 and (2 << 5) | 3 = 67.
        b.put((byte) ((y << 1) | (m >> 3))).put((byte) (((m & 7) << 5) | d.getDayOfMonth()));
        for (int h = 0; h < 24; h++) {
            // Hours past the given rows are filled as no data: 0xFFFF steps and distance, and a
            // calorie of -1.
            int[] v = h < hours.length ? hours[h] : new int[]{0xFFFF, 0xFFFF, -1};
            b.putShort((short) v[0]).putShort((short) v[1]).putInt(v[2]);
        }
        return b.array();
    }
}
