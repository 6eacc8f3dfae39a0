/*
 * Defines the contract that callers use for any ad from this SDK. FLNSelfNativeAd exposes material
 * fields and binds to views the caller provides, while FLNExpressAd supplies its own view through
 * getExpressAdView and reports render success only after render() is called. Callers use
 * isExpressAd to choose between these two paths. On template ads the material getters return empty
 * values.
 */
package com.yd.saas.sd.api.ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.sd.api.bean.AppSixElement;
import com.yd.saas.sd.api.bean.FLNVideoManager;
import com.yd.saas.sd.api.enums.AdActionType;
import com.yd.saas.sd.api.enums.AdMediaType;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;

import java.util.List;
import java.util.Map;

public abstract class FLNNativeAdData {
    public abstract String getTitle();

    public abstract String getDesc();


    /**
     * icon url
     */
    public abstract String getIconUrl();


    /**
     * 视频广告 返回1张视频第一帧
     * 非视频广告 返回图片列表
     */
    public abstract List<String> getImgUrls();

    public abstract int getMediaHeight();

    public abstract int getMediaWidth();


    public abstract AdMediaType getMediaType();

    public abstract String getVideoUrl();

    public abstract int getVideoDuration();

    public abstract FLNVideoManager getVideoViewManager();

    /**
     * Get apk download information
     */
    public abstract AppSixElement getAppSixElement();

    /**
     * 获取交互类型
     */
    public abstract AdActionType getInteractionType();


    /**
     *  获取ecpm
     */
    public abstract double getEcpm();


    /**
     * 是否是模板渲染广告，目前就SelfNativeAd 和ExpressAd 两种实现 SelfNative 不支持模板渲染
     * @return boolean
     */
    public abstract boolean isExpressAd();

    /**
     * 获取模版渲染的view
     * 注意：只有模板渲染广告才会返回view，并且返回的view没有添加到布局
     */
    public abstract View getExpressAdView();

    /**
     * ad logo
     */
    public abstract Bitmap getAdLogo(Context context);

    /**
     * The implementations shown combine a local check with a per-slot registry: materialReady with
     * ExpressAdDelegate, or a non-null AdData with SelfRenderAdLoader.
     */
    public abstract boolean isReady();

    /**
     * Both implementations forward the options to AdData and do nothing when it is null;
     * notifyBidLoss works the same way.
     */
    public abstract void notifyBidWin(Map<String, String> options);

    public abstract void notifyBidLoss(Map<String, String> options);

    /**
     *  如果广告是模板渲染 需调用此方法来触发回调
     */
    public abstract void render();

    /**
     * In the self-render implementation, this builds the view through FLNNativeAdRender and then
     * hands off to the three-argument overload.
     */
    @Deprecated
    public abstract void connectAdToView(Activity activity, FLNNativeAdContainer adContainer, FLNNativeAdRender adRender, List<View> clickViews);

    /**
     * support of self render material
     */
    public abstract void connectAdToView(Context context, ViewGroup container, List<View> clickViews);

    /**
     *  销毁广告
     */
    public abstract void destroy();

    /**
     * FLNExpressAd also keeps the listener for its render-success callback; FLNSelfNativeAd only
     * passes it to the session's ad params.
     */
    public abstract void setInteractionListener(FLNNativeAdInteractionListener listener);

}
