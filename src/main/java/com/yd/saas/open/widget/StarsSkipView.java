/*
 * Skip control with a countdown: it inflates a layout by resource name holding a timer label, a
 * skip label and a divider, and drives the timer label from a pausable countdown. Each tick shows
 * the remaining whole seconds between the prefix and suffix texts. The callback is notified when
 * that count equals showSkipTime and again when the countdown finishes. The prefix, suffix and
 * showSkipTime are read on every tick, but downTimeMillis is captured only when the timer is first
 * created.
 */
package com.yd.saas.open.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.sa.stc.helper.PausableCountDownTimer;

import java.util.Locale;

/**
 * description：跳过View
 */
public class StarsSkipView extends LinearLayout {

    public TextView timerText, skipText;
    public ImageView dividerView;
    public PausableCountDownTimer countDownTimer;

    public int downTimeMillis = 5000;  //倒计时时长，单位：ms
    public int remainder = 0;
    //展示跳过View的时间
    public int showSkipTime = -1;
    public SkipCallback callback;
    public String agoText = "", afterText = "";

    public interface SkipCallback {
        void onCountdownFinish();   //倒计时结束
        void onSkipVisible();   //展示跳过button时
    }

    public StarsSkipView(Context context) {
        this(context, null, 0);
    }

    public StarsSkipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsSkipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(ResourcesUtils.getXmlPullParser(context, "saas_s_skip_view"), this, true);
        timerText = findViewById(ResourcesUtils.getViewId(context, "saas_s_skip_view_timer"));
        skipText = findViewById(ResourcesUtils.getViewId(context, "saas_s_skip_view_skip"));
        dividerView = findViewById(ResourcesUtils.getViewId(context, "saas_s_skip_view_divider"));
    }

    /**
     * 暂停计时
     */
    public void pauseTimer() {
        if (countDownTimer != null && !countDownTimer.finished) {
            countDownTimer.pause();
        }
    }

    /**
     * 启动倒计时
     */
    public void startTimer() {
        // An existing timer is reused rather than rebuilt, so calling this after pauseTimer calls
        // start on the same instance. Only cancelTimer clears it, so that the next call picks up a
        // new downTimeMillis.
        if (countDownTimer == null) {
            countDownTimer = new PausableCountDownTimer(downTimeMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // This rounds up: 4300 ms left gives 4+1=5, and 0 ms gives 1.
                    remainder = (int) (millisUntilFinished / 1000 + 1);
                    timerText.setText(String.format(Locale.CHINA, "%s%d%s", agoText, remainder, afterText));
                    // onSkipVisible is called on every tick whose remainder equals showSkipTime,
                    // not only the first one.
                    if (showSkipTime == remainder) {
                        if (callback != null) {
                            callback.onSkipVisible();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.onCountdownFinish();
                    }
                }
            };
        }
        // A timer that has already finished is not started again; cancelTimer must be called first
        // to get a fresh countdown.
        if (!countDownTimer.finished) {
            countDownTimer.start();
        }
    }

    public int getRemainder() {
        return remainder;
    }

    /**
     * 取消计时
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //设置跳过TextView的文案
    public void setSkipText(String text) {
        skipText.setText(text);
    }

    public void setAgoTimer(String text) {
        this.agoText = text;
    }

    public void setAfterTimer(String text) {
        this.afterText = text;
    }

    //设置倒计时的文案
    public void setDownTimeText(String text) {
        timerText.setText(text);
    }

    //设置倒计时时长
    public void setDownTime(int downTime) {
        // Seconds are converted to milliseconds (5 gives 5000); this only affects a timer created
        // after the call.
        this.downTimeMillis = downTime * 1000;
    }

    //倒计时剩余该秒数时回调展示跳过
    public void setShowSkipTime(int showSkipTime) {
        this.showSkipTime = showSkipTime;
    }

    //设置回调
    public void setCallback(SkipCallback callback) {
        this.callback = callback;
    }
}
