/*
 * Gives static shortcuts to one shared HttpClient. GET and POST requests can be sent with a
 * callback, as a Future, or synchronously, and RequestBuilder offers a chainable form. Callback
 * forms build a NetworkRequest and pass it to executeAsync, and Future forms adapt the callback to
 * a CompletableFuture. The static user agent is read by every NetworkRequest constructor, so it
 * has to be set before the requests that should carry it are created.
 */
package com.yd.saas.sd.net;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class NetworkUtils {

    /**
     * Wraps one NetworkRequest created up front; each chained call changes that same request, and
     * executing twice sends the same request object twice.
     */
    public static class RequestBuilder {
        public final NetworkRequest request;

        public RequestBuilder(String url) {
            this.request = new NetworkRequest(url);
        }

        public RequestBuilder body(String body) {
            request.setRequestBody(body);
            return this;
        }

        public void execute(NetworkCallback.Simple callback) {
            // The Simple callback is adapted by NetworkCallback.wrap, so non-2xx responses arrive
            // as onError.
            execute(NetworkCallback.wrap(callback));
        }

        public void execute(NetworkCallback callback) {
            NetworkUtils.getClient().executeAsync(request, callback);
        }

        public Future<NetworkResponse> executeAsync() {
            // The future completes normally for any response, including non-2xx ones, and
            // exceptionally only through onFailure, which the default onTimeout also reaches.
            final CompletableFuture<NetworkResponse> future = new CompletableFuture<>();
            execute(new NetworkCallback() {
                @Override
                public void onResponse(NetworkResponse response) {
                    future.complete(response);
                }

                @Override
                public void onFailure(NetworkRequest request, Exception e, long durationMs) {
                    future.completeExceptionally(e);
                }
            });
            return future;
        }

        public NetworkResponse executeSync() {
            return NetworkUtils.getClient().executeSync(request);
        }

        public RequestBuilder get() {
            return method(NetworkRequest.Method.GET);
        }

        public RequestBuilder header(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public RequestBuilder headers(Map<String, String> headers) {
            request.setHeaders(headers);
            return this;
        }

        public RequestBuilder method(NetworkRequest.Method method) {
            request.setMethod(method);
            return this;
        }

        public RequestBuilder post() {
            return method(NetworkRequest.Method.POST);
        }

        public RequestBuilder timeout(int connectTimeoutMs, int readTimeoutMs) {
            // Both values are clamped to 0 or more by the request's setters.
            request.setConnectTimeout(connectTimeoutMs);
            request.setReadTimeout(readTimeoutMs);
            return this;
        }

        public RequestBuilder userAgent(String userAgent) {
            request.setUserAgent(userAgent);
            return this;
        }
    }

    /**
     * One instance shared by every static helper and RequestBuilder; getClient() and
     * getDefaultClient() return this same object.
     */
    public static final HttpClient client = new HttpClient();
    /**
     * Read by every new NetworkRequest for its User-Agent header.
     */
    public static String userAgent;

    static {
        // Runs once when the class loads, before any helper can use the shared client, and turns
        // its logging off.
        client.setLogging(false);
        userAgent = "";
    }

    public static HttpClient getClient() {
        return client;
    }

    public static void get(String url, NetworkCallback.Simple callback) {
        get(url, NetworkCallback.wrap(callback));
    }

    public static void get(String url, NetworkCallback callback) {
        NetworkRequest request = new NetworkRequest(url)
                .setMethod(NetworkRequest.Method.GET);
        client.executeAsync(request, callback);
    }

    public static void get(String url, Map<String, String> headers, NetworkCallback callback) {
        // Caller headers are merged over the defaults, and a null map leaves only the defaults.
        NetworkRequest request = new NetworkRequest(url)
                .setMethod(NetworkRequest.Method.GET)
                .setHeaders(headers);
        client.executeAsync(request, callback);
    }

    public static Future<NetworkResponse> getAsync(String url) {
        // Same Future adapter as RequestBuilder.executeAsync: any response completes it normally,
        // onFailure completes it exceptionally.
        final CompletableFuture<NetworkResponse> future = new CompletableFuture<>();
        get(url, new NetworkCallback() {
            @Override
            public void onResponse(NetworkResponse response) {
                future.complete(response);
            }

            @Override
            public void onFailure(NetworkRequest request, Exception e, long durationMs) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    public static HttpClient getDefaultClient() {
        return client;
    }

    public static NetworkResponse getSync(String url) {
        NetworkRequest request = new NetworkRequest(url)
                .setMethod(NetworkRequest.Method.GET);
        return client.executeSync(request);
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static RequestBuilder newRequest(String url) {
        return new RequestBuilder(url);
    }

    public static void post(String url, String jsonBody, NetworkCallback.Simple callback) {
        post(url, jsonBody, NetworkCallback.wrap(callback));
    }

    public static void post(String url, String jsonBody, NetworkCallback callback) {
        NetworkRequest request = new NetworkRequest(url)
                .setMethod(NetworkRequest.Method.POST)
                .setRequestBody(jsonBody);
        client.executeAsync(request, callback);
    }

    public static void post(String url, String jsonBody, Map<String, String> headers, NetworkCallback callback) {
        // The body is set before the headers, so a "Content-Type" in headers replaces the JSON
        // default.
        NetworkRequest request = new NetworkRequest(url)
                .setMethod(NetworkRequest.Method.POST)
                .setRequestBody(jsonBody)
                .setHeaders(headers);
        client.executeAsync(request, callback);
    }

    public static Future<NetworkResponse> postAsync(String url, String jsonBody) {
        final CompletableFuture<NetworkResponse> future = new CompletableFuture<>();
        post(url, jsonBody, new NetworkCallback() {
            @Override
            public void onResponse(NetworkResponse response) {
                future.complete(response);
            }

            @Override
            public void onFailure(NetworkRequest request, Exception e, long durationMs) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    public static NetworkResponse postSync(String url, String jsonBody) {
        NetworkRequest request = new NetworkRequest(url)
                .setMethod(NetworkRequest.Method.POST)
                .setRequestBody(jsonBody);
        return client.executeSync(request);
    }

    public static void setUserAgent(String userAgent) {
        // Affects only requests created after this call.
        NetworkUtils.userAgent = userAgent;
    }
}
