/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project on
 * androidx RecyclerView (the served 1.1.4 is built on the old support library). Only the members
 * the app calls plus the internals they need. Not the original library.
 */
package com.yanzhenjie.recyclerview.swipe.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of one colour between rows (height pixels) and between columns (width pixels); a
 * size of 0 or less draws no divider in that direction. No divider follows the last item.
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    private final int width;
    private final int height;
    private final Paint paint = new Paint();

    public DefaultItemDecoration(int color) {
        this(color, 4, 4);
    }

    public DefaultItemDecoration(int color, int width, int height) {
        this.width = Math.max(0, width);
        this.height = Math.max(0, height);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean vertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return false;
        }
        return !(lm instanceof LinearLayoutManager) || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
    }

    private boolean grid(RecyclerView parent) {
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean last = isLast(view, parent, state);
        if (grid(parent)) {
            outRect.set(0, 0, width, height);
        } else if (vertical(parent)) {
            outRect.set(0, 0, 0, last ? 0 : height);
        } else {
            outRect.set(0, 0, last ? 0 : width, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = grid(parent);
        boolean vertical = vertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            boolean last = isLast(child, parent, state);
            float tx = child.getTranslationX();
            if ((grid || vertical) && height > 0 && (grid || !last)) {
                c.drawRect(child.getLeft() + tx, child.getBottom(), child.getRight() + tx + (grid ? width : 0), child.getBottom() + height, paint);
            }
            if ((grid || !vertical) && width > 0 && (grid || !last)) {
                c.drawRect(child.getRight() + tx, child.getTop(), child.getRight() + tx + width, child.getBottom(), paint);
            }
        }
    }
}
