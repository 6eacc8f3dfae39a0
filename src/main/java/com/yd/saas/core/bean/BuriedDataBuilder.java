/*
 * Collects the fields of one tracking report. Media id, slot id and uuid are fixed at
 * construction. Deeplink, click position with its URL, and download URL are optional and set
 * through chained setters that return this. Getters expose each value, and optional fields stay
 * null when unset.
 */
package com.yd.saas.core.bean;

public class BuriedDataBuilder {
    private String url;
    private String downloadUrl;
    private String uuid;
    private String deeplink;
    private Float clickX;
    private Float clickY;

    private long mediaId;
    private long slotId;

    public BuriedDataBuilder(long mediaId, long slotId, String uuid) {
        this.mediaId = mediaId;
        this.slotId = slotId;
        this.uuid = uuid;

    }

    public BuriedDataBuilder setDeeplink(String deeplink) {
        this.deeplink = deeplink;
        return this;
    }

    /**
     * The coordinates are boxed Floats, so a report without a click keeps them null rather than 0.
     */
    public BuriedDataBuilder setClickPosition(Float clickX, Float clickY, String url) {
        this.clickX = clickX;
        this.clickY = clickY;
        this.url = url;
        return this;
    }

    public BuriedDataBuilder setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }


    public Float getClickX() {
        return clickX;
    }

    public Float getClickY() {
        return clickY;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getSlotId() {
        return slotId;
    }

    public String getUrl() {
        return url;
    }
}
