// Stand-in for the Stars ad engine's CacheType: does no network or tracking.
package com.yd.saas.sa.stc.manager;

public enum CacheType {
    ICON, IMAGE, RED_PACKET
}
