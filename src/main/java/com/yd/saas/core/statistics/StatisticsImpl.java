/*
 * Sends ad statistics through the Tracker, but only while StatisticsUtil.isEnabled() is true;
 * otherwise every entry point does nothing. One path builds a flat string map for a named event
 * and passes it to Tracker.trackEvent. Another builds a nested JSON payload, holding one event and
 * a device block, for Tracker.postEvent. Two replay methods read stored track records from the
 * database, tagged "g" or "p", and resend them. The holder class creates the single instance on
 * the first getInstance call.
 */
package com.yd.saas.core.statistics;

import android.text.TextUtils;

import com.yd.saas.core.CoreConstant;
import com.yd.saas.core.StarsCoreSdk;
import com.yd.saas.core.api.StatisticsInterface;
import com.yd.saas.core.bean.BuriedDataBuilder;
import com.yd.saas.core.db.impl.DataHelperFactory;
import com.yd.saas.core.logging.Timber;
import com.yd.saas.sa.stu.info.DeviceInfo;
import com.yd.saas.sa.stu.info.StatisticsUtil;
import com.yd.saas.sa.stu.track.Tracker;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsImpl implements StatisticsInterface {
    private StatisticsImpl() {
    }

    /**
     * The holder idiom relies on JVM class initialization, so INSTANCE is built once, on the first
     * call, with no explicit locking.
     */
    public static StatisticsImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        public static final StatisticsImpl INSTANCE = new StatisticsImpl();
    }

    @Override
    public void sendBuriedData(String eventName, BuriedDataBuilder builder) {
        if (StatisticsUtil.isEnabled()) {
            try {
                // 注意：key的大小写
                HashMap<String, Object> map = new HashMap<>();
                map.put("uuid", builder.getUuid());
                map.put("media_id", String.valueOf(builder.getMediaId()));
                map.put("slot_id", String.valueOf(builder.getSlotId()));
                // Every value in the map is a string, and ts is in whole seconds, so 12345678 ms
                // becomes "12345".
                map.put("ts", String.valueOf(System.currentTimeMillis() / 1000)); // 时间戳，单位秒

                // 点击事件，携带点击位置信息
                if (null != builder.getClickX() && null != builder.getClickY()) {
                    map.put("click_x", String.valueOf(builder.getClickX()));
                    map.put("click_y", String.valueOf(builder.getClickY()));
                    // 编码后回传服务端
                    map.put("click_url", StatisticsUtil.encode(builder.getUrl()));
                }
                // 深度链接
                if (!TextUtils.isEmpty(builder.getDeeplink())) {
                    map.put("deeplink_url", StatisticsUtil.encode(builder.getDeeplink()));
                }
                // 点击后的下载地址
                if (!TextUtils.isEmpty(builder.getDownloadUrl())) {
                    map.put("download_url", StatisticsUtil.encode(builder.getDownloadUrl()));
                }

                // Any exception while building or tracking, such as a null builder, is swallowed
                // and the event is silently dropped.
                Tracker.Holder.instance.trackEvent(eventName, map);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void trackDetectEvent(boolean[] clickEvents) {
        if (StatisticsUtil.isEnabled()) {
            Tracker tracker = Tracker.Holder.instance;
            HashMap<String, Object> map = new HashMap<>();
            map.put("pkg", StarsCoreSdk.getInstance().getContext().getPackageName());
            map.put("soc", clickEvents[0] ? 1 : 0);
            map.put("sot", clickEvents[1] ? 1 : 0);
            map.put("sote", clickEvents[2] ? 1 : 0);
            // This literal matches StatisticsKeys.DETECT_EVENT_ACTION, and the two must change
            // together.
            tracker.trackEvent("detect_event_action", map);
        }
    }

    @Override
    public void trackEvent() {
        if (StatisticsUtil.isEnabled()) {
            try {
                // Each "g" record is wrapped in a Tracker.TrackTask and submitted to
                // Tracker.executor, so this method returns before the records are sent.
                List<String> list = DataHelperFactory.getInstance().selectAllTrack("g");
                if (!list.isEmpty()) {
                    for (String track : list) {
                        Tracker.executor.submit(new Tracker.TrackTask(track));
                    }
                }
            } catch (Throwable e) {
                Timber.w(e);
            }
        }
    }

    @Override
    public void trackPostEvent() {
        if (StatisticsUtil.isEnabled()) {
            Tracker tracker = Tracker.Holder.instance;
            try {
                // Each "p" record must be JSON object text, and records are posted one by one on
                // the calling thread. The first bad record throws, which skips the rest and only
                // logs a warning.
                List<String> list = DataHelperFactory.getInstance().selectAllTrack("p");
                if (!list.isEmpty()) {
                    for (String track : list) {
                        tracker.postEvent(new JSONObject(track));
                    }
                }
            } catch (Throwable e) {
                Timber.w(e);
            }
        }
    }

    @Override
    public void sendBuriedData(String uuId, String eventName, String startAppId, float price, String gdt) {
        if (StatisticsUtil.isEnabled()) {
            try {
                // The payload has the shape {appId, events: [one event], device}, with the
                // timestamp in seconds as a number rather than a string.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId", CoreConstant.APP_ID);

                JSONArray events = new JSONArray();

                JSONObject event = new JSONObject();
                event.put("id", uuId);
                event.put("type", eventName);
                event.put("timestamp", System.currentTimeMillis() / 1000);
                event.put("winPrice", price);
                event.put("slotId", startAppId);
                // The startAppId parameter is sent as slotId, and gdt is sent as channel.
                event.put("channel", gdt);

                events.put(event);
                jsonObject.put("events", events);

                JSONObject device = new JSONObject();
                device.put("brand", DeviceInfo.getInstance().getBrand());
                device.put("model", DeviceInfo.getInstance().getModel());
                device.put("os", 2);
                device.put("osv", DeviceInfo.getInstance().getOsv());
                device.put("deviceType", DeviceInfo.getInstance().getDeviceType());
                // deviceId and deviceIdType are added together, and only when getM2r returns a
                // non-empty value.
                String m2 = DeviceInfo.getInstance().getM2r();
                if (!TextUtils.isEmpty(m2)) {
                    device.put("deviceId", m2);
                    device.put("deviceIdType", 4);
                }

                jsonObject.put("device", device);

                Tracker.Holder.instance.postEvent(jsonObject);
            } catch (Exception ignored) {
            }
        }
    }
}
