/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.bean.ConfigBean, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.bean;

/** Settings the Stars ad service sends: logging, and per slot display options. */
public class ConfigBean {

    /** Log settings. */
    public static class LogConfig {
        private boolean debugLog;
        private int cacheLogSize;
        private boolean uploadNow;

        public boolean isDebugLog() {
            return debugLog;
        }

        /** Size of the runtime log cache, in KB. */
        public int getCacheLogSize() {
            return cacheLogSize;
        }

        public boolean isUploadNow() {
            return uploadNow;
        }
    }

    /** Display options of one ad slot. */
    public static class SlotConfigBean {
        private int shakeSensitivity;
        private int minSlideDistance;
        private int videoSound;
        private int closeCountdown;
        private int fullScreenClick;
        private int countdown;
        private int chargeType;

        public int getShakeSensitivity() {
            return shakeSensitivity;
        }

        public int getMinSlideDistance() {
            return minSlideDistance;
        }

        /** 0 muted. */
        public int getVideoSound() {
            return videoSound;
        }

        public int getCloseCountdown() {
            return closeCountdown;
        }

        public int getFullScreenClick() {
            return fullScreenClick;
        }

        public int getCountdown() {
            return countdown;
        }

        public int getChargeType() {
            return chargeType;
        }
    }
}
