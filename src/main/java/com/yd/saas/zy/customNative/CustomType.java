/*
 * Runtime annotation type whose int constants are the custom keys the Zy adapters pass to
 * @Advertiser, one per ad format.
 */
package com.yd.saas.zy.customNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomType {
    int Spread_Custom = 524;
    int Interstitial_Custom = 624;
    int RewardVideo_Custom = 824;
    int Banner_Custom = 724;
}
