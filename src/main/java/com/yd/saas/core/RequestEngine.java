/*
 * Loads an ad by racing a cached ad against a server response and delivering whichever has the
 * higher eCPM. It also sends encrypted init-config and RTA requests and plain JSON tracking posts.
 * requestAd runs the cache lookup and the server request on a shared pool and schedules a timeout
 * on the main thread. Whichever of the server callback or the timeout reaches competeAds first
 * decides the result, because a per-request AtomicBoolean in pendingRequests admits only one
 * caller. The cache result lives in an AtomicReference that is read when competition runs, so a
 * lookup that has not finished yet counts as no cache ad.
 */
package com.yd.saas.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.net.NetworkCallback;
import com.yd.saas.sd.net.NetworkRequest;
import com.yd.saas.sd.net.NetworkResponse;
import com.yd.saas.sd.net.NetworkUtils;
import com.yd.saas.sd.net.crypto.HybridDecryptionUtil;
import com.yd.saas.sd.net.crypto.HybridEncryptionUtil;
import com.yd.saas.sd.service.jni.StringProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class RequestEngine {

    /**
     * Singleton slot, filled lazily by getInstance.
     */
    public static RequestEngine instance;

    public static final String baseUrl = StringProvider.a();


    /**
     * Each endpoint is the base URL with a StringProvider suffix appended, computed once when the
     * class loads.
     */
    public static final String adUrl = baseUrl + StringProvider.e();

    public static final String rtaUrl = baseUrl + StringProvider.f();

    public static final String initUrl = baseUrl + StringProvider.c();


    /**
     * Key handed to HybridEncryptionUtil.encrypt for the init and RTA request bodies.
     */
    public static final String encryptKey = StringProvider.d();

    /**
     * A cached pool creates threads as needed, so the cache lookup and the server request run at
     * the same time rather than queuing behind each other.
     */
    public static final ExecutorService executor = java.util.concurrent.Executors.newCachedThreadPool();

    // 使用Handler实现超时控制
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());


    // 存储所有正在进行的请求信息
    public ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    /**
     * 获取主线程Handler
     * @return Handler 主线程Handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }
    
    /**
     * 转发广告竞价结果
     * @param cachedResponse 缓存广告响应
     * @param currentResponse 当前广告响应
     * @param completion 广告加载回调
     * @param params 广告参数
     */
    public static void forwardCompetition(RequestEngine instance, ApiResponse cachedResponse, ApiResponse currentResponse, AdLoadCallback completion, AdParams params) {
        // Always routes through failWithNoAd, so a competition with no winner reports
        // LOAD_ERROR_NO_AD.
        instance.failWithNoAd(cachedResponse, currentResponse, completion, params);
    }

    /**
     * 获取广告请求引擎实例
     */
    public static RequestEngine getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (RequestEngine.class) {
                if (instance == null) {
                    instance = new RequestEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the eCPM of the first ad in the list. A null response, null data, or an empty list
     * throws inside the try and yields 0, so a missing ad loses every comparison against a
     * positive eCPM.
     */
    public final float getEcpm(ApiResponse apiResponse) {
        float ecpm = 0f;
        try {
            AdData data = (AdData) apiResponse.getData().getAdList().get(0);
            ecpm = data.getEcpm();
        } catch (Exception e) {
        }
        return ecpm;
    }

    /**
     * 向服务端发送广告请求
     *
     */
    public void requestAd(AdParams params , AdLoadCallback listener) {
        try {
            SurfLog.logMessage("loadAd", "RequestEngine", "in requestAd");
            long timeOut;
            // Any timeout of 500 ms or less, including 0 and negatives, becomes 5000 ms, while 800
            // stays 800.
            if (params.getTimeout() <= 500) {
                timeOut = 5000;
            } else {
                timeOut = params.getTimeout();
            }
            SurfLog.logMessage("loadAd", "RequestEngine", "请求超时时长 = " + timeOut);

            AtomicReference<ApiResponse> networkAdRef = new AtomicReference<>(null);
            AtomicReference<ApiResponse> cacheAdRef = new AtomicReference<>(null);

            String requestId = params.getRequestId();
            // The flag starts false. The first competeAds call for this id flips it, and every
            // later call for the id returns without effect.
            pendingRequests.put(requestId, new AtomicBoolean(false)); // 初始设置为未处理
            // The task reads both references only when it fires, so it competes with whatever
            // cache and network ads exist at that moment and reports a timeout error if neither
            // has a positive eCPM.
            Runnable timeoutTask = () -> failWithError(cacheAdRef.get(), networkAdRef.get(), listener, params, FlowNetError.LOAD_ERROR_RESPONSE_TIME_OUT);

            Runnable rTask = () -> {
                SurfLog.logMessage("request", "RequestEngine", "--------向服务端发起广告请求--------");
                // The handler receives timeoutTask so it can cancel the timer once the server
                // answers.
                AdRequestManager.getInstance().requestAd(params, new AdResponseHandler(this, networkAdRef, cacheAdRef ,listener, params, timeoutTask));
            };

            Runnable cTask = () -> {
                SurfLog.logMessage("loadAd", "RequestEngine", "获取缓存广告");
                cacheAdRef.set(AdFacade.getInstance().createAd(params));
            };

            // notifyAdSuccess later reads these two stamps to compute fill_time and
            // fill_time_prep.
            params.setRequestTime(System.currentTimeMillis());
            params.setFillStartElapsed(SystemClock.elapsedRealtime());

            EventTracker.getInstance().trackEvent(EventCode.BID_REQUEST,
                    new EventExt().setAdParams(params));

            // Submission order does not fix completion order on a cached pool, so the server may
            // answer before the cache lookup has set its reference.
            executor.submit(cTask);
            executor.submit(rTask);
            // The timeout runs on the main thread unless AdResponseHandler removes it first.
            mainHandler.postDelayed(timeoutTask, timeOut);

        } catch (Exception e) {
            // Any exception while setting up the request is only logged, and the listener is not
            // called from here.
            SurfLog.logErrorDetail("loadAd", "RequestEngine", "requestAd-001", e.getMessage());
        }
    }

    /**
     * 发送广告竞价结果
     *
     * @param params   广告参数
     * @param response 广告响应
     */
    public final void notifyAdSuccess(AdParams params, ApiResponse response, AdLoadCallback listener) {
        // Wall-clock time since requestAd stamped the request, so a request at 1000 ms answered at
        // 1350 ms gives "350".
        final String fillTime = String.valueOf(System.currentTimeMillis() - params.getRequestTime());
        final long fillHttpRttMs = params.getFillHttpRttMs();
        // HTTP round-trip time is reported when it is 0 or more, and total HTTP time only when it
        // is above 0. Otherwise the field is null.
        final String fillTimeHttp = fillHttpRttMs >= 0 ? String.valueOf(params.getFillHttpRttMs()) : null;
        final long httpTotalMs = params.getFillHttpTotalMs();
        final String fillTimeHttpTotal = httpTotalMs > 0 ? String.valueOf(httpTotalMs) : null;
        final String fillTimePrep;
        // Preparation time is set only when both elapsed stamps exist and HTTP started after the
        // fill, so 10000 and 10040 give "40".
        if (params.getFillStartElapsed() > 0
                && params.getHttpStartElapsed() > params.getFillStartElapsed()) {
            fillTimePrep = String.valueOf(params.getHttpStartElapsed() - params.getFillStartElapsed());
        } else {
            fillTimePrep = null;
        }
        SurfLog.logMessage("loadAd", "RequestEngine",
                "ad_resp fill split fill_time=" + fillTime
                        + " fill_time_http=" + String.valueOf(fillTimeHttp)
                        + " fill_time_http_total=" + String.valueOf(fillTimeHttpTotal)
                        + " fill_time_prep=" + String.valueOf(fillTimePrep)
                        + " reqId=" + params.getRequestId());

        EventTracker.getInstance().trackEvent(EventCode.BID_RESPONSE_SUCCESS,
                new EventExt()
                        .setAdParams(params)
                        .setFillTime(fillTime)
                        .setFillTimeHttp(fillTimeHttp)
                        .setFillTimeHttpTotal(fillTimeHttpTotal)
                        .setFillTimePrep(fillTimePrep));

        // With a null listener the success event is still tracked, but nobody is called.
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    /**
     * 广告竞价结果验证
     *
     * @param cacheAd  缓存广告响应
     * @param networkAd     网络广告响应
     * @param listener 广告加载回调
     * @param params   广告参数
     */
    public final void failWithNoAd(ApiResponse cacheAd, ApiResponse networkAd, AdLoadCallback listener, AdParams params) {
        FlowNetError error = FlowNetError.LOAD_ERROR_NO_AD;
        competeAds(cacheAd, networkAd, listener, params, error.getCode(), error.getDescription());
    }

    /**
     * 竞价核心逻辑，决定最终返回的广告
     *
     * @param cacheAd  缓存广告响应
     * @param networkAd     网络广告响应
     * @param listener 广告加载回调
     * @param params   广告参数
     * @param errCode  错误码
     * @param errMsg   错误信息
     */
    public final void competeAds(ApiResponse cacheAd, ApiResponse networkAd, AdLoadCallback listener, AdParams params, int errCode, String errMsg) {

        String requestId = null;

        try {

            //不满足条件就直接return
            requestId = params.getRequestId();
            // A null flag means the id was never registered or was already removed. getAndSet
            // checks and marks in one atomic step, so the timeout and the server callback cannot
            // both get past this point.
            AtomicBoolean flag = (AtomicBoolean) pendingRequests.get(requestId);
            if (flag == null || flag.getAndSet(true)) {
                return;
            }

            SurfLog.logMessage("loadAd", "RequestEngine", "广告最终比价, requestId = "
                    + requestId + ", 是否执行 = "
                    + (!((AtomicBoolean) pendingRequests.get(requestId)).get()));
            float cacheEcpm = getEcpm(cacheAd);
            float networkEcpm = getEcpm(networkAd);
            SurfLog.logMessage("loadAd", "RequestEngine", "缓存广告的ecpm = "
                    + cacheEcpm
                    + "，网络广告的ecpm = "
                    + networkEcpm);
            // An eCPM of exactly -999 on the network ad skips the comparison and takes the branch
            // below.
            if (networkEcpm != -999f) {
                // 如果存在缓存广告数据且缓存广告比网络广告ECPM高，使用缓存广告
                if (cacheEcpm > 0 && cacheEcpm > networkEcpm) {
                    cacheAd.getData().setRequestId(requestId);
                    AdFacade.getInstance().updateConfig(params.getSlotId(), cacheAd.getData().getRequestId());
                    notifyAdSuccess(params, cacheAd, listener);
                } else if (networkEcpm > 0) {// 如果网络广告ECPM大于0，使用网络广告
                    notifyAdSuccess(params, networkAd, listener);
                } else {
                    // 无可用广告
                    EventTracker.getInstance().trackEvent(EventCode.BID_RESPONSE_FAIL,
                            new EventExt().setAdParams(params));
                    listener.onFailure(errCode, errMsg);
                }
                // Removing the entry makes any later call for this id stop at the null-flag check.
                pendingRequests.remove(requestId);
            } else {
                try {
                    // 调整网络广告ECPM
                    AdData netData = (AdData) networkAd.getData().getAdList().get(0);
                    // The network ad is delivered with its eCPM reset to 0, whatever the cache ad
                    // offers.
                    netData.setEcpm(0.0F);
                    // 调用监听器的成功回调，传递网络广告数据
                    notifyAdSuccess(params, networkAd, listener);
                     pendingRequests.remove(requestId);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            SurfLog.logMessage("loadAd", "RequestEngine", "广告最终比价异常："+ e.getMessage());
            ErrorReporter.reportWarning(e, "RequestEngine", "competitions");
        }
    }

    /**
     * 广告竞价结果验证,返回错误信息
     *
     * @param cacheAd  缓存广告响应
     * @param networkAd     网络广告响应
     * @param listener 广告加载回调
     * @param params   广告参数
     * @param error    错误枚举
     */
    public final void failWithError(ApiResponse cacheAd, ApiResponse networkAd, AdLoadCallback listener, AdParams params,
                               FlowNetError error) {
        // Same path as failWithNoAd but with the caller's error, as the timeout task does with
        // LOAD_ERROR_RESPONSE_TIME_OUT.
        competeAds(cacheAd, networkAd, listener, params, error.getCode(), error.getDescription());
    }


    /**
     * 向服务端发送初始化配置请求
     */
    public void requestInitConfig(final AdLoadCallback callback) {
        try {
            SurfLog.logMessage("request", "RequestEngine", "--------向服务端发起初始化配置请求--------");
            // 1. 创建参数
            String paramsJson = RequestFactory.getInstance().getInitParamsJson();
            // Empty init parameters end the call before any request is made and without calling
            // the callback.
            if (TextUtils.isEmpty(paramsJson)) {
                return;
            }
            SurfLog.logMessage("request", "RequestEngine", "初始化-请求参数(加密前)："+ paramsJson);

            // 2. 加密参数
            String[] encryptedParams = null;
            try {
                // An encryption failure is swallowed and leaves encryptedParams null when it
                // reaches createNetworkRequest.
                encryptedParams = HybridEncryptionUtil.encrypt(paramsJson, encryptKey);
            } catch (Exception e) {
            }
            NetworkRequest request = RequestFactory.createNetworkRequest(initUrl, encryptedParams);
            if (request == null) {
                return;
            }

            // 5. 提取密钥用于响应解密
            final String aesKey = (encryptedParams != null && encryptedParams.length >= 3) ? encryptedParams[2] : "";

            // 6.使用网络客户端执行异步请求
            NetworkUtils.getDefaultClient().executeAsync(request, new NetworkCallback() {
                @Override
                public void onResponse(NetworkResponse response) {

                    SurfLog.logMessage("request", "RequestEngine", "初始化请求-响应：code = " + response.getStatusCode());
                    // Only status 200 is parsed. Any other status reports
                    // INIT_ERROR_REQUEST_NO_DATA, and a transport failure reports
                    // INIT_ERROR_REQUEST_FAILED.
                    if (response.getStatusCode() == 200) {
                        try {
                            String result = response.getResponseBody();
                            // An empty raw body reports NO_DATA, whereas an empty decrypted body
                            // below reports PARSE_FAILED.
                            if (TextUtils.isEmpty(result)) {
                                SurfLog.logErrorDetail("request", "RequestEngine", "初始化请求", "响应数据为空");
                                callback.onFailure(FlowNetError.INIT_ERROR_REQUEST_NO_DATA.getCode(), FlowNetError.INIT_ERROR_REQUEST_NO_DATA.getDescription());
                                return;
                            }
                            SurfLog.logMessage("request", "RequestEngine", "初始化请求-响应数据："+ result);
                            String decryptedResult = HybridDecryptionUtil.decrypt(result, aesKey);
                            SurfLog.logMessage("request", "RequestEngine", "初始化请求-响应数据(解密后)："+ decryptedResult);
                            // An empty decrypted body is reported through onFailure.
                            if (!TextUtils.isEmpty(decryptedResult)) {
                                JSONObject jsonObject = new JSONObject(decryptedResult);
                                ApiResponse2 apiResponse2 = ApiResponse2.parse(jsonObject);
                                callback.onSuccess(apiResponse2);
                            } else {
                                callback.onFailure(FlowNetError.INIT_ERROR_PARSE_FAILED.getCode(), FlowNetError.INIT_ERROR_PARSE_FAILED.getDescription());
                            }
                        } catch (Exception e) {
                            SurfLog.logErrorDetail("request", "RequestEngine", "requestInitConfig-002", e.getMessage());
                            String errorMsg = FlowNetError.INIT_ERROR_PARSE_FAILED.getDescription();
                            // The exception message is appended as "description - message" when
                            // present, otherwise only the description is sent.
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                errorMsg = errorMsg + " - " + e.getMessage();
                            }
                            callback.onFailure(FlowNetError.INIT_ERROR_PARSE_FAILED.getCode(), errorMsg);
                            ErrorReporter.reportWarning(e, "RequestEngine", "handleInitConfig");
                        }
                    } else {
                        SurfLog.logErrorDetail("request", "RequestEngine", "初始化请求-响应失败", response.getStatusMessage());
                        callback.onFailure(FlowNetError.INIT_ERROR_REQUEST_NO_DATA.getCode(), FlowNetError.INIT_ERROR_REQUEST_NO_DATA.getDescription());
                    }
                }

                @Override
                public void onFailure(NetworkRequest request, Exception e, long duration) {

                    SurfLog.logMessage("request", "RequestEngine", "初始化请求-响应失败："+ e.getMessage());
                    callback.onFailure(FlowNetError.INIT_ERROR_REQUEST_FAILED.getCode(), FlowNetError.INIT_ERROR_REQUEST_FAILED.getDescription());
                }
            });

        } catch (Exception e) {
            SurfLog.logErrorDetail("request", "RequestEngine", "requestInitConfig-001", e.getMessage());
        }
    }


    /**
     * rta上传请求
     *
     */
    public void requestRtaConfig(String params, AdLoadCallback callback) {
        try {
            SurfLog.logMessage("request", "RequestEngine", "--------向服务端发起RTA配置请求--------");
            // 1. 创建参数
            String paramsJson = RequestFactory.getInstance().getRtaParamsJson(params);
            // Empty RTA parameters end the call before any request is made and without calling the
            // callback.
            if (TextUtils.isEmpty(paramsJson)) {
                return;
            }

            SurfLog.logMessage("request", "RequestEngine", "RTA-请求参数(加密前)" + paramsJson);

            // 2. 加密参数
            String[] encryptedParams = null;
            try {
                encryptedParams = HybridEncryptionUtil.encrypt(paramsJson, encryptKey);
            } catch (Exception e) {
            }

            // 4. 创建网络请求
            NetworkRequest request = RequestFactory.createNetworkRequest(rtaUrl, encryptedParams);
            if (request == null) {
                return;
            }

            // 5. 提取密钥用于响应解密
            final String aesKey = encryptedParams[2];

            // 6. 使用网络客户端执行异步请求
            NetworkUtils.getDefaultClient().executeAsync(request, new NetworkCallback() {
                @Override
                public void onResponse(NetworkResponse response) {
                    SurfLog.logMessage("request", "RequestEngine", "rta请求-响应：code = " + response.getStatusCode());
                    if (response.getStatusCode() == 200) {
                        try {
                            String result = response.getResponseBody();
                            if (TextUtils.isEmpty(result)) {
                                SurfLog.logErrorDetail("request", "RequestEngine", "rta请求", "响应数据为空");
                                return;
                            }
                            SurfLog.logMessage("request", "RequestEngine", "rta请求-响应数据："+result);
                            String decryptedResult = HybridDecryptionUtil.decrypt(result, aesKey);
                            SurfLog.logMessage("request", "RequestEngine", "rta请求-响应数据(解密后)："+ decryptedResult);
                            // Only a non-empty decrypted and parsed reply reaches the callback.
                            // Empty bodies, non-200 statuses, parse errors and transport failures
                            // are only logged.
                            if (!TextUtils.isEmpty(decryptedResult)) {
                                JSONObject jsonObject = new JSONObject(decryptedResult);
                                FlowResponse apiResponse2 = FlowResponse.parse(jsonObject);
                                callback.onSuccess(apiResponse2);
                            }
                        } catch (Exception e) {
                            SurfLog.logErrorDetail("request", "RequestEngine", "getRtaCpa-002", e.getMessage());
                            ErrorReporter.reportWarning(e, "RequestEngine", "handleInitConfig");
                        }
                    } else {
                        SurfLog.logErrorDetail("request", "RequestEngine", "rta请求-响应失败", response.getStatusMessage());
                    }
                }

                @Override
                public void onFailure(NetworkRequest request, Exception e, long duration) {
                    SurfLog.logMessage("request", "RequestEngine", "rta请求-响应失败：" + e.getMessage());
                }
            });
        } catch (Exception e) {
            SurfLog.logErrorDetail("request", "RequestEngine", "getRtaCpa-001",e.getMessage());
        }
    }

    /**
     * 发送上报广告事件
     *
     * @param jsonParams JSON 格式的参数数据
     */
    public void postTracking(String trackingUrl, JSONObject jsonParams, AdLoadCallback callback) {
        try {
            // 构建 HTTP 请求的 Header
            Map<String, String> headers = new HashMap<>();
            // Tracking bodies are sent as raw JSON without the hybrid encryption used for init and
            // RTA.
            headers.put("Content-Type", "application/json; charset=utf-8");
            SurfLog.logMessage("report", "RequestEngine", "--------上报埋点--------");
            SurfLog.logMessage("report", "RequestEngine", "请求域名："+trackingUrl);
            SurfLog.logMessage("report", "RequestEngine", "请求体："+jsonParams.toString());
            // 创建 POST 请求
            NetworkRequest request = new NetworkRequest(trackingUrl)
                    .setMethod(NetworkRequest.Method.POST)
                    .setHeaders(headers)
                    .setRequestBody(jsonParams.toString());

            NetworkUtils.getDefaultClient().executeAsync(request, new NetworkCallback() {

                @Override
                public void onResponse(NetworkResponse response) {
                    SurfLog.logMessage("report", "RequestEngine", "埋点上报-响应：code = "+ response.getStatusCode());
                    // Any HTTP response, whatever its status code, counts as success and passes
                    // null to the callback.
                    callback.onSuccess(null);
                }

                @Override
                public void onFailure(NetworkRequest request, Exception e, long duration) {
                    SurfLog.logMessage("report", "RequestEngine", "埋点上报-响应失败："+ e.getMessage());
                    // Transport failures always report code 0 with the exception message.
                    callback.onFailure(0, e.getMessage());
                }
            });
        } catch (Exception e) {
            ErrorReporter.reportWarning(e, "RequestEngine", "postTracking");
            SurfLog.logErrorDetail("track", "RequestEngine", "postTracking", e.getMessage());
        }
    }

    /**
     * Receives the server outcome for one requestAd call. It holds the same references and timeout
     * task that requestAd created, so competition sees the cache result and can cancel that
     * request's timer.
     */
    public class AdResponseHandler implements AdLoadCallback {

        public final RequestEngine engine;
        public final AtomicReference networkRef;
        public final AtomicReference cachedRef;
        public final AdLoadCallback listener;
        public final AdParams params;
        public final Runnable timeoutTask;

        public AdResponseHandler(RequestEngine engine, AtomicReference networkAdRef, AtomicReference cacheAdRef, AdLoadCallback listener, AdParams params, Runnable timeoutTask) {
            this.engine = engine;
            this.networkRef = networkAdRef;
            this.cachedRef = cacheAdRef;
            this.listener = listener;
            this.params = params;
            this.timeoutTask = timeoutTask;
        }


        public void handleAd(ApiResponse response) {
            try {
                // Storing the response first means a timeout that fires later still sees the
                // network ad, although by then the flag has already stopped it.
                networkRef.set(response);
                forwardCompetition(engine, (ApiResponse) cachedRef.get(), response, listener, params);
                // The timer is removed after competition. If it had already fired, whichever call
                // came second returned early in competeAds.
                getMainHandler().removeCallbacks(timeoutTask);

                if (response != null && response.getData() != null){
                    response.getData().getAdList();
                }
            } catch (Exception e) {
                ErrorReporter.reportWarning(e, "RequestEngine", "handleResponseAd");
                SurfLog.logErrorDetail("loadAd", "RequestEngine", "requestAd-002", e.getMessage());
            }
        }

        @Override
        public void onFailure(int code, String errorMsg) {
            SurfLog.logMessage("loadAd", "RequestEngine", "广告服务端请求失败, code = " + code + ", message = " + errorMsg);
            // A server failure competes with a null network ad at eCPM 0, so a positive cache ad
            // still wins; otherwise LOAD_ERROR_NO_AD is reported.
            forwardCompetition(engine, (ApiResponse) cachedRef.get(), null, listener, params);
            getMainHandler().removeCallbacks(timeoutTask);
        }

        @Override
        public void onSuccess(Object response) {
            // A successful server response is expected to be an ApiResponse and goes through
            // handleAd.
            handleAd((ApiResponse) response);
        }
    }

}
