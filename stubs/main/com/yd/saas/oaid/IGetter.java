/*
 * Stand-in for the ad SDK's missing type com.yd.saas.oaid.IGetter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.oaid;

/** Result of an OAID lookup. */
public interface IGetter {

    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
