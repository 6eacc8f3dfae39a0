/*
 * Draws a circular progress ring sized to the smaller side of the view. onMeasure stores that
 * side, and onDraw builds a square inset by a 5dp margin. In that square it first strokes a full
 * ring in the inner color and width, then strokes an arc in the outer color and width. The arc
 * starts at the top and sweeps clockwise by the current angle. setData and setProgress turn a
 * value into that angle and redraw, while the color setters only take effect on the next draw.
 */
package com.calvarel.ylsh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.calvarel.ylsh.R;

public class CircleProgressView extends View {
    private Paint mProgressPaint;
    private float mMargin;
    /**
     * Sweep of the progress arc in degrees; it starts at 0 so only the background ring shows until
     * a value is set.
     */
    private float mProgressAngle = 0f;
    private float mInStrokeWidth;
    private int mInColor;
    private float mOutStrokeWidth;
    private int mOutColor;
    /**
     * Side of the square drawing area, taken as min(height, width) on every measure pass.
     */
    private int mCircleSize;

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置为宽高不相等，取最小值
        mCircleSize = Math.min(getMeasuredHeight(), getMeasuredWidth());
    }

    private void init(Context context, AttributeSet attrs) {
        // Stroke widths and colors come from XML attributes, with defaults of 1dp inner and 2dp
        // outer; the margin is a fixed 5dp and cannot be set from XML.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        //内部圆宽度
        mInStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressView_inStrokeWidth,
                QMUIDisplayHelper.dp2px(context, 1));
        //外部圆宽度
        mOutStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressView_outStrokeWidth,
                QMUIDisplayHelper.dp2px(context, 2));
        mOutColor = typedArray.getColor(R.styleable.CircleProgressView_outColor, Color.parseColor("#23CDC3"));
        mInColor = typedArray.getColor(R.styleable.CircleProgressView_inColor,Color.parseColor("#CFF8F5"));
        mMargin = QMUIDisplayHelper.dp2px(context, 5);
        // The attribute array is recycled only after every value has been read from it.
        typedArray.recycle();
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        //设置环形外边框是圆角
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is anchored at the top-left corner rather than centered, and the margin keeps
        // the stroke inside the view bounds.
        RectF rectF = new RectF(mMargin, mMargin, mCircleSize - mMargin, mCircleSize - mMargin);
        drawBgCircle(canvas, rectF);
        drawProgress(canvas,rectF);
    }

    private void drawBgCircle(Canvas canvas, RectF rectF) {
        mProgressPaint.setStrokeWidth(mInStrokeWidth);
        mProgressPaint.setColor(mInColor);
        // Android measures angle 0 at three o'clock, so -90 starts at twelve o'clock, and a sweep
        // of 360 closes the ring.
        canvas.drawArc(rectF, -90, 360, false, mProgressPaint);
    }

    private void drawProgress(Canvas canvas,RectF rectF){
        mProgressPaint.setStrokeWidth(mOutStrokeWidth);
        mProgressPaint.setColor(mOutColor);
        // A positive sweep runs clockwise from the top, on top of the background ring drawn just
        // before.
        canvas.drawArc(rectF, -90, mProgressAngle, false, mProgressPaint);
    }

    public void setData(int max, int currData) {
        // The float cast avoids integer division; for example max 200 and currData 50 give 0.25 *
        // 360 = 90 degrees, a quarter ring.
        mProgressAngle = ((float) (currData)/max) * 360;
        invalidate();
    }

    public void setProgress(int progress) {
        // progress is read as a percentage, so 25 gives 0.25 * 360 = 90 degrees.
        mProgressAngle = ( progress/ 100f) * 360;
        invalidate();
    }

    /**
     * No invalidate here, so the new color shows only when something else triggers a redraw.
     */
    public void setOutColor(int outColor) {
        mOutColor = outColor;
    }

    public void setInColor(int inColor) {
        mInColor = inColor;
    }
}
