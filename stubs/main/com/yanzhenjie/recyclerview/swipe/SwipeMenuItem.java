/*
 * Stand-in for SwipeRecyclerView (com.yanzhenjie.recyclerview.swipe), written for this project on
 * androidx RecyclerView (the served 1.1.4 is built on the old support library). Only the members
 * the app calls plus the internals they need. Not the original library.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;

/** One button of a swipe menu: background, text, text colour and size in pixels. */
public class SwipeMenuItem {

    private final Context context;
    private int backgroundColor = Color.TRANSPARENT;
    private String text;
    private int textColor = Color.BLACK;
    private int width = -2;
    private int height = -2;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        this.text = context.getString(resId);
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /** Width in pixels. */
    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    /** Height in pixels, or ViewGroup.LayoutParams.MATCH_PARENT for the row's height. */
    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
