/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.appsdkdex;

import android.content.Context;
import android.text.TextUtils;

/** SDK set-up: build, init, then start; start succeeds once a token (app id) is set. */
public class WMAdSdk {
    private static final String SDK_VERSION = "stand-in";
    public static final int ERROR_NO_TOKEN = 1;

    private final Context context;
    private final String token;
    private final String key;
    private final boolean debug;
    private final WMCustomPrivateController privateController;
    private boolean initialized;

    private WMAdSdk(Builder b, Context context) {
        this.context = context;
        this.token = b.token;
        this.key = b.key;
        this.debug = b.debug;
        this.privateController = b.privateController;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public void init() {
        initialized = true;
    }

    public void start(Callback callback) {
        if (callback == null) {
            return;
        }
        if (!initialized || TextUtils.isEmpty(token)) {
            callback.onFail(ERROR_NO_TOKEN, "sdk not initialised or token empty");
        } else {
            callback.onSuccess();
        }
    }

    public interface Callback {
        void onSuccess();

        void onFail(int code, String msg);
    }

    public static class Builder {
        private String token;
        private String key;
        private boolean debug;
        private WMCustomPrivateController privateController;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            this.privateController = controller;
            return this;
        }

        public WMAdSdk build(Context context) {
            return new WMAdSdk(this, context);
        }
    }
}
