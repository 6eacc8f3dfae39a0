/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.widget.ShakeView, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The "shake the phone" hint view of an ad. */
public class ShakeView extends View {

    private boolean callback;

    public ShakeView(Context context) {
        super(context);
    }

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a detected shake acts as a click on the ad. */
    public void setCallback(boolean callback) {
        this.callback = callback;
    }
}
