/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stu.db.DataHelperImpl, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stu.db;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.db.impl.DownModel;
import com.yd.saas.core.db.impl.EventModel;
import com.yd.saas.core.db.impl.IDataHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The Stars SDK's store of downloads, cached ads, events and tracks, kept in memory for the
 * process.
 */
public class DataHelperImpl implements IDataHelper {

    public static IDataHelper instance;

    private final Map<String, DownModel> downloads = new LinkedHashMap<>();
    private final Map<Integer, BidBean> adCache = new HashMap<>();
    private final Map<Integer, String> adCacheDay = new HashMap<>();
    private final Set<String> removedAdIds = new HashSet<>();
    private final List<EventModel> events = new ArrayList<>();
    private final Map<String, List<String[]>> tracks = new HashMap<>();
    private long nextId = 1;

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    @Override
    public synchronized void init() {
    }

    @Override
    public synchronized void write(DownModel downModel) {
        if (downModel != null && downModel.getPath() != null) {
            downloads.put(downModel.getPath(), downModel);
        }
    }

    @Override
    public synchronized List<DownModel> selectAll() {
        return new ArrayList<>(downloads.values());
    }

    @Override
    public synchronized DownModel selectUrl(String url) {
        for (DownModel model : downloads.values()) {
            if (TextUtils.equals(model.getUrl(), url)) {
                return model;
            }
        }
        return null;
    }

    /** Removes the download record with this path (the callers pass the file path). */
    @Override
    public synchronized void delete(String path) {
        downloads.remove(path);
    }

    @Override
    public synchronized void close() {
    }

    @Override
    public synchronized BidBean cacheAD(String data, int type) {
        try {
            BidBean bean = new Gson().fromJson(data, BidBean.class);
            if (bean != null) {
                adCache.put(type, bean);
                adCacheDay.put(type, today());
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public synchronized BidBean getCacheAD(int type) {
        return adCache.get(type);
    }

    @Override
    public synchronized void updateAdById(String adIds) {
        if (adIds != null) {
            for (String id : adIds.split(",")) {
                removedAdIds.add(id.trim());
            }
        }
    }

    @Override
    public synchronized void updateAdById(String adId, int status) {
        if (adId != null && status != 0) {
            removedAdIds.add(adId);
        }
    }

    @Override
    public synchronized void updateAdBid() {
    }

    @Override
    public synchronized void deleteAdCacheIfNotToday() {
        String day = today();
        Iterator<Map.Entry<Integer, String>> it = adCacheDay.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, String> entry = it.next();
            if (!day.equals(entry.getValue())) {
                adCache.remove(entry.getKey());
                it.remove();
            }
        }
    }

    @Override
    public synchronized void updateAdErrorCountById(String adId) {
    }

    @Override
    public synchronized void deleteAdById(String adId) {
        if (adId != null) {
            removedAdIds.add(adId);
        }
    }

    @Override
    public synchronized List<String> selectAllTrack(String action) {
        List<String> result = new ArrayList<>();
        List<String[]> list = tracks.get(action);
        if (list != null) {
            for (String[] row : list) {
                result.add(row[1]);
            }
        }
        return result;
    }

    @Override
    public synchronized void cacheEvent(String action, String event, String date) {
        events.add(new EventModel(nextId++, action, event, date));
    }

    @Override
    public synchronized List<EventModel> selectAllEvent() {
        return new ArrayList<>(events);
    }

    @Override
    public synchronized void cacheTrack(String action, String event) {
        List<String[]> list = tracks.get(action);
        if (list == null) {
            list = new ArrayList<>();
            tracks.put(action, list);
        }
        list.add(new String[]{String.valueOf(nextId++), event});
    }

    /** Removes the events with these ids (comma separated). */
    @Override
    public synchronized void delectEvent(String ids) {
        Set<String> set = split(ids);
        Iterator<EventModel> it = events.iterator();
        while (it.hasNext()) {
            if (set.contains(String.valueOf(it.next().id))) {
                it.remove();
            }
        }
    }

    /** Removes the tracks of the action with these ids (comma separated). */
    @Override
    public synchronized void delectTrack(String ids, String action) {
        List<String[]> list = tracks.get(action);
        if (list == null) {
            return;
        }
        Set<String> set = split(ids);
        Iterator<String[]> it = list.iterator();
        while (it.hasNext()) {
            if (set.contains(it.next()[0])) {
                it.remove();
            }
        }
    }

    private static Set<String> split(String ids) {
        Set<String> set = new HashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                set.add(id.trim());
            }
        }
        return set;
    }
}
