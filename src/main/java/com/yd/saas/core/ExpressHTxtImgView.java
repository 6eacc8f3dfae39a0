/*
 * Renders a horizontal express ad with a text block beside a media area, sized from the ad
 * configuration. The constructor fixes the width and height first, because initView reads both
 * when it builds the nested weighted LinearLayouts. The main row places the app-info text and the
 * horizontal media in weighted columns separated by spacers. In large-layout mode, a close control
 * row is appended below. Exceptions in either step are logged, not thrown.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yd.saas.sd.api.param.AdSize;

public class ExpressHTxtImgView extends AbstractAdView {


    public ExpressHTxtImgView(Context context, AdConfig2 adConfig) {
        super(context, adConfig);
        try {
            AdConfig2 config = this.adConfig;
            // With no config, neither size nor layout mode is set here, and initView runs with
            // whatever values the superclass left.
            if (config != null) {
                AdSize adSize = config.getAdSize();
                // A missing or non-positive configured width falls back to the screen width.
                // Height is then 38% of the width in express mode and 33% otherwise; for example,
                // 360 gives 136.8 or 118.8.
                adWidth = (adSize == null || adSize.getWidth() <= 0) ? DisplayUtils.getScreenWidth() : adSize.getWidth();
                isLargeLayout = this.adConfig.isExpressMode();
                adHeight = isLargeLayout ? (float) (adWidth * 0.38) : (float) (adWidth * 0.33);
            }
            initView();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("render", "Express_H_TXT_IMG_View", "Express_H_TXT_IMG_View", e.getMessage());
        }
    }

    private void initView() {
        try {
            // The root's three rows share its height in a 7 : 110 : 7 ratio (top spacer, main row,
            // bottom spacer).
            LinearLayout rootLayout = createLinearLayout(dpToPx(adWidth), dpToPx(adHeight), 1f, LinearLayout.VERTICAL);
            LinearLayout topViewContainer = createLinearLayout(ViewGroup.LayoutParams.MATCH_PARENT, 0, 7f, LinearLayout.VERTICAL);
            LinearLayout mainViewContainer = createLinearLayout(ViewGroup.LayoutParams.MATCH_PARENT, 0, 110f, LinearLayout.HORIZONTAL);
            LinearLayout bottomViewContainer = createLinearLayout(ViewGroup.LayoutParams.MATCH_PARENT, 0, 7f, LinearLayout.VERTICAL);

            rootLayout.addView(topViewContainer);
            rootLayout.addView(mainViewContainer);
            rootLayout.addView(bottomViewContainer);
            if (isLargeLayout) {
                // Added with wrap-content params and a left margin of 5% of adWidth, instead of
                // the weighted params it was created with.
                LinearLayout closeViewContainer = createLinearLayout(ViewGroup.LayoutParams.MATCH_PARENT, 0, 20f, LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                closeParams.leftMargin = (int) (adWidth * 0.05);
                rootLayout.addView(closeViewContainer, closeParams);
                addCloseContainer(closeViewContainer, Gravity.CENTER, adWidth);
            }

            // Main row columns use weights 14, 136, 14, 195 and 14 (total 373), so the text block
            // gets 136/373 of the width and the media area gets 195/373.
            LinearLayout imageContainer = createLinearLayout(0, ViewGroup.LayoutParams.MATCH_PARENT, 14f, LinearLayout.VERTICAL);
            LinearLayout desTitleContainer = createLinearLayout(0, ViewGroup.LayoutParams.MATCH_PARENT, 136f, LinearLayout.VERTICAL);
            renderAppInfoView(desTitleContainer, true);
            LinearLayout ctaContainer = createLinearLayout(0, ViewGroup.LayoutParams.MATCH_PARENT, 14f, LinearLayout.VERTICAL);
            LinearLayout ImageContainer = createLinearLayout(0, ViewGroup.LayoutParams.MATCH_PARENT, 195f, LinearLayout.VERTICAL);
            renderHorizontalMediaView(ImageContainer);
            LinearLayout spaceContainer = createLinearLayout(0, ViewGroup.LayoutParams.MATCH_PARENT, 14f, LinearLayout.VERTICAL);

            mainViewContainer.addView(imageContainer);
            mainViewContainer.addView(desTitleContainer);
            mainViewContainer.addView(ctaContainer);
            mainViewContainer.addView(ImageContainer);
            mainViewContainer.addView(spaceContainer);

            addView(rootLayout);
            // Called last, after the whole layout has been added to this view.
            bringViewsToFront();
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("render", "Express_H_TXT_IMG_View", "initView", e.getMessage());
        }
    }
}
