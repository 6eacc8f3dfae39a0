/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.j.SARenderAdImpl, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.j;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.sa.api.SAAdRender;
import com.yd.saas.sa.base.SAVideoListener;
import com.yd.saas.sa.bean.SARenderAdBean;

/** Stars self-rendered ad (no ad service: loads end in onAdFailed). */
public class SARenderAdImpl extends SABaseAd implements SAAdRender {

    public SARenderAdImpl(Activity activity, String posId) {
        super(activity, posId);
    }

    @Override
    public void setADListener(SARenderListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
    }

    @Override
    public void bindView(ViewGroup container, View clickView) {
    }

    @Override
    public SARenderAdBean getAdMaterial() {
        return null;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public View getMediaView() {
        return null;
    }

    @Override
    public void setVideoListener(SAVideoListener listener) {
    }
}
