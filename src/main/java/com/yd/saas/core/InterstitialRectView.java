/*
 * Builds the interstitial rectangle ad layout once, in the constructor. It adds a full-size
 * background image, a content layer, close and mute controls and an optional shake view. It then
 * adds either a bottom download panel or a logo and tip area, and finally brings the overlay
 * forward. Which pieces appear depends on the AdViewOptions flags the base class holds as
 * adConfig.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yd.saas.s2s.R;

/**
 * 插屏 Rect 视图
 */
public class InterstitialRectView extends AbstractAdView {

    public InterstitialRectView(Context context, AdViewOptions options) {
        super(context, options);
        initView();
    }

    /**
     * Children are added in z-order, so later ones draw on top. Any exception aborts the remaining
     * steps and is reported as a warning, leaving a partly built view.
     */
    private void initView() {
        try {
            Context c = getFLNContext();

            // 背景图片
            backgroundImage = new ImageView(c);
            addView(backgroundImage, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 内容层
            if (adConfig.isSkipEnabled()) {
                contentLayout = new FrameLayout(c);
                addView(contentLayout, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                linearContent = new FrameLayout(c);
                addView(linearContent, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // 关闭区域
            int barrier = dpToPx(12);
            addCloseContainer(this, dpToPx(12) + dpToPx(24), barrier);
            // 静音按钮
            addMuteContainer(this, 24, dpToPx(12) + dpToPx(24), barrier);

            // 信息展示区域
            if (adConfig.isShowLogo() || adConfig.isShowAppName()) {
                closeView = ShakeAnimations.create(80.0f);
                View sV = closeView.getView();
                if (sV != null) {
                    addView(sV);
                }
            }

            // 如果是渲染模式，添加下载区域
            if (adConfig.isExpressMode()) {
                renderDownloadView();
            } else {
                addLogoView(this, 48, 24, barrier, barrier);
                addTipContainer(this);
            }

            // Runs after all other children are added, so nothing added above is placed after it.
            bringOverlay();
        } catch (Exception e) {
            ErrorReporter.reportWarning(e, "Inter_V_FS_Rect_View", "initView");
        }
    }

    /**
     * Stacks the logo, app bar and six-element info vertically in a container pinned to the
     * bottom, full width with wrapped height. The logo is 48x24dp with a 12dp left margin.
     * Failures are reported separately from initView's.
     */
    public final void renderDownloadView() {
        try {
            Context c = getFLNContext();
            int dp12 = dpToPx(12);

            // 下载区域容器
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;

            LinearLayout container = new LinearLayout(c);
            container.setOrientation(LinearLayout.VERTICAL);

            // Logo
            logoView = new ImageView(c);
            logoView.setImageResource(R.drawable.saas_sd_logo);
            LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(24));
            logoLp.gravity = Gravity.START;
            logoLp.leftMargin = dp12;
            container.addView(logoView, logoLp);

            // App bar
            bindAppBar(container);

            // 六要素信息
            addSixElementView(container, Gravity.CENTER);

            addView(container, lp);
        } catch (Exception e) {
            ErrorReporter.reportWarning(e, "Inter_V_FS_Rect_View", "renderDownloadView");
        }
    }
}
