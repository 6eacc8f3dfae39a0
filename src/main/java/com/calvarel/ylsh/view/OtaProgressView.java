/*
 * Draws a circular progress ring. setProgress clamps the value to 0..100 and asks for a redraw.
 * onDraw paints a full background ring, then a round-capped arc over it that sweeps 3.6 degrees
 * per percent, then the number with a percent sign at the centre. Both rings share one stroke
 * width, and onDraw also uses that width to inset the ring's square.
 */
package com.calvarel.ylsh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Firmware update progress: a ring filled clockwise from 12 o'clock with the percentage in the
 * middle, 0 to 100.
 */
public class OtaProgressView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int progress;

    public OtaProgressView(Context context) {
        this(context, null);
    }

    public OtaProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtaProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp converted to pixels for this screen; onDraw reuses the same value as the inset that
        // keeps the stroke from being clipped at the view's edge.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#CFF8F5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#23CDC3"));
        textPaint.setColor(Color.parseColor("#23CDC3"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        // Clamping keeps the arc within one turn, e.g. 130 is stored as 100 and -5 as 0;
        // invalidate schedules onDraw with the new value.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float inset = bgPaint.getStrokeWidth();
        // The ring sits in the largest centred square, shrunk by the stroke width on each side;
        // e.g. a 300x200 view with an 8px stroke gives the rect 58,8 to 242,192.
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        rectF.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        canvas.drawArc(rectF, 0, 360, false, bgPaint);
        // Canvas angles start at 3 o'clock and run clockwise, so -90 starts the arc at 12 o'clock;
        // 25 percent sweeps 90 degrees.
        canvas.drawArc(rectF, -90, progress * 3.6f, false, progressPaint);
        // ascent is negative, so this baseline puts the middle of the text on the view's vertical
        // centre.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, textY, textPaint);
    }
}
