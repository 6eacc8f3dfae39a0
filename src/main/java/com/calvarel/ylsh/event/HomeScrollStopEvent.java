/*
 * Immutable EventBus message carrying the home screen's scroll offsets at the moment scrolling
 * stopped.
 */
package com.calvarel.ylsh.event;

/**
 * 首页滚动停止EventBus，带停止时的滚动位置.
 */
public class HomeScrollStopEvent {

    private final int scrollX;
    private final int scrollY;

    public HomeScrollStopEvent(int scrollX, int scrollY) {
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    public int getScrollX() {
        return scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }
}
