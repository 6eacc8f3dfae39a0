/*
 * Starts the ad SDK from the mediation server settings and records success in a shared flag. The
 * adapters check that flag before loading. getInstance builds a lazy singleton. initSDK checks the
 * app id and the application context, then hands the SDK a debug config and its own listener. That
 * listener sets isInitialized on success and passes each outcome on to the caller's listener.
 */
package com.zenvero.mediatom;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenvero.advista.sdk.AdConfig;
import com.zenvero.advista.sdk.AdvistaSdk;
import com.zenvero.advista.sdk.InitListener;

import java.util.Map;

public class AdvistaInitManager {
    private static final String TAG = "Advista";

    /**
     * volatile together with the double check in getInstance lets only one instance be created,
     * even when threads race on first use.
     */
    private static volatile AdvistaInitManager sInstance;
    /**
     * Set only in onInitSuccess below and cleared nowhere in this code; the adapters read it to
     * decide whether init must run before a load.
     */
    public static boolean isInitialized;

    private AdvistaInitManager() {
    }

    public static AdvistaInitManager getInstance() {
        if (sInstance == null) {
            synchronized (AdvistaInitManager.class) {
                if (sInstance == null) {
                    sInstance = new AdvistaInitManager();
                }
            }
        }
        return sInstance;
    }

    public void initSDK(Context context, Map<String, Object> serverExtra, InitListener listener) {
        try {
            // A missing key or a non-String value stops here. The empty check below catches the
            // first; the second throws ClassCastException, which the outer catch absorbs.
            String appId = (String) serverExtra.get("appId");

            if (TextUtils.isEmpty(appId)) {
                Log.e(TAG, "initSDK error : appId is empty ");
                return;
            }
            // The SDK init below is given an Application, so the application context must be one
            // before it is cast.
            if (!(context.getApplicationContext() instanceof Application)) {
                Log.d(TAG, "initSDK error : context must be instanceof Application");
                return;
            }
            //AdvistaSdk初始化 传入appid  context  config  listener
            AdvistaSdk.getInstance().init(appId, (Application) context.getApplicationContext(), new AdConfig() {
                @Override
                public boolean isDebug() {
                    return true;
                }
            }, new InitListener() {
                @Override
                public void onInitSuccess() {
                    // The flag is set before the caller hears of success, so a load started from
                    // that callback already sees it as true.
                    isInitialized = true;
                    if (listener != null) {
                        listener.onInitSuccess();
                    }
                }

                @Override
                public void onInitFailed(int code, String msg) {
                    if (listener != null) {
                        listener.onInitFailed(code, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
