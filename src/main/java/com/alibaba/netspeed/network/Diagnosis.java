/*
 * Runs network diagnostics through a native library: ping, TCP ping, UDP probes, DNS lookups, MTR
 * route traces and HTTP requests. Work arrives three ways: public start calls, JSON messages
 * passed to handleMessage, and policies that a background loop checks every second. Each start
 * call goes through startDetect, which picks the default network or every connected Wi-Fi, VPN and
 * cellular network, and requests cellular when none is present. For each chosen network it
 * registers a TaskConfig under a random UUID key and passes that key to native code or to OkHttp;
 * notify later takes the entry back by key, enriches the JSON result, merges combined results, and
 * hands it to Log.report and the caller's callback. A separate interval mode keeps sending single
 * pings and TCP pings for a room, gathers the samples per interface in JSON shared under
 * intervalDetectionLock, and reports statistics when stopped; init or registerLogger must run
 * first so the library is loaded and the background threads exist.
 */
package com.alibaba.netspeed.network;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Diagnosis {

    private static final String TAG = "com.alibaba.netspeed.network.Diagnosis";

    /**
     * Set once startTask has launched its three threads. Later calls from init or registerLogger
     * see it and return, so the threads are never started twice.
     */
    private static boolean mInited = false;
    /**
     * Maps a UUID key, made in addToTaskMap, to the parameters of one outstanding probe. The entry
     * is removed when the result comes back through notify. The map is created lazily on the first
     * add, and both accessors are synchronized on the class.
     */
    private static Map<String, TaskConfig> taskMap = null;
    /**
     * Time of the last admitted periodic run, in seconds since the epoch, to match currTs in
     * policyInterval. It is seeded from Policy.getLastPolicyExecuteTime when the class loads and
     * written back through saveLastPolicyExecuteTime each time a run is admitted.
     */
    private static long mLastExecutePolicy = Policy.getLastPolicyExecuteTime();
    /**
     * Cached periodic policy. getPolicy fills it lazily from Policy.getPolicy, and storePolicy
     * replaces it.
     */
    private static JSONObject mPolicy = null;
    /**
     * Cached object holding only the "switch" value. getSwitchPolicy fills it lazily from the
     * ".switch" file under the storage path.
     */
    private static JSONObject mSwitchPolicy = null;

    /**
     * Outstanding cellular network requests, kept in request order. The release thread drops
     * entries older than 30 seconds, and waitCellularActive borrows the delegate of the first
     * entry. Every access locks the list itself.
     */
    private static List<CmdNode> mCmdList = new ArrayList<CmdNode>();
    /**
     * Counts the cellular requests made since the last onAvailable callback. requestCellular stops
     * issuing requests once the count is above 3.
     */
    private static int mCurrNetworkRequestNum = 0;

    /**
     * Turned on by the public init and off by preInit. While it is false, fillExtensionInfo leaves
     * netInfo, deviceInfo and appInfo out of every result.
     */
    private static boolean gPrivacyAuthorized = false;

    /**
     * Global certificate source. startHttp asks it only when the HttpConfig itself supplies no
     * SSLContext.
     */
    private static HttpCredentialCallback gHttpCredentialCallback;

    /**
     * Built lazily on the first HTTP probe. Each probe derives its own builder from this client,
     * so all probes share one dispatcher and its thread pool.
     */
    private static OkHttpClient mOkhttpClient = null;

    /**
     * True while no interval session is running. startIntervalDetection refuses to start while it
     * is false, and the interval thread loops only while it stays false.
     */
    private static boolean intervalDetectionFinished = true;
    /**
     * Aggregate for interval pings. Its "result" object holds one sample array per interface name,
     * plus "hostIp" and "netInfo" maps keyed the same way; procOncePingDetection fills it and
     * preReportProcIntervalDetection drains it.
     */
    private static JSONObject intervalPing = null;
    /**
     * Same layout as intervalPing, but for interval TCP pings; it also carries the port.
     */
    private static JSONObject intervalTcpPing = null;
    /**
     * Maps the task id of each single interval probe to its session record (ts, count, and for
     * pings the size). notify uses this to recognise interval results and divert them from normal
     * reporting.
     */
    private static Map<String, JSONObject> intervalDetectionMap = null;
    /**
     * Configuration of the current or most recent interval session. reportIntervalDetection takes
     * the roomId and context from it, and stopIntervalDetection reuses it for the closing
     * synthesized run.
     */
    private static IntervalDetectionConfig intervalDetectionConfig = null;
    private static Object mContext;

    /**
     * Monitor for intervalPing, intervalTcpPing and intervalDetectionMap, and for the reset of
     * intervalDetectionFinished when a session starts.
     */
    private static Object intervalDetectionLock = new Object();

    /**
     * Called at the top of every public entry that reaches native methods. A load failure is
     * logged and reported as false, so the caller returns before any native call. Repeated calls
     * cost little because the runtime ignores a library this class loader has already loaded.
     */
    private static boolean loadLib() {
        try {
            System.loadLibrary("alinetworkdiagnosis");
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Synchronized and guarded by mInited, so concurrent init and registerLogger calls start the
     * threads only once. It launches three threads: a one-off policy pull, an endless loop that
     * runs doTask every second, and an endless loop that releases stale cellular requests every 10
     * seconds.
     */
    private static synchronized void startTask() {
        if (mInited)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs once, off the caller's thread, so init does not wait on the policy pull.
                Policy.pullPolicy();
            }
        }).start();
        Log.d(TAG, "start netspeed task");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Throwable catch keeps this loop alive after a failed policy run. Because the
                // sleep sits inside the same try, a run that throws skips the one-second pause and
                // the next iteration starts at once.
                while (true) {
                    try {
                        doTask();
                        Thread.sleep(1000 * 1);
                    } catch (Throwable e) {
                        Log.e(TAG, "startTask exception: " + e.getMessage());
                    }
                }
            }
        }).start();

        Log.d(TAG, "start netspeed release network task");
        // 该线程用于定时检查申请的网络是否到期，并进行释放
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // An interrupt is rethrown as a RuntimeException, which ends this release
                        // thread.
                        Thread.sleep(10 * 1000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    long currTime = System.currentTimeMillis();
                    // Stale nodes are gathered in a separate list and removed after the scan.
                    // Removing from mCmdList during its for-each loop would throw
                    // ConcurrentModificationException.
                    List<CmdNode> releaseCmdNodeList = new ArrayList<>();
                    // 检查mCmdList的建立时间，收集比30s早的数据
                    synchronized (mCmdList) {
                        for (CmdNode node : mCmdList) {
                            // Example: a node created at t=0 ms is older than 30 000 ms at the
                            // first check after t=30 000. With 10-second polling, a request
                            // therefore lives between 30 and 40 seconds.
                            if ((node.createTime + (1000 * 30)) < currTime) {
                                releaseCmdNodeList.add(node);
                            }
                        }
                        // 删除收集到的数据
                        for (CmdNode node : releaseCmdNodeList) {
                            // The delegate's callback is released before the node leaves the list,
                            // so no request is forgotten while its callback is still held.
                            node.cmd.releaseCallback();
                            mCmdList.remove(node);
                        }
                    }
                }
            }
        }).start();

        mInited = true;
    }

    /**
     * The business policy from Policy takes precedence when it is marked business-first or when no
     * periodic policy is cached. In that case the method returns straight after it, so the two
     * kinds never run in the same tick. Otherwise the cached periodic policy goes through the
     * gates in executePolicy.
     */
    private static void doTask() {
        // 处理导航优先数据
        if (Policy.getBusinessPolicy() != null) {
            // 优先处理导航优先的拨测数据 或者 无其他拨测策略
            if (Policy.isBusinessFirst() || getPolicy() == null) {
                Policy.executeBusinessPolicy(Policy.getBusinessPolicy());
                return;
            }
        }

        // 执行普通循环拨测策略
        executePolicy(getPolicy());
    }

    /**
     * Decides whether this device falls inside the gray rollout. A whitelist match,
     * case-insensitive, wins outright. Otherwise the device id's hashCode is made non-negative and
     * reduced mod 1000, so "ratio" is in thousandths. Example: a hash of -12345 becomes 12345,
     * then 345, which passes with ratio 500 and fails with ratio 300.
     */
    private static boolean policyGray() {
        JSONObject policy = getPolicy();
        if (policy == null)
            return false;

        try {
            String deviceId = Utils.getDeviceId();

            // 白名单优先
            JSONArray whitelist = policy.getJSONArray("whitelist");
            if (whitelist != null) {
                for (int _i = 0; _i < whitelist.length(); _i++) {
                    String _did = whitelist.getString(_i);
                    if (_did.equalsIgnoreCase(deviceId)) {
                        Log.d(TAG, "policyGray hit the whitelist");
                        return true;
                    }
                }
            }

            int ratio = policy.getInt("ratio");
            int hashValue = deviceId.hashCode();
            if (hashValue < 0)
                hashValue = 0 - hashValue;
            int ret = hashValue % 1000;
            return ret < ratio;
        } catch (Throwable e) {
            Log.e(TAG, "policyGray: " + e.getMessage());
        }

        return false;
    }

    private static boolean policyInterval() {
        JSONObject policy = getPolicy();
        if (policy == null)
            return false;

        try {
            long interval = policy.getLong("interval");
            long currTs = System.currentTimeMillis() / 1000;
            // Blocks a run while last <= now < last + interval. Example: last=1000 and
            // interval=300 blocks at 1200 and admits at 1300. If the stored time lies in the
            // future, as after a clock change, the first test fails, so the run is admitted and
            // the time is reset.
            if (mLastExecutePolicy <= currTs && (mLastExecutePolicy + interval) > currTs)
                return false;
            // Admitting a run also records its time. This gate must stay last in executePolicy, or
            // a run refused by a later gate would still use up the interval.
            mLastExecutePolicy = currTs;
            Policy.saveLastPolicyExecuteTime(mLastExecutePolicy);
        } catch (Throwable e) {
            Log.e(TAG, "policyInterval: " + e.getMessage());
            return false;
        }

        return true;
    }

    private static boolean policyValid() {
        JSONObject policy = getPolicy();
        if (policy == null)
            return false;

        try {
            // "expiration" is in epoch seconds and is valid only while strictly in the future.
            // Example: with expiration 2000, now=1999 passes and now=2000 fails. A missing or
            // unreadable field lands in the catch, which treats the policy as never expiring.
            long expiration = policy.getLong("expiration");
            long currTs = System.currentTimeMillis() / 1000;
            long isExpired = expiration - currTs;
            if (isExpired > 0)
                return true;
        } catch (Throwable e) {
            return true;
        }

        return false;
    }

    /**
     * Enabled unless the stored switch holds a value other than "on", compared case-insensitively;
     * "OFF" therefore disables policy runs. With no stored switch, or a read error, policies stay
     * enabled.
     */
    private static boolean policySwitch() {
        JSONObject policy = getSwitchPolicy();
        if (policy == null)
            return true;

        try {
            String s = policy.getString("switch");
            if (s != null) {
                return s.equalsIgnoreCase("on");
            }
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return true;
    }

    static private native void enableLogDebug(int enable);

    /**
     * Loads the library, then hands the key to Crypto.verifySDKSecretKey. Nothing here looks at
     * the outcome of the verification.
     */
    private static void init(String sdkKey) {
        if (!loadLib())
            return;
        Crypto.verifySDKSecretKey(sdkKey);
    }

    private static void init(Application app, String sdkKey, String deviceId, String siteId) {
        // The Application is stored first. startDetect and fillExtensionInfo later read it back
        // through Utils.getApplication.
        Utils.storeApplication(app);
        init(sdkKey, deviceId, siteId);
    }

    /**
     * Order of steps: set the device id, load the library and verify the SDK key, record the
     * extensions, then run the three-argument init. That init receives Utils.getIpaAppId() as its
     * app key, not the sdkKey argument. Consent is granted last, so results that arrive during
     * init carry no privacy fields.
     */
    public static void init(String sdkKey, String deviceId, String siteId, Map<String, String> userEx) {
        Utils.setDeviceId(deviceId);
        init(sdkKey);

        if (userEx != null) {
            for (String key : userEx.keySet()) {
                // Each extension pair is logged under a separate "-extension" tag before being
                // handed to Utils.
                android.util.Log.d(TAG + "-extension", key + ":" + userEx.get(key));
            }
            Utils.setUserEx(userEx);
        }
        init(Utils.getIpaAppId(), deviceId, siteId);
        gPrivacyAuthorized = true;
    }

    /**
     * Does everything init does, then withdraws consent. Results then omit netInfo, deviceInfo and
     * appInfo until the public init is called.
     */
    public static void preInit(String sdkKey, String deviceId, String siteId, Map<String, String> userEx) {
        // 仅仅注入信息，不做true的用户同意操作
        Diagnosis.init(sdkKey, deviceId, siteId, userEx);
        gPrivacyAuthorized = false;
    }

    /**
     * Hands a new extension map to Utils.setUserEx; a null map is ignored. fillExtensionInfo
     * attaches Utils.getUserEx() to each later result under "userEx".
     */
    public static void updateExtension(Map<String, String> ext) {
        if (ext != null) {
            for (String key : ext.keySet()) {
                android.util.Log.d(TAG + "-upextension", key + ":" + ext.get(key));
            }
            Utils.setUserEx(ext);
        }
    }

    static boolean isPrivacyAuthorized() {
        // Read by fillExtensionInfo for every result, so changing consent takes effect on the next
        // result delivered.
        return gPrivacyAuthorized;
    }

    private static void init(String sdkKey, String deviceId, String siteId) {
        // 加载netspeed so
        if (!loadLib())
            return;

        // Null or empty arguments keep the value stored earlier, so calling init again with ""
        // does not erase the app key, device id or site id.
        if (sdkKey != null && !sdkKey.equalsIgnoreCase(""))
            Utils.setAppKey(sdkKey);
        if (deviceId != null && !deviceId.equalsIgnoreCase(""))
            Utils.setDeviceId(deviceId);
        if (siteId != null && !siteId.equalsIgnoreCase(""))
            Utils.setSiteId(siteId);
        // The native side is initialised with the stored values, which may come from an earlier
        // call rather than from these arguments.
        netspeedInit(Utils.getAppKey(), Utils.getDeviceId());
        Utils.setAppKey(Utils.getAppKey());
        Log.d(TAG, "init set appKey:" + Utils.getAppKey() + ", deviceId:" + Utils.getDeviceId() + ", siteId:" + siteId);
        android.util.Log.d(TAG, "version: " + Version.getVersion() + ", init set appKey:" + Utils.getAppKey() + ", deviceId:" + Utils.getDeviceId() + ", siteId:" + Utils.getSiteId());
        // Starts the background threads; startTask ignores every call after the first.
        startTask();
    }

    public static void enableDebug(boolean enable) {
        // The library must be loaded before the native enableLogDebug call, or that call would
        // throw UnsatisfiedLinkError.
        if (!loadLib())
            return;
        enableLogDebug(enable ? 1 : 0);
    }

    public static void refreshSecretKey(String secretKey) {
        Crypto.refreshSecretKey(secretKey);
    }

    public static void disableExNetworkInfo() {
        Utils.setDisableExNetInfo();
    }

    public static void executeOncePolicy(String policy) {
        try {
            JSONObject jsonObject = new JSONObject(policy);
            String action = jsonObject.optString("action", "");
            // Only payloads whose "action" is "once", ignoring case, are passed to
            // Policy.parsePolicy. Anything else, and any parse error, is dropped after at most a
            // printed stack trace.
            if (action.equalsIgnoreCase("once")) {
                Policy.parsePolicy(jsonObject);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setPolicyDomain(String domain) {
        Policy.setPoilicyDomain(domain);
    }

    public static void registerLogger(Object context, Logger logger) {
        // The library is loaded first. The method also starts the background threads, so
        // registering a logger alone starts policy pulling and the loop even before init.
        if (!loadLib())
            return;
        mContext = context;
        Log.register(logger);
        startTask();
    }

    /**
     * Routes one JSON message. A "type" containing "policy" goes to procPolicy. Otherwise "method"
     * selects mtr, ping, tcpping or http, case-insensitively. Messages with no method, or an
     * unknown one, do nothing, and malformed JSON only prints a stack trace.
     */
    public static void handleMessage(Object context, String type, String message) {
        try {
            Log.i(TAG, "handleMessage: " + message);
            JSONObject jsonObject = new JSONObject(message);
            if (jsonObject.has("type")) {
                String jsonType = jsonObject.getString("type");
                // A substring match, so both "policy" and "switchpolicy" are routed as policies.
                if (jsonType != null && jsonType.contains("policy")) {
                    procPolicy(jsonObject);
                    return;
                }
            }

            if (!jsonObject.has("method")) {
                return;
            }

            String method = jsonObject.getString("method");
            if (method == null) {
                Log.e(TAG, "handleMessage method null");
                return;
            }

            Log.i(TAG, "handleMessage: call " + method);
            if (method.equalsIgnoreCase("mtr")) {
                callMtr(context, type, jsonObject);
            } else if (method.equalsIgnoreCase("ping")) {
                callPing(context, type, jsonObject);
            } else if (method.equalsIgnoreCase("tcpping")) {
                callTcpPing(context, type, jsonObject);
            } else if (method.equalsIgnoreCase("http")) {
                callHttpPing(context, type, jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both "taskId" and "url" are required; if either is missing, getString throws, the error is
     * logged and nothing starts. The probe gets no callback and no context, so its result reaches
     * only Log.report.
     */
    private static void callHttpPing(Object context, String type, JSONObject object) {
        try {
            String taskId = object.getString("taskId");
            String url = object.getString("url");
            Diagnosis.startHttpPing(new HttpConfig(taskId, url, (DetectCallback) null, (Object) null));
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    private static void storeSwitchPolicy(JSONObject switchPolicy) {
        if (switchPolicy == null)
            return;
        // The switch is written to disk before the cache is updated, so a later getSwitchPolicy
        // returns it without touching the file.
        Utils.storeJsonObject(switchPolicy, Utils.getStoragePath() + "/.switch");
        mSwitchPolicy = switchPolicy;
    }

    private static JSONObject getSwitchPolicy() {
        // The file is read only while the cache is empty. If the file is missing, the cache stays
        // null, the read is repeated on the next call, and policySwitch defaults to enabled.
        if (mSwitchPolicy == null)
            mSwitchPolicy = Utils.readJsonObject(Utils.getStoragePath() + "/.switch");
        return mSwitchPolicy;
    }

    private static void storePolicy(JSONObject policy) {
        if (policy == null)
            return;
        // Persists to ".policy" and replaces the cache that doTask and the policy gates read.
        Utils.storeJsonObject(policy, Utils.getStoragePath() + "/.policy");
        mPolicy = policy;
    }

    private static JSONObject getPolicy() {
        // Fills the cache from Policy.getPolicy on first use. It stays null, and is retried on
        // each call, until some policy exists.
        if (mPolicy == null)
            mPolicy = Policy.getPolicy();
        return mPolicy;
    }

    private static void procSwitchPolicy(JSONObject policy) {
        storeSwitchPolicy(policy);
    }

    private static JSONObject procTcpDetectPolicy(JSONObject policy) {
        if (policy == null)
            return policy;


        if (policy.has("destination")) {
            try {
                // 从所有的订阅中找出tcpping的ip
                JSONArray destination = policy.getJSONArray("destination");
                JSONArray tcpArray = new JSONArray();
                for (int _i = 0; _i < destination.length(); _i++) {
                    JSONObject _obj = destination.getJSONObject(_i);
                    if (_obj.has("ips")) {
                        // The copy is made through a string round trip, so removing and replacing
                        // "ips" leaves the original destination untouched for the other methods.
                        JSONObject tcpObj = new JSONObject(_obj.toString());
                        tcpObj.remove("ips");

                        JSONArray ips = _obj.getJSONArray("ips");
                        JSONArray tcpIps = new JSONArray();
                        for (int _j = 0; _j < ips.length(); _j++) {
                            String ip = ips.getString(_j);
                            if (ip != null) {
                                if (ip.contains(":")) {
                                    tcpIps.put(ip);
                                }
                            }
                        }
                        if (tcpIps.length() > 0) {
                            tcpObj.put("ips", tcpIps);
                            tcpArray.put(tcpObj);
                        }
                    }
                }
                // tcpdest is added only when at least one destination qualifies. Without it,
                // executeDetect's tcpping lookup throws and is logged, and no TCP pings run.
                if (tcpArray.length() > 0) {
                    policy.put("tcpdest", tcpArray);
                }
            } catch (JSONException e) {
                Log.e(TAG, "procTcpDetectPolicy: " + e.getMessage());
            }
        }


        return policy;
    }

    /**
     * A "switch" value is saved first, whatever the rest contains. Periodic policies are only
     * stored, and the background loop runs them later. A business-first business policy blocks
     * storing them altogether. Non-periodic policies run at once on the calling thread.
     */
    private static void procPolicy(JSONObject policy) {
        if (policy == null)
            return;

        Log.d(TAG, "########### start proc policy");

        try {
            if (policy.has("switch")) {
                String _switch = policy.getString("switch");
                // Only the switch value is copied into its own object, so the switch persists
                // separately from the policy that carried it.
                JSONObject switchObj = new JSONObject();
                switchObj.put("switch", _switch);
                procSwitchPolicy(switchObj);
            }

            // 预处理tcpping探测目标
            policy = procTcpDetectPolicy(policy);

            boolean periodicity = false;
            if (policy.has("periodicity")) {
                periodicity = policy.getBoolean("periodicity");
            }
            if (periodicity) {
                // 优先处理导航优先数据
                if (Policy.getBusinessPolicy() != null) {
                    if (Policy.isBusinessFirst()) {
                        return;
                    }
                }
                // 处理周期性探测策略
                if (mPolicy == null) {
                    // This checks the field, not getPolicy. If no policy has been loaded into the
                    // cache yet, the incoming one is stored without any version comparison.
                    storePolicy(policy);
                    return;
                }
                if (policy.has("version")) {
                    int version = policy.getInt("version");
                    // Only a strictly newer version replaces the cache. Example: with version 3
                    // cached, an incoming 3 is ignored and a 4 is stored. An incoming policy with
                    // no "version" is ignored once a cache exists.
                    if (version > mPolicy.getInt("version")) {
                        storePolicy(policy);
                    }
                }
            } else {
                // 执行非周期探测策略
                executePolicy(policy);
            }
        } catch (Throwable e) {
            Log.e(TAG, "procPolicy: " + e.getMessage());
        }
    }

    /**
     * The four gates run in this order and read the stored switch and getPolicy(), not the policy
     * argument. A one-off policy from procPolicy is therefore admitted or refused by the cached
     * periodic settings, and an admitted run uses up the cached interval.
     */
    private static void executePolicy(JSONObject policy) {
        if (policy == null)
            return;

        // 检测策略开关是否关闭
        if (!policySwitch())
            return;

        // 检查策略是否过期
        if (!policyValid())
            return;

        // 检查设备是否命中灰度
        if (!policyGray())
            return;

        // 检测策略是否在有效周期内
        if (!policyInterval())
            return;

        Log.d(TAG, "execute policy");

        try {
            // A periodic policy probes one random address per destination; a non-periodic one
            // probes every address.
            boolean multiple = false;
            if (policy.has("periodicity")) {
                multiple = policy.getBoolean("periodicity");
            }

            JSONArray methods = policy.getJSONArray("methods");

            for (int _i = 0; _i < methods.length(); _i++) {
                // Each method name is cast to String. A non-string entry throws, and the catch
                // then skips the remaining methods.
                executeDetect(policy, (String) methods.get(_i), !multiple);
            }
        } catch (Throwable e) {
            Log.e(TAG, "executePolicy: " + e.getMessage());
        }
    }

    private static void executeDetectMethod(String method, String traceid, String ip, String src) {
        if (method.equalsIgnoreCase("mtr")) {
            // Fixed policy defaults, in the argument order callMtr uses: maxTtl 30, 1 path, 10
            // probes per address, 1000 ms timeout.
            MtrConfig mc = new MtrConfig(traceid, ip, 30, 1, 10, 1000, null, null);
            mc.setSrc(src);
            Diagnosis.startMtr(mc);
        } else if (method.equalsIgnoreCase("ping")) {
            // 10 pings with a 1000 ms timeout. Methods not listed here, http included, do nothing
            // in this dispatcher.
            PingConfig pc = new PingConfig(traceid, ip, 10, 1000, null, null);
            pc.setSrc(src);
            Diagnosis.startPing(pc);
        } else if (method.equalsIgnoreCase("tcpping")) {
            executeTcpPing(traceid, ip, src);
        }
    }

    /**
     * For tcpping the targets come from the "tcpdest" array built by procTcpDetectPolicy.
     * "destination" is still read first, so it must exist for every method. Each destination that
     * passes the site filter costs a one-second sleep on the calling thread, the background loop
     * for periodic policies, so N destinations take at least N seconds per method. A "taskId"
     * becomes the trace id, and "src" defaults to "policy".
     */
    private static void executeDetect(JSONObject policy, String method, boolean detectAll) {
        try {
            Log.d(TAG, "executeDetect: method=" + method + ", detectAll=" + detectAll);
            JSONArray destination = policy.getJSONArray("destination");
            if (method.equalsIgnoreCase("tcpping")) {
                destination = policy.getJSONArray("tcpdest");
            }

            if (destination == null)
                return;

            String traceId = null;
            if (policy.has("taskId")) {
                traceId = policy.getString("taskId");
            }

            String src = "policy";
            if (policy.has("src")) {
                src = policy.getString("src");
            }

            for (int _i = 0; _i < destination.length(); _i++) {
                JSONObject _obj = destination.getJSONObject(_i);

                // 如果设置了siteId，需要匹配siteId，否则忽略策略
                if (Utils.getSiteId() != null && _obj.has("siteId")) {
                    // Entries marked "public" always run. Any other siteId must match the local
                    // one, ignoring case. Entries with no siteId, or a device with no local siteId
                    // set, are never filtered.
                    String siteId = _obj.getString("siteId");
                    if (!siteId.equalsIgnoreCase("public")) {
                        if (!siteId.equalsIgnoreCase(Utils.getSiteId())) {
                            Log.d(TAG, "executeDetect: ignore policy siteId " + siteId + ", local is " + Utils.getSiteId());
                            continue;
                        }
                    }
                }

                // 隔一秒进行一次探测
                sleep(1000);

                // 如果存在http优先处理
                if (method.equalsIgnoreCase("http") && _obj.has("urls")) {
                    // Each URL becomes its own HTTP probe, resolved by the system resolver.
                    JSONArray urls = _obj.getJSONArray("urls");
                    for (int _j = 0; _j < urls.length(); _j++) {
                        String url = urls.getString(_j);
                        HttpConfig hc = new HttpConfig(traceId, url, (DetectCallback) null, (Object) null);
                        hc.setSrc(src);
                        Diagnosis.startHttpPing(hc);
                    }
                }
                if (method.equalsIgnoreCase("http") && _obj.has("urlips")) {
                    // Each url and ip pair pins the request to the given address through the DNS
                    // override in startHttp.
                    JSONArray urlips = _obj.getJSONArray("urlips");
                    for (int _j = 0; _j < urlips.length(); _j++) {
                        JSONObject urlipObj = urlips.getJSONObject(_j);
                        String url = urlipObj.getString("url");
                        String ip = urlipObj.getString("ip");
                        HttpConfig hc = new HttpConfig(traceId, url, ip, (DetectCallback) null, (Object) null);
                        hc.setSrc(src);
                        Diagnosis.startHttpPing(hc);
                    }
                }

                // For method http, an "ips" list still reaches executeDetectMethod, which has no
                // http branch, so those addresses produce nothing.
                if (_obj.has("ips")) {
                    JSONArray ips = _obj.getJSONArray("ips");
                    if (detectAll) {
                        // 逐个探测所有的ip
                        for (int _j = 0; _j < ips.length(); _j++) {
                            executeDetectMethod(method, traceId, ips.getString(_j), src);
                        }
                    } else {
                        // 随机选择一个ip探测
                        Random rand = new Random();
                        // Random.nextInt throws on an empty ips array. The outer catch then
                        // abandons the remaining destinations as well.
                        executeDetectMethod(method, traceId, ips.getString(rand.nextInt(ips.length())), src);
                    }
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "executeDetect" + e.getMessage());
        }
    }

    private static void executeTcpPing(String traceId, String host_port, String src) {
        String[] ips = host_port.split(":");
        String ip = ips[0];
        String[] ports = ips[1].split("/");
        for (int _i = 0; _i < ports.length; _i++) {
            int port = Integer.parseInt(ports[_i]);
            TcpPingConfig tpc = new TcpPingConfig(traceId, ip, port, 10, 1000, null, null);
            tpc.setSrc(src);
            Diagnosis.startTcpPing(tpc);
        }
    }

    private static void callMtr(Object context, String skipTransport, JSONObject jsonObject) {
        // Optional fields fall back to maxPaths 1, maxTimesEachIP 10, maxTtl 30 and timeout 1000
        // ms. The context argument becomes the config's context, which is handed back to the
        // callback and to Log.report.
        String domain = jsonObject.optString("target");
        String trace_id = jsonObject.optString("trace_id");
        int maxPaths = jsonObject.optInt("maxPaths", 1);
        int maxTimesEachIP = jsonObject.optInt("maxTimesEachIP", 10);
        int maxTtl = jsonObject.optInt("maxTtl", 30);
        int timeout = jsonObject.optInt("timeout", 1000);

        if (domain == null) {
            Log.e(TAG, "callMtr host null");
            return;
        }

        MtrConfig mtrConfig = new MtrConfig(trace_id, domain, maxTtl, maxPaths, maxTimesEachIP, timeout, null, context);
        Log.i(TAG, "handleMessage: mtr " + domain + " with traceId: " + trace_id);
        Diagnosis.startMtr(mtrConfig);
    }

    private static void callPing(Object context, String skipTransport, JSONObject jsonObject) {
        // Defaults: 10 pings with a 1000 ms timeout, and the context is carried through to the
        // result.
        String domain = jsonObject.optString("target");
        String trace_id = jsonObject.optString("trace_id");
        int maxTimes = jsonObject.optInt("maxTimes", 10);
        int timeout = jsonObject.optInt("timeout", 1000);

        if (domain == null) {
            Log.e(TAG, "callMtr host null");
            return;
        }

        PingConfig pingConfig = new PingConfig(trace_id, domain, maxTimes, timeout, null, context);
        Log.i(TAG, "handleMessage: ping " + domain + " with traceId: " + trace_id);
        Diagnosis.startPing(pingConfig);
    }

    private static void callTcpPing(Object context, String skipTransport, JSONObject jsonObject) {
        // Defaults: port 80, 10 probes and a 1000 ms timeout. startTcpPing then strips any ":port"
        // from the target itself.
        String domain = jsonObject.optString("target");
        String trace_id = jsonObject.optString("trace_id");
        int maxTimes = jsonObject.optInt("maxTimes", 10);
        int port = jsonObject.optInt("port", 80);
        int timeout = jsonObject.optInt("timeout", 1000);

        if (domain == null) {
            Log.e(TAG, "callMtr host null");
            return;
        }

        TcpPingConfig tcpConfig = new TcpPingConfig(trace_id, domain, port, maxTimes, timeout, null, context);
        Log.i(TAG, "handleMessage: tcpping " + domain + ":" + port + " with traceId: " + trace_id);
        Diagnosis.startTcpPing(tcpConfig);
    }

    /**
     * @brief netspeed内部使用task uuid作为key，对task的参数进行了缓存，因此需要add结束后返回该key到sdk 使用该key进行参数取出
     */
    static synchronized private String addToTaskMap(TaskConfig config) {
        // The ts stamped here is reported as "ts" in the result. When the task belongs to a
        // combined callback, counter goes up once per registered task. Example: an MTR with
        // protocol "all" on two networks registers four tasks, so counter reaches 4.
        String key = UUID.randomUUID().toString();

        if (taskMap == null)
            taskMap = new HashMap<>();

        config.ts = System.currentTimeMillis();

        taskMap.put(key, config);

        // 如果存在多个结果需要合并，计算callback总数量
        if (config.combineResult != null) {
            // The same monitor notify holds while it reads the counter and stores results.
            synchronized (config.combineResult) {
                config.combineResult.counter++;
            }
        }

        return key;
    }

    /**
     * @brief netspeed内部使用task uuid作为key，通过key获取对应的参数并取出使用
     */
    static synchronized private TaskConfig getAndDelTaskConfig(String key) {
        // Removal means each key is answered once; a repeated or unknown key returns null, and
        // notify drops it. Decrementing counter records one more finished task for the combined
        // result.
        if (taskMap == null)
            return null;

        if (taskMap.containsKey(key)) {
            TaskConfig config = taskMap.remove(key);

            // 如果存在多个结果需要合并，计算callback总数量
            if (config.combineResult != null) {
                // 保证原子操作
                synchronized (config.combineResult) {
                    config.combineResult.counter--;
                }
            }
            return config;
        }

        return null;
    }

    /**
     * 添加当前网络申请的次数
     */
    static synchronized private void addCurrNetReqNum() {
        mCurrNetworkRequestNum++;
    }

    /**
     * 计算申请网络资源是否超限
     */
    static synchronized private boolean isNetReqOverflow() {
        // Checked before each request and bumped after it. Counts 0, 1, 2 and 3 pass, so four
        // requests go out and the fifth is refused until onAvailable resets the count.
        return mCurrNetworkRequestNum > 3;
    }

    /**
     * 系统回调之后就清空当前申请网络的次数
     */
    static synchronized private void cleanNetReqNum() {
        // Called only from onAvailable. If no requested network ever becomes available, the count
        // stays high and later cellular requests are refused.
        mCurrNetworkRequestNum = 0;
    }


    /**
     * Pairs a pending cellular request with its creation time in milliseconds, for the 30-second
     * release check.
     */
    static private class CmdNode {
        Channel.ConnectivityManagerDelegate cmd;
        long createTime;
    }

    /**
     * 使用最早的网络申请单，等待后返回已连接的移动网络
     */
    static private Network waitCellularActive() {
        // The first outstanding request's delegate is used only to read network state. With no
        // outstanding request, the method returns null at once and never sleeps.
        Channel.ConnectivityManagerDelegate cmd = null;
        synchronized (mCmdList) {
            final int cmdSize = mCmdList.size();
            if (cmdSize > 0) {
                cmd = mCmdList.get(0).cmd;
            }
        }
        if (cmd == null) {
            return null;
        }

        // Waits 500 ms to give an earlier request time to bring the cellular network up, then
        // scans every network. The first connected 2G to 5G network with internet capability is
        // returned.
        sleep(500);
        Network[] networks = Channel.getAllNetworks();
        // 返回第一个已连接的移动网络
        for (Network network : networks) {
            final Channel.NetworkState state = cmd.getNetworkState(network);
            final Channel.ConnectionType connectionType =
                    Channel.getConnectionType(state.isConnected(), state.getNetworkType(), state.getNetworkSubType());
            Channel.networkToNetId(network);
            if (!cmd.hasInternetCapability(network)) {
                Log.d(TAG, "not has internet capability");
            } else if ((connectionType == Channel.ConnectionType.CONNECTION_2G
                    || connectionType == Channel.ConnectionType.CONNECTION_3G
                    || connectionType == Channel.ConnectionType.CONNECTION_4G
                    || connectionType == Channel.ConnectionType.CONNECTION_5G)) {
                // mobile 网络
                if (state.isConnected()) {
                    return network;
                }
            }
        }
        return null;
    }

    /**
     * 拨测过程中，如果当前无可用链路，申请移动网络的接口
     *
     * @param cmd      申请单
     * @param listener 申请结果回调
     */
    static private void requestCellular(final Channel.ConnectivityManagerDelegate cmd,
                                        ConnectivityManager.NetworkCallback listener) {
        // When either argument is null or the limit is reached, nothing is requested and the
        // listener never fires. The detection for that call then runs on no cellular network.
        if (cmd == null || listener == null) {
            return;
        }
        if (isNetReqOverflow()) {
            return;
        }
        // 申请移动网络前，记录下最新的申请单
        synchronized (mCmdList) {
            // The node is recorded before the request is made, so the release thread can free it
            // after 30 seconds even if no network arrives.
            CmdNode c = new CmdNode();
            c.cmd = cmd;
            c.createTime = System.currentTimeMillis();
            mCmdList.add(c);
        }
        addCurrNetReqNum();
        cmd.requestMobileNetwork(listener);
    }

    /**
     * The preference is changed on the shared config itself. Once it is lowered to IPv4 for a
     * network without IPv6, it stays IPv4 for the networks probed after it in the same call and
     * for later reuse of the config. Other preferences are never changed.
     */
    private static void fixPrefer(DetectConfig detectConfig,
                                  Channel.ConnectivityManagerDelegate cmd,
                                  Network network) {
        // 检查当前网络是否支持IPv6，否则降级为IPv4
        String[] ipList = Channel.ConnectivityManagerDelegate.getLinkAddress(network);
        boolean hasIPv6 = false;
        for (String address : ipList) {
            // A link address containing ":" counts as IPv6; without one, the IPv6 preference is
            // downgraded to IPv4.
            if (address.contains(":")) {
                hasIPv6 = true;
            }
        }
        if (!hasIPv6) {
            if (detectConfig.prefer == DetectConfig.PROTOCOL_PREFER.PREFER_IPV6.ordinal()) {
                detectConfig.prefer = DetectConfig.PROTOCOL_PREFER.PREFER_IPV4.ordinal();
            }
        }
    }

    /**
     * Reports an immediate failure as {"method","domain","errCode","errMsg"} straight to the
     * caller's callback. It bypasses notify, so nothing goes to Log.report and no extension fields
     * are added. Without a callback, or for a config type not listed, such as UdpDetectConfig,
     * nothing is delivered.
     */
    private static void directCallback(DetectConfig config, int errCode, String errMsg) {
        if (config.callback != null) {
            try {
                JSONObject retObj = new JSONObject();

                if (config instanceof DnsConfig) {
                    retObj.put("method", "dns");
                } else if (config instanceof MtrConfig) {
                    retObj.put("method", "mtr");
                } else if (config instanceof PingConfig) {
                    retObj.put("method", "ping");
                } else if (config instanceof TcpPingConfig) {
                    retObj.put("method", "tcpping");
                } else if (config instanceof HttpConfig) {
                    retObj.put("method", "http");
                } else {
                    return;
                }

                retObj.put("domain", config.domain);
                retObj.put("errCode", errCode);
                retObj.put("errMsg", errMsg);
                config.callback.complete(config.context, retObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Native probes receive a netId; HTTP probes receive the network's SocketFactory. startDetect
     * picks the variant by whether the config is an HttpConfig, and each start method fills in
     * only the variant it uses.
     */
    private interface DetectionFunc {
        void detection(String taskId, String connectionType, long netId, JSONObject netInfo, Object config, CombineResult combineResult);
        void detection(String taskId, String connectionType, SocketFactory socketFactory, JSONObject netInfo, Object config, CombineResult combineResult);
    }

    /**
     * Failure codes: -90002 when Policy.appValid() is 0, -90003 below API 21, -9004 when no
     * network is usable. One CombineResult is shared by every network probed in this call, so a
     * combined callback gathers results from all of them.
     */
    static private void startDetect(final DetectionFunc func, final Object config, String taskId) {
        if (Policy.appValid() == 0) {
            directCallback((DetectConfig) config, -90002, "not authorization");
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            String errMsg = "not support, android api must >= 21";
            directCallback((DetectConfig) config, -90003, errMsg);
            return;
        }
        try {
            final String _taskId;
            // A missing task id is generated once here, so every per-network task of this call
            // shares it.
            if (taskId == null || taskId.isEmpty()) {
                _taskId = UUID.randomUUID().toString();
            } else {
                _taskId = taskId;
            }

            final CombineResult _combineResult = new CombineResult();

            final Channel.ConnectivityManagerDelegate cmd = new Channel.ConnectivityManagerDelegate(Utils.getApplication().getApplicationContext());
            final Channel.NetworkState state = cmd.getNetworkState();

            Channel.ConnectionType type =
                    Channel.getConnectionType(state.isConnected(), state.getNetworkType(), state.getNetworkSubType());

            String localNetworkType = Channel.stringConnectionType(type);
            Log.d(TAG, "current network " + localNetworkType + ", netId: " + cmd.getDefaultNetId());

            DetectConfig detectConfig = (DetectConfig) config;
            // Single-network mode probes only the current default network. A netId of -1 means
            // there is none.
            if (!detectConfig.multiplePortsDetect) {
                Log.i(TAG, "multiplePortsDetect not on");
                final long netId = cmd.getDefaultNetId();
                if (netId == -1L) {
                    directCallback((DetectConfig) config, -9004, "current network NONE");
                    return;
                }
                Network currNetwork = cmd.getDefaultNetwork();
                JSONObject jsonObject = cmd.getNetInfo(currNetwork);
                fixPrefer((DetectConfig) config, cmd, currNetwork);
                if (config instanceof HttpConfig) {
                    // For HTTP, the default network's SocketFactory binds the sockets to that
                    // network.
                    func.detection(_taskId, Channel.stringConnectionType(type), cmd.getDefaultNetwork().getSocketFactory(), jsonObject, config, _combineResult);
                } else {
                    func.detection(_taskId, Channel.stringConnectionType(type), cmd.getDefaultNetId(), jsonObject, config, _combineResult);
                }
                return;
            }

            // 获取所有可用网络
            Network[] allNetworks = Channel.getAllNetworks();
            // An empty network list fails with -9004 before the loop runs.
            if (allNetworks.length == 0) {
                directCallback((DetectConfig) config, -9004, "NONE valid Network");
                return;
            }
            // 在每个已连接的wifi、VPN及移动网络上进行探测
            boolean hasMobileNetwork = false;
            // Networks without internet capability, networks that are not connected, and types
            // other than Wi-Fi, VPN and 2G to 5G are skipped without a callback.
            for (Network network : allNetworks) {
                final Channel.NetworkState _state = cmd.getNetworkState(network);
                final Channel.ConnectionType connectionType =
                        Channel.getConnectionType(_state.isConnected(), _state.getNetworkType(), _state.getNetworkSubType());
                final long netId = Channel.networkToNetId(network);
                Log.d(TAG,
                        "detect " + Channel.stringConnectionType(connectionType) + " isConnected: " + _state.isConnected()
                                + " type: " + _state.getNetworkType() + ", subType: " + _state.getNetworkSubType()
                                + ", netId: " + netId);
                if (!cmd.hasInternetCapability(network)) {
                    Log.d(TAG, "not has internet capability");
                } else if (connectionType == Channel.ConnectionType.CONNECTION_WIFI
                        || connectionType == Channel.ConnectionType.CONNECTION_VPN) {
                    // wifi 或者 VPN 网络
                    final boolean connectionActive = _state.isConnected();
                    if (!connectionActive) {
                        Log.w(TAG, "startDetect connection type " + connectionType
                                + " is not active");
                        continue;
                    }
                    String networkTypeName = Channel.stringConnectionType(connectionType);
                    JSONObject jsonObject = cmd.getNetInfo(network);
                    fixPrefer((DetectConfig) config, cmd, network);
                    if (config instanceof HttpConfig) {
                        func.detection(_taskId, networkTypeName, network.getSocketFactory(), jsonObject, config, _combineResult);
                    } else {
                        func.detection(_taskId, networkTypeName, netId, jsonObject, config, _combineResult);
                    }
                } else if (connectionType == Channel.ConnectionType.CONNECTION_2G
                        || connectionType == Channel.ConnectionType.CONNECTION_3G
                        || connectionType == Channel.ConnectionType.CONNECTION_4G
                        || connectionType == Channel.ConnectionType.CONNECTION_5G) {
                    // mobile 网络
                    hasMobileNetwork = true;
                    final boolean connectionActive = _state.isConnected();
                    if (!connectionActive) {
                        Log.w(TAG, "startDetect connection type " + connectionType
                                + " is not active");
                        continue;
                    }
                    String networkTypeName = Channel.stringConnectionType(connectionType);
                    JSONObject jsonObject = cmd.getNetInfo(network);
                    fixPrefer((DetectConfig) config, cmd, network);
                    if (config instanceof HttpConfig) {
                        func.detection(_taskId, networkTypeName, network.getSocketFactory(), jsonObject, config, _combineResult);
                    } else {
                        func.detection(_taskId, networkTypeName, netId, jsonObject, config, _combineResult);
                    }
                }
            }
            // 没有 mobile 网络
            if (!hasMobileNetwork) {
                // No cellular network is present. An already connected network from an earlier
                // request is used first; otherwise a new request is made, and detection runs in
                // onAvailable once the system grants it.
                Network cellular = waitCellularActive();
                if (cellular != null) {
                    final long netId = Channel.networkToNetId(cellular);
                    Channel.NetworkState state1 = cmd.getNetworkState(cellular);
                    Channel.ConnectionType type1 =
                            Channel.getConnectionType(state1.isConnected(), state1.getNetworkType(), state1.getNetworkSubType());
                    String networkTypeName = Channel.stringConnectionType(type1);
                    JSONObject jsonObject = cmd.getNetInfo(cellular);
                    fixPrefer((DetectConfig) config, cmd, cellular);
                    if (config instanceof HttpConfig) {
                        func.detection(_taskId, networkTypeName, cellular.getSocketFactory(), jsonObject, config, _combineResult);
                    } else {
                        func.detection(_taskId, networkTypeName, netId, jsonObject, config, _combineResult);
                    }
                    return;
                }

                requestCellular(cmd, new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // The request counter is reset before anything can fail, so further
                        // requests are allowed even if this detection throws.
                        cleanNetReqNum();
                        try {
                            final long netId = Channel.networkToNetId(network);
                            final Channel.NetworkState state = cmd.getNetworkState(network);
                            if (!state.isConnected()) {
                                Log.e(TAG, "startDetect can not active cellular");
                                return;
                            }
                            final Channel.ConnectionType connectionType =
                                    Channel.getConnectionType(state.isConnected(), state.getNetworkType(), state.getNetworkSubType());
                            String localNetworkType = Channel.stringConnectionType(connectionType);
                            JSONObject jsonObject = cmd.getNetInfo(network);
                            Log.w(TAG,
                                    "startDetect active " + cmd + " connection type " + connectionType
                                            + " with netId: " + netId);
                            fixPrefer((DetectConfig) config, cmd, network);
                            if (config instanceof HttpConfig) {
                                func.detection(_taskId, localNetworkType, network.getSocketFactory(), jsonObject, config, _combineResult);
                            } else {
                                func.detection(_taskId, localNetworkType, netId, jsonObject, config, _combineResult);
                            }
                        } catch (Throwable e) {
                            Log.e(TAG, "onAvailable exception:" + e.getMessage());
                        }
                    }
                });
            }
        } catch (Throwable e) {
            Log.e(TAG, "startDetect exception: " + e.getMessage());
        }
    }

    static private native int netspeedInit(String appKey, String deviceId);

    static private native int startTcpPing(String key, String taskId, long netId, String localNetworkType, String domain,
                                           int port, int maxTimes, int timeout, int prefer);

    static private native int startUdpDetect(String key, String taskId, long netId, String localNetworkType, String domain,
                                             int port, String data, int maxTimes, int timeout, int prefer);

    static private native int startDns(String key, String taskId, long netId, String localNetworkType, String domain,
                                       String server, String type, int timeout);

    static private native int startPing(String key, String taskId, long netId, String localNetworkType,
                                        String domain, int size, int maxTimes,
                                        int timeout, int prefer);

    static private native int startMtr(String key, String taskId, int protocol, long netId, String localNetworkType,
                                       String domain, int maxTtl, int maxPaths,
                                       int maxTimesEachIp, int timeout, int prefer);

    private static String fixDomain(String domain) {
        if (domain != null && domain.contains(":")) {
            String[] _host_port = domain.split(":");
            // Removes a ":port" suffix only when exactly one ":" is present. Example:
            // "example.com:443" becomes "example.com", while an IPv6 literal such as "::1" splits
            // into more than two parts and is left unchanged.
            if (_host_port.length == 2) {
                domain = _host_port[0];
            }
        }
        return domain;
    }

    static public void startTcpPing(TcpPingConfig tcpPingConfig) {
        if (!loadLib())
            return;

        // 去掉domain中形如host:port的端口部分
        tcpPingConfig.domain = fixDomain(tcpPingConfig.domain);

        Diagnosis.startDetect(new DetectionFunc() {
            @Override
            public void detection(String taskId, String localNetworkType, long netId, JSONObject jsonObject, Object _obj, CombineResult combineResult) {
                TcpPingConfig tcpPingConfig = (TcpPingConfig) _obj;
                TaskConfig taskConfig = new TaskConfig(taskId, localNetworkType, jsonObject,
                        tcpPingConfig.callback, tcpPingConfig.combineCallback, combineResult, tcpPingConfig.context, tcpPingConfig.src);
                // The key travels to native code, which passes it back to notify along with the
                // result.
                String key = addToTaskMap(taskConfig);
                if (key != null) {
                    startTcpPing(key, taskId, netId, localNetworkType, tcpPingConfig.domain,
                            tcpPingConfig.port, tcpPingConfig.maxTimes, tcpPingConfig.timeout, tcpPingConfig.prefer);
                    Log.i("Diagnosis", "start tcpping " + tcpPingConfig.domain + ":" + tcpPingConfig.port
                            + " by " + localNetworkType + " with netId: " + netId);
                }
            }
            @Override
            public void detection(String taskId, String localNetworkType, SocketFactory socketFactory, JSONObject netInfo, Object config, CombineResult combineResult) {
                // Do Nothing
            }
        }, tcpPingConfig, tcpPingConfig.taskId);
    }

    static public void startUdpDetect(UdpDetectConfig udpDetectConfig) {
        if (!loadLib())
            return;

        // 去掉domain中形如host:port的端口部分
        udpDetectConfig.domain = fixDomain(udpDetectConfig.domain);

        Diagnosis.startDetect(new DetectionFunc() {
            @Override
            public void detection(String taskId, String localNetworkType, long netId, JSONObject jsonObject, Object _obj, CombineResult combineResult) {
                UdpDetectConfig udpDetectConfig = (UdpDetectConfig) _obj;
                TaskConfig taskConfig = new TaskConfig(taskId, localNetworkType, jsonObject,
                        udpDetectConfig.callback, udpDetectConfig.combineCallback, combineResult, udpDetectConfig.context, udpDetectConfig.src);
                String key = addToTaskMap(taskConfig);
                if (key != null) {
                    // The payload string goes to native code unchanged and also appears in the log
                    // line.
                    startUdpDetect(key, taskId, netId, localNetworkType, udpDetectConfig.domain,
                            udpDetectConfig.port, udpDetectConfig.payload, udpDetectConfig.maxTimes, udpDetectConfig.timeout, udpDetectConfig.prefer);
                    Log.i("Diagnosis", "start udp detect " + udpDetectConfig.domain + ":" + udpDetectConfig.port
                            + " by " + localNetworkType + " with netId: " + netId + " with payload: " + udpDetectConfig.payload);
                }
            }
            @Override
            public void detection(String taskId, String localNetworkType, SocketFactory socketFactory, JSONObject netInfo, Object config, CombineResult combineResult) {
                // Do Nothing
            }
        }, udpDetectConfig, udpDetectConfig.taskId);
    }

    /**
     * @brief 相关参数可通过 DnsConfig 进行配置
     */
    static public void startDns(DnsConfig config) {
        // The domain has any ":port" removed before detection starts.
        if (!loadLib())
            return;

        // 去掉domain中形如host:port的端口部分
        config.domain = fixDomain(config.domain);

        Diagnosis.startDetect(new DetectionFunc() {
            @Override
            public void detection(String taskId, String localNetworkType, long netId, JSONObject jsonObject, Object _obj, CombineResult combineResult) {
                DnsConfig dnsConfig = (DnsConfig) _obj;
                TaskConfig taskConfig = new TaskConfig(taskId, localNetworkType, jsonObject,
                        dnsConfig.callback, dnsConfig.combineCallback, combineResult, dnsConfig.context, dnsConfig.src);
                String key = addToTaskMap(taskConfig);
                if (key != null) {
                    // 如果用户有自己指定服务器，使用用户指定的，否则使用系统分配dns服务器
                    String server = dnsConfig.server;
                    // With no server configured, the network's "dns" entry from getNetInfo is
                    // used. If that entry is missing, the exception is printed and the null or
                    // empty server is passed to native code as it is.
                    if (server == null || server.equalsIgnoreCase("")) {
                        try {
                            server = jsonObject.getString("dns");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    startDns(key, taskId, netId, localNetworkType, dnsConfig.domain, server, dnsConfig.type,
                            dnsConfig.timeout);
                    Log.i("Diagnosis", "start dns " + dnsConfig.domain + ", server: " + server + ", type: " + dnsConfig.type
                            + " by " + localNetworkType + " with netId: " + netId);
                }
            }
            @Override
            public void detection(String taskId, String localNetworkType, SocketFactory socketFactory, JSONObject netInfo, Object config, CombineResult combineResult) {
                // Do Nothing
            }
        }, config, config.taskId);
    }

    /**
     * @brief 相关参数可通过 PingConfig 进行配置
     */
    static public void startPing(PingConfig config) {
        // The probe size comes from getSize(); the other values are taken from the config fields
        // as given.
        if (!loadLib())
            return;

        // 去掉domain中形如host:port的端口部分
        config.domain = fixDomain(config.domain);

        Diagnosis.startDetect(new DetectionFunc() {
            @Override
            public void detection(String taskId, String localNetworkType, long netId, JSONObject jsonObject, Object _obj, CombineResult combineResult) {
                PingConfig pingConfig = (PingConfig) _obj;
                TaskConfig taskConfig = new TaskConfig(taskId, localNetworkType, jsonObject,
                        pingConfig.callback, pingConfig.combineCallback, combineResult, pingConfig.context, pingConfig.src);
                String key = addToTaskMap(taskConfig);
                if (key != null) {
                    startPing(key, taskId, netId, localNetworkType, pingConfig.domain,
                            pingConfig.getSize(), pingConfig.maxTimes, pingConfig.timeout, pingConfig.prefer);
                    Log.i("Diagnosis", "start ping " + pingConfig.domain + ", times: " + pingConfig.maxTimes
                            + " by " + localNetworkType + " with netId: " + netId);
                }
            }
            @Override
            public void detection(String taskId, String localNetworkType, SocketFactory socketFactory, JSONObject netInfo, Object config, CombineResult combineResult) {
                // Do Nothing
            }
        }, config, config.taskId);
    }

    /**
     * @brief 相关参数可通过 MtrConfig 进行配置
     */
    static public void startMtr(MtrConfig config) {
        // The context is logged before the library check, so this line appears even when loading
        // fails.
        Log.d(TAG, "startMtr with context:" + config.context);
        if (!loadLib())
            return;

        // 去掉domain中形如host:port的端口部分
        config.domain = fixDomain(config.domain);

        Diagnosis.startDetect(new DetectionFunc() {
            @Override
            public void detection(String taskId, String localNetworkType, long netId, JSONObject jsonObject, Object _obj, CombineResult combineResult) {
                MtrConfig mtrConfig = (MtrConfig) _obj;

                // "all" registers two tasks, ICMP then UDP, each with its own key, so the caller
                // gets two results per network. "icmp" or "udp" registers one. Any other or null
                // protocol registers nothing, and no trace runs.
                if (mtrConfig.protocol != null &&
                        (mtrConfig.protocol.equalsIgnoreCase("all") || mtrConfig.protocol.equalsIgnoreCase("icmp"))) {
                    TaskConfig taskConfig = new TaskConfig(taskId, localNetworkType, jsonObject,
                            mtrConfig.callback, mtrConfig.combineCallback, combineResult, mtrConfig.context, mtrConfig.src);
                    String key = addToTaskMap(taskConfig);
                    if (key != null) {
                        startMtr(key, taskId, IPPROTO_ICMP, netId, localNetworkType, mtrConfig.domain,
                                mtrConfig.maxTtl, mtrConfig.maxPaths, mtrConfig.maxTimes, mtrConfig.timeout, mtrConfig.prefer);
                    }
                }

                if (mtrConfig.protocol != null &&
                        (mtrConfig.protocol.equalsIgnoreCase("all") || mtrConfig.protocol.equalsIgnoreCase("udp"))) {
                    TaskConfig taskConfig = new TaskConfig(taskId, localNetworkType, jsonObject,
                            mtrConfig.callback, mtrConfig.combineCallback, combineResult, mtrConfig.context, mtrConfig.src);
                    String key = addToTaskMap(taskConfig);
                    if (key != null) {
                        startMtr(key, taskId, IPPROTO_UDP, netId, localNetworkType, mtrConfig.domain,
                                mtrConfig.maxTtl, mtrConfig.maxPaths, mtrConfig.maxTimes, mtrConfig.timeout, mtrConfig.prefer);
                        Log.i("Diagnosis", "start mtr " + mtrConfig.domain
                                + " by " + localNetworkType + " with netId: " + netId);
                    }
                }
            }
            @Override
            public void detection(String taskId, String localNetworkType, SocketFactory socketFactory, JSONObject netInfo, Object config, CombineResult combineResult) {
                // Do Nothing
            }
        }, config, config.taskId);
    }


    /**
     * Adds identity and environment fields to a result in place. getString("method") throws when
     * the key is absent; notify then keeps the raw native string and delivers it without these
     * fields.
     */
    private static void fillExtensionInfo(JSONObject obj, TaskConfig taskConfig) throws JSONException {
        String action = obj.getString("method");
        if (action == null) {
            action.equalsIgnoreCase("dns");
        }

        // "src" defaults to "app" when the task carries none, so direct API calls are tagged "app"
        // and policy runs carry the policy's own source.
        String src = "app";
        if (taskConfig.src != null && !taskConfig.src.equalsIgnoreCase("")) {
            src = taskConfig.src;
        }

        // 条件插入netInfo资源到message中
        if (taskConfig.netInfo != null && Diagnosis.isPrivacyAuthorized()) {
            obj.put("netInfo", taskConfig.netInfo);
        }
        // 插入aliyunId资源到message中
        if (Utils.getAliyunUid() != null && !Utils.getAliyunUid().equalsIgnoreCase("")) {
            // A JSONObject context with reportType "system" takes aliyunId from the context's
            // "ipaAid" and moves the local id into "srcAliyunId". A JSONObject context with any
            // other reportType adds neither field. A context of any other type gets the local id.
            if (taskConfig.context != null && taskConfig.context instanceof JSONObject) {
                JSONObject _contextObj = (JSONObject) (taskConfig.context);
                String ipaAid = _contextObj.optString("ipaAid");
                String _reportType = _contextObj.optString("reportType");
                if (_reportType != null && _reportType.equalsIgnoreCase("system")) {
                    obj.put("aliyunId", ipaAid);
                    obj.put("srcAliyunId", Utils.getAliyunUid());
                }
            } else {
                obj.put("aliyunId", Utils.getAliyunUid());
            }
        }
        // 插入ipaAppId资源到message中
        if (Utils.getIpaAppId() != null && !Utils.getIpaAppId().equalsIgnoreCase("")) {
            obj.put("ipaAppId", Utils.getIpaAppId());
        }

        // 插入deviceInfo资源到message中（privacy）
        if (Diagnosis.isPrivacyAuthorized()) {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("brand", Build.BRAND);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("os_type", "Android");
            deviceInfo.put("osv", Build.VERSION.RELEASE);
            deviceInfo.put("api", Build.VERSION.SDK_INT);
            obj.put("deviceInfo", deviceInfo);
        }
        // 插入appInfo资源到message中 （privacy）
        try {
            // Any lookup failure, for instance a label resource that cannot be resolved, only
            // drops appInfo; the other fields are still added.
            if (Diagnosis.isPrivacyAuthorized()) {
                PackageInfo packageInfo = Utils.getApplication().getPackageManager().getPackageInfo(
                        Utils.getApplication().getPackageName(), 0);
                int labelId = packageInfo.applicationInfo.labelRes;
                String appName = Utils.getApplication().getResources().getString(labelId);
                String appVersionName = packageInfo.versionName;
                int appVersionCode = packageInfo.versionCode;
                String appKey = packageInfo.packageName;
                JSONObject appInfo = new JSONObject();
                appInfo.put("appName", appName);
                appInfo.put("appId", appKey);
                appInfo.put("appVersion", appVersionName);
                appInfo.put("appVersionCode", appVersionCode);
                obj.put("appInfo", appInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (Utils.getUserEx() != null) {
            obj.put("userEx", Utils.getUserEx());
        }

        // Added last, so these values replace any same-named keys in the native result.
        obj.put("trace_id", taskConfig.taskId);
        obj.put("deviceId", Utils.getDeviceId());
        obj.put("src", src);
        obj.put("ts", taskConfig.ts);
        obj.put("sdkVer", Version.getVersion());
        obj.put("sdkBuild", Version.getBuildTime());
    }

    /**
     * @param taskId 任务ID
     * @param key    用于提取该任务相关参数的key
     * @param value  返回的json对象
     * @brief 底层回调接口，sdk内部使用
     */
    synchronized static public void notify(String taskId, String key, String value) {
        // Synchronized on the class, the lock addToTaskMap uses too, so results are handled one at
        // a time. Flow: take the task by key, enrich the JSON, divert interval samples, tag
        // synthesized runs, merge combined results, then report and call back.
        try {
            Log.d(TAG, "notify taskId " + taskId + ", key " + key + ", result: " + value);
            TaskConfig taskConfig = getAndDelTaskConfig(key);
            if (taskConfig == null) {
                return;
            }

            JSONObject valueObj = null;
            if (value != null) {
                try {
                    valueObj = new JSONObject(value);
                    fillExtensionInfo(valueObj, taskConfig);

                    value = valueObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only tasks without a combined callback can be interval samples or synthesized runs;
            // combined tasks skip this block.
            if (!taskConfig.combineCallback) {
                // 处理定时拨测相关任务
                if (valueObj != null) {
                    // A result whose task id is a live interval probe is stored in the session
                    // aggregate and never reported on its own.
                    if (procOncePingDetection(taskId, valueObj))
                        return;
                    // Results from synthesized runs, whose context is an IntervalDetectionConfig,
                    // get roomId and type added.
                    if (taskConfig.context != null && taskConfig.context instanceof IntervalDetectionConfig) {
                        IntervalDetectionConfig config = (IntervalDetectionConfig) taskConfig.context;
                        value = procSynthesizeDetection(config, valueObj);
                    }
                }
            }

            // 如果此任务是需要结果合并，需要检查所有的任务是否结束后回调
            if (taskConfig.combineCallback && taskConfig.combineResult != null) {
                // Every result is stored, but the merged callback fires only when counter reaches
                // 0. Example: two registered tasks give counter 2. The first result drops it to 1,
                // is stored at index 0, and returns. The second drops it to 0, is stored at index
                // 1, and yields "[r0,r1]". A null value is joined as the text "null".
                synchronized (taskConfig.combineResult) {
                    // 缓存结果
                    taskConfig.combineResult.results[taskConfig.combineResult.resultCount++] = value;
                    Log.d(TAG, "combine: resultCount " + taskConfig.combineResult.resultCount + ", counter " + taskConfig.combineResult.counter);
                    if (taskConfig.combineResult.counter > 0)
                        return;
                    // 开始前面的结果拼装成json列表
                    String retResult = "";
                    for (int _i = 0; _i < taskConfig.combineResult.resultCount - 1; _i++) {
                        Log.d(TAG, "combine " + (_i + 1) + ": " + taskConfig.combineResult.results[_i]);
                        retResult += taskConfig.combineResult.results[_i] + ",";
                    }
                    value = "[" + retResult + taskConfig.combineResult.results[taskConfig.combineResult.resultCount - 1] + "]";
                    Log.d(TAG, "combine " + taskConfig.combineResult.resultCount + ": " + taskConfig.combineResult.results[taskConfig.combineResult.resultCount - 1]);
                }
            }

            // Every delivered result goes to Log.report, whether or not a callback is set.
            Log.report(taskConfig.context, value);

            Log.d(TAG, "callback with context:" + taskConfig.context + ", and result:" + value);
            if (taskConfig.callback != null) {
                taskConfig.callback.complete(taskConfig.context, value);
            }
        } catch (Throwable e) {
            Log.e(TAG, "notify exception: " + e.getMessage());
        }
    }

    /**
     * Only the SocketFactory variant is filled in; HTTP never uses a netId.
     */
    static public void startHttpPing(HttpConfig config) {
        if (!loadLib())
            return;

        Diagnosis.startDetect(new DetectionFunc() {
            @Override
            public void detection(String taskId, String localNetworkType, SocketFactory socketFactory, JSONObject jsonObject, Object _obj, CombineResult combineResult) {
                HttpConfig httpConfig = (HttpConfig) _obj;
                TaskConfig taskConfig = new TaskConfig(taskId, localNetworkType, jsonObject,
                        httpConfig.callback, httpConfig.combineCallback, combineResult, httpConfig.context, httpConfig.src);
                String key = addToTaskMap(taskConfig);
                if (key != null) {
                    // startHttp builds its event listener from this config, so the task id, key
                    // and connection type are set on it before the call.
                    httpConfig.taskId = taskId;
                    httpConfig.key = key;
                    httpConfig.connectionType = localNetworkType;
                    startHttp(socketFactory, httpConfig);
                    Log.i(TAG, "start http ping " + httpConfig.url + " by " + localNetworkType
                            + " with connectionType: " + localNetworkType + ", key: " + key);
                }
            }
            @Override
            public void detection(String taskId, String localNetworkType, long netId, JSONObject netInfo, Object config, CombineResult combineResult) {
                // Do Nothing
            }
        }, config, config.taskId);
    }

    static public void registerHttpCredentialCallback(HttpCredentialCallback callback) {
        gHttpCredentialCallback = callback;
    }

    /*
     * HTTPS请求证书处理,同时支持SSLContext以及X509TrustManager方式
     * X509TrustManager:简单证书配置
     * SSLContext: 更加灵活的SSL证书配置
     **/
    static private void startHttp(SocketFactory socketFactory, final HttpConfig config) {
        // Certificates are taken from the config's credential first. If no SSLContext results, the
        // global callback may supply a credential, and its trust manager then replaces the
        // config's. When either a trust manager or a context exists, the missing part is filled
        // from platform defaults. With neither, OkHttp's default TLS setup applies.
        try {
            String url = config.url;
            if (config.taskId == null || config.taskId.isEmpty()) {
                config.taskId = UUID.randomUUID().toString();
            }
            HttpEventListener listener = new HttpEventListener(config);

            SSLSocketFactory sslSocketFactory = null;
            X509TrustManager trustManager = null;
            SSLContext sslContext = null;
            if (config.httpCredential != null) {
                trustManager = config.httpCredential.getTrustManager();
                sslContext = config.httpCredential.getSslContext();
            }
            // 未配置SSLContext时，尝试从全局回调获取证书配置
            if (sslContext == null && gHttpCredentialCallback != null) {
                // The global callback sees the URL and context, so it can choose certificates per
                // request.
                HttpCredential credential = gHttpCredentialCallback.getCredential(config.url, config.context);
                if (credential != null) {
                    sslContext = credential.getSslContext();
                    trustManager = credential.getTrustManager();
                }
            }
            if (trustManager != null || sslContext != null) {
                if (trustManager == null) {
                    // 使用系统默认的证书校验
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    // Only a single X509 default manager is accepted. Otherwise trustManager stays
                    // null and the sslSocketFactory call below is skipped.
                    if (trustManagers.length == 1 && trustManagers[0] instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) trustManagers[0];
                    } else {
                        Log.e(TAG, "Unexpected default trust managers:" + Arrays.toString(trustManagers));
                    }
                }
                if (sslContext == null) {
                    sslContext = SSLContext.getInstance("TLS");
                    // A context built here trusts exactly the trust manager chosen above.
                    sslContext.init(null, new TrustManager[]{trustManager}, null);
                }
                sslSocketFactory = sslContext.getSocketFactory();
            }

            if (mOkhttpClient == null) {
                // Shared dispatcher: zero to five threads, no queueing through the
                // SynchronousQueue, idle threads end after 60 s, and at most one request per host
                // runs at a time.
                Dispatcher dispatcher = new Dispatcher(new ThreadPoolExecutor(0, 5, 60L, TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>()));
                dispatcher.setMaxRequestsPerHost(1);
                mOkhttpClient = new OkHttpClient().newBuilder().dispatcher(dispatcher).build();
            }
            // Per probe: the connect, read and write timeouts all equal config.timeout in ms,
            // failed connections are not retried, and the connection pool keeps no idle
            // connections, so each probe opens a fresh connection.
            OkHttpClient.Builder builder = mOkhttpClient.newBuilder();
            builder.eventListener(listener)
                    .socketFactory(socketFactory)
                    .connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .connectionPool(new ConnectionPool(0, 5L, TimeUnit.SECONDS));
            if (sslSocketFactory != null && trustManager != null) {
                builder.sslSocketFactory(sslSocketFactory, trustManager);
            }
            // 指定了ip时，使用指定ip进行解析
            if (config.ip != null && !config.ip.equalsIgnoreCase("")) {
                // The DNS override resolves every host name to the given ip, while the URL's host
                // is still used for the request itself.
                builder.dns(new DetectionDns(config.ip));
            }
            // The call runs asynchronously. The callback here only logs the outcome and closes the
            // response.
            builder.build().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "startHttpPing:\n" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.i(TAG, "startHttpPing code: " + response.code());
                    // With downloadHeaderOnly set, the body is never read.
                    if (config.downloadHeaderOnly) {
                        response.close();
                        return;
                    }
                    // peekBody reads at most downloadBytesLimit bytes, so large bodies are cut off
                    // before the response is closed.
                    response.peekBody(config.downloadBytesLimit);
                    response.close();
                }
            });
        } catch (Throwable e) {
            Log.e(TAG, "startHttpPing: " + e.getMessage());
        }
    }

    /*
     * OkHttp DNS：将任意域名解析为指定的ip
     **/
    private static class DetectionDns implements Dns {
        private String ip = "";

        public DetectionDns(String ip) {
            this.ip = ip;
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // A literal IP address is parsed without a network lookup.
            InetAddress addr = InetAddress.getByName(ip);
            List<InetAddress> retList = new ArrayList<>();
            retList.add(addr);
            return retList;
        }
    }


    /**
     * One outstanding probe, stored in taskMap from start until notify takes it back. It carries
     * what notify needs to enrich and route the result.
     */
    private static class TaskConfig {
        public String taskId;
        public boolean combineCallback;
        public CombineResult combineResult;
        public String net;
        public JSONObject netInfo;
        public DetectCallback callback;
        public Object context;
        public long ts;
        public String reportType;
        public String src;

        public TaskConfig(String taskId, String net, JSONObject jsonObject, DetectCallback callback, boolean combineCallback, CombineResult combineResult, Object context, String src) {
            this.taskId = taskId;
            this.net = net;
            this.src = src;
            this.netInfo = jsonObject;
            this.callback = callback;
            this.combineCallback = combineCallback;
            // combineResult is kept only for combined callbacks. Otherwise it stays null, and both
            // addToTaskMap and getAndDelTaskConfig skip the counting.
            if (combineCallback) {
                this.combineResult = combineResult;
            }
            this.context = context;
        }
    }

    /**
     * Shared by every task of one startDetect call. counter is the number of tasks still
     * outstanding, resultCount the number of results stored so far, and results has room for eight
     * entries.
     */
    private static class CombineResult {
        public int resultCount;
        public int counter;
        public String[] results;

        public CombineResult() {
            resultCount = 0;
            counter = 0;
            results = new String[8];
        }
    }

    static private void sleep(int milSecond) {
        try {
            // An interrupt is printed and swallowed, so the caller goes on after a shortened
            // pause.
            Thread.sleep(milSecond);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only one session runs at a time. Starting one assigns a fresh task id, resets the
     * aggregates, and fires a synthesized run. When getIntervalMs() is positive, a loop thread
     * also sends single pings and TCP pings until stopIntervalDetection is called or two hours
     * pass.
     */
    static synchronized public boolean startIntervalDetection(final IntervalDetectionConfig config) {
        if (config == null) {
            Log.w(TAG, "startIntervalDetection config is null");
            return false;
        }
        if (!intervalDetectionFinished) {
            Log.w(TAG, "startIntervalDetection last detection not finished");
            return false;
        }

        // The caller's config object is kept and modified: setTaskId overwrites its task id.
        intervalDetectionConfig = config;

        intervalDetectionConfig.setTaskId(UUID.randomUUID().toString());

        Log.i(TAG, "startIntervalDetection with taskId: " + intervalDetectionConfig.getTaskId()
                + ", ping address:" + config.getPingAddress()
                + ", and tcpping address:" + config.getTcpPingAddress() + ":" + config.getTcpPort()
                + ", roomId: " + config.getRoomId());

        // The flag and the aggregates are reset together under the lock, so procOncePingDetection
        // never sees an open session paired with stale maps. genIntervalPing runs after setTaskId,
        // so trace_id carries the new id.
        synchronized (intervalDetectionLock) {
            intervalDetectionFinished = false;
            intervalPing = genIntervalPing(config);
            intervalTcpPing = genIntervalTcpPing(config);
            intervalDetectionMap = new HashMap<>();
        }

        synthesizedDetection(intervalDetectionConfig);

        // With a non-positive interval, the session stays open with no loop, and only an explicit
        // stopIntervalDetection reports and closes it.
        if (config.getIntervalMs() <= 0) {
            Log.i(TAG, "startIntervalDetection do not start interval detection");
            return true;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 准备200ms
                    sleep(200);

                    long startTs = System.currentTimeMillis();

                    long nextPingTs = 0;
                    long nextTcpPingTs = 0;
                    int nextPingCount = 0;
                    int nextTcpPingCount = 0;
                    int nextPingSize = 64;
                    while (!intervalDetectionFinished) {
                        long currTs = System.currentTimeMillis();

                        // 最长持续两小时
                        if (currTs > startTs + 1000 * 60 * 60 * 2) {
                            // Two hours is 7 200 000 ms. Stopping from here also runs the closing
                            // synthesized detection.
                            Diagnosis.stopIntervalDetection(config.getRoomId());
                            break;
                        }

                        if (currTs >= nextPingTs) {
                            // ping，包大小在64和1024之间交替
                            nextPingSize = nextPingCount % 2 == 0 ? 64 : 1024;
                            // Packet sizes alternate by count: 0 sends 64 bytes, 1 sends 1024, 2
                            // sends 64 again.
                            startPingOnce(nextPingCount++, intervalDetectionConfig.getTaskId(), config.getPingAddress(), nextPingSize, 1000);
                            // The configured ping interval is added to a millisecond timestamp.
                            nextPingTs = currTs + config.getPingInterval();
                        }
                        if (currTs > nextTcpPingTs) {
                            // tcpping
                            startTcpPingOnce(nextTcpPingCount++, intervalDetectionConfig.getTaskId(), config.getTcpPingAddress(), config.getTcpPort(), 1000);
                            nextTcpPingTs = currTs + config.getTcpPingInterval();
                        }

                        try {
                            // The loop wakes once per second, so ping and TCP ping intervals
                            // shorter than 1000 ms act like 1000 ms.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "startIntervalDetection exception: " + e.getMessage());
                }
            }
        }).start();

        return true;
    }

    static private void startPingOnce(int count, String taskId, String ip, int size, int timeout) {
        // ping
        if (ip != null && !ip.equalsIgnoreCase("")) {
            // A fresh id links the session record to this one probe. It becomes the probe's task
            // id, which notify passes to procOncePingDetection. An empty address sends nothing.
            String intervalTaskId = UUID.randomUUID().toString();
            JSONObject sess_obj = new JSONObject();
            try {
                sess_obj.put("ts", System.currentTimeMillis());
                sess_obj.put("count", count);
                sess_obj.put("size", size);
                synchronized (intervalDetectionLock) {
                    intervalDetectionMap.put(intervalTaskId, sess_obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 进行ping探测
            startPing(new PingConfig(intervalTaskId, ip, size, 1, timeout, null, taskId));
        }
    }

    static private void startTcpPingOnce(int count, String taskId, String ip, int port, int timeout) {
        // tcpping
        if (ip != null && !ip.equalsIgnoreCase("")) {
            // Same as startPingOnce, but the record carries no size.
            String intervalTaskId = UUID.randomUUID().toString();
            JSONObject sess_obj = new JSONObject();
            try {
                sess_obj.put("ts", System.currentTimeMillis());
                sess_obj.put("count", count);
                synchronized (intervalDetectionLock) {
                    // After a stop, the map is null and no record is added. The probe's result
                    // then misses the interval lookup and goes through normal reporting.
                    if (intervalDetectionMap != null) {
                        intervalDetectionMap.put(intervalTaskId, sess_obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 进行tcp ping探测
            startTcpPing(new TcpPingConfig(intervalTaskId, ip, port, 1, timeout, null, taskId));
        }
    }

    static private JSONObject genIntervalPing(IntervalDetectionConfig config) {
        JSONObject retObj = new JSONObject();
        try {
            // Skeleton for the report; "result" starts empty and fills per interface. A JSON
            // failure returns null.
            retObj.put("method", "intervalPing");
            retObj.put("host", config.getPingAddress());
            retObj.put("roomId", config.getRoomId());
            retObj.put("trace_id", config.getTaskId());
            retObj.put("result", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return retObj;
    }

    static private JSONObject genIntervalTcpPing(IntervalDetectionConfig config) {
        JSONObject retObj = new JSONObject();
        try {
            retObj.put("method", "intervalTcpPing");
            retObj.put("host", config.getTcpPingAddress());
            retObj.put("port", config.getTcpPort());
            retObj.put("roomId", config.getRoomId());
            retObj.put("trace_id", config.getTaskId());
            retObj.put("result", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return retObj;
    }

    /**
     * Returns false when the task id is not part of a live session, and notify then reports the
     * result normally. Returns true when the result is absorbed. A result with no "avg" throws,
     * lands in the catch, and is also absorbed, so it is dropped silently.
     */
    static private boolean procOncePingDetection(String taskId, JSONObject jsonObject) {
        try {
            synchronized (intervalDetectionLock) {
                if (intervalDetectionFinished || intervalDetectionMap == null)
                    return false;

                // Records stay in the map after use, so a second result for the same id is
                // appended again.
                JSONObject sess_obj = intervalDetectionMap.get(taskId);
                if (sess_obj == null)
                    return false;

                // The session record is copied, so adding rtt and size does not change the map
                // entry.
                sess_obj = new JSONObject(sess_obj.toString());

                // 解析一次探测结果
                String method = jsonObject.optString("method");
                String interface_name = jsonObject.optString("interface");
                String netInfo = jsonObject.optString("netInfo");
                String hostIp = jsonObject.optString("host_ip");
                int size = jsonObject.optInt("size");
                // rtt is the probe's "avg". size is overwritten with the result's "size", and
                // becomes 0 when the result has none, which TCP pings do not send.
                sess_obj.put("rtt", jsonObject.getDouble("avg"));
                sess_obj.put("size", size);

                JSONObject parentObj;
                if (method.equalsIgnoreCase("ping")) {
                    parentObj = intervalPing;
                } else if (method.equalsIgnoreCase("tcpping")) {
                    parentObj = intervalTcpPing;
                } else {
                    return true;
                }
                JSONObject retObj = parentObj.optJSONObject("result");
                if (retObj == null) {
                    Log.e(TAG, "procOncePingDetection get detection result failed");
                    return true;
                }
                JSONObject hostIpObj = retObj.optJSONObject("hostIp");
                if (hostIpObj == null) {
                    hostIpObj = new JSONObject();
                    retObj.put("hostIp", hostIpObj);
                }
                // hostIp and netInfo hold one value per interface; each new sample replaces the
                // previous one.
                hostIpObj.put(interface_name, hostIp);

                JSONObject netInfoObj = retObj.optJSONObject("netInfo");
                if (netInfoObj == null) {
                    netInfoObj = new JSONObject();
                    retObj.put("netInfo", netInfoObj);
                }
                netInfoObj.put(interface_name, netInfo);


                // Samples are grouped by interface name. Example shape: result
                // {"hostIp":{"<if>":"..."},"netInfo":{"<if>":"..."},"<if>":[{ts,count,size,rtt},...]}.
                JSONArray socketArray = retObj.optJSONArray(interface_name);
                if (socketArray == null) {
                    socketArray = new JSONArray();
                    retObj.put(interface_name, socketArray);
                }
                socketArray.put(sess_obj);

                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    static private String procSynthesizeDetection(IntervalDetectionConfig config, JSONObject jsonObject) {
        try {
            // type is "trigger" for triggerDetection; for a regular session it is whatever the
            // config holds, and nothing is added when it is null.
            jsonObject.put("roomId", config.getRoomId());
            String type = config.getType();
            if (type != null) {
                jsonObject.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Runs on its own thread and uses the config as context, so notify tags the results with
     * roomId and type. The ping address gets an MTR (maxTtl 30, 1 path, 20 probes, 1000 ms) and,
     * 100 ms later, 20 pings. The TCP address gets 20 TCP pings on the configured port. All of
     * them share the config's task id.
     */
    static private void synthesizedDetection(final IntervalDetectionConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String taskId = config.getTaskId();
                    if (config.getPingAddress() != null && !config.getPingAddress().equalsIgnoreCase("")) {
                        startMtr(new MtrConfig(taskId, config.getPingAddress(), 30, 1, 20, 1000, null, config));
                        sleep(100);
                        startPing(new PingConfig(taskId, config.getPingAddress(), 20, 1000, null, config));
                    }
                    if (config.getTcpPingAddress() != null && !config.getTcpPingAddress().equalsIgnoreCase("")) {
                        startTcpPing(new TcpPingConfig(taskId, config.getTcpPingAddress(), config.getTcpPort(), 20, 1000, null, config));
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "synthesizedDetection exception: " + e.getMessage());
                }
            }
        }).start();
    }

    static private List<JSONObject> preReportProcIntervalDetection(JSONObject intervalDetection) {
        List<JSONObject> retArray = new ArrayList<>();
        try {
            synchronized (intervalDetectionLock) {
                // "result" is removed while it is read, so calling this a second time on the same
                // aggregate yields an empty list.
                JSONObject result = intervalDetection.optJSONObject("result");
                intervalDetection.remove("result");

                if (result == null)
                    return retArray;

                // 遍历所有的网络接口
                Iterator<String> it = result.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if (key == null)
                        continue;

                    // These two keys hold per-interface metadata, not samples, so they produce no
                    // report of their own.
                    if (key.equalsIgnoreCase("hostIp") || key.equalsIgnoreCase("netInfo"))
                        continue;

                    // Each interface report starts as a copy of the remaining aggregate fields
                    // (method, host, roomId, trace_id, and port for TCP).
                    JSONObject finalResult = new JSONObject(intervalDetection.toString());

                    retArray.add(finalResult);

                    // 处理每一个网络接口的探测数据
                    JSONArray arrays = result.getJSONArray(key);
                    JSONObject hostIpObj = result.optJSONObject("hostIp");
                    if (hostIpObj != null) {
                        String hostIp = hostIpObj.optString(key);
                        if (hostIp != null) {
                            finalResult.put("host_ip", hostIp);
                        }
                    }
                    JSONObject netInfoObj = result.optJSONObject("netInfo");
                    if (netInfoObj != null) {
                        String netInfo = netInfoObj.optString(key);
                        if (netInfo != null) {
                            finalResult.put("netInfo", netInfo);
                        }
                    }
                    finalResult.put("interface", key);
                    finalResult.put("result", arrays);

                    // 统计组装的信息
                    double delay = -1;
                    // Statistics count only samples with rtt > 0. The total is taken from the
                    // highest probe count seen. Example: counts 0 to 4 with rtt 10, 20, 0, 30, 40
                    // give total 5, 4 successes, loss 0.2, avg 25, min 10, max 40, and stddev
                    // sqrt(500/4) ≈ 11.18.
                    double minDelay = -1;
                    double maxDelay = -1;
                    int maxCount = 0;
                    int totalCount = 0;
                    double sumCount = 0;

                    // 统计最大探测序号和连通成功的次数
                    for (int _i = 0; _i < arrays.length(); _i++) {
                        JSONObject perObj = arrays.optJSONObject(_i);
                        if (perObj == null)
                            continue;

                        int count = perObj.getInt("count");
                        if (count > maxCount)
                            maxCount = count;

                        double perDelay = perObj.getDouble("rtt");
                        if (perDelay <= 0)
                            continue;

                        totalCount++;

                        // 计算最小延时
                        if (minDelay < 0 || perDelay < minDelay) {
                            minDelay = perDelay;
                        }

                        // 计算最大延时
                        if (maxDelay < 0 || perDelay > maxDelay) {
                            maxDelay = perDelay;
                        }

                        if (delay < 0) {
                            delay = perDelay;
                        } else {
                            delay += perDelay;
                        }
                    }

                    finalResult.put("total", maxCount + 1);
                    // With no samples, maxCount stays 0, so total is 1 and loss 1.0, while avg,
                    // min and max stay -1 and stddev is 0.
                    double precent = 1.0 - (double) totalCount / (double) (maxCount + 1);
                    finalResult.put("loss", precent);

                    // 计算平均延时
                    if (totalCount > 0)
                        delay = delay / (double) totalCount;

                    // 计算标准差
                    for (int _i = 0; _i < arrays.length(); _i++) {
                        JSONObject perObj = arrays.optJSONObject(_i);
                        if (perObj == null)
                            continue;

                        double perDelay = perObj.getDouble("rtt");
                        if (perDelay <= 0)
                            continue;
                        double subDelay = delay - perDelay;
                        sumCount += subDelay * subDelay;
                    }
                    // Population standard deviation over successful probes, measured against the
                    // average computed above.
                    if (totalCount > 0)
                        sumCount = sumCount / (double) totalCount;
                    // With no successful samples, sumCount is 0 and the root is 0.
                    sumCount = Math.sqrt(sumCount);

                    finalResult.put("avg", delay);
                    finalResult.put("min", minDelay);
                    finalResult.put("max", maxDelay);
                    finalResult.put("stddev", sumCount);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retArray;
    }

    static private void reportIntervalDetection() {
        {
            // Ping reports, one per interface, go to Log.report with the session's context. No
            // callback is invoked for interval reports.
            List<JSONObject> jsonObjectList = preReportProcIntervalDetection(intervalPing);

            for (JSONObject _jsonObject : jsonObjectList) {
                try {
                    _jsonObject.put("roomId", intervalDetectionConfig.getRoomId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.report(intervalDetectionConfig.getContext(), _jsonObject.toString());
            }
        }

        {
            // The same processing for TCP pings.
            List<JSONObject> jsonObjectList = preReportProcIntervalDetection(intervalTcpPing);

            for (JSONObject _jsonObject : jsonObjectList) {
                try {
                    _jsonObject.put("roomId", intervalDetectionConfig.getRoomId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.report(intervalDetectionConfig.getContext(), _jsonObject.toString());
            }
        }
    }

    static synchronized public void stopIntervalDetection(String roomId) {
        // The closing synthesized detection is enabled by default.
        stopIntervalDetection(roomId, true);
    }

    /**
     * 停止定时拨测
     */
    static synchronized public void stopIntervalDetection(String roomId, boolean enableSynthesizedDetection) {
        // Synchronized and idempotent: a second call finds the flag set and returns. Setting the
        // flag first makes the loop thread exit at its next check, within about a second. roomId
        // is used only for the log message.
        if (intervalDetectionFinished) {
            Log.w(TAG, "stopIntervalDetection already has finished");
            return;
        }

        Log.i(TAG, "stopIntervalDetection roomId " + roomId);

        intervalDetectionFinished = true;

        // Reporting happens before the aggregates are cleared. Because the flag is already set,
        // late probe results are no longer absorbed and go through normal reporting instead.
        reportIntervalDetection();

        synchronized (intervalDetectionLock) {
            intervalDetectionMap = null;
            intervalPing = null;
            intervalTcpPing = null;
        }

        // The closing run reuses the stored session config, so its results carry the same roomId
        // and task id.
        if (enableSynthesizedDetection)
            synthesizedDetection(intervalDetectionConfig);
    }

    static public void triggerDetection(String roomId, String pingAddress, String tcpPingAddress, int tcpPingPort, Object context) {
        Log.i(TAG, "triggerDetection roomId: " + roomId + ", ping addr: " + pingAddress + ", tcp addr: " + tcpPingAddress + ":" + tcpPingPort);

        // A one-off synthesized detection with interval -1 and type "trigger". It never touches
        // the fields of a running session.
        IntervalDetectionConfig config = new IntervalDetectionConfig(-1, roomId, pingAddress, tcpPingAddress, tcpPingPort, context);
        config.setType("trigger");
        synthesizedDetection(config);
    }

    static public void updateIntervalDetectionConfig(IntervalDetectionConfig config) {
        // A null config or a null ping address is ignored with a warning.
        if (config == null || config.getPingAddress() == null) {
            Log.w(TAG, "updateIntervalDetectionConfig config is null");
            return;
        }

        Log.i(TAG, "updateIntervalDetectionConfig roomId: " + config.getRoomId() + ", ping addr: " + config.getPingAddress() + ", tcp addr: " + config.getTcpPingAddress() + ":" + config.getTcpPort());

        // A restart happens only when there was no earlier session or when the ping address
        // changes, compared case-insensitively. Changing only the TCP address, port or interval
        // leaves a running session as it is. The stop skips its closing run because
        // startIntervalDetection fires its own synthesized run.
        if (intervalDetectionConfig == null || !intervalDetectionConfig.getPingAddress().equalsIgnoreCase(config.getPingAddress())) {
            stopIntervalDetection(config.getRoomId(), false);
            startIntervalDetection(config);
        }
    }

    private static final int IPPROTO_IP = 0;
    /**
     * IP protocol numbers, 1 for ICMP and 17 for UDP, passed to the native MTR to select the probe
     * protocol.
     */
    private static final int IPPROTO_ICMP = 1;
    private static final int IPPROTO_UDP = 17;
}
