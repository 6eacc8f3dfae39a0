/*
 * Records the status code of each failed URL for one page, keeping the first code seen per URL,
 * and holds the page-load listener for it; both collections allow concurrent access.
 */
package cn.brasavik.sdk.core.webview;

import android.text.TextUtils;

import cn.brasavik.sdk.core.utils.LogUtil;
import cn.brasavik.sdk.core.webview.listener.PageLoadListener;
import cn.brasavik.sdk.core.webview.listener.WebListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ErrorUrlRecorder {

    public String pageUrl;

    public final ConcurrentHashMap<String, Integer> errorUrlCodes = new ConcurrentHashMap<>();
    public final List<String> recordedUrls = Collections.synchronizedList(new ArrayList<String>());

    public ErrorUrlRecorder(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * 通过url获取errorcode
     */
    public int getErrorCode(String url) {
        try {
            // Returns -1 for an empty URL or for one never recorded.
            if (!TextUtils.isEmpty(url) && errorUrlCodes.containsKey(url)) {
                return errorUrlCodes.get(url);
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public volatile PageLoadListener webListener;

    /**
     * A listener that is not also a PageLoadListener is ignored, and the previous one stays.
     */
    public void setWebListener(WebListener listener) {
        if (listener instanceof PageLoadListener) {
            webListener = (PageLoadListener) listener;
        }
    }

    /**
     * 记录错误页面及其错误码
     */
    public void recordErrorUrl(String errorUrl, int statusCode) {
        try {
            if (TextUtils.isEmpty(errorUrl)) {
                return;
            }

            // The first code wins: recording a URL with 404 and then 500 keeps 404, but a URL
            // stored with -1 looks unrecorded, so a later call replaces it.
            if (getErrorCode(errorUrl) == -1) {
                LogUtil.dev("H5LoadSate", "recordErrorUrl:" + errorUrl);
                errorUrlCodes.put(errorUrl, statusCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
