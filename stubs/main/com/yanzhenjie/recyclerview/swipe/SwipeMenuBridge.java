/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project on
 * androidx RecyclerView (the served 1.1.4 is built on the old support library). Only the members
 * the app calls plus the internals they need. Not the original library.
 */
package com.yanzhenjie.recyclerview.swipe;

/** Which button of which row was tapped. */
public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int position, int adapterPosition) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    /** SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION. */
    public int getDirection() {
        return direction;
    }

    /** Index of the button in its menu. */
    public int getPosition() {
        return position;
    }

    /** Adapter position of the row. */
    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void closeMenu() {
        recyclerView.smoothCloseMenu();
    }
}
