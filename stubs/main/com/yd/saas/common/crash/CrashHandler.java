/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.crash.CrashHandler, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.crash;

import android.content.Context;

/**
 * The SDK's crash collector. Crash logs went to the ad service, which is not rebuilt.
 */
public final class CrashHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void uploadCrashLog() {
    }
}
