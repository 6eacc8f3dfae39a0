/*
 * Stand-in for TextBannerView (com.superluo.textbannerlibrary), written for this project. Only the
 * members the app calls: a one-line text view that shows a list of strings one after another,
 * switching every few seconds while the animator runs. It is not the original library.
 */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends FrameLayout {

    /** Time each string stays on screen. */
    private static final long INTERVAL_MS = 3000;

    private final TextView textView;
    private final List<String> datas = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int position;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!running || datas.size() < 2) {
                return;
            }
            position = (position + 1) % datas.size();
            textView.setText(datas.get(position));
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    /** Replaces the strings and shows the first one; cycling goes on if the animator runs. */
    public void setDatas(List<String> datas) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        position = 0;
        textView.setText(this.datas.isEmpty() ? "" : this.datas.get(0));
        handler.removeCallbacks(next);
        if (running) {
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    /** Starts switching to the next string every few seconds. */
    public void startViewAnimator() {
        running = true;
        handler.removeCallbacks(next);
        handler.postDelayed(next, INTERVAL_MS);
    }

    /** Stops switching; the current string stays. */
    public void stopViewAnimator() {
        running = false;
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
