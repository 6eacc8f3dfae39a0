/*
 * Builds the vertical reward-video layout in code. The order of addView calls sets the drawing
 * order from the background up. The video container, logo placement and click hint vary with the
 * config's skip, logo and express-mode flags. bringViewsToFront runs after everything is added.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yd.saas.s2s.R;

/**
 * 激励视频竖版样式
 */
public class RewardVerticalView extends AbstractAdView {

    public RewardVerticalView(Context context, AdConfig2 adConfig) {
        super(context, adConfig);
        initView();
    }

    private void initView() {
        try {
            Context context = getFLNContext();
            // 背景图（放最底层）
            backgroundView = new ImageView(context);
            // -1 is MATCH_PARENT, so the background fills the view, and being added first it sits
            // beneath everything else.
            this.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
            // 视频frameLayout
            if (adConfig.isSkipEnabled()) {
                landscapeLayout = new FrameLayout(context);
                this.addView(landscapeLayout, new FrameLayout.LayoutParams(-1, -1));
            } else {
                portraitLayout = new FrameLayout(context);
                this.addView(portraitLayout, new LinearLayout.LayoutParams(-1, -1));
            }
            // 关闭按钮
            int expressCloseMargin = dpToPx(12F);
            int closeSize = dpToPx(24F);
            // The first offset is 12 + 24 = 36 dp and the second is 12 dp, both converted to
            // pixels; the mute container below uses the same pair.
            addCloseContainer(this, expressCloseMargin + closeSize, expressCloseMargin);
            // 音频按钮
            addMuteContainer(this, 24F,
                    expressCloseMargin + closeSize, expressCloseMargin
            );
            // logView
            logoView = new ImageView(context);
            logoView.setImageResource(R.drawable.saas_sd_logo);
            // logoProvider
            if (adConfig.isShowLogo() || adConfig.isShowAppName()) {
                logoProvider = LogoProvider.create(80F);
                // This local logoView shadows the field, so the provider's view is added here
                // while the field keeps the ImageView built above.
                View logoView = logoProvider.getView();
                if (logoView != null) addView(logoView);
            }
            // expressMode inline
            if (adConfig.isExpressMode()) {
                // Express mode stacks the logo, the app bar and the six-element view in a vertical
                // strip pinned to the bottom, with WRAP_CONTENT (-2) height.
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-1, -2);
                titleParams.gravity = Gravity.BOTTOM;
                // logView
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        DisplayUtils.dpToPx(48F), DisplayUtils.dpToPx(24F)
                );
                lp.gravity = Gravity.START;
                lp.leftMargin = expressCloseMargin;
                linearLayout.addView(logoView, lp);
                // sixElementView
                bindAppBar(linearLayout);
                addSixElementView(linearLayout, Gravity.CENTER);
                this.addView(linearLayout, titleParams);
            } else {
                // logView
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        DisplayUtils.dpToPx(48F), DisplayUtils.dpToPx(24F)
                );
                // Otherwise the 48 x 24 dp logo sits in the bottom-end corner, inset 12 dp from
                // both edges.
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                lp.rightMargin = expressCloseMargin;
                lp.bottomMargin = expressCloseMargin;
                this.addView(logoView, lp);
                // 手指点击标识
                clickHintLayout = new FrameLayout(context);
                FrameLayout.LayoutParams clickLp = new FrameLayout.LayoutParams(dpToPx(210F), dpToPx(50F));
                ImageView clickIcon = new ImageView(context);
                clickIcon.setImageResource(R.drawable.saas_sd_inter_click);
                clickHintLayout.addView(clickIcon, new FrameLayout.LayoutParams(-1, -1));
                // The 210 x 50 dp click hint is centred horizontally, 165 dp above the bottom
                // edge.
                clickLp.bottomMargin = dpToPx(165F);
                clickLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                this.addView(clickHintLayout, clickLp);
            }
            bringViewsToFront();
        } catch (Exception e) {
            // A failure while building is reported rather than thrown, leaving whatever views were
            // already added.
            ErrorReporter.reportError(e, "Reward_V_View", "initView");
        }
    }
}
