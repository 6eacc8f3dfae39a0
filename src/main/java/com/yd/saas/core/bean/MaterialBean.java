/*
 * Carries an ad's creative, app and wx info beans together as one Parcelable, so all three can be
 * written to and rebuilt from an Android Parcel.
 */
package com.yd.saas.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MaterialBean implements Parcelable {
    private BidBean.AdsBean.CreativeBean creative;
    private BidBean.AdsBean.AdAppBean ad_app;
    private BidBean.AdsBean.WxInfoBean wx_info;

    public MaterialBean() {
    }

    /**
     * Reads the three beans in the same order writeToParcel writes them; changing one order
     * without the other shifts every field. Each read uses its own class loader to find the
     * concrete type.
     */
    public MaterialBean(Parcel in) {
        creative = in.readParcelable(BidBean.AdsBean.CreativeBean.class.getClassLoader());
        ad_app = in.readParcelable(BidBean.AdsBean.AdAppBean.class.getClassLoader());
        wx_info = in.readParcelable(BidBean.AdsBean.WxInfoBean.class.getClassLoader());
    }


    public BidBean.AdsBean.WxInfoBean getWxInfo() {
        return wx_info;
    }

    public void setWxInfo(BidBean.AdsBean.WxInfoBean wx_info) {
        this.wx_info = wx_info;
    }

    public BidBean.AdsBean.AdAppBean getAdApp() {
        return ad_app;
    }

    public void setAdApp(BidBean.AdsBean.AdAppBean ad_app) {
        this.ad_app = ad_app;
    }


    public BidBean.AdsBean.CreativeBean getCreative() {
        return creative;
    }

    public void setCreative(BidBean.AdsBean.CreativeBean creative) {
        this.creative = creative;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null, so a missing bean is read back as null.
        dest.writeParcelable(creative, flags);
        dest.writeParcelable(ad_app, flags);
        dest.writeParcelable(wx_info, flags);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild MaterialBean objects and
     * arrays from a Parcel.
     */
    public static final Creator<MaterialBean> CREATOR = new Creator<MaterialBean>() {
        @Override
        public MaterialBean createFromParcel(Parcel in) {
            return new MaterialBean(in);
        }

        @Override
        public MaterialBean[] newArray(int size) {
            return new MaterialBean[size];
        }
    };
}
