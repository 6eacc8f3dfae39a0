/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core;

import cn.brasavik.sdk.core.webview.AdWebViewClient;

/** Run-time settings of the SDK, from {@link AdSdk#adConfig()}. */
public class AdConfig {
    private volatile boolean installBroadcast = true;

    /** Whether the SDK listens for app installs. */
    public void enableInstallBroadcast(boolean enable) {
        installBroadcast = enable;
    }

    public boolean isInstallBroadcastEnabled() {
        return installBroadcast;
    }

    /**
     * The web view client class to use for landing pages; null means the SDK's own. The host never
     * sets one, so it is always null here.
     */
    public Class<? extends AdWebViewClient> webViewClient() {
        return null;
    }
}
