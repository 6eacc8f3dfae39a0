/*
 * Adapts an AdData as a self-rendered native ad. The constructor caches the session and the
 * material. The getters read from these with empty, zero or UNKNOWN fallbacks when either is
 * missing, and connectAdToView hands the caller's views to the AdViewRenderer feature. Readiness
 * comes from SelfRenderAdLoader for slotId, and destroy removes that slot and releases the parent.
 */
package com.yd.saas.sd.api.ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.s2s.R;
import com.yd.saas.core.AdData;
import com.yd.saas.core.AdMaterial2;
import com.yd.saas.core.AdSession;
import com.yd.saas.core.AdViewRenderer;
import com.yd.saas.core.AppContextHolder;
import com.yd.saas.core.SelfRenderAdLoader;
import com.yd.saas.sd.api.bean.AppSixElement;
import com.yd.saas.sd.api.bean.FLNVideoManager;
import com.yd.saas.sd.api.enums.AdActionType;
import com.yd.saas.sd.api.enums.AdMediaType;
import com.yd.saas.sd.api.listener.nativead.FLNNativeAdInteractionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FLNSelfNativeAd extends FLNNativeAdData {

    public int slotId;
    public AdData adInstance;
    public AdSession adContent;
    public AdMaterial2 material;

    /**
     * Material and session are captured once here and the getters read these fields; a null parent
     * leaves both null, so every getter falls back to its default.
     */
    public FLNSelfNativeAd(AdData parent, int slotId) {
        this.adInstance = parent;
        this.slotId = slotId;
        if (adInstance != null) {
            if (parent.getAdData() != null) {
                material = parent.getAdData().getMaterial();
            }
            adContent = parent.getSession();
        }
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isReady() {
        // 检查广告是否可用
        boolean adReady = SelfRenderAdLoader.getInstance().isReady(slotId);
        // Requires both a non-null AdData and loader readiness for this slot.
        return adInstance != null && adReady;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getTitle() : "";
    }

    @Override
    public String getDesc() {
        return material != null ? material.getDescription() : "";
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getIconUrl() : "";
    }

    @Override
    public List<String> getImgUrls() {
        try {
            if (material != null) {
                // Example: with no video URL the material's image list is returned; with a video
                // URL and a first-frame URL, a one-element list holding that frame; with a video
                // URL but no frame URL, the empty list below.
                if (TextUtils.isEmpty(getVideoUrl())) {
                    return material.getImageUrls();
                } else {
                    // 视频广告 返回第一帧图片
                    String firstFrameUrl = material.getVideoImageUrl();
                    if (!TextUtils.isEmpty(firstFrameUrl)) {
                        return new ArrayList<String>() {{
                            add(firstFrameUrl);
                        }};
                    }
                }

            }
        } catch (Exception e) {
        }
        // Also reached when material is null or any lookup above throws.
        return Collections.emptyList();
    }

    @Override
    public int getMediaHeight() {
        return material != null ? material.getHeight() : 0;
    }

    @Override
    public int getMediaWidth() {
        return material != null ? material.getWidth() : 0;
    }

    @Override
    public AdMediaType getMediaType() {
        return adContent != null ? adContent.getMediaType() : AdMediaType.UNKNOWN;
    }

    @Override
    public String getVideoUrl() {
        return material != null ? material.getVideoUrl() : "";
    }

    @Override
    public int getVideoDuration() {
        return material != null ? material.getDuration() : 0;
    }

    @Override
    public FLNVideoManager getVideoViewManager() {
        // Non-video ads get no manager; for video ads the session's renderer is wrapped, and any
        // exception, such as a null adContent, yields null.
        if (TextUtils.isEmpty(getVideoUrl())) {
            return null;
        }
        try {
            return new FLNVideoManager(adContent.getRenderer());
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public AppSixElement getAppSixElement() {
        return adContent != null && adContent.getDownloadInfo() != null ? adContent.getDownloadInfo().appSixElement : null;
    }

    @Override
    public AdActionType getInteractionType() {
        return adContent != null ? adContent.getActionType() : AdActionType.UNKNOWN;
    }

    @Override
    public double getEcpm() {
        return adContent != null ? adContent.getDensity() : 0;
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public Bitmap getAdLogo(Context context) {
        //add logo
        Bitmap bitmapLogo = null;
        try {
            // Falls back to the Application context; the result stays null if neither context
            // exists or decoding throws.
            if(context == null) {
                context = AppContextHolder.getInstance().getApplication();
            }
            if(context != null){
                bitmapLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.saas_sd_logo);
            }
        }catch (Exception e){
        }

        return bitmapLogo;
    }

    /**
     * 广告竞胜
     */
    @Override
    public void notifyBidWin(Map<String, String> options) {
        if (this.adInstance != null) {
            this.adInstance.notifyBidWin(options);
        }
    }

    /**
     * 广告竞败
     */
    @Override
    public void notifyBidLoss(Map<String, String> options) {
        if (this.adInstance != null) {
            adInstance.notifyBidLoss(options);
        }
    }

    // 自渲染广告无需模板渲染
    @Override
    public void render() {
    }

    /**
     * Creates the ad view with the given render, adds it to the container and connects the click views.
     */
    @Deprecated
    @Override
    public void connectAdToView(Activity activity, FLNNativeAdContainer adContainer, FLNNativeAdRender adRender, List<View> clickViews) {
        // The order matters: create a view for the media type, fill it with this ad's data, add it
        // to the container, and only then bind the click views. adRender and adContainer must be
        // non-null.
        View adView = adRender.createView(activity, getMediaType());
        adRender.renderAdView(adView, this);
        adContainer.addView(adView);
        connectAdToView(activity, adContainer, clickViews);

    }

    /**
     * support of self render material
     */
    @Override
    public void connectAdToView(Context context, ViewGroup container, List<View> clickViews) {
        // The renderer is looked up as a feature of AdData, so adInstance must be non-null; when
        // the feature is absent, no views are bound.
        AdViewRenderer renderer = (AdViewRenderer) adInstance.getFeature(AdViewRenderer.class);
        if (renderer != null) {
            renderer.render(context, container, clickViews);
        }

    }

    @Override
    public void destroy() {
        // The slot is removed first, so isReady returns false afterwards even when adInstance is
        // null.
        SelfRenderAdLoader.getInstance().remove(slotId);
        if (this.adInstance != null) {
            adInstance.getParent().release();
        }
    }

    @Override
    public void setInteractionListener(FLNNativeAdInteractionListener listener) {
        // Does nothing when the session or its params are missing; the listener is not kept on
        // this object.
        if (adContent != null && adContent.getAdParams() != null) {
            adContent.getAdParams().setAdListener(listener);
        }
    }
}
