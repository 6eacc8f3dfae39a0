package com.calvarel.ylsh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The time area of the custom watch face, which the user drags over the face preview. It stays
 * inside the preview (setScreenWidth / setScreenHeight, in pixels). The position is kept in the
 * left and top margins of its layout params, so getLeft() and getTop() give it after layout.
 */
public class DragView extends LinearLayout {
    private int screenWidth;
    private int screenHeight;
    private boolean dragAble = true;
    private float lastX;
    private float lastY;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setDragAble(boolean dragAble) {
        this.dragAble = dragAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragAble || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragAble) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                moveBy(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int dx, int dy) {
        int maxLeft = screenWidth > 0 ? Math.max(screenWidth - getWidth(), 0) : Integer.MAX_VALUE;
        int maxTop = screenHeight > 0 ? Math.max(screenHeight - getHeight(), 0) : Integer.MAX_VALUE;
        int left = Math.max(0, Math.min(getLeft() + dx, maxLeft));
        int top = Math.max(0, Math.min(getTop() + dy, maxTop));
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            mlp.setMarginStart(left);
            mlp.leftMargin = left;
            mlp.topMargin = top;
            setLayoutParams(mlp);
        }
        // Moved at once as well, so getLeft()/getTop() are right before the next layout pass.
        layout(left, top, left + getWidth(), top + getHeight());
    }
}
