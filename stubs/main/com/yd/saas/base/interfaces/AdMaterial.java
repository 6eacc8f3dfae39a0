/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.interfaces.AdMaterial, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.interfaces;

/** An ad that can describe its material (for reporting). */
public interface AdMaterial {

    AdMaterialData getAdMaterialData();

    /** The material of an ad: the network id, its SDK version and the material text. */
    class AdMaterialData {
        private final int advId;
        private final String sdkVersion;
        private final String data;

        private AdMaterialData(int advId, String sdkVersion, String data) {
            this.advId = advId;
            this.sdkVersion = sdkVersion;
            this.data = data;
        }

        public static AdMaterialData create(int advId, String sdkVersion, String data) {
            return new AdMaterialData(advId, sdkVersion, data);
        }

        public int getAdvId() {
            return advId;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getData() {
            return data;
        }
    }
}
