/*
 * Builds a splash ad view on construction and fills it from an AdDataSource in renderAd. The
 * constructor creates a SplashViewOne holder from ActivityTracker's context, calls
 * wrapFrameLayout(false), then sets up listeners; renderAd chooses video or image material, adds a
 * skip close button, hooks the CTA click and, in express mode, the six-element text, then signals
 * completion. Any render failure is logged and reported as a warning rather than thrown.
 */
package com.yd.saas.core;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.saas.sd.api.bean.AppSixElement;

/**
 * 开屏广告视图渲染器
 */
public class SplashViewManager extends AbstractAdViewManager {

    public SplashViewManager(AdViewOptions config, AdEventListener listener) {
        super(config, listener);
        createAdView();
        setupEventListeners();
    }

    @Override
    public void renderAd(AdDataSource dataSource) {
        try {
            if (adViewHolder == null || dataSource == null ) {
                SurfLog.logError("SplashViewManager", "adView or contentProvider is null");
                return;
            }
            // 设置素材
            if (!TextUtils.isEmpty(dataSource.getDeepLink())) {
                // A non-empty deep link selects the video path; otherwise the data source's items
                // are loaded as images.
                renderVideo(dataSource);
            } else {
                loadImage(dataSource.getItems());
            }

            // 设置关闭按钮（自定义视图）
            ViewGroup closeContainer = adViewHolder.getCloseContainer();
            if (closeContainer != null) {
                styleConfig = CloseBtnDecorator.createCloseButton(
                        "跳过",
                        ()->adEventListener.onAdClosed()
                );
                // A null result from the decorator leaves the container empty; the button's
                // callback forwards to onAdClosed.
                if(styleConfig!=null)
                    closeContainer.addView(styleConfig.getView());
            }
            // 设置 CTA 点击事件
            adViewHolder.getCtaContainer().setOnClickListener(v ->
                    adEventListener.onAdClicked());

            //设置六要素
            TextView sixElementTv = adViewHolder.getSixElementTextView();
            AppSixElement sixElement = dataSource.getSixElement();
            // Rendered in white, and only in express mode with both the view and the data present.
            if(adConfig.isExpressMode() && sixElementTv!=null && sixElement!=null) {
                int color = Color.parseColor("#ffffff");
                renderSixElement(sixElementTv, sixElement, color);
            }

            adViewHolder.onRenderComplete();
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "SplashViewManager", "fillContent", e.getMessage());
            ErrorReporter.reportWarning(e, "SplashViewManager", "fillContent");
        }
    }

    public final void createAdView() {
        try {
            Context context = ActivityTracker.getInstance().getContext();

            // If creating the holder throws, the error is only logged and the manager is left
            // without a new holder.
            adViewHolder = new SplashViewOne(context, adConfig);

            wrapFrameLayout(false);
        }catch (Exception e){
            SurfLog.logErrorDetail("render", "SplashViewManager", "createAdView", e.getMessage());
        }
    }
}
