/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls.
 */
package cn.brasavik.sdk.core.webview.listener;

/** Page load events of an SDK web page. */
public interface PageLoadListener {
    void onPageStarted(String url);

    /** Returns true when the listener has handled the finish. */
    boolean onPageFinished(String url, boolean success, boolean mainFrame, int errorCode);
}
