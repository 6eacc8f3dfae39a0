/*
 * FrameLayout that clips itself and all its children to a rounded rectangle. onSizeChanged
 * rebuilds the clip path from the new size, draw applies it around the whole drawing pass, and
 * setCornerRadius rebuilds the path from the current bounds and redraws.
 */
package com.yd.saas.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StarsRoundFrameLayout extends FrameLayout {

    public Path clipPath;  // 用于裁剪的Path
    public RectF bounds;   // 需要绘制的矩形区域
    public float cornerRadius = 20f; // 圆角半径

    public StarsRoundFrameLayout(Context context) {
        super(context);
        initClipPath();
    }

    public StarsRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClipPath();
    }

    public StarsRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClipPath();
    }

    /**
     * setWillNotDraw(false) is needed because a layout marked as not drawing skips draw() and goes
     * straight to dispatchDraw, which would bypass the clipping override.
     */
    public final void initClipPath() {
        clipPath = new Path();
        bounds = new RectF();

        // 启用自身绘制
        setWillNotDraw(false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 更新绘制区域大小
        bounds.set(0, 0, w, h);

        // 重置 clipPath 并创建裁剪区域
        clipPath.reset();
        // The radius is in pixels, 20 by default: a 200x100 view gets 20px rounded corners.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw clips the background, the children and the
        // foreground; save and restoreToCount keep the clip from affecting anything drawn later on
        // the same canvas.
        int count = canvas.save();  // 保存当前画布状态

        // 裁剪圆角区域
        canvas.clipPath(clipPath);

        super.draw(canvas);  // 绘制父视图内容

        canvas.restoreToCount(count);  // 恢复画布状态
    }

    /**
     * 设置圆角半径，并在修改后刷新视图
     *
     * @param radius 圆角半径
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;

        // 重新设置 clipPath
        clipPath.reset();
        // Before the first layout, bounds is still empty, so the path stays empty until
        // onSizeChanged rebuilds it with the stored radius.
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        clipPath.close();

        invalidate();  // 重新绘制视图
    }
}
