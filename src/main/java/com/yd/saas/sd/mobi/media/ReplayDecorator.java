/*
 * Builds a small tappable replay button: a fixed 47 by 18 dp frame holding a half-transparent
 * black rounded row with an icon slot and the text "重播". Clicks are forwarded to a
 * PlayerRestartListener. It returns null when the context is missing or any step throws.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.sd.media.api.listener.PlayerRestartListener;

/**
 * 重播图层
 */
public abstract class ReplayDecorator {

    public static View createReplayView(Context context, PlayerRestartListener listener) {
        try {
            if (context == null) {
                Logger.error("ReplayDecorator", "context is null");
                return null;
            }
            //=================== 容器
            FrameLayout container = new FrameLayout(context);
            // Sizes are given in dp and converted to pixels, so the button keeps the same physical
            // size on any screen density.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DecoratorUtils.dpToPx(context, 47), DecoratorUtils.dpToPx(context, 18));
            layoutParams.gravity = Gravity.CENTER;
            container.setLayoutParams(layoutParams);

            //=================== 容器-内容
            // 内容-外层
            LinearLayout content = new LinearLayout(context);
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentLayoutParams.gravity = Gravity.CENTER;
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setLayoutParams(contentLayoutParams);
            DecoratorUtils.setRoundedBackground(content, "#80000000", 4.0f, 4.0f, 4.0f, 4.0f);

            // 内容-图标
            ImageView icon = new ImageView(context);
            // A width of 0 with weights 14 and 22 splits the row between icon and text, 14/36 and
            // 22/36. In a 47 dp row that gives the icon about 18 dp and the text about 29 dp.
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(0, DecoratorUtils.dpToPx(context, 12), 14);
            iconLayoutParams.gravity = Gravity.CENTER;

            // 内容-文字
            TextView text = new TextView(context);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 22);
            text.setText("重播");
            text.setTextSize(10);
            text.setTextColor(Color.parseColor("#FFFFFFFF"));

            // 组合
            content.addView(icon, iconLayoutParams);
            content.addView(text, textLayoutParams);
            container.addView(content);


            //===================
            // 点击
            container.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClickPlayerRestart();
                }
            });
            return container;
        } catch (Exception e) {
            Logger.error("ReplayDecorator", "create", e);
            return null;
        }
    }
}
