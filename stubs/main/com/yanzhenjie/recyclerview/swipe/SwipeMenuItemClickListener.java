/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project on
 * androidx RecyclerView (the served 1.1.4 is built on the old support library). Only the members
 * the app calls plus the internals they need. Not the original library.
 */
package com.yanzhenjie.recyclerview.swipe;

/** Told when a menu button is tapped. */
public interface SwipeMenuItemClickListener {

    void onItemClick(SwipeMenuBridge menuBridge);
}
