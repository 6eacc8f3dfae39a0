/*
 * Contract for an HTTP client: headers and user agent are set on it, a JSON bid request is built
 * from an ad slot plus enabled and waterfall slot configs, and GET or POST calls report through a
 * ResponseHandler.
 */
package com.yd.saas.core.http.impl;

import com.yd.saas.core.bean.AdSlot;
import com.yd.saas.core.bean.ConfigBean;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface IHttpClient {

    void addHeader(String key, String value);

    void addConfigHeader();

    void addBidHeader();

    void setUserAgent(String userAgent);

    JSONObject builderBidRequest(AdSlot adSlot, List<ConfigBean.SlotConfigBean> enableSlots, List<ConfigBean.SlotConfigBean> waterfallSlots);

    /**
     * Only this post overload takes a gzip flag.
     */
    void post(String url, String jsonString, boolean gzip, ResponseHandler responseHandler);

    void post(String url, String jsonString, ResponseHandler responseHandler);

    void post(String url, Map<String, Object> params, ResponseHandler responseHandler);

    void get(String url, ResponseHandler responseHandler);

    HttpURLConnection getConnection();
}
