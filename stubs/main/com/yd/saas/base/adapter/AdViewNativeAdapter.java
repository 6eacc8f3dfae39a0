/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.adapter.AdViewNativeAdapter, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.common.pojo.YdNativePojo;

import java.util.ArrayList;
import java.util.List;

/** Base of a native (feed) adapter; loaded ads are reported as {@link YdNativePojo}s. */
public abstract class AdViewNativeAdapter extends AdViewAdapter {

    private int adCount = 1;
    private boolean soundEnable;
    private boolean showLogo = true;
    private final List<YdNativePojo> loaded = new ArrayList<>();

    public int getAdCount() {
        return adCount;
    }

    public boolean isSoundEnable() {
        return soundEnable;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void onLoadedEvent(List<YdNativePojo> ads) {
        loaded.clear();
        if (ads != null) {
            loaded.addAll(ads);
        }
        onLoadedEvent();
    }

    public void onShowEvent(int index) {
        onShowEvent();
    }

    public void onClickedEvent(int index) {
        onClickedEvent();
    }

    public void resume() {
    }

    public void soundControl(boolean enable) {
        this.soundEnable = enable;
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }
}
