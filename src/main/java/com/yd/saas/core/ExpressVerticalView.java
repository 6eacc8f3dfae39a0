/*
 * Builds a fixed-ratio vertical ad card: a padded column with a media area above an icon and
 * app-info row, sized from the configured ad width. The constructor settles the sizes, then
 * initView assembles the nested layouts and fills them through inherited render helpers. A failure
 * in either step is logged, and the view keeps whatever was added before it.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yd.saas.sd.api.param.AdSize;

public class ExpressVerticalView extends AbstractAdView {

    public ExpressVerticalView(Context context, AdViewOptions iViewCallback) {
        super(context, iViewCallback);
        try {
            if (null != adConfig) {
                AdSize expressSize = adConfig.getAdSize();
                // A missing size, or a width of 0 or less, falls back to the screen width.
                viewWidth = (null != expressSize && expressSize.getWidth() > 0) ? expressSize.getWidth() : DisplayUtils.getScreenWidth();
                // Height is three quarters of the width: a width of 360 gives 270.
                spareSize = (float) (viewWidth * 0.75);
                spareFlag = adConfig.isExpressMode();
            }
            initView();
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "ExpressViewVerticalOne", "Express_V_IMG_TXT_View", e.getMessage());
        }
    }

    private void initView() {
        try {
            // Root row holding a left spacer, the content column and a right spacer; their float
            // values 12, 336 and 12 sum to 360.
            ViewGroup v2 = createLinearLayout(dpToPx(viewWidth), dpToPx(spareSize), 1.0f, 0);
            LinearLayout l2 = createLinearLayout(0, LayoutParams.MATCH_PARENT, 12.0f, 1);
            ViewGroup v3 = createLinearLayout(0, LayoutParams.MATCH_PARENT, 336.0f, 1);
            LinearLayout l3 = createLinearLayout(0, LayoutParams.MATCH_PARENT, 12.0f, 1);
            v2.addView(l2);
            v2.addView(v3);
            v2.addView(l3);

            LinearLayout l4 = createLinearLayout(LayoutParams.MATCH_PARENT, 0, 12.0f, 1);
            LinearLayout l5 = createLinearLayout(LayoutParams.MATCH_PARENT, 0, 244.0f, 1);
            renderVerticalMediaView(l5);
            LinearLayout l6 = createLinearLayout(LayoutParams.MATCH_PARENT, 0, 12.0f, 1);
            LinearLayout l7 = createLinearLayout(LayoutParams.MATCH_PARENT, 0, 64.0f, 0);
            renderIconAppInfo(l7);
            LinearLayout l8 = createLinearLayout(LayoutParams.MATCH_PARENT, 0, 12.0f, 1);
            // Children are added top to bottom: spacer, media, spacer, icon and app info, spacer.
            v3.addView(l4);
            v3.addView(l5);
            v3.addView(l6);
            v3.addView(l7);
            v3.addView(l8);
            this.addView(v2);
            // Called only after the whole tree is attached to this view.
            bringViewsToFront();
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "ExpressViewVerticalOne", "initView", e.getMessage());
            ErrorReporter.reportWarning(e, "ExpressViewVerticalOne", "initView");
        }
    }
}
