/*
 * Swipe-up hint: a FrameLayout with a hand icon anchored at the bottom center that repeatedly
 * slides up and springs back. startSlide builds a three-step AnimatorSet on the view returned by
 * getInteractionView. Each time the set ends, the handler restarts it after 500 ms, looping until
 * stopSlide or release cancels it and clears pending messages. release also nulls the handler and
 * the animator, which ends the loop for good.
 */
package com.yd.saas.open.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.sa.stc.util.AdDataUtils;
import com.yd.saas.sa.stc.helper.StyleableHelper;

import java.util.ArrayList;

/**
 * description：手动滑动View
 */
public class StarsSlideView extends FrameLayout {

    public ImageView handIcon;

    public Animator slideAnimator;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    if (slideAnimator != null) {
                        slideAnimator.start();
                    }
                    return true;
            }
            return false;
        }
    });

    public int iconResId;  //icon资源ID

    /**
     * The icon size is read by attribute name as a plain int in dp, with a default of 70, and
     * gives a square icon.
     */
    public final void initView(final Context context, AttributeSet attrs) {
        int iconSize;
        ArrayList<String> attrList = new ArrayList<>();
        attrList.add("saas_s_rotate_iconSize");
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableHelper.getInstance().getStyleableAttrs(context, attrList));
        iconSize = ta.getInt(StyleableHelper.getInstance().getStyleableIndex("saas_s_rotate_iconSize"), 70);

        iconResId = ResourcesUtils.getDrawableId(context, "saas_s_ic_slide_hand");

        handIcon = new ImageView(getContext());
        handIcon.setImageResource(iconResId);

        LayoutParams imgLayoutParams = new LayoutParams(AdDataUtils.dip2px(context, iconSize), AdDataUtils.dip2px(context, iconSize));
        // Anchoring to the bottom edge gives the hand room to move up by the 160 px translation.
        imgLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addView(handIcon, imgLayoutParams);
    }

    public StarsSlideView(Context context) {
        this(context, null, 0);
    }

    public StarsSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
    }

    public void stopSlide() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Any previous animator is cancelled and dropped first; its cancel listener sets handIcon
     * rotation back to 0. If getInteractionView returns null, no animator is built and nothing
     * starts.
     */
    public void startSlide() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        View view = getInteractionView();
        if (view != null) {
            slideAnimator = getSlideAnimator(view);
        }
        if (slideAnimator != null) {
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The listener stays attached across restarts, so each end queues the next
                    // run. Once release has nulled the handler or the animator, nothing more is
                    // queued.
                    if (slideAnimator != null && handler != null) {
                        handler.sendMessageDelayed(handler.obtainMessage(0), 500);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    handIcon.setRotation(0);
                }
            });
            slideAnimator.start();
        }
    }

    @SuppressWarnings("ObjectAnimatorBinding")
    private Animator getSlideAnimator(View target) {
        AnimatorSet animatorSet;
        long upTime = 1000;    //上划总时长
        float upY = -160;   //上划的高度
        long backTime = 200;   //回到初始位移总时长
        long showTime = 200;    //停留时长

        animatorSet = new AnimatorSet();
        ObjectAnimator transAnim1 = ObjectAnimator.ofFloat(target, "translationY", 0, upY).setDuration(upTime);    //上划
        ObjectAnimator transAnim2 = ObjectAnimator.ofFloat(target, "translationY", upY, 0).setDuration(backTime);    //回弹
        ObjectAnimator alphaShowAnim = ObjectAnimator.ofFloat(target, "alpha", 1, 1).setDuration(showTime);    //停留
        animatorSet.playSequentially(transAnim1, transAnim2, alphaShowAnim);

        return animatorSet;
    }

    //获取动画中，手的延迟时长
    public int getAnimationDelayTime() {
        // This returns a constant that equals the 500 ms delay passed to sendMessageDelayed in the
        // end listener.
        return 500;
    }

    /**
     * The icon's layout params are replaced with a new square of size dp, keeping the same
     * bottom-center gravity as in initView.
     */
    public void setPhoneSize(int size) {
        LayoutParams imgLayoutParams = new LayoutParams(AdDataUtils.dip2px(getContext(), size), AdDataUtils.dip2px(getContext(), size));
        imgLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        handIcon.setLayoutParams(imgLayoutParams);
    }

    //获取滑动的view
    public View getInteractionView() {
        // startSlide animates whatever view this returns.
        return handIcon;
    }
}
