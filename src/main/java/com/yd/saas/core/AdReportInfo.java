/*
 * Carries one ad slot's position id, type, size, render type and impression id, and serializes
 * them to JSON for reporting.
 */
package com.yd.saas.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告位详细信息（用于上报）
 */
@SuppressWarnings("unused")
public class AdReportInfo {
    public String adPosId;      // 广告位ID
    public String adType;       // 广告类型
    public String adWidth;      // 广告宽度
    public String adHeight;     // 广告高度

    public int renderType;     // 渲染类型
    public String impId;        // imp的id

    /**
     * Null strings become empty strings, so every key is always present; renderType keeps its int
     * value, which is 0 if never set. If a put fails, the stack trace is printed and an empty
     * object is returned instead of a partial one.
     */
    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put("adPosId", adPosId != null ? adPosId : "");
            object.put("adType", adType != null ? adType : "");
            object.put("adWidth", adWidth != null ? adWidth : "");
            object.put("adHeight", adHeight != null ? adHeight : "");
            object.put("renderType", renderType);
            object.put("impId", impId != null ? impId : "");
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public void setAdHeight(String adHeight) {
        this.adHeight = adHeight;
    }

    public void setAdPosId(String adPosId) {
        this.adPosId = adPosId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdWidth(String adWidth) {
        this.adWidth = adWidth;
    }

    public void setImpId(String impId) {
        this.impId = impId;
    }
}
