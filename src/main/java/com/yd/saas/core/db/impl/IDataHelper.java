/*
 * Declares local storage for download records looked up and deleted by URL, cached ad bids stored
 * and fetched by ad type, and pending event and track entries removed by id strings.
 */
package com.yd.saas.core.db.impl;

import com.yd.saas.core.bean.BidBean;

import java.util.List;

public interface IDataHelper {

    /**
     * Type codes passed as the int type to cacheAD and getCacheAD, with one distinct value from 1
     * to 6 per ad format.
     */
    int CACHE_SPLASH_TYPE = 1;
    int CACHE_BANNER_TYPE = 2;
    int CACHE_INTERSTITIAL_TYPE = 3;
    int CACHE_NATIVE_TYPE = 4;
    int CACHE_NATIVE_EXPRESS_TYPE = 5;
    int CACHE_REWARD_TYPE = 6;

    void init();

    void write(DownModel downModel);

    List<DownModel> selectAll();

    DownModel selectUrl(String url);

    void delete(String url);

    void close();

    BidBean cacheAD(String data, int type);

    BidBean getCacheAD(int type);

    void updateAdById(String adIds);

    void updateAdById(String adId, int status);

    void updateAdBid();

    void deleteAdCacheIfNotToday(); // 跨天清理

    void updateAdErrorCountById(String adId);

    void deleteAdById(String adId);

    List<String> selectAllTrack(String action);

    void cacheEvent(String action, String event, String date);

    List<EventModel> selectAllEvent();

    void cacheTrack(String action, String event);

    void delectEvent(String ids);

    void delectTrack(String ids, String action);
}
