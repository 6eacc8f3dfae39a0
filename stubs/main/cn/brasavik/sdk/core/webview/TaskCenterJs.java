/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls.
 */
package cn.brasavik.sdk.core.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

/** The task-center page's JavaScript bridge: its page, web view and the minimum open time. */
public class TaskCenterJs {
    public final TaskCenterWebActivity activity;
    public final WebView webView;
    /** How long (ms) an opened app must stay in front for the task to count. */
    public final long minOpenDuration;

    public TaskCenterJs(TaskCenterWebActivity activity, WebView webView, long minOpenDuration) {
        this.activity = activity;
        this.webView = webView;
        this.minOpenDuration = minOpenDuration;
    }

    /** Runs a "javascript:" URL in the page, on the main thread. */
    public static void loadJs(TaskCenterJs js, String script) {
        if (js == null || js.webView == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> js.webView.loadUrl(script));
    }
}
