/*
 * Compound LinearLayout that inflates the saas_s_logo_layout resource into itself, looks up its
 * icon and title views once, and offers setters that change them later.
 */
package com.yd.saas.open.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.core.util.ResourcesUtils;

/**
 * 自定义组合控件 LogoView
 */
public class StarsLogoView extends LinearLayout {

    public ImageView logoIcon;
    public TextView titleText;

    public StarsLogoView(Context context) {
        this(context, null);
    }

    public StarsLogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // attachToRoot true adds the inflated views to this layout at once, so the findViewById
        // calls below can find them inside it.
        LayoutInflater.from(context).inflate(ResourcesUtils.getXmlPullParser(context, "saas_s_logo_layout"), this, true);

        logoIcon = findViewById(ResourcesUtils.getViewId(context, "saas_s_logo_icon"));
        titleText = findViewById(ResourcesUtils.getViewId(context, "saas_s_logo_text"));
    }

    /**
     * 设置 Logo 图标
     *
     * @param drawable Logo 图标资源
     */
    public void setIcon(Drawable drawable) {
        // Both setters do nothing if the lookup in initView returned null, rather than throwing.
        if (logoIcon != null) {
            logoIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置标题文本
     *
     * @param text 标题文本
     */
    public void setText(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

}
