/*
 * Stand-in for the Qumeng ad SDK (com.qumeng.advlib), written for this project: only the members
 * the project calls. Ad networks are not rebuilt: there are no network calls, and every load ends
 * in a no-fill error on the main thread.
 */
package com.qumeng.advlib.core;

/** Sends one ad request. */
public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
