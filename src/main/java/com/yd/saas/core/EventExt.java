/*
 * Holds the optional attributes attached to a tracked event: price, message, click type, bid
 * result, installed-app list, fill timings, an immediate-report flag and the ad parameters.
 * Callers build it with chained setters that return the same instance. fromJson and toJson convert
 * it to and from JSON, using EventProperty keys for every value except the message, which uses
 * "msg". adParams and immediateReport are not part of the JSON in either direction, so a round
 * trip drops them.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.api.param.AdParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public  class EventExt {
    public String price; // 价格

    public String message;

    public String clickType;

    /**
     * Raw list; fromJson fills it only with strings and skips entries that optString returns as
     * null.
     */
    public List appList;
    public String bidResult;

    public String fillTime; // 总的填充耗时
    public String fillTimeHttp; // 接口请求耗时
    public String fillTimeHttpTotal; // 接口请求总耗时

    public String fillTimePrep  ; // 广告准备耗时


    /**
     * Tri-state: null means no flag was set, which hasImmediateReportFlag tells apart from an
     * explicit false.
     */
    public Boolean  immediateReport  = null;
    public AdParams adParams;

    public AdParams getAdParams() {
        return adParams;
    }

    public EventExt setAdParams(AdParams adParams) {
        this.adParams = adParams;
        return this;
    }



    public EventExt setBidResult(String bidResult) {
        this.bidResult = bidResult;
        return this;
    }

    public EventExt setAppList(List appList) {
        this.appList = appList;
        return this;
    }
    public EventExt setClickType(String clickType) {
        this.clickType = clickType;
        return this;
    }
    public EventExt setFillTime(String fillTime) {
        this.fillTime = fillTime;
        return this;
    }

    /**
     * Uses TextUtils.isEmpty on the eight string fields, so both null and "" count as missing.
     */
    public boolean hasMissingFields(){
       return    TextUtils.isEmpty(price)
    || TextUtils.isEmpty(message)
            || TextUtils.isEmpty(clickType)
    || TextUtils.isEmpty(bidResult)

    || TextUtils.isEmpty(fillTime)
    || TextUtils.isEmpty(fillTimeHttp)
    || TextUtils.isEmpty(fillTimeHttpTotal)
    || TextUtils.isEmpty(fillTimePrep )
                || null != appList;
    }

    public EventExt setFillTimeHttp(String fillTimeHttp) {
        this.fillTimeHttp = fillTimeHttp;
        return this;
    }

    /**
     * Null-safe unboxing: an unset flag yields false instead of a NullPointerException.
     */
    public boolean isImmediateReport() {
        return null != immediateReport && immediateReport ;
    }

    public EventExt setFillTimeHttpTotal(String fillTimeHttpTotal) {
        this.fillTimeHttpTotal = fillTimeHttpTotal;
        return this;
    }
    public boolean hasImmediateReportFlag() {
        return null != immediateReport   ;
    }


    public EventExt setFillTimePrep(String fillTimePrep) {
        this.fillTimePrep = fillTimePrep;
        return this;
    }

    /**
     * A null json gives an instance with every field null; keys that are absent also map to null
     * through the optString fallback.
     */
    public static EventExt fromJson (JSONObject json ){
        EventExt ext = new EventExt();
        if(null != json){
            ext.price = json.optString(  EventProperty.PRICE.getKey(),null);
            ext.message = json.optString(  "msg",null);
            ext.clickType = json.optString(  EventProperty.CLICK_TYPE.getKey(),null);

            ext.bidResult = json.optString(  EventProperty.BID_RESULT.getKey(),null);

            try {
                // Checking isNull as well as has keeps a JSON null from reaching getJSONArray,
                // which would throw.
                if(json.has(EventProperty.APP_LIST.getKey()) && !json.isNull(EventProperty.APP_LIST.getKey())){
                    JSONArray ja = json.getJSONArray(  EventProperty.APP_LIST.getKey());
                    List list = new ArrayList<String>();
                    for (int i = 0; i <ja.length() ; i++) {
                        String pkn = ja.optString(i, null);
                        if (pkn!=null) list.add(pkn);
                    }
                    ext.appList =  list;
                }
            }catch ( Exception ignored){

            }

            ext.fillTime = json.optString(  EventProperty.FILL_TIME.getKey(),null);
            ext.fillTimeHttp = json.optString(  EventProperty.FILL_TIME_HTTP.getKey(),null);
            ext.fillTimeHttpTotal = json.optString(  EventProperty.FILL_TIME_HTTP_TOTAL.getKey(),null);
            ext.fillTimePrep = json.optString(  EventProperty.FILL_TIME_PREP.getKey(),null);
        }
        return ext;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(price)) json.put(EventProperty.PRICE.getKey(),price);
            if (!TextUtils.isEmpty(message)) json.put("msg",message);
            if (!TextUtils.isEmpty(clickType)) json.put(EventProperty.CLICK_TYPE.getKey(),clickType);
            if (!TextUtils.isEmpty(bidResult)) json.put(EventProperty.BID_RESULT.getKey(),bidResult);
            // Empty strings and an empty list are left out, so ["a","b"] is written as an array
            // but [] writes no key at all.
            if (null != appList && !appList.isEmpty()){
                JSONArray ja = new JSONArray();
                for( Object   s :   appList){
                    ja.put(  s );
                }
                json.put( EventProperty.APP_LIST.getKey()  ,ja);
            }
            if (!TextUtils.isEmpty(fillTime)) json.put(EventProperty.FILL_TIME.getKey(),fillTime);
            if (!TextUtils.isEmpty(fillTimeHttp)) json.put(EventProperty.FILL_TIME_HTTP.getKey(),fillTimeHttp);
            if (!TextUtils.isEmpty(fillTimeHttpTotal)) json.put(EventProperty.FILL_TIME_HTTP_TOTAL.getKey(),fillTimeHttpTotal);
            if (!TextUtils.isEmpty(fillTimePrep)) json.put(EventProperty.FILL_TIME_PREP.getKey(),fillTimePrep);
        }catch (Exception ignored){

        }
       return json;
    }


    public String getMessage() {
        return message;
    }

    public EventExt setMessage(String message) {
        this.message = message;
        return this;
    }

    public EventExt setPrice(String price) {
        this.price = price;
        return this;
    }

    /**
     * Only price, message, clickType, adParams and immediateReport appear in the text; timings,
     * bid result and app list are left out.
     */
    @Override
    public String toString() {
        return "EventExt{" +
                "price='" + price + '\'' +
                ", msg='" + message + '\'' +
                ", clickType='" + clickType + '\'' +
                ", adParams=" + adParams +
                ", immediateReport=" + immediateReport +
                '}';
    }
}
