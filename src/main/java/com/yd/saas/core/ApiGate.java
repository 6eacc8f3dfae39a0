/*
 * Runs SDK entry points inside a catch-all so that no Throwable thrown by the runnable reaches the
 * caller; each failure is logged with its API name. Names that start with init or contain showAd
 * or loadAd also get a warning. guardLoad and guardShow prefix the name with loadAd- or showAd-,
 * so their failures always count as critical.
 */
package com.yd.saas.core;

public abstract class ApiGate {

    public static void guard(final Runnable run, final String api) {
        try {
            run.run();
        } catch (Throwable ignored) {
            reportError(ignored, api);
        }
    }

    public static void reportError(final Throwable ignored, final String api) {
        ErrorLogger.logException("APIGate", "SDK API execution failed: " + api, ignored);

        if (isCriticalApi(api)) {
            ErrorLogger.logWarn("APIGate", "Critical API failed, consider circuit breaker: " + api);
        }
    }

    /**
     * The name must be non-null, and matching is case-sensitive, so "Init" or "showad" are not
     * critical.
     */
    public static boolean isCriticalApi(final String api) {
        return api.startsWith("init") ||
                api.contains("showAd") ||
                api.contains("loadAd");
    }

    public static void guardInit(final Runnable run, final String api) {
        ErrorLogger.logInfo("APIGate", "Executing init API: " + api);
        guard(run, api);
    }

    public static void guardLoad(final Runnable run, final String api) {
        ErrorLogger.logDebug("APIGate", "Executing load API for placement: " + api);
        guard(run, "loadAd-" + api);
    }

    public static void guardShow(final Runnable run, final String api) {
        ErrorLogger.logDebug("APIGate", "Executing show API for placement: " + api);
        guard(run, "showAd-" + api);
    }
}
