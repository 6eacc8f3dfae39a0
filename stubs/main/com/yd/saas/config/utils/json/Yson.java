/*
 * Stand-in for the ad SDK's missing type com.yd.saas.config.utils.json.Yson, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.config.utils.json;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Writes an object's own non-static fields as a JSON object (null fields are left out). */
public class Yson {

    public String toJson(Object object) {
        if (object == null) {
            return "{}";
        }
        JSONObject json = new JSONObject();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (value != null && !json.has(field.getName())) {
                        json.put(field.getName(), value);
                    }
                } catch (Throwable ignored) {
                }
            }
        }
        return json.toString();
    }
}
