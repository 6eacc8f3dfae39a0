/*
 * Runs a host-supplied callback, logging any Throwable, including Errors, with the scene label
 * instead of propagating it; null runnables are ignored.
 */
package com.yd.saas.core;

public abstract class SafeRunner {
    public static void runSafely(Runnable runnable, String scene) {
        if (runnable == null) return;
        try { runnable.run(); }
        catch (Throwable t) { logError(t, scene); }
    }
    public static void logError(Throwable t, String scene) {
        ErrorLogger.logException("SafeCallback","Host app callback threw exception: " + scene, t);
    }
}
