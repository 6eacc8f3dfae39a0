/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sd.render.activity.FlowNetRewardVideoActivity, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sd.render.activity;

import android.app.Activity;

/**
 * The full-screen page of a FlowNet rewarded video. FlowNet rendering is not rebuilt; the page
 * only carries the finish callback type the core uses.
 */
public class FlowNetRewardVideoActivity extends Activity {

    /** Told when the video page closes. */
    public interface FinishCallback {
        void onFinish();
    }
}
