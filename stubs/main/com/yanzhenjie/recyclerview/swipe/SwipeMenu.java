/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project on
 * androidx RecyclerView (the served 1.1.4 is built on the old support library). Only the members
 * the app calls plus the internals they need. Not the original library.
 */
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** The buttons on one side of a row. */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        items.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    public boolean hasMenuItems() {
        return !items.isEmpty();
    }
}
