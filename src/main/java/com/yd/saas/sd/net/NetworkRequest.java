/*
 * Describes one HTTP request as a mutable object holding the URL, method, headers, body, timeouts
 * and redirect flag. The constructor rejects blank URLs and seeds default User-Agent, Accept and
 * Connection headers. Setters return this so calls can be chained, and getHeaders() returns a copy
 * so callers cannot change the stored map.
 */
package com.yd.saas.sd.net;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequest {
    /**
     * Declared raw but always a HashMap of String to String, since every put goes through
     * String-typed parameters.
     */
    public Map headers;
    public Method method = Method.GET;
    public String requestBody;
    /**
     * Defaults are 10 seconds to connect and 15 seconds to read; the setters clamp negative values
     * to 0.
     */
    public int connectTimeoutMs = 10_000;
    public int readTimeoutMs = 15_000;
    public boolean followRedirects = true;
    public String url;

    public enum Method {
        GET("GET"),
        POST("POST"),
        PUT("PUT"),
        DELETE("DELETE"),

        ;

        public final String methodName;

        Method(String methodName) {
            this.methodName = methodName;
        }

        public String getMethodName() {
            return methodName;
        }

        public static Method[] getAll() {
            // Returns a new array on each call, so callers may modify it freely.
            return new Method[]{GET, POST, PUT, DELETE};
        }
    }

    public NetworkRequest(String url) {
        // Whitespace-only URLs are rejected, but an accepted URL is stored untrimmed.
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("URL cannot be null or empty");
        }
        this.url = url;
        this.headers = new HashMap<String, String>();

        // Read from NetworkUtils at construction time, so a later NetworkUtils.setUserAgent() does
        // not change requests that already exist.
        final String userAgent = NetworkUtils.getUserAgent();
        headers.put("User-Agent", userAgent);
        headers.put("Accept", "*/*");
        headers.put("Connection", "close");
    }

    public NetworkRequest addHeader(String key, String value) {
        // Null keys or values are skipped silently rather than stored.
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return this;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>(headers);
    }

    public Method getMethod() {
        return method;
    }

    public int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public NetworkRequest setConnectTimeout(int connectTimeoutMs) {
        // Example: -100 becomes 0.
        this.connectTimeoutMs = Math.max(0, connectTimeoutMs);
        return this;
    }

    public NetworkRequest setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    public NetworkRequest setHeaders(Map<String, String> headers) {
        if (headers != null) {
            // Merges into the existing map, replacing equal keys and keeping the defaults; a null
            // map changes nothing.
            this.headers.putAll(headers);
        }
        return this;
    }

    public NetworkRequest setMethod(Method method) {
        this.method = method;
        return this;
    }

    public NetworkRequest setReadTimeout(int readTimeoutMs) {
        this.readTimeoutMs = Math.max(0, readTimeoutMs);
        return this;
    }

    public NetworkRequest setRequestBody(String requestBody) {
        this.requestBody = requestBody;
        // The JSON content type is added only when a body is set and no exact "Content-Type" key
        // exists; a later setHeaders() call can still override it, and setting the body to null
        // does not remove it.
        if (requestBody != null && !headers.containsKey("Content-Type")) {
            headers.put("Content-Type", "application/json; charset=UTF-8");
        }
        return this;
    }

    public NetworkRequest setUserAgent(String userAgent) {
        // Null keeps the current User-Agent.
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        return this;
    }

    @Override
    public String toString() {
        // Reports the header count and whether a body exists, not their contents.
        return "NetworkRequest{" +
                "url='" + url + '\'' +
                ", method=" + method +
                ", headers=" + headers.size() + " items" +
                ", hasBody=" + (requestBody != null) +
                ", connectTimeout=" + connectTimeoutMs +
                ", readTimeout=" + readTimeoutMs +
                '}';
    }
}
