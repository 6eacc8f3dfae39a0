/*
 * Builds a tappable skip label from the application context and drives its countdown text.
 * createCloseButton wraps a TextView in a FrameLayout and returns a CloseButton holding both.
 * startTick then runs a CountDownTimer2 that fires every 100 ms; each time the whole-second value
 * changes, it rewrites the text as prefix + seconds + suffix and reports that value to a
 * TickListener. pauseTick saves the remaining time, and resumeTick restarts the same timer from
 * it, while reset and stopCountdown set it to zero. The timer is created once per button, on first
 * use, and is reused by later starts.
 */
package com.yd.saas.core;

import android.app.Application;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.s2s.R;

public abstract class CloseBtnDecorator {

    /**
     * Returns 0 when AppContextHolder holds no Application yet, so callers get zero padding
     * instead of a density-based value.
     */
    public static int dpToPx(float dp) {
        if (AppContextHolder.getInstance().getApplication() == null) {
            return 0;
        }
        return DensityUtils.dpToPx(dp);
    }

    /**
     * 创建关闭按钮+倒计时组件
     */
    public static CloseBtnDecorator.CloseButton createCloseButton(String skipText, CloseBtnDecorator.ClickListener2 clickListener) {
        // Any exception while building the views is logged and null is returned, so callers must
        // null-check the result. clickListener may be null, because the click handler checks it on
        // every click.
        try {
            Application activity = AppContextHolder.getInstance().getApplication();
            // 容器
            FrameLayout decorator = new FrameLayout(activity);
            decorator.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //关闭按钮，拼接倒计时功能
            TextView textView = new TextView(activity);

            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(Color.WHITE);
            textView.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
            textView.setText(skipText);
            textView.setBackgroundResource(R.drawable.saas_sd_close_bg);
            decorator.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //上文、下文、跳过、秒
            CloseButton countdownButton = new CloseButton(decorator, textView);
            decorator.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            });
            return countdownButton;
        } catch (Exception e) {
            ErrorLogger.logErrorDetail("CloseBtnDecorator", "create", "error", e.getMessage());
        }
        return null;
    }

    /**
     * 点击回调接口
     */
    public interface ClickListener2 {

        void onClick();
    }

    /**
     * 带倒计时文本的关闭按钮
     */
    public static class CloseButton {
        public FrameLayout layout;
        public final TextView textView;
        // 计时器状态
        public boolean ticking = false;
        public long totalSeconds;
        public int lastSecond = -1;
        public CountDownTimer2 ticker;
        //上文、下文、跳过、秒
        public String prefixText;
        public String suffixText;
        public String skipText;
        public long remainingMillis;
        public CloseBtnDecorator.TickListener listener;

        public CloseButton(FrameLayout layout, TextView textView) {
            this.layout = layout;
            this.textView = textView;
        }

        public View getView() {
            return layout;
        }

        public boolean isTicking() {
            return ticking;
        }

        /**
         * Does nothing when the timer is missing or not running, so a second pause keeps the time
         * saved by the first.
         */
        public void pauseTick() {
            if (ticker == null || !ticker.isRunning()) {
                return;
            }
            remainingMillis = ticker.getRemainingTime();
            ticker.cancel();
            ticking = false;
        }

        /**
         * Needs remainingMillis > 0. After reset, stopCountdown or onFinish it is 0, and the call
         * does nothing. lastSecond is not cleared, so the text changes only when the second value
         * differs from the last one drawn.
         */
        public void resumeTick() {
            if (remainingMillis <= 0) {
                return;
            }
            ensureTicker();
            if (ticker != null) {
                ticker.start(remainingMillis, 100);
                ticking = true;
            }
        }

        public void startTick(String prefix, String suffix, String skip, int seconds, TickListener listener) {

            try {
                // A non-positive duration starts no timer and reports 0 at once, so the listener
                // handles it as an already finished countdown.
                if (seconds <= 0) {
                    notifyListener(0);
                    return;
                }
                totalSeconds = seconds;
                this.listener = listener;
                prefixText = prefix;
                suffixText = suffix;
                skipText = skip;
                textView.setText(prefix + seconds + suffix);
                ensureTicker();
                // Resetting lastSecond to -1 makes the first tick of a restarted countdown redraw,
                // even when its second equals the previous run's last value.
                lastSecond = -1;
                // Example: seconds = 15 gives 15000 ms, counted down in 100 ms steps.
                remainingMillis = seconds * 1000L;
                ticker.start(remainingMillis, 100);
                ticking = true;
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("CloseBtnDecorator", "startTick", "error", e.getMessage());
            }
        }

        public void reset() {
            if (ticker != null) {
                ticker.cancel();
            }
            remainingMillis = 0;
            ticking = false;
        }

        /**
         * Always shows skipText. Only when isClick is true is 0 passed to the listener, so a
         * caller can stop the countdown without running its finish handling.
         */
        public void stopCountdown(boolean isClick) {
            if (ticker != null) {
                ticker.cancel();
            }
            remainingMillis = 0;
            if (textView != null) {
                textView.setText(skipText);
            }
            if (isClick) {
                notifyListener(0);
            }
            ticking = false;
        }

        public void setAffixes(String prefix, String suffix) {
            prefixText = prefix;
            suffixText = suffix;
        }

        public final void notifyListener(int second) {
            if (listener != null) {
                listener.onTick(second);
            }
        }

        public final void ensureTicker() {
            try {
                if (ticker != null) {
                    return;
                }
                ticker = new CountDownTimer2(new CountDownTimer2.Listener() {
                    @Override
                    public void onTick(long sMillis, long pMillis) {
                        remainingMillis = sMillis;
                        // Rounds up. 14001 ms shows 15, 14000 ms shows 14, and any value above 0
                        // up to 1000 ms shows 1. Negative remainders are clamped to 0.
                        int leftSecond = (int) Math.ceil(sMillis / 1000f);
                        if (leftSecond < 0) {
                            leftSecond = 0;
                        }
                        // Ticks arrive about ten times a second, but the text and listener change
                        // only when the second value changes.
                        if (leftSecond != lastSecond) {
                            lastSecond = leftSecond;
                            textView.setText(prefixText + leftSecond + suffixText);
                            notifyListener(leftSecond);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish shows the skip text and clears ticking; the final 0 already
                        // reached the listener through the last onTick.
                        remainingMillis = 0;
                        ticking = false;
                        textView.setText(skipText);
                    }
                });
            } catch (Exception e) {
                ErrorLogger.logErrorDetail("CloseBtnDecorator", "ensureTicker", "error", e.getMessage());
            }
        }
    }

    public interface TickListener {

        void onTick(int leftSeconds);
    }
}
