/*
 * Holds the user id, timeout, render type, size and count for a native ad request. Instances come
 * only from Builder.build(), which hands the builder to the private constructor at the end of the
 * class. That constructor copies the values through the Builder's static read methods. toString
 * lists only the values that are set: a non-empty userId, a positive timeout and count, and a
 * non-null size and render type.
 */
package com.yd.saas.sd.api.param;

import android.text.TextUtils;

import com.yd.saas.sd.api.enums.RenderType;

public class FLNNativeAdParams {

    public String userId;
    public long timeout;
    public RenderType adRenderType;
    public AdSize adSize;
    public int adCount;

    public int getAdCount() {
        return adCount;
    }

    public RenderType getAdRenderType() {
        return adRenderType;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Each part is appended only when set, in a fixed order. With timeout 0, adCount 2, a
        // 300x250 AdSize and no userId or render type, the result is
        // "[adCount=2;adSize=300,250;]".
        String retString = "[";

        if (!TextUtils.isEmpty(userId)) {
            retString += "userId='" + userId + ";";
        }

        if (timeout > 0) {
            retString += "timeout=" + timeout + ";";
        }

        if (adCount > 0) {
            retString += "adCount=" + adCount + ";";
        }

        if (adSize != null) {
            // adSize is null-checked first because its width and height are read through it.
            retString += "adSize=" + adSize.getWidth() + "," + adSize.getHeight() + ";";
        }

        if (adRenderType != null) {
            retString += "adRenderType=" + adRenderType.getValue() + ";";
        }

        retString += "]";

        return retString;
    }

    public static class Builder {

        public String userId;
        public long timeout;
        public RenderType adRenderType;
        public AdSize adSize;
        public int adCount;
        public boolean defaultMute = true;

        public static String readUserId(Builder builder) {
            return builder.userId;
        }

        public static long readTimeout(Builder builder) {
            return builder.timeout;
        }

        public static int readAdCount(Builder builder) {
            return builder.adCount;
        }

        public static AdSize readAdSize(Builder builder) {
            return builder.adSize;
        }

        public static RenderType readAdRenderType(Builder builder) {
            return builder.adRenderType;
        }

        /**
         * The new instance holds the same AdSize object as the builder, so later changes to that
         * object's public fields show in both.
         */
        public FLNNativeAdParams build() {
            return new FLNNativeAdParams(this);
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setAdRenderType(RenderType renderType) {
            this.adRenderType = renderType;
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

    }

    /**
     * Private, so build() is the only way to get an instance; fields never set on the builder keep
     * Java defaults of null or 0.
     */
    private FLNNativeAdParams(Builder builder) {
        this.userId = Builder.readUserId(builder);
        this.timeout = Builder.readTimeout(builder);
        this.adCount = Builder.readAdCount(builder);
        this.adSize = Builder.readAdSize(builder);
        this.adRenderType = Builder.readAdRenderType(builder);
    }
}
