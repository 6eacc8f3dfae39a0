/*
 * Abstract AdData subclass whose no-argument constructor passes null to AdData.
 */
package com.yd.saas.core;

public abstract class BaseAd extends AdData {
    public BaseAd() {
        super(null);
    }
}
