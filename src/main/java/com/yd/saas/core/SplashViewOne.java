/*
 * Builds the splash ad's child views when constructed. It adds a full-size background image, then
 * either a full-size video container or an image container depending on isSkipEnabled, and close
 * and mute containers in the top corners. It then adds element text in express mode, a logo and a
 * bottom call-to-action. bringViewsToFront runs last to set the drawing order. A failure in either
 * build step is logged and reported as a warning instead of thrown, and children already added
 * stay in place.
 */
package com.yd.saas.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.saas.s2s.R;

/**
 * 开屏广告视图
 */
public class SplashViewOne extends AbstractAdView {

    public SplashViewOne(Context context, AdConfig2 config) {
        super(context, config);
        // The view tree is complete by the time the constructor returns, apart from the posted
        // logo adjustment.
        initView();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        try {
            Context ctx = getFLNContext();
            // 1. 背景容器（用于模糊背景）
            backgroundContainer = new ImageView(ctx);
            FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(backgroundContainer, bgLp);
            //2.内容布局
            //判断是否有视频
            if (adConfig.isSkipEnabled()) {
                // 视频容器（前景，完整显示视频）
                videoView = new FrameLayout(ctx);
                FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(videoView, videoLp);
            } else {
                //图片容器
                imageContainer = new FrameLayout(ctx);
                FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(imageContainer, videoLp);
            }

            //布局位置大小换算
            int margin = dpToPx(12);
            int height = dpToPx(24);
            int topDP = margin + height;
            //3.关闭容器
            closeContainer = new FrameLayout(ctx);
            FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            closeLp.gravity = Gravity.TOP | Gravity.END;
            closeLp.topMargin = topDP;
            closeLp.rightMargin = dpToPx(18);
            addView(closeContainer, closeLp);

            muteContainer = new FrameLayout(ctx);
            FrameLayout.LayoutParams muteLp = new FrameLayout.LayoutParams(dpToPx(26), dpToPx(26));
            muteLp.gravity = Gravity.TOP | Gravity.START;
            muteLp.topMargin = topDP;
            muteLp.leftMargin = dpToPx(18);
            addView(muteContainer, muteLp);

            //四要素
            if (adConfig.isExpressMode()){
                //公共文本区
                addSixElementView(this, Gravity.CENTER);
            }
            //4.logo
            addLogoView(this, 48, 24, margin, margin);

            // 根据公共文本区域高度调整logo的位置
            this.post(() -> {
                if (adConfig.isExpressMode() && sixElementContainer != null) {
                    int sixElementHeight = sixElementContainer.getHeight();
                    if (sixElementHeight > 0) {
                        FrameLayout.LayoutParams logoLp = (FrameLayout.LayoutParams) logoView.getLayoutParams();
                        logoLp.bottomMargin = sixElementHeight;
                        logoView.setLayoutParams(logoLp);
                    }
                }
            });

            //5.点击热区提示
            renderCtaView();
            //bringToFront 保持顺序
            bringViewsToFront();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("render", "SplashViewOne", "initView", e.getMessage());
            ErrorReporter.reportWarning(e, "SplashViewOne", "initView");
        }
    }


    /**
     * CTA区域
     * 底部滑动手势提示
     */
    public final void renderCtaView() {
        try {
            Context ctx = getFLNContext();
            //主容器(用于居中对齐)
            ctaContainer = new FrameLayout(ctx);
            FrameLayout.LayoutParams ctnLp;
            //是否存在logo，存在则显示扇形按钮
            if (adConfig.isShowLogo() || adConfig.isShowAppName() || adConfig.isMuted()) {
                ctnLp = new FrameLayout.LayoutParams(dpToPx(266), dpToPx(266));
                ctnLp.bottomMargin = -dpToPx(76);
                // 底图
                ImageView iconView = new ImageView(ctx);
                iconView.setImageResource(R.drawable.saas_sd_inter_gb);
                FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ctaContainer.addView(iconView, iconLp);

                // 文字
                TextView textView = new TextView(ctx);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textLp.gravity = Gravity.CENTER_HORIZONTAL;
                textLp.topMargin = dpToPx(100);
                //是否静音，静音情况下显示滑动手势
                if (adConfig.isMuted()) {
                    textView.setTextSize(22);
                    textView.setText("上滑或点击查看详情");
                    ImageView sildImg = new ImageView(ctx);
                    FrameLayout.LayoutParams slidLp = new FrameLayout.LayoutParams(dpToPx(60), dpToPx(90));
                    //加载手势图片
                    FlowImageLoader.createDefault().loadResource(R.drawable.saas_sd_inter_slide, sildImg);
                    slidLp.gravity = Gravity.CENTER_HORIZONTAL;
                    slidLp.topMargin = dpToPx(20);
                    ctaContainer.addView(sildImg, slidLp);
                } else {
                    textView.setTextSize(18);
                    textView.setText("扭动或点击查看更多内容");
                    splashShake = new ImageView(ctx);
                    splashShake.setImageResource(R.drawable.saas_sd_inter_shake_hand);
                    FrameLayout.LayoutParams shakeLp = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));
                    shakeLp.gravity = Gravity.CENTER_HORIZONTAL;
                    shakeLp.topMargin = dpToPx(40);
                    ctaContainer.addView(splashShake, shakeLp);
                }
                // The text is added after the image, so it draws above it.
                ctaContainer.addView(textView, textLp);
            } else {
                // Without logo, app name or mute, a plain 210x50 dp button is placed 73 dp above
                // the bottom.
                ctnLp = new FrameLayout.LayoutParams(dpToPx(210), dpToPx(50));
                ctnLp.bottomMargin = dpToPx(73);
                //圆角按钮
                ImageView iconView = new ImageView(ctx);
                iconView.setImageResource(R.drawable.saas_sd_inter_click);
                FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ctaContainer.addView(iconView, iconLp);
            }
            //要添加到主容器上
            ctnLp.gravity = Gravity.BOTTOM | Gravity.CENTER;// 水平居中
            addView(ctaContainer, ctnLp);

        } catch (Exception e) {
            ErrorLogger.logErrorDetail("render", "SplashViewOne", "renderCtaView", e.getMessage());
            ErrorReporter.reportWarning(e, "SplashViewOne", "renderCtaView");
        }
    }
}
