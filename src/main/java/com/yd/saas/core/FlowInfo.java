/*
 * Holds flow settings parsed from a server JSON object: request and app identifiers, three integer
 * timing values, an optional end time and a list of tracking entries. parse fills the fields
 * through the setters; requestId and appId have setters only and are read as public fields.
 */
package com.yd.saas.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowInfo {

    public String requestId;
    public String appId;

    public int flowDestroyTime;

    public int firstDpTime;

    public int repeatDpTime;

    public Long endTime;

    /**
     * Raw list whose elements are the AdTrackInfo objects built by parse; null when the JSON has
     * no usable cpa array.
     */
    public List cpaList;

    public static FlowInfo parse(JSONObject json) {
        FlowInfo info = new FlowInfo();
        // Missing keys give empty strings and zeros. Any exception stops parsing early while
        // fields already set keep their values; for example, a cpa entry that is not an object
        // leaves cpaList unset but keeps the ids and times.
        try {
            info.setRequestId(json.optString("requestId", ""));
            info.setAppId(json.optString("appId", ""));
            info.setFlowDestroyTime(json.optInt("flowDestroyTime", 0));
            info.setFirstDpTime(json.optInt("firstDpTime", 0));
            info.setRepeatDpTime(json.optInt("repeatDpTime", 0));
            // endTime stays null, not zero, when the key is absent or JSON null, so callers can
            // tell that no end time was sent.
            if (json.has("endTime") && !json.isNull("endTime")) {
                info.setEndTime(json.getLong("endTime"));
            }

            if (json.has("cpa") && !json.isNull("cpa")) {
                JSONArray cpaList = json.getJSONArray("cpa");
                List list = new ArrayList();
                for (int i = 0; i < cpaList.length(); i++) {
                    JSONObject cpaInfo = cpaList.getJSONObject(i);
                    list.add(AdTrackInfo.parse(cpaInfo));
                }
                info.setCpaList(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    public List getCpaList() {
        return cpaList;
    }

    public void setCpaList(List cpaList) {
        this.cpaList = cpaList;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getFirstDpTime() {
        return firstDpTime;
    }

    public void setFirstDpTime(int firstDpTime) {
        this.firstDpTime = firstDpTime;
    }

    public int getFlowDestroyTime() {
        return flowDestroyTime;
    }

    public void setFlowDestroyTime(int flowDestroyTime) {
        this.flowDestroyTime = flowDestroyTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getRepeatDpTime() {
        return repeatDpTime;
    }

    public void setRepeatDpTime(int repeatDpTime) {
        this.repeatDpTime = repeatDpTime;
    }
}
