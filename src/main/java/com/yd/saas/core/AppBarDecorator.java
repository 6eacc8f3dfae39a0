/*
 * Builds an ad information bar in code and attaches it to the bottom of a container. The bar is a
 * white horizontal strip with rounded corners, holding a 72 dp icon, a stretching column with a
 * one-line title and a description, and an empty 80×36 dp frame for a call-to-action view. The
 * caller gets a map of the created views under fixed keys and fills in the content itself.
 */
package com.yd.saas.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

public abstract class AppBarDecorator {

    /**
     * Returns null only when context is null. If anything throws, including a null container, the
     * exception is logged and the returned map is empty, because the views are added to the map
     * only at the end.
     */
    public static HashMap<String, View> createAppBar(Context context, ViewGroup container) {
        if (context == null) return null;
        HashMap<String, View> viewsMap = new HashMap<>();
        try {
            LinearLayout appBar = new LinearLayout(context);
            android.graphics.drawable.GradientDrawable bgDrawable = new android.graphics.drawable.GradientDrawable();
            bgDrawable.setColor(Color.parseColor("#FFFFFF"));
            // The 15 dp radius rounds all four corners of the white background.
            bgDrawable.setCornerRadius(DensityUtils.dpToPx(15));
            appBar.setBackground(bgDrawable);
            appBar.setPadding(DensityUtils.dpToPx(16), DensityUtils.dpToPx(18), DensityUtils.dpToPx(16), DensityUtils.dpToPx(12));
            appBar.setOrientation(LinearLayout.HORIZONTAL);
            // These params are replaced when container.addView below passes its own FrameLayout
            // params.
            ViewGroup.MarginLayoutParams appBarParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            appBarParams.setMargins(DensityUtils.dpToPx(10), DensityUtils.dpToPx(8), DensityUtils.dpToPx(10), DensityUtils.dpToPx(8));
            appBar.setLayoutParams(appBarParams);

            // 图标
            ImageView appBarIcon = new ImageView(context);
            // Fixed 72×72 dp icon, centred vertically in the bar.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(72), DensityUtils.dpToPx(72));
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            appBar.addView(appBarIcon, iconParams);

            // 中间文字
            LinearLayout appBarTextContainer = new LinearLayout(context);
            appBarTextContainer.setOrientation(LinearLayout.VERTICAL);
            // Width 0 with weight 1 gives the text column all the space left over. Example: a 360
            // dp parent minus 20 dp of margins gives a 340 dp bar; removing 32 dp of padding, the
            // 72 dp icon, the 80 dp frame and 30 dp of side margins leaves 126 dp for the text.
            LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1f
            );
            textContainerParams.leftMargin = DensityUtils.dpToPx(21);
            textContainerParams.rightMargin = DensityUtils.dpToPx(9);
            textContainerParams.gravity = Gravity.CENTER_VERTICAL;
            TextView appBarTitle = new TextView(context);
            // Sizes passed to setTextSize(float) are in sp, so they follow the user's font scale.
            appBarTitle.setTextSize(26);
            appBarTitle.setTextColor(Color.BLACK);
            // With one line and an END ellipsis, a long title is cut with "…" instead of wrapping.
            appBarTitle.setMaxLines(1);
            appBarTitle.setGravity(Gravity.TOP);
            appBarTitle.setEllipsize(TextUtils.TruncateAt.END);
            appBarTextContainer.addView(appBarTitle, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            TextView appBarDesc = new TextView(context);
            appBarDesc.setTextSize(14);
            appBarDesc.setTextColor(Color.BLACK);
            appBarDesc.setGravity(Gravity.CENTER_VERTICAL);
            appBarTextContainer.addView(appBarDesc, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));

            appBar.addView(appBarTextContainer, textContainerParams);
            // Left empty so that the caller can add its own button view through the "app_bar_cta"
            // key.
            FrameLayout appBarCta = new FrameLayout(context);
            LinearLayout.LayoutParams ctaParams = new LinearLayout.LayoutParams(DensityUtils.dpToPx(80), DensityUtils.dpToPx(36));
            ctaParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            appBar.addView(appBarCta, ctaParams);

            FrameLayout.LayoutParams groupParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            groupParams.setMargins(DensityUtils.dpToPx(10), DensityUtils.dpToPx(8), DensityUtils.dpToPx(10), DensityUtils.dpToPx(8));
            // BOTTOM gravity applies when the container is a FrameLayout, because these are
            // FrameLayout params.
            groupParams.gravity = Gravity.BOTTOM;
            container.addView(appBar, groupParams);

            // The caller looks the views up by these exact keys.
            viewsMap.put("app_bar", appBar);
            viewsMap.put("app_bar_icon", appBarIcon);
            viewsMap.put("app_bar_title", appBarTitle);
            viewsMap.put("app_bar_desc", appBarDesc);
            viewsMap.put("app_bar_cta", appBarCta);
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("AppBarDecorator", "create", "error", e.getMessage());
        }
        return viewsMap;
    }

}
