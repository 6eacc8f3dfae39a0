/*
 * Sends structured ad-flow events (request, load, exposure call, exposure, click, landing) through
 * the shared Reporter. Each public report method returns early on a null source, obtains a
 * Reporter via peekOrCreate, stops when none exists or ad-flow reporting is off, and otherwise
 * hands reportEvent a lambda that builds the JSON properties. Every payload starts from buildBase;
 * exposure and click events add the price fields, and click also adds the landing URL. All JSON
 * writes go through putOpt, and failures are caught and logged rather than thrown to the caller.
 */
package com.yd.saas.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.base.bidding.SupportBidPluginClient;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告流程结构化上报。
 *
 * <p>以 {@code properties} JSONObject 携带流量类型、广告 ID、价格字段等，
 * 经 {@link Reporter#reportEvent} 发送。
 * 总开关为 {@link Reporter#isReportAdFlow()}。</p>
 */
public final class AdFlowReporter {

    private static final String TAG = "YdSDK-AdFlowReport";
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Traffic labels chosen by resolveTrafficType and written into each payload's traffic_type.
     */
    public static final String TRAFFIC_HOT = "hot";
    public static final String TRAFFIC_PUBLIC = "public";
    public static final String TRAFFIC_VERIFY = "verify";
    public static final String TRAFFIC_EXPAND = "expand";
    public static final String TRAFFIC_SUPPORT = "support";
    public static final String TRAFFIC_NORMAL = "normal";

    /**
     * Values of ad_type returned by resolveAdType.
     */
    public static final String AD_TYPE_CACHE = "cache";
    public static final String AD_TYPE_NON_CACHE = "non_cache";

    private AdFlowReporter() {
    }

    /**
     * Payload base shared by every event; place_id and req_id become empty strings when null,
     * while adv_id is put as is, and org.json removes a key whose value is null, so a null adv_id
     * leaves the key out.
     */
    private static JSONObject buildBase(AdSource source) {
        JSONObject p = new JSONObject();
        try {
            putOpt(p, "place_id", nullToEmpty(source.place_id));
            putOpt(p, "traffic_type", resolveTrafficType(source));
            putOpt(p, "adv_id", source.adv_id);
            putOpt(p, "req_id", nullToEmpty(source.req_id));
            putOpt(p, "report_time", formatLocalTime(System.currentTimeMillis()));
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return p;
    }

    public static String formatLocalTime(long millis) {
        try {
            // A fresh formatter per call means no SimpleDateFormat instance is shared between
            // threads; it uses the default time zone, and any failure returns an empty string.
            return new SimpleDateFormat(TIME_PATTERN).format(new Date(millis));
        } catch (Throwable ignored) {
            return "";
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Prefers an existing Reporter from peekInstance; only when there is none does it create one
     * from DeviceUtil's context, and it returns null when that context is also missing, which
     * makes every report call a no-op.
     */
    private static Reporter peekOrCreate() {
        Reporter reporter = Reporter.peekInstance();
        if (reporter != null) {
            return reporter;
        }
        Context context = DeviceUtil.getContext();
        if (context == null) {
            return null;
        }
        return Reporter.getInstance(context);
    }

    /**
     * Swallows JSONException and anything else, so one bad value, e.g. a NaN double that org.json
     * rejects, drops only that key rather than the whole payload.
     */
    private static void putOpt(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * origin_price comes from SupportBidPluginClient, settle_price from source.getPrice(), and the
     * min and max support prices from the pre and post support fields; if a getter or resolver
     * throws, keys written before it remain.
     */
    private static void putSupportPriceFields(JSONObject p, AdSource source) {
        try {
            putOpt(p, "ad_id", resolveAdId(source));
            putOpt(p, "ad_type", resolveAdType(source));
            putOpt(p, "origin_price", SupportBidPluginClient.getAuctionOriginalPrice(source));
            putOpt(p, "min_support_price", source.preSupportPrice);
            putOpt(p, "max_support_price", source.postSupportPrice);
            putOpt(p, "settle_price", source.getPrice());
            putOpt(p, "is_support", source.isSupportWin);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Click event: besides base and price fields it records landing_url, track_count clamped at
     * zero (e.g. -3 becomes 0), and the tracker URLs before and after the click as JSON arrays,
     * empty when a list is null or empty.
     */
    public static void reportAdClk(final AdSource source,
                                   final String landingUrl,
                                   final List<String> urlsBefore,
                                   final List<String> urlsAfter,
                                   final int clickCount) {
        if (source == null) {
            return;
        }
        try {
            Reporter reporter = peekOrCreate();
            if (reporter == null || !reporter.isReportAdFlow()) {
                return;
            }
            // The payload is built inside the supplier lambda, so the source fields it reads are
            // those present when Reporter invokes it, not when this method ran.
            reporter.reportEvent(ReportConstant.EVENT_AD_CLK, ReportConstant.EVENT_TYPE_TRACK,
                    () -> {
                        JSONObject p = buildBase(source);
                        putSupportPriceFields(p, source);
                        putOpt(p, "landing_url", nullToEmpty(landingUrl));
                        putOpt(p, "track_count", Math.max(0, clickCount));
                        JSONArray beforeArr = new JSONArray();
                        if (urlsBefore != null && urlsBefore.size() > 0) {
                            for (int i = 0; i < urlsBefore.size(); i++) {
                                beforeArr.put(urlsBefore.get(i));
                            }
                        }
                        putOpt(p, "url_before", beforeArr);
                        JSONArray afterArr = new JSONArray();
                        if (urlsAfter != null && urlsAfter.size() > 0) {
                            for (int i = 0; i < urlsAfter.size(); i++) {
                                afterArr.put(urlsAfter.get(i));
                            }
                        }
                        putOpt(p, "url_after", afterArr);
                        LogcatUtil.d(TAG, "adclk " + p);
                        return p;
                    }, false);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Exposure event: same as the click payload minus landing_url, with track_count taken from
     * exposureCount and clamped to at least zero.
     */
    public static void reportAdExp(final AdSource source,
                                   final int exposureCount,
                                   final List<String> urlsBefore,
                                   final List<String> urlsAfter) {
        if (source == null) {
            return;
        }
        try {
            Reporter reporter = peekOrCreate();
            if (reporter == null || !reporter.isReportAdFlow()) {
                return;
            }
            reporter.reportEvent(ReportConstant.EVENT_AD_EXP, ReportConstant.EVENT_TYPE_TRACK,
                    () -> {
                        JSONObject p = buildBase(source);
                        putSupportPriceFields(p, source);
                        putOpt(p, "track_count", Math.max(0, exposureCount));
                        JSONArray beforeArr = new JSONArray();
                        if (urlsBefore != null && urlsBefore.size() > 0) {
                            for (int i = 0; i < urlsBefore.size(); i++) {
                                beforeArr.put(urlsBefore.get(i));
                            }
                        }
                        putOpt(p, "url_before", beforeArr);
                        JSONArray afterArr = new JSONArray();
                        if (urlsAfter != null && urlsAfter.size() > 0) {
                            for (int i = 0; i < urlsAfter.size(); i++) {
                                afterArr.put(urlsAfter.get(i));
                            }
                        }
                        putOpt(p, "url_after", afterArr);
                        LogcatUtil.d(TAG, "adexp " + p);
                        return p;
                    }, false);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Exposure-call event: base and price fields only, with no counts or URL lists.
     */
    public static void reportAdExpCall(final AdSource source) {
        if (source == null) {
            return;
        }
        try {
            Reporter reporter = peekOrCreate();
            if (reporter == null || !reporter.isReportAdFlow()) {
                return;
            }
            reporter.reportEvent(ReportConstant.EVENT_AD_EXP_CALL, ReportConstant.EVENT_TYPE_TRACK,
                    () -> {
                        JSONObject p = buildBase(source);
                        putSupportPriceFields(p, source);
                        LogcatUtil.d(TAG, "adexp_call " + p);
                        return p;
                    }, false);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Landing event: ad id and cache type but no price fields, plus landing_url with null turned
     * into an empty string.
     */
    public static void reportAdLanding(final AdSource source, final String landingUrl) {
        if (source == null) {
            return;
        }
        try {
            Reporter reporter = peekOrCreate();
            if (reporter == null || !reporter.isReportAdFlow()) {
                return;
            }
            reporter.reportEvent(ReportConstant.EVENT_AD_LANDING, ReportConstant.EVENT_TYPE_TRACK,
                    () -> {
                        JSONObject p = buildBase(source);
                        putOpt(p, "ad_id", resolveAdId(source));
                        putOpt(p, "ad_type", resolveAdType(source));
                        putOpt(p, "landing_url", nullToEmpty(landingUrl));
                        LogcatUtil.d(TAG, "adlanding " + p);
                        return p;
                    }, false);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Load event: ad id, cache type and the original auction price, without the support or settle
     * prices.
     */
    public static void reportAdLoads(final AdSource source) {
        if (source == null) {
            return;
        }
        try {
            Reporter reporter = peekOrCreate();
            if (reporter == null || !reporter.isReportAdFlow()) {
                return;
            }
            reporter.reportEvent(ReportConstant.EVENT_AD_LOADS, ReportConstant.EVENT_TYPE_TRACK,
                    () -> {
                        JSONObject p = buildBase(source);
                        putOpt(p, "ad_id", resolveAdId(source));
                        putOpt(p, "ad_type", resolveAdType(source));
                        putOpt(p, "origin_price", SupportBidPluginClient.getAuctionOriginalPrice(source));
                        LogcatUtil.d(TAG, "adloads " + p);
                        return p;
                    }, false);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Request event: base fields only.
     */
    public static void reportAdReq(final AdSource source) {
        if (source == null) {
            return;
        }
        try {
            Reporter reporter = peekOrCreate();
            if (reporter == null || !reporter.isReportAdFlow()) {
                return;
            }
            reporter.reportEvent(ReportConstant.EVENT_AD_REQ, ReportConstant.EVENT_TYPE_TRACK,
                    () -> {
                        JSONObject p = buildBase(source);
                        LogcatUtil.d(TAG, "adreq " + p);
                        return p;
                    }, false);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Returns the creative id, or an empty string when the source or its creative id is null or
     * empty.
     */
    public static String resolveAdId(AdSource source) {
        if (source == null) {
            return "";
        }
        if (!TextUtils.isEmpty(source.creative_id)) {
            return source.creative_id;
        }
        return "";
    }

    public static String resolveAdType(AdSource source) {
        // Any one of the three cache markers makes the ad a cache ad; a null source is non_cache.
        if (source != null && (source.isCacheAd || source.isPopCacheAd
                || source.getAdCacheBean() != null)) {
            return AD_TYPE_CACHE;
        }
        return AD_TYPE_NON_CACHE;
    }

    /**
     * Prefers a non-empty click tracker URL; otherwise returns the click URL, with null mapped to
     * empty.
     */
    public static String resolveLandingUrl(String clickTrackerUrl, String clickUrl) {
        return !TextUtils.isEmpty(clickTrackerUrl) ? clickTrackerUrl : nullToEmpty(clickUrl);
    }

    /**
     * Rules run in priority order and the first match wins; e.g. a hot source with is_black == 1
     * is verify, and a source with adPool "0", is_expand false and trafficType 5 is expand.
     */
    public static String resolveTrafficType(AdSource source) {
        if (source == null) {
            return TRAFFIC_NORMAL;
        }
        if (source.is_black == 1) {
            return TRAFFIC_VERIFY;
        }
        if (source.isHot) {
            return TRAFFIC_HOT;
        }
        // adPool counts only when non-empty and not "0", so both null and "0" fall through.
        if (!TextUtils.isEmpty(source.adPool) && !"0".equals(source.adPool)) {
            return TRAFFIC_PUBLIC;
        }
        if (source.is_expand || source.trafficType >= 4) {
            return TRAFFIC_EXPAND;
        }
        // Support is reached only when none of the verify, hot, public or expand rules applied.
        if (source.isSupport) {
            return TRAFFIC_SUPPORT;
        }
        return TRAFFIC_NORMAL;
    }
}
