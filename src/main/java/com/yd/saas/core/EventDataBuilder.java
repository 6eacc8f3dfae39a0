/*
 * Assembles the JSON body for event reporting. buildReportData writes the cached app id, one
 * automaticData block from buildAutomaticData and a "data" array with one buildTrackEvent object
 * per EventRecord, in list order. Each track event carries the record's timestamp, a fresh random
 * UUID, device and network fields, and a "properties" object merged by buildPropertiesData. The
 * distinct id is read from DeviceInfoManager.getUid and kept in a static field for later calls.
 */
package com.yd.saas.core;

import android.content.Context;

import com.yd.saas.sd.api.FlowNetAdSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件数据构建器，负责构建事件上报的JSON数据结构
 * <p>
 * 主要功能：
 * 1. 构建完整的上报数据（automaticData + track事件）
 * 2. 构建自动采集数据
 * 3. 构建单个track事件数据
 * 4. 时间格式化
 */
public abstract class EventDataBuilder {

    /**
     * 时间格式化器
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * 缓存的distinctId
     */
    public static String cachedDistinctId;

    /**
     * 格式化时间戳
     */
    public static String formatTime(long timestamp) {
        // Uses the pattern yyyy-MM-dd HH:mm:ss.SSS in the default locale and time zone. If
        // formatting throws, the current time is formatted instead, so callers always get a
        // string.
        try {
            return TIME_FORMAT.format(new Date(timestamp));
        } catch (Exception e) {
            ErrorLogger.logWarn("EventDataBuilder", "Failed to format time: " + e.getMessage());
            return TIME_FORMAT.format(new Date(System.currentTimeMillis()));
        }
    }

    /**
     * 构建自动采集数据
     */
    public static JSONObject buildAutomaticData() {
        // A failing put stops the remaining fields, but the object built so far is still returned.
        JSONObject automaticData = new JSONObject();
        try {
            automaticData.put(EventProperty.OS.getKey(), "Android");
            automaticData.put(EventProperty.LIB.getKey(), "Android");
            automaticData.put(EventProperty.DEVICE_ID.getKey(), DeviceInfoManager.getUid());

            // 分辨率
            int[] resolution = DeviceInfoManager.getResolution();
            // Screen size is added only when the array has at least two entries, taking index 0 as
            // width and index 1 as height.
            if (resolution != null && resolution.length >= 2) {
                automaticData.put(EventProperty.SCREEN_WIDTH.getKey(), resolution[0]);
                automaticData.put(EventProperty.SCREEN_HEIGHT.getKey(), resolution[1]);
            }

            automaticData.put(EventProperty.MANUFACTURER.getKey(), DeviceInfoManager.getBrand());
            automaticData.put(EventProperty.DEVICE_TYPE.getKey(), DeviceInfoManager.getDeviceType());
            automaticData.put(EventProperty.BUNDLE_ID.getKey(), DeviceInfoManager.getAppBundle());
            automaticData.put(EventProperty.APP_NAME.getKey(), DeviceInfoManager.getAppName());
            automaticData.put(EventProperty.LIB_VERSION.getKey(), FlowNetAdSdk.getVersion());
            automaticData.put(EventProperty.DEVICE_MODEL.getKey(), DeviceInfoManager.getModel());
            automaticData.put(EventProperty.UA.getKey(), DeviceInfoManager.getUa());

        } catch (Exception e) {
            ErrorLogger.logErrorDetail("layer", "EventDataBuilder", "getAutomaticData exception", e.getMessage());
        }
        return automaticData;
    }

    /**
     * 构建单个track事件数据
     */
    public static JSONObject buildTrackEvent(Context context, EventRecord eventRecord) throws JSONException {
        JSONObject eventObj = new JSONObject();

        // The type, timestamp, event name, UUID and zone offset are written only inside this
        // non-null check.
        if (eventRecord != null) {
            eventObj.put(EventProperty.TYPE.getKey(), "track");
            eventObj.put(EventProperty.TIMESTAMP.getKey(), eventRecord.getTimestamp());
            eventObj.put(EventProperty.EVENT_NAME.getKey(), eventRecord.getEventName());
            // A new random UUID is made on each call, so building the same record twice gives two
            // different ids.
            eventObj.put(EventProperty.UUID.getKey(), UUID.randomUUID().toString());

            // 计算时区偏移
            float zoneOffset = 0;
            try {
                String zoneOffsetStr = DeviceInfoManager.getTimezoneOffset();
                zoneOffset = Float.parseFloat(zoneOffsetStr);
            } catch (Exception e) {
                zoneOffset = 0;
            }
            eventObj.put(EventProperty.ZONE_OFFSET.getKey(), zoneOffset);
        }

        eventObj.put(EventProperty.TIME.getKey(), formatTime(eventRecord.getTimestamp()));
        eventObj.put(EventProperty.DISTINCT_ID.getKey(), getDistinctId());
        eventObj.put(EventProperty.COUNTRY_CODE.getKey(), DeviceInfoManager.getCountryCode());
        eventObj.put(EventProperty.OS_VERSION.getKey(), DeviceInfoManager.getOsVersion());
        // Concatenating with an empty string stores the network type as a JSON string.
        eventObj.put(EventProperty.NETWORK_TYPE.getKey(), ""+ DeviceInfoManager2.getInstance().getNetworkType());
        eventObj.put(EventProperty.CARRIER.getKey(), DeviceInfoManager2.getInstance().getCarrier());
        eventObj.put(EventProperty.SYSTEM_LANGUAGE.getKey(), DeviceInfoManager.getLanguageCode());
        eventObj.put(EventProperty.OAID.getKey(), DeviceInfoManager2.getInstance().getOaidOrCached());
        eventObj.put(EventProperty.IS_NEW_USER.getKey(), DeviceInfoManager.getIsNewUser());

        // 构建properties字段
        JSONObject properties = buildPropertiesData(eventRecord);
        // The key is left out only when buildPropertiesData added nothing, which happens only if
        // it threw before any put.
        if (properties.length() > 0) {
            eventObj.put("properties", properties);
        }

        return eventObj;
    }

    /**
     * 构建事件上报数据（automaticData + track事件数组）
     */
    public static JSONObject buildReportData(Context context, List<EventRecord> events) {
        JSONObject reportData = new JSONObject();

        try {
            // 添加appId
            String eAppId = SdkManager.getInstance().getCachedAppId();
            ErrorLogger.logMessage("event","EventDataBuilder","eAppId -> "+eAppId);
            reportData.put(EventProperty.APP_ID.getKey(), eAppId);

            // 添加automaticData
            JSONObject automaticData = buildAutomaticData();
            reportData.put("automaticData", automaticData);

            // 构建data数组
            JSONArray dataArray = new JSONArray();
            // A null events list, or an exception from any single event, lands in the catch below.
            // That drops the whole batch, not just one event.
            for (EventRecord event : events) {
                JSONObject eventObj = buildTrackEvent(context, event);
                dataArray.put(eventObj);
            }
            reportData.put("data", dataArray);

            ErrorLogger.logDebug("EventDataBuilder", "Report data built successfully with " + events.size() + " events");

        } catch (Exception e) {
            ErrorLogger.logError("EventDataBuilder", "Failed to build report data: " + e.getMessage());
            // 返回最小化的数据结构
            try {
                reportData.put(EventProperty.NAPP_ID.getKey(), SdkManager.getInstance().getCachedAppId());
                reportData.put("automaticData", new JSONObject());
                reportData.put("data", new JSONArray());
            } catch (Exception ex) {
                // 忽略
            }
        }

        return reportData;
    }

    /**
     * 构建properties字段（事件属性）
     */
    public static JSONObject buildPropertiesData(EventRecord eventRecord) {
        JSONObject properties = new JSONObject();

        // Keys are merged in a fixed order: appInfo, then slotIdInfo, then extra. A later source
        // overwrites an equal key from an earlier one. For example, if appInfo and extra both hold
        // "x", the value from extra wins.
        try {
            // 1. 将appInfo的所有内容放到properties中
            JSONObject appInfo = eventRecord.getAppInfo();
            if (appInfo != null) {
                Iterator<String> appKeys = appInfo.keys();
                while (appKeys.hasNext()) {
                    String key = appKeys.next();
                    properties.put(key, appInfo.get(key));
                }
            }

            // 2. 将slotIdInfo的所有内容放到properties中
            JSONObject slotIdInfo = eventRecord.getSlotIdInfo();
            if (slotIdInfo != null) {
                Iterator<String> slotKeys = slotIdInfo.keys();
                while (slotKeys.hasNext()) {
                    String key = slotKeys.next();
                    properties.put(key, slotIdInfo.get(key));
                }
            }

            // 3. 将extra的所有内容放到properties中
            EventExt extra = eventRecord.getExtra();
            if (extra != null) {
                JSONObject extraJson = extra.toJson();
                if (extraJson != null) {
                    Iterator<String> extraKeys = extraJson.keys();
                    while (extraKeys.hasNext()) {
                        String key = extraKeys.next();
                        properties.put(key, extraJson.get(key));
                    }
                }
            }

            // 4. 添加app_version
            properties.put(EventProperty.APP_VERSION.getKey(), DeviceInfoManager.getAppVersion());

        } catch (Exception e) {
            ErrorLogger.logErrorDetail("report", "EventDataBuilder", "buildPropertiesData exception", e.getMessage());
        }

        return properties;
    }

    /**
     * 获取distinctId（用户唯一标识）
     */
    public static String getDistinctId() {
        // The uid is fetched once and cached. If getUid returns null, the lookup is repeated on
        // the next call.
        if (cachedDistinctId == null) {
            cachedDistinctId = DeviceInfoManager.getUid();
        }
        return cachedDistinctId;
    }
}
