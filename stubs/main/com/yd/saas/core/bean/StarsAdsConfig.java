/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.bean.StarsAdsConfig, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.bean;

import com.yd.saas.core.api.PrivacyConfig;

/** Init settings of the Stars SDK: app id and secret, privacy config, logging. */
public class StarsAdsConfig {

    private final Builder builder;

    private StarsAdsConfig(Builder builder) {
        this.builder = builder;
    }

    public int getAppId() {
        return builder.appId;
    }

    public String getAppSecret() {
        return builder.appSecret;
    }

    public String getWxAppId() {
        return builder.wxAppId;
    }

    public PrivacyConfig getConfig() {
        return builder.privacyConfig;
    }

    public boolean isLogEnabled() {
        return builder.logEnabled;
    }

    public static class Builder {
        private int appId;
        private String appSecret;
        private String wxAppId;
        private PrivacyConfig privacyConfig;
        private boolean logEnabled;

        public Builder appId(int appId) {
            this.appId = appId;
            return this;
        }

        public Builder appSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder privacyConfig(PrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public Builder logEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public StarsAdsConfig build() {
            return new StarsAdsConfig(this);
        }
    }
}
