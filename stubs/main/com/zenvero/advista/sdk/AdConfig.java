/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.sdk;

/**
 * Options the host hands to {@link AdvistaSdk#init}; the host overrides what it needs.
 */
public abstract class AdConfig {
    public boolean isDebug() {
        return false;
    }
}
