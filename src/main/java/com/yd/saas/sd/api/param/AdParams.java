/*
 * Holds the settings of one ad request (user, slot, format, count, size, render type, timeout and
 * listeners) plus timing fields for the request, fill and HTTP phases. The settings are plain
 * public fields with bean accessors, and copy() builds a new instance from them. The timing fields
 * are volatile, so a value written through a plain setter on one thread is seen by other threads.
 * markHttpStartElapsed and addFillHttpAttemptMs are synchronized so that two threads cannot
 * interleave their read-then-write steps.
 */
package com.yd.saas.sd.api.param;

import com.yd.saas.core.AdFormat;
import com.yd.saas.sd.api.enums.RenderType;
import com.yd.saas.sd.api.listener.BaseAdListener;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;

public class AdParams {
    public String userId;

    /**
     * 请求id
     */
    public String requestId;

    public long timeout;

    public AdFormat adType;

    public int count;

    public boolean defaultMute = true;

    public long timestamp;

    public String slotId;

    /**
     * Null means no render type was chosen, and copy() passes the null on unchanged.
     */
    public RenderType renderType = null;

    public BaseAdListener adListener;

    public AdSize adSize;

    public String rotationRequestId;

    public FLNNativeAdInteractionListener rotationAdListener;

    /** 请求开始时间 */
    public volatile long requestTime = 0;
    /** 填充开始时间 */
    public volatile long fillStartElapsed = 0L;
    /** 首次 HTTP 开始时间；多次请求取最早一次 */
    public volatile long httpStartElapsed = 0L;
    /** HTTP 网络 RTT，未设置时为 -1 */
    public volatile long fillHttpRttMs = -1L;
    /** 多次 HTTP 尝试耗时之和 */
    public volatile long fillHttpTotalMs = 0L;

    /** 累加 HTTP 尝试耗时，供多次请求聚合 */
    public synchronized void addFillHttpAttemptMs(long attemptMs) {
        // Zero and negative durations are dropped, so an unmeasured attempt leaves the sum
        // unchanged; adding 80, 0 and 45 gives 125. The method is synchronized because += on a
        // volatile long is a separate read and write.
        if (attemptMs > 0) {
            fillHttpTotalMs += attemptMs;
        }
    }

    public AdParams() {
    }

    /**
     * The copy is shallow: the listeners and the AdSize object are shared with the original, not
     * duplicated. Of the timing fields only requestTime is carried over. fillStartElapsed,
     * httpStartElapsed, fillHttpRttMs and fillHttpTotalMs start again at 0, 0, -1 and 0 in the
     * copy.
     */
    public AdParams copy() {
        AdParams config = new AdParams();
        config.setUserId(userId);
        config.setTimeout(timeout);
        config.setRequestId(requestId);
        config.setAdType(adType);
        config.setRenderType(renderType);
        config.setAdListener(adListener);
        config.setSlotId(slotId);
        config.setCount(count);
        config.setTimestamp(timestamp);
        config.setDefaultMute(defaultMute);
        config.setAdSize(adSize);
        config.setRotationRequestId(rotationRequestId);
        config.setRotationAdListener(rotationAdListener);
        config.setRequestTime(requestTime);
        return config;
    }

    public BaseAdListener getAdListener() {
        return adListener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public AdFormat getAdType() {
        return adType;
    }

    /**
     * Needs adType to be set first; with a null adType this call throws NullPointerException.
     */
    public int getAdTypeCode() {
        return adType.getId();
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns -1 until setFillHttpRttMs is called, which tells an unset RTT apart from a measured
     * 0.
     */
    public long getFillHttpRttMs() {
        return fillHttpRttMs;
    }

    public long getFillHttpTotalMs() {
        return fillHttpTotalMs;
    }

    public long getFillStartElapsed() {
        return fillStartElapsed;
    }

    public long getHttpStartElapsed() {
        return httpStartElapsed;
    }

    public RenderType getRenderType() {
        return renderType;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public FLNNativeAdInteractionListener getRotationAdListener() {
        return rotationAdListener;
    }

    public String getRotationRequestId() {
        return rotationRequestId;
    }

    public String getSlotId() {
        return slotId;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDefaultMute() {
        return defaultMute;
    }

    /** 仅记录首次有效的 HTTP 开始时间 */
    public synchronized void markHttpStartElapsed(long elapsedMs) {
        // Keeps the first positive value and ignores later ones, as well as zero and negatives.
        // mark(0) does nothing, mark(120) stores 120, and a later mark(90) leaves 120.
        // Synchronized so that two threads cannot both see 0 and both write.
        if (httpStartElapsed <= 0 && elapsedMs > 0) {
            httpStartElapsed = elapsedMs;
        }
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdType(AdFormat adType) {
        this.adType = adType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDefaultMute(boolean defaultMute) {
        this.defaultMute = defaultMute;
    }

    public void setFillHttpRttMs(long fillHttpRttMs) {
        this.fillHttpRttMs = fillHttpRttMs;
    }

    public void setFillStartElapsed(long fillStartElapsed) {
        this.fillStartElapsed = fillStartElapsed;
    }

    public void setRenderType(RenderType renderType) {
        this.renderType = renderType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setRotationAdListener(FLNNativeAdInteractionListener rotationAdListener) {
        this.rotationAdListener = rotationAdListener;
    }

    public void setRotationRequestId(String rotationRequestId) {
        this.rotationRequestId = rotationRequestId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
