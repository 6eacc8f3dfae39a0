/*
 * Abstract BaseAd2 subclass that only passes its constructor argument to the superclass.
 */
package com.yd.saas.core;

public abstract class BaseAdView extends BaseAd2 {

    public BaseAdView(BaseAd2 baseAd) {
        super(baseAd);
    }


}
