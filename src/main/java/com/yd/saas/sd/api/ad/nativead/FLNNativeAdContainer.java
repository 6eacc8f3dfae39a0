/*
 * FrameLayout subclass that adds no behavior, used as the container type in the deprecated
 * connectAdToView overload.
 */
package com.yd.saas.sd.api.ad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FLNNativeAdContainer extends FrameLayout {

    public FLNNativeAdContainer(Context context) {
        super(context);
    }

    public FLNNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
