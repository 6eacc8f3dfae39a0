/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.api.InitCallback, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.api;

import com.yd.saas.core.bean.StarsAdError;

/** Result of the Stars SDK initialisation. */
public interface InitCallback {

    void onSuccess();

    void onFail(StarsAdError error);
}
