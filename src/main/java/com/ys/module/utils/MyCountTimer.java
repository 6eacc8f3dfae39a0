package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Keeps a button disabled while counting down, showing its text with the seconds left, for
 * example "Confirm (9s)". When the time is up the button is enabled again, shows its text alone
 * and gets the given background.
 */
public class MyCountTimer extends CountDownTimer {

    private final TextView btn;
    private final int textResId;
    private final int endBgResId;

    public MyCountTimer(TextView btn, int textResId, int endBgResId, long millisInFuture) {
        super(millisInFuture, 1000);
        this.btn = btn;
        this.textResId = textResId;
        this.endBgResId = endBgResId;
        btn.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Rounded up, so a 10 s timer starts at "10s" and the last tick shows "1s".
        long seconds = (millisUntilFinished + 999) / 1000;
        btn.setText(btn.getContext().getString(textResId) + " (" + seconds + "s)");
    }

    @Override
    public void onFinish() {
        btn.setEnabled(true);
        btn.setText(textResId);
        btn.setBackgroundResource(endBgResId);
    }
}
