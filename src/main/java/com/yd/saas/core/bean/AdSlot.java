/*
 * Mutable holder for one ad placement's mid, slot id and uuid, with a Builder that fills in only
 * the slot id.
 */
package com.yd.saas.core.bean;

public class AdSlot {
    private long mid;
    private long slotId;
    private String uuid;

    public long getMid() {
        return mid;
    }

    public long getSlotId() {
        return slotId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public static class Builder {
        private long slotId;

        @Deprecated
        public Builder mid(long mid) {
            return this;
        }

        public Builder slotId(long slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Only slotId is copied, so the built slot has mid 0 and uuid null until setMid and
         * setUuid are called.
         */
        public AdSlot build() {
            AdSlot adSlot = new AdSlot();
            adSlot.setSlotId(slotId);
            return adSlot;
        }

    }
}
