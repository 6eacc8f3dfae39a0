/*
 * Holds the user id, timeout and default-mute flag for a splash ad request. Instances come only
 * from Builder.build(), because the constructor is private. build() hands the builder to that
 * constructor, which copies each value through the Builder's static read methods.
 */
package com.yd.saas.sd.api.param;

import android.text.TextUtils;

public class FLNSplashAdParams {

    public String userId;
    public long timeout;
    public boolean defaultMute;

    private FLNSplashAdParams(Builder builder) {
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
        // A null or empty userId and a non-positive timeout are skipped, while defaultMute always
        // appears. With userId u1, timeout 3000 and defaultMute false the result is
        // "[userId='u1;timeout=3000;defaultMute=false;]".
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

        public FLNSplashAdParams build() {
            return new FLNSplashAdParams(this);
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
