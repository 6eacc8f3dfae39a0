/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.AdItem, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** One ad of an ad response, as the cache pool prices it. */
public class AdItem {

    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
