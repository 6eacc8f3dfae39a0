/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.oaid.api.DeviceID, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.oaid.api;

import android.app.Application;

/**
 * OAID lookup of FlowNet. It needs the device makers' OAID services, which are not part of this
 * build: the lookup reports an error.
 */
public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Application application, IGetter getter) {
        if (getter != null) {
            getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
        }
    }
}
