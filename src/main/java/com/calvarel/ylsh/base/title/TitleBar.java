/*
 * Builds the whole title bar in code rather than from a layout: every constructor ends in
 * initView, which creates the back area, the centred title and two right-side views, adds them
 * with RelativeLayout rules and wires their clicks. Later setters only change text, images,
 * colours and visibility of these views, so they can be called any time after construction. Clicks
 * on the right side go through the two RightCallback fields, which are read at click time, so
 * callbacks set after construction still take effect.
 */
package com.calvarel.ylsh.base.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvarel.ylsh.R;

/**
 * The title bar at the top of most screens (id tb_title in the layouts): a back button on the
 * left, the title in the middle and an optional image or text button on the right.
 * <p>
 * The back button finishes the hosting activity. The right button does nothing until a
 * RightCallback is set.
 */
public class TitleBar extends RelativeLayout {
    private static final int TITLE_HEIGHT_DP = 48;

    private LinearLayout leftLl;
    private ImageView leftImg;
    private TextView leftTv;
    private TextView titleTv;
    private ImageView rightImg;
    private TextView rightTv;

    private RightCallback rightCallback;
    private RightCallback rightBtnCallback;

    /**
     * Each constructor chains to the three-argument one, so initView runs exactly once whichever
     * is used, from code or from XML.
     */
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The minimum height keeps the bar 48dp tall even when every child is GONE.
        setMinimumHeight(dp(TITLE_HEIGHT_DP));

        // 左边：返回图片 + 文字
        leftLl = new LinearLayout(context);
        leftLl.setOrientation(LinearLayout.HORIZONTAL);
        leftLl.setGravity(Gravity.CENTER_VERTICAL);
        leftLl.setPadding(dp(12), 0, dp(12), 0);
        // The back area is a full 48dp tall so the whole bar height is tappable, not only the 24dp
        // icon.
        LayoutParams leftLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(TITLE_HEIGHT_DP));
        leftLp.addRule(ALIGN_PARENT_START);
        leftLp.addRule(CENTER_VERTICAL);
        addView(leftLl, leftLp);

        leftImg = new ImageView(context);
        leftImg.setImageResource(R.mipmap.icon_back);
        leftLl.addView(leftImg, new LinearLayout.LayoutParams(dp(24), dp(24)));

        leftTv = new TextView(context);
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftTv.setPadding(dp(4), 0, 0, 0);
        // The text next to the back arrow stays hidden until setLeftBtnText gives it content,
        // while the arrow itself starts visible.
        leftTv.setVisibility(GONE);
        leftLl.addView(leftTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        leftLl.setOnClickListener(v -> {
            // The view's context may be a wrapper around the activity, so findActivity unwraps it;
            // when no activity is found the click does nothing.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });

        // 中间：标题
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setSingleLine(true);
        titleTv.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleTv, titleLp);

        // 右边：图片按钮或文字按钮
        rightImg = new ImageView(context);
        // 12dp of padding on each side of the 48dp square leaves a 24dp area for the icon.
        rightImg.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Both right views are end-aligned in the same spot and start GONE; a setter shows
        // whichever one the screen uses.
        rightImg.setVisibility(GONE);
        LayoutParams rightImgLp = new LayoutParams(dp(TITLE_HEIGHT_DP), dp(TITLE_HEIGHT_DP));
        rightImgLp.addRule(ALIGN_PARENT_END);
        rightImgLp.addRule(CENTER_VERTICAL);
        addView(rightImg, rightImgLp);

        rightTv = new TextView(context);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setPadding(dp(12), 0, dp(12), 0);
        rightTv.setVisibility(GONE);
        LayoutParams rightTvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(TITLE_HEIGHT_DP));
        rightTvLp.addRule(ALIGN_PARENT_END);
        rightTvLp.addRule(CENTER_VERTICAL);
        addView(rightTv, rightTvLp);

        // The callback is read at click time, so setRightCallback may be called before or after
        // the image is shown.
        rightImg.setOnClickListener(v -> {
            if (rightCallback != null) {
                rightCallback.rightClick(v);
            }
        });
        // The text button prefers its own callback and falls back to the one of the right area.
        rightTv.setOnClickListener(v -> {
            if (rightBtnCallback != null) {
                rightBtnCallback.rightClick(v);
            } else if (rightCallback != null) {
                rightCallback.rightClick(v);
            }
        });
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    /**
     * color is a colour value such as Color.WHITE, unlike setTitleBg, which takes a resource id.
     */
    public void setTitle(int resId, int color) {
        titleTv.setText(resId);
        titleTv.setTextColor(color);
    }

    public void setTitle(String title, int color) {
        titleTv.setText(title);
        titleTv.setTextColor(color);
    }

    /**
     * @param colorRes a colour resource id, not a colour value
     */
    public void setTitleBg(int colorRes) {
        setBackgroundResource(colorRes);
    }

    /**
     * The arrow starts as icon_back; this only swaps the image, and setVis still controls the
     * whole back area.
     */
    public void setLeftImage(int resId) {
        leftImg.setImageResource(resId);
        leftImg.setVisibility(VISIBLE);
    }

    public void setLeftBtnText(int resId, int color) {
        leftTv.setText(resId);
        leftTv.setTextColor(color);
        leftTv.setVisibility(VISIBLE);
    }

    /**
     * Shows or hides the back button, e.g. while a download must not be left.
     */
    public void setVis(boolean visible) {
        leftLl.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImage(int resId) {
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
    }

    public void setRightBtnText(int resId) {
        rightTv.setText(resId);
        rightTv.setVisibility(VISIBLE);
    }

    public void setRightBtnText(int resId, int color) {
        // Sets the text through the one-argument form, which also makes the text view visible,
        // then applies the colour.
        setRightBtnText(resId);
        rightTv.setTextColor(color);
    }

    /**
     * Called when the right button, image or text, is clicked.
     */
    public void setRightCallback(RightCallback callback) {
        this.rightCallback = callback;
    }

    /**
     * Called when the right text button is clicked.
     */
    public void setRightBtnCallback(RightCallback callback) {
        this.rightBtnCallback = callback;
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it: at density 2.625, 12dp is 31.5
        // pixels and becomes 31, while 48dp is exactly 126.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Walks down getBaseContext until it meets an Activity; a null context, or an application
        // context whose base is not a wrapper, ends the loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public interface RightCallback {
        void rightClick(View v);
    }
}
