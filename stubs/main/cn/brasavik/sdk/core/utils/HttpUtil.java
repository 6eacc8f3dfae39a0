/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls.
 */
package cn.brasavik.sdk.core.utils;

/** Reports to the ad platform. The stand-in sends nothing and only logs the report. */
public final class HttpUtil {
    private HttpUtil() {
    }

    /** Task-center report to the given URL (not sent in the stand-in). */
    public static void asyncGetTaskReport(String url) {
        LogUtil.dev("HttpUtil", "task report not sent (ad network stand-in): " + url);
    }
}
