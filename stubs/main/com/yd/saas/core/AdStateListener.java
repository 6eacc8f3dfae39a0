/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.AdStateListener, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** Show, click and close of a FlowNet ad. */
public interface AdStateListener {

    void onShow();

    void onClick();

    void onClose();
}
