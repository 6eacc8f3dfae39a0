/*
 * Stand-in for the ad SDK's missing type com.yd.saas.oaid.DeviceID, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.oaid;

import android.content.Context;

/**
 * OAID lookup. It needs the device makers' OAID services, which are not part of this build: the
 * lookup reports an error.
 */
public final class DeviceID {

    private DeviceID() {
    }

    public static void getOAID(Context context, IGetter getter) {
        if (getter != null) {
            getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
        }
    }
}
