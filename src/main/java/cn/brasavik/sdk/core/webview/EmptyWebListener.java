/*
 * Does nothing for every callback of both listener interfaces, and its onPageFinished always
 * answers false, so it can fill any slot where a listener is required.
 */
package cn.brasavik.sdk.core.webview;

import cn.brasavik.sdk.core.webview.listener.PageLoadListener;
import cn.brasavik.sdk.core.webview.listener.WebListener;

public class EmptyWebListener implements PageLoadListener, WebListener {
    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public boolean onPageFinished(String url, boolean success, boolean mainFrame, int errorCode) {
        return false;
    }

    public void onH5ReadyFromJs(boolean s2sLoadSuccess) {

    }
}
