/*
 * Builds an integer bitmap of device and app environment signals for risk checks:
 * readJavaRiskBitmap takes the application context, ORs together the bits from readSystemBits and
 * readContextBits, and masks the result to its low 12 bits. Each bit comes from one probe method
 * that reads settings, package info, telephony or connectivity state and returns a boolean. Many
 * probes catch any Throwable, log it and fall back to a fixed answer. The telephony emulator probe
 * caches its first result in two static fields, so later calls reuse it for the life of the
 * process.
 */
package com.yd.saas.common.env.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.ProxyInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.io.File;
import java.util.Locale;

/**
 * Java 风控位图探测（系统/应用状态判定）。
 *
 * <ul>
 *   <li>bit0 — 存在 Root 管理应用（包名探测）</li>
 *   <li>bit1 — 多开分身痕迹（数据路径 / 宿主标记 / 用户态目录）</li>
 *   <li>bit2 — 开发者选项（Settings.Global: development_settings_enabled）</li>
 *   <li>bit3 — 调试中（Debug API / Settings.Global: adb_enabled）</li>
 *   <li>bit4 — 可调试应用（ApplicationInfo.FLAG_DEBUGGABLE）</li>
 *   <li>bit5 — 无 SIM 卡（TelephonyManager.getSimState）</li>
 *   <li>bit6 — 疑似模拟器（telephony 运营商名 / IMEI）</li>
 *   <li>bit7 — 网络异常（VPN + 系统级全局 HTTP 代理）</li>
 * </ul>
 *
 * <p>读取后统一 {@code bitmap & 0xFFF} 截断到 12 位。</p>
 */
public final class EnvSysBridge {

    /**
     * Bit positions within the bitmap; each probe sets 1 << position, e.g. BIT_NO_SIM = 5 gives
     * 0x20 and BIT_NET_ANOMALY = 7 gives 0x80, so the eight flags fill bits 0 to 7.
     */
    private static final int BIT_ROOT             = 0;
    private static final int BIT_CLONE            = 1;
    private static final int BIT_DEV_OPTIONS      = 2;
    private static final int BIT_DEBUGGING        = 3;
    private static final int BIT_DEBUG_PKG        = 4;
    private static final int BIT_NO_SIM           = 5;
    private static final int BIT_EMULATOR         = 6;
    private static final int BIT_NET_ANOMALY      = 7;

    private EnvSysBridge() {}

    /** 多开宿主包名 / 关键字 */
    private static final String[] DUAL_APP_HOST_MARKERS = {
            "com.lbe.parallel",
            "com.excelliance.multiaccounts",
            "com.excelliance.dualaid",
            "com.qihoo.magic",
            "com.polestar.super.clone",
            "com.dual.app",
            "io.va.exposed",
            "com.by.chaos",
            "com.ludashi.dualspace",
            "info.red.virtual",
            "com.excean.maid",
            "com.parallel.space",
            "com.pengyou.cloneapp",
    };

    /**
     * Package names probed one by one through the package manager; finding any one of them sets
     * BIT_ROOT.
     */
    private static final String[] ROOT_MGMT_PACKAGES = {
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot",
    };

    /**
     * 读取实时 Java 风控位图。
     */
    public static int readJavaRiskBitmap(Context context) {
        // A null context yields 0, the same value as a device on which no probe fires.
        if (context == null) {
            return 0;
        }
        Context ctx = context.getApplicationContext();
        int flags = 0;
        flags |= readSystemBits(ctx);
        flags |= readContextBits(ctx);
        // The mask keeps the low 12 bits; since the probes only set bits 0 to 7, a result with
        // every flag set is 0xFF and passes through the mask unchanged.
        return flags & 0xFFF;
    }

    /**
     * Collects the four bits that depend on system settings, app flags, SIM state and networking;
     * it is package-private, unlike the other readers, so code in the same package can read these
     * bits alone.
     */
    static int readSystemBits(Context ctx) {
        int flags = 0;
        if (isDeveloperOptionsEnabled(ctx)) {
            flags |= (1 << BIT_DEV_OPTIONS);
        }
        if (isDebugPackage(ctx)) {
            flags |= (1 << BIT_DEBUG_PKG);
        }
        // Inverted: the bit marks absence, so a device where hasSimCard returns false, including
        // one with no telephony service, gets bit 5 set.
        if (!hasSimCard(ctx)) {
            flags |= (1 << BIT_NO_SIM);
        }
        if (isNetAnomaly(ctx)) {
            flags |= (1 << BIT_NET_ANOMALY);
        }
        return flags;
    }

    /**
     * Collects root, clone, debugging and emulator bits; the root probe does up to twelve package
     * lookups, one per entry in ROOT_MGMT_PACKAGES, stopping at the first hit.
     */
    private static int readContextBits(Context ctx) {
        int flags = 0;
        if (hasRootManagementApp(ctx)) {
            flags |= (1 << BIT_ROOT);
        }
        if (isCloneByContext(ctx)) {
            flags |= (1 << BIT_CLONE);
        }
        if (isDebuggingByJava(ctx)) {
            flags |= (1 << BIT_DEBUGGING);
        }
        if (isEmulatorByTelephony(ctx)) {
            flags |= (1 << BIT_EMULATOR);
        }
        return flags;
    }

    private static boolean isDebugPackage(Context ctx) {
        try {
            // FLAG_DEBUGGABLE reflects the manifest's debuggable attribute, so masking the flags
            // with it reports whether this APK was built debuggable.
            return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            return false;
        }
    }

    private static boolean isDeveloperOptionsEnabled(Context ctx) {
        try {
            // A missing setting defaults to 0, so only an explicit value of 1 counts as enabled.
            return Settings.Global.getInt(ctx.getContentResolver(), "development_settings_enabled", 0) == 1;
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            // Settings.Global 读失败视为开启
            return true;
        }
    }

    private static boolean isDebuggingByJava(Context ctx) {
        try {
            // An attached debugger, or a process waiting for one, returns true at once without
            // reading the adb setting.
            if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
                return true;
            }
            // With no debugger attached, USB debugging being switched on in settings is enough to
            // set BIT_DEBUGGING.
            return isAdbEnabled(ctx);
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            return false;
        }
    }

    private static boolean hasRootManagementApp(Context ctx) {
        for (String pkg : ROOT_MGMT_PACKAGES) {
            // Any one installed package is enough; the array order only affects how many lookups
            // run.
            if (isPackageInstalled(ctx, pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Three checks, any of which marks a clone: a host marker in the data dir, a host marker in
     * the source dir, or a data dir under a non-zero Android user. matchDualHostInPath also
     * returns true when a non-empty path lacks /<package name>.
     */
    private static boolean isCloneByContext(Context ctx) {
        String pkg = ctx.getPackageName();
        String dataDir = getDataDir(ctx);
        String sourceDir = getSourceDir(ctx);
        // Android gives each user a block of 100000 UIDs, so dividing gives the user id; for
        // example uid 1010123 gives user 10, while any uid below 100000 gives user 0.
        int userId = android.os.Process.myUid() / 100_000;
        return matchDualHostInPath(dataDir, pkg)
                || matchDualHostInPath(sourceDir, pkg)
                || isSystemCloneByPath(userId, dataDir, pkg);
    }

    /** 基于运营商名 / IMEI 的模拟器判定，首次检测后结果缓存。 */
    private static boolean isEmulatorByTelephony(Context ctx) {
        // When DeviceUtil.isCanUseIMEI is false the probe returns false without reading or
        // updating the cache.
        if (!DeviceUtil.isCanUseIMEI) {
            return false;
        }

        try {

            // Returns the cached answer after the first run; the flag is raised before any
            // telephony call, so a run that throws or takes the path for API levels below 26
            // leaves the cached answer false.
            if (hasGetImei) {
                return isEmulatorByTelephony;
            }
            hasGetImei = true;
            TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                isEmulatorByTelephony = false;
                return false;
            }
            String operator = manager.getNetworkOperatorName();
            // An operator name equal to "android", ignoring case and surrounding spaces, marks an
            // emulator and is cached as true.
            if (!TextUtils.isEmpty(operator) && "android".equalsIgnoreCase(operator.trim())) {
                return isEmulatorByTelephony = true;
            }

            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 the answer is whether getImei equals this fixed constant, and it is
                // cached either way; an exception from getImei is caught below and yields false.
                return isEmulatorByTelephony = "000000000000000".equals(manager.getImei());
            }
        } catch (Throwable t) {
            LogcatUtil.debug(t);
        }
        return false;
    }

    private static boolean hasSimCard(Context ctx) {
        TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            int simState = manager.getSimState();
            // READY is an early true; every other state except ABSENT, such as UNKNOWN or
            // PIN_REQUIRED, also counts as having a SIM.
            if (simState == TelephonyManager.SIM_STATE_READY) {
                return true;
            }
            return simState != TelephonyManager.SIM_STATE_ABSENT;
        } catch (Throwable t) {
            // If reading the SIM state throws, a non-blank network operator name is taken as
            // evidence of a SIM.
            return hasSimCardFallback(manager);
        }
    }

    private static boolean hasSimCardFallback(TelephonyManager manager) {
        try {
            String operator = manager.getNetworkOperatorName();
            return operator != null && !operator.trim().isEmpty();
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean isNetAnomaly(Context ctx) {
        try {
            // A VPN transport on any network is enough; the proxy check runs only when none is
            // found.
            if (isVpnConnected(ctx)) {
                return true;
            }
            return isNetworkProxyEnabled(ctx);
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            return false;
        }
    }

    private static boolean isVpnConnected(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Scans every network the manager reports, not only the active one.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isNetworkProxyEnabled(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network the proxy is not consulted and the answer is false.
        Network activeNetwork = cm.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        ProxyInfo proxy = cm.getDefaultProxy();

        // Only a proxy with a host counts; getDefaultProxy returns null when no proxy is set.
        return proxy != null && proxy.getHost() != null;
    }

    private static boolean isAdbEnabled(Context ctx) {
        try {
            return Settings.Global.getInt(ctx.getContentResolver(), "adb_enabled", 0) == 1;
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            return false;
        }
    }

    private static boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            // getPackageInfo throws for an unknown package, so reaching the next line means it is
            // installed; flags 0 asks for no extra data.
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean isSystemCloneByPath(int userId, String dataDir, String packageName) {
        // User 0 never counts here, and an empty data dir cannot be matched.
        if (userId == 0 || TextUtils.isEmpty(dataDir)) {
            return false;
        }
        // Example: user 10 and package a.b give /data/user/10/a.b; the data dir matches if it is
        // that path or lies beneath it, so /data/user/10/a.bc does not match.
        String expected = "/data/user/" + userId + "/" + packageName;
        return dataDir.equals(expected) || dataDir.startsWith(expected + "/");
    }

    private static boolean matchDualHostInPath(String path, String packageName) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Path, package and markers are lower-cased with Locale.US, so matching ignores case
        // without depending on the device locale's casing rules.
        String pathLower = path.toLowerCase(Locale.US);
        String pkgMarker = "/" + packageName.toLowerCase(Locale.US);
        for (String marker : DUAL_APP_HOST_MARKERS) {
            if (pathLower.contains(marker.toLowerCase(Locale.US))) {
                return true;
            }
        }
        // With no host marker found, the path still counts as a clone when it lacks /<package
        // name>; e.g. package a.b with path /data/data/a.b returns false, but a path naming some
        // other directory returns true.
        return !pathLower.contains(pkgMarker);
    }

    private static String getDataDir(Context ctx) {
        try {
            // Context.getDataDir exists from API 24; on older levels the call throws, which is
            // caught here and gives an empty string, so the data dir checks return false.
            return path(ctx.getDataDir());
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            return "";
        }
    }

    private static String getSourceDir(Context ctx) {
        try {
            ApplicationInfo info = ctx.getApplicationInfo();
            return info == null ? "" : path(info.sourceDir);
        } catch (Throwable t) {
            LogcatUtil.debug(t);
            return "";
        }
    }

    /**
     * Null becomes an empty string so callers can test the missing case with TextUtils.isEmpty
     * alone.
     */
    private static String path(String value) {
        return value == null ? "" : value;
    }

    private static String path(File file) {
        return file == null ? "" : file.getAbsolutePath();
    }

    /**
     * Cache for isEmulatorByTelephony: hasGetImei records that the probe has run and the second
     * field holds its answer; both are plain statics kept for the life of the process.
     */
    private static boolean hasGetImei = false;
    private static boolean isEmulatorByTelephony = false;
}
