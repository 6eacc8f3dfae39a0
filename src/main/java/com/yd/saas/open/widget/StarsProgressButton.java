/*
 * Button that paints its own rounded track and a left-to-right progress fill behind the usual
 * button text. setProgress stores a clamped value between 0 and 100 and invalidates; onDraw then
 * picks the track colour from progressInRange, draws the track, clips to the rounded outline,
 * fills progress percent of the width, and lets the superclass draw the text on top.
 */
package com.yd.saas.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.yd.saas.sa.stc.util.CommonUtil;

public class StarsProgressButton extends AppCompatButton {

    public Paint trackPaint;         // 进度条路径的画笔（包括圆角背景）
    public Paint progressPaint;      // 进度画笔

    public float cornerRadius;       // 圆角半径

    public int progress;             // 当前进度（范围 0-100）

    public Path clipPath;            // 裁剪路径（仅包含圆角）

    public boolean progressInRange = false;

    public Context context;

    public StarsProgressButton(Context context) {
        this(context, null);
    }

    public StarsProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // 初始化画笔和路径
        initPaints();
    }


    public final void initPaints() {
        // 轨道背景画笔（圆角背景）
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#E6EBE9")); // 轨道背景色

        // 进度条画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor("#FFF97C7C")); // 进度颜色

        // 圆角半径为 5dp
        cornerRadius = CommonUtil.dip2px(context,5.0f);

        // 初始化裁剪路径
        clipPath = new Path();
    }

    public void setProgress(int progress) {
        progressInRange = true;
        // Values below 0 are stored as 0 and values above 100 as 100; only the above-100 case
        // clears progressInRange, which switches the track to the fill colour.
        if (progress < 0 || progress > 100) {
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
                progressInRange = false;
            } else {
                return;
            }
        }
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (progressInRange) {
            trackPaint.setColor(Color.parseColor("#FFF2EBEB"));
        } else {
            trackPaint.setColor(Color.parseColor("#FFF97C7C"));
        }


        // 绘制圆角背景
        RectF backgroundRect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, trackPaint);

        // 创建裁剪路径，确保进度条不会超出圆角区域
        clipPath.reset();
        clipPath.addRoundRect(backgroundRect, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip stays in effect for the rest of this onDraw, so the fill and the text drawn by
        // super are both kept inside the rounded corners.
        canvas.clipPath(clipPath);

        // 绘制进度条
        RectF progressRect = new RectF(0, 0, (float) progress / 100 * getWidth(), getHeight());
        canvas.drawRect(progressRect, progressPaint);

        // 调用父类方法以绘制文字等
        super.onDraw(canvas);
    }
}
