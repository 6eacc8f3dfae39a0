/*
 * Defines the event names passed to the statistics calls, grouped by ad format plus download and
 * deeplink flows. Each ad-format group puts its own prefix in front of the same eight shared
 * action suffixes, so Banner.LOAD_ACTION is "banner_do_load_action". All values are compile-time
 * constants, so callers hold inlined copies and must be recompiled when a value changes.
 */
package com.yd.saas.core.statistics;

public class StatisticsKeys {
    /**
     * The eight suffixes pair an action with a success or callback event for load, click, show and
     * close. They are private, so only the nested groups build public names from them.
     */
    private static final String DO_LOAD_ACTION = "do_load_action";
    private static final String DO_LOAD_SUCCESS = "do_load_success";
    private static final String DO_CLICK_ACTION = "do_click_action";
    private static final String DO_CLICK_CALLBACK = "do_click_callback";
    private static final String DO_SHOW_ACTION = "do_show_action";
    private static final String DO_SHOW_CALLBACK = "do_show_callback";
    private static final String DO_CLOSE_ACTION = "do_close_action";
    private static final String DO_CLOSE_CALLBACK = "do_close_callback";

    public static class Banner {
        private static final  String BANNER_PREFIX = "banner_";
        /**
         * Banner names follow the pattern prefix plus suffix, e.g. CLOSE_CALLBACK is
         * "banner_do_close_callback".
         */
        public static final String LOAD_ACTION = BANNER_PREFIX + DO_LOAD_ACTION;
        public static final String LOAD_SUCCESS = BANNER_PREFIX + DO_LOAD_SUCCESS;
        public static final String CLICK_ACTION = BANNER_PREFIX + DO_CLICK_ACTION;
        public static final String CLICK_CALLBACK = BANNER_PREFIX + DO_CLICK_CALLBACK;
        public static final String SHOW_ACTION = BANNER_PREFIX + DO_SHOW_ACTION;
        public static final String SHOW_CALLBACK = BANNER_PREFIX + DO_SHOW_CALLBACK;
        public static final String CLOSE_ACTION = BANNER_PREFIX + DO_CLOSE_ACTION;
        public static final String CLOSE_CALLBACK = BANNER_PREFIX + DO_CLOSE_CALLBACK;
    }

    public static class Interstitial {
        private static final  String INTERSTITIAL_PREFIX = "interstitial_";
        /**
         * These are the same eight names with "interstitial_" in front, e.g. CLICK_CALLBACK is
         * "interstitial_do_click_callback".
         */
        public static final String LOAD_ACTION = INTERSTITIAL_PREFIX + DO_LOAD_ACTION;
        public static final String LOAD_SUCCESS = INTERSTITIAL_PREFIX + DO_LOAD_SUCCESS;
        public static final String CLICK_ACTION = INTERSTITIAL_PREFIX + DO_CLICK_ACTION;
        public static final String CLICK_CALLBACK = INTERSTITIAL_PREFIX + DO_CLICK_CALLBACK;
        public static final String SHOW_ACTION = INTERSTITIAL_PREFIX + DO_SHOW_ACTION;
        public static final String SHOW_CALLBACK = INTERSTITIAL_PREFIX + DO_SHOW_CALLBACK;
        public static final String CLOSE_ACTION = INTERSTITIAL_PREFIX + DO_CLOSE_ACTION;
        public static final String CLOSE_CALLBACK = INTERSTITIAL_PREFIX + DO_CLOSE_CALLBACK;
    }

    public static class Native {
        /**
         * "native_" is also the start of every NativeExpress name, e.g.
         * "native_express_do_show_action", so filtering events by "native_" alone matches both
         * groups.
         */
        private static final  String NATIVE_PREFIX = "native_";
        public static final String LOAD_ACTION = NATIVE_PREFIX + DO_LOAD_ACTION;
        public static final String LOAD_SUCCESS = NATIVE_PREFIX + DO_LOAD_SUCCESS;
        public static final String CLICK_ACTION = NATIVE_PREFIX + DO_CLICK_ACTION;
        public static final String CLICK_CALLBACK = NATIVE_PREFIX + DO_CLICK_CALLBACK;
        public static final String SHOW_ACTION = NATIVE_PREFIX + DO_SHOW_ACTION;
        public static final String SHOW_CALLBACK = NATIVE_PREFIX + DO_SHOW_CALLBACK;
        public static final String CLOSE_ACTION = NATIVE_PREFIX + DO_CLOSE_ACTION;
        public static final String CLOSE_CALLBACK = NATIVE_PREFIX + DO_CLOSE_CALLBACK;
    }

    public static class NativeExpress {
        private static final String NATIVE_EXPRESS_PREFIX = "native_express_";
        /**
         * The prefix already ends in an underscore, so LOAD_ACTION becomes
         * "native_express_do_load_action" with no doubled separator.
         */
        public static final String LOAD_ACTION = NATIVE_EXPRESS_PREFIX + DO_LOAD_ACTION;
        public static final String LOAD_SUCCESS = NATIVE_EXPRESS_PREFIX + DO_LOAD_SUCCESS;
        public static final String CLICK_ACTION = NATIVE_EXPRESS_PREFIX + DO_CLICK_ACTION;
        public static final String CLICK_CALLBACK = NATIVE_EXPRESS_PREFIX + DO_CLICK_CALLBACK;
        public static final String SHOW_ACTION = NATIVE_EXPRESS_PREFIX + DO_SHOW_ACTION;
        public static final String SHOW_CALLBACK = NATIVE_EXPRESS_PREFIX + DO_SHOW_CALLBACK;
        public static final String CLOSE_ACTION = NATIVE_EXPRESS_PREFIX + DO_CLOSE_ACTION;
        public static final String CLOSE_CALLBACK = NATIVE_EXPRESS_PREFIX + DO_CLOSE_CALLBACK;
    }

    public static class Splash {
        private static final String SPLASH_PREFIX = "splash_";
        /**
         * Splash names follow the same pattern, e.g. SHOW_ACTION is "splash_do_show_action".
         */
        public static final String LOAD_ACTION = SPLASH_PREFIX + DO_LOAD_ACTION;
        public static final String LOAD_SUCCESS = SPLASH_PREFIX + DO_LOAD_SUCCESS;
        public static final String CLICK_ACTION = SPLASH_PREFIX + DO_CLICK_ACTION;
        public static final String CLICK_CALLBACK = SPLASH_PREFIX + DO_CLICK_CALLBACK;
        public static final String SHOW_ACTION = SPLASH_PREFIX + DO_SHOW_ACTION;
        public static final String SHOW_CALLBACK = SPLASH_PREFIX + DO_SHOW_CALLBACK;
        public static final String CLOSE_ACTION = SPLASH_PREFIX + DO_CLOSE_ACTION;
        public static final String CLOSE_CALLBACK = SPLASH_PREFIX + DO_CLOSE_CALLBACK;
    }

    public static class RewardVideo {
        private static final String REWARD_VIDEO_PREFIX = "reward_video_";
        /**
         * Reward video names follow the same pattern, e.g. LOAD_SUCCESS is
         * "reward_video_do_load_success".
         */
        public static final String LOAD_ACTION = REWARD_VIDEO_PREFIX + DO_LOAD_ACTION;
        public static final String LOAD_SUCCESS = REWARD_VIDEO_PREFIX + DO_LOAD_SUCCESS;
        public static final String CLICK_ACTION = REWARD_VIDEO_PREFIX + DO_CLICK_ACTION;
        public static final String CLICK_CALLBACK = REWARD_VIDEO_PREFIX + DO_CLICK_CALLBACK;
        public static final String SHOW_ACTION = REWARD_VIDEO_PREFIX + DO_SHOW_ACTION;
        public static final String SHOW_CALLBACK = REWARD_VIDEO_PREFIX + DO_SHOW_CALLBACK;
        public static final String CLOSE_ACTION = REWARD_VIDEO_PREFIX + DO_CLOSE_ACTION;
        public static final String CLOSE_CALLBACK = REWARD_VIDEO_PREFIX + DO_CLOSE_CALLBACK;
    }

    public static class Download {
        private static final String DOWNLOAD_PREFIX = "download_";
        /**
         * Download events do not use the shared suffixes. Each of the seven names is "download_"
         * plus a status word, such as "download_go_to_install".
         */
        public static final String START = DOWNLOAD_PREFIX + "start";
        public static final String SUCCESS = DOWNLOAD_PREFIX + "success";
        public static final String FAILED = DOWNLOAD_PREFIX + "failed";
        public static final String CANCELED = DOWNLOAD_PREFIX + "canceled";
        public static final String GO_TO_INSTALL = DOWNLOAD_PREFIX + "go_to_install";
        public static final String INSTALL_SUCCESS = DOWNLOAD_PREFIX + "install_success";
        public static final String INSTALL_FAILED = DOWNLOAD_PREFIX + "install_failed";
    }

    /**
     * 深度链接
     */
    public static class Deeplink {
        /**
         * Deeplink names are full literals with no prefix field.
         */
        public static final String OPEN_FAILED = "deeplink_open_failed";
        public static final String OPEN_SUCCESS = "deeplink_open_success";
    }

    /**
     * StatisticsImpl.trackDetectEvent hard-codes the same literal and sends soc, sot and sote as
     * the integers 1 or 0.
     */
    public static final String DETECT_EVENT_ACTION = "detect_event_action"; // 参数soc,sot,sote
}
