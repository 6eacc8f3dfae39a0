/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.api.SAAdBiddingReporter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.api;

/** Price and bidding result of a Stars ad. */
public interface SAAdBiddingReporter {

    int getECPM();

    void doBiding(boolean isWin, int price);
}
