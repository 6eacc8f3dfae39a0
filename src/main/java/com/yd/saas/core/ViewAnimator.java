/*
 * Runs repeating animations on views using a shared scheduler. scheduleRepeat ties one repeating
 * task per view to its window attachment, starting it on attach and cancelling it on detach. Each
 * run of the task, set up by startTask, posts to the main handler to call startAnimation.
 * createShakeSet builds a five-step rotation set, and startPeriodicShake and startPulse choose the
 * animation, delay and period. All three helpers are synchronized on the class, and startTask
 * cancels first, so a view never holds two tasks.
 */
package com.yd.saas.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 视图辅助类
 *
 */
public abstract class ViewAnimator {

    /**
     * Keyed weakly by view, with at most one pending task per view.
     */
    private static final Map<View, ScheduledFuture<?>> TASKS = new WeakHashMap<>();
    /**
     * Holds one attach listener per view, so repeated calls replace listeners instead of stacking
     * them.
     */
    private static final Map<View, View.OnAttachStateChangeListener> LISTENERS = new WeakHashMap<>();

    private static synchronized void scheduleRepeat(View v, final Animation anim, final long delay, final long period) {
        // Removing the old listener first stops an earlier animation from restarting on the next
        // attach.
        View.OnAttachStateChangeListener old = LISTENERS.remove(v);
        if (old != null) v.removeOnAttachStateChangeListener(old);
        View.OnAttachStateChangeListener l = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                startTask(view, anim, delay, period);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                cancelTask(view);
            }
        };
        LISTENERS.put(v, l);
        v.addOnAttachStateChangeListener(l);
        // A view that is not yet in a window waits for the attach callback to start.
        if (v.getWindowToken() != null) startTask(v, anim, delay, period);
        else cancelTask(v);
    }

    private static synchronized void startTask(final View v, final Animation anim, long delay, long period) {
        cancelTask(v);
        // scheduleWithFixedDelay counts the period from the end of each run, and a run only posts
        // to the main thread, so starts come about one period apart; the animation itself runs on
        // the main thread, as views require.
        TASKS.put(v, ThreadManager.getInstance().getScheduler().scheduleWithFixedDelay(
                () -> ThreadManager.getInstance().getMainHandler().post(() -> {
                    try {
                        // Exceptions from starting the animation are dropped, so a failure does
                        // not propagate on the main thread.
                        v.startAnimation(anim);
                    } catch (Exception e) {
                    }
                }), delay, period, TimeUnit.MILLISECONDS));
    }

    private static synchronized void cancelTask(View v) {
        ScheduledFuture<?> f = TASKS.remove(v);
        // Passing false lets a run already in progress finish; since a run only posts, at most one
        // more animation may start.
        if (f != null) f.cancel(false);
    }

    /**
     * 创建摇晃动画  （顺序:顺时针 逆时针 顺时针 逆时针 归正）
     *
     * @param angle    摇晃角度
     * @param duration 整组动画持续时间（毫秒）
     * @return 完整的左右摇晃动画集合
     */
    public static AnimationSet createShakeSet(float angle, long duration) {
        try {
            // 平均分配各阶段时长
            long phaseDuration = duration / 4; // 总时长4个阶段
            AnimationSet animationSet = new AnimationSet(false);// false=不共享插值器
            // 1. 顺时针摇摆
            Animation startAnim = new RotateAnimation(
                    0, angle, // 从0度到+angle
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            startAnim.setDuration(phaseDuration / 2);
            startAnim.setStartOffset(0);

            // 2. 逆时针蓄力摆动
            Animation leftAnim = new RotateAnimation(
                    angle, -angle, // 从+angle到-angle
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            leftAnim.setDuration(phaseDuration);
            leftAnim.setStartOffset(phaseDuration / 2);

            Animation rightAnim = new RotateAnimation(
                    -angle, angle, // 从-angle到+angle
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            rightAnim.setDuration(phaseDuration);
            rightAnim.setStartOffset(phaseDuration / 2 + phaseDuration);

            Animation extraLeftAnim = new RotateAnimation(
                    angle, -angle, // 从+angle到-angle
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            extraLeftAnim.setDuration(phaseDuration);
            extraLeftAnim.setStartOffset(phaseDuration / 2 + phaseDuration * 2);


            // 3. 归正
            Animation returnAnim = new RotateAnimation(
                    -angle, 0, // 从-angle回到0度
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            returnAnim.setDuration(phaseDuration / 2);
            returnAnim.setStartOffset(phaseDuration / 2 + phaseDuration * 3);


            animationSet.addAnimation(startAnim);
            animationSet.addAnimation(leftAnim);
            animationSet.addAnimation(rightAnim);
            animationSet.addAnimation(extraLeftAnim);
            animationSet.addAnimation(returnAnim);
            return animationSet;
        } catch (Exception e) {
            // Returns null on failure, and callers check for it.
            return null;
        }
    }

    /**
     * 周期性摇晃动画
     */
    public static void startPeriodicShake(final View v) {
        try {
            if (v == null) return;
            //只会执行一次的摇摆
            final AnimationSet shake = createShakeSet(20, 1200);
            if (shake == null) return;
            //添加任务
            scheduleRepeat(v, shake, 400, 1600);
        } catch (Exception e) {
        }
    }

    /**
     * 脉冲动画
     */
    public static void startPulse(final View v) {
        try {
            if (v == null) return;
            final AnimationSet pulse = new AnimationSet(false);
            Animation anim = new ScaleAnimation(
                    0.85f, 1.15f, 0.85f, 1.15f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            // 600 ms out plus one reversed repeat gives 1200 ms, equal to the period, so the
            // pulses run back to back.
            anim.setDuration(600);
            anim.setRepeatCount(1);
            anim.setRepeatMode(Animation.REVERSE);
            pulse.addAnimation(anim);
            //添加任务
            scheduleRepeat(v, pulse, 0, 1200);
        } catch (Exception e) {

        }
    }
}
