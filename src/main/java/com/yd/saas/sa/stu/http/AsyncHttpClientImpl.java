package com.yd.saas.sa.stu.http;

import com.yd.saas.core.http.impl.ResponseHandler;

/** Runs each request of the plain client on its own thread. */
public class AsyncHttpClientImpl extends SyncHttpClientImpl {

    @Override
    protected void request(String url, String body, boolean gzip, ResponseHandler handler) {
        new Thread(() -> super.request(url, body, gzip, handler)).start();
    }
}
