/*
 * Draws a close icon scaled into the middle half of the view and, when drawOutLine is set, a white
 * ring whose sweep is progress times 360 degrees, starting at the top. onDraw reads only icon,
 * drawOutLine and progress, so other code must change progress and invalidate for the ring to
 * move; countdownTime and callback are only stored here.
 */
package com.yd.saas.open.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yd.saas.core.util.ResourcesUtils;
import com.yd.saas.sa.stc.helper.CountdownHelper;

public class StarsCountdownImageView extends View {

    public Paint ringPaint;
    public RectF ringBounds;

    public Bitmap icon;
    public RectF imageBounds;

    public float progress; // 进度，范围从0到1
    public boolean drawOutLine = false; // 是否画线

    public int countdownTime;

    public Paint bitmapPaint;

    public CountdownCallback callback;


    public CountdownHelper helper;


    public StarsCountdownImageView(Context context) {
        this(context, null);
    }

    public StarsCountdownImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsCountdownImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        countdownTime = 5;




        progress = 1;  // 进度初始为满
        // 初始化画笔和绘制区域
        initPaints(context);
    }


    public final void initPaints(Context context) {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(5f);
        ringBounds = new RectF();

        // The icon is decoded from the saas_s_reward_close drawable; if decoding yields null,
        // onDraw simply skips the icon.
        if (icon == null) {
            icon = BitmapFactory.decodeResource(getResources(), ResourcesUtils.getDrawableId(context, "saas_s_reward_close"));
        }
        imageBounds = new RectF();

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制图标
        if (icon != null) {
            // The icon rectangle is the middle half of the view: for a 100x100 view it runs from
            // (25, 25) to (75, 75).
            int x = getWidth() / 4;
            int y = getHeight() / 4;
            int right = getHeight() / 4 * 3;
            int bottom = getHeight() / 4 * 3;
            imageBounds.set(x, y, right, bottom);
            canvas.drawBitmap(icon, null, imageBounds, bitmapPaint);
        }

        // 绘制进度环
        if (drawOutLine) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            // Using the smaller side keeps the ring circular, and the 5px inset keeps the 5px
            // stroke inside the view; a 100x80 view gives radius 40 and bounds (15, 5) to (85,
            // 75).
            int radius = Math.min(getWidth(), getHeight()) / 2;

            ringBounds.set(centerX - radius + 5, centerY - radius + 5, centerX + radius - 5, centerY + radius - 5);
            // -90 starts the arc at 12 o'clock and it sweeps clockwise: progress 1 draws a full
            // circle, 0.25 a quarter.
            canvas.drawArc(ringBounds, -90, 360 * progress, false, ringPaint);
        }

    }

    public void setCallBack(CountdownCallback callback) {
        this.callback = callback;
    }

    public interface CountdownCallback {
        void onCountdownEnd();
    }

    public void setCountdownTime(int countdownTime) {
        // Converts seconds to milliseconds, so 3 is stored as 3000.
        this.countdownTime = countdownTime * 1000;
    }

    public void setDrawOutLine(boolean drawOutLine) {
        this.drawOutLine = drawOutLine;
    }


}
