/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.l.SupplierInf, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.l;

/** The ad supplier an event belongs to. */
public interface SupplierInf {
}
