/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.http.ResponseCall, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.http;

import android.content.Context;

/**
 * Holder of the context the SDK's config requests use. The mediation server is not rebuilt, so no
 * request is sent.
 */
public final class ResponseCall {

    private static Context context;

    private ResponseCall() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
