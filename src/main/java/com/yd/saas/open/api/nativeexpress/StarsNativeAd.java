/*
 * Declares a native ad whose material the app lays out itself. The app reads the material as a
 * MaterialBean and binds its own container together with the view it chooses to show. When isVideo
 * is true, it can pause and control playback and attach a video listener. It also reports bid
 * results, reads eCPM, checks validity and destroys the ad. Show, click, close and show-error
 * events arrive through NativeAdListener.
 */
package com.yd.saas.open.api.nativeexpress;

import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.core.bean.MaterialBean;
import com.yd.saas.core.bean.StarsAdError;
import com.yd.saas.open.api.StartsVideoListener;

public interface StarsNativeAd {

    void setNativeAdListener(NativeAdListener listener);

    MaterialBean getAdData();

    /**
     * 控制视频播放暂停
     *
     */
    void pauseVideo();

    void stratVideo();

    //竞胜上报
    public void bidingWin(String priceWin);

    //竞败上报
    public void bidingLoss(String priceLoss, String doSomething);

    public int getECPM();

    //是否是视频广告
    boolean isVideo();

    //是否有效
    boolean isValid();

    /**
     * 获取视频的view
     */
    View getMediaView();

    //设置视频监听
    public void setVideoListener(StartsVideoListener startsVideoListener);

    /**
     * 消耗广告
     */
    void destroy();

    /**
     * 绑定view
     *
     * @param bindContainer  要展示的容器
     * @param showMediaView 要展示的广告
     */
    void bindView( ViewGroup bindContainer, View showMediaView);

    interface NativeAdListener {
        void onNativeAdClick();

        void onNativeAdShow();

        void onNativeAdClose();

        void onNativeAdShowError(StarsAdError error);
    }
}
