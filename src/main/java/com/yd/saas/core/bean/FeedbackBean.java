/*
 * Builds a feedback record from a type string, an ad and the device identifiers, keeping the ad's
 * id and creative and one chosen device id in maps.
 */
package com.yd.saas.core.bean;

import android.text.TextUtils;

import com.yd.saas.core.logging.Timber;
import com.yd.saas.core.util.DeviceInfoImpl;

import java.util.HashMap;

public class FeedbackBean {
    private int type;
    private final String ext;
    private final HashMap<String, Object> ad = new HashMap<>();
    private final HashMap<String, Object> device = new HashMap<>();

    public FeedbackBean(String type, BidBean.AdsBean ad) {
        this(type, ad, null);
    }
    public FeedbackBean(String type, BidBean.AdsBean ad, String ext) {
        try {
            // A non-numeric or null type is logged and leaves type at 0.
            this.type = Integer.parseInt(type);
        } catch (Exception e) {
            Timber.e(e);
        }
        if (ad != null) {
            // ad
            this.ad.put("id", ad.getId());
            this.ad.put("creative", ad.getCreative());
        }
        // device
        String imei = DeviceInfoImpl.getInstance().getM0r();
        String aid = DeviceInfoImpl.getInstance().getM1r();
        String oaid = DeviceInfoImpl.getInstance().getM2r();
        // The first non-empty identifier is used, in the order oaid, imei, aid, each tagged with
        // its id_type; if all are empty, aid is still stored as it is.
        if (!TextUtils.isEmpty(oaid)) {
            this.device.put("id", oaid);
            // oaid
            this.device.put("id_type", 3);
        } else if (!TextUtils.isEmpty(imei)) {
            this.device.put("id", imei);
            // imei
            this.device.put("id_type", 1);
        } else {
            this.device.put("id", aid);
            // aid
            this.device.put("id_type", 2);
        }
        this.ext = ext;
    }
}
