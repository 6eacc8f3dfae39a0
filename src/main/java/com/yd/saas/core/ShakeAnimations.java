/*
 * Builds a square shake prompt view, with a background image filling the square and a hand image
 * at half the size centred on it, and starts a repeating shake on the hand. create is the entry
 * point. The decorator builds its views in its constructor, after which getView supplies the
 * container to add to a layout and startShake animates the hand through ViewAnimator.
 */
package com.yd.saas.core;

import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.saas.s2s.R;

public abstract class ShakeAnimations {

    public static ShakeAnimationDecorator create(float size) {
        return new ShakeAnimationDecorator(size);
    }

    public static class ShakeAnimationDecorator {
        public FrameLayout container;
        public ImageView handImage;
        public float size;

        public ShakeAnimationDecorator(float size) {
            this.size = size;
            initView();
        }

        public View getView() {
            return container;
        }

        /**
         * It is final and run from the constructor, so a subclass cannot change it. Sizes are in
         * dp: size 80 gives a container of dpToPx(80) and a hand of dpToPx(40). The views use the
         * application context from ActivityTracker. If anything throws, the error is logged and
         * container or handImage may stay null, so getView can return null.
         */
        public final void initView() {
            try {
                // 创建容器
                Application context = ActivityTracker.getInstance().getApplication();
                container = new FrameLayout(context);
                int containerSize = DisplayUtils.dpToPx(size);
                FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                        containerSize,
                        containerSize
                );
                containerParams.gravity = Gravity.CENTER;
                container.setLayoutParams(containerParams);

                // 添加背景图
                ImageView bgImage = new ImageView(context);
                bgImage.setImageResource(R.drawable.saas_sd_inter_gb);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                container.addView(bgImage, bgParams);

                // 添加手图片
                handImage = new ImageView(context);
                handImage.setImageResource(R.drawable.saas_sd_inter_shake_hand);
                int handSize = DisplayUtils.dpToPx(size * 0.5f);
                FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(
                        handSize,
                        handSize
                );
                handParams.gravity = Gravity.CENTER;
                container.addView(handImage, handParams);
            } catch (Exception e) {
                SurfLog.logErrorDetail("ShakeAnimationDecorator", "initView","error", e.getMessage());
            }
        }

        public void startShake() {
            ViewAnimator.startPeriodicShake(handImage);
        }
    }
}
