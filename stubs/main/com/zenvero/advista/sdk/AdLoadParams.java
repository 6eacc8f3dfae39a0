/*
 * Stand-in for the Advista ad SDK (com.zenvero.advista), written for this project: only the
 * members the project calls. It makes no network calls; every load yields one plain placeholder ad.
 */
package com.zenvero.advista.sdk;

/**
 * One ad request: the placement (sposId) and, for express ads, the wanted size in pixels
 * (0 means "as large as the container").
 */
public class AdLoadParams {
    private final String sposId;
    private final int width;
    private final int height;

    private AdLoadParams(Builder builder) {
        this.sposId = builder.sposId;
        this.width = builder.width;
        this.height = builder.height;
    }

    public String getSposId() {
        return sposId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private String sposId;
        private int width;
        private int height;

        public Builder setSposId(String sposId) {
            this.sposId = sposId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public AdLoadParams build() {
            return new AdLoadParams(this);
        }
    }
}
