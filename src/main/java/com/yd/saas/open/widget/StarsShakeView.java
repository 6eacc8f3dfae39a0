/*
 * Shake prompt: a FrameLayout that draws a filled disc with one or two ring outlines behind a
 * centered icon, and rocks that icon back and forth in a loop. The constructor reads two styled
 * attributes, sets fixed colors and widths, and adds the icon view. startShake builds an
 * AnimatorSet; whenever it ends, the handler restarts the same animator after 500 ms. The loop
 * runs until stopShake or release cancels the animator and clears pending messages. release also
 * nulls the handler, so no later restart can be scheduled.
 */
package com.yd.saas.open.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.sa.stc.util.AdDataUtils;
import com.yd.saas.sa.stc.helper.StyleableHelper;

import java.util.ArrayList;

/**
 * description：摇一摇View
 */
public class StarsShakeView extends FrameLayout {

    /**
     * Message 0, posted by removeShakeIcon, restarts whatever shakeAnimator is current at delivery
     * time; message 1 is consumed with no action. The Handler(Callback) constructor binds to the
     * Looper of the thread that creates the view.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    if (shakeAnimator != null) {
                        shakeAnimator.start();
                    }
                    return true;
                case 1:
                    return true;
            }
            return false;
        }
    });

    public ImageView iconView;
    public Animator shakeAnimator;
    public final Paint circlePaint = new Paint();
    public final static int MSG_NONE = 0;

    public int bgColor;    //背景填充颜色
    public float outerStrokeWidth;  //外层边框宽度
    public int outerColor; //外层边框颜色
    public float innerStrokeWidth;  //内层边框宽度
    public int innerColor; //内层边框颜色
    public float innerCircleOffset;    //内框距离外框的宽度
    public int iconResId;  //icon资源ID
    public boolean drawCircle; //是否绘制圆环
    public int shakeStyle; //摇动样式
    public Context context;

    /**
     * The styleable array is assembled at runtime from attribute names, and indexes are looked up
     * by name, so each name read below must also be in attrList. The icon size is a plain int in
     * dp (default 80), and drawCircle defaults to true.
     */
    public final void parseAttributes(Context context, AttributeSet attrs) {
        ArrayList<String> attrList = new ArrayList<>();
        attrList.add("saas_s_shake_iconSize");
        attrList.add("saas_s_shake_isDrawCircle");

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableHelper.getInstance().getStyleableAttrs(context, attrList));
        int iconSize = ta.getInt(StyleableHelper.getInstance().getStyleableIndex("saas_s_shake_iconSize"), 80);
        drawCircle = ta.getBoolean(StyleableHelper.getInstance().getStyleableIndex("saas_s_shake_isDrawCircle"), true);

        // Both values are read before recycling; the TypedArray must not be used after this.
        ta.recycle();

        this.context = context;
        outerStrokeWidth = 1;
        outerColor = Color.parseColor("#4DFFFFFF");
        bgColor = Color.parseColor("#66000000");
        shakeStyle = 1;
        innerColor = Color.parseColor("#B3FFFFFF");
        innerStrokeWidth = 1;
        iconResId = ResourcesUtils.getDrawableId(context, "saas_s_ic_shake_hand");
        // The inner ring is inset 10 dp from the outer ring; it is drawn only in style 2.
        innerCircleOffset = AdDataUtils.dip2px(context, 10);

        // A square icon of iconSize dp, centered, so that it sits in the middle of the drawn disc.
        iconView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(AdDataUtils.dip2px(context, iconSize), AdDataUtils.dip2px(context, iconSize));
        layoutParams.gravity = Gravity.CENTER;
        addView(iconView, layoutParams);

        setIconDrawableRes(iconResId);
    }

    /**
     * All three helpers reset the single shared circlePaint first, so the fill or stroke settings
     * of the previous circle do not carry over to the next one.
     */
    private void setBgCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
    }

    private void setOuterCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setColor(outerColor);
        paint.setAntiAlias(true);
    }

    private void setInnerCirclePaint(Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerStrokeWidth);
        paint.setColor(innerColor);
        paint.setAntiAlias(true);
    }

    private void setIconDrawableRes(int resId) {
        iconView.setImageResource(resId);
    }

    public StarsShakeView(Context context) {
        this(context, null, 0);
    }

    public StarsShakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsShakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parseAttributes(context, attrs);
    }

    /**
     * 释放资源
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
    }

    public void stopShake() {
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Any previous animator is cancelled first; its cancel listener sets the icon rotation back to
     * 0. Style 1 uses a curve that starts steeply (first control point y 0.59), while other styles
     * ease in (y 0).
     */
    public void startShake() {
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        if (iconView != null) {
            Interpolator rotateInterpolator;
            if (shakeStyle == 1) {
                rotateInterpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1);
            }else {
                rotateInterpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.36f, 1);
            }
            shakeAnimator = getShakeAnimator(iconView, rotateInterpolator);
        }
        if (shakeAnimator != null) {
            // The listener stays attached when the handler calls start again, so each end
            // schedules another restart, and this is what makes the loop. On cancel the icon is
            // set back to 0 degrees so it is not left tilted.
            shakeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeShakeIcon();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    iconView.setRotation(0);
                }
            });
            shakeAnimator.start();
        }
    }

    /**
     * Durations are scaled by span/1000, so with span 1000 they are unchanged: a 300 ms hold, then
     * swings of 100+200+200+200+100 ms through 0, 16, -16, 16, -16 and 0 degrees. One cycle takes
     * 1100 ms, and each restart follows 500 ms later.
     */
    private Animator getShakeAnimator(View target, Interpolator interpolator) {
        AnimatorSet animatorSet;
        if (target == null) {
            return null;
        }
        float angle = 16f;
        long span = 1000;
        long showTime = 300;    //出现的时间
        long rotateTime1 = 100;    //从0度到第一次转向总时长
        long rotateTime2 = 200;    //第一次转向到第二次转向总时长
        long rotateTime3 = 200;    //第二次转向到第三次转向总时长
        long rotateTime4 = 200;    //第三次转向到第四次转向总时长
        long rotateTime5 = 100;    //第四次转向到初始角度总时长
        animatorSet = new AnimatorSet();
        if (interpolator == null) {
            interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1);
        }
        // Alpha runs from 1 to 1, so this step only holds the icon still at full opacity before
        // the rocking starts.
        ObjectAnimator alphaShowAnim = ObjectAnimator.ofFloat(target, "alpha", 1, 1).setDuration(showTime * span / 1000);    //出现时长
        ObjectAnimator rotateAnim1 = ObjectAnimator.ofFloat(target, "rotation", 0, angle).setDuration(rotateTime1 * span / 1000); //第一次转向
        ObjectAnimator rotateAnim2 = ObjectAnimator.ofFloat(target, "rotation", angle, -angle).setDuration(rotateTime2 * span / 1000); //到第二次转向
        // Only the second and fourth swings get the style interpolator; the other steps keep the
        // animator default.
        rotateAnim2.setInterpolator(interpolator);
        ObjectAnimator rotateAnim3 = ObjectAnimator.ofFloat(target, "rotation", -angle, angle).setDuration(rotateTime3 * span / 1000); //到第三次转向
        ObjectAnimator rotateAnim4 = ObjectAnimator.ofFloat(target, "rotation", angle, -angle).setDuration(rotateTime4 * span / 1000); //到第四次转向
        rotateAnim4.setInterpolator(interpolator);
        ObjectAnimator rotateAnim5 = ObjectAnimator.ofFloat(target, "rotation", -angle, 0).setDuration(rotateTime5 * span / 1000); //最后转到原始角度
        animatorSet.playSequentially(alphaShowAnim, rotateAnim1, rotateAnim2, rotateAnim3, rotateAnim4, rotateAnim5);

        return animatorSet;
    }

    // 延迟500ms后重新开始摇动动画
    private void removeShakeIcon() {
        // Both checks matter: after release the handler is null, so no restart is queued, and the
        // message itself starts whichever animator is current when it arrives.
        if (shakeAnimator != null && handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(0), 500);
        }
    }

    /**
     * The circles are drawn before super.dispatchDraw so that they sit beneath the icon child. The
     * radius is half the smaller side; for example, a 200×150 view gets a radius of 75 centered at
     * (100, 75). The fill and the outer ring share that radius, and in style 2 the inner ring uses
     * 75 minus innerCircleOffset.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (drawCircle) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            setBgCirclePaint(circlePaint);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
            setOuterCirclePaint(circlePaint);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
            if (shakeStyle == 2) {
                setInnerCirclePaint(circlePaint);
                radius -= innerCircleOffset;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置样式，1：显示手，2：显示手机。默认：1
     */
    public final void setImageStyle(int style) {
        this.shakeStyle = style;
        switch (style) {
            case 1:
                setIconDrawableRes(ResourcesUtils.getDrawableId(context, "saas_s_ic_shake_hand"));
                break;
            case 2:
                setIconDrawableRes(ResourcesUtils.getDrawableId(context, "saas_s_ic_shake_phone"));
                break;
        }
    }
}
