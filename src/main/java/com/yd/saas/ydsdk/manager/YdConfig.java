/*
 * Holds the SDK-wide setup. One instance takes an app id, channel ids and a YdParamConfig, copies
 * their values into static fields of DeviceUtil, LogcatUtil and OaidUtils, then starts the helpers
 * that need a context: adapter pre-init, reporting and crash-log upload. Every init overload
 * funnels into the six-argument init, which runs initConfig at most once per process through the
 * static isInit flag. The other setters write straight into DeviceUtil or pass to other managers
 * without checking isInit, so they work before or after init, and their values are shared
 * process-wide through those static fields.
 */
package com.yd.saas.ydsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.bean.CustomLocation;
import com.yd.saas.base.cache.PreloadHelper;
import com.yd.saas.base.manager.AdPersonalizedManager;
import com.yd.saas.common.crash.CrashHandler;
import com.yd.saas.common.report.Reporter;
import com.yd.saas.config.http.ResponseCall;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.SPUtil;

import java.util.Map;

/**
 * 广告sdk配置
 */
public final class YdConfig {

    /**
     * Used whenever an init overload gets no config or a null one, so initConfig sees builder
     * defaults on those paths.
     */
    private YdParamConfig defaultConfig() {
        return new YdParamConfig.Builder().build();
    }

    /**
     * 单例
     *
     * @return singleton instance
     */
    public static YdConfig getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and only
        // once, by JVM class initialization.
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final YdConfig INSTANCE = new YdConfig();
    }

    private YdConfig() {
    }

    /**
     * Static, and set true only after initConfig returns without throwing. init checks it, so a
     * second call after success is ignored, while a failed call can be tried again.
     */
    private static boolean isInit = false;

    /**
     * Null or empty id, pid and appId become "", so DeviceUtil never holds null for them. When
     * paramConfig is null the whole flag block is skipped, which also leaves LogcatUtil.isDebug
     * and the custom device values untouched, and only the context-based setup below runs.
     */
    private void initConfig(Context appContext, String appId, String id, String pid, YdParamConfig paramConfig, boolean debug) {
        DeviceUtil.channelId = TextUtils.isEmpty(id) ? "" : id;
        DeviceUtil.subChannel = TextUtils.isEmpty(pid) ? "" : pid;
        DeviceUtil.appId = TextUtils.isEmpty(appId) ? "" : appId;

        // Collects each flag as "name:value" lines, for example
        // "isCanUseBootID:true\nisCanUseSSID:false\n…". The finished text is both logged and
        // stored in DeviceUtil.customConfig.
        StringBuilder sb = new StringBuilder();
        sb.append("isCanUseBootID:");
        if (paramConfig != null) {
            DeviceUtil.isCanUseBootID = paramConfig.getBuilder().isCanUseBootID();
            sb.append(DeviceUtil.isCanUseBootID).append("\n");
            sb.append("isCanUseSSID:");
            DeviceUtil.isCanUseSSID = paramConfig.getBuilder().isCanUseSSID();
            sb.append(DeviceUtil.isCanUseSSID).append("\n");
            sb.append("isCanUseAndroid:");
            DeviceUtil.isCanUseAndroid = paramConfig.getBuilder().isCanUseAndroid();
            sb.append(DeviceUtil.isCanUseAndroid).append("\n");
            sb.append("isCanUseIMEI:");
            DeviceUtil.isCanUseIMEI = paramConfig.getBuilder().isCanUseIMEI();
            sb.append(DeviceUtil.isCanUseIMEI).append("\n");
            sb.append("isCanUseMac:");
            DeviceUtil.isCanUseMac = paramConfig.getBuilder().isCanUseMac();
            DeviceUtil.isCanUseIP = paramConfig.getBuilder().isCanUseIP();
            sb.append(DeviceUtil.isCanUseMac).append("\n");
            sb.append("isCanUseIMSI:");
            DeviceUtil.isCanUseIMSI = paramConfig.getBuilder().isCanUseIMSI();
            sb.append(DeviceUtil.isCanUseIMSI).append("\n");
            sb.append("isCanUseLocation:");
            DeviceUtil.isCanUseLocation = paramConfig.getBuilder().isCanUseLocation();
            // These per-network init flags, showPersonalization and sourceTag are copied as they
            // are and do not appear in the logged text.
            DeviceUtil.isInitializeGDT = paramConfig.getBuilder().isInitializeGDT();
            DeviceUtil.isInitializeKS = paramConfig.getBuilder().isInitializeKS();
            DeviceUtil.isInitializeBD = paramConfig.getBuilder().isInitializeBD();
            DeviceUtil.isInitializeCSJ = paramConfig.getBuilder().isInitializeCSJ();
            DeviceUtil.isInitializeQTT = paramConfig.getBuilder().isInitializeQTT();

            DeviceUtil.showPersonalization = paramConfig.getBuilder().isShowPersonalization();

            DeviceUtil.sourceTag = paramConfig.getBuilder().getSourceTag();
            sb.append(DeviceUtil.isCanUseLocation).append("\n");
            sb.append("isCanUseOaid:");
            sb.append(paramConfig.getBuilder().isCanUseOaid()).append("\n");
            sb.append("isCanUseSensor:");
            sb.append(paramConfig.getBuilder().isCanUseSensor()).append("\n");
            sb.append("customUserAgent:");
            sb.append(paramConfig.getBuilder().getCustomUserAgent()).append("\n");
            sb.append("customIMEI:");
            sb.append(paramConfig.getBuilder().getCustomIMEI()).append("\n");
            sb.append("customOAID:");
            sb.append(paramConfig.getBuilder().getCustomOAID()).append("\n");
            sb.append("customAndroidId:");
            sb.append(paramConfig.getBuilder().getCustomAndroidId()).append("\n");
            sb.append("customMac:");
            sb.append(paramConfig.getBuilder().getCustomMac()).append("\n");
            sb.append("customLocation:");
            sb.append(paramConfig.getBuilder().getCustomLocation()).append("\n");
            String customConfig = sb.toString();
            DeviceUtil.customConfig = customConfig;
            LogcatUtil.d(customConfig);
            //使用自定义 IMEI
            if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomIMEI())) {
                // A non-empty custom IMEI replaces the device IMEI, and isGetImei is set along
                // with it. An empty or null value leaves both fields as they were.
                DeviceUtil.deviceImei = paramConfig.getBuilder().getCustomIMEI();
                DeviceUtil.isGetImei = true;
            }
            // Android ID and MAC follow the same rule: only a non-empty custom value is written,
            // together with its isGet flag.
            if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomAndroidId())) {
                DeviceUtil.deviceAndroidID = paramConfig.getBuilder().getCustomAndroidId();
                DeviceUtil.isGetAndroidID = true;
            }
            if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomMac())) {
                DeviceUtil.deviceMac = paramConfig.getBuilder().getCustomMac();
                DeviceUtil.isGetMac = true;
            }
            // The user agent has no flag, and an empty custom value keeps whatever
            // DeviceUtil.userAgent already held.
            if (!TextUtils.isEmpty(paramConfig.getBuilder().getCustomUserAgent())) {
                DeviceUtil.userAgent = paramConfig.getBuilder().getCustomUserAgent();
            }
            // Copied even when null, so a null custom location here clears one set earlier through
            // setCustomLocation.
            DeviceUtil.customLocation = paramConfig.getBuilder().getCustomLocation();

            // The debug argument reaches LogcatUtil only here, inside the non-null config branch.
            LogcatUtil.isDebug = debug;

            DeviceUtil.isCanUseSensor = paramConfig.getBuilder().isCanUseSensor();
            // With sensor use off, the accelerometer flag is forced false whatever the device
            // reports.
            if (!DeviceUtil.isCanUseSensor) {
                DeviceUtil.deviceHasAccelerometerSensor = false;
            }

            // When OAID use is off, the custom OAID is handed to OaidUtils, with null becoming "".
            // When OAID use is on, the custom OAID is only logged above.
            if (!paramConfig.getBuilder().isCanUseOaid()) {
                OaidUtils.setIsCanUseOAID(false);
                String oaid = paramConfig.getBuilder().getCustomOAID();
                OaidUtils.setOaid(oaid == null ? "" : oaid);
            }

        }
        // Each helper gets the application context rather than the context passed in, so an
        // Activity given to init is not kept.
        DeviceUtil.setContext(appContext.getApplicationContext());
        ResponseCall.setContext(appContext.getApplicationContext());
        SPUtil.getInstance().init(appContext.getApplicationContext());
        DeviceUtil.initUserAgent();

        // preInitAdapter runs on the main thread in both branches. From a worker thread it is
        // posted there and may finish after init returns; on the main thread it is called
        // directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DeviceUtil.postUI(AdapterManager::preInitAdapter);
        } else {
            AdapterManager.preInitAdapter();
        }
        // Reporter is initialised before identityEvent is sent on the same instance.
        Reporter.getInstance(appContext.getApplicationContext()).init();
        Reporter.getInstance(appContext.getApplicationContext()).identityEvent();

        // Uses the context DeviceUtil received at the start of this setup. The crash-log upload
        // follows the handler's init.
        CrashHandler.getInstance().init(DeviceUtil.getContext());
        CrashHandler.getInstance().uploadCrashLog();
    }

    public static boolean isInit() {
        return isInit;
    }

    /**
     * Advertiser ids for which app list access is refused. It stays null until
     * disableAppListAccess is called.
     */
    private int[] disableAppListAccessAdvs;

    /**
     * Replaces any earlier list instead of adding to it. Calling with no ids stores an empty
     * array, which allows access for every id again.
     */
    public void disableAppListAccess(int... disableAppListAccessAdvs) {
        this.disableAppListAccessAdvs = disableAppListAccessAdvs;
    }

    /**
     * True only when at least one id was registered; an empty array counts as none.
     */
    public boolean hasDisableAppListAccess() {
        return this.disableAppListAccessAdvs != null && this.disableAppListAccessAdvs.length > 0;
    }

    /**
     * 是否允许获取应用列表信息，默认允许获取
     *
     * @param advId 广告id
     * @return true 允许获取应用列表信息
     */
    public boolean isAppListAccessEnabled(int advId) {
        // Linear scan. For example, after disableAppListAccess(3, 7), id 7 returns false and id 5
        // returns true. With no list, every id is allowed.
        if (disableAppListAccessAdvs != null) {
            for (int item : disableAppListAccessAdvs) {
                if (item == advId) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 设置上报用户扩展字段值
     *
     * @param userExt 用户扩展字段
     */
    public void setUserExt(String userExt) {
        // Null or empty input is ignored, so this cannot clear a value set before.
        if (!TextUtils.isEmpty(userExt)) {
            DeviceUtil.userExt = userExt;
        }
    }

    /**
     * 设置自定义数据
     *
     * @param customMap 自定义参数Map
     */
    public void setCustomMap(Map<String, Object> customMap) {
        // A non-null map replaces the whole shared map by clearing it and then copying all
        // entries. Pass an empty map to clear it; null changes nothing.
        if (customMap != null) {
            DeviceUtil.customMap.clear();
            DeviceUtil.customMap.putAll(customMap);
        }
    }

    /**
     * 设置 enableCollectAppInstallStatus 的值, 用于控制是否获取应用安装列表
     *
     * @param enableCollectAppInstallStatus true 获取应用安装列表
     */
    public void setEnableCollectAppInstallStatus(boolean enableCollectAppInstallStatus) {
        // Written directly to DeviceUtil, with no need to call init first.
        DeviceUtil.enableCollectAppInstallStatus = enableCollectAppInstallStatus;
    }

    /**
     * 初始化SDK
     *
     * @param appContext 应用上下文
     * @param appId      开发者自定义的appId 可选，非必需
     */
    public void init(Context appContext, String appId) {
        // Uses empty channel and sub-channel, the default config, and logging off.
        init(appContext, appId, "", "", defaultConfig(), false);
    }

    /**
     * 初始化SDK
     *
     * @param appContext  应用上下文
     * @param appId       开发者自定义的appId 可选，非必需
     * @param paramConfig 配置推广参数
     */
    public void init(Context appContext, String appId, YdParamConfig paramConfig) {
        // A null config falls back to defaultConfig, so this overload always hands a non-null
        // config to the final init. The other config-taking overloads use the same pattern.
        if (paramConfig != null) {
            init(appContext, appId, "", "", paramConfig, false);
        } else {
            init(appContext, appId, "", "", defaultConfig(), false);
        }
    }

    /**
     * 初始化SDK
     *
     * @param appContext  应用上下文
     * @param appId       开发者自定义的appId 可选，非必需
     * @param paramConfig 配置推广参数
     * @param debug       控制日志打印
     */
    public void init(Context appContext, String appId, YdParamConfig paramConfig, boolean debug) {
        if (paramConfig != null) {
            init(appContext, appId, "", "", paramConfig, debug);
        } else {
            init(appContext, appId, "", "", defaultConfig(), debug);
        }
    }

    /**
     * 初始化SDK
     *
     * @param appContext 应用上下文
     * @param appId      开发者自定义的appId 可选，非必需
     * @param channelId  渠道id 可选，非必需
     */
    public void init(Context appContext, String appId, String channelId) {
        // Sub-channel is left empty, with the default config and logging off.
        init(appContext, appId, channelId, "", defaultConfig(), false);
    }

    /**
     * 初始化SDK
     *
     * @param appContext 应用上下文
     * @param appId      开发者自定义的appId 可选，非必需
     * @param channelId  渠道id 可选，非必需
     * @param debug      控制日志打印
     */
    public void init(Context appContext, String appId, String channelId, boolean debug) {
        init(appContext, appId, channelId, "", defaultConfig(), debug);
    }

    /**
     * 初始化SDK
     *
     * @param appContext  应用上下文
     * @param appId       开发者自定义的appId 可选，非必需
     * @param channelId   渠道id 可选，非必需
     * @param paramConfig 配置推广参数
     */
    public void init(Context appContext, String appId, String channelId, YdParamConfig paramConfig, boolean debug) {
        if (paramConfig != null) {
            init(appContext, appId, channelId, "", paramConfig, debug);
        } else {
            init(appContext, appId, channelId, "", defaultConfig(), debug);
        }
    }

    /**
     * 初始化SDK,
     *
     * @param appContext       应用上下文
     * @param appId            开发者自定义的appId 可选，非必需
     * @param channelId        渠道id 可选，非必需
     * @param subChannelString 子渠道
     */
    public void init(Context appContext, String appId, String channelId, String subChannelString) {
        init(appContext, appId, channelId, subChannelString, defaultConfig(), false);
    }

    /**
     * 初始化SDK,
     *
     * @param appContext       应用上下文
     * @param appId            开发者自定义的appId 可选，非必需
     * @param channelId        渠道id 可选，非必需
     * @param subChannelString 子渠道
     * @param debug            控制日志打印
     */
    public void init(Context appContext, String appId, String channelId, String subChannelString, boolean debug) {
        init(appContext, appId, channelId, subChannelString, defaultConfig(), debug);
    }

    /**
     * 初始化SDK
     *
     * @param appContext       应用上下文
     * @param appId            开发者自定义的appId 可选，非必需
     * @param channelId        渠道id 可选，非必需
     * @param subChannelString 子渠道
     * @param paramConfig      配置推广参数
     * @param debug            控制日志打印
     */
    public void init(Context appContext, String appId, String channelId, String subChannelString, YdParamConfig paramConfig, boolean debug) {
        // Runs only once and only with a context; a null context is silently ignored. Any
        // Throwable from initConfig is logged and swallowed, which leaves isInit false, but static
        // values already written stay set.
        if (!isInit && appContext != null) {
            try {
                initConfig(appContext, appId, channelId, subChannelString, paramConfig, debug);
                isInit = true;
            } catch (Throwable throwable) {
                LogcatUtil.debug(throwable);
            }
        }
    }

    /**
     * 设置自定义定位
     *
     * @param customLocation 自定义定位数据
     */
    public void setCustomLocation(CustomLocation customLocation) {
        // Takes effect at once. An init run after this call that receives a config overwrites it
        // at initConfig's customLocation step.
        DeviceUtil.customLocation = customLocation;
    }


    /**
     * 设置同意/不同意 展示个性化广告
     *
     * @param state true-同意使用个性化广告 false-不同意使用个性化广告
     */
    public void setPersonalizedState(boolean state) {
        // Passed as is to AdPersonalizedManager; this class keeps no copy.
        AdPersonalizedManager.updateAdPersonalizedConfig(state);
    }


    /**
     * 设置预加载上下文并预加载广告
     *
     * @param activity 用于预加载广告的activity
     */
    public void setActivityAndPreloadAd(Activity activity) {
        // A null activity is ignored. Otherwise the preload context is set before the preload
        // request is made.
        if (activity != null) {
            PreloadHelper.getInstance().setPreLoadContext(activity);
            PreloadHelper.getInstance().requestPreloadAd();
        }
    }

}
