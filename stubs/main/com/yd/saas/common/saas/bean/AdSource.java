/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.saas.bean.AdSource, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.saas.bean;

/**
 * One ad source of a position's waterfall, as the mediation server describes it: the network
 * ({@link #mAdv_id}), its app and placement ids, price and bidding flags, and display options.
 */
public class AdSource {

    /** Network id (e.g. 2 GDT, 26 WM, 58 FlowNet, -1 custom). */
    public int mAdv_id;
    public int adv_id;
    public String advName;
    public String app_id;
    public String app_key;
    public String tagid;
    public String mTagid;
    public String place_id;
    public String req_id;
    public String creative_id;
    public String token;
    /** Price in cents (eCPM). */
    public int price;
    public int bidfloor;
    public boolean isC2SBidAd;
    public boolean isSDKBidAd;
    public int preSupportPrice;
    public int postSupportPrice;
    public boolean isSupportWin;
    public boolean isSupport;
    public boolean isCacheAd;
    public boolean isPopCacheAd;
    public int is_black;
    public boolean isHot;
    public String adPool;
    public boolean is_expand;
    public int trafficType;
    /** 0 none, 1 tip view, 2 shake area, 6 slide area. */
    public int hotspot_type;
    /** Size step of the hotspot view: 0 small, 1 medium, 2 large. */
    public int scale_type;
    /** 1 when the ad closes itself after a click. */
    public int auto_close;

    public boolean isHotSpot() {
        return hotspot_type > 0;
    }

    public boolean needShowShakeTips() {
        return hotspot_type == 1;
    }

    public boolean isAutoClose() {
        return auto_close == 1;
    }

    public int getPrice() {
        return price;
    }

    /** The cached ad this source was served from; there is no ad cache, so null. */
    public Object getAdCacheBean() {
        return null;
    }
}
