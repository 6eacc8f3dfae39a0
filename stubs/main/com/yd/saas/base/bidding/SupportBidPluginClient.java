/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.bidding.SupportBidPluginClient, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.bidding;

import com.yd.saas.common.saas.bean.AdSource;

/** Price support for bids; without the bid plugin the original price is the source's price. */
public final class SupportBidPluginClient {

    private SupportBidPluginClient() {
    }

    public static int getAuctionOriginalPrice(AdSource source) {
        return source == null ? 0 : source.price;
    }
}
