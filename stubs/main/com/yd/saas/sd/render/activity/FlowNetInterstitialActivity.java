/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.render.activity.FlowNetInterstitialActivity, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.render.activity;

import android.app.Activity;

/**
 * The full-screen page of a FlowNet interstitial. FlowNet rendering is not rebuilt; the page only
 * carries the finish callback type the core uses.
 */
public class FlowNetInterstitialActivity extends Activity {

    /** Told when the interstitial page closes. */
    public interface FinishCallback {
        void onFinish();
    }
}
