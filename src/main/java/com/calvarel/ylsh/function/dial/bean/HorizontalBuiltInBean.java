/*
 * Plain data holder for one built-in dial entry, identified by a string id, with an image URL and
 * a local resource id for its picture.
 */
package com.calvarel.ylsh.function.dial.bean;

public class HorizontalBuiltInBean {
    private String dialId;
    private String picUrl;
    /**
     * -1 means no resource id has been set yet; a real one is assigned through setPicResId.
     */
    private int picResId = -1;

    public HorizontalBuiltInBean() {
    }

    public HorizontalBuiltInBean(String dialId) {
        this.dialId = dialId;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPicResId() {
        return picResId;
    }

    public void setPicResId(int picResId) {
        this.picResId = picResId;
    }
}
