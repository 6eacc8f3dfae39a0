/*
 * Holds the int codes that the four custom adapters give as their Advertiser custom value to tell
 * their ad types apart.
 */
package com.yd.saas.wm.customNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Custom Adapter 内可定制的自渲染广告类型 用于区分是哪种代码位的
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomType {
    int Banner_Custom = 726;
    int Interstitial_Custom = 626;
    int RewardVideo_Custom = 826;
    int Spread_Custom = 526;
}
