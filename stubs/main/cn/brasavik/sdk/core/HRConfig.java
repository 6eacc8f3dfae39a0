/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.core;

/** SDK configuration: app id, debug, download confirmation, user extras and privacy controls. */
public class HRConfig {
    private final String appId;
    private final boolean debug;
    private final int downloadConfirm;
    private final String userExt;
    private final CustomController customController;

    private HRConfig(Builder b) {
        appId = b.appId;
        debug = b.debug;
        downloadConfirm = b.downloadConfirm;
        userExt = b.userExt;
        customController = b.customController;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getDownloadConfirm() {
        return downloadConfirm;
    }

    public String getUserExt() {
        return userExt;
    }

    public CustomController getCustomController() {
        return customController;
    }

    /**
     * What device data the host lets the SDK use. By default the SDK may use everything and
     * collects ids itself (a null id means "collect it yourself").
     */
    public abstract static class CustomController {
        public boolean isCanUseLocation() {
            return true;
        }

        public boolean enablePersonalRecommend() {
            return true;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        public boolean isCanUseAndroidId() {
            return true;
        }

        public boolean isCanUseImsi() {
            return true;
        }

        public String getOaid() {
            return null;
        }

        public String getAndroidId() {
            return null;
        }
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private int downloadConfirm;
        private String userExt;
        private CustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder downloadConfirm(int mode) {
            this.downloadConfirm = mode;
            return this;
        }

        public Builder userExt(String userExt) {
            this.userExt = userExt;
            return this;
        }

        public Builder customController(CustomController controller) {
            this.customController = controller;
            return this;
        }

        public HRConfig build() {
            return new HRConfig(this);
        }
    }
}
