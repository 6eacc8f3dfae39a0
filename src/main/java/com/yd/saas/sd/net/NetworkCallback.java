/*
 * Defines the callback contract for a request's outcome, where only onResponse and onFailure must
 * be implemented and the other hooks default to doing nothing. The default onTimeout turns a
 * timeout into an onFailure call carrying a SocketTimeoutException. empty() gives a no-op
 * callback, and wrap() adapts the two-method Simple interface: 2xx responses go to onSuccess,
 * other responses go to onError with their HTTP code, and exceptions go to onError with -1.
 */
package com.yd.saas.sd.net;

import java.net.SocketTimeoutException;

public interface NetworkCallback {

    void onResponse(NetworkResponse response);

    void onFailure(NetworkRequest request, Exception e, long durationMs);

    default void onRequestStart(NetworkRequest request) {
    }

    default void onProgress(NetworkRequest request, long bytesRead, long totalBytes, boolean done) {

    }

    default void onTimeout(NetworkRequest request, int timeoutMs, long durationMs) {
        // Example: timeoutMs 5000 yields the message "Request timeout after 5000ms"; overriding
        // this method stops the fallback to onFailure.
        onFailure(request, new SocketTimeoutException("Request timeout after " + timeoutMs + "ms"), durationMs);
    }

    default void onRetry(NetworkRequest request, Exception lastError, int attempt, int maxRetries) {

    }

    static NetworkCallback empty() {
        return new NetworkCallback() {
            @Override
            public void onResponse(NetworkResponse response) {
            }

            @Override
            public void onFailure(NetworkRequest request, Exception e, long durationMs) {
            }
        };
    }

    static NetworkCallback wrap(final Simple callback) {
        return new NetworkCallback() {
            @Override
            public void onResponse(NetworkResponse response) {
                // Success here means a 2xx status, as decided by NetworkResponse.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.getResponseBody(), response.getRequestDurationMs());
                } else {
                    // Example: status 404 with message "Not Found" gives "HTTP 404: Not Found";
                    // with a null message it is just "HTTP 404".
                    String errorMsg = "HTTP " + response.getStatusCode();
                    if (response.getStatusMessage() != null) {
                        errorMsg += ": " + response.getStatusMessage();
                    }
                    callback.onError(response.getStatusCode(), errorMsg, response.getRequestDurationMs());
                }
            }

            @Override
            public void onFailure(NetworkRequest request, Exception e, long durationMs) {
                String errorMsg = e.getMessage();
                if (errorMsg == null) {
                    // Exceptions without a message fall back to their simple class name, e.g.
                    // "NullPointerException", so onError never receives a null message.
                    errorMsg = e.getClass().getSimpleName();
                }
                // -1 marks a failure without any HTTP status, keeping it apart from real status
                // codes.
                callback.onError(-1, errorMsg, durationMs);
            }
        };
    }

    interface Simple {
        void onSuccess(String response, long durationMs);

        void onError(int statusCode, String message, long durationMs);
    }
}
