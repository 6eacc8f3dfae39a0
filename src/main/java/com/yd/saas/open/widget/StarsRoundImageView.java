/*
 * Image view that clips all of its drawing to a rounded rectangle covering the whole view. The
 * clip path is rebuilt from the current bounds and corner radius on every size change and on every
 * radius change, and onDraw applies it around the normal image drawing.
 */
package com.yd.saas.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * description：圆角图片
 */
public class StarsRoundImageView extends AppCompatImageView {

    public Path clipPath;
    public RectF bounds;

    /**
     * Corner radius in pixels, used for both the x and y radius.
     */
    public float cornerRadius = 20;

    public StarsRoundImageView(Context context) {
        super(context);

        initShape();
    }

    public StarsRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initShape();
    }

    public StarsRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initShape();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Until the first size change the bounds are an empty rectangle, so a path built earlier
        // by setCornerRadius is replaced here once the real size is known.
        bounds.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;

        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
        invalidate();
    }

    /**
     * Every constructor calls this first, because onSizeChanged, setCornerRadius and onDraw all
     * dereference these two fields.
     */
    public final void initShape() {
        clipPath = new Path();
        bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Saving and restoring around the clip keeps the rounded clip from applying to anything
        // drawn on this canvas after the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
