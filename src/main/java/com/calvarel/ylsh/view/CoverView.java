/*
 * Clips the children of a RelativeLayout to a circle or a rounded rectangle. Before the children
 * draw, dispatchDraw opens a layer and paints a white shape into it. It then opens a second layer
 * with an SRC_IN paint, so the children render only where the shape has alpha. The bounds come
 * from onLayout, and both setters redraw.
 */
package com.calvarel.ylsh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆形或圆角裁剪布局
 *
 */
public class CoverView extends RelativeLayout {
    private Paint maskPaint;
    private Paint zonePaint;
    private RectF rectF = new RectF();
    private RectF roundRectF = new RectF();

    private int width;
    private int height;
    private boolean isCircle = false;
    private int radius = 0;


    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the layer beneath, the white shape, is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint = new Paint();
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getWidth();
        height = getHeight();
        // Both bounds cover the whole view from its own origin and are refreshed on every layout.
        rectF.set(0, 0, width, height);
        roundRectF.set(0, 0, width, height);

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isCircle) {
            canvasSetLayer(canvas);
        } else {
            canvasSetRadius(canvas);
        }

        super.dispatchDraw(canvas);
        canvas.restore();
    }


    /**
     * 设置radius
     */
    private void canvasSetRadius(Canvas canvas) {
        canvas.saveLayer(roundRectF, zonePaint);
        // With the default radius 0 this is a plain rectangle, so children are not rounded.
        canvas.drawRoundRect(roundRectF, radius, radius, zonePaint);
        canvas.saveLayer(roundRectF, maskPaint);
    }

    /**
     * 设置圆形
     */
    private void canvasSetLayer(Canvas canvas) {
        canvas.saveLayer(rectF, zonePaint);
        // Center and radius both come from width, so in a square view the circle touches all four
        // sides.
        canvas.drawCircle(width / 2.0F, width / 2.0F, width / 2.0F, zonePaint);
        canvas.saveLayer(rectF, maskPaint);
    }


    public void setCircle(boolean circle) {
        isCircle = circle;
        invalidate();
    }

    /**
     * Radius is in pixels and applies only while circle mode is off.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
