/*
 * Holds one tracked event: name, code, timestamp, optional extension data, and app and slot JSON.
 * It is assembled through the nested Builder and converts to and from JSONObject under the keys
 * "event_code", "event_name", "timestamp", "app_info" and "slot_id_info". fromJson and toJson
 * catch all exceptions, so malformed input gives null or a partly filled object instead of an
 * error.
 */
package com.yd.saas.core;

import org.json.JSONObject;

public class EventRecord {

    public String eventName;
    public String eventCode;
    public long timestamp;
    public EventExt extra;
    public JSONObject appInfo;
    public JSONObject slotIdInfo;

    /**
     * Copies the builder's references, so the JSONObjects are shared with the builder, not copied.
     */
    public EventRecord(Builder builder) {
        this.eventCode = builder.eventCode;
        this.eventName = builder.eventName;
        this.timestamp = builder.timestamp;
        this.extra = builder.extra;
        this.appInfo = builder.appInfo;
        this.slotIdInfo = builder.slotIdInfo;
    }

    public JSONObject getAppInfo() {
        return appInfo;
    }

    public EventExt getExtra() {
        return extra;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getSlotIdInfo() {
        return slotIdInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Missing code or name become empty strings, and a missing timestamp becomes the current time.
     * App and slot objects are set only when present, and any exception returns null.
     */
    public static EventRecord fromJson(JSONObject json) {
        try {
            Builder builder = new Builder()
                    .setEventCode(json.optString("event_code", ""))
                    .setEventName(json.optString("event_name", ""))
                    .setTimestamp(json.optLong("timestamp", System.currentTimeMillis()));
            JSONObject extraJson = json.optJSONObject("");
            if (extraJson != null) {
                builder.setExtra(EventExt.fromJson(extraJson));
            }
            JSONObject appInfoJson = json.optJSONObject("app_info");
            if (appInfoJson != null) {
                builder.setAppInfo(appInfoJson);
            }
            JSONObject adSlotJson = json.optJSONObject("slot_id_info");
            if (adSlotJson != null) {
                builder.setSlotIdInfo(adSlotJson);
            }
            return builder.build();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Always returns a JSONObject; null optional parts are left out, and if a put fails the fields
     * written before it remain.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event_code", eventCode);
            json.put("event_name", eventName);
            json.put("timestamp", timestamp);

            if (extra != null) {
                json.put("", extra.toJson());
            }
            if (appInfo != null) {
                json.put("app_info", appInfo);
            }
            if (slotIdInfo != null) {
                json.put("slot_id_info", slotIdInfo);
            }
        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Fields left unset stay null or 0, and build performs no validation.
     */
    public static class Builder {

        public long timestamp;
        public EventExt extra;
        public String eventCode;
        public String eventName;
        public JSONObject appInfo;
        public JSONObject slotIdInfo;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setExtra(EventExt extra) {
            this.extra = extra;
            return this;
        }

        public Builder setEventCode(String eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        public Builder setAppInfo(JSONObject appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public EventRecord build() {
            return new EventRecord(this);
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setSlotIdInfo(JSONObject slotIdInfo) {
            this.slotIdInfo = slotIdInfo;
            return this;
        }
    }
}
