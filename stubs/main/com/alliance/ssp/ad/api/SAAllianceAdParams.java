/*
 * Stand-in for the Alliance SSP ad SDK (com.alliance.ssp), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.alliance.ssp.ad.api;

/** One ad request: placement, mute, and the accepted image size. */
public class SAAllianceAdParams {
    private String posId;
    private boolean mute;
    private int imageAcceptedWidth;
    private int imageAcceptedHeight;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public void setImageAcceptedWidth(int width) {
        this.imageAcceptedWidth = width;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public void setImageAcceptedHeight(int height) {
        this.imageAcceptedHeight = height;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }
}
