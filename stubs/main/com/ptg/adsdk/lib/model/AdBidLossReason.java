/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.ptg.adsdk.lib.model;

/** Why a bid lost: the winning price, a loss code and the winning network's id. */
public class AdBidLossReason {
    private int winPrice;
    private String lossCode;
    private String winAdnId;

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public int getWinPrice() {
        return winPrice;
    }

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public String getLossCode() {
        return lossCode;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }

    public String getWinAdnId() {
        return winAdnId;
    }
}
