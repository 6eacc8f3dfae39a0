/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls.
 */
package cn.brasavik.sdk.core.webview;

import android.app.Activity;

/** The task-center page; it records whether it is in the background. */
public class TaskCenterWebActivity extends Activity {
    /** True while the page is paused (another app in front). */
    public volatile boolean paused;

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
}
