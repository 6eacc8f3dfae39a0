// Stand-in for the Stars ad engine's ResourceType: does no network or tracking.
package com.yd.saas.sa.stc.manager;

public enum ResourceType {
    IMAGE, ICON
}
