/*
 * Holds the user id, timeout and default-mute flag for an interstitial request. The constructor is
 * private, so instances come only from the nested Builder. Its chained setters fill the builder's
 * fields, build() passes the builder to the constructor, and the constructor copies each value
 * through the Builder's static read methods.
 */
package com.yd.saas.sd.api.param;

import android.text.TextUtils;

public class FLNInterstitialAdParams {

    public String userId;
    public long timeout;
    public boolean defaultMute;

    private FLNInterstitialAdParams(Builder builder) {
        this.userId = Builder.readUserId(builder);
        this.timeout = Builder.readTimeout(builder);
        this.defaultMute = Builder.readDefaultMute(builder);
    }

    public long getTimeout() {
        return timeout;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDefaultMute() {
        return defaultMute;
    }

    @Override
    public String toString() {
        // A null or empty userId and a non-positive timeout are left out, while defaultMute is
        // always printed; a default builder gives "[defaultMute=true;]".
        String retString = "[";

        if (!TextUtils.isEmpty(userId)) {
            retString += "userId='" + userId + ";";
        }

        if (timeout > 0) {
            retString += "timeout=" + timeout + ";";
        }

        retString += "defaultMute=" + defaultMute + ";";
        retString += "]";

        return retString;
    }

    public static class Builder {

        public String userId;
        public long timeout;
        /**
         * Stays true unless setDefaultMute(false) is called before build().
         */
        public boolean defaultMute = true;

        public static String readUserId(Builder builder) {
            return builder.userId;
        }

        public static long readTimeout(Builder builder) {
            return builder.timeout;
        }

        public static boolean readDefaultMute(Builder builder) {
            return builder.defaultMute;
        }

        public FLNInterstitialAdParams build() {
            return new FLNInterstitialAdParams(this);
        }


        public Builder setDefaultMute(boolean defaultMute) {
            this.defaultMute = defaultMute;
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
}
