/*
 * Holds SDK start-up switches, channel and user IDs, and an optional CustomInfoController.
 * Instances come only from Builder.build, because the constructor is private. Builder starts with
 * every switch on, empty IDs and no controller; each setter changes one value and returns the
 * builder for chaining. build copies the current values into a new config, which callers read
 * through the getters.
 */
package com.yd.saas.sd.api;

/**
 * SDK初始化构造类，主要用于设置选填的开关类配置
 */

public class FlowSDKInitConfig {
    /**
     * The fields are public, so values can still be changed after build; the getters return
     * whatever is stored.
     */
    public boolean debug ;
    public boolean canUseOAID;
    public boolean openPersonalized;
    public boolean canUseAndroidId;
    public boolean canUseCarrier;
    public boolean canUseLocation;
    public boolean canUseInstallAppList;
    public boolean canUseNetworkInfo;
    public boolean canUseWeChatMiniPro;
    public String channelId ;
    public String userId ;
    public CustomInfoController customInfoController;


    /**
     * Copies each builder value, so later builder changes do not alter this config, though the
     * controller object itself is shared.
     */
    private FlowSDKInitConfig(Builder builder) {
        this.debug = builder.debug;
        this.canUseOAID = builder.canUseOAID;
        this.canUseAndroidId = builder.canUseAndroidId;
        this.canUseLocation = builder.canUseLocation;
        this.canUseCarrier = builder.canUseCarrier;
        this.canUseInstallAppList = builder.canUseInstallAppList;
        this.canUseNetworkInfo = builder.canUseNetworkInfo;
        this.canUseWeChatMiniPro = builder.canUseWeChatMiniPro;
        this.customInfoController = builder.customInfoController;
        this.openPersonalized = builder.openPersonalized;
        this.channelId = builder.channelId;
        this.userId = builder.userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public CustomInfoController getCustomInfoController() {
        return customInfoController;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    public boolean isCanUseCarrier() {
        return canUseCarrier;
    }

    public boolean isCanUseInstallAppList() {
        return canUseInstallAppList;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanUseNetworkInfo() {
        return canUseNetworkInfo;
    }

    public boolean isCanUseOAID() {
        return canUseOAID;
    }

    public boolean isCanUseWeChatMiniPro() {
        return canUseWeChatMiniPro;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isOpenPersonalized() {
        return openPersonalized;
    }


    public static class Builder {
        /**
         * Every switch defaults to true, so a caller must pass false to turn one off.
         */
        public boolean debug =  true;
        public boolean canUseOAID = true;
        public boolean canUseAndroidId = true;
        public boolean canUseLocation = true;
        public boolean canUseCarrier = true;
        public boolean canUseInstallAppList = true;
        public boolean canUseNetworkInfo = true;
        public boolean canUseWeChatMiniPro = true;
        public boolean openPersonalized = true;
        /**
         * The IDs default to empty strings, but setChannelId and setUserId accept null as given.
         */
        public String channelId = "";
        public String userId = "";
        /**
         * Stays null unless setCustomInfoController is called.
         */
        public CustomInfoController customInfoController;

        public Builder() {
        }

        public Builder setCanUseAndroidId(boolean v) {
            canUseAndroidId = v;
            return this;
        }

        public Builder setCanUseCarrier(boolean v) {
            canUseCarrier = v;
            return this;
        }

        public Builder setCanUseInstallAppList(boolean v) {
            canUseInstallAppList = v;
            return this;
        }

        public Builder setCanUseLocation(boolean v) {
            canUseLocation = v;
            return this;
        }

        public Builder setCanUseNetworkInfo(boolean v) {
            canUseNetworkInfo = v;
            return this;
        }

        public Builder setCanUseOAID(boolean v) {
            canUseOAID = v;
            return this;
        }

        public Builder setCanUseWeChatMiniPro(boolean v) {
            canUseWeChatMiniPro = v;
            return this;
        }

        public Builder setCustomInfoController(CustomInfoController controller) {
            customInfoController = controller;
            return this;
        }

        public Builder setDebug(boolean b) {
            debug = b;
            return this;
        }
        public Builder setOpenPersonalized(boolean v) {
            openPersonalized = v;
            return this;
        }

        public Builder setChannelId(String v) {
            channelId = v;
            return this;
        }

        public Builder setUserId(String uuid) {
            userId = uuid;
            return this;
        }

        /**
         * Each call creates a separate config, so one builder can produce several configs with
         * different settings.
         */
        public FlowSDKInitConfig build() {
            return new FlowSDKInitConfig(this);
        }

    }



}
