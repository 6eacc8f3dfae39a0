/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.mob.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain view every placeholder ad shows: a grey panel with an "AD" mark, a title and a
 * description in the middle, and one corner button (skip / countdown / close).
 */
public class PlaceholderAdView extends FrameLayout {
    private final TextView titleView;
    private final TextView descView;
    private final TextView cornerView;

    public PlaceholderAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        setClickable(true);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        TextView mark = new TextView(context);
        mark.setText("AD");
        mark.setTextColor(Color.DKGRAY);
        mark.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setGravity(Gravity.CENTER);
        body.addView(mark);
        body.addView(titleView);
        body.addView(descView);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        cornerView = new TextView(context);
        cornerView.setTextColor(Color.WHITE);
        cornerView.setBackgroundColor(Color.GRAY);
        cornerView.setPadding(24, 12, 24, 12);
        cornerView.setVisibility(GONE);
        addView(cornerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setContent(String title, String desc) {
        titleView.setText(title);
        descView.setText(desc);
    }

    /** Shows the corner button with this text; null hides it. */
    public void setCornerText(CharSequence text) {
        cornerView.setText(text);
        cornerView.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setOnCornerClickListener(View.OnClickListener listener) {
        cornerView.setOnClickListener(listener);
    }

    public TextView getCornerView() {
        return cornerView;
    }
}
