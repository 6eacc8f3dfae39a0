/*
 * Tracks the lifecycle of each ad slot in a process-wide map keyed by integer ad id, so every
 * manager instance shares the same entries. A slot is created IDLE. It moves to LOADING when a
 * request starts and to LOADED when data arrives. The setters then take it through RENDERING,
 * READY, SHOWING and SHOWN, or to INTERRUPT on failure. checkLoadState and checkShowState gate
 * calls by that state, letting only IDLE load and only READY show, and answer through a
 * DownloadCallback. Entries that are SHOWN, INTERRUPT or past their expiry are purged each time a
 * load is marked.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.api.enums.AdState;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractBaseAdManager {

    /**
     * Static, so it is shared by all subclasses and instances. Being a ConcurrentHashMap lets
     * clearExpired remove entries while iterating without a ConcurrentModificationException.
     */
    public static final ConcurrentHashMap<Integer, AdEntry> adEntries = new ConcurrentHashMap<>();

    /**
     * 按 requestId 在 adEntries 中查找对应的 BaseAd2 对象。
     */
    public static BaseAd2 findAdByRequestId(String requestId) {
        // A linear scan over all entries, since the map is keyed by ad id, not request id. If two
        // entries carry the same request id, whichever the iteration reaches first is returned,
        // and that order is not defined. A null requestId never matches.
        for (Map.Entry<Integer, AdEntry> entry : adEntries.entrySet()) {
            AdEntry adEntry = entry.getValue();
            if (adEntry != null) {
                String entryRequestId = adEntry.getRequestId();
                if (!TextUtils.isEmpty(entryRequestId) && entryRequestId.equals(requestId)) {
                    return adEntry.getAd();
                }
            }
        }
        return null;
    }

    public List getAdList(int adId) {
        AdEntry entry = adEntries.get(adId);
        return entry != null ? entry.getAdList() : null;
    }

    public final void clearExpired() {
        try {
            // Removing the current key during this loop is allowed by ConcurrentHashMap's weakly
            // consistent iterator.
            for (Map.Entry<Integer, AdEntry> item : adEntries.entrySet()) {
                AdEntry entry = item.getValue();
                if (entry != null) {
                    // An entry that has not finished loading still has expireTime 0, which
                    // isExpired treats as never expiring, so only state can remove it.
                    if (entry.isExpired() || entry.state == AdState.INTERRUPT || entry.state == AdState.SHOWN) {
                        adEntries.remove(item.getKey());
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void interruptAd(int adId, int errorCode, String errorMsg) {
        AdEntry entry = adEntries.get(adId);
        if (entry != null) {
            // Marking INTERRUPT makes the next clearExpired drop this slot.
            entry.setState(AdState.INTERRUPT);
        }
    }

    /**
     * Lets a load proceed only from IDLE, calling onSuccess(null); every other case calls
     * onFailure once. Recognised busy states report code 1 with a reason: already loading, already
     * loaded, showing, or shown. Any other state, such as INTERRUPT, reports code 0. A missing
     * entry reports code 0 with the destroyed message. An exception inside becomes onFailure(0,
     * ...) when the listener is non-null.
     */
    public void checkLoadState(int adId, DownloadCallback listener) {
        boolean isSuccess = true;
        int errorCode = 0;
        String errorMsg = "";
        try {
            AdEntry entry = adEntries.get(adId);
            if (entry != null) {
                AdState state = entry.state;
                if (state == AdState.IDLE) {
                    listener.onSuccess(null);
                } else {
                    SurfLog.logMessage("loadAd", "AbstractBaseAdManager", "ad current state -> " + state.name());
                    isSuccess = false;
                    errorCode = 1;
                    switch (state) {
                        case LOADING:
                            errorMsg = "广告正在加载中...请勿重复加载";
                            break;
                        case RENDERING:
                        case LOADED:
                        case READY:
                            errorMsg = "广告已加载完成...请勿重复加载";
                            break;
                        case SHOWING:
                            errorMsg = "广告正在展示...";
                            break;
                        case SHOWN:
                            errorMsg = "广告已展示完成...";
                            break;
                        default:
                            errorMsg = "广告状态异常-01";
                            errorCode = 0;
                            break;
                    }
                }
            } else {
                isSuccess = false;
                errorMsg = "广告已销毁";
            }
            // Reached for every non-IDLE case, so failure is reported once, after the switch has
            // chosen the message.
            if (!isSuccess) listener.onFailure(errorCode, errorMsg);
        } catch (Exception e) {
            if (listener != null) listener.onFailure(0, "load validate exception");
        }
    }

    public void onAdLoaded(int adId, BaseAd2 adData, long expireSeconds) {
        // Passes a null list, so an adList stored earlier on the entry is kept.
        onAdLoadedWithData(adId, adData, expireSeconds, null);
    }

    /**
     * 广告加载成功后的回调
     */
    public void onAdLoadedWithData(int adId, BaseAd2 adData, long expireSeconds, List adList) {
        AdEntry entry = adEntries.get(adId);
        if (entry != null) {
            entry.setAd(adData);
            // Expiry is counted from when loading completes, not from when it started.
            entry.setExpireTime(expireSeconds);
            entry.setState(AdState.LOADED);
            if (adList != null) entry.setAdList(adList);
        }
    }

    public void markLoading(int adId, String requestId) {
        AdEntry entry = adEntries.get(adId);
        if (entry != null) {
            // Stores the request id so findAdByRequestId can later reach this entry's ad for price
            // and bid results.
            entry.setRequestId(requestId);
            entry.setState(AdState.LOADING);
        }
        // The purge runs on every load start and drops any slot, not just this one, that is shown,
        // interrupted or expired.
        clearExpired();
    }

    public BaseAd2 getAd(int adId) {
        AdEntry entry = adEntries.get(adId);
        return entry != null ? entry.getAd() : null;
    }

    /**
     * Allows a show only from READY, and every failure uses code 0. Not-ready states ask the
     * caller to load or wait, SHOWING and SHOWN reject a repeat show, and other states report an
     * abnormal state. Expiry is not checked here; isReady adds that test.
     */
    public void checkShowState(int adId, DownloadCallback listener) {
        boolean isSuccess = true;
        String errorMsg = "";
        try {
            AdEntry entry = adEntries.get(adId);
            if (entry != null) {
                AdState state = entry.state;
                if (state == AdState.READY)
                    listener.onSuccess(null);
                else {
                    SurfLog.logMessage("showAd", "AbstractBaseAdManager", "ad current state -> " + state.name());
                    isSuccess = false;
                    switch (state) {
                        case IDLE:
                        case LOADING:
                        case LOADED:
                        case RENDERING:
                            errorMsg = "请先加载广告或等待广告加载完成";
                            break;
                        case SHOWING:
                        case SHOWN:
                            errorMsg = "广告正在展示或已展示完成...请勿重复展示";
                            break;
                        default:
                            errorMsg = "广告状态异常-03";
                            break;
                    }
                }
            } else {
                isSuccess = false;
                errorMsg = "广告已销毁";
            }
            if (!isSuccess) listener.onFailure(0, errorMsg);
        } catch (Exception e) {
            if (listener != null) listener.onFailure(0, "show validate exception");
        }
    }

    public boolean isReady(int adId) {
        AdEntry entry = adEntries.get(adId);
        // True only for a READY entry whose expiry has not passed.
        if (entry != null) return !entry.isExpired() && entry.getState() == AdState.READY;
        return false;
    }

    public void createEntry(int adId) {
        // Replaces any existing entry for the id with a fresh IDLE one, discarding its ad, list
        // and request id.
        adEntries.put(adId, new AdEntry());
    }

    public void removeEntry(int adId) {
        adEntries.remove(adId);
    }

    public void setReady(int adId) {
        AdEntry entry = adEntries.get(adId);
        if (entry != null) entry.setState(AdState.READY);
    }

    public void setRendering(int adId) {
        AdEntry entry = adEntries.get(adId);
        if (entry != null) entry.setState(AdState.RENDERING);
    }

    public void setShowing(int adId) {
        AdEntry entry = adEntries.get(adId);
        if (entry != null) entry.setState(AdState.SHOWING);
    }

    public void setShown(int adId) {
        AdEntry entry = adEntries.get(adId);
        if (entry != null) entry.setState(AdState.SHOWN);
    }

    /**
     * Per-slot record. state is volatile, so a change made on one thread is seen by state checks
     * on another.
     */
    public static class AdEntry {
        public volatile AdState state = AdState.UNKNOWN;
        public BaseAd2 ad;
        public long expireTime;//过期时间
        public List adList;
        public String requestId;

        public AdEntry() {
            // Overrides the UNKNOWN field default, so a fresh entry starts IDLE and can pass
            // checkLoadState.
            state = AdState.IDLE;
        }

        public List getAdList() {
            return adList;
        }

        public void setExpireTime(long expireSeconds) {
            // Zero or negative means a default of 30 minutes. The value is in seconds: 60 gives
            // now + 60,000 ms, and the default gives now + 1,800,000 ms. The product is computed
            // in long because expireSeconds is long.
            if (expireSeconds <= 0)
                expireSeconds = 30 * 60;
            this.expireTime = System.currentTimeMillis() + 1000 * expireSeconds;
        }

        public void setState(AdState state) {
            this.state = state;
        }

        public void setAd(BaseAd2 ad) {
            this.ad = ad;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setAdList(List adList) {
            this.adList = adList;
        }

        public AdState getState() {
            return state;
        }

        public BaseAd2 getAd() {
            return ad;
        }

        public String getRequestId() {
            return requestId;
        }

        public boolean isExpired() {
            // expireTime 0 means no expiry has been set yet, so the entry never counts as expired.
            if (expireTime <= 0) return false;
            return System.currentTimeMillis() > expireTime;
        }
    }
}
