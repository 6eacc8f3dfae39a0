/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.common.bean;

/** One ad request: placement, mute, and the wanted size in pixels. */
public class WMAdSlot {
    private String slotId;
    private boolean muted;
    private int width;
    private int height;

    public String getSlotId() {
        return slotId;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final WMAdSlot slot = new WMAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /** Builds the slot. */
        public WMAdSlot builder() {
            return slot;
        }
    }
}
