/*
 * Sends an encrypted ad request to the server and reports the decrypted result, or a failure, to
 * an AdLoadCallback. requestAd waits for whichever comes first: an OAID callback from
 * DeviceInfoManager2 or an 80 ms timeout on the main thread. A shared AtomicBoolean makes sure
 * sendRequest runs only once. sendRequest builds and encrypts the JSON body, stores one retry for
 * the request id in retryCounts, and passes control to executeRequest, which runs the call
 * asynchronously. On a non-200 status or a network failure, the same callback object is reused for
 * a single retry that rebuilds the request from the same ciphertext.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.param.AdParams;
import com.yd.saas.sd.net.NetworkCallback;
import com.yd.saas.sd.net.NetworkRequest;
import com.yd.saas.sd.net.NetworkResponse;
import com.yd.saas.sd.net.NetworkUtils;
import com.yd.saas.sd.net.crypto.HybridDecryptionUtil;
import com.yd.saas.sd.net.crypto.HybridEncryptionUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdRequestManager {

    /**
     * Shared instance, created by getInstance on its first call.
     */
    public static AdRequestManager instance;
    // 请求重试次数：key=requestId，value=剩余重试次数
    public static final ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap<>();

    /**
     * Returns the shared instance and creates it the first time this is called.
     */
    public static AdRequestManager getInstance() {
        if (instance==null){
            instance = new AdRequestManager();
        }
        return instance;

    }
    /**
     * Bound to the main looper, so the timeout in requestAd runs sendRequest on the main thread.
     */
    public final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Records AD_REQUEST_FAIL, logs the error, and calls onFailure with code 0 and the message
     * behind a fixed prefix. Exceptions, including the NullPointerException from a null callback,
     * are logged here and do not reach the caller.
     */
    public final void notifyFailure(AdLoadCallback callback, String message, AdParams adParams) {
        try {
            EventTracker.getInstance().trackEvent(EventCode.AD_REQUEST_FAIL,new EventExt().setAdParams(adParams));
            String errMsg = "响应失败：" + message;
            ErrorLogger.logErrorDetail("request", "ServiceAdManager", "responseFail ", errMsg);
            callback.onFailure(0, errMsg);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("request", "ServiceAdManager", "responseFail error", e.getMessage());
        }
    }
    
    

    /**
     * 向服务端请求广告
     *
     * @param adParams 请求参数
     * @param callback 回调接口
     */
    public void requestAd(AdParams adParams, AdLoadCallback callback) {
        try {
            // The first of the timeout and the OAID callback to flip this flag from false to true
            // sends the request; the other then does nothing.
            final AtomicBoolean dispatched = new AtomicBoolean(false);
            Runnable timeoutRunnable = () -> {
                if (dispatched.compareAndSet(false, true)) {
                    // 等待超时，直接发起请求
                    sendRequest(adParams, callback);
                }
            };

            // Example: if the OAID arrives at 30 ms, its callback wins and removes the timeout. If
            // it has not arrived by 80 ms, the timeout sends the request, and a later OAID
            // callback finds the flag already true.
            int waitMs = 80;
            mainHandler.postDelayed(timeoutRunnable, waitMs);

            // The oaid argument is not read here; sendRequest builds the body from adParams.
            DeviceInfoManager2.getInstance().addOaidCallback(oaid -> {
                if (dispatched.compareAndSet(false, true)) {
                    // The flag alone already blocks a second send; removing the callback just
                    // drops the pending timeout from the handler queue.
                    mainHandler.removeCallbacks(timeoutRunnable);
                    sendRequest(adParams, callback);
                }
            });
        } catch (Exception e) {
            // On this path the error is only reported, and the callback is not called.
            ErrorReporter.reportWarning(e,"ServiceAdManager","handleRequestAd");
        }
    }

    /**
     * encryptionKey is encryptedRequest[2] from sendRequest and is used to decrypt the response.
     * encryptedRequest is kept so that a retry can rebuild an identical request.
     */
    public final void executeRequest(AdParams adParams, NetworkRequest networkRequest, String[] encryptedRequest, String encryptionKey, AdLoadCallback callback) {
        final String requestId = adParams.getRequestId();
        adParams.getSlotId();
        EventTracker.getInstance().trackEvent(EventCode.AD_REQUEST_START,new EventExt().setAdParams(adParams));
        // Uses elapsedRealtime, a monotonic clock that wall-clock changes do not affect.
        adParams.markHttpStartElapsed(android.os.SystemClock.elapsedRealtime());
        // 使用异步方式发起请求
        NetworkUtils.getDefaultClient().executeAsync(networkRequest, new NetworkCallback() {
            @Override
            public void onResponse(NetworkResponse response) {
                // Each attempt's duration is passed to addFillHttpAttemptMs. On success,
                // setFillHttpRttMs stores only the duration of the attempt that succeeded.
                long rttMs = response.getRequestDurationMs();
                adParams.addFillHttpAttemptMs(rttMs);
                ErrorLogger.logMessage("request", "ServiceAdManager", "广告请求-响应：code = " + response.getStatusCode()+", http_rtt="+rttMs+"ms, http_total="+adParams.getFillHttpTotalMs()+"ms");
                // Only status 200 counts as success; every other code goes to the retry branch.
                if (response.getStatusCode() == 200) {
                    try {
                        EventTracker.getInstance().trackEvent(EventCode.AD_REQUEST_SUCCESS,new EventExt().setAdParams(adParams));
                        String responseString = response.getResponseBody();
                        // An empty body fails at once with no retry.
                        if (TextUtils.isEmpty(responseString)) {
                            notifyFailure(callback, FlowNetError.LOAD_ERROR_RESPONSE_IS_EMPTY.getDescription(), adParams);
                            return;
                        }
                        ErrorLogger.logMessage("request", "ServiceAdManager", "广告请求-响应数据(解密前)：" + responseString);
                        // If decryption, JSON parsing or AdResponseWrapper.fromJson throws,
                        // control goes to the catch below and the caller receives a failure.
                        String msg = HybridDecryptionUtil.decrypt(responseString, encryptionKey);


                        ErrorLogger.logMessage("request", "ServiceAdManager", "广告请求-响应数据(解密后)：" + msg);
                        JSONObject root = new JSONObject(msg);
                        AdResponseWrapper adResponseWrapper = AdResponseWrapper.fromJson(root);
                        adParams.setFillHttpRttMs(rttMs);
                        // The retry entry is cleared before the callback, so the map does not keep
                        // finished requests.
                        retryCounts.remove(requestId);
                        callback.onSuccess(adResponseWrapper);
                    } catch (Exception e) {
                        ErrorReporter.reportWarning(e,"ServiceAdManager","handleResponseAd");
                        retryCounts.remove(requestId);
                        notifyFailure(callback, "广告解密异常 " + e.getMessage(), adParams);
                    }
                } else {
                    try {
                        // Trace: sendRequest stored 1. The first bad status reads 1, stores 0 and
                        // retries. A second bad status reads 0, removes the entry and reports
                        // failure.
                        Integer remaining = retryCounts.get(requestId);
                        if (remaining != null && remaining > 0) {
                            retryCounts.put(requestId, remaining - 1);
                            ErrorLogger.logMessage("request", "ServiceAdManager", "广告请求失败，重试一次，剩余次数：" + (remaining - 1));
                            // A new NetworkRequest is built from the same ciphertext, so the
                            // response is still decrypted with the same encryptionKey.
                            NetworkRequest retryRequest = RequestFactory.createNetworkRequest(RequestEngine.adUrl, encryptedRequest);
                            if (retryRequest != null) {
                                // Passing this sends the retry's response through this same
                                // handler, which then sees the decremented count.
                                NetworkUtils.getDefaultClient().executeAsync(retryRequest,this);
                                return;
                            }
                        }
                        retryCounts.remove(requestId);
                        // The HTTP status message becomes the failure text.
                        notifyFailure(callback,response.getStatusMessage(), adParams);
                    } catch (Exception e) {
                        // If retrying throws, the entry is cleared and the error is logged; the
                        // callback is not called on this path.
                        ErrorReporter.reportWarning(e,"ServiceAdManager","onResponse no 200");
                        retryCounts.remove(requestId);
                        ErrorLogger.logErrorDetail("request", "ServiceAdManager", "响应失败，重试过程异常", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(NetworkRequest request, Exception e, long rttMs) {
                try {
                    adParams.addFillHttpAttemptMs(rttMs);
                    ErrorLogger.logMessage("request", "ServiceAdManager", "网络请求失败" +" http_rtt="+rttMs+"ms, http_total="+adParams.getFillHttpTotalMs()+"ms, err="+e.getMessage());
                    // 检查是否需要重试
                    Integer remaining = retryCounts.get(requestId);
                    // Uses the same one-retry rule as the non-200 branch: a stored 1 allows one
                    // more attempt, and 0 ends with a failure.
                    if (remaining != null && remaining > 0) {
                        retryCounts.put(requestId, remaining - 1);
                        ErrorLogger.logMessage("request", "ServiceAdManager", "网络请求失败，重试一次，剩余次数：" + (remaining - 1));

                        NetworkRequest retryRequest = RequestFactory.createNetworkRequest(RequestEngine.adUrl, encryptedRequest);
                        if (retryRequest != null) {
                            NetworkUtils.getDefaultClient().executeAsync(retryRequest,this);
                            return;
                        }
                    }
                    // 移除缓存中的重试计数
                    retryCounts.remove(requestId);
                    // A null exception message reaches notifyFailure as the text "null" after the
                    // prefix.
                    notifyFailure(callback,e.getMessage(), adParams);
                } catch (Exception ex) {
                    ErrorReporter.reportWarning(ex,"ServiceAdManager","onFailure");
                    // 移除缓存中的重试计数
                    retryCounts.remove(requestId);
                    ErrorLogger.logErrorDetail("request", "ServiceAdManager", "处理请求失败异常", ex.getMessage());
                }
            }
        });
    }
    
    /**
     * Returns the live shared map, not a copy.
     */
    public static ConcurrentHashMap<String, Integer> getRetryCounts() {
        return retryCounts;
    }

    /**
     * Order matters here: the body is built, then encrypted, then turned into a request, then the
     * retry count is seeded, and only then is the request executed. Any step that fails ends with
     * the callback's onFailure.
     */
    public final void sendRequest(AdParams adParams, AdLoadCallback callback) {
        try {
            String jsonBody = RequestFactory.getInstance().getRequestParamsJson(adParams);
            // An empty body is reported with the LOAD_ERROR_REQUEST_PARAMS_FAILED code before any
            // encryption happens.
            if (TextUtils.isEmpty(jsonBody)&&callback!=null) {
                FlowNetError error = FlowNetError.LOAD_ERROR_REQUEST_PARAMS_FAILED;
                String errorMsg = error.getDescription();
                ErrorLogger.logErrorDetail("request", "ServiceAdManager", "请求失败",errorMsg);
                callback.onFailure(error.getCode(), errorMsg);
                return;
            }
            ErrorLogger.logMessage("request", "ServiceAdManager", "广告-请求参数(加密前)："+jsonBody);
            String[] encryptedRequest = null;
            try {
                // On failure encryptedRequest stays null, so createNetworkRequest returns null and
                // the branch below reports the failure.
                encryptedRequest = HybridEncryptionUtil.encrypt(jsonBody, RequestEngine.encryptKey);
            }catch (Exception ignored){
            }
            // A null result also covers the case where encryption threw and encryptedRequest is
            // still null.
            NetworkRequest networkRequest = RequestFactory.createNetworkRequest(RequestEngine.adUrl, encryptedRequest);
            if (networkRequest == null) {
                if (callback!=null) {
                    FlowNetError error = FlowNetError.LOAD_ERROR_REQUEST_URL_FAILED;
                    String errorMsg = error.getDescription();
                    ErrorLogger.logErrorDetail("request", "ServiceAdManager", "请求失败",errorMsg);
                    callback.onFailure(error.getCode(), errorMsg);
                }
                return;
            }
            // 获取requestId并存储重试计数
            final String requestId = adParams.getRequestId();
            // Seeded before executeRequest so that the first failure response already finds a
            // retry available.
            retryCounts.put(requestId, 1);
            // 使用异步方式发起请求
            executeRequest(adParams, networkRequest, encryptedRequest, encryptedRequest[2], callback);
        } catch (Exception e) {
            // Exceptions thrown while building the request are reported and then passed to the
            // callback through notifyFailure.
            ErrorReporter.reportWarning(e,"ServiceAdManager","sendRequestAd");
            notifyFailure(callback, e.getMessage(), adParams);
        }
    }
}
