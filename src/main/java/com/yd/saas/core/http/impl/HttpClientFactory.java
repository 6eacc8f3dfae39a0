/*
 * Each call builds a new synchronous or asynchronous client, so callers never receive the same
 * instance.
 */
package com.yd.saas.core.http.impl;

import com.yd.saas.sa.stu.http.AsyncHttpClientImpl;
import com.yd.saas.sa.stu.http.SyncHttpClientImpl;

public class HttpClientFactory {

    public static IHttpClient getSyncClient() {
        return new SyncHttpClientImpl();
    }

    public static IHttpClient getAsyncClient() {
        return new AsyncHttpClientImpl();
    }
}
