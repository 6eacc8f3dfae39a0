/*
 * Stand-in for the ad SDK's missing type com.yd.saas.ydsdk.manager.YdParamConfig, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.ydsdk.manager;

import com.yd.saas.base.bean.CustomLocation;

/**
 * Privacy switches and custom device values handed to YdConfig.init. The default config allows
 * every switch and sets no custom value.
 */
public class YdParamConfig {

    private final Builder builder;

    private YdParamConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public static class Builder {
        private boolean canUseBootID = true;
        private boolean canUseSSID = true;
        private boolean canUseAndroid = true;
        private boolean canUseIMEI = true;
        private boolean canUseMac = true;
        private boolean canUseIP = true;
        private boolean canUseIMSI = true;
        private boolean canUseLocation = true;
        private boolean canUseOaid = true;
        private boolean canUseSensor = true;
        private boolean initializeGDT = true;
        private boolean initializeKS = true;
        private boolean initializeBD = true;
        private boolean initializeCSJ = true;
        private boolean initializeQTT = true;
        private boolean showPersonalization = true;
        private String sourceTag;
        private String customUserAgent;
        private String customIMEI;
        private String customOAID;
        private String customAndroidId;
        private String customMac;
        private CustomLocation customLocation;

        public YdParamConfig build() {
            return new YdParamConfig(this);
        }

        public boolean isCanUseBootID() {
            return canUseBootID;
        }

        public boolean isCanUseSSID() {
            return canUseSSID;
        }

        public boolean isCanUseAndroid() {
            return canUseAndroid;
        }

        public boolean isCanUseIMEI() {
            return canUseIMEI;
        }

        public boolean isCanUseMac() {
            return canUseMac;
        }

        public boolean isCanUseIP() {
            return canUseIP;
        }

        public boolean isCanUseIMSI() {
            return canUseIMSI;
        }

        public boolean isCanUseLocation() {
            return canUseLocation;
        }

        public boolean isCanUseOaid() {
            return canUseOaid;
        }

        public boolean isCanUseSensor() {
            return canUseSensor;
        }

        public boolean isInitializeGDT() {
            return initializeGDT;
        }

        public boolean isInitializeKS() {
            return initializeKS;
        }

        public boolean isInitializeBD() {
            return initializeBD;
        }

        public boolean isInitializeCSJ() {
            return initializeCSJ;
        }

        public boolean isInitializeQTT() {
            return initializeQTT;
        }

        public boolean isShowPersonalization() {
            return showPersonalization;
        }

        public String getSourceTag() {
            return sourceTag;
        }

        public String getCustomUserAgent() {
            return customUserAgent;
        }

        public String getCustomIMEI() {
            return customIMEI;
        }

        public String getCustomOAID() {
            return customOAID;
        }

        public String getCustomAndroidId() {
            return customAndroidId;
        }

        public String getCustomMac() {
            return customMac;
        }

        public CustomLocation getCustomLocation() {
            return customLocation;
        }
    }
}
