/*
 * Enumerates the ad formats the SDK distinguishes, with UNKNOWN as the fallback entry; allTypes
 * hands callers every constant in declaration order.
 */
package com.yd.saas.core;

public enum AdType {

    UNKNOWN,

    SPLASH_FULL_VIEW,

    REWARD_VIDEO_V_FULL_SCREEN,

    INTERSTITIAL_V_FULL_SCREEN,

    INTERSTITIAL_V_HALF_SCREEN,

    EXPRESS_V_IMG_TXT,

    EXPRESS_V_TXT_IMG,

    EXPRESS_H_IMG_TXT,

    EXPRESS_H_TXT_IMG,

    EXPRESS_S_IMG,
    ;

    /**
     * Builds a fresh array on each call, so a caller may modify the result without affecting later
     * calls.
     */
    static public AdType[] allTypes() {
        return new AdType[]{
                UNKNOWN,

                SPLASH_FULL_VIEW,//全屏开屏

                REWARD_VIDEO_V_FULL_SCREEN,//竖版视频全屏激励

                INTERSTITIAL_V_FULL_SCREEN,//竖版全屏插屏

                INTERSTITIAL_V_HALF_SCREEN,//竖版半屏插屏

                EXPRESS_V_IMG_TXT,//竖版图文
                EXPRESS_V_TXT_IMG,//竖版文图

                EXPRESS_H_IMG_TXT,//横版图文
                EXPRESS_H_TXT_IMG,//横版文图

                EXPRESS_S_IMG,//正方形图片/视频
        };
    }

}
