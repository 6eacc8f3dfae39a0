/*
 * Stand-in for the ad SDK's missing type com.yd.saas.qtt.mixNative.QMMixNativeHandler, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.qtt.mixNative;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.interfaces.AdMaterial;

/**
 * Mix-native handler of network 10 (QTT). Its native loading is not rebuilt (no load method); the
 * material helper the QTT adapters use is here.
 */
public class QMMixNativeHandler extends MixNativeHandler {

    /** The material of a QTT ad; the network's ad object exposes none without its SDK. */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object ad) {
        return null;
    }
}
