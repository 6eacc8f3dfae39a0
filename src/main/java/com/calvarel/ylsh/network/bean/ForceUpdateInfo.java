/*
 * Holds the single force_update flag; the field name is the JSON key, and a missing key leaves it
 * false.
 */
package com.calvarel.ylsh.network.bean;

public class ForceUpdateInfo {


    /**
     * force_update : false
     */

    private boolean force_update;

    public boolean isForce_update() {
        return force_update;
    }

    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }
}
