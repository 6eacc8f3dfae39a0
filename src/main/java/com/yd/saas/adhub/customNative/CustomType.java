/*
 * Holds the custom slot ids read by the adapters' Advertiser annotations: bases 500, 600, 700 and
 * 800, each plus 15.
 */
package com.yd.saas.adhub.customNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomType {
   int Spread_Custom = 500 + 15;
   int Interstitial_Custom = 600 + 15;
   int RewardVideo_Custom = 800 + 15;
   int Banner_Custom = 700 + 15;
}
