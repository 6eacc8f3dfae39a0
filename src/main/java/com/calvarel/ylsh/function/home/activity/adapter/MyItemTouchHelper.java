/*
 * Turns RecyclerView drag gestures into pairs of positions for an OnItemTouchListener. Rows can be
 * dragged in all four directions, and setSort switches long-press dragging on or off. Touch swipes
 * are disabled.
 */
package com.calvarel.ylsh.function.home.activity.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvarel.ylsh.function.home.activity.listener.OnItemTouchListener;

public class MyItemTouchHelper extends ItemTouchHelper.Callback {
    private OnItemTouchListener mListener;
    private boolean sort = true;

    public MyItemTouchHelper(OnItemTouchListener listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.START);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        int fromPosition = viewHolder.getAdapterPosition();//得到item原来的position
        int toPosition = viewHolder1.getAdapterPosition();//得到目标position
        // The listener's boolean tells ItemTouchHelper whether the move took place; false means no
        // move is reported for this step.
        return mListener.onMove(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        mListener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return sort;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returning false here means touch gestures never act on the START swipe flag set above.
        return false;
    }
}
