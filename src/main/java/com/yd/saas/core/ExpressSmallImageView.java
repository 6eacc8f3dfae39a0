/*
 * Builds a single-image template ad view from a square root sized by the configured ad width.
 * Inside the root it layers a full-size background image, one content frame and a small close icon
 * in the top end corner. The constructor reads the width and the express flag from the config,
 * then calls initView. Both the constructor and initView log and swallow exceptions, which can
 * leave the view partly built.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yd.saas.s2s.R;
import com.yd.saas.sd.api.param.AdSize;

public class ExpressSmallImageView extends AbstractAdView {

    public ExpressSmallImageView(Context context, AdConfig2 adConfig) {
        super(context, adConfig);

        try {
            if (this.adConfig != null) {
                AdSize adSize = this.adConfig.getAdSize();
                if (adSize != null) {
                    // The width is stored as both width and height, so the root is square: a width
                    // of 100 gives 100 × 100 dp. If adSize is null, the values the fields already
                    // hold are used.
                    this.viewWidth = this.spareSize = adSize.getWidth();
                }

                this.spareFlag = this.adConfig.isExpressMode();
            }

            this.initView();
        } catch (Exception ex) {
            ErrorLogger.logErrorDetail("render", "Express_S_IMG_VIEW", "Express_S_IMG_VIEW", ex.getMessage());
        }

    }

    private void initView() {
        try {
            Context context = this.getFLNContext();
            FrameLayout rootFrameLayout = new FrameLayout(context);
            ImageView backgroundView = new ImageView(context);
            this.backgroundContainer = backgroundView;
            rootFrameLayout.addView(backgroundView, new FrameLayout.LayoutParams(-1, -1));
            FrameLayout layout;
            ViewGroup.MarginLayoutParams imageParams;
            // When isSkipEnabled is true the content frame is kept as the video view, otherwise as
            // the image container; only one of the two is set.
            if (this.adConfig.isSkipEnabled()) {
                layout = new FrameLayout(context);
                this.videoView = layout;
                imageParams = new FrameLayout.LayoutParams(-1, -1);
            } else {
                layout = new FrameLayout(context);
                this.imageContainer = layout;
                imageParams = new LinearLayout.LayoutParams(-1, -1);
            }

            rootFrameLayout.addView(layout, imageParams);
            this.closeContainer = new FrameLayout(context);
            // The close icon is a fifth of the view width, clamped to 10–20 dp: width 80 gives 16,
            // width 30 gives 10 and width 150 gives 20.
            float closeIconSize = this.viewWidth / 5.0F;
            if (closeIconSize < 10.0F) {
                closeIconSize = 10.0F;
            } else if (closeIconSize > 20.0F) {
                closeIconSize = 20.0F;
            }

            FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(closeIconSize), DensityUtils.dpToPx(closeIconSize));
            closeIconParams.gravity = Gravity.TOP | Gravity.END;
            ImageView closeIcon = new ImageView(context);
            closeIcon.setImageResource(R.drawable.saas_sd_close_bt);
            this.closeContainer.addView(closeIcon, new FrameLayout.LayoutParams(-1, -1));
            rootFrameLayout.addView(this.closeContainer, closeIconParams);
            // Width and height are held in dp and converted to pixels here.
            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this.viewWidth), DensityUtils.dpToPx(this.spareSize));
            this.addView(rootFrameLayout, rootParams);
            this.bringViewsToFront();
        } catch (Exception ex) {
            ErrorLogger.logErrorDetail("render", "Express_S_IMG_VIEW", "initView", ex.getMessage());
        }

    }
}
