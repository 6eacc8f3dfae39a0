/*
 * Contract for a self-rendered ad: listener setup, loading and showing, access to the material and
 * media view, binding of a caller-owned container and click view, and cleanup, plus the
 * bidding-report methods it inherits.
 */
package com.yd.saas.sa.api;

import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.sa.base.SABaseADListener;
import com.yd.saas.sa.base.SAVideoListener;
import com.yd.saas.sa.bean.SARenderAdBean;

public interface SAAdRender extends SAAdBiddingReporter{

    void setADListener(SARenderListener listener);
    void load();
    void show();
    void bindView(ViewGroup container, View clickView);
    SARenderAdBean getAdMaterial();

    /* 是否返回视频广告 */
    boolean isVideo();
    View getMediaView();
    void setVideoListener(SAVideoListener mSAVideoListener);

    void destroy();

    interface SARenderListener extends SABaseADListener{

    }
}
