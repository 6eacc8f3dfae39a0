/*
 * Runs the SDK lifecycle as a lazily created singleton. init records the app id and config, then
 * starts the UA, device, event and crash subsystems. start checks the app id, marks the SDK ready,
 * notifies the listener and requests the remote init config; InitResponseCallback applies the
 * response through the static delegate helpers. init must come before start: the atomic
 * initialized and started flags reject repeat calls, and both are cleared when start finds no app
 * id. Persistent values live in FlowNetPrefs under the key constants: the server app id, UA, crash
 * switch and log switch.
 */
package com.yd.saas.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.yd.saas.sd.api.FlowNetAdSdk;
import com.yd.saas.sd.api.FlowNetLog;
import com.yd.saas.sd.api.FlowSDKInitConfig;
import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.listener.FLNInitializeListener;
import com.yd.saas.sd.net.NetworkUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * SDK管理类
 */
public class SdkManager {
    public static SdkManager instance;
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean started = new AtomicBoolean(false);
    public String uid;
    /**
     * Set to true only in start, once a non-empty app id is found; nothing here resets it.
     */
    public volatile boolean ready = false;
    public static String APP_ID_KEY = "flownet_e_appid";
    public static String UA_KEY = "flownet_ua";
    public static String CRASH_COLLECT_KEY = "flownet_crash_collect_enable";
    public static String RUNTIME_KEY = "flownet_runtime";

    public String appId;
    public FlowSDKInitConfig config;
    public SessionInfo session;

    public static void delegateSaveAppId(SdkManager manager, String appId) {
        manager.saveAppId(appId);
    }

    public static void delegateSaveLogConfig(SdkManager manager, Map exts) {
        manager.saveLogConfig(exts);
    }

    /**
     * Static despite its setter-like name; it stores the uid and returns it. That server uid then
     * takes priority in getUid.
     */
    public static String setUid(SdkManager manager, String uid) {
        manager.uid = uid;
        return uid;
    }
    
    /**
     * The second null check runs under the class lock, so only one caller creates the instance.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Seconds since the epoch followed by a dash-free UUID; for example, 10 digits plus 32 hex
     * characters gives a 42-character id.
     */
    public String generateRequestId() {
        return System.currentTimeMillis() / 1000 + UUID.randomUUID().toString().replace("-", "");
    }
    
    /**
     * 初始化SDK
     */
    public void init(Context context, String appId, FlowSDKInitConfig config) {
        // A null context returns before the initialized flag is set, so init can be called again.
        if (context == null) {
            FlowNetLog.custom(FlowNetError.INIT_ERROR_CONTEXT_NULL.getDescription());
            return;
        }
        
        // getAndSet lets only the first caller proceed; later calls keep the first app id and
        // config, even with different arguments.
        if (initialized.getAndSet(true)) {
            getAppId();
            FlowNetLog.custom(FlowNetError.INIT_ERROR_REPEAT_INIT.getDescription());
            return;
        }

        ActivityTracker.getInstance().attach(context);

        this.appId = appId;
        // 保存配置
        this.config = config != null ? config : new FlowSDKInitConfig.Builder().build();
        // Debug logging follows the log switch persisted from an earlier init response, applied
        // before any new response arrives.
        SurfLog.setDebugEnabled(isRuntimeEnabled());

        ApiGate.guardInit(() -> {

            // 创建会话
            if (session == null) {
                session = new SessionInfo();
            }

            // 初始化 UA（用于网络请求）
            initUserAgent(context);

            // 初始化日志
            SurfLog.setEnabled(this.config.isDebug());
            
            DeviceInfoManager2.getInstance().init(this.config);
            // 初始化事件收集器
            EventTracker.getInstance().init(context);

            // 初始化崩溃统计
            int crashEnable = FlowNetPrefs.getInstance().getInt(CRASH_COLLECT_KEY, 0);
            CrashReporter.getInstance().setEnabled(crashEnable != 1);
            // 上报崩溃信息
            CrashReporter.getInstance().uploadCrashes();
            
        }, "adn-init");
    }

    /**
     * Empty ids are ignored, which keeps the previously cached one. A non-empty id is saved and a
     * batch event report is triggered.
     */
    public final void saveAppId(String appId) {
        if (TextUtils.isEmpty(appId)) return;

        FlowNetPrefs prefs = FlowNetPrefs.getInstance();
        if (prefs != null) {
            prefs.putString2(APP_ID_KEY, appId);
        }
        // 触发日志上报
        EventTracker.getInstance().triggerBatchReport();
    }

    /**
     * Only the "dLog" key is read. Exactly "1" turns the runtime log switch on; any other value,
     * including null, turns it off. An absent key leaves the stored switch unchanged, and a
     * non-String value throws a ClassCastException that is swallowed.
     */
    public final void saveLogConfig(Map exts) {
        try {
            if (exts == null || exts.isEmpty()) return;
            if (exts.containsKey("dLog")) {
                String dLog = (String) exts.get("dLog");

                FlowNetPrefs prefs = FlowNetPrefs.getInstance();
                if (!TextUtils.isEmpty(dLog) && dLog.equals("1")) {
                    prefs.putBoolean2(RUNTIME_KEY, true);
                } else {
                    prefs.putBoolean2(RUNTIME_KEY, false);
                }
            }
        } catch (Exception ignored) {}
    }

    public String getAppId() {
        return appId;
    }

    /**
     * A cached UA is applied immediately, so requests carry one before the WebView runs. A fresh
     * UA is then read on the main thread and applied only when there was no cache. It is written
     * to the cache for the next launch.
     */
    public void initUserAgent(Context context) {
        try {
            FlowNetPrefs prefs = FlowNetPrefs.getInstance();
            String cachedUa = "";
            if (prefs != null) {
                cachedUa = prefs.getString(UA_KEY, "");
            }
            // 使用缓存中的UA
            if (!TextUtils.isEmpty(cachedUa)) {
                NetworkUtils.setUserAgent(cachedUa);
            }

            if (context != null) {
                final String finalCachedUa = cachedUa;
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    try {
                        // 获取UA
                        WebView webView = new WebView(context.getApplicationContext());
                        String userAgent = webView.getSettings().getUserAgentString();
                        if (TextUtils.isEmpty(finalCachedUa)) {
                            NetworkUtils.setUserAgent(userAgent);
                        }
                        // 每次获取到新的UA则更新UA缓存数据
                        if (prefs != null) {
                            prefs.putString2(UA_KEY, userAgent);
                        }
                    } catch (Exception ignored) {}
                });
            }
        } catch (Exception ignored) {}
    }

    public void start(FLNInitializeListener listener) {
        // A repeated start is rejected before the init check, so a start made before init still
        // sets started. That start then clears the flag before it returns, so a later start can
        // still run.
        if (started.getAndSet(true)) {
            getAppId();
            FlowNetLog.custom(FlowNetError.INIT_ERROR_REPEAT_START.getDescription());
            return;
        }

        if (!initialized.get()) {
            FlowNetLog.custom(FlowNetError.INIT_ERROR_NO_CALL_INIT.getDescription());
            started.set(false);
            return;
        }

        ApiGate.guardInit(() -> {

            // 记录 SDK 启动事件
            EventTracker.getInstance().trackEvent(EventCode.SDK_INIT_START, null);

            // 检查 AppID
            if (!TextUtils.isEmpty(appId)) {

                // With an app id present, the listener hears success before the remote config is
                // fetched on a background executor, so success does not wait for that request.
                FlowNetLog.custom("FlowNet SDK 初始化成功，当前appID = [" + appId + "]");

                // 标记SDK已就绪
                ready = true;

                // 记录启动成功事件
                EventTracker.getInstance().trackEvent(EventCode.SDK_INIT_SUCCESS, null);

                ObjectUtils.ifPresent(listener, FLNInitializeListener::onInitializeSuccess);

                // 加载初始化配置
                SafeAsyncExecutor.execute(() -> RequestEngine.getInstance().requestInitConfig(new InitResponseCallback(this)));
            } else {
                EventTracker.getInstance().trackEvent(EventCode.SDK_INIT_FAIL, null);

                // Without an app id, both flags are cleared, so init must be called again with an
                // app id before start can succeed.
                FlowNetError error = FlowNetError.INIT_ERROR_APP_ID_IS_NULL;
                ObjectUtils.acceptWith(listener, error, FLNInitializeListener::onInitializeFailed);
                FlowNetLog.custom(error.getDescription());

                // 回滚初始化的标记位
                initialized.set(false);
                started.set(false);
            }
        }, "adn-start");
    }

    /**
     * Builds the common event header. A null app id leaves NAPP_ID out, since org.json drops keys
     * put with null. DEV_ID is the first 5 characters of the app id ("abcdefg" gives "abcde") and
     * is omitted for shorter ids. U_ID uses the device uid directly, bypassing the server uid.
     */
    public JSONObject buildBaseInfo() {
        JSONObject baseInfo = new JSONObject();
        try {
            // 使用 EventProperty 枚举键
            baseInfo.put(EventProperty.SESSION_ID.getKey(), session != null ? session.getSessionId() : "");
            baseInfo.put(EventProperty.NAPP_ID.getKey(), appId);
            try {
                if (appId != null && appId.length() >= 5) {
                    String subValue = appId.substring(0, 5);
                    baseInfo.put(EventProperty.DEV_ID.getKey(), subValue);
                }
            } catch (Exception ignored){}
            baseInfo.put(EventProperty.SDK_VERSION.getKey(), FlowNetAdSdk.getVersion());
            baseInfo.put(EventProperty.U_ID.getKey(), DeviceInfoManager.getUid());
        } catch (Exception ignored) {}
        return baseInfo;
    }
    
    /**
     * 获取用户ID
     */
    public String getUserId() {
        // Returns "" until init has stored a config.
        if (config != null) {
            return config.getUserId();
        }
        return "";
    }
    
    /**
     * 获取缓存的AppId
     */
    public String getCachedAppId() {
        // "-1" is returned when nothing is cached or prefs are unavailable.
        FlowNetPrefs prefs = FlowNetPrefs.getInstance();
        if (prefs != null) {
            return prefs.getString(APP_ID_KEY, "-1");
        }
        return "-1";
    }
    
    /**
     * 日志开关（默认关闭）
     */
    public final boolean isRuntimeEnabled() {
        FlowNetPrefs prefs = FlowNetPrefs.getInstance();
        if (prefs != null) {
            return prefs.getBoolean(RUNTIME_KEY, false);
        } else {
            return false;
        }
    }
    
    /**
     * 获取会话信息
     */
    public SessionInfo getSession() {
        // Creates the session on demand when init's setup has not yet done so.
        if (session == null) {
            session = new SessionInfo();
        }
        return session;
    }
    
    /**
     * 获取缓存的User-Agent
     */
    public String getCachedUserAgent() {
        FlowNetPrefs prefs = FlowNetPrefs.getInstance();
        if (prefs != null) {
            return prefs.getString(UA_KEY, "");
        }
        return "";
    }
    
    public String getUid() {
        // 接口下发的UID优先
        if (!TextUtils.isEmpty(uid)) {
            return uid;
        } else {
            return DeviceInfoManager.getUid();
        }
    }
    
    /**
     * SDK是否已就绪
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 会话信息
     */
    public static class SessionInfo {
        public String sessionId;
        public long startTime;
        
        public SessionInfo() {
            this.sessionId = generateSessionId();
            this.startTime = System.currentTimeMillis();
        }
        
        /**
         * Format is "session_<millis>_<random 0..999999>_<identity hash>"; the random part is
         * Math.random scaled by 1000000 and truncated to an int.
         */
        public final String generateSessionId() {
            return "session_" + System.currentTimeMillis() + "_" + 
                   (int)(Math.random() * 1000000) + "_" + hashCode();
        }
        
        public String getSessionId() { return sessionId; }
        public long getStartTime() { return startTime; }
    }
}
