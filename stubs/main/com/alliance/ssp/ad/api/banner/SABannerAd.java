/*
 * Stand-in for the Alliance SSP ad SDK (com.alliance.ssp), written for this project: only the
 * members the project calls. Ad networks are not rebuilt: there are no network calls, and every
 * load ends in a no-fill error on the main thread.
 */
package com.alliance.ssp.ad.api.banner;

import com.alliance.ssp.ad.api.BaseAllianceAd;

/** A loaded banner. The stand-in never loads one, so nothing implements this. */
public interface SABannerAd extends BaseAllianceAd {
    void setBannerAdInteractionListener(SABannerAdInteractionListener listener);
}
