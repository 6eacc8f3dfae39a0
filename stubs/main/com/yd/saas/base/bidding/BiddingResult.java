/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.bidding.BiddingResult, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.bidding;

/** Receives the result of a bidding round. */
public interface BiddingResult {

    void biddingResult(boolean isWin, int winPrice, int secondPrice, int lossReason);
}
