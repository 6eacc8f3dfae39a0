/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.util.feature.Size, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.util.feature;

/** A width and a height. */
public class Size {

    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
