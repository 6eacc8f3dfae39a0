/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.interfaces.AdViewSpreadListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/** Callbacks of a splash (spread) ad. */
public interface AdViewSpreadListener {

    void onAdDisplay();

    void onAdFailed(YdError error);

    void onAdClick(String url);

    void onAdClose();
}
