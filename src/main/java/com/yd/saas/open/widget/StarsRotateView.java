/*
 * Frame layout that stacks a line image at the top and a phone icon below it, sized from custom
 * attributes, and rocks the phone icon left and right in a loop. startRotateAnimation builds one
 * sequence of rotation steps; when it ends, animHandler posts message 0 after 500ms and restarts
 * that same animator, so the cycle repeats. pause stops the loop but keeps the animator, while
 * release also discards the handler and animator, after which the loop cannot restart.
 */
package com.yd.saas.open.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.sa.stc.helper.StyleableHelper;
import com.yd.saas.sa.stc.util.CommonUtil;

import java.util.ArrayList;

/**
 * 左右晃动动画
 */
public class StarsRotateView extends FrameLayout {

    public ImageView phoneIcon;
    public ImageView lineIcon;

    public Animator rotateAnimator;

    public int phoneIconRes;


    public StarsRotateView(Context context) {
        this(context, null);
    }

    public StarsRotateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    public final void initAttributes(Context context, AttributeSet attrs) {
        ArrayList<String> attrsName = new ArrayList<>();
        attrsName.add("saas_s_rotate_iconSize");
        attrsName.add("saas_s_rotate_lineWidth");
        attrsName.add("saas_s_rotate_lineHeight");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableHelper.getInstance().getStyleable(context, attrsName));
        int iconSize = typedArray.getInt(StyleableHelper.getInstance().getStyleableIndex("saas_s_rotate_iconSize"), 90);
        int lineWidth = typedArray.getInt(StyleableHelper.getInstance().getStyleableIndex("saas_s_rotate_lineWidth"), 110);
        int lineHeight = typedArray.getInt(StyleableHelper.getInstance().getStyleableIndex("saas_s_rotate_lineHeight"), 36);
        typedArray.recycle(); // 释放自定义样式

        phoneIconRes = ResourcesUtils.getDrawableId(context, "saas_s_ic_rotate_phone");

        // lineView
        lineIcon = new ImageView(getContext());
        lineIcon.setImageResource(ResourcesUtils.getDrawableId(context, "saas_s_ic_rotate_line"));
        LayoutParams lineLayoutParams = new LayoutParams(CommonUtil.dip2px(context, lineWidth), CommonUtil.dip2px(context, lineHeight));
        lineLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The line is added first, so the phone icon added next draws over it, 22dp from the top
        // and centred horizontally.
        addView(lineIcon, lineLayoutParams);

        // phoneView
        phoneIcon = new ImageView(getContext());
        phoneIcon.setImageResource(phoneIconRes);
        LayoutParams layoutParams = new LayoutParams(CommonUtil.dip2px(context, iconSize), CommonUtil.dip2px(context, iconSize));
        layoutParams.topMargin = CommonUtil.dip2px(context, 22);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(phoneIcon, layoutParams);
    }

    public void startRotateAnimation() {
        // A running cycle is cancelled before a new set is built, so the field only ever holds one
        // animator.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        AnimatorSet animatorSet = null;
        View view = getInteractionView();
        if (view != null) {
            animatorSet = new AnimatorSet();
            // One cycle: tilt to -25 over 500ms, hold 500ms (alpha from 1 to 1 changes nothing and
            // only adds delay), snap back and shake ±12 in 50ms steps, then the same on the +25
            // side; 2500ms in total, plus the 500ms handler gap between cycles.
            animatorSet.playSequentially(
                    ObjectAnimator.ofFloat(view, "rotation", 0, -25).setDuration(500),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 1).setDuration(500),
                    ObjectAnimator.ofFloat(view, "rotation", -25, 0).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", 0, 12).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", 12, 0).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", 0, -12).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", -12, 0).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", 0, 25).setDuration(500),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 1).setDuration(500),
                    ObjectAnimator.ofFloat(view, "rotation", 25, 0).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", 0, -12).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", -12, 0).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", 0, 12).setDuration(50),
                    ObjectAnimator.ofFloat(view, "rotation", 12, 0).setDuration(50));
        }
        rotateAnimator = animatorSet;
        if (rotateAnimator != null) {
            rotateAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // A cancel leaves the icon upright instead of frozen mid-tilt.
                    phoneIcon.setRotation(0.0f);
                }

                public void onAnimationEnd(Animator animation) {
                    // Animator.cancel also ends the animation, so this runs after a cancel too;
                    // the two null checks decide whether a restart is queued.
                    super.onAnimationEnd(animation);
                    if (rotateAnimator != null && animHandler != null) {
                        animHandler.sendMessageDelayed(animHandler.obtainMessage(0), 500L);
                    }
                }
            });
            rotateAnimator.start();
        }
    }

    public int getAnimationDelayTime() {
        return 500;
    }

    public View getInteractionView() {
        return phoneIcon;
    }

    /**
     * Message 0 restarts the current animator from its first step; any other message is left
     * unhandled. The handler uses the looper of the thread that constructs this view.
     */
    public Handler animHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what != 0) {
                return false;
            }
            if (rotateAnimator != null) {
                rotateAnimator.start();
            }
            return true;
        }
    });


    public void release() {
        // Clearing animHandler before cancelling means the end callback fired by cancel finds it
        // null and queues no restart.
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages((Object) null);
            animHandler = null;
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public void pause() {
        // Cancel runs first: its end callback queues a restart, which the following
        // removeCallbacksAndMessages drops, so these two steps must stay in this order.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (animHandler != null) {
            animHandler.removeCallbacksAndMessages((Object) null);
        }
    }
}
