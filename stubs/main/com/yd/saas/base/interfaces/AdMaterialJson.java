/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.interfaces.AdMaterialJson, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.interfaces;

/** An ad that can give its material as JSON. */
public interface AdMaterialJson {

    String getMaterialJson();
}
