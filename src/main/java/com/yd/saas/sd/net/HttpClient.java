/*
 * Runs HTTP requests over HttpURLConnection, either on the caller's thread through executeSync or
 * on a pooled worker through executeAsync, which wraps executeSync and returns a Call for
 * cancelling. executeSync opens the connection, applies configureConnection, writes any POST or
 * PUT body through writeRequestBody, then buildResponse reads status, headers and a size-capped
 * body. Any exception past the null check becomes a failure NetworkResponse instead of being
 * thrown. The shared crypto and cryptoParams encrypt and sign outgoing bodies and decrypt and
 * check incoming ones. Async results reach the callback on the Android main thread, and only while
 * the Call is not cancelled.
 */
package com.yd.saas.sd.net;

import android.os.Handler;
import android.os.Looper;

import com.yd.saas.sd.net.crypto.NetworkCrypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpClient {

    /**
     * Owned by this instance; after destroy, CallerRunsPolicy drops new tasks on a shut-down pool,
     * so executeAsync would then never call back.
     */
    public ExecutorService executor;

    /**
     * Static and bound to the main looper, so every instance posts its callbacks to the same UI
     * thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * ThreadPoolExecutor grows past the 2 core threads only when the 128-slot queue is full, so
     * threads 3 to 8 appear only under that backlog; when all 8 are busy and the queue is full,
     * the submitting thread runs the task itself, which can make executeAsync block its caller.
     */
    public static ExecutorService createExecutor() {
        ThreadFactory tf = new ThreadFactory() {
            private final AtomicInteger idx = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "HttpClient-Worker-" + idx.getAndIncrement());
                // Daemon workers do not keep the process alive on their own.
                t.setDaemon(true);
                return t;
            }
        };

        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                2,  // 核心线程
                8,  // 最大线程
                30, TimeUnit.SECONDS, // 空闲回收
                new LinkedBlockingQueue<>(128), // 任务队列
                tf,
                new ThreadPoolExecutor.CallerRunsPolicy() // 拒绝策略
        );
        // Even the 2 core threads end after 30 s idle, so an unused client holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
    /**
     * Gates both LogManager calls and the System.out output of log.
     */
    public boolean loggingEnabled = false;
    public LogManager logManager;

    // 加密支持
    public NetworkCrypto crypto;
    public NetworkCrypto.CryptoParams cryptoParams;


    /**
     * Each instance starts with default crypto settings and its own pool, which destroy releases.
     */
    public HttpClient() {
        this.logManager = LogManager.getInstance();
        this.crypto = new NetworkCrypto.DefaultCrypto();
        this.cryptoParams = new NetworkCrypto.CryptoParams();
        this.executor = createExecutor();
    }

    /**
     * shutdownNow interrupts running workers and drops queued tasks; dropped requests get no
     * callback.
     */
    public void destroy() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    /**
     * 异步执行网络请求（可取消）
     */
    public Call executeAsync(final NetworkRequest request, final NetworkCallback callback) {
        // Arguments are checked on the caller's thread so misuse fails at once, not inside the
        // worker.
        if (request == null) {
            throw new IllegalArgumentException("NetworkRequest cannot be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("NetworkCallback cannot be null");
        }

        // Taken at submit time, so dur on the failure path includes queue wait, unlike durations
        // measured inside executeSync.
        final long startTime = System.currentTimeMillis();
        final Call call = new Call();

        Future<?> future = executor.submit(() -> {
            // A Call cancelled before the worker starts gets no callback at all, not even
            // onRequestStart.
            if (call.isCancelled()) return; // 提早短路

            try {
                if (loggingEnabled) {
                    logManager.logRequestStart(request.getMethod().name(), request.getUrl());
                }
                // Runs on the worker thread; the other callbacks are posted to the main thread.
                callback.onRequestStart(request);

                // executeSync returns network errors and timeouts as failure responses, so they
                // normally arrive through onResponse; the catch below sees exceptions from
                // logging, onRequestStart or the response checks.
                NetworkResponse response = executeSync(request);

                if (loggingEnabled) {
                    if (response.isSuccessful()) {
                        logManager.logRequestSuccess(
                                request.getMethod().name(), request.getUrl(),
                                response.getStatusCode(), response.getRequestDurationMs());
                    } else {
                        logManager.logRequestFailure(
                                request.getMethod().name(), request.getUrl(),
                                "HTTP " + response.getStatusCode() + ": " + response.getStatusMessage(),
                                response.getRequestDurationMs());
                    }
                }

                // Posted to the main thread and skipped if the Call is cancelled in the meantime.
                postIfNotCancelled(call, () -> callback.onResponse(response));

            } catch (final Exception e) {
                final long dur = System.currentTimeMillis() - startTime;
                if (loggingEnabled) {
                    // onTimeout is delivered only when logging is on; with logging off a timeout
                    // goes to onFailure.
                    if (e instanceof SocketTimeoutException) {
                        // Reports the larger limit, e.g. connect 10000 ms and read 15000 ms give
                        // 15000.
                        int timeoutMs = Math.max(request.getConnectTimeoutMs(), request.getReadTimeoutMs());
                        logManager.logRequestTimeout(request.getMethod().name(), request.getUrl(), timeoutMs, dur);
                        postIfNotCancelled(call, () -> callback.onTimeout(request, timeoutMs, dur));
                        // Returning here keeps the callback to exactly one: onTimeout instead of
                        // onFailure.
                        return;
                    } else {
                        logManager.logRequestFailure(
                                request.getMethod().name(), request.getUrl(),
                                e.getClass().getSimpleName() + ": " + e.getMessage(), dur);
                    }
                }
                postIfNotCancelled(call, () -> callback.onFailure(request, e, dur));
            }
        });

        // Bound after submit so a cancel issued before binding still reaches the Future; when
        // CallerRunsPolicy ran the task inline, it has already finished here.
        call.setTask(future);
        return call; // ★ 返回可取消句柄
    }

    /**
     * 同步执行网络请求
     */
    public NetworkResponse executeSync(NetworkRequest request) {
        // Only a null request throws; every later exception becomes a failure response with the
        // elapsed time.
        if (request == null) {
            throw new IllegalArgumentException("NetworkRequest cannot be null");
        }
        
        long startTime = System.currentTimeMillis();
        HttpURLConnection connection = null;
        
        try {
            logRequest(request);
            
            // 创建连接
            URL url = new URL(request.getUrl());
            // No network traffic yet; the connection opens at getOutputStream or getResponseCode.
            connection = (HttpURLConnection) url.openConnection();
            
            // 配置连接参数
            configureConnection(connection, request);
            
            // 处理请求体
            if (request.getRequestBody() != null && (request.getMethod() == NetworkRequest.Method.POST || request.getMethod() == NetworkRequest.Method.PUT)) {
                // Only POST and PUT send a body; configureConnection still sets doOutput for other
                // methods carrying one, but nothing is written.
                writeRequestBody(connection, request);
            }
            
            // 执行请求并获取响应
            NetworkResponse response = buildResponse(connection, request, startTime);
            
            return response;
            
        } catch (SocketTimeoutException e) {
            long duration = System.currentTimeMillis() - startTime;
            logError("Request timeout", e);

            return NetworkResponse.failure(e, duration, request).build();

        } catch (IOException e) {
            long duration = System.currentTimeMillis() - startTime;
            logError("Network error", e);

            return NetworkResponse.failure(e, duration, request).build();

        } catch (Exception e) {
            long duration = System.currentTimeMillis() - startTime;
            logError("Unexpected error", e);

            return NetworkResponse.failure(e, duration, request).build();
            
        } finally {
            if (connection != null) {
                // Safe to release here because buildResponse has already read the whole body into
                // a String.
                connection.disconnect();
            }
        }
    }

    /**
     * Checks twice: on the worker to skip needless posts, and again on the main thread because
     * cancel may land between post and run; cancelling on the main thread therefore guarantees no
     * later callback.
     */
    public static void postIfNotCancelled(Call call, Runnable r) {
        if (call.isCancelled()) return;
        // 再查一次，回到主线程前丢弃不必要投递
        mainHandler.post(() -> {
            if (!call.isCancelled()) r.run();
        });
    }


    /**
     * 配置连接参数
     */
    public final void configureConnection(HttpURLConnection connection, NetworkRequest request) throws ProtocolException {
        // 设置基本参数
        connection.setRequestMethod(request.getMethod().getMethodName());
        // Milliseconds; zero means no timeout in HttpURLConnection.
        connection.setConnectTimeout(request.getConnectTimeoutMs());
        connection.setReadTimeout(request.getReadTimeoutMs());
        connection.setInstanceFollowRedirects(request.isFollowRedirects());
        
        // 设置请求头
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // setRequestProperty replaces earlier values, so the X-Signature and X-Timestamp set
            // later in writeRequestBody override same-named request headers.
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        
        // 设置请求体相关参数
        if (request.getRequestBody() != null) {
            connection.setDoOutput(true);
        }
        
        connection.setDoInput(true);
        // Responses are never served from or stored in the URL cache.
        connection.setUseCaches(false);
    }

    
    /**
     * 写入请求体（支持加密）
     */
    public final void writeRequestBody(HttpURLConnection connection, NetworkRequest request) throws IOException {
        // Encrypts first and signs the final body, so the signature covers the bytes actually
        // sent.
        String originalBody = request.getRequestBody();
        String finalBody = originalBody;
        
        // 加密请求体
        if (crypto != null) {
            String encrypted = crypto.encryptRequest(originalBody, request.getUrl(), cryptoParams);
            // A null result from encryptRequest means the plain body is sent.
            if (encrypted != null) {
                finalBody = encrypted;
                log("Request body encrypted");
            }
        }
        
        // 生成签名
        if (crypto != null) {
            // Signature headers must be set here, before getOutputStream opens the connection and
            // fixes the headers.
            long timestamp = System.currentTimeMillis();
            String signature = crypto.generateSignature(finalBody, timestamp, cryptoParams);
            if (signature != null) {
                connection.setRequestProperty("X-Signature", signature);
                connection.setRequestProperty("X-Timestamp", String.valueOf(timestamp));
                log("Request signature generated");
            }
        }
        
        // 写入请求体
        try (OutputStream os = connection.getOutputStream()) {
            // Byte count may exceed char count, e.g. one Chinese character is 3 UTF-8 bytes.
            byte[] bodyBytes = finalBody.getBytes(StandardCharsets.UTF_8);
            os.write(bodyBytes);
            os.flush();
            log("Request body written: " + bodyBytes.length + " bytes");
        }
    }
    
    /**
     * 构建响应对象（支持解密和校验）
     */
    public final NetworkResponse buildResponse(HttpURLConnection connection, NetworkRequest request, long startTime) throws IOException {
        // This call sends the request and reads the status line, throwing IOException on network
        // failure.
        int statusCode = connection.getResponseCode();
        String statusMessage = connection.getResponseMessage();
        // Covers time up to status and headers only; body reading and decryption come after.
        long duration = System.currentTimeMillis() - startTime;
        
        // 读取响应头
        Map<String, String> headers = parseHeaders(connection);
        
        // 读取响应体
        String responseBody = readResponseBody(connection, statusCode);
        
        // 验证或解密
        String finalBody = responseBody;
        
        // Tried on every non-null body, error bodies included; a null result keeps the raw body.
        if (crypto != null && responseBody != null) {
            String decrypted = crypto.decryptResponse(responseBody, request.getUrl(), cryptoParams);
            if (decrypted != null) {
                finalBody = decrypted;
                log("Response body decrypted");
            }
        }
        
        // The check only logs its result; an invalid signature does not change the response.
        // Lookup is case-sensitive because parseHeaders keeps the server's key case.
        if (crypto != null && headers.containsKey("X-Signature")) {
            String signature = headers.get("X-Signature");
            boolean valid = crypto.verifySignature(finalBody, signature, cryptoParams);
            log("Response signature validation: " + valid);
        }

        // Built through success for whatever status the server returned, 4xx and 5xx included;
        // only thrown exceptions produce failure responses.
        NetworkResponse.Builder resp = NetworkResponse.success(statusCode, finalBody, duration, request)
                .setStatusMessage(statusMessage)
                .setHeaders(headers);

        String contentType = connection.getContentType();
        int contentLength = connection.getContentLength();

        if (contentType != null) resp.setContentType(contentType);
        // getContentLength returns -1 when unknown, so the length is set only when known.
        if (contentLength >= 0) resp.setContentLength(contentLength);

        logResponse(statusCode, finalBody, duration);

        return resp.build();
    }
    
    /**
     * 读取响应体（安全版，限制 2MB，容量精准）
     */
    public final String readResponseBody(HttpURLConnection connection, int statusCode) throws IOException {
        // MAX_BODY is 2,097,152. A declared Content-Length above it fails before reading; an
        // unknown length (-1) is caught by the running count in the loop.
        final int MAX_BODY = 2 * 1024 * 1024; // 最大 2MB
        final int BUF_SIZE = 8 * 1024;        // 8KB 缓冲

        int contentLength;
        contentLength = connection.getContentLength();
        if (contentLength > MAX_BODY) {
            throw new IOException("Response body too large: " + contentLength + " bytes, max allowed=" + MAX_BODY);
        }

        InputStream is = null;
        // Non-2xx codes use the error stream; when that is null the code falls back to
        // getInputStream, which throws for codes of 400 and above, and executeSync turns that into
        // a failure response.
        if (statusCode >= 200 && statusCode < 300) {
            is = connection.getInputStream();
        } else {
            is = connection.getErrorStream();
            if (is == null) {
                is = connection.getInputStream();
            }
        }

        if (is == null) {
            // No stream yields an empty body instead of null.
            return "";
        }

        try {
            // ★ 初始容量精准：优先用 contentLength，否则用缓冲大小
            int initCap = (contentLength > 0) ? Math.min(contentLength, MAX_BODY) : BUF_SIZE;
            StringBuilder response = new StringBuilder(initCap);

            final char[] buf = new char[BUF_SIZE];
            int len;
            long total = 0;

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                while ((len = reader.read(buf)) != -1) {
                    // Counts decoded chars, so the cap is 2,097,152 chars; multi-byte UTF-8 text
                    // can exceed that many bytes before the cap trips.
                    total += len;
                    if (total > MAX_BODY) {
                        throw new IOException("Response body exceeds max size " + MAX_BODY + " bytes during read");
                    }
                    response.append(buf, 0, len);
                }
            }

            return response.toString();

        } finally {
            // Closes the raw stream on every path; a close error is ignored so it never replaces
            // the body or the size error.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    
    /**
     * 解析响应头
     */
    public final Map<String, String> parseHeaders(HttpURLConnection connection) {
        Map<String, String> headers = new HashMap<>();
        
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        // getHeaderFields includes the status line under a null key, which the key check skips.
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            String key = entry.getKey();
            List<String> values = entry.getValue();
            
            if (key != null && values != null && !values.isEmpty()) {
                // Repeated headers are joined, e.g. two values a and b become "a, b"; keys keep
                // the server's case.
                headers.put(key, String.join(", ", values));
            }
        }
        
        return headers;
    }
    
    /**
     * 记录响应日志
     */
    public final void logResponse(int statusCode, String responseBody, long duration) {
        if (loggingEnabled) {
            log("Response: " + statusCode + " (" + duration + "ms)");
            if (responseBody != null && responseBody.length() > 0) {
                // A 500-char body logs its first 200 chars followed by "...".
                String preview = responseBody.length() > 200 ? 
                        responseBody.substring(0, 200) + "..." : responseBody;
                log("Response body: " + preview);
            }
        }
    }
    
    /**
     * 记录请求日志
     */
    public final void logRequest(NetworkRequest request) {
        if (loggingEnabled) {
            log("Request: " + request.getMethod() + " " + request.getUrl());
            log("Headers: " + request.getHeaders());
            log("Timeout: connect=" + request.getConnectTimeoutMs() + "ms, read=" + request.getReadTimeoutMs() + "ms");
        }
    }
    
    /**
     * 记录日志
     */
    public final void log(String message) {
        if (loggingEnabled) {
            System.out.println("HttpClient: " + message);
        }
    }
    
    /**
     * 记录错误日志
     */
    public final void logError(String message, Exception e) {
        if (loggingEnabled) {
            // Logs only the message, not the stack trace.
            log("Error: " + message + " - " + e.getMessage());
        }
    }
    
    /**
     * 设置加密器
     * 
     * @param crypto 加密器
     * @param params 加密参数
     * @return HttpClient 实例，便于链式调用
     */
    public HttpClient setCrypto(NetworkCrypto crypto, 
                                 NetworkCrypto.CryptoParams params) {
        // Null arguments fall back to defaults, so crypto stays non-null after this call.
        this.crypto = crypto != null ? crypto : new NetworkCrypto.DefaultCrypto();
        this.cryptoParams = params != null ? params : new NetworkCrypto.CryptoParams();
        return this;
    }
    
    /**
     * 设置日志开关
     * 
     * @param enabled 是否启用日志
     * @return HttpClient 实例，便于链式调用
     */
    public HttpClient setLogging(boolean enabled) {
        this.loggingEnabled = enabled;
        return this;
    }

}
