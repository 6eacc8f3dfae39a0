/*
 * Stand-in for the ad SDK's missing type com.yd.saas.fw.mixNative.FWMixNativeHandler, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.fw.mixNative;

import com.yd.saas.base.adapter.MixNativeHandler;

/**
 * Mix-native handler of network 42 (FW / PTG). Its native loading is not rebuilt: it has no load
 * method, so a load ends in onAdFailed.
 */
public class FWMixNativeHandler extends MixNativeHandler {
}
