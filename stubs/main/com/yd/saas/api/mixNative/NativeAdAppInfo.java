/*
 * Stand-in for the ad SDK's missing type com.yd.saas.api.mixNative.NativeAdAppInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.api.mixNative;

/** App details of a download ad. */
public interface NativeAdAppInfo {

    String getAppName();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getFunctionUrl();

    ClickEvent getPermissonClick();

    ClickEvent getPrivacyClick();

    ClickEvent getFunctionClick();

    /** Opens one of the app detail pages. */
    interface ClickEvent {
        void onClick();
    }
}
