/*
 * Callback contract for swapping two rows' data and for removing a row.
 */
package com.calvarel.ylsh.function.home.activity.listener;

public interface OnItemTouchListener {

    //数据交换
    boolean onMove(int srcPosition, int targetPosition);

    //数据删除
    void onSwiped(int adapterPosition);
}
