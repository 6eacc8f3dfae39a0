/*
 * Draws one rounded horizontal bar. Its length is a 0-to-1 fraction of the width inside the
 * padding, and its colour comes from a type code. setItemProgress stores both and redraws,
 * onMeasure gives a 16 dp default height, and onDraw builds the bar from the padding.
 */
package com.brirolor.sportmodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 运动总结里每公里配速的横条：长度是这一段配速与最慢配速之比，
 * 颜色区分正常(0)、最快(1)、最慢(2)。
 */
public class SummaryItemPaceView extends View {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FASTEST = 1;
    public static final int TYPE_SLOWEST = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private float progress = 0;
    private int type = TYPE_NORMAL;

    public SummaryItemPaceView(Context context) {
        super(context);
    }

    public SummaryItemPaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SummaryItemPaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param progress 0~1，横条占控件宽度的比例
     * @param type     0：正常，1：最快，2：最慢
     */
    public void setItemProgress(float progress, int type) {
        // NaN and negatives become 0 and anything above 1 becomes 1, so the bar stays inside the
        // padding; 1.4 draws a full bar.
        if (Float.isNaN(progress) || progress < 0) {
            progress = 0;
        }
        this.progress = Math.min(progress, 1f);
        this.type = type;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16 dp in pixels, 48 px at density 3; resolveSize caps it under AT_MOST and EXACTLY
        // replaces it.
        int defaultHeight = (int) (getResources().getDisplayMetrics().density * 16);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (type) {
            case TYPE_FASTEST:
                paint.setColor(Color.parseColor("#2CD788"));
                break;
            case TYPE_SLOWEST:
                paint.setColor(Color.parseColor("#F62856"));
                break;
            // Any type other than 1 or 2 gets the normal colour.
            default:
                paint.setColor(Color.parseColor("#80E2FE"));
                break;
        }
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) * progress;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        rectF.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        // A corner radius of half the height makes round ends; progress 0 gives zero width.
        canvas.drawRoundRect(rectF, height / 2, height / 2, paint);
    }
}
