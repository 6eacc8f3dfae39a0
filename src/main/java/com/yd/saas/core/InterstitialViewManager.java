/*
 * Builds and fills an interstitial ad. The constructor creates either a full-screen or a
 * half-screen view holder on the Application context, wraps it, and sets up event listeners.
 * renderAd then pushes media, six-element text, the close button, icon, title, description and the
 * click target into the holder's containers. Each container is null-checked, and a step is skipped
 * when its container is missing.
 */
package com.yd.saas.core;

import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.saas.s2s.R;
import com.yd.saas.sd.api.bean.AppSixElement;

/**
 * 插屏广告SDK视图类
 *
 */
public class InterstitialViewManager extends AbstractAdViewManager {

    public InterstitialViewManager(AdViewOptions opt, AdEventListener listener) {
        super(opt, listener);
        // createContentView must run first, because it assigns adViewHolder, which
        // setupEventListeners and renderAd rely on.
        createContentView(); // 初始化根视图
        setupEventListeners();
    }

    // 创建广告容器的根视图
    public final void createContentView() {
        AdType adType = this.adConfig.getListener();
        // May be null if ActivityTracker was never attached and finds no top Activity.
        Application application = ActivityTracker.getInstance().getApplication();
        // Any type other than INTERSTITIAL_V_FULL_SCREEN gets the half-screen view.
        this.adViewHolder = adType == AdType.INTERSTITIAL_V_FULL_SCREEN
                ? new InterstitialRectView(application, this.adConfig) :
                new InterstitialVHalfScreenView(application, this.adConfig);
        wrapFrameLayout(false);
    }

    @Override
    public void renderAd(AdDataSource ads) {
        try {
            // All steps share one try block, so an exception in any of them skips the rest,
            // including bringViewsToFront; the exception is only logged.
            if (this.adViewHolder == null || ads == null) return;

            //检测是否跳过图片 视频模式
            if (adConfig.isSkipEnabled()) {
                // When skipping is enabled, video is rendered instead of loading the item images.
                renderVideo(ads);
            } else {
                loadImage(ads.getItems());
            }

            //六要素容器
            TextView sixElementTextView = adViewHolder.getSixElementTextView();
            AppSixElement sixElement = ads.getSixElement();

            //渲染六要素
            if (adConfig.isExpressMode() && sixElementTextView != null && sixElement != null) {
                // Six-element text is drawn in white, and only in express mode.
                renderSixElement(sixElementTextView, sixElement, Color.parseColor("#ffffff"));
            }

            //关闭按钮容器
            ViewGroup closeContainer = adViewHolder.getCloseContainer();
            if (closeContainer != null) {
                // The close button's callback only forwards to adEventListener.onAdClosed.
                styleConfig = CloseBtnDecorator.createCloseButton("关闭", () -> adEventListener.onAdClosed());
                if (styleConfig != null) {
                    closeContainer.addView(styleConfig.getView());
                }
            }

            //加载图标
            ImageView iconContainer = adViewHolder.getIconContainer();
            if (iconContainer != null) {
                // The icon is loaded from getIconUrl(). An empty value falls back to the launcher
                // drawable.
                String logoUrl = ads.getIconUrl();
                if (!TextUtils.isEmpty(logoUrl)) {
                    FlowImageLoader.createDefault().load(
                            logoUrl, iconContainer, null
                    );
                } else {//异常情况
                    iconContainer.setImageResource(R.drawable.saas_sd_ic_launcher);
                }
            }

            //应用名称
            TextView titleContainer = adViewHolder.getTitleContainer();
            if (titleContainer != null) titleContainer.setText(ads.getTitle());

            //简介
            TextView descContainer = adViewHolder.getDescContainer();
            if (descContainer != null) descContainer.setText(ads.getDescription());

            // In express mode, the CTA container, which holds the view from ads.getVideoInfo(), is
            // the click target; otherwise only the tip container reports clicks.
            if (adConfig.isExpressMode()) {
                FrameLayout ctaContainer = adViewHolder.getCtaContainer();
                if (ctaContainer != null) {
                    ctaContainer.addView(ads.getVideoInfo().getView());
                    ctaContainer.setOnClickListener(v -> adEventListener.onAdClicked());
                }
            } else {
                //提示容器
                FrameLayout tipContainer = adViewHolder.getTipContainer();
                if (tipContainer != null) {
                    tipContainer.setOnClickListener(v -> adEventListener.onAdClicked());
                }
            }
            //将所有动态添加的子视图显示在最顶层
            adViewHolder.bringViewsToFront();
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "InterstitialViewManager", "fillContent", e.getMessage());
        }
    }
}
