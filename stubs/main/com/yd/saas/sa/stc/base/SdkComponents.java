/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.base.SdkComponents, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.base;

import com.yd.saas.open.api.StarsInitializer;

/** Holders of the Stars SDK's single components. */
public final class SdkComponents {

    private SdkComponents() {
    }

    /** The one initializer. */
    public static final class Holder {
        public static final StarsInitializer INSTANCE = new StarsInitializer();

        private Holder() {
        }
    }
}
