/*
 * Stand-in watch for tests and the start command, written for this project. It is a plain device
 * stand-in: it answers the app over Android's Bluetooth LE API as Robolectric 4.18.1 hosts it
 * (ShadowBluetoothAdapter, ShadowBluetoothLeScanner, ShadowBluetoothDevice, ShadowBluetoothGatt),
 * speaking the protocol exactly as the app's own code builds and parses it (NotifyWriteUtils,
 * SettingIssuedUtils, GeneralUtils, SportIssuedUtil, HealthUtils, BleDataUtils,
 * UserInfoAndRemindUtils, ble.ota). It uses no class of the app, only bytes on the air.
 */
package com.calvarel.ylsh.watch;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.CRC32;

import static com.calvarel.ylsh.watch.WatchFrames.Ack;
import static com.calvarel.ylsh.watch.WatchFrames.Frame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A watch the app can scan for, connect to, bind, configure and sync from.
 *
 * <pre>
 * StandInWatch watch = StandInWatch.install(app);   // adapter on, device registered
 * watch.addHourSteps(LocalDate.now(), 9, 1200, 800, 40);
 * watch.advertise();                                 // before the app scans
 * ... app scans, connects, binds, syncs; the test idles the main looper ...
 * watch.getStepGoal(); watch.getAlarms(); watch.sendFindPhone(); ...
 * </pre>
 *
 * Everything runs on the test's main thread: the app's GATT operations reach the watch while the
 * main looper is idled (the BLESSED stand-in queues them there), and the watch's notifications
 * are delivered the same way. Call this API from the test thread.
 */
public class StandInWatch {

    // ---------------------------------------------------------------- GATT layout

    public static final UUID UART_SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9F");
    public static final UUID UART_RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9F");
    public static final UUID UART_TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9F");
    public static final UUID GAP_SERVICE = uuid16(0x1800);
    public static final UUID DEVICE_NAME = uuid16(0x2A00);
    public static final UUID DEVICE_INFO_SERVICE = uuid16(0x180A);
    public static final UUID SERIAL_NUMBER = uuid16(0x2A25);
    public static final UUID FIRMWARE_REVISION = uuid16(0x2A26);
    public static final UUID HARDWARE_REVISION = uuid16(0x2A27);
    public static final UUID SOFTWARE_REVISION = uuid16(0x2A28);
    public static final UUID BATTERY_SERVICE = uuid16(0x180F);
    public static final UUID BATTERY_LEVEL = uuid16(0x2A19);
    public static final UUID CCC = uuid16(0x2902);

    /** File transfer channel; the values are read from the app's BleConstants when it exists. */
    public static final UUID OTA_SERVICE = constant("OTAServerUuid", "6E400010-B5A3-F393-E0A9-E50E24DCCA9F");
    public static final UUID OTA_WRITE = constant("OTAWriteUuid", "6E400011-B5A3-F393-E0A9-E50E24DCCA9F");
    public static final UUID OTA_NOTIFY = constant("OTANotifyUuid", "6E400012-B5A3-F393-E0A9-E50E24DCCA9F");
    /** Command byte of the file transfer frames (ble.ota.OTANotifyWriteUtils). */
    public static final int CMD_FILE = 0x20;

    /**
     * Feature bitmap (2A28 / DF 19): temperature and SpO2 on, 240x240, device info (F3) and workout
     * on, 7-day weather; no watch-face, pair-code, SDK or 5610 features.
     */
    public static final String DEFAULT_FEATURES =
            "AA 11 01 00 00 00 00 00 00 00 00 00 00 00 00 21 00 00 08 00 00 00 00 00 00 00 00 00 00";

    // 0C device-control tags (BleDataUtils.setDeviceContro, ble.enums.DeviceContro)
    public static final int TAG_FIND_PHONE = 1;
    public static final int TAG_TAKE_PHOTO = 2;
    public static final int TAG_CAMERA_ENTER = 3;
    public static final int TAG_CAMERA_EXIT = 4;
    public static final int TAG_HEART_TEST_END = 5;
    public static final int TAG_BLOOD_TEST_END = 6;
    public static final int TAG_CALL = 7;
    public static final int TAG_BIND_AGREED = 8;
    public static final int TAG_BIND_REFUSED = 9;
    public static final int TAG_MUSIC_PLAY = 10;
    public static final int TAG_MUSIC_PAUSE = 11;
    public static final int TAG_MUSIC_PREVIOUS = 12;
    public static final int TAG_MUSIC_NEXT = 13;
    public static final int TAG_SPO2_TEST_END = 14;
    public static final int TAG_FIND_PHONE_STOP = 15;
    public static final int TAG_TEMPERATURE_TEST_END = 16;
    public static final int TAG_BT_STATE = 18;
    public static final int TAG_CREATE_BOND = 19;
    public static final int TAG_REQUEST_TIME = 20;

    // ---------------------------------------------------------------- identity and device info

    private final Application app;
    private final BluetoothAdapter adapter;
    private final String name;
    private final String address;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());

    private String hardwareRevision = "V1.0";
    private String firmwareRevision = "1.0.0";
    private String serialNumber = "10000002";
    private byte[] features = WatchFrames.unhex(DEFAULT_FEATURES);
    private boolean featuresByFrame = false;
    private int battery = 80;
    private String firmwareVersion = "V1.0";
    private String projectName = "STAND1";
    private int rssi = -50;

    // ---------------------------------------------------------------- link state

    private boolean inRange = true;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private BluetoothGattCharacteristic tx;
    private BluetoothGattCharacteristic otaNotify;
    private final Map<UUID, BluetoothGattCharacteristic> readable = new LinkedHashMap<>();
    private boolean connected;
    private boolean subscribed;
    private boolean otaSubscribed;
    private int mtu = 23;
    private int connectCount;
    private final WatchFrames.Assembler rx = new WatchFrames.Assembler();
    private final WatchFrames.Assembler otaRx = new WatchFrames.Assembler();

    // ---------------------------------------------------------------- what arrived

    private final List<Frame> received = new ArrayList<>();
    private final List<Ack> appAcks = new ArrayList<>();
    private final List<byte[]> badFrames = new ArrayList<>();
    private final List<UUID> reads = new ArrayList<>();
    private final List<byte[]> sent = new ArrayList<>();
    private int droppedNotifications;
    private Consumer<Frame> frameListener;

    // ---------------------------------------------------------------- watch state

    private boolean refuseBind;
    private boolean bound;
    private String bindCode;
    private int bindAnswers;
    /** Settings by 02/xx key (and a few other commands, see {@link #settingKey}): last payload. */
    private final Map<Integer, byte[]> settings = new LinkedHashMap<>();
    /** Screen-on times in seconds (65535 always on) that the watch offers; none when null. */
    private int[] screenOnTimes;
    private LocalDateTime clockSetAt;
    private boolean realtimeSteps;
    private boolean findWatchActive;
    private boolean cameraMode;
    private final List<String[]> messages = new ArrayList<>();
    private final List<String[]> calls = new ArrayList<>();
    private final Map<Integer, Integer> measurementsStarted = new LinkedHashMap<>();
    private Integer hrReading, bpSystolic, bpDiastolic, spo2Reading, temperatureTenths;
    private int powerSave = 0;
    private boolean pairAccept = true;
    private int pairPin = -1;
    private long realtimePeriodMs;
    private final Runnable realtimeTick = this::realtimeTick;
    private int socialBits = 0;
    private int paymentBits = 0;
    private byte[] otaInfo;
    private Integer otaStartState;

    // watch faces
    private String currentFace = "0001";
    private List<String> faces = new ArrayList<>(Arrays.asList("0001", "0002", "0003"));
    private long paperSize = 118784L, dialSize = 266240L;
    private byte[] customFace;
    private Wallpaper wallpaper;
    private final List<String> installedFaces = new ArrayList<>();

    /** The photo face's wallpaper as the watch decoded it from a type-2 file (RLE565). */
    public static final class Wallpaper {
        public final int width;
        public final int height;
        /** RGB565 pixels, row-major from the top left. */
        public final int[] rgb565;

        Wallpaper(int width, int height, int[] rgb565) {
            this.width = width;
            this.height = height;
            this.rgb565 = rgb565;
        }
    }

    private final WatchHealth health = new WatchHealth();

    // file transfer
    private FileTransfer transfer;
    private final List<ReceivedFile> files = new ArrayList<>();
    private boolean refuseFiles;

    /** One file received over the file channel. */
    private byte[] contactsMd5;

    public static final class ReceivedFile {
        public final int type;
        public final int sub;
        public final byte[] data;
        public final boolean complete;

        ReceivedFile(int type, int sub, byte[] data, boolean complete) {
            this.type = type;
            this.sub = sub;
            this.data = data;
            this.complete = complete;
        }
    }

    private static final class FileTransfer {
        int type, sub, length, packages, nextPackage;
        long crc;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    // ================================================================= setup

    /** Turns the adapter on and registers a watch named "HY-STAND1" at C8:47:8C:10:20:30. */
    public static StandInWatch install(Application app) {
        return install(app, "HY-STAND1", "C8:47:8C:10:20:30");
    }

    public static StandInWatch install(Application app, String name, String address) {
        return new StandInWatch(app, name, address);
    }

    private StandInWatch(Application app, String name, String address) {
        this.app = app;
        this.name = name;
        this.address = address.toUpperCase(java.util.Locale.ROOT);
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        this.adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        this.device = adapter.getRemoteDevice(this.address);
        ShadowBluetoothDevice sd = shadowOf(device);
        sd.setName(name);
        sd.setType(BluetoothDevice.DEVICE_TYPE_LE);
        sd.setGattConnectionInterceptor(this::onNewGatt);
    }

    /**
     * Makes the watch visible to scans: stored for the next startScan and pushed to scans already
     * running. The advertisement carries the name and manufacturer data "MAC bytes + 12 34", the
     * form the app's scan screen accepts.
     */
    public StandInWatch advertise() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner ss = shadowOf(scanner);
        ss.addScanResult(result);
        for (ScanCallback cb : new ArrayList<>(ss.getScanCallbacks())) {
            cb.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        return this;
    }

    private byte[] advertisement() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] mac = macBytes();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        o.write(n.length + 1);
        o.write(0x09);
        o.write(n, 0, n.length);
        o.write(1 + mac.length + 2);
        o.write(0xFF);
        o.write(mac, 0, mac.length);
        o.write(0x12);
        o.write(0x34);
        return o.toByteArray();
    }

    private byte[] macBytes() {
        return WatchFrames.unhex(address);
    }

    // ---------------------------------------------------------------- configuration

    public StandInWatch setHardwareRevision(String v) {
        hardwareRevision = v;
        updateReadable();
        return this;
    }

    public StandInWatch setFirmwareRevision(String v) {
        firmwareRevision = v;
        updateReadable();
        return this;
    }

    public StandInWatch setSerialNumber(String v) {
        serialNumber = v;
        updateReadable();
        return this;
    }

    /** Feature bitmap, as bytes or as a hex string (see {@link #DEFAULT_FEATURES}). */
    public StandInWatch setFeatures(byte[] bitmap) {
        features = bitmap.clone();
        updateReadable();
        return this;
    }

    public StandInWatch setFeatures(String hex) {
        return setFeatures(WatchFrames.unhex(hex));
    }

    /** Offers these screen-on times (seconds, 65535 always on) in its settings report; the first is the current one until the app sets one (02/28). */
    public StandInWatch offerScreenOnTimes(int... seconds) {
        screenOnTimes = seconds.clone();
        return this;
    }

    /** Sets or clears bits of one byte of the feature bitmap (the bitmap grows when needed). */
    public StandInWatch setFeatureBits(int index, int mask, boolean on) {
        if (features.length <= index) {
            features = Arrays.copyOf(features, index + 1);
        }
        features[index] = (byte) (on ? (features[index] | mask) : (features[index] & ~mask));
        updateReadable();
        return this;
    }

    public byte[] getFeatures() {
        return features.clone();
    }

    /** Also sends the bitmap as a DF 19 frame after ACKing the app's 19/00 request. */
    public StandInWatch setFeaturesByFrame(boolean byFrame) {
        featuresByFrame = byFrame;
        return this;
    }

    public StandInWatch setBattery(int percent) {
        battery = percent;
        updateReadable();
        return this;
    }

    /** What the watch answers to F3 (device information): firmware version and project name. */
    public StandInWatch setDeviceInfo(String version, String project) {
        firmwareVersion = version;
        projectName = project;
        return this;
    }

    /** The next bind requests are refused (0C tag 9) instead of agreed. */
    public StandInWatch setRefuseBind(boolean refuse) {
        refuseBind = refuse;
        return this;
    }

    public StandInWatch setRefuseFiles(boolean refuse) {
        refuseFiles = refuse;
        return this;
    }

    /** Answer of the watch's pairing prompt (1F/01) once the phone user confirmed the PIN. */
    public StandInWatch setPairAccept(boolean accept) {
        pairAccept = accept;
        return this;
    }

    /** The PIN the app sent with 1F/00, or -1. */
    public int getPairPin() {
        return pairPin;
    }

    /**
     * While realtime steps are on (05/06 {01}), walks: every {@code periodMs} of looper time adds
     * steps to the current hour and pushes today's totals (05/0C). 0 stops it.
     */
    public StandInWatch setAutoRealtime(long periodMs) {
        realtimePeriodMs = periodMs;
        main.removeCallbacks(realtimeTick);
        if (periodMs > 0) {
            main.postDelayed(realtimeTick, periodMs);
        }
        return this;
    }

    private int walkStep;

    private void realtimeTick() {
        if (realtimePeriodMs <= 0) {
            return;
        }
        if (connected && subscribed && realtimeSteps) {
            LocalDateTime now = LocalDateTime.now();
            WatchHealth.Day d = health.day(now.toLocalDate());
            int h = now.getHour();
            int add = 20 + (walkStep++ % 7) * 5;
            d.steps[h] = Math.max(0, d.steps[h]) + add;
            d.distance[h] += add * 7 / 10;
            d.calorie[h] += add / 25;
            sendRealtimeSteps();
        }
        main.postDelayed(realtimeTick, realtimePeriodMs);
    }

    /**
     * Fills {@code days} days up to today with plausible data from a seeded generator: hourly steps
     * (daytime only, hours up to now for today), a night's sleep, heart rate every two hours,
     * a blood pressure, SpO2 and temperature reading per day, and a workout every other day.
     */
    public StandInWatch fillDemoData(int days, long seed) {
        java.util.Random r = new java.util.Random(seed);
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        for (int i = days - 1; i >= 0; i--) {
            LocalDate d = today.minusDays(i);
            int lastHour = i == 0 ? now.getHour() : 23;
            for (int h = 0; h <= lastHour; h++) {
                int steps = h < 7 || h > 21 ? 0 : 200 + r.nextInt(900);
                addHourSteps(d, h, steps, steps * 7 / 10, steps / 25);
            }
            int light = 200 + r.nextInt(120), deep = 90 + r.nextInt(90), awake = r.nextInt(30);
            int start = 23 * 60 + r.nextInt(50);
            setSleep(d, start, light, deep, (start + light + deep + awake) % 1440, awake);
            for (int h = 8; h <= lastHour && h <= 22; h += 2) {
                addHeartRate(d.atTime(h, 5), 60 + r.nextInt(40));
            }
            if (lastHour >= 9) {
                addBloodPressure(d.atTime(9, 30), 110 + r.nextInt(20), 70 + r.nextInt(15));
                addSpo2(d.atTime(9, 35), 95 + r.nextInt(5));
                addTemperature(d.atTime(9, 40), 36.0 + r.nextInt(10) / 10.0);
            }
            if (i % 2 == 0 && lastHour >= 19) {
                int dur = 1200 + r.nextInt(1800);
                int steps = dur * 2;
                addWorkout(d.atTime(18, 0), dur, 1, new int[]{95 + r.nextInt(10), 110 + r.nextInt(10),
                        125 + r.nextInt(10), 135 + r.nextInt(10), 120 + r.nextInt(10)}, dur / 8, steps * 8 / 10, steps);
                addSportMode(d, 18 * 3600, 18 * 3600 + dur, dur, 0, 120 + r.nextInt(20), dur / 8, steps * 8 / 10, steps, 0);
            }
        }
        return this;
    }

    /** Grants the Bluetooth and location permissions the app asks the user for. */
    public static void grantPermissions(Application app) {
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public StandInWatch setRssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /** Watch faces reported for 0F/01 (codes as hex strings, 2 or 8 bytes each). */
    public StandInWatch setWatchFaces(String current, String... codes) {
        currentFace = current;
        faces = new ArrayList<>(Arrays.asList(codes));
        return this;
    }

    /** Default wallpaper and dial sizes, sent with the face list when the resolution id is 16+. */
    public StandInWatch setFaceSizes(long paper, long dial) {
        paperSize = paper;
        dialSize = dial;
        return this;
    }

    /**
     * OTA information answered to 13/01: the whole payload becomes the app's OTA unique code. The
     * app needs 4 bytes or more and logs p[4] = version length, the version, then name length and
     * name, e.g. {0,0,0,1, 4,'V','1','.','0', 2,'S','1'}.
     */
    public StandInWatch setOtaInfo(byte[] payload) {
        otaInfo = payload == null ? null : payload.clone();
        return this;
    }

    /** State answered to 13/02 (start OTA): 1, 2 or 3; null = no answer beyond the ACK. */
    public StandInWatch setOtaStartState(Integer state) {
        otaStartState = state;
        return this;
    }

    /** Social-code support bits (1A/04 payload bytes 2..3) and payment bits (1A/06 byte 3). */
    public StandInWatch setSocialAndPaymentBits(int social, int payment) {
        socialBits = social;
        paymentBits = payment;
        return this;
    }

    public StandInWatch setPowerSave(int value) {
        powerSave = value;
        return this;
    }

    /** Values the watch "measures" when the app starts a measurement (02/0D, 0E, 1C, 19). */
    public StandInWatch setHeartRateReading(int bpm) {
        hrReading = bpm;
        return this;
    }

    public StandInWatch setBloodPressureReading(int systolic, int diastolic) {
        bpSystolic = systolic;
        bpDiastolic = diastolic;
        return this;
    }

    public StandInWatch setSpo2Reading(int percent) {
        spo2Reading = percent;
        return this;
    }

    public StandInWatch setTemperatureReading(double celsius) {
        temperatureTenths = (int) Math.round(celsius * 10);
        return this;
    }

    /** Called with every valid DF frame the app writes, after the watch handled it. */
    public StandInWatch setFrameListener(Consumer<Frame> listener) {
        frameListener = listener;
        return this;
    }

    // ---------------------------------------------------------------- health data

    /** Steps, distance (m) and calories of one hour of a day. */
    public StandInWatch addHourSteps(LocalDate date, int hour, int steps, int distance, int calorie) {
        WatchHealth.Day d = health.day(date);
        d.steps[hour] = steps;
        d.distance[hour] = distance;
        d.calorie[hour] = calorie;
        return this;
    }

    /** Whole day, 24 values each (steps -1 = no data for that hour). */
    public StandInWatch setDaySteps(LocalDate date, int[] steps, int[] distance, int[] calorie) {
        WatchHealth.Day d = health.day(date);
        System.arraycopy(steps, 0, d.steps, 0, 24);
        System.arraycopy(distance, 0, d.distance, 0, 24);
        System.arraycopy(calorie, 0, d.calorie, 0, 24);
        return this;
    }

    /** Night ending on {@code date}: start and end in minutes of day, stages in minutes. */
    public StandInWatch setSleep(LocalDate date, int startMinute, int light, int deep, int endMinute, int awake) {
        health.sleeps.put(date, new WatchHealth.Sleep(startMinute, light, deep, endMinute, awake));
        return this;
    }

    public StandInWatch addHeartRate(LocalDateTime time, int bpm) {
        health.heartRates.add(new WatchHealth.Reading(time, bpm, 0, 0));
        return this;
    }

    public StandInWatch addBloodPressure(LocalDateTime time, int systolic, int diastolic) {
        health.bloodPressures.add(new WatchHealth.Reading(time, systolic, diastolic, 0));
        return this;
    }

    public StandInWatch addSpo2(LocalDateTime time, int percent) {
        health.spo2.add(new WatchHealth.Reading(time, percent, 0, 0));
        return this;
    }

    /** Temperature in degrees Celsius, one decimal; type is the watch's measurement type byte. */
    public StandInWatch addTemperature(LocalDateTime time, double celsius, int type) {
        health.temperatures.add(new WatchHealth.Reading(time, (int) Math.round(celsius * 10), 0, type));
        return this;
    }

    public StandInWatch addTemperature(LocalDateTime time, double celsius) {
        return addTemperature(time, celsius, 0);
    }

    /** Sport-mode record (05/0F): start/end/duration in seconds of day; mode 0 run, 1 rope, 2 sit-up, 3 cycling. */
    public StandInWatch addSportMode(LocalDate date, int startSecond, int endSecond, int durationSeconds, int mode,
                                     int heartRate, int calorie, int data1, int data2, int data3) {
        health.sportModes.add(new WatchHealth.SportMode(date, startSecond, endSecond, durationSeconds, mode,
                heartRate, calorie, data1, data2, data3));
        return this;
    }

    /** Workout record (05/10): five heart-rate values, calories, distance (m), steps. */
    public StandInWatch addWorkout(LocalDateTime start, int durationSeconds, int mode, int[] heartRates,
                                   int calorie, int distance, int steps) {
        health.workouts.add(new WatchHealth.Workout(start, durationSeconds, mode, heartRates.clone(), calorie,
                distance, steps));
        return this;
    }

    public StandInWatch clearHealthData() {
        health.clear();
        return this;
    }

    public int getTodaySteps() {
        WatchHealth.Day d = health.days.get(LocalDate.now());
        return d == null ? 0 : d.totalSteps();
    }

    // ================================================================= connection

    /** The watch goes out of range: a live link is dropped and new connections wait. */
    public void goOutOfRange() {
        inRange = false;
        if (gatt != null && connected) {
            shadowOf(gatt).notifyDisconnection(address);
        }
    }

    /** Back in range: a connection attempt still waiting completes now. */
    public void comeBackInRange() {
        inRange = true;
        BluetoothGatt g = gatt;
        if (g != null && !connected && !shadowOf(g).isClosed()) {
            main.post(() -> connectNow(g));
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** True once the app enabled notifications on 6E400003. */
    public boolean isSubscribed() {
        return subscribed;
    }

    public int getConnectCount() {
        return connectCount;
    }

    public int getMtu() {
        return mtu;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    private void onNewGatt(BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadowOf(g);
        gatt = g;
        appCallback = sg.getGattCallback();
        sg.setGattCallback(new Tap(appCallback));
        connected = false;
        subscribed = false;
        otaSubscribed = false;
        mtu = 23;
        rx.reset();
        otaRx.reset();
        for (BluetoothGattService s : buildServices()) {
            sg.addDiscoverableService(s);
        }
        sg.allowCharacteristicNotification(tx);
        sg.allowCharacteristicNotification(otaNotify);
        if (inRange) {
            // After connectGatt has returned the gatt to the app.
            main.post(() -> connectNow(g));
        }
    }

    private void connectNow(BluetoothGatt g) {
        if (g != gatt || connected || !inRange || shadowOf(g).isClosed()) {
            return;
        }
        shadowOf(g).notifyConnection(address);
    }

    private List<BluetoothGattService> buildServices() {
        readable.clear();
        List<BluetoothGattService> list = new ArrayList<>();

        BluetoothGattService uart = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        uart.addCharacteristic(new BluetoothGattCharacteristic(UART_RX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        tx = notifying(UART_TX);
        uart.addCharacteristic(tx);
        list.add(uart);

        BluetoothGattService ota = new BluetoothGattService(OTA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        ota.addCharacteristic(new BluetoothGattCharacteristic(OTA_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        otaNotify = notifying(OTA_NOTIFY);
        ota.addCharacteristic(otaNotify);
        list.add(ota);

        BluetoothGattService gap = new BluetoothGattService(GAP_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gap.addCharacteristic(readableCharacteristic(DEVICE_NAME));
        list.add(gap);

        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(readableCharacteristic(SERIAL_NUMBER));
        info.addCharacteristic(readableCharacteristic(FIRMWARE_REVISION));
        info.addCharacteristic(readableCharacteristic(HARDWARE_REVISION));
        info.addCharacteristic(readableCharacteristic(SOFTWARE_REVISION));
        list.add(info);

        BluetoothGattService battery = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        battery.addCharacteristic(readableCharacteristic(BATTERY_LEVEL));
        list.add(battery);

        updateReadable();
        return list;
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        ch.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return ch;
    }

    private BluetoothGattCharacteristic readableCharacteristic(UUID uuid) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        readable.put(uuid, ch);
        return ch;
    }

    /** Values must be in place before the app reads: the shadow answers a null value with no callback. */
    @SuppressWarnings("deprecation")
    private void updateReadable() {
        set(DEVICE_NAME, name.getBytes(StandardCharsets.UTF_8));
        set(SERIAL_NUMBER, serialNumber.getBytes(StandardCharsets.US_ASCII));
        set(FIRMWARE_REVISION, firmwareRevision.getBytes(StandardCharsets.US_ASCII));
        set(HARDWARE_REVISION, hardwareRevision.getBytes(StandardCharsets.US_ASCII));
        set(SOFTWARE_REVISION, features.clone());
        set(BATTERY_LEVEL, new byte[]{(byte) battery});
    }

    @SuppressWarnings("deprecation")
    private void set(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic ch = readable.get(uuid);
        if (ch != null) {
            ch.setValue(value);
        }
    }

    /** Forwards every callback to the app's and lets the watch see writes, reads and link changes. */
    private final class Tap extends BluetoothGattCallback {
        private final BluetoothGattCallback to;

        Tap(BluetoothGattCallback to) {
            this.to = to;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g == gatt) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    connected = true;
                    connectCount++;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    linkLost();
                }
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            reads.add(ch.getUuid());
            to.onCharacteristicRead(g, ch, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
            reads.add(ch.getUuid());
            to.onCharacteristicRead(g, ch, value, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            byte[] value = ch.getValue() == null ? new byte[0] : ch.getValue().clone();
            // The app learns the write finished before the watch answers, as over the air.
            to.onCharacteristicWrite(g, ch, status);
            if (g == gatt && status == BluetoothGatt.GATT_SUCCESS) {
                if (UART_RX.equals(ch.getUuid())) {
                    onUartWrite(value);
                } else if (OTA_WRITE.equals(ch.getUuid())) {
                    onOtaWrite(value);
                }
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
            to.onCharacteristicChanged(g, ch);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value) {
            to.onCharacteristicChanged(g, ch, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            to.onDescriptorRead(g, d, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int status, byte[] value) {
            to.onDescriptorRead(g, d, status, value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (g == gatt && CCC.equals(d.getUuid()) && status == BluetoothGatt.GATT_SUCCESS) {
                byte[] v = d.getValue();
                boolean on = v != null && v.length > 0 && (v[0] & 0x03) != 0;
                UUID c = d.getCharacteristic().getUuid();
                if (UART_TX.equals(c)) {
                    subscribed = on;
                } else if (OTA_NOTIFY.equals(c)) {
                    otaSubscribed = on;
                }
            }
            to.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            if (g == gatt && status == BluetoothGatt.GATT_SUCCESS) {
                mtu = newMtu;
            }
            to.onMtuChanged(g, newMtu, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int r, int status) {
            to.onReadRemoteRssi(g, r, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            to.onReliableWriteCompleted(g, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            to.onPhyUpdate(g, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            to.onPhyRead(g, txPhy, rxPhy, status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt g) {
            to.onServiceChanged(g);
        }
    }

    private void linkLost() {
        connected = false;
        subscribed = false;
        otaSubscribed = false;
        rx.reset();
        otaRx.reset();
        transfer = null;
        realtimeSteps = false;
    }

    // ================================================================= sending

    /** Sends one frame as notifications on 6E400003 (dropped, and counted, while not subscribed). */
    private void notifyFrame(byte[] frame) {
        notifyOn(tx, subscribed, frame);
    }

    @SuppressWarnings("deprecation")
    private void notifyOn(BluetoothGattCharacteristic ch, boolean enabled, byte[] frame) {
        if (gatt == null || !connected || !enabled || ch == null) {
            droppedNotifications++;
            return;
        }
        sent.add(frame.clone());
        for (byte[] chunk : WatchFrames.chunks(frame)) {
            ch.setValue(chunk);
            appCallback.onCharacteristicChanged(gatt, ch, chunk);
        }
    }

    private void ack(int cmd, int key) {
        notifyFrame(WatchFrames.ackFrame(cmd, key, 0, 1));
    }

    /** Sends a DF frame from the watch. */
    public void sendFrame(int cmd, int key, byte[] payload) {
        notifyFrame(WatchFrames.dataFrame(cmd, protocolVersion(), key, payload));
    }

    /** Sends raw bytes as one notification (for malformed-frame tests). */
    @SuppressWarnings("deprecation")
    public void sendRawNotification(byte[] bytes) {
        if (gatt == null || !connected || !subscribed) {
            droppedNotifications++;
            return;
        }
        tx.setValue(bytes);
        appCallback.onCharacteristicChanged(gatt, tx, bytes.clone());
    }

    private int protocolVersion() {
        String v = hardwareRevision;
        if (v.startsWith("V") || v.startsWith("v")) {
            v = v.substring(1);
        }
        if (v.contains(".")) {
            v = v.substring(0, v.indexOf('.'));
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ---------------------------------------------------------------- watch-side commands (0C)

    public void sendDeviceControl(int tag) {
        sendFrame(0x0C, tag, new byte[0]);
    }

    /** With one data byte (the app reads it only for a 10-byte frame). */
    public void sendDeviceControl(int tag, int data) {
        sendFrame(0x0C, tag, new byte[]{(byte) data});
    }

    public void sendFindPhone() {
        sendDeviceControl(TAG_FIND_PHONE);
    }

    public void sendStopFindPhone() {
        sendDeviceControl(TAG_FIND_PHONE_STOP);
    }

    public void sendCameraEnter() {
        sendDeviceControl(TAG_CAMERA_ENTER);
    }

    public void sendCameraExit() {
        sendDeviceControl(TAG_CAMERA_EXIT);
    }

    public void sendCameraShutter() {
        sendDeviceControl(TAG_TAKE_PHOTO);
    }

    public void sendMusicPlay() {
        sendDeviceControl(TAG_MUSIC_PLAY);
    }

    public void sendMusicPause() {
        sendDeviceControl(TAG_MUSIC_PAUSE);
    }

    public void sendMusicPrevious() {
        sendDeviceControl(TAG_MUSIC_PREVIOUS);
    }

    public void sendMusicNext() {
        sendDeviceControl(TAG_MUSIC_NEXT);
    }

    /** The call key on the watch: the app ends the ringing call (MainActivity "call_phone"). */
    public void sendRejectCall() {
        sendDeviceControl(TAG_CALL);
    }

    /** Asks the app for the time; it answers with 02/01. */
    public void sendTimeRequest() {
        sendDeviceControl(TAG_REQUEST_TIME);
    }

    /** Ends a measurement on the watch: tag 5 heart rate, 6 blood pressure, 14 SpO2, 16 temperature. */
    public void sendMeasurementEnd(int tag) {
        sendDeviceControl(tag);
    }

    /** Classic-Bluetooth address (0E/01, 6 bytes): the BLE address with its last byte XOR 0x55. */
    public void sendClassicBtMac() {
        sendFrame(0x0E, 0x01, classicMacBytes());
    }

    /** Asks the app to pair classic Bluetooth for calls (0C tag 19). */
    public void sendCreateBond() {
        sendDeviceControl(TAG_CREATE_BOND);
    }

    /** The watch loses its contacts (a reset on the watch): it reports an empty list's MD5 from then on. */
    public void loseContacts() {
        contactsMd5 = new byte[16];
    }

    /** MD5 of the contacts the watch holds (0E/04); the app resends contacts when it differs. */
    public void sendContactsMd5(byte[] md5) {
        sendFrame(0x0E, 0x04, md5);
    }

    /** Classic-Bluetooth address, "XX:XX:XX:XX:XX:XX". */
    public String getClassicAddress() {
        return WatchFrames.hex(classicMacBytes()).replace(' ', ':');
    }

    private byte[] classicMacBytes() {
        byte[] mac = macBytes();
        mac[5] = (byte) (mac[5] ^ 0x55);
        return mac;
    }

    /** Text of the QR code the watch shows for binding ("LE:" + address + ":" + name). */
    public String getQrCodeText() {
        return "LE:" + address + ":" + name;
    }

    /** Custom face updated on the watch (0F/06 {01}): the app then uploads the wallpaper. */
    public void sendCustomFaceUpdated() {
        sendFrame(0x0F, 0x06, new byte[]{1});
    }

    /** Face changed on the watch (0F/08 {01}). */
    public void sendFaceChanged(String code) {
        currentFace = code;
        sendFrame(0x0F, 0x08, new byte[]{1});
    }

    /** The watch asks for altitude/pressure (1A/17) or the location text (1A/18). */
    public void sendLocationRequest(int key) {
        sendFrame(0x1A, key, new byte[]{0});
    }

    /** Pushes today's totals (05/0C) computed from the hourly data. */
    public void sendRealtimeSteps() {
        WatchHealth.Day d = health.days.get(LocalDate.now());
        if (d == null) {
            sendRealtimeSteps(0, 0, 0);
        } else {
            sendRealtimeSteps(d.totalSteps(), d.totalDistance(), d.totalCalorie());
        }
    }

    public void sendRealtimeSteps(int steps, int distance, int calorie) {
        sendFrame(0x05, WatchHealth.KEY_TODAY_TOTAL, WatchHealth.todayTotal(steps, distance, calorie));
    }

    /** Streams the history the watch holds, as on 05/01 (today only when {@code todayOnly}). */
    public void sendHistory(boolean todayOnly) {
        LocalDate today = LocalDate.now();
        sendFrame(0x05, WatchHealth.KEY_SYNC_START, new byte[0]);
        for (Map.Entry<LocalDate, WatchHealth.Day> e : health.days.entrySet()) {
            if (!todayOnly || e.getKey().equals(today)) {
                sendFrame(0x05, WatchHealth.KEY_HOURLY_STEPS, WatchHealth.hourly(e.getKey(), e.getValue()));
            }
        }
        for (Map.Entry<LocalDate, List<WatchHealth.Reading>> e : WatchHealth.byDate(health.bloodPressures).entrySet()) {
            if (!todayOnly || e.getKey().equals(today)) {
                for (List<WatchHealth.Reading> part : parts(e.getValue())) {
                    sendFrame(0x05, WatchHealth.KEY_BLOOD_PRESSURE, WatchHealth.bloodPressures(e.getKey(), part));
                }
            }
        }
        for (Map.Entry<LocalDate, List<WatchHealth.Reading>> e : WatchHealth.byDate(health.heartRates).entrySet()) {
            if (!todayOnly || e.getKey().equals(today)) {
                for (List<WatchHealth.Reading> part : parts(e.getValue())) {
                    sendFrame(0x05, WatchHealth.KEY_HEART_RATE, WatchHealth.heartRates(e.getKey(), part));
                }
            }
        }
        for (Map.Entry<LocalDate, WatchHealth.Sleep> e : health.sleeps.entrySet()) {
            if (!todayOnly || e.getKey().equals(today)) {
                sendFrame(0x05, WatchHealth.KEY_SLEEP, WatchHealth.sleep(e.getKey(), e.getValue()));
            }
        }
        for (Map.Entry<LocalDate, List<WatchHealth.Reading>> e : WatchHealth.byDate(health.temperatures).entrySet()) {
            if (!todayOnly || e.getKey().equals(today)) {
                for (List<WatchHealth.Reading> part : parts(e.getValue())) {
                    sendFrame(0x05, WatchHealth.KEY_TEMPERATURE, WatchHealth.temperatures(e.getKey(), part));
                }
            }
        }
        for (WatchHealth.Reading r : health.spo2) {
            if (!todayOnly || r.time.toLocalDate().equals(today)) {
                sendFrame(0x05, WatchHealth.KEY_SPO2, WatchHealth.spo2(r));
            }
        }
        Map<LocalDate, List<WatchHealth.SportMode>> modes = new java.util.TreeMap<>();
        for (WatchHealth.SportMode s : health.sportModes) {
            modes.computeIfAbsent(s.date, k -> new ArrayList<>()).add(s);
        }
        for (Map.Entry<LocalDate, List<WatchHealth.SportMode>> e : modes.entrySet()) {
            if (!todayOnly || e.getKey().equals(today)) {
                for (List<WatchHealth.SportMode> part : parts(e.getValue())) {
                    sendFrame(0x05, WatchHealth.KEY_SPORT_MODE, WatchHealth.sportModes(e.getKey(), part));
                }
            }
        }
        for (WatchHealth.Workout w : health.workouts) {
            if (!todayOnly || w.start.toLocalDate().equals(today)) {
                sendFrame(0x05, WatchHealth.KEY_WORKOUT, WatchHealth.workout(w));
            }
        }
        sendFrame(0x05, WatchHealth.KEY_SYNC_END, new byte[0]);
    }

    private static <T> List<List<T>> parts(List<T> list) {
        List<List<T>> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i += 255) {
            out.add(list.subList(i, Math.min(list.size(), i + 255)));
        }
        return out;
    }

    // ================================================================= receiving (6E400002)

    private void onUartWrite(byte[] chunk) {
        byte[] whole = rx.add(chunk);
        if (whole == null) {
            return;
        }
        int head = whole[0] & 0xff;
        if (head == WatchFrames.ACK_HEADER) {
            appAcks.add(WatchFrames.parseAck(whole));
            return;
        }
        if (head != WatchFrames.DATA_HEADER || whole.length < 9 || !WatchFrames.checksumOk(whole)) {
            badFrames.add(whole);
            return; // a bad checksum is not acknowledged
        }
        Frame f = WatchFrames.parse(whole);
        received.add(f);
        handle(f);
        if (frameListener != null) {
            frameListener.accept(f);
        }
    }

    private void handle(Frame f) {
        byte[] p = f.payload;
        switch (f.cmd) {
            case 0xF0: // verification: answered only by SDK watches
                ack(f.cmd, f.key);
                if (isSdkDevice()) {
                    int code = 0;
                    for (byte b : p) {
                        code += (b ^ 0xFF) & 0xff;
                    }
                    sendFrame(0xF0, 0x00, new byte[]{0, (byte) code});
                }
                break;
            case 0xF1:
                ack(f.cmd, f.key);
                sendFrame(0xF1, 0x00, new byte[]{0});
                break;
            case 0xF3: { // device information
                ack(f.cmd, f.key);
                byte[] v = firmwareVersion.getBytes(StandardCharsets.UTF_8);
                byte[] n = projectName.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                o.write(v.length);
                o.write(v, 0, v.length);
                o.write(n.length);
                o.write(n, 0, n.length);
                sendFrame(0xF3, 0x00, o.toByteArray());
                break;
            }
            case 0x19: // feature request: ACK, then the app reads 2A28
                ack(f.cmd, f.key);
                if (featuresByFrame) {
                    sendFrame(0x19, 0x00, features);
                }
                break;
            case 0x03: // bind
                ack(f.cmd, f.key);
                bindAnswers++;
                if (refuseBind) {
                    sendDeviceControl(TAG_BIND_REFUSED, 0);
                } else {
                    String code = new String(p, StandardCharsets.US_ASCII);
                    boolean first = !bound || !code.equals(bindCode);
                    bound = true;
                    bindCode = code;
                    sendDeviceControl(TAG_BIND_AGREED, first ? 1 : 0);
                }
                break;
            case 0x04: // unbind
                ack(f.cmd, f.key);
                bound = false;
                bindCode = null;
                break;
            case 0x0D: // factory reset
                ack(f.cmd, f.key);
                bound = false;
                bindCode = null;
                settings.clear();
                health.clear();
                break;
            case 0x02:
                ack(f.cmd, f.key);
                onSetting(f.key, p);
                break;
            case 0x05:
                ack(f.cmd, f.key);
                onSport(f.key, p);
                break;
            case 0x08: // alarms
                ack(f.cmd, f.key);
                sendFrame(0x08, 0x00, setting(0x02, new byte[0]));
                break;
            case 0x10: // medicine reminders
                ack(f.cmd, f.key);
                sendFrame(0x10, 0x00, setting(0x20, new byte[0]));
                break;
            case 0x11: // drink water
                ack(f.cmd, f.key);
                sendFrame(0x11, 0x00, fit(setting(0x21, new byte[]{0, 0, 1, 8, 22, 0x7F}), 6));
                break;
            case 0x12: // new notification switches
                ack(f.cmd, f.key);
                sendFrame(0x12, 0x00, fit(setting(0x22, new byte[0]), 12));
                break;
            case 0x14: // sedentary
                ack(f.cmd, f.key);
                sendFrame(0x14, 0x00, fit(setting(0x05, new byte[]{0, 0, 0, 15, 1, 8, 22, 0x7F}), 8));
                break;
            case 0x09: // settings report
                ack(f.cmd, f.key);
                sendFrame(0x09, 0x01, settingsReport());
                break;
            case 0x0F:
                ack(f.cmd, f.key);
                onWatchFace(f.key, p);
                break;
            case 0x13:
                ack(f.cmd, f.key);
                if (f.key == 0x01 && otaInfo != null) {
                    sendFrame(0x13, 0x01, otaInfo);
                } else if (f.key == 0x02 && otaStartState != null) {
                    sendFrame(0x13, 0x02, new byte[]{(byte) (int) otaStartState});
                }
                break;
            case 0x1A:
                ack(f.cmd, f.key);
                onDeviceRequest(f.key, p);
                break;
            case 0x1F: // pair code: 00 = PIN shown on the phone, 02 = the user's answer on the phone
                ack(f.cmd, f.key);
                settings.put(0x1F00 | f.key, p.clone());
                if (f.key == 0x00 && p.length >= 3) {
                    pairPin = WatchFrames.be(p, 0, 3);
                } else if (f.key == 0x02 && p.length >= 1 && p[0] == 1) {
                    sendFrame(0x1F, 0x01, new byte[]{(byte) (pairAccept ? 1 : 0)});
                }
                break;
            default: // 0E and anything else: acknowledged, nothing more
                ack(f.cmd, f.key);
                settings.put((f.cmd << 8) | f.key, p.clone());
                break;
        }
    }

    private boolean isSdkDevice() {
        return features.length >= 16 && (features[0] & 0xff) == 0xAA && (features[15] & 0x10) != 0;
    }

    private void onSetting(int key, byte[] p) {
        settings.put(key, p.clone());
        switch (key) {
            case 0x01:
                if (p.length >= 4) {
                    clockSetAt = WatchFrames.decodeTime(p, 0);
                }
                if (contactsMd5 != null) { // with the clock of a sync, the watch reports the contacts it holds
                    sendContactsMd5(contactsMd5);
                }
                break;
            case 0x0B:
                findWatchActive = p.length == 0 || p[0] != 0;
                break;
            case 0x0C:
                cameraMode = p.length == 0 || p[0] != 0;
                break;
            case 0x11:
                calls.add(new String[]{String.valueOf(p.length > 0 ? p[0] & 0xff : -1), text(p, 2)});
                break;
            case 0x12:
                messages.add(new String[]{String.valueOf(p.length > 0 ? p[0] & 0xff : -1), text(p, 3)});
                break;
            case 0x0D: // heart rate test
                if (starts(p)) {
                    measurementsStarted.merge(key, 1, Integer::sum);
                    if (hrReading != null) {
                        LocalDateTime now = LocalDateTime.now().withNano(0);
                        addHeartRate(now, hrReading);
                        sendFrame(0x05, WatchHealth.KEY_HEART_RATE, WatchHealth.heartRates(now.toLocalDate(),
                                Collections.singletonList(last(health.heartRates))));
                    }
                }
                break;
            case 0x0E: // blood pressure test
                if (starts(p)) {
                    measurementsStarted.merge(key, 1, Integer::sum);
                    if (bpSystolic != null) {
                        LocalDateTime now = LocalDateTime.now().withNano(0);
                        addBloodPressure(now, bpSystolic, bpDiastolic);
                        sendFrame(0x05, WatchHealth.KEY_BLOOD_PRESSURE, WatchHealth.bloodPressures(now.toLocalDate(),
                                Collections.singletonList(last(health.bloodPressures))));
                    }
                }
                break;
            case 0x1C: // SpO2 test
                if (starts(p)) {
                    measurementsStarted.merge(key, 1, Integer::sum);
                    if (spo2Reading != null) {
                        LocalDateTime now = LocalDateTime.now().withNano(0);
                        addSpo2(now, spo2Reading);
                        sendFrame(0x05, WatchHealth.KEY_SPO2, WatchHealth.spo2(last(health.spo2)));
                    }
                }
                break;
            case 0x19: // temperature test
                if (starts(p)) {
                    measurementsStarted.merge(key, 1, Integer::sum);
                    if (temperatureTenths != null) {
                        LocalDateTime now = LocalDateTime.now().withNano(0);
                        health.temperatures.add(new WatchHealth.Reading(now, temperatureTenths, 0, 0));
                        sendFrame(0x05, WatchHealth.KEY_TEMPERATURE, WatchHealth.temperatures(now.toLocalDate(),
                                Collections.singletonList(last(health.temperatures))));
                    }
                }
                break;
            default:
                break;
        }
    }

    /** An empty payload (builders of the first commit) or a first byte of 1 starts a test. */
    private static boolean starts(byte[] p) {
        return p.length == 0 || p[0] != 0;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private void onSport(int key, byte[] p) {
        switch (key) {
            case 0x06:
                realtimeSteps = p.length == 0 || p[0] != 0;
                break;
            case 0x01:
                sendHistory(false);
                break;
            case 0x0A:
                sendHistory(true);
                break;
            default:
                break;
        }
    }

    private void onWatchFace(int key, byte[] p) {
        switch (key) {
            case 0x01: {
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                o.write(faces.size());
                byte[] cur = WatchFrames.unhex(currentFace);
                o.write(cur, 0, cur.length);
                for (String c : faces) {
                    byte[] b = WatchFrames.unhex(c);
                    o.write(b, 0, b.length);
                }
                if (resolutionId() >= 16) {
                    WatchFrames.u32(o, paperSize);
                    WatchFrames.u32(o, dialSize);
                }
                sendFrame(0x0F, 0x02, o.toByteArray());
                break;
            }
            case 0x04: {
                byte[] c = customFace;
                if (c == null) {
                    byte[] code = WatchFrames.unhex(currentFace);
                    ByteArrayOutputStream o = new ByteArrayOutputStream();
                    o.write(code, 0, code.length);
                    WatchFrames.u16(o, 60);
                    WatchFrames.u16(o, 100);
                    WatchFrames.u16(o, 0xFFFF);
                    o.write(0);
                    o.write(0);
                    o.write(0);
                    c = o.toByteArray();
                }
                sendFrame(0x0F, 0x05, c);
                break;
            }
            case 0x03:
                currentFace = WatchFrames.hex(p).replace(" ", "");
                break;
            case 0x0A: // the face slot to replace: the watch switches to it and is ready for a pushed face
                currentFace = WatchFrames.hex(p).replace(" ", "");
                sendFrame(0x0F, 0x08, new byte[]{1});
                break;
            case 0x05:
                customFace = p.clone();
                // last byte 1: a new wallpaper follows; the watch asks for it (0F/06 {01})
                if (p.length > 0 && p[p.length - 1] == 1) {
                    sendCustomFaceUpdated();
                }
                break;
            default:
                break;
        }
        settings.put(0x0F00 | key, p.clone());
    }

    private int resolutionId() {
        if (features.length >= 17 && (features[16] & 0x3F) != 0) {
            return (features[16] & 0x3F) + 15;
        }
        return features.length >= 3 ? features[2] & 0x0F : 0;
    }

    private void onDeviceRequest(int key, byte[] p) {
        settings.put(0x1A00 | key, p.clone());
        switch (key) {
            case 0x03: // social support request
                sendFrame(0x1A, 0x04, new byte[]{0, 0, (byte) (socialBits >> 8), (byte) socialBits});
                break;
            case 0x05: // payment support request
                sendFrame(0x1A, 0x06, new byte[]{0, 0, 0, (byte) paymentBits});
                break;
            case 0x07: // power-save switch request
                sendFrame(0x1A, 0x08, new byte[]{(byte) powerSave});
                break;
            case 0x09: // power save set
                if (p.length > 0) {
                    powerSave = p[0] & 0xff;
                }
                break;
            case 0x15: // exit find phone
                break;
            default:
                break;
        }
    }

    /**
     * 09 answer: 5 filler bytes, then type + fixed-length records (UserInfoAndRemindUtils) for the
     * settings the watch holds.
     */
    private byte[] settingsReport() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(new byte[5], 0, 5);
        record(o, 2, settings.get(0x03), 4);
        record(o, 3, settings.get(0x05), 8);
        byte[] notify = settings.get(0x07);
        if (notify != null) {
            o.write(4);
            byte[] b = fit(notify, 12);
            if ((b[11] & 0xff) > 1) {
                b[11] = 0; // the byte after the 11 switches is skipped only when it is 0 or 1
            }
            o.write(b, 0, 12);
        }
        record(o, 5, settings.get(0x0F), 5);
        byte[] wearing = settings.get(0x06);
        byte[] language = settings.get(0x15);
        byte[] basis = settings.get(0x08);
        o.write(6);
        o.write(wearing != null && wearing.length > 0 ? wearing[0] : 1);
        o.write(0x02); // Android
        o.write(language != null && language.length > 0 ? language[0] : 0);
        o.write(basis != null && basis.length > 0 ? basis[0] & 0x01 : 1);
        record(o, 7, settings.get(0x09), 5);
        record(o, 8, settings.get(0x16), 8);
        record(o, 9, settings.get(0x14), 5);
        record(o, 10, settings.get(0x18), 7);
        record(o, 11, settings.get(0x1A), 1);
        record(o, 14, settings.get(0x1E), 1);
        if (screenOnTimes != null) {
            o.write(16);
            o.write(fit(setting(0x28, new byte[]{(byte) (screenOnTimes[0] >> 8), (byte) screenOnTimes[0]}), 2), 0, 2);
            o.write(screenOnTimes.length);
            for (int t : screenOnTimes) {
                o.write(t >> 8);
                o.write(t);
            }
        }
        record(o, 17, settings.get(0x3A), 1);
        record(o, 18, settings.get(0x3B), 1);
        return o.toByteArray();
    }

    private static void record(ByteArrayOutputStream o, int type, byte[] value, int len) {
        if (value == null) {
            return;
        }
        o.write(type);
        o.write(fit(value, len), 0, len);
    }

    private static byte[] fit(byte[] v, int len) {
        return Arrays.copyOf(v, len);
    }

    private byte[] setting(int key, byte[] dflt) {
        byte[] v = settings.get(key);
        return v == null ? dflt : v;
    }

    private static String text(byte[] p, int from) {
        return p.length <= from ? "" : new String(p, from, p.length - from, StandardCharsets.UTF_8);
    }

    // ================================================================= file channel

    private void onOtaWrite(byte[] chunk) {
        byte[] whole = otaRx.add(chunk);
        if (whole == null) {
            return;
        }
        if ((whole[0] & 0xff) != WatchFrames.DATA_HEADER || whole.length < 9 || !WatchFrames.checksumOk(whole)) {
            badFrames.add(whole);
            return;
        }
        Frame f = WatchFrames.parse(whole);
        received.add(f);
        if (f.cmd != CMD_FILE) {
            otaAck(f.cmd, f.key, 0, 0);
            return;
        }
        byte[] p = f.payload;
        switch (f.key) {
            case 0x01: // start: type, sub, length u32, packages u16, crc32 u32
                if (refuseFiles || p.length < 12) {
                    otaAck(CMD_FILE, 0x01, 0, 0);
                    break;
                }
                transfer = new FileTransfer();
                transfer.type = p[0] & 0xff;
                transfer.sub = p[1] & 0xff;
                transfer.length = WatchFrames.be(p, 2, 4);
                transfer.packages = WatchFrames.be(p, 6, 2);
                transfer.crc = WatchFrames.be(p, 8, 4) & 0xFFFFFFFFL;
                otaAck(CMD_FILE, 0x01, 0, 1);
                break;
            case 0x02: { // data: package number u16, bytes
                int pkg = p.length >= 2 ? WatchFrames.be(p, 0, 2) : -1;
                if (transfer == null || pkg != transfer.nextPackage) {
                    otaAck(CMD_FILE, 0x02, Math.max(pkg, 0), 0);
                    break;
                }
                transfer.data.write(p, 2, p.length - 2);
                transfer.nextPackage++;
                otaAck(CMD_FILE, 0x02, pkg, 1);
                break;
            }
            case 0x03: { // end
                if (transfer == null) {
                    otaAck(CMD_FILE, 0x03, 0, 0);
                    break;
                }
                byte[] data = transfer.data.toByteArray();
                CRC32 crc = new CRC32();
                crc.update(data);
                boolean ok = data.length == transfer.length && transfer.nextPackage == transfer.packages
                        && crc.getValue() == transfer.crc && takeFile(transfer.type, data);
                files.add(new ReceivedFile(transfer.type, transfer.sub, data, ok));
                if (ok && transfer.type == 4) {
                    contactsMd5 = Arrays.copyOf(data, 16);
                }
                transfer = null;
                otaAck(CMD_FILE, 0x03, 0, ok ? 1 : 0);
                break;
            }
            default:
                otaAck(CMD_FILE, f.key, 0, 0);
                break;
        }
    }

    /**
     * Decodes a received face (type 5) or wallpaper (type 2); false when it does not decode, and
     * the watch refuses the file. Other types are kept as they came.
     */
    private boolean takeFile(int type, byte[] data) {
        if (type == 5) {
            String code = faceCode(data);
            if (code == null) {
                return false;
            }
            installedFaces.add(code);
            faces.set(faces.size() - 1, code);
            currentFace = code;
        } else if (type == 2) {
            Wallpaper w = decodeWallpaper(data);
            int[] size = screenSize();
            if (w == null || w.width != size[0] || w.height != size[1]) {
                return false;
            }
            wallpaper = w;
        }
        return true;
    }

    /**
     * The code of a face file (its ASCII head, bytes 0-15), or null unless the file holds its
     * head, its section table and every face section, cut at the end of the last face section or
     * carrying its previews in full (head byte 16: sections, 17: previews at the end; a section
     * entry: end u32 LE, start u32 LE, name).
     */
    static String faceCode(byte[] f) {
        if (f.length < 22) {
            return null;
        }
        int n = f[16] & 0xff, previews = f[17] & 0xff;
        if (n == 0 || previews >= n || f.length < 22 + 20 * n) {
            return null;
        }
        int faceEnd = le32(f, 22 + 20 * (n - previews - 1));
        int fileEnd = le32(f, 22 + 20 * (n - 1));
        if (faceEnd < 22 + 20 * n || (f.length != faceEnd && f.length != fileEnd)) {
            return null;
        }
        String code = new String(f, 0, 16, StandardCharsets.US_ASCII).replace("\0", "").trim();
        return code.isEmpty() ? null : code;
    }

    /**
     * RLE565 as the app's encoder writes it: an 8-byte head (u16 LE width, u16 LE height, format
     * 1, three zero bytes), then runs: c & 0x80 repeats the next pixel (c & 0x7F) + 1 times, else
     * the next c + 1 pixels follow; pixels are RGB565 LE. Null unless the runs fill the picture
     * exactly.
     */
    static Wallpaper decodeWallpaper(byte[] d) {
        if (d.length < 8 || d[4] != 1) {
            return null;
        }
        int w = (d[0] & 0xff) | (d[1] & 0xff) << 8, h = (d[2] & 0xff) | (d[3] & 0xff) << 8;
        int[] px = new int[w * h];
        int i = 8, n = 0;
        while (i < d.length) {
            int c = d[i++] & 0xff;
            int count = (c & 0x7F) + 1;
            boolean repeat = (c & 0x80) != 0;
            if (n + count > px.length || i + (repeat ? 2 : 2 * count) > d.length) {
                return null;
            }
            for (int k = 0; k < count; k++) {
                px[n++] = (d[i] & 0xff) | (d[i + 1] & 0xff) << 8;
                if (!repeat) {
                    i += 2;
                }
            }
            if (repeat) {
                i += 2;
            }
        }
        return n == px.length ? new Wallpaper(w, h, px) : null;
    }

    private static int le32(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    /** Screen width and height of the resolution id (the app's table for the photo face). */
    private int[] screenSize() {
        switch (features.length > 2 ? features[2] & 0x0F : 0) {
            case 2: return new int[]{80, 160};
            case 3: return new int[]{128, 128};
            case 4: return new int[]{240, 280};
            case 7: return new int[]{160, 80};
            case 8: return new int[]{128, 160};
            case 9: return new int[]{172, 320};
            default: return new int[]{240, 240};
        }
    }

    private void otaAck(int cmd, int key, int code, int status) {
        notifyOn(otaNotify, otaSubscribed, WatchFrames.ackFrame(cmd, key, code, status));
    }

    /** Progress of the file being received, 0..100, or -1 when none. */
    public int getFileProgress() {
        if (transfer == null || transfer.length == 0) {
            return -1;
        }
        return (int) (transfer.data.size() * 100L / transfer.length);
    }

    public List<ReceivedFile> getReceivedFiles() {
        return Collections.unmodifiableList(files);
    }

    // ================================================================= what arrived (getters)

    /** Every valid DF frame the app wrote, in order (file-channel frames included). */
    public List<Frame> getReceivedFrames() {
        return Collections.unmodifiableList(received);
    }

    /** Frames of one command/key the app wrote. */
    public List<Frame> getReceived(int cmd, int key) {
        List<Frame> out = new ArrayList<>();
        for (Frame f : received) {
            if (f.is(cmd, key)) {
                out.add(f);
            }
        }
        return out;
    }

    public boolean hasReceived(int cmd, int key) {
        return !getReceived(cmd, key).isEmpty();
    }

    /** FD acknowledgements the app wrote for the watch's frames. */
    public List<Ack> getAppAcks() {
        return Collections.unmodifiableList(appAcks);
    }

    /** Frames dropped for a bad checksum or header (not acknowledged). */
    public List<byte[]> getBadFrames() {
        return Collections.unmodifiableList(badFrames);
    }

    /** Characteristics the app read, in order. */
    public List<UUID> getReads() {
        return Collections.unmodifiableList(reads);
    }

    /** Frames the watch sent (ACKs included). */
    public List<byte[]> getSentFrames() {
        return Collections.unmodifiableList(sent);
    }

    public int getDroppedNotifications() {
        return droppedNotifications;
    }

    public boolean isBound() {
        return bound;
    }

    /** The 8-character id the app bound with (03/00), or null. */
    public String getBindCode() {
        return bindCode;
    }

    public int getBindRequests() {
        return bindAnswers;
    }

    /** Last payload of a 02/xx setting, or null. */
    public byte[] getSetting(int key) {
        byte[] v = settings.get(key);
        return v == null ? null : v.clone();
    }

    /** The time the app set (02/01), or null. */
    public LocalDateTime getClockSetTo() {
        return clockSetAt;
    }

    /** Daily step goal (02/03), or -1. */
    public int getStepGoal() {
        byte[] v = settings.get(0x03);
        return v == null || v.length < 4 ? -1 : WatchFrames.be(v, 0, 4);
    }

    /** Profile (02/04): {sex, age, height cm, weight kg}, or null. */
    public int[] getProfile() {
        byte[] v = settings.get(0x04);
        if (v == null || v.length < 4) {
            return null;
        }
        return new int[]{v[0] & 0xff, v[1] & 0xff, v[2] & 0xff, v[3] & 0xff};
    }

    /** Distance unit (02/1B): 0 metric, 1 imperial, -1 never set. */
    public int getUnit() {
        return single(0x1B);
    }

    /** Hour format (02/1A): 0 24-hour, 1 12-hour, -1 never set. */
    public int getHourFormat() {
        return single(0x1A);
    }

    /** Temperature unit (02/1E), -1 never set. */
    public int getTemperatureUnit() {
        return single(0x1E);
    }

    /** Language code (02/15), -1 never set. */
    public int getLanguage() {
        return single(0x15);
    }

    /** Wearing way (02/06): 1 or 2, -1 never set. */
    public int getWearingWay() {
        return single(0x06);
    }

    private int single(int key) {
        byte[] v = settings.get(key);
        return v == null || v.length < 1 ? -1 : v[0] & 0xff;
    }

    /** One alarm or medicine reminder as the app packs it. */
    public static final class Alarm {
        public final LocalDateTime time;
        public final int serialId;
        public final int repeat;

        Alarm(LocalDateTime time, int serialId, int repeat) {
            this.time = time;
            this.serialId = serialId;
            this.repeat = repeat;
        }

        @Override
        public String toString() {
            return "Alarm{" + time + ", id " + serialId + ", repeat " + Integer.toBinaryString(repeat) + "}";
        }
    }

    /** Alarms (02/02). */
    public List<Alarm> getAlarms() {
        return alarms(settings.get(0x02));
    }

    /** Puts an alarm on the watch in the 02/02 packing, as if the app had set it before. */
    public StandInWatch addAlarm(LocalDateTime t, int serialId, int repeat) {
        byte[] old = setting(0x02, new byte[0]);
        byte[] v = Arrays.copyOf(old, old.length + 5);
        int y = t.getYear() - 2000, mo = t.getMonthValue(), h = t.getHour(), mi = t.getMinute();
        v[old.length] = (byte) ((y << 2) | (mo >> 2));
        v[old.length + 1] = (byte) (((mo & 0x03) << 6) | (t.getDayOfMonth() << 1) | (h >> 4));
        v[old.length + 2] = (byte) (((h & 0x0f) << 4) | (mi >> 2));
        v[old.length + 3] = (byte) (((mi & 0x03) << 6) | (serialId << 3));
        v[old.length + 4] = (byte) repeat;
        settings.put(0x02, v);
        return this;
    }

    /** Medicine reminders (02/20). */
    public List<Alarm> getMedicineReminders() {
        return alarms(settings.get(0x20));
    }

    private static List<Alarm> alarms(byte[] v) {
        List<Alarm> out = new ArrayList<>();
        if (v == null) {
            return out;
        }
        for (int i = 0; i + 5 <= v.length; i += 5) {
            int b0 = v[i] & 0xff, b1 = v[i + 1] & 0xff, b2 = v[i + 2] & 0xff, b3 = v[i + 3] & 0xff;
            int year = (b0 >> 2) + 2000;
            int month = ((b0 & 0x03) << 2) | (b1 >> 6);
            int day = (b1 >> 1) & 0x1f;
            int hour = ((b1 & 0x01) << 4) | (b2 >> 4);
            int minute = ((b2 & 0x0f) << 2) | (b3 >> 6);
            LocalDateTime t;
            try {
                t = LocalDateTime.of(year, Math.max(1, month), Math.max(1, day), hour, minute);
            } catch (RuntimeException e) {
                t = null;
            }
            out.add(new Alarm(t, (b3 >> 3) & 0x07, v[i + 4] & 0x7f));
        }
        return out;
    }

    /** Sedentary reminder (02/05): {lunch, switch, threshold, minutes, start h, end h, repeat}, or null. */
    public int[] getSedentaryReminder() {
        byte[] v = settings.get(0x05);
        if (v == null || v.length < 8) {
            return null;
        }
        return new int[]{v[0] & 0xff, v[1] & 0xff, WatchFrames.be(v, 2, 2), (v[4] & 0xff) * 15 + 30, v[5] & 0xff,
                v[6] & 0xff, v[7] & 0x7f};
    }

    /** Drink-water reminder (02/21): {lunch, switch, minutes, start h, end h, repeat}, or null. */
    public int[] getDrinkWaterReminder() {
        byte[] v = settings.get(0x21);
        if (v == null || v.length < 6) {
            return null;
        }
        return new int[]{v[0] & 0xff, v[1] & 0xff, (v[2] & 0xff) * 15, v[3] & 0xff, v[4] & 0xff, v[5] & 0x7f};
    }

    /** Switch + start/end minutes of day for 02/09 hand raise, 02/0F sleep monitor, 02/14 do-not-disturb. */
    public int[] getTimedSwitch(int key) {
        byte[] v = settings.get(key);
        if (v == null || v.length < 5) {
            return null;
        }
        return new int[]{v[0] & 0xff, WatchFrames.be(v, 1, 2), WatchFrames.be(v, 3, 2)};
    }

    /** Heart-rate auto test (02/16): {switch, sleep, cycle, start min, end min}, or null. */
    public int[] getHeartRateAuto() {
        byte[] v = settings.get(0x16);
        if (v == null || v.length < 8) {
            return null;
        }
        return new int[]{v[0] & 0xff, v[1] & 0xff, WatchFrames.be(v, 2, 2), WatchFrames.be(v, 4, 2), WatchFrames.be(v, 6, 2)};
    }

    /** User name (02/24), or null. */
    public String getUserName() {
        byte[] v = settings.get(0x24);
        if (v == null || v.length < 1) {
            return null;
        }
        int n = Math.min(v[0] & 0xff, v.length - 1);
        return new String(v, 1, n, StandardCharsets.UTF_8);
    }

    /** City of the last weather (02/1D), or null. */
    public String getWeatherCity() {
        byte[] v = settings.get(0x1D);
        if (v == null || v.length < 10) {
            return null;
        }
        int n = Math.min(v[8] & 0xff, v.length - 9);
        return new String(v, 9, n, StandardCharsets.UTF_8);
    }

    /** 7-day weather (02/23): {year, month, day, code, min, max} per day, or an empty array. */
    public int[][] getWeatherDays() {
        byte[] v = settings.get(0x23);
        if (v == null || v.length < 1) {
            return new int[0][];
        }
        int n = Math.min(v[0] & 0xff, (v.length - 1) / 7);
        int[][] out = new int[n][];
        for (int i = 0; i < n; i++) {
            int o = 1 + i * 7;
            out[i] = new int[]{WatchFrames.be(v, o, 2) + 2000, v[o + 2] & 0xff, v[o + 3] & 0xff, v[o + 4] & 0xff,
                    v[o + 5], v[o + 6]};
        }
        return out;
    }

    /** SOS contact (02/1F): {name, phone}, or null. */
    public String[] getSosContact() {
        byte[] v = settings.get(0x1F);
        if (v == null || v.length < 2) {
            return null;
        }
        int n = Math.min(v[0] & 0xff, v.length - 2);
        int m = Math.min(v[1 + n] & 0xff, v.length - 2 - n);
        return new String[]{new String(v, 1, n, StandardCharsets.UTF_8), new String(v, 2 + n, m, StandardCharsets.UTF_8)};
    }

    /** Messages pushed (02/12): {type, "title:content"} each. */
    public List<String[]> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    /** Incoming-call pushes (02/11): {state, name} each. */
    public List<String[]> getCalls() {
        return Collections.unmodifiableList(calls);
    }

    public boolean isRealtimeStepsOn() {
        return realtimeSteps;
    }

    public boolean isFindWatchActive() {
        return findWatchActive;
    }

    public boolean isCameraMode() {
        return cameraMode;
    }

    /** How often the app started a measurement: key 0x0D HR, 0x0E BP, 0x1C SpO2, 0x19 temperature. */
    public int getMeasurementsStarted(int key) {
        Integer n = measurementsStarted.get(key);
        return n == null ? 0 : n;
    }

    public String getCurrentWatchFace() {
        return currentFace;
    }

    public int getPowerSave() {
        return powerSave;
    }

    /** The photo face's wallpaper last received, or null. */
    public Wallpaper getWallpaper() {
        return wallpaper;
    }

    /** Codes of the faces pushed to the watch and installed, in order. */
    public List<String> getInstalledFaces() {
        return Collections.unmodifiableList(installedFaces);
    }

    /** The watch's face codes (0F/02 list). */
    public List<String> getWatchFaces() {
        return Collections.unmodifiableList(faces);
    }

    /** Custom face settings (0F/05) as sent, or null. */
    public byte[] getCustomFace() {
        return customFace == null ? null : customFace.clone();
    }

    // ================================================================= looper helper

    /**
     * Runs the main looper until {@code done} holds: idles it, gives the app's own background
     * threads (NotifyWriteUtils' send queue) a few real milliseconds, and moves the looper clock
     * on by {@code stepMs} so delayed posts (MBleManager's 1 s notify delay, the 500 ms bind delay,
     * the 5 s sync tail) come due. Gives up after {@code maxLooperMs} of looper time.
     *
     * @return whether {@code done} became true
     */
    public static boolean loopUntil(java.util.function.BooleanSupplier done, long stepMs, long maxLooperMs) {
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long spent = 0;
        while (true) {
            looper.idle();
            if (done.getAsBoolean()) {
                return true;
            }
            for (int i = 0; i < 4; i++) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return done.getAsBoolean();
                }
                looper.idle();
                if (done.getAsBoolean()) {
                    return true;
                }
            }
            if (spent >= maxLooperMs) {
                return false;
            }
            looper.idleFor(java.time.Duration.ofMillis(stepMs));
            spent += stepMs;
        }
    }

    /** {@link #loopUntil(java.util.function.BooleanSupplier, long, long)} with 100 ms steps, up to 60 s. */
    public static boolean loopUntil(java.util.function.BooleanSupplier done) {
        return loopUntil(done, 100, 60_000);
    }

    // ================================================================= helpers

    private static UUID uuid16(int v) {
        return UUID.fromString(String.format("%08X-0000-1000-8000-00805F9B34FB", v));
    }

    /** A UUID constant of the app's BleConstants if that class exists, else the given default. */
    private static UUID constant(String field, String dflt) {
        try {
            Object v = Class.forName("com.calvarel.ylsh.BleConstants").getField(field).get(null);
            if (v instanceof String) {
                return UUID.fromString((String) v);
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // not there yet: the default matches the file-transfer code being written
        }
        return UUID.fromString(dflt);
    }

    @Override
    public String toString() {
        return "StandInWatch{" + name + " " + address + (connected ? " connected" : "") + (bound ? " bound" : "") + "}";
    }

    /** Ids of the readable characteristics, for diagnostics. */
    Set<UUID> readableCharacteristics() {
        return readable.keySet();
    }
}
