package com.yd.saas.sa.base;

import com.yd.saas.core.bean.StarsAdError;

/**
 * The interface Base ad listener.
 */
public interface SABaseADListener {
    /**
     * On ad succeed.
     */
    void onAdSucceed();

    /**
     * On ad failed.
     *
     * @param error the error
     */
    void onAdFailed(StarsAdError error);

    /**
     * On ad exposure.
     */
    void onAdExposure();

    /**
     * On ad clicked.
     */
    void onAdClicked();

    /**
     * On ad close.
     */
    void onAdClose();

}
