/*
 * Holds string properties read from a JSON object; fromJson returns null for null input and keeps
 * only keys whose value comes back non-null.
 */
package com.yd.saas.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PropertyMap {
    public final Map map = new HashMap();

    public static PropertyMap fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        PropertyMap info = new PropertyMap();
        try {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // The caught exception is dropped, so a failure part-way returns the entries
                // collected so far.
                String val = jsonObject.optString(key, null);
                if (val != null) {
                    info.map.put(key, val);
                }
            }
        } catch (Exception e) {
        }
        return info;
    }

    public Map toMap() {
        // Returns a copy, so callers can change it without touching the stored map.
        return new HashMap(map);
    }
}
