/*
 * Static helpers that convert dp to pixels using the display density and give a view a
 * solid-colour background whose four corners are rounded separately.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 装饰图层工具
 */
public abstract class DecoratorUtils {

    /**
     * 单位转换：dp 转 px
     */
    public static int dpToPx(Context context, float dip) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel instead of truncating. For example, 4 dp at
            // density 2.625 is 10.5, which becomes 11.
            return (int) (dip * density + 0.5f);
        } catch (Exception e) {
            Logger.error("DecoratorBackground", "dp2px", e);
        }
        // Reached when the context or its resources fail, so a caller would get a zero size or a
        // square corner.
        return 0;
    }

    /**
     * 设置背景色、圆角
     */
    public static void setRoundedBackground(View config, String hexColor, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        try {
            if (config == null || config.getContext() == null) {
                return;
            }
            Context context = config.getContext();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // parseColor throws on a malformed string, and the catch then leaves the view's
            // background unchanged.
            drawable.setColor(Color.parseColor(hexColor));
            // GradientDrawable takes an x and a y radius per corner in the order top-left,
            // top-right, bottom-right, bottom-left, so each corner value fills two slots.
            float[] radii = new float[8];
            radii[0] = DecoratorUtils.dpToPx(context, topLeft);
            radii[1] = DecoratorUtils.dpToPx(context, topLeft);
            radii[2] = DecoratorUtils.dpToPx(context, topRight);
            radii[3] = DecoratorUtils.dpToPx(context, topRight);
            radii[4] = DecoratorUtils.dpToPx(context, bottomRight);
            radii[5] = DecoratorUtils.dpToPx(context, bottomRight);
            radii[6] = DecoratorUtils.dpToPx(context, bottomLeft);
            radii[7] = DecoratorUtils.dpToPx(context, bottomLeft);
            drawable.setCornerRadii(radii);
            config.setBackground(drawable);
        } catch (Exception e) {
            Logger.error("DecoratorBackground", "setRoundedColor", e);
        }
    }

}
