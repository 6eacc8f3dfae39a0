/*
 * Reads device, OS, display, locale, sensor, storage, network and system-setting values from
 * Android framework APIs and from a few files. Most getters fill a public static field on first
 * use and return that cached value on later calls. The collect* methods instead write their
 * results into DeviceCacheHelper and swallow every Throwable, so a failed read simply leaves the
 * earlier cached value in place. There are some ordering links: getOsVersionInfo parses
 * getOSVersion, and collectCtzId combines getDeviceFingerprint with getBootMark. collectIsEmulator
 * reads the light-sensor flag, and collectSensorInfo is the only method in this class that writes
 * that flag.
 */
package com.talnobex.common.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;

import com.talnobex.aliagainstcheatingId.AliAgainstId;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.talnobex.dexg;
import com.talnobex.okhttp.utils.AesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * apiLevel and apiVersion are parallel arrays, and getOsVersionInfo uses them as a fallback.
     * Index i maps SDK level apiLevel[i] to the major number apiVersion[i]. For example, SDK 26
     * sits at index 2, which gives 8. A level outside 14..28 matches nothing, so osVersions[0]
     * stays 0.
     */
    public static final int[] apiLevel = { 28, 27, 26, 25, 24, 23, 22, 21, 20, 19, 18,
            17, 16, 15, 14 };
    public static final int[] apiVersion = { 9, 8, 8, 7, 7, 6, 5, 5, 4, 4, 4, 4, 4, 4,
            4 };
    /**
     * Holds the major, minor and third version numbers written once by getOsVersionInfo. Callers
     * get this same array object back, so a caller that writes into it changes what every later
     * call returns.
     */
    public static final int[] osVersions = { 0, 0, 0 };
    /**
     * Both resolution strings are filled by getDeviceResolution; an empty string means "not
     * computed yet".
     */
    public static String deviceResolutionHW = "";
    public static String deviceResolutionWH = "";
    /**
     * Set by getOsVersionInfo before parsing starts, so parsing runs at most once per process even
     * when it fails.
     */
    public static boolean isCheckedOsVersion = false;
    public static String osVersion;
    public static String deviceFingerprint = "";
    public static String model;
    public static String driverName = "";
    public static String language;
    public static String countryCode = "";
    public static String brand;
    public static String deviceManufacturer = "";
    public static String bootloaderVersion = "";
    public static String deviceDisplay = "";
    public static String deviceBoard = "";
    public static String deviceHardware = "";
    /**
     * For these numeric caches, 0 means unset, so a read that produces 0 is retried on the next
     * call.
     */
    public static int sdkVersion = 0;
    public static int deviceType = 0;
    public static float deviceDensity = 0.0F;
    public static String timeZone = null;

    /**
     * Filled lazily by getBootMark; stays null until a permitted fetch returns a value.
     */
    public static String bootId; // 启动标识

    /**
     * Schedules the work on an IO worker and returns at once, so the cache is updated later, and
     * only if the user agent is non-empty. The surrounding try covers only the scheduling call;
     * the code inside run() has no catch of its own.
     */
    public static void asyncCollectUserAgent(final Context context, boolean isEnableReflectGpu) {
        try {
            // 在IO线程异步采集UA，采集到后缓存
            if (isEnableReflectGpu) {
                SdkTaskExecutor.runOnIoWorker(new Runnable() {
                    @Override
                    public void run() {
                        String userAgent = WebSettings.getDefaultUserAgent(context);
                        // 检测错误或非法数据
                        if (!TextUtils.isEmpty(userAgent)) { // 数据优化，只采集合法字符
                            StringBuilder validUserAgent = new StringBuilder();
                            // Characters 32..126 (printable ASCII) are copied unchanged. Any other
                            // char is replaced by its int code formatted with a pattern, so, for
                            // example, a tab (code 9) leaves a trace in the cached string instead
                            // of being dropped silently.
                            for (int i = 0, len = userAgent.length(); i < len; i++) {
                                char c = userAgent.charAt(i);
                                if (c > 31 && c < 127) { // ASCII码可显示字符
                                    validUserAgent.append(c);
                                } else {
                                    validUserAgent.append(String.format(dexg.dexa("]v&15y"), (int) c));
                                }
                            }
                            DeviceCacheHelper.updateUserAgent(context, validUserAgent.toString());// 缓存
                        }
                    }
                });
            } else {
                DebugLog.common_w(dexg.dexa("dpmmfduVtfsBhfou!qfsnjttjpo!efojfe"));
            }
        } catch (Throwable ignore) {
            DebugLog.common_w(dexg.dexa("dpmmfduVtfsBhfou!gbjm-") + Log.getStackTraceString(ignore));
        }
    }

    /**
     * Returns true only when Build.TAGS is non-null and contains a fixed marker; a null TAGS gives
     * false.
     */
    public static boolean checkRootMethod1() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains(dexg.dexa("uftu.lfzt"));
    }

    /**
     * Returns true as soon as any listed path exists. A Throwable from File.exists (for example a
     * SecurityException) stops the scan and returns false, even if a later path would have
     * matched.
     */
    public static boolean checkRootMethod2() {
        String[] paths = { dexg.dexa("0tztufn0bqq0Tvqfsvtfs/bql"), dexg.dexa("0tcjo0tv"), dexg.dexa("0tztufn0cjo0tv"),
                dexg.dexa("0tztufn0ycjo0tv"), dexg.dexa("0ebub0mpdbm0ycjo0tv"), dexg.dexa("0ebub0mpdbm0cjo0tv"),
                dexg.dexa("0tztufn0te0ycjo0tv"), dexg.dexa("0tztufn0cjo0gbjmtbgf0tv"), dexg.dexa("0ebub0mpdbm0tv"),
                dexg.dexa("0tv0cjo0tv") };
        for (String path : paths) {
            try {
                if (new File(path).exists()) {
                    return true;
                }
            } catch (Throwable ignore) {
                break;
            }
        }
        return false;
    }

    /**
     * 用于获取CPU信息的文件过滤器
     */
    public static final FileFilter CPU_FILTER = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            return Pattern.matches(dexg.dexa("dqv\\1.:^,"), path);
        }
    };

    /**
     * Reads the first line, trims it and parses it as an int. Any failure gives 0: a missing file,
     * an empty file (readLine returns null, so trim throws) or non-numeric text. Callers treat 0
     * as "no value". Closing the BufferedReader in finally also closes the FileReader it wraps.
     */
    public static int collectCPUInfo(String cpuFilePath) {
        int cpuValue = 0;
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(cpuFilePath);
            bufferedReader = new BufferedReader(fileReader);
            cpuValue = Integer.parseInt(bufferedReader.readLine().trim());
        } catch (Throwable ignore) {

        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return cpuValue;
    }

    /**
     * Builds an id from the MD5 of the fingerprint and the MD5 of the boot mark, joined by a
     * separator. Both hashes are computed before either cache write, so an exception during
     * hashing leaves both cached values untouched. An exception in updateCtzId, by contrast,
     * leaves the new bootId stored.
     */
    public static void collectCtzId(Context context) {
        try {
            String boot = DeviceUtils.getBootMark();
            String mkDeviceFinger = AesUtil.md5Encode(DeviceUtils.getDeviceFingerprint());
            String mkBoot = AesUtil.md5Encode(boot);
            String ctz = concatString(mkDeviceFinger, dexg.dexa("."), mkBoot);

            // 缓存
            DeviceCacheHelper.updateBootId(context, boot); // 缓存bootId
            DeviceCacheHelper.updateCtzId(context, ctz); // 缓存ctz
        } catch (Throwable t) {
            DebugLog.common_w(dexg.dexa("dpmmfduDu{Je!gbjm-") + t);
        }
    }

    /**
     * Joins every supported ABI followed by a separator, then strips the trailing separator; two
     * ABIs a and b become a, separator, b. With no ABIs the builder stays empty and nothing is
     * cached.
     */
    public static void collectCPUType(Context context) {
        try {
            // 缓存 CPU型号
            StringBuilder cpuType = new StringBuilder();
            for (String set : Build.SUPPORTED_ABIS) {
                cpuType.append(set).append(dexg.dexa("-"));
            }
            String cpuTypeInfo = cpuType.toString();
            if (!TextUtils.isEmpty(cpuTypeInfo)) {
                if (cpuTypeInfo.endsWith(dexg.dexa("-"))) {
                    cpuTypeInfo = cpuTypeInfo.substring(0, cpuTypeInfo.length() - 1);
                }
                DeviceCacheHelper.updateCpuType(context, cpuTypeInfo);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * If the directory cannot be listed, listFiles returns null and the NullPointerException is
     * swallowed. In that case nothing is cached, rather than a count of 0.
     */
    public static void collectCpuCores(Context context) {
        try {
            File dir = new File(dexg.dexa("0tzt0efwjdft0tztufn0dqv0"));
            int cpuCores = dir.listFiles(CPU_FILTER).length;
            // 缓存数据
            DeviceCacheHelper.updateCpuCores(context, cpuCores);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reads minimum, maximum and current frequency through collectCPUInfo. Each value is cached
     * only when positive, so an unreadable file (which gives 0) keeps the earlier cached value.
     * The values are stored as read, with no unit conversion.
     */
    public static void collectCpuFrequency(Context context) {
        try {
            String cpuFreqFile1 = dexg.dexa("0tzt0efwjdft0tztufn0dqv0dqv10dqvgsfr0dqvjogp`njo`gsfr");
            String cpuFreqFile2 = dexg.dexa("0tzt0efwjdft0tztufn0dqv0dqv10dqvgsfr0dqvjogp`nby`gsfr");
            String cpuFreqFile3 = dexg.dexa("0tzt0efwjdft0tztufn0dqv0dqv10dqvgsfr0tdbmjoh`dvs`gsfr");
            int cpuMinFreq = collectCPUInfo(cpuFreqFile1);
            int cpuMaxFreq = collectCPUInfo(cpuFreqFile2);
            int cpuCurFreq = collectCPUInfo(cpuFreqFile3);
            // 缓存
            if (cpuMinFreq > 0) {
                DeviceCacheHelper.updateCpuMinFreq(context, cpuMinFreq);
            }
            if (cpuMaxFreq > 0) {
                DeviceCacheHelper.updateCpuMaxFreq(context, cpuMaxFreq);
            }
            if (cpuCurFreq > 0) {
                DeviceCacheHelper.updateCpuCurFreq(context, cpuCurFreq);
            }
        } catch (Throwable ignore) {
        }
    }

    // 收集内存总量
    public static void collectTotalRam(Context context) {
        // Uses only the first line of the file: it splits on a separator, takes the second piece,
        // removes a unit suffix and integer-divides by 1024. For example, 3854712 becomes 3764.
        // Extra tokens left in the value make parseInt throw, and then nothing is cached.
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            String dir = dexg.dexa("0qspd0nfnjogp");
            fileReader = new FileReader(dir);
            bufferedReader = new BufferedReader(fileReader, 1024);
            String memoryLine = bufferedReader.readLine();
            if (!TextUtils.isEmpty(memoryLine)) {
                String[] totalRamArr = memoryLine.split(dexg.dexa(";"));
                String memValueTem = (totalRamArr.length > 1 ? totalRamArr[1] : null);
                if (memValueTem != null) {
                    int totalRam = Integer.parseInt(memValueTem.replace(dexg.dexa("lC"), "").trim()) / 1024;
                    DeviceCacheHelper.updateTotalRam(context, totalRam);
                }
            }
        } catch (Throwable ignore) {
        } finally {
            // fileReader is closed first; if that close throws, the bufferedReader close is
            // skipped and the exception is swallowed.
            try {
                if (null != fileReader) {
                    fileReader.close();
                }
                if (null != bufferedReader) {
                    bufferedReader.close();
                }
            } catch (Throwable ignore2) {
            }
        }
    }

    /**
     * Writes the flag only on a positive result. A negative check writes nothing, so an earlier
     * positive value stays cached.
     */
    public static void collectIsRooted(Context context) {
        try {
            boolean rooted = checkRootMethod1() || checkRootMethod2();
            if (rooted) {
                DeviceCacheHelper.updateIsRoot(context, dexg.dexa("2"));
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Gated by ConstantInfo.isEnableSensor. The gyroscope and light flags are written only when
     * that sensor exists. A null SensorManager causes a swallowed NullPointerException, so nothing
     * is written.
     */
    public static void collectSensorInfo(final Context context) {
        if (ConstantInfo.isEnableSensor()) {
            try {
                SensorManager sensorManager = (SensorManager) context.getSystemService(dexg.dexa("tfotps"));

                Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE); // 陀螺仪
                if (gyroscope != null) {
                    DeviceCacheHelper.updateDeviceGyroscopeStatus(context, dexg.dexa("2")); // 陀螺仪
                }
                // 光线传感器
                Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
                if (lightSensor != null) {
                    DeviceCacheHelper.updateLightSensorStatus(context, dexg.dexa("2"));
                }
                // Sensor names are joined with the trailing separator kept, unlike collectCPUType,
                // which strips it.
                List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
                if (deviceSensors != null && !deviceSensors.isEmpty()) {
                    StringBuilder sensorsInfo = new StringBuilder();
                    for (Sensor sensor : deviceSensors) {
                        sensorsInfo.append(sensor.getName()).append(dexg.dexa("-"));
                    }
                    DeviceCacheHelper.updateDeviceAllSensor(context, sensorsInfo.toString());
                }
            } catch (Throwable ignore) {
            }
        } else {
            DebugLog.oaid_w(dexg.dexa("dpmmfduTfotpsJogp!qfsnjttjpo!efojfe"));
        }
    }

    /**
     * Caches the ROM version only when RomUtils returns a non-empty string.
     */
    public static void collectRomVersion(Context context) {
        try {
            String version = RomUtils.getRomVersion();
            if (!TextUtils.isEmpty(version)) {
                DeviceCacheHelper.updateRomVersion(context, version);
            }
        } catch (Throwable t) {
            DebugLog.common_w(dexg.dexa("dpmmfduSpnWfstjpo!gbjm-") + t);
        }
    }

    /**
     * 收集硬盘空间,单位是M
     */
    public static void collectRomInfo(Context context) {
        // Converts to MiB with two truncating integer divisions. For example, 64,000,000,000 total
        // bytes become 61035. Both values are written only if both StatFs reads succeed.
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            int totalBytes = (int) (statFs.getTotalBytes() / 1024 / 1024);
            int free = (int) (statFs.getAvailableBytes() / 1024 / 1024);
            // 缓存
            DeviceCacheHelper.updateTotalRom(context, totalBytes);
            DeviceCacheHelper.updateFreeRom(context, free);
        } catch (Throwable ignore) {
        }
    }

    public static void collectOaid(Context context) {
        PrivateInfoHelper.collectOaid(context);
    }

    public static void collectLocation(Context context) {
        PrivateInfoHelper.collectLocation(context);
    }

    /**
     * Fetches the boot id at most once, while permitted and while bootId is empty. Without
     * permission it returns whatever bootId already holds, which is null if it was never fetched,
     * or an older value fetched before permission was withdrawn.
     */
    public static String getBootMark() {
        try {
            if (ConstantInfo.isCanUseBootId()) {
                if (TextUtils.isEmpty(bootId)) {
                    bootId = AliAgainstId.getBoot();
                }
            } else {
                DebugLog.common_w(dexg.dexa("hfuCppuNbsl!qfsnjttjpo!efojfe"));
            }
        } catch (Throwable throwable) {
            DebugLog.common_w(dexg.dexa("hfuCppuNbsl!gbjm!") + throwable);
        }
        return bootId;
    }

    /**
     * Unlike getBootMark, this has no permission gate and no caching; each call fetches anew, and
     * it returns "" on failure.
     */
    @Deprecated
    public static String getUpdateMark() {
        String updateMark = "";
        try {
            updateMark = AliAgainstId.getUpdateV2();
        } catch (Throwable throwable) {
            DebugLog.common_w(dexg.dexa("hfuVqebufNbsl!gbjm!") + throwable);
        }
        return updateMark;
    }

    /**
     * Returns 100 only when the active network's type name equals one of two literals exactly. Any
     * other network type, a missing permission, no active network or an exception gives 0. Calls
     * slower than 10 ms are logged.
     */
    public static int getConnectType(Context context) {
        // 0=无法获取 100=WIFI
        if (ConstantInfo.isCanUseNetworkState()) {
            long begin = Utils.getElapsedRealTime();
            int connectType = 0; // 缺省无法获取
            try {
                String connectName = "";
                if (PermissionUtils.checkPermission(context, dexg.dexa("boespje/qfsnjttjpo/BDDFTT`OFUXPSL`TUBUF"))) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(dexg.dexa("dpoofdujwjuz"));
                    NetworkInfo nwi = cm.getActiveNetworkInfo();
                    if (nwi != null) {
                        connectName = nwi.getTypeName();
                    }
                }

                // connectName starts as "" rather than null, so equals is safe even when no
                // network info was read.
                if (connectName.equals(dexg.dexa("xjgj")) || connectName.equals(dexg.dexa("XJGJ"))) {
                    connectType = 100;
                } else {
                    connectType = 0;
                }

            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuDpoofduUzqf!gbjm!") + throwable);
                connectType = 0; // 缺省
            }
            long cost = Utils.getElapsedRealTime() - begin;
            if (cost > 10) {
                DebugLog.common_w(dexg.dexa("hfuDpoofduUzqf!") + cost + dexg.dexa("nt"));
            }
            return connectType;
        } else {
            DebugLog.common_w(dexg.dexa("hfuDpoofduUzqf!qfsnjttjpo!efojfe"));
            return 0;
        }
    }

    /**
     * 获取设备orientation 1=横屏，其余为2
     */
    public static int getDeviceOrientation(Context context) {
        // Defaults to 2, so an undefined orientation or a failed read is reported the same as
        // portrait.
        int orientation = 2;
        try {
            Configuration conf = context.getResources().getConfiguration();
            if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = 1;
            } else if (conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = 2;
            }
        } catch (Throwable t) {
            DebugLog.common_w(dexg.dexa("hfuEfwjdfPsjfoubujpo!gbjm!") + t);
        }
        return orientation;
    }

    /**
     * Passes false as the daylight flag, so a zone that observes daylight saving still reports its
     * standard-time short name in summer. The value is cached for the process, so a later change
     * to the default zone is not seen.
     */
    public static String getTimeZone() {
        if (TextUtils.isEmpty(timeZone)) {
            try {
                timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuUjnf[pof!gbjm!") + throwable);
            }
        }
        return timeZone;
    }

    /**
     * Like the other Build getters here, an empty or null Build value is read again on every call,
     * because emptiness is what triggers the read.
     */
    public static String getDeviceHardware() {
        if (TextUtils.isEmpty(deviceHardware)) {
            try {
                deviceHardware = Build.HARDWARE;
            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuEfwjdfIbsexbsf!gbjm-") + throwable);
            }
        }
        return deviceHardware;
    }

    public static String getDeviceBoard() {
        if (TextUtils.isEmpty(deviceBoard)) {
            try {
                deviceBoard = Build.BOARD;
            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuEfwjdfCpbse!gbjm-") + throwable);
            }
        }
        return deviceBoard;
    }

    public static String getDeviceDisplay() {
        if (TextUtils.isEmpty(deviceDisplay)) {
            try {
                deviceDisplay = Build.DISPLAY;
            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuEfwjdfEjtqmbz!gbjm-") + throwable);
            }
        }
        return deviceDisplay;
    }

    /**
     * Unlike its neighbours, this getter has no try block.
     */
    public static String getBootloaderVersion() {
        if (TextUtils.isEmpty(bootloaderVersion)) {
            bootloaderVersion = Build.BOOTLOADER;
        }
        return bootloaderVersion;
    }

    /**
     * The masked screen-layout size is compared with LARGE, so LARGE and XLARGE give 2, while
     * SMALL, NORMAL and UNDEFINED give 1. A failure leaves 0, which triggers a retry on the next
     * call.
     */
    public static int getDeviceType(Context context) {
        if (deviceType == 0) {

            try {
                int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    deviceType = 2;
                } else {
                    deviceType = 1;
                }
            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuEfwjdfUzqf!fssps;") + throwable);
            }
        }
        return deviceType;
    }

    /**
     * The density is cached only once it is positive; a failed read leaves 0 and is retried.
     */
    public static float getDeviceDensity(Context context) {
        if (deviceDensity <= 0) {
            try {
                deviceDensity = context.getResources().getDisplayMetrics().density;
            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuEfotjuz!gbjm!") + throwable);
            }
        }
        return deviceDensity;
    }

    public static int getOSApiVersion() {
        if (sdkVersion == 0) {
            sdkVersion = VERSION.SDK_INT;
        }
        return sdkVersion;
    }

    public static String getDeviceManufacturer() {
        if (TextUtils.isEmpty(deviceManufacturer)) {
            try {
                deviceManufacturer = Build.MANUFACTURER;
            } catch (Throwable throwable) {
                DebugLog.common_w(dexg.dexa("hfuEfwjdfNbovgbduvsfs!gbjm-") + throwable);
            }
        }
        return deviceManufacturer;
    }

    public static String getCountryCode() {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }
        return countryCode;
    }

    /**
     * Not cached, so the result follows the current display metrics, for example after a rotation.
     */
    public static int getWindowWidth(Context context) {
        int screenWidth = 0;
        try {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } catch (Throwable throwable) {
            DebugLog.common_w(dexg.dexa("hfuXjoepxXjeui!gbjm!") + throwable);
        }
        return screenWidth;
    }

    /**
     * A non-positive density falls back to 1. The +0.5 lets a caller that truncates get a rounded
     * value: 1080 px at density 2.75 gives 392.73 + 0.5 = 393.23, which truncates to 393.
     */
    public static float getWindowWidthDp(Context context) {
        float density = getDeviceDensity(context);
        density = density > 0 ? density : 1;
        return (getWindowWidth(context) / density) + 0.5F;
    }

    public static int getWindowHeight(Context context) {
        int screenHeight = 0;
        try {
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } catch (Throwable throwable) {
            DebugLog.common_w(dexg.dexa("hfuXjoepxIfjhiu!fssps-") + throwable);
        }
        return screenHeight;
    }

    /**
     * Same conversion as getWindowWidthDp, but for height.
     */
    public static float getWindowHeightDp(Context context) {
        float density = getDeviceDensity(context);
        density = density > 0 ? density : 1;
        return (getWindowHeight(context) / density) + 0.5F;
    }

    /**
     * Splits the release string on a separator pattern and stores up to three numeric parts. For
     * example, a release of "9" yields {9,0,0}. When the first part is not numeric, the SDK-level
     * table fills in only the major number. Because the check flag is set first, a failure is
     * never retried.
     */
    public static int[] getOsVersionInfo() {
        if (!isCheckedOsVersion) {
            isCheckedOsVersion = true;
            try {
                String osVer = getOSVersion();
                String[] osVers = osVer.split(dexg.dexa("]/"));
                String mainVer = (osVers.length > 0 ? osVers[0] : null);
                if (mainVer != null) {
                    if (Utils.isNumeric(mainVer)) {
                        osVersions[0] = Integer.parseInt(osVers[0]);
                        if (osVers.length > 1) {
                            String minorVer = osVers[1];
                            if ((minorVer != null && Utils.isNumeric(minorVer))) {
                                osVersions[1] = Integer.parseInt(osVers[1]);
                            }
                        }
                        if (osVers.length > 2) {
                            String majorVer = osVers[2];
                            if ((majorVer != null && Utils.isNumeric(majorVer))) {
                                osVersions[2] = Integer.parseInt(osVers[2]);
                            }
                        }
                    } else {
                        int compileSdkVersion = VERSION.SDK_INT;
                        for (int i = 0; i < apiLevel.length; i++) {
                            if (compileSdkVersion == apiLevel[i]) {
                                osVersions[0] = apiVersion[i];
                                break;
                            }
                        }
                    }
                } else {
                    int compileSdkVersion = VERSION.SDK_INT;
                    for (int i = 0; i < apiLevel.length; i++) {
                        if (compileSdkVersion == apiLevel[i]) {
                            osVersions[0] = apiVersion[i];
                            break;
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
            isCheckedOsVersion = true;
        }
        return osVersions;
    }

    /**
     * Cached after the first non-empty read of VERSION.RELEASE.
     */
    public static String getOSVersion() {
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = VERSION.RELEASE;
        }
        return osVersion;
    }

    /**
     * With withoutStatusBar true, it returns width then height as they were on the first call, so
     * the result depends on the orientation at that time. With false, the smaller dimension always
     * comes first, so 2340x1080 in landscape and 1080x2340 in portrait give the same string. The
     * two forms are cached separately, and a failure returns "".
     */
    public static String getDeviceResolution(Context context, boolean withoutStatusBar) {
        try {
            if (withoutStatusBar) {
                if (TextUtils.isEmpty(deviceResolutionWH)) { // 只获取一次
                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                    deviceResolutionWH = concatString(dm.widthPixels, dexg.dexa("y"), dm.heightPixels);
                }
                return deviceResolutionWH;
            }
            if (TextUtils.isEmpty(deviceResolutionHW)) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                if (dm.widthPixels >= dm.heightPixels) {
                    deviceResolutionHW = concatString(dm.heightPixels, dexg.dexa("y"), dm.widthPixels);
                } else {
                    deviceResolutionHW = concatString(dm.widthPixels, dexg.dexa("y"), dm.heightPixels);
                }
            }
            return deviceResolutionHW;
        } catch (Throwable t) {
            DebugLog.common_w(dexg.dexa("hfuSftpmvujpo!fssps;") + t);
        }
        return "";
    }

    /**
     * Reports true when the PowerManager says the device is not interactive. A failure gives
     * false, and calls slower than 10 ms are logged.
     */
    public static boolean isScreenBlack(Context context) {
        long begin = Utils.getElapsedRealTime();
        boolean isBlack = false;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(dexg.dexa("qpxfs"));
            isBlack = !pm.isInteractive();
        } catch (Throwable ignore) {
        }
        long cost = Utils.getElapsedRealTime() - begin;
        if (cost > 10) {
            DebugLog.common_w(dexg.dexa("jtTdsffoCmbdl!") + cost + dexg.dexa("!nt"));
        }
        return isBlack;
    }

    /**
     * Uses KeyguardManager.inKeyguardRestrictedInputMode. A failure gives false, and slow calls
     * are logged as above.
     */
    public static boolean isScreenLocked(Context context) {
        long begin = Utils.getElapsedRealTime();
        boolean isLocked = false;
        try {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(dexg.dexa("lfzhvbse"));
            isLocked = keyguardManager.inKeyguardRestrictedInputMode();
        } catch (Throwable ignore) {
        }
        long cost = Utils.getElapsedRealTime() - begin;
        if (cost > 10) {
            DebugLog.common_w(dexg.dexa("jtTdsffoMpdlfe!") + cost + dexg.dexa("!nt"));
        }
        return isLocked;
    }

    /**
     * Settings.Global.getInt without a default throws SettingNotFoundException when the setting is
     * absent; that exception is swallowed here and gives false. Only a stored value of 1 gives
     * true.
     */
    public static boolean enableADB(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), dexg.dexa("bec`fobcmfe")) == 1;
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * Same pattern as enableADB, applied to a different global setting.
     */
    public static boolean enableDevelopment(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), dexg.dexa("efwfmpqnfou`tfuujoht`fobcmfe")) == 1;
        } catch (Throwable ignore) {
        }
        return false;

    }

    /**
     * The model, driver name, language, brand and fingerprint getters all cache the first
     * non-empty value for the process.
     */
    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            model = Build.MODEL;
        }
        return model;
    }

    public static String getDriverName() {
        if (TextUtils.isEmpty(driverName)) {
            driverName = Build.DEVICE;
        }
        return driverName;
    }

    public static String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

    /**
     * Writes the flag when the cached light-sensor status is false or when ifFeatures returns
     * true. If collectSensorInfo has not written that status, it is read from the cache as
     * whatever DeviceCacheHelper returns.
     */
    public static void collectIsEmulator(Context context) {
        try {
            boolean lightSensorStatus = DeviceCacheHelper.getLightSensorStatus(context);
            boolean ifFeature = DeviceUtils.ifFeatures();
            boolean noLightSensorAndFeature = !lightSensorStatus || ifFeature;
            if (noLightSensorAndFeature) {
                DeviceCacheHelper.updateIsEmulator(context, dexg.dexa("2"));
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns true if any of several string tests matches. Because && binds tighter than ||, the
     * brand and driver-name prefix tests must both match together. Only the first two fingerprint
     * substring tests are lower-cased; all the other tests are case-sensitive. A null Build value
     * throws a NullPointerException, which is swallowed, giving false.
     */
    public static boolean ifFeatures() {
        boolean idDevice = false;
        try {
            String fp = DeviceUtils.getDeviceFingerprint();
            String model = DeviceUtils.getModel();
            String mt = DeviceUtils.getDeviceManufacturer();
            String brand = DeviceUtils.getBrand();
            String dn = DeviceUtils.getDriverName();
            String pd = Build.PRODUCT;
            if (fp.startsWith(dexg.dexa("hfofsjd"))
                    || fp.toLowerCase().contains(dexg.dexa("wcpy"))
                    || fp.toLowerCase().contains(dexg.dexa("uftu.lfzt"))
                    || model.contains(dexg.dexa("hpphmf`tel"))
                    || model.contains(dexg.dexa("Fnvmbups"))
                    || model.contains(dexg.dexa("Boespje!TEL!cvjmu!gps!y97"))
                    || mt.contains(dexg.dexa("Hfoznpujpo"))
                    || brand.startsWith(dexg.dexa("hfofsjd")) && dn.startsWith(dexg.dexa("hfofsjd"))
                    || dexg.dexa("hpphmf`tel").equals(pd)) {
                idDevice = true;
            }
        } catch (Throwable ignore) {
        }
        return idDevice;
    }

    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return brand;
    }

    public static String getDeviceFingerprint() {
        if (TextUtils.isEmpty(deviceFingerprint)) {
            deviceFingerprint = Build.FINGERPRINT;
        }
        return deviceFingerprint;
    }

    /**
     * Appends each argument with StringBuilder.append(Object), so a null argument becomes "null".
     * For example, (1080, separator, 2340) yields "1080", then the separator, then "2340". It
     * returns "" only if building the string throws.
     */
    public static String concatString(Object... args) {
        try {
            StringBuilder result = new StringBuilder();
            for (Object arg : args) {
                result.append(arg);
            }
            return result.toString();
        } catch (Throwable e) {
            DebugLog.common_w(dexg.dexa("dpodbuTusjoh!fssps-") + args + dexg.dexa("-") + e);
        }
        return "";
    }
}
