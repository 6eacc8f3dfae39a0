/*
 * Builds a text-plus-small-image express ad view. The constructor sizes the view from the
 * configured ad size. initView then nests linear layouts into a row with side margins and a middle
 * column holding spacers, the icon and app info block, and the media block. The content of those
 * blocks is filled by renderIconAppInfo and renderVerticalMediaView from the superclass.
 */
package com.yd.saas.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yd.saas.sd.api.param.AdSize;

/**
 * 文字小图
 *
 */
public class ExpressTextImageView extends AbstractAdView {
    public ExpressTextImageView(Context context, AdViewOptions opt) {
        super(context, opt);

        try {
            if (adConfig != null) {
                AdSize adSize = adConfig.getAdSize();
                // A missing or non-positive configured width falls back to the screen width; the
                // height is three quarters of it, e.g. width 360 gives 270.
                viewWidth = (adSize != null && adSize.getWidth() > 0)
                        ? adSize.getWidth() : DisplayUtils.getScreenWidth();
                spareSize = (float) (viewWidth * 0.75);
                spareFlag = adConfig.isExpressMode();
            }
            // Runs even when adConfig is null; the size fields then keep their inherited values.
            initView();
        } catch (Exception e) {
            SurfLog.logErrorDetail("render", "Express_V_TXT_IMG_View", "Express_V_TXT_IMG_View", e.getMessage());
        }
    }

    private void initView() {
        try {
            // The outer row takes viewWidth by spareSize, both passed through dpToPx.
            LinearLayout rowLayout = createLinearLayout(
                    dpToPx(viewWidth),
                    dpToPx(spareSize),
                    1,
                    LinearLayout.HORIZONTAL
            );

            // 左侧边距
            LinearLayout leftLayout = createLinearLayout(
                    0, LayoutParams.MATCH_PARENT, 1, LinearLayout.VERTICAL);

            // 中央内容区域
            LinearLayout middleLayout = createLinearLayout(
                    0, LayoutParams.MATCH_PARENT, 28, LinearLayout.VERTICAL);

            // 右侧边距
            LinearLayout rightLayout = createLinearLayout(
                    0, LayoutParams.MATCH_PARENT, 1, LinearLayout.VERTICAL);

            // The columns have zero width and the values 1, 28 and 1, the LinearLayout weight
            // pattern, so the middle column takes 28/30 of the row, e.g. 336 of 360.
            rowLayout.addView(leftLayout);
            rowLayout.addView(middleLayout);
            rowLayout.addView(rightLayout);

            LinearLayout firstView = createLinearLayout(
                    LayoutParams.MATCH_PARENT,
                    0,
                    12,
                    LinearLayout.VERTICAL
            );

            LinearLayout iconInfoView = createLinearLayout(
                    LayoutParams.MATCH_PARENT,
                    0,
                    64,
                    LinearLayout.HORIZONTAL
            );
            renderIconAppInfo(iconInfoView);

            LinearLayout srcView = createLinearLayout(
                    LayoutParams.MATCH_PARENT,
                    0,
                    12,
                    LinearLayout.VERTICAL
            );

            LinearLayout mediaView = createLinearLayout(
                    LayoutParams.MATCH_PARENT,
                    0,
                    244,
                    LinearLayout.VERTICAL
            );

            // 图片展示
            renderVerticalMediaView(mediaView);

            LinearLayout secondView = createLinearLayout(
                    LayoutParams.MATCH_PARENT,
                    0,
                    12,
                    LinearLayout.VERTICAL
            );

            // The rows have zero height and the values 12, 64, 12, 244 and 12, out of 344; with a
            // height of 270, the media block gets about 191 and each spacer about 9.
            middleLayout.addView(firstView);
            middleLayout.addView(iconInfoView);
            middleLayout.addView(srcView);
            middleLayout.addView(mediaView);
            middleLayout.addView(secondView);

            // The row is attached only after all its children are in place, and bringViewsToFront
            // runs after that.
            this.addView(rowLayout);
            this.bringViewsToFront();
        } catch (Exception e) {
            // After a failure, the view keeps whatever was added before it; the error is only
            // logged.
            SurfLog.logErrorDetail("render", "Express_V_TXT_IMG_View", "initView", e.getMessage());
        }
    }
}
