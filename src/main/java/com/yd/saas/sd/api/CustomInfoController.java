/*
 * Interface through which the host app supplies its own Android ID, carrier, installed app list,
 * location and OAID values.
 */
package com.yd.saas.sd.api;

import java.util.List;

public interface CustomInfoController {
    String getCustomAndroidId();

    String getCustomCarrier();

    List<String> getCustomInstallAppList();

    double[] getCustomLocation();

    String getCustomOAID();
}
