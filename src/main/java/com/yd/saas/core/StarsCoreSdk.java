/*
 * Keeps the SDK's process-wide state (config, context, SDK info and a runtime log tree) in one
 * lazily created singleton. init stores its three arguments and then runs one setup pass: it
 * resets the Timber trees, installs a chaining crash handler, saves an OAID, marks the SDK active,
 * and either requests one location fix or copies a fixed location. It then reconciles download
 * records with files on disk and copies the app secret and wx app id into CoreConstant. The
 * getters read what init stored and give null or defaults before it runs.
 */
package com.yd.saas.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.yd.saas.core.api.PrivacyConfig;
import com.yd.saas.core.bean.ConfigBean;
import com.yd.saas.core.bean.SDKInfo;
import com.yd.saas.core.bean.StarsAdsConfig;
import com.yd.saas.core.db.impl.DataHelperFactory;
import com.yd.saas.core.db.impl.DownModel;
import com.yd.saas.core.logging.Timber;
import com.yd.saas.oaid.DeviceID;
import com.yd.saas.oaid.IGetter;
import com.yd.saas.sa.stu.logging.ConsoleLogTree;
import com.yd.saas.sa.stu.logging.DefaultLogTree;
import com.yd.saas.sa.stu.logging.RuntimeLogTree;
import com.yd.saas.sa.stu.utils.CrashHandler;
import com.yd.saas.sa.stu.utils.GpsLocationListener;
import com.yd.saas.sa.stu.utils.LocationHelper;
import com.yd.saas.sa.stu.utils.NetworkLocationListener;
import com.yd.saas.sa.stu.utils.SdkStateManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

public class StarsCoreSdk {

    private StarsAdsConfig adsConfig;
    private SDKInfo sdkInfo;
    private Context mContext;
    /**
     * Created once in the constructor and planted again as a Timber tree on every init;
     * setLogConfig changes its upload mode.
     */
    private final RuntimeLogTree runtimeLogTree;


    /**
     * The JVM creates instance when InstanceHolder is first loaded, on the first getInstance call,
     * and class initialization guarantees this happens once.
     */
    public static class InstanceHolder {
        public static final StarsCoreSdk instance = new StarsCoreSdk();
    }

    public static StarsCoreSdk getInstance() {
        return InstanceHolder.instance;
    }

    private static void initLogException() {
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }
        CrashHandler exception = CrashHandler.instance;
        // The registered flag stops a second init from saving this handler as its own previous
        // handler, so the earlier default stays available for chaining.
        if (!exception.registered) {
            exception.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(exception);
            exception.registered = true;
        }
    }


    /**
     * maxCacheSize is static, so this sets the limit for every RuntimeLogTree; for example 100 KB
     * becomes 102400 bytes.
     */
    public void setLogConfig(ConfigBean.LogConfig config) {
        // 缓存大小按 KB 配置，换算为字节
        RuntimeLogTree.maxCacheSize = config.getCacheLogSize() * 1024;
        runtimeLogTree.setUploadNow(config.isUploadNow());
    }

    private void initOaid() {
        PrivacyConfig privacyConfig = getInstance().getPrivacyConfig();

        // Nothing is stored unless a privacy config exists and allows OAID; a supplied non-empty
        // OAID is saved directly, otherwise one is fetched.
        if (privacyConfig != null && privacyConfig.isCanUseOaid()) {
            if (!TextUtils.isEmpty(privacyConfig.getOaid())) {
                Context mContext = this.mContext;
                String oaid = privacyConfig.getOaid();
                SharedPreferences sp = mContext.getSharedPreferences("SA", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("oaid", oaid);
                editor.apply();
            } else {
                try {
                    // Looking the class up by name throws ClassNotFoundException when the OAID
                    // package is absent, which is caught below before DeviceID is used.
                    Class.forName("com.yd.saas.oaid.DeviceID");
                    // The result arrives in a callback and is saved under the same "oaid" key;
                    // errors are ignored, leaving any earlier stored value.
                    DeviceID.getOAID(getInstance().getContext(), new IGetter() {
                        @Override
                        public void onOAIDGetComplete(String result) {
                            SharedPreferences sp = mContext.getSharedPreferences("SA", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("oaid", result);
                            editor.apply();
                        }

                        @Override
                        public void onOAIDGetError(Exception error) {
                        }
                    });
                } catch (Exception e) {
                    Timber.w("允许获取OAID但未接入OAID包,请检查接入情况 :%s", e);
                }
            }
        }
    }

    private void initUtils() {
        // Removing all trees first keeps a repeated init from planting duplicates; each init also
        // gets a fresh single-thread executor and a log folder under the app's files directory.
        Timber.uprootAll();
        runtimeLogTree.executor = Executors.newSingleThreadExecutor();
        runtimeLogTree.logDir = new File(getInstance().getContext().getFilesDir(), "/saas_s/logs");
        Timber.plant(new DefaultLogTree(), runtimeLogTree);
        // Requires a non-null config; console logging is added only when the config enables it.
        if (adsConfig.isLogEnabled())
            Timber.plant(new ConsoleLogTree());
        initLogException();
        initOaid();
        SdkStateManager.getInstance().setActive(true);
        // 位置信息：允许定位时请求一次定位，否则使用配置中的经纬度
        if (LocationHelper.instance == null) {
            LocationHelper.instance = new LocationHelper();
        }
        LocationHelper locationHelper = LocationHelper.instance;
        PrivacyConfig privacyConfig = getInstance().getPrivacyConfig();
        // Location steps are skipped if adsConfig has no privacy config.
        if (privacyConfig != null && privacyConfig.isCanUseLocation()) {
            LocationManager manager = locationHelper.locationManager =
                    (LocationManager) getInstance().getContext().getSystemService("location");
            locationHelper.gpsListener = new GpsLocationListener(locationHelper);
            locationHelper.networkListener = new NetworkLocationListener(locationHelper);
            // At least one of fine or coarse location permission must be granted (0 is
            // PERMISSION_GRANTED).
            if (manager != null && (ActivityCompat.checkSelfPermission(getInstance().getContext(),
                    "android.permission.ACCESS_FINE_LOCATION") == 0 || ActivityCompat.checkSelfPermission(getInstance()
                    .getContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0)) {
                // Each enabled provider gets one single-shot request; the null Looper means the
                // calling thread's Looper delivers results to the LocationHelper listeners.
                if (locationHelper.locationManager.isProviderEnabled("gps")) {
                    locationHelper.locationManager.requestSingleUpdate("gps", locationHelper.gpsListener, null);
                }
                if (locationHelper.locationManager.isProviderEnabled("network")) {
                    locationHelper.locationManager.requestSingleUpdate("network", locationHelper.networkListener, null);
                }
            }
        } else if (privacyConfig != null && privacyConfig.getLocation() != null) {
            // When location is not allowed, a fixed location from the config is used instead; with
            // neither, lat and lon keep their previous values.
            locationHelper.lat = privacyConfig.getLocation().getLat();
            locationHelper.lon = privacyConfig.getLocation().getLon();
        }
        // The database must be initialized before updateDB reads download records.
        DataHelperFactory.getInstance().init();
        updateDB();
        CoreConstant.APP_SECRET = adsConfig.getAppSecret();
        CoreConstant.WX_APP_ID = adsConfig.getWxAppId();
    }

    public boolean isDebug() {
        return false;
    }

    private final boolean debug;

    private StarsCoreSdk() {
        debug = false;
        runtimeLogTree = new RuntimeLogTree();
    }

    /**
     * Drops cached ads not from today, then checks each download record that has a path against
     * the disk: a missing file deletes the record, and a state-0 record moves to state 1 with its
     * size and percent taken from the file; other states are left unchanged.
     */
    private void updateDB() {
        DataHelperFactory.getInstance().deleteAdCacheIfNotToday();
        List<DownModel> downList = DataHelperFactory.getInstance().selectAll();
        long size;
        long length;
        int percent;
        if (downList != null && !downList.isEmpty()) {
            for (DownModel item : downList) {
                if (!TextUtils.isEmpty(item.getPath())) {
                    File file = new File(item.getPath());
                    if (!file.exists()) {
                        DataHelperFactory.getInstance().delete(item.getPath());
                    } else if (item.getState() == 0) {
                        length = file.length();
                        size = item.getTotalSize();
                        item.setState(1);
                        item.setDownSize(length);
                        // Example: 512 bytes on disk of a 2048 total gives 25; a total size of 0
                        // gives 0.
                        percent = size > 0 ? (int) ((length * 100) / size) : 0;
                        item.setPercent(percent);
                        DataHelperFactory.getInstance().write(item);
                    }
                }
            }
        }
    }


    /**
     * The arguments must be stored before initUtils, which reads the context and config through
     * getInstance.
     */
    public void init(Context context, SDKInfo info, StarsAdsConfig config) {
        this.adsConfig = config;
        this.mContext = context;
        this.sdkInfo = info;
        initUtils();
    }

    /**
     * Returns null before init, or when init received no config.
     */
    public PrivacyConfig getPrivacyConfig() {
        if (adsConfig != null) {
            return adsConfig.getConfig();
        } else {
            return null;
        }
    }

    public boolean isLogEnabled() {
        return adsConfig != null && adsConfig.isLogEnabled();
    }

    public Context getContext() {
        return mContext;
    }

    public String getCurrentSDKVersion() {
        return sdkInfo != null ? sdkInfo.getVersionName() : "";
    }

}
