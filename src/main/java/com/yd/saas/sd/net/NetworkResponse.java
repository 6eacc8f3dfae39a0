/*
 * Holds the immutable result of one request, built through a mutable Builder. The failure() and
 * success() factories return builders preset with status, body or exception, duration and the
 * originating request, so callers still have to call build(). The private constructor reads each
 * builder field through static accessors, copies the header map and derives successful from the
 * status code. A transport failure is marked by a non-null exception and status -1.
 */
package com.yd.saas.sd.net;

import java.util.HashMap;
import java.util.Map;

public class NetworkResponse {

    /**
     * Status -1 and the exception together mark a response that never got an HTTP reply.
     */
    public static Builder failure(Exception exception, long durationMs, NetworkRequest request) {
        return new Builder()
                .setStatusCode(-1)
                .setException(exception)
                .setRequestDurationMs(durationMs)
                .setOriginalRequest(request);
    }

    public static Builder success(int statusCode, String body, long durationMs, NetworkRequest request) {
        return new Builder()
                .setStatusCode(statusCode)
                .setResponseBody(body)
                .setRequestDurationMs(durationMs)
                .setOriginalRequest(request);
    }

    /**
     * Mutable and reusable; build() copies the headers, so later builder changes do not reach
     * responses already built.
     */
    public static class Builder {
        public NetworkRequest originalRequest;
        public Map headers;
        /**
         * -1 means no HTTP status was received.
         */
        public int statusCode = -1;
        public String statusMessage;
        /**
         * Defaults to an empty string, and setResponseBody() turns null into one, so a body set
         * through the setter is never null.
         */
        public String responseBody = "";
        public long requestDurationMs = 0;
        /**
         * -1 means the length is unknown.
         */
        public long contentLength = -1;
        public String contentType;
        public Exception exception;

        public Builder() {
            this.headers = new HashMap<String, String>();
        }

        public Builder addHeader(String key, String value) {
            // Null keys or values are skipped, as in NetworkRequest.
            if (key != null && value != null) {
                headers.put(key, value);
            }
            return this;
        }

        public NetworkResponse build() {
            return new NetworkResponse(this);
        }

        public Builder setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setException(Exception exception) {
            this.exception = exception;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (headers != null) {
                // Replaces the whole map, unlike addHeader() which merges, and copies the argument
                // so later changes to it do not leak in; null keeps the current headers.
                this.headers = new HashMap<String, String>(headers);
            }
            return this;
        }

        public Builder setOriginalRequest(NetworkRequest originalRequest) {
            this.originalRequest = originalRequest;
            return this;
        }

        public Builder setRequestDurationMs(long requestDurationMs) {
            // Negative durations are clamped to 0.
            this.requestDurationMs = Math.max(0, requestDurationMs);
            return this;
        }

        public Builder setResponseBody(String responseBody) {
            this.responseBody = responseBody != null ? responseBody : "";
            return this;
        }

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
            return this;
        }

        /**
         * These static accessors are how the private NetworkResponse constructor reads the
         * builder's fields.
         */
        public static int getStatusCode2(Builder instance) {
            return instance.statusCode;
        }

        public static String getStatusMessage2(Builder instance) {
            return instance.statusMessage;
        }

        public static String getResponseBody2(Builder instance) {
            return instance.responseBody;
        }

        public static Map getHeaders2(Builder instance) {
            return instance.headers;
        }

        public static long getRequestDurationMs2(Builder instance) {
            return instance.requestDurationMs;
        }

        public static long getContentLength2(Builder instance) {
            return instance.contentLength;
        }

        public static String getContentType2(Builder instance) {
            return instance.contentType;
        }

        public static NetworkRequest getOriginalRequest2(Builder instance) {
            return instance.originalRequest;
        }

        public static Exception getException2(Builder instance) {
            return instance.exception;
        }
    }

    public final int statusCode;
    public final String statusMessage;
    public final String responseBody;
    public final Map headers;

    public final long requestDurationMs;
    public final long contentLength;
    public final String contentType;

    public final boolean successful;

    public final NetworkRequest originalRequest;

    public final Exception exception;

    private NetworkResponse(Builder builder) {
        this.statusCode = Builder.getStatusCode2(builder);
        this.statusMessage = Builder.getStatusMessage2(builder);
        this.responseBody = Builder.getResponseBody2(builder);
        // Copied so that a builder reused after build() cannot change this response's headers.
        this.headers = new HashMap<String, String>(Builder.getHeaders2(builder));
        this.requestDurationMs = Builder.getRequestDurationMs2(builder);
        this.contentLength = Builder.getContentLength2(builder);
        this.contentType = Builder.getContentType2(builder);
        // Example: 204 gives true, 301 gives false, and the -1 of a failure gives false.
        this.successful = this.statusCode >= 200 && this.statusCode < 300;
        this.originalRequest = Builder.getOriginalRequest2(builder);
        this.exception = Builder.getException2(builder);
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentType() {
        return contentType;
    }

    public Exception getException() {
        return exception;
    }

    public String getHeader(String key) {
        // The cast holds because only Strings are stored; lookup is by exact, case-sensitive key,
        // and a missing key returns null.
        return (String) headers.get(key);
    }

    public Map<String, String> getHeaders() {
        // A copy, so callers cannot change the response's headers.
        return new HashMap<>(headers);
    }

    public NetworkRequest getOriginalRequest() {
        return originalRequest;
    }

    public long getRequestDurationMs() {
        return requestDurationMs;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isNetworkError() {
        // Based only on the exception, so a response built with status -1 but no exception does
        // not count as a network error.
        return exception != null;
    }

    public boolean isSuccessful() {
        return successful;
    }

    @Override
    public String toString() {
        // Leaves out the body and headers to keep the output short.
        return "NetworkResponse{" +
                "statusCode=" + statusCode +
                ", isSuccessful=" + successful +
                ", contentLength=" + contentLength +
                ", requestDurationMs=" + requestDurationMs +
                ", hasException=" + (exception != null) +
                '}';
    }
}
