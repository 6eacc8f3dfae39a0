/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), written for this project: only the members
 * the project calls. Ad networks are not rebuilt: there are no network calls, and every load ends
 * in a no-fill error on the main thread.
 */
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

/** SDK entry: init records the configuration; requests end in onAdFailed (no fill). */
public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    public static final String NO_FILL = "no ad fill (ad network stand-in)";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile QMConfig config;

    private AiClkAdManager() {
    }

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig qmConfig) {
        this.config = qmConfig;
    }

    public IMultiAdRequest createAdRequest() {
        return new IMultiAdRequest() {
            @Override
            public void invokeADV(AdRequestParam param) {
                final AdRequestParam.ADLoadListener listener = param == null ? null : param.getAdLoadListener();
                if (listener != null) {
                    handler.post(() -> listener.onAdFailed(NO_FILL));
                }
            }
        };
    }
}
