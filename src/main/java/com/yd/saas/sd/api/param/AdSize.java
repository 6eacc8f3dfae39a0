/*
 * Carries an ad's width and height, set together in the constructor and read back through the
 * getters.
 */
package com.yd.saas.sd.api.param;

public class AdSize {
    public int width;
    public int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
