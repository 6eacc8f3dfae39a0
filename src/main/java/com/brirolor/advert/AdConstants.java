/*
 * Shared string keys for the advert SharedPreferences file, plus one mutable screen-ratio setting.
 * AdHelper and AdvertConfig read and write their persisted deadlines and config under these keys.
 */
package com.brirolor.advert;

public class AdConstants {
    public final static String SP_FILENAME = "advert_sp";

    public final static String SHAREDPREFERENCES_KEY_USER_ID = "key_user_id";
    public final static String SHAREDPREFERENCES_KEY_ADVERT_CONFIG = "key_advert_config";
    public final static String SHAREDPREFERENCES_KEY_NEXT_LOAD_SPLASH_ADVERT_TIME = "key_next_load_splash_advert_time";
    public final static String SHAREDPREFERENCES_KEY_NEXT_LOAD_BG_SPLASH_ADVERT_TIME = "key_next_load_bg_splash_advert_time";
    public final static String SHAREDPREFERENCES_KEY_NEXT_LOAD_INTERSTITIAL_ADVERT_TIME = "key_next_load_interstitial_advert_time";
    public final static String SHAREDPREFERENCES_KEY_NEXT_ADVERT_VIDEO_TIME = "key_next_advert_video_time";

    /**
     * Public and not final, so any caller can change it at run time; it starts at 1.0.
     */
    public static float SCREEN_PERCENTAGE = 1.0f;

}
