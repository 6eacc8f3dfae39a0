/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.RtaGeoLocation, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core;

/** The location of an RTA request. */
public class RtaGeoLocation extends GeoLocation {
}
