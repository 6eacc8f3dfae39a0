/*
 * Stand-in for the PTG ad SDK (com.ptg.adsdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.ptg.adsdk.lib.model;

/** One ad request: the placement id. */
public class AdSlot {
    private final String ptgSlotId;

    private AdSlot(Builder b) {
        ptgSlotId = b.ptgSlotId;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private String ptgSlotId;

        public Builder setPtgSlotId(String slotId) {
            this.ptgSlotId = slotId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
