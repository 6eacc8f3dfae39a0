/*
 * Gathers device, app, locale and display facts and keeps each in a public static field that also
 * serves as its cache. Most getters return the field at once when it is non-empty; otherwise they
 * read the value from Build, the package manager, system services, StatFs, the default TimeZone or
 * native calls in JniUtils, store it and return it, so an empty result is fetched again on the
 * next call. The screen size, resolution, DPI, PPI and orientation getters skip the cache and read
 * fresh values on every call. Most getters catch Exception, report it through ErrorLogger and
 * return the field's current value, so callers get an empty or stale value instead of an
 * exception. Context-based getters use the application held by ActivityTracker, which must be
 * available for them to succeed.
 */
package com.yd.saas.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.yd.saas.sd.service.jni.JniUtils;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and is used
 * through the class itself.
 */
public abstract class DeviceInfoManager {

    // 采集信息的缓存，避免重复获取 RAM内存容量
    public static String memory = "";
    // 应用商店版本号
    public static String appstoreVersion = "";
    // 华为设备，HMS Core版本号
    public static String hmsCoreVersion = "";
    // 华为设备，AgVercode变量值
    public static String hmsAgVerCode = "";
    // 0-老用户  1-新用户
    public static String isNewUser = "";
    // -1-未初始化 0-无SIM卡 1-有SIM卡
    public static int simState = -1;
    // App名称
    public static String appName = "";
    // 应用包名
    public static String appBundle = "";
    // App版本号
    public static String appVersion = "";
    // 设备操作系统版本号
    public static String osVersion = "";
    // 操作系统Level等级
    public static String apiVersion = "";
    // 设备类型 1-手机 2-平板 3-电视
    public static String deviceType = "";
    // 国家码参考国际标准
    public static String countryCode = "";
    // 语言码参考国际标准
    public static String languageCode = "";
    // 品牌
    public static String brand = "";
    // 设备名称
    public static String deviceName = "";
    // 设备型号
    public static String model = "";
    // 硬件名称
    public static String hardModel = "";
    // 设备的DPI
    public static String dpi = "";
    // 设备的PPI，取值同DPI
    public static String ppi = "";
    // 0-竖屏 1-横屏
    public static String orientation = "";
    // UA，一个字符串
    public static String ua = "";
    // 设备开机标识
    public static String bootmark = "";
    // 设备更新标识
    public static String updatemark = "";
    // Device-value user id, made once, since its inputs move between calls.
    public static String uid = "";
    // 设备开机时间。返回用毫秒值表示的时间。
    public static String osBootTime = "";
    // 设备系统更新时间。返回用毫秒值表示的时间。
    public static String osUpdateTime = "";
    // 设备出厂时间，这里以开机时间计算，毫秒值
    public static String deviceBirthTime = "";
    // 时区 例如：Asia/Shanghai
    public static String timezone = "";
    // 时差，小时为单位
    public static String timezoneOffset = "";
    // 磁盘总容量
    public static String disk = "";
    // 屏幕宽高，单位像素值，第一个数值为宽
    public static int[] screenWh = new int[2];
    // 设备的分辨率，第一个数值为宽
    public static int[] resolution = new int[2];


    /**
     * 屏幕宽高，单位像素值，第一个数值为宽
     *
     * @return
     */
    public static int[] getScreenWh() {
        // Not cached: each call reads DisplayMetrics and writes into the shared screenWh array,
        // which is the same instance returned to every caller, so a reference held from an earlier
        // call changes when this runs again. On failure the array keeps its last values, {0, 0}
        // before any success.
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            DisplayMetrics dm = app.getResources().getDisplayMetrics();
            screenWh[0] = dm.widthPixels;
            screenWh[1] = dm.heightPixels;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getScreenWh error", e.getMessage());
        }
        return screenWh;
    }

    /**
     * 时区 例如：Asia/Shanghai
     *
     * @return
     */
    public static String getTimezone() {
        // An empty string means not yet read. A successful read of the default zone's ID is kept
        // for the rest of the process, so later changes to the default zone are not seen.
        if (!TextUtils.isEmpty(timezone)) {
            return timezone;
        }
        try {
            TimeZone timeZone = TimeZone.getDefault();
            String id = timeZone.getID();
            timezone = id;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getTimezone error", e.getMessage());
        }
        return timezone;
    }

    /**
     * 时差，以小时整数表示
     *
     * @return
     */
    public static String getTimezoneOffset() {
        if (!TextUtils.isEmpty(timezoneOffset)) {
            return timezoneOffset;
        }
        try {
            TimeZone timeZone = TimeZone.getDefault();
            int rawOffset = timeZone.getRawOffset();
            // getRawOffset ignores daylight saving, and integer division truncates toward zero:
            // 28,800,000 ms gives "8", a +5:30 zone (19,800,000 ms) gives "5", and a -3:30 zone
            // gives "-3".
            timezoneOffset = String.valueOf(rawOffset / 3600000);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getTimezoneOffset error", e.getMessage());
        }
        return timezoneOffset;
    }

    /**
     * UserAgent
     *
     * @return
     */
    public static String getUa() {
        if (!TextUtils.isEmpty(ua)) {
            return ua;
        }
        try {
            // Takes the SDK's cached user agent; if that is empty or null the field counts as
            // unset, and the next call asks again.
            ua = SdkManager.getInstance().getCachedUserAgent();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getUa error", e.getMessage());
        }
        return ua;
    }

    /**
     * Picks an id from three sources in order. The first is a hash of the oaid value when one is
     * available. The second is a device-value hash made once and kept in uid. If anything in that
     * path throws, the third is a hash of the package name and current time, made anew on each
     * call. The first letter, o, d or p, shows which source produced the id.
     */
    public static String getUid() {
        String oAid = "";
        // Any failure while fetching the oaid value falls through to the device-value path instead
        // of failing the call.
        try {// 先取oaid
            oAid = DeviceInfoManager2.getInstance().getOaidOrCached();
        } catch (Exception e) {
            oAid = "";
        }

        try {
            if (!TextUtils.isEmpty(oAid)) {
                // This result is recomputed on each call and is not stored, so uid is set only by
                // the device-value branch.
                return "o" + md5(oAid);
            }
            //SystemClock.elapsedRealtime() 自开机以来的毫秒数（可能包括深度睡眠中的时间）
            //SystemClock.uptimeMillis()  自开机以来的毫秒数（不包括深度睡眠中的时间）。
            long maxMem = Runtime.getRuntime().maxMemory();
            // Stays 0 when StatFs fails, so the hash can still be formed from the other values.
            long sizeProduct = 0;
            try {
                StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                // Gives the total bytes of the data partition, block count times block size: for
                // example 30,000,000 × 4096 = 122,880,000,000.
                sizeProduct = (long) statFs.getBlockCountLong() * (long) statFs.getBlockSizeLong();
            } catch (Exception e) {

            }
            // Gives the wall-clock time of boot in ms, now minus the time since boot: for example
            // 1,000,000,000,000 − 3,600,000 = 999,996,400,000.
            long deviceStartTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();

            long startupTime = SystemClock.uptimeMillis();
            // Uptime keeps growing, so the hash is made on the first call and kept for later ones.
            // The one-letter prefix records which source was used.
            if (TextUtils.isEmpty(uid)) {
                uid = "d" + md5(maxMem + "_" + sizeProduct + "_" + deviceStartTime + "_" + Build.TIME + "_" + startupTime);
            }
            return uid;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getUid error", e.getMessage());
            // The fallback id mixes the package name, when the application is available, with the
            // current time in ms. It therefore differs on each call and is never cached.
            Context tracker = ActivityTracker.getInstance().getApplication();
            String pkName = tracker != null ? tracker.getPackageName() + "_" : "";
            String src = System.currentTimeMillis() + "";
            return "p" + md5(pkName + src);
        }
    }

    /**
     * 设备更新标识
     */
    public static String getUpdatemark() {
        if (!TextUtils.isEmpty(updatemark)) {
            return updatemark;
        }
        try {
            updatemark = JniUtils.readUpdatemark();
            // The native reader can return the literal text "null". That text is turned into an
            // empty string, so the cache stays unset and the next call reads again. Unlike
            // getBootmark, no trimming is applied.
            if ("null".equals(updatemark)) updatemark = "";
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getUpdatemark error", e.getMessage());
        }
        return updatemark;
    }

    //-1-未初始化 0-无SIM卡 1-有SIM卡
    public static int hasSimCard() {
        // -1 means not yet known; a cached 0 or 1 is returned without another query.
        if (simState != -1) {
            return simState;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service counts as no SIM and is cached as 0.
            if (telephonyManager == null) {
                simState = 0;
            } else {
                int ssk_FLAG = telephonyManager.getSimState();
                // Only SIM_STATE_READY maps to 1. Any other state leaves simState at -1, so this
                // call returns -1 and the next call checks again.
                if (ssk_FLAG == TelephonyManager.SIM_STATE_READY) {
                    simState = 1;
                }
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "hasSimCard error", e.getMessage());
        }
        return simState;
    }

    /**
     * 根据包名获取版本信息
     *
     * @param pm
     * @param packageName
     */
    public static PackageInfo getPkInfoWithPkName(PackageManager pm, String packageName) {
        // Flags of 0 ask only for basic package info. On NameNotFoundException, two of the listed
        // store packages fall back to a third, and the third falls back to a fourth. The fourth
        // has no fallback, so the recursion always ends, and a chain with nothing installed yields
        // null. Other exceptions, such as a null pm, are logged and also give null.
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (packageName.equals("com.bbk.appstore") || packageName.equals("com.oneplus.market")) {
                return getPkInfoWithPkName(pm, "com.heytap.market");
            } else if (packageName.equals("com.heytap.market")) {
                return getPkInfoWithPkName(pm, "com.oppo.market");
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getPkInfoWithPkName error", e.getMessage());
        }
        return null;
    }

    /**
     * 操作系统Level等级
     *
     * @return
     */
    public static String getApiVersion() {
        if (!TextUtils.isEmpty(apiVersion)) {
            return apiVersion;
        }
        try {
            // SDK_INT as text, for example "30".
            apiVersion = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getApiVersion error", e.getMessage());
        }
        return apiVersion;
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each digest byte as two
     * lowercase hex digits, giving 32 characters. If hashing fails the input is returned
     * unchanged, so callers cannot assume a hex result; a null input throws inside the try and
     * comes back as null.
     */
    public static String md5(String str) {
        try {
            // 获取MD5实例
            MessageDigest digest = MessageDigest.getInstance("MD5");

            // 计算摘要
            byte[] bytes = digest.digest(str.getBytes());

            // 将字节数组转换为十六进制格式
            StringBuilder md5 = new StringBuilder();
            for (byte b : bytes) {
                // For a Byte argument, %x treats negative values as unsigned, so -1 prints as ff
                // and 10 as 0a. The width of 2 keeps every byte at exactly two characters.
                md5.append(String.format("%02x", b));
            }

            return md5.toString();

        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "md5 error", e.getMessage());
        }
        return str;
    }

    /**
     * 应用包名
     *
     * @return
     */
    public static String getAppBundle() {
        if (!TextUtils.isEmpty(appBundle)) {
            return appBundle;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            // Looks up the running app's own PackageInfo. A missing application or
            // NameNotFoundException leaves the field empty, so the next call tries again.
            appBundle = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).packageName;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getAppBundle error", e.getMessage());
        }
        return appBundle;
    }

    /**
     * App名称
     *
     * @return
     */
    public static String getAppName() {
        if (!TextUtils.isEmpty(appName)) {
            return appName;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            PackageManager pm = app.getPackageManager();
            // The label is resolved through the package manager at first read and then kept, even
            // if the locale changes later.
            appName = app.getApplicationInfo().loadLabel(pm).toString();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getAppName error", e.getMessage());
        }
        return appName;
    }

    /**
     * App版本号
     *
     * @return
     */
    public static String getAppVersion() {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            // versionName can be null when none is declared; a null leaves the cache unset, so
            // every call queries again.
            appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getAppVersion error", e.getMessage());
        }
        return appVersion;
    }

    /**
     * 应用商店版本号
     *
     * @return
     */
    public static String getAppstoreVersion() {
        if (!TextUtils.isEmpty(appstoreVersion)) {
            return appstoreVersion;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            // 获取手机厂商
            String manufacturer = Build.MANUFACTURER;
            // Without a manufacturer string no store is chosen and the version stays empty.
            if (TextUtils.isEmpty(manufacturer)) return appstoreVersion;
            // 通过包管理器获取应用商店的包信息
            PackageManager pm = app.getPackageManager();
            // The manufacturer is matched by lower-case substring in a fixed order, and each group
            // maps to one store package. The first three groups store versionName and the rest
            // store versionCode as text. A manufacturer that matches no group leaves the field
            // empty.
            if (manufacturer.toLowerCase().contains("huawei") || manufacturer.toLowerCase().contains("wiko") || manufacturer.toLowerCase().contains("cmdc")) {
                PackageInfo packageInfo = getPkInfoWithPkName(pm, "com.huawei.appmarket");
                // A missing store returns early without caching, so each later call repeats the
                // lookup.
                if (packageInfo == null) return appstoreVersion;
                appstoreVersion = packageInfo.versionName;
            } else if (manufacturer.toLowerCase().contains("honor")) {
                PackageInfo packageInfo = getPkInfoWithPkName(pm, "com.hihonor.appmarket");
                if (packageInfo == null) return appstoreVersion;
                appstoreVersion = packageInfo.versionName;
            } else if (manufacturer.toLowerCase().contains("xiaomi") || manufacturer.toLowerCase().contains("redmi")) {
                PackageInfo packageInfo = getPkInfoWithPkName(pm, "com.xiaomi.market");
                if (packageInfo == null) return appstoreVersion;
                appstoreVersion = packageInfo.versionName;
            } else if (manufacturer.toLowerCase().contains("oppo") || manufacturer.toLowerCase().contains("realme")) {
                // This lookup may resolve through the fallback chain in getPkInfoWithPkName to a
                // different package.
                PackageInfo packageInfo = getPkInfoWithPkName(pm, "com.heytap.market");
                if (packageInfo == null) return appstoreVersion;
                appstoreVersion = packageInfo.versionCode + "";
            } else if (manufacturer.toLowerCase().contains("vivo")) {
                // If this store is absent, getPkInfoWithPkName can fall back twice before giving
                // up.
                PackageInfo packageInfo = getPkInfoWithPkName(pm, "com.bbk.appstore");
                if (packageInfo == null) return appstoreVersion;
                appstoreVersion = packageInfo.versionCode + "";
            } else if (manufacturer.toLowerCase().contains("oneplus")) {
                PackageInfo packageInfo = getPkInfoWithPkName(pm, "com.oneplus.market");
                if (packageInfo == null) return appstoreVersion;
                appstoreVersion = packageInfo.versionCode + "";
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getAppstoreVersion error", e.getMessage());
        }
        return appstoreVersion;
    }

    /**
     * 设备开机标识
     */
    public static String getBootmark() {
        if (!TextUtils.isEmpty(bootmark)) {
            return bootmark;
        }
        try {
            bootmark = JniUtils.readBootmark();
            if ("null".equals(bootmark)) bootmark = "";
            // Unlike updatemark, the value is trimmed. If the native call returned null, the field
            // becomes null, which TextUtils.isEmpty treats as unset, so this call returns null and
            // the next call reads again.
            if (bootmark != null) bootmark = bootmark.trim();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getBootmark error", e.getMessage());
        }
        return bootmark;
    }

    /**
     * 品牌
     *
     * @return
     */
    public static String getBrand() {
        if (!TextUtils.isEmpty(brand)) {
            return brand;
        }
        try {
            // Build fields stay fixed while the process runs, so caching only saves the repeated
            // lookup.
            brand = Build.BRAND;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getBrand error", e.getMessage());
        }
        return brand;
    }

    /**
     * 国家码参考国际标准
     *
     * @return
     */
    public static String getCountryCode() {
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }
        try {
            Resources resources = ActivityTracker.getInstance().getApplication().getResources();
            // getLocales() needs API 24, so older devices read the configuration's locale field
            // instead.
            @SuppressLint("NewApi") Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? resources.getConfiguration().getLocales().get(0) : resources.getConfiguration().locale;
            // getCountry gives the region part of the locale; it can be empty when the locale has
            // none, and an empty result keeps the cache unset.
            countryCode = locale.getCountry();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getCountryCode error", e.getMessage());
        }
        return countryCode;
    }

    //设备出厂时间，这里以开机时间计算
    public static String getDeviceBirthTime() {
        if (!TextUtils.isEmpty(deviceBirthTime)) {
            return deviceBirthTime;
        }
        try {
            // Computes the same boot instant as getOsBootTime. The two are calculated separately,
            // so their cached values can differ by the ms between the calls.
            deviceBirthTime = String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getDeviceBirthTime error", e.getMessage());
        }
        return deviceBirthTime;
    }

    /**
     * 设备名称 Device
     *
     * @return
     */
    public static String getDeviceName() {
        if (!TextUtils.isEmpty(deviceName)) {
            return deviceName;
        }
        try {
            deviceName = Build.DEVICE;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getDeviceName error", e.getMessage());
        }
        return deviceName;
    }

    /**
     * 设备类型 1、手机 2、平板 3、电视
     *
     * @return
     */
    public static String getDeviceType() {
        if (!TextUtils.isEmpty(deviceType)) {
            return deviceType;
        }
        try {
            // If the user agent is null, toLowerCase throws, the error is logged and an empty type
            // is returned. A non-empty agent is tested in this order, so one containing both
            // "mobile" and "tablet" counts as a phone.
            String obj = getUa().toLowerCase();
            if (!TextUtils.isEmpty(obj)) {
                if (obj.contains("mobile") || obj.contains("phone")) {
                    deviceType = "1";
                } else if (obj.contains("tablet") || obj.contains("playbook")) {
                    deviceType = "2";
                } else if (obj.contains("windows") || obj.contains("tv")) {
                    deviceType = "3";
                }
            }
            // An empty or unmatched agent defaults to phone, so once the user agent is readable
            // this field is always set.
            if (TextUtils.isEmpty(deviceType)) {
                deviceType = "1";
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getDeviceType error", e.getMessage());
        }
        return deviceType;
    }

    //磁盘总容量
    public static String getDisk() {
        if (!TextUtils.isEmpty(disk)) {
            return disk;
        }
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Uses the same block product as getUid, here cached as text.
            long diskSize = (long) statFs.getBlockSizeLong() * (long) statFs.getBlockCountLong();
            disk = diskSize + "";
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getDisk error", e.getMessage());
        }
        return disk;
    }

    /**
     * 设备的DPI
     * 屏幕像素密度
     */
    public static String getDpi() {
        // Not cached: each call rereads the density of the default display, for example "440", and
        // on failure returns the last stored value.
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            dpi = String.valueOf(dm.densityDpi);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getDpi error", e.getMessage());
        }
        return dpi;
    }

    /**
     * 硬件名称 Hardware
     */
    public static String getHardModel() {
        if (!TextUtils.isEmpty(hardModel)) {
            return hardModel;
        }
        try {
            hardModel = Build.HARDWARE;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getHardModel error", e.getMessage());
        }
        return hardModel;
    }

    /**
     * 华为设备，AgVercode变量值
     *
     * @return
     */
    public static String getHmsAgVerCode() {
        if (!TextUtils.isEmpty(hmsAgVerCode)) {
            return hmsAgVerCode;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            // Asks the package manager directly, with no fallback chain. When the package is
            // missing, NameNotFoundException is logged and the field stays empty for a retry. The
            // versionCode is stored as text.
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo("com.huawei.appmarket", 0);
            if (packageInfo != null) {
                hmsAgVerCode = packageInfo.versionCode + "";
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getHmsAgVerCode error", e.getMessage());
        }
        return hmsAgVerCode;
    }

    /**
     * 华为设备，HMS Core版本号
     *
     * @return
     */
    public static String getHmsCoreVersion() {
        if (!TextUtils.isEmpty(hmsCoreVersion)) {
            return hmsCoreVersion;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            // Follows the same pattern as getHmsAgVerCode but reads a different fixed package.
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            if (packageInfo != null) {
                hmsCoreVersion = packageInfo.versionCode + "";
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getHmsCoreVersion error", e.getMessage());
        }
        return hmsCoreVersion;
    }

    /**
     * 0-老用户  1-新用户
     *
     * @return
     */
    public static String getIsNewUser() {
        if (!TextUtils.isEmpty(isNewUser)) {
            return isNewUser;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            PackageManager pm = app.getPackageManager();
            PackageInfo info = pm.getPackageInfo(app.getPackageName(), 0);
            long firstInstallTime = info.firstInstallTime;
            //首次安装超过一周不算新用户
            long weekMSeconds = 7 * 24 * 3600 * 1000;
            long resultClock = System.currentTimeMillis() - firstInstallTime;
            // For example, an install three days ago gives 259,200,000 < 604,800,000 and so "1". A
            // clock set before the install time gives a negative difference and also counts as
            // new. The result is cached, so a process that crosses the week boundary keeps its
            // first answer.
            if (resultClock < weekMSeconds) {
                isNewUser = "1";
            } else {
                isNewUser = "0";
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getIsNewUser error", e.getMessage());
        }
        return isNewUser;
    }

    /**
     * 语言码参考国际标准
     *
     * @return
     */
    public static String getLanguageCode() {
        if (!TextUtils.isEmpty(languageCode)) {
            return languageCode;
        }
        try {
            Resources resources = ActivityTracker.getInstance().getApplication().getResources();
            // Chooses the locale the same way as getCountryCode; getLanguage gives the language
            // part, for example "zh".
            @SuppressLint("NewApi") Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? resources.getConfiguration().getLocales().get(0) : resources.getConfiguration().locale;
            languageCode = locale.getLanguage();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getLanguageCode error", e.getMessage());
        }
        return languageCode;
    }

    /**
     * RAM内存容量
     *
     * @return
     */
    public static String getMemory() {
        if (!TextUtils.isEmpty(memory)) {
            return memory;
        }
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // totalMem is the total RAM in bytes as reported by the system, stored as text.
            memory = memoryInfo.totalMem + "";
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getMemory error", e.getMessage());
        }
        return memory;
    }

    /**
     * 设备型号 Model
     *
     * @return
     */
    public static String getModel() {
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getModel error", e.getMessage());
        }
        return model;
    }

    /**
     * 是否横屏
     * 0-竖屏 1-横屏
     *
     * @return
     */
    public static String getOrientation() {
        // Not cached: each call rereads the current configuration.
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            Resources mResources = app.getResources();
            Configuration mConfiguration = mResources.getConfiguration();
            int ori = mConfiguration.orientation;
            // Every orientation other than portrait, including undefined, is reported as 1.
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                orientation = "0";
            } else {
                orientation = "1";
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getOrientation error", e.getMessage());
        }
        return orientation;
    }

    //设备开机时间
    public static String getOsBootTime() {
        if (!TextUtils.isEmpty(osBootTime)) {
            return osBootTime;
        }
        try {
            // The boot instant is now minus elapsed realtime, which counts deep sleep: for example
            // 1,000,000,000,000 − 7,200,000 = 999,992,800,000.
            osBootTime = String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getOsBootTime error", e.getMessage());
        }
        return osBootTime;
    }

    //设备系统更新时间
    public static String getOsUpdateTime() {
        if (!TextUtils.isEmpty(osUpdateTime)) {
            return osUpdateTime;
        }
        try {
            // Build.TIME is the system build's timestamp in ms, used here as the update time.
            osUpdateTime = Build.TIME + "";
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getOsUpdateTime error", e.getMessage());
        }
        return osUpdateTime;
    }

    /**
     * 设备操作系统版本号
     *
     * @return
     */
    public static String getOsVersion() {
        if (!TextUtils.isEmpty(osVersion)) {
            return osVersion;
        }
        try {
            // RELEASE is the user-visible version string, for example "11", unlike the numeric
            // level returned by getApiVersion.
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getOsVersion error", e.getMessage());
        }
        return osVersion;
    }

    /**
     * 设备的PPI
     * 每英寸显示像素
     */

    //PPI使用与DPI相同的字段进行采集
    public static String getPpi() {
        // Reads the same density as getDpi but stores it in ppi; it is also uncached.
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            ppi = String.valueOf(dm.densityDpi);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getPpi error", e.getMessage());
        }
        return ppi;
    }

    // 设备的分辨率，第一个数值为宽
    public static int[] getResolution() {
        // Writes into the shared resolution array, the same instance returned to every caller, and
        // keeps the last values on failure.
        try {
            Context app = ActivityTracker.getInstance().getApplication();
            WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            // From API 30 the bounds of the current window are used. Before that, the real metrics
            // of the default display are used, which include the system bar areas, so the two
            // paths can report different sizes on the same screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                resolution[0] = metrics.getBounds().width();
                resolution[1] = metrics.getBounds().height();
            } else {
                DisplayMetrics dm = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(dm);
                resolution[0] = dm.widthPixels;
                resolution[1] = dm.heightPixels;
            }
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "DeviceInfoManager", "getResolution error", e.getMessage());
        }
        return resolution;
    }
}
