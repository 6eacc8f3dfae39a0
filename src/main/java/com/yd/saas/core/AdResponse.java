/*
 * Parses an ad response made of request ids, an expiry time in seconds and a list of impressions,
 * which is built by AdData.parseList.
 */
package com.yd.saas.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponse {

    public String requestId = "";
    public String cacheRequestId = "";
    public long expiredTimestampSec = 0;
    public List imps = new ArrayList<>();

    /**
     * Null input gives null. A missing "imp" array leaves imps as an empty list rather than null,
     * and a parse exception returns whatever fields were set before it.
     */
    public static AdResponse fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        AdResponse bean = new AdResponse();
        try {
            bean.requestId = jsonObject.optString("requestId", bean.requestId);
            bean.cacheRequestId = jsonObject.optString("cacheRequestId", bean.cacheRequestId);
            bean.expiredTimestampSec = jsonObject.optLong("expiredTimestampSec", bean.expiredTimestampSec);
            JSONArray json = jsonObject.optJSONArray("imp");
            if (json != null) {
                bean.imps = AdData.parseList(json);
            }
        } catch (Exception ignore) {
        }
        return bean;
    }

    public String getCacheRequestId() {
        return cacheRequestId;
    }

    /**
     * The only setter, letting callers replace the request id after parsing.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getExpiredTimestampSec() {
        return expiredTimestampSec;
    }

    public List getImps() {
        return imps;
    }

    public String getRequestId() {
        return requestId;
    }
}
