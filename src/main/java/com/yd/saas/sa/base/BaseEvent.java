package com.yd.saas.sa.base;

import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.sa.l.SupplierInf;

/**
 * The interface Base event.
 */
public interface BaseEvent {
    /**
     * Gets adsource inf.
     *
     * @return the adsource inf
     */
    SupplierInf getSupplierInf();

    /**
     * A did succeed.
     *
     * @param supplierInf the adsource inf
     */
    void aDidSucceed(SupplierInf supplierInf);

    /**
     * A did failed.
     *
     * @param error       the error
     * @param supplierInf the adsource inf
     */
    void aDidFailed(StarsAdError error, SupplierInf supplierInf);

    /**
     * A did exposure.
     *
     * @param supplierInf the adsource inf
     */
    void aDidExposure(SupplierInf supplierInf);

    /**
     * A did clicked.
     *
     * @param supplierInf the adsource inf
     */
    void aDidClicked(SupplierInf supplierInf);

}
