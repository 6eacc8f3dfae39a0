/*
 * Holds the user id, timeout and default-mute flag for a rewarded ad request. Instances come only
 * from Builder.build(), which passes the builder to the private constructor. That constructor
 * reads each value back through the Builder's static read methods.
 */
package com.yd.saas.sd.api.param;

public class FLNRewardAdParams {

    public String userId;
    public long timeout;
    public boolean defaultMute;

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
        // Unlike the other param classes here, this prints every field whatever its value; a
        // default builder gives FLNRewardAdParams{userId='null', timeout=0, defaultMute=true}.
        return "FLNRewardAdParams{" +
                "userId='" + userId + '\'' +
                ", timeout=" + timeout +
                ", defaultMute=" + defaultMute +
                '}';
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

        public FLNRewardAdParams build() {
            return new FLNRewardAdParams(this);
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

    private FLNRewardAdParams(Builder builder) {
        this.userId = Builder.readUserId(builder);
        this.timeout = Builder.readTimeout(builder);
        this.defaultMute = Builder.readDefaultMute(builder);
    }
}
