/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.bidding.C2SBiddingECPM, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.bidding;

/** Gives the eCPM of a client-to-server bidding ad. */
public interface C2SBiddingECPM {

    int getC2SBiddingECPM();
}
