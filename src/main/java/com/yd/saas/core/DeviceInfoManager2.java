/*
 * Collects device identifiers and context for the SDK: OAID, Android ID, coarse location, network
 * operator code and a numeric network type. Android ID, carrier and network type clear their
 * enable flag before querying, so each is read from the system at most once and later calls return
 * the cached field. Location clears its flag only once permission is granted. init copies the
 * permission flags and any custom overrides from the init config, then starts the asynchronous
 * OAID lookup. Callbacks registered before that lookup ends are queued and later flushed by
 * dispatchOaid. A found OAID is also stored encrypted in preferences, which lets getOaidOrCached
 * fall back to it.
 */
package com.yd.saas.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.yd.saas.sd.api.CustomInfoController;
import com.yd.saas.sd.api.FlowSDKInitConfig;
import com.yd.saas.sd.net.crypto.HybridDecryptionUtil;
import com.yd.saas.sd.net.crypto.HybridEncryptionUtil;
import com.yd.saas.sd.oaid.api.DeviceID;
import com.yd.saas.sd.oaid.api.IGetter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

/**
 * 设备信息管理器 — 管理 OAID（加密持久化）、AndroidId、位置、运营商、网络类型等敏感信息。
 * 支持通过 {@link CustomInfoController} 覆盖 OAID / AndroidId / 位置 / 运营商。
 */
public class DeviceInfoManager2 {

    // ======================== SINGLETON ========================

    public static DeviceInfoManager2 instance;

    /**
     * Creates the shared instance lazily. The second null check inside the class lock stops two
     * racing threads from each constructing an instance.
     */
    public static DeviceInfoManager2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoManager2.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager2();
                }
            }
        }
        return instance;
    }

    // ======================== FLAGS ========================

    public boolean oaidEnabled = true;
    /**
     * These flags start true and are overwritten by init. A getter turns its flag off once it has
     * made its system query, which makes that query one-shot even when it failed.
     */
    public boolean androidIdEnabled = true;
    public boolean locationEnabled = true;
    public boolean carrierEnabled = true;
    public boolean networkInfoEnabled = true;

    // ======================== Cached Values ========================

    public String unusedText = "";
    /**
     * An empty or zero cached value means "not fetched yet" to the getters, and a non-empty value,
     * including a custom override, stops any system query.
     */
    public String oaid = "";
    public String androidId = "";
    /**
     * A zero in either slot counts as unknown, so getLocation queries again while a coordinate is
     * exactly 0.0.
     */
    public double[] location = new double[2];
    public String carrier = "";
    /**
     * 0 means unknown. getNetworkType queries only while this is still 0.
     */
    public int networkType = 0;

    /**
     * Filled lazily by getTelephonyManager and reused after that.
     */
    public TelephonyManager telephonyManager;

    // ======================== CUSTOM INFO ========================

    public CustomInfoController customInfoController;

    // ======================== OAID State ========================

    public boolean unusedFlag = false;

    /**
     * Callbacks waiting for the OAID. The list is only touched under this object's lock, through
     * addOaidCallback and dispatchOaid.
     */
    public List<ActionCallback> pendingCallbacks = new ArrayList<>();
    /**
     * Set once the OAID lookup has ended, whether it succeeded or failed, or set at once by init
     * when OAID use is disabled. From then on, new callbacks run immediately.
     */
    public AtomicBoolean ready = new AtomicBoolean(false);

    // ======================== Public API ========================

    /** 获取 AndroidId（若未缓存则从系统获取）。 */
    public String getAndroidId() {
        // Runs only while enabled and nothing is cached. The flag is cleared before the lookup, so
        // a lookup that fails is not retried.
        if (androidIdEnabled && TextUtils.isEmpty(androidId)) {
            androidIdEnabled = false;
            try {
                Application app = AppContextHolder.getInstance().getApplication();
                androidId = Settings.Secure.getString(app.getContentResolver(), "android_id");
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("deviceInfo", "SensitiveInfoManager", "getAndroidId error", e.getMessage());
            }
        }
        return androidId;
    }

    /** 获取运营商信息。 */
    public String getCarrier() {
        // getNetworkOperator gives the numeric MCC+MNC code of the registered network. As with the
        // Android ID, only one attempt is made.
        if (carrierEnabled && TextUtils.isEmpty(carrier)) {
            carrierEnabled = false;
            try {
                TelephonyManager tm = getTelephonyManager();
                if (tm != null) {
                    carrier = tm.getNetworkOperator();
                }
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("deviceInfo", "SensitiveInfoManager", "getCarrier error", e.getMessage());
            }
        }
        return carrier;
    }

    /** 获取地理位置 [lat, lng]，若未授权则返回默认值 [0.0, 0.0]。 */
    public double[] getLocation() {
        // Queries while enabled and either coordinate is missing or exactly zero. For example, a
        // cached [31.2, 0.0] still triggers another lookup.
        if (locationEnabled && (location == null || location.length < 2
                || location[0] == 0 || location[1] == 0)) {
            try {
                // A null array, for example from a custom override, is replaced so that callers
                // always get two slots.
                if (location == null) {
                    location = new double[2];
                    location[0] = 0.0;
                    location[1] = 0.0;
                }
                Context context = AppContextHolder.getInstance().getApplication();
                if (ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without coarse location permission the flag stays on, so a call made after
                    // the permission is granted tries again. Until then the zero array is
                    // returned.
                    return location;
                }
                // Cleared only after the permission check passes, so one real lookup is made. A
                // null fix then leaves [0.0, 0.0] for good.
                locationEnabled = false;
                LocationManager lm = (LocationManager) context.getSystemService(
                        Context.LOCATION_SERVICE);
                // Reads the last fix already known to the network provider without asking for new
                // updates.
                Location loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (loc != null) {
                    location[0] = loc.getLatitude();
                    location[1] = loc.getLongitude();
                }
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("deviceInfo", "SensitiveInfoManager", "getLocation error", e.getMessage());
            }
        }
        return location;
    }

    /** 获取网络类型（0=未知, 1=WiFi, 2=2G, 3=3G, 4=4G, 5=5G, 6=其他, 7=以太网）。 */
    public int getNetworkType() {
        // Makes one attempt. The flag is already off when the permission check fails, so the type
        // stays 0 until init resets the flag.
        if (networkInfoEnabled && networkType == 0) {
            networkInfoEnabled = false;
            try {
                Context context = AppContextHolder.getInstance().getApplication();
                if (ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_NETWORK_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    return networkType;
                }
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = CollectionUtils.map(cm, new Function<ConnectivityManager, NetworkInfo>() {
                    @Override
                    public NetworkInfo apply(ConnectivityManager manager) {
                        return manager.getActiveNetworkInfo();
                    }
                });
                // Only a connected or connecting network is classified. Mobile subtypes go through
                // toNetworkGeneration, Wi-Fi becomes 1 and Ethernet 7, and any other type leaves
                // 0. For example, TYPE_MOBILE with an LTE subtype gives 4.
                if (info != null && info.isConnectedOrConnecting()) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            networkType = toNetworkGeneration(info.getSubtype());
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            networkType = 1;
                            break;
                        case ConnectivityManager.TYPE_ETHERNET:
                            networkType = 7;
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("deviceInfo", "SensitiveInfoManager", "getNetworkInfo error", e.getMessage());
            }
        }
        return networkType;
    }

    /**
     * 获取 OAID（优先返回缓存值，若无则返回持久化存储的加密值）。
     */
    public String getOaidOrCached() {
        // Prefers the OAID in memory. Otherwise it returns the value decrypted from preferences,
        // or an empty string when nothing was stored or decryption fails.
        if (!TextUtils.isEmpty(oaid)) return oaid;
        return loadCachedOaid();
    }

    /**
     * 获取 TelephonyManager 实例（延迟初始化）。
     */
    public TelephonyManager getTelephonyManager() {
        // If getSystemService throws, the field stays null and the next call tries again.
        if (telephonyManager != null) {
            return telephonyManager;
        }
        try {
            telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("deviceInfo", "SensitiveInfoManager", "getTelephonyManager error", e.getMessage());
        }
        return telephonyManager;
    }

    // ======================== Initialisation ========================

    public void init(FlowSDKInitConfig config) {
        // A null config keeps every flag at its default and starts no OAID lookup.
        if (config == null) return;
        oaidEnabled = config.isCanUseOAID();
        // With OAID disabled, ready is set at once, so addOaidCallback calls back immediately with
        // the current oaid.
        if (!oaidEnabled) ready.set(true);
        androidIdEnabled = config.isCanUseAndroidId();
        locationEnabled = config.isCanUseLocation();
        carrierEnabled = config.isCanUseCarrier();
        networkInfoEnabled = config.isCanUseNetworkInfo();

        customInfoController = config.getCustomInfoController();
        // Custom values overwrite the caches. A non-empty custom OAID makes requestOaid return
        // without a lookup, and the getters skip their queries for non-empty values.
        if (customInfoController != null) {
            oaid = customInfoController.getCustomOAID();
            androidId = customInfoController.getCustomAndroidId();
            location = customInfoController.getCustomLocation();
            carrier = customInfoController.getCustomCarrier();
        }
        // Called after the overrides are applied, so that a custom OAID can suppress the system
        // lookup.
        requestOaid();
    }

    /** 注册 OAID 回调，若已就绪则立即触发。 */
    public synchronized void addOaidCallback(ActionCallback callback) {
        // Runs the callback at once, on the caller's thread, if the lookup has ended or an OAID is
        // known; otherwise the callback waits for dispatchOaid. Both methods hold the same lock
        // and ready is set under it, so no callback can be queued after the flush.
        if (ready.get() || !TextUtils.isEmpty(oaid)) {
            callback.accept(oaid);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * Marks the lookup as ended, calls each queued callback in the order it was added, then
     * empties the queue. Callbacks run while the lock is held, on whatever thread delivers the
     * result.
     */
    public final synchronized void dispatchOaid(String oaid) {
        ready.set(true);
        if (pendingCallbacks == null || pendingCallbacks.isEmpty()) {
            return;
        }
        for (ActionCallback cb : pendingCallbacks) {
            cb.accept(oaid);
        }
        pendingCallbacks.clear();
    }

    public final void requestOaid() {
        // Returns early when disabled or when an OAID is already known. The flag is cleared before
        // the call, so a second init or requestOaid does not start a second lookup.
        if (!oaidEnabled || !TextUtils.isEmpty(oaid)) return;
        oaidEnabled = false;
        try {
            Application app = AppContextHolder.getInstance().getApplication();
            DeviceID.getOAID(app, new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    // On success the value is cached first, then waiting callbacks are notified,
                    // and then an encrypted copy is persisted.
                    DeviceInfoManager2.this.oaid =  oaid;
                    dispatchOaid(DeviceInfoManager2.this.oaid);
                    saveOaid(DeviceInfoManager2.this.oaid);
                }

                @Override
                public void onOAIDGetError(Exception e) {
                    // On error, waiting callbacks are released with an empty string. The cached
                    // oaid and the stored copy are left untouched.
                    DeviceInfoManager2.this.dispatchOaid( "");
                }
            });
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("sensitive", "SensitiveInfoManager", "getOAID error", e.getMessage());
        }
    }

    /**
     * Maps a mobile subtype to the code used by getNetworkType. The 2G families give 2, the HSPA,
     * UMTS, EVDO and eHRPD families give 3, LTE gives 4 and NR gives 5. Anything else, including
     * an unknown subtype, gives 6.
     */
    public static int toNetworkGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case 20: // TelephonyManager.NETWORK_TYPE_NR (API 29+)
                return 5;
            default:
                return 6;
        }
    }
    public final void saveOaid(String value) {
        // Empty values are skipped, so an empty result never overwrites a stored copy.
        if (TextUtils.isEmpty(value)) return;
        try {
            PreferenceStore store = PreferenceStore.getInstance();
            // Encrypts with RequestEngine.encryptKey and stores the first and third elements of
            // the result under two keys, which loadCachedOaid reads back. Any failure is ignored
            // and leaves the previously stored entries.
            String[] ciphertext = HybridEncryptionUtil.encrypt(
                    value, RequestEngine.encryptKey);
            store.putString2("flownet_o_id", ciphertext[0]);
            store.putString2("flownet_o_k", ciphertext[2]);
        } catch (Exception ignored) {
        }
    }

    public final String loadCachedOaid() {
        String value = "";
        try {
            PreferenceStore store = PreferenceStore.getInstance();
            String ct = store.getString("flownet_o_id", "");
            String key = store.getString("flownet_o_k", "");
            // Both stored entries must be present; otherwise the empty string is returned.
            if (!TextUtils.isEmpty(ct) && !TextUtils.isEmpty(key)) {
                value = HybridDecryptionUtil.decrypt(ct, key);
            }
        } catch (Exception ignored) {
        }
        return value;
    }
}
