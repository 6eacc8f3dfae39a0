/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.api.PrivacyConfig, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.api;

/** Privacy switches and custom device values handed to the Stars SDK. */
public class PrivacyConfig {

    private final Builder builder;

    private PrivacyConfig(Builder builder) {
        this.builder = builder;
    }

    public boolean isCanUseOaid() {
        return builder.canUseOaid;
    }

    public String getOaid() {
        return builder.oaid;
    }

    public boolean isCanUseLocation() {
        return builder.canUseLocation;
    }

    /** A location given instead of the device's; none is given through the builder. */
    public Location getLocation() {
        return builder.location;
    }

    public boolean isCanUseAndroidId() {
        return builder.canUseAndroidId;
    }

    public String getAndroidId() {
        return builder.androidId;
    }

    /** A latitude/longitude pair. */
    public static class Location {
        private final double lat;
        private final double lon;

        public Location(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }

    public static class Builder {
        private Location location;
        private boolean canUseAndroidId = true;
        private String androidId;
        private boolean canUseAppList = true;
        private boolean canUseLocation = true;
        private boolean canUsePhoneState = true;
        private String devImei;
        private boolean canUseOaid = true;
        private String oaid;

        public Builder canUseAndroidId(boolean value) {
            canUseAndroidId = value;
            return this;
        }

        public Builder androidId(String value) {
            androidId = value;
            return this;
        }

        public Builder canUseAppList(boolean value) {
            canUseAppList = value;
            return this;
        }

        public Builder canUseLocation(boolean value) {
            canUseLocation = value;
            return this;
        }

        public Builder canUsePhoneState(boolean value) {
            canUsePhoneState = value;
            return this;
        }

        public Builder devImei(String value) {
            devImei = value;
            return this;
        }

        public Builder canUseOaid(boolean value) {
            canUseOaid = value;
            return this;
        }

        public Builder oaid(String value) {
            oaid = value;
            return this;
        }

        public PrivacyConfig build() {
            return new PrivacyConfig(this);
        }
    }
}
