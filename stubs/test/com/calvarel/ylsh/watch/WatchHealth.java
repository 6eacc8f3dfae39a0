/*
 * Stand-in watch for tests and the start command, written for this project: the health data the
 * watch holds, and the 05/xx history payloads built from it in the layouts the app's parsers read
 * (StepUtils.getSportBy1Hour / getTotalStepData, DevBaseDataUtils.getBloodBean /
 * getSportModeData, HrUtils.getHrDataList, TempUtils.getTempDataList, SleepUtils
 * .receiveTotalSleepData, HealthUtils.analusis cases 14 and 16). All integers big-endian.
 */
package com.calvarel.ylsh.watch;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.calvarel.ylsh.watch.WatchFrames.date;
import static com.calvarel.ylsh.watch.WatchFrames.u16;
import static com.calvarel.ylsh.watch.WatchFrames.u32;

public final class WatchHealth {

    public static final int KEY_HOURLY_STEPS = 0x02;
    public static final int KEY_HEART_RATE = 0x04;
    public static final int KEY_BLOOD_PRESSURE = 0x05;
    public static final int KEY_SYNC_START = 0x07;
    public static final int KEY_SYNC_END = 0x08;
    public static final int KEY_SLEEP = 0x09;
    public static final int KEY_TODAY_TOTAL = 0x0C;
    public static final int KEY_TEMPERATURE = 0x0D;
    public static final int KEY_SPO2 = 0x0E;
    public static final int KEY_SPORT_MODE = 0x0F;
    public static final int KEY_WORKOUT = 0x10;

    /** Steps, distance (m) and calories per hour of one day; steps -1 = no data for that hour. */
    public static final class Day {
        public final int[] steps = new int[24];
        public final int[] distance = new int[24];
        public final int[] calorie = new int[24];

        Day() {
            java.util.Arrays.fill(steps, -1);
        }

        public int totalSteps() {
            return sum(steps);
        }

        public int totalDistance() {
            return sumWhere(distance);
        }

        public int totalCalorie() {
            return sumWhere(calorie);
        }

        private int sum(int[] a) {
            int s = 0;
            for (int v : a) {
                if (v > 0) {
                    s += v;
                }
            }
            return s;
        }

        private int sumWhere(int[] a) {
            int s = 0;
            for (int h = 0; h < 24; h++) {
                if (steps[h] >= 0) {
                    s += a[h];
                }
            }
            return s;
        }
    }

    public static final class Sleep {
        public final int startMinute, light, deep, endMinute, awake;

        Sleep(int startMinute, int light, int deep, int endMinute, int awake) {
            this.startMinute = startMinute;
            this.light = light;
            this.deep = deep;
            this.endMinute = endMinute;
            this.awake = awake;
        }
    }

    /** One timed reading: heart rate, blood pressure, SpO2 or temperature. */
    public static final class Reading {
        public final LocalDateTime time;
        public final int a;
        public final int b;
        public final int type;

        Reading(LocalDateTime time, int a, int b, int type) {
            this.time = time;
            this.a = a;
            this.b = b;
            this.type = type;
        }
    }

    public static final class SportMode {
        public final LocalDate date;
        public final int start, end, duration, mode, heartRate, calorie, data1, data2, data3;

        SportMode(LocalDate date, int start, int end, int duration, int mode, int heartRate, int calorie,
                  int data1, int data2, int data3) {
            this.date = date;
            this.start = start;
            this.end = end;
            this.duration = duration;
            this.mode = mode;
            this.heartRate = heartRate;
            this.calorie = calorie;
            this.data1 = data1;
            this.data2 = data2;
            this.data3 = data3;
        }
    }

    public static final class Workout {
        public final LocalDateTime start;
        public final int duration, mode, calorie, distance, steps;
        public final int[] heartRates;

        Workout(LocalDateTime start, int duration, int mode, int[] heartRates, int calorie, int distance, int steps) {
            this.start = start;
            this.duration = duration;
            this.mode = mode;
            this.heartRates = heartRates;
            this.calorie = calorie;
            this.distance = distance;
            this.steps = steps;
        }
    }

    final Map<LocalDate, Day> days = new TreeMap<>();
    final Map<LocalDate, Sleep> sleeps = new TreeMap<>();
    final List<Reading> heartRates = new ArrayList<>();
    final List<Reading> bloodPressures = new ArrayList<>();
    final List<Reading> spo2 = new ArrayList<>();
    final List<Reading> temperatures = new ArrayList<>();
    final List<SportMode> sportModes = new ArrayList<>();
    final List<Workout> workouts = new ArrayList<>();

    Day day(LocalDate d) {
        return days.computeIfAbsent(d, k -> new Day());
    }

    void clear() {
        days.clear();
        sleeps.clear();
        heartRates.clear();
        bloodPressures.clear();
        spo2.clear();
        temperatures.clear();
        sportModes.clear();
        workouts.clear();
    }

    // ---------------------------------------------------------------- payloads

    /** 05/0C: steps, distance, calorie (u32 each). */
    static byte[] todayTotal(int steps, int distance, int calorie) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        u32(o, steps);
        u32(o, distance);
        u32(o, calorie);
        return o.toByteArray();
    }

    /** 05/02: date + 24 x {steps u16, distance u16, calorie u32}; 194 bytes. */
    static byte[] hourly(LocalDate d, Day day) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(date(d), 0, 2);
        for (int h = 0; h < 24; h++) {
            if (day.steps[h] < 0) {
                u16(o, 0xFFFF);
                u16(o, 0xFFFF);
                u32(o, 0xFFFFFFFFL);
            } else {
                u16(o, day.steps[h]);
                u16(o, day.distance[h]);
                u32(o, day.calorie[h]);
            }
        }
        return o.toByteArray();
    }

    /** 05/09: date, start u16, light u16, deep u16, end u16, awake u16; 12 bytes. */
    static byte[] sleep(LocalDate d, Sleep s) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(date(d), 0, 2);
        u16(o, s.startMinute);
        u16(o, s.light);
        u16(o, s.deep);
        u16(o, s.endMinute);
        u16(o, s.awake);
        return o.toByteArray();
    }

    /** Groups readings by date, for the date + x + count + n x 8 layouts. */
    static Map<LocalDate, List<Reading>> byDate(List<Reading> list) {
        Map<LocalDate, List<Reading>> m = new TreeMap<>();
        for (Reading r : list) {
            m.computeIfAbsent(r.time.toLocalDate(), k -> new ArrayList<>()).add(r);
        }
        return m;
    }

    private static int secondOfDay(LocalDateTime t) {
        return t.toLocalTime().toSecondOfDay();
    }

    /** 05/04: date, x, n, n x {second u32, x, x, x, bpm}. */
    static byte[] heartRates(LocalDate d, List<Reading> list) {
        ByteArrayOutputStream o = header(d, list.size());
        for (Reading r : list) {
            u32(o, secondOfDay(r.time));
            o.write(0);
            o.write(0);
            o.write(0);
            o.write(r.a);
        }
        return o.toByteArray();
    }

    /** 05/05: date, x, n, n x {second u32, x, x, systolic, diastolic}. */
    static byte[] bloodPressures(LocalDate d, List<Reading> list) {
        ByteArrayOutputStream o = header(d, list.size());
        for (Reading r : list) {
            u32(o, secondOfDay(r.time));
            o.write(0);
            o.write(0);
            o.write(r.a);
            o.write(r.b);
        }
        return o.toByteArray();
    }

    /** 05/0D: date, x, n, n x {second u32, type, x, whole degrees, tenths}. a = tenths of a degree. */
    static byte[] temperatures(LocalDate d, List<Reading> list) {
        ByteArrayOutputStream o = header(d, list.size());
        for (Reading r : list) {
            u32(o, secondOfDay(r.time));
            o.write(r.type);
            o.write(0);
            o.write(r.a / 10);
            o.write(r.a % 10);
        }
        return o.toByteArray();
    }

    /** 05/0E: date, x, x, second u32, x, x, x, spo2; 12 bytes, one reading. */
    static byte[] spo2(Reading r) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(date(r.time.toLocalDate()), 0, 2);
        o.write(0);
        o.write(0);
        u32(o, secondOfDay(r.time));
        o.write(0);
        o.write(0);
        o.write(0);
        o.write(r.a);
        return o.toByteArray();
    }

    /** 05/0F: date, x, n, n x 30 {start, end, duration u32, mode, hr, kcal, d1, d2, d3 u32}. */
    static byte[] sportModes(LocalDate d, List<SportMode> list) {
        ByteArrayOutputStream o = header(d, list.size());
        for (SportMode s : list) {
            u32(o, s.start);
            u32(o, s.end);
            u32(o, s.duration);
            o.write(s.mode);
            o.write(s.heartRate);
            u32(o, s.calorie);
            u32(o, s.data1);
            u32(o, s.data2);
            u32(o, s.data3);
        }
        return o.toByteArray();
    }

    /** 05/10: date, start second u32, duration u32, mode, x, hr x 5, kcal, distance, steps u32; 29 bytes. */
    static byte[] workout(Workout w) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(date(w.start.toLocalDate()), 0, 2);
        u32(o, secondOfDay(w.start));
        u32(o, w.duration);
        o.write(w.mode);
        o.write(0);
        for (int i = 0; i < 5; i++) {
            o.write(i < w.heartRates.length ? w.heartRates[i] : 0);
        }
        u32(o, w.calorie);
        u32(o, w.distance);
        u32(o, w.steps);
        return o.toByteArray();
    }

    private static ByteArrayOutputStream header(LocalDate d, int count) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(date(d), 0, 2);
        o.write(0);
        o.write(Math.min(count, 255));
        return o;
    }
}
