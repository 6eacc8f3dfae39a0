/*
 * Declares an empty marker interface with no methods.
 */
package com.yd.saas.core;

public interface  TrackerMarker {
}
