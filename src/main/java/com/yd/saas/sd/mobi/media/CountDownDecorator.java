/*
 * Builds a rounded grey frame with a centred white "00:00" label and keeps it showing the time
 * left in a MediaPlayer. createView checks the context and player, stores the listener and starts
 * a main-thread Handler loop that reschedules itself every second, reading position and duration
 * to show remaining minutes and seconds. Once the remaining time reaches zero it shows "00:00" and
 * calls onCountDownEnd. The loop keeps ticking after that. release clears pending messages and
 * drops all references.
 */
package com.yd.saas.sd.mobi.media;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.sd.media.api.listener.CountDownChangeListener;

/**
 * 倒计时视图图层
 */
public final class CountDownDecorator {

    //region 成员

    public Context context;
    public TextView countDownText;
    public MediaPlayer mediaPlayer;
    public CountDownChangeListener countDownListener;
    /**
     * Created by startCountDown on the main looper. release clears its queue, and the loop also
     * ends whenever the label or player is null.
     */
    public Handler handler;

    //endregion end 成员


    public CountDownDecorator(Context context, MediaPlayer mediaPlayer) {
        this.context = context;
        this.mediaPlayer = mediaPlayer;
    }

    public View createView(float textSize, CountDownChangeListener listener) {
        try {
            // Without a context or player there is no label and no ticking, and the caller gets
            // null.
            if (context == null || mediaPlayer == null) {
                Logger.error("CountDownDecorator", "mediaPlayer is null");
                return null;
            }
            countDownListener = listener;
            // 倒计时-容器
            FrameLayout countDownFrame = new FrameLayout(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            countDownFrame.setLayoutParams(layoutParams);
            DecoratorUtils.setRoundedBackground(countDownFrame, "#BB7C7C7C", 7.0f, 7.0f, 7.0f, 7.0f);

            // 倒计时-内容
            countDownText = new TextView(context);
            FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.gravity = Gravity.CENTER;
            countDownText.setText("00:00");
            countDownText.setTextSize(textSize);

            countDownText.setTextColor(Color.parseColor("#FFFFFFFF"));
            countDownText.setGravity(Gravity.CENTER);
            countDownFrame.addView(countDownText, contentLayout);
            // The first message is sent with no delay, so the label updates on the next main-loop
            // pass instead of after a second.
            startCountDown();
            return countDownFrame;
        } catch (Exception e) {
            Logger.error("CountDownDecorator", "create", e);
        }
        return null;
    }

    public void release() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            countDownText = null;
            countDownListener = null;
            mediaPlayer = null;
            context = null;
        } catch (Exception e) {
            Logger.error("CountDownDecorator", "release", e);
        }
    }

    public final void startCountDown() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    // Returning without rescheduling ends the loop for good, which is how it stops
                    // after release nulls these fields.
                    if (countDownText == null) {
                        Logger.error("CountDownDecorator", "countDownText is null");
                        return;
                    }
                    if (mediaPlayer == null) {
                        Logger.error("CountDownDecorator", "mediaPlayer is null");
                        return;
                    }
                    // While the player is paused or not yet started, the label keeps its last text
                    // and the check repeats each second.
                    if (!mediaPlayer.isPlaying()) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                    int current = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    double scale_time = 0.001;
                    // Example: a duration of 30500 ms and a position of 1200 ms leave 29300 ms,
                    // which becomes 29.3 and is truncated to 29 seconds. With 999 ms left the
                    // value is already 0, so the end branch runs just before playback finishes.
                    int remainTime = (int) ((duration - current) * scale_time);
                    Logger.debug("CountDownDecorator", "remainTime = " + remainTime);
                    // duration and current are reset only to build the "00:00" text. This branch
                    // is also taken if the position passes the duration.
                    if (remainTime <= 0) {
                        duration = 0;
                        String minute = duration < 10 ? "0" + duration : "" + duration;
                        current = 0;
                        String second = current < 10 ? "0" + current : "" + current;
                        countDownText.setText(minute + ":" + second);
                        // Fires on every tick while the player still reports playing with nothing
                        // left, so the listener can receive it more than once.
                        if (countDownListener != null) {
                            countDownListener.onCountDownEnd();
                        }
                        handler.sendEmptyMessageDelayed(0, 1000);
                        return;
                    }
                    // Example: 125 seconds gives 2 minutes and 5 seconds, padded to "02:05". At
                    // 6000 seconds or more the minutes take three digits, as in "100:00".
                    int minute = remainTime / 60;
                    int second = remainTime % 60;
                    String minuteStr = minute < 10 ? "0" + minute : "" + minute;
                    String secondStr = second < 10 ? "0" + second : "" + second;
                    countDownText.setText(minuteStr + ":" + secondStr);
                    handler.sendEmptyMessageDelayed(0, 1000);
                } catch (Exception e) {
                    Logger.error("CountDownDecorator", "task_countDown ", e);
                }
            }
        };
        handler.sendEmptyMessage(0);
    }

}
