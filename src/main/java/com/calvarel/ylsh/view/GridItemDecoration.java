package com.calvarel.ylsh.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid with spanCount columns, and none at the outer edges;
 * every cell keeps the same width.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private static final int SPACE_DP = 2;

    private final int spanCount;
    private final int space;

    public GridItemDecoration(Context context, int spanCount) {
        this.spanCount = Math.max(spanCount, 1);
        this.space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_DP,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each column gives away the same total width: column * space / spanCount on the left,
        // the rest of one space on the right.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
