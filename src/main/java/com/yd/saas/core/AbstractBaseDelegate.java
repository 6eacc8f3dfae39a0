/*
 * Adds response handling and bid hooks on top of the shared ad-slot table. A load response is
 * unwrapped to its impression list. Either the first impression (validateAd) or every impression
 * with material (validateResponse) is handed to the callback, with FlowNetError codes on failure.
 * Win, loss and price calls reach the ad found by the request id stored through markLoading.
 */
package com.yd.saas.core;

import android.text.TextUtils;

import com.yd.saas.sd.api.enums.FlowNetError;
import com.yd.saas.sd.api.param.AdParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractBaseDelegate extends AbstractBaseAdManager {

    /**
     * 从广告组件中提取广告数组
     */
    public List parseAdList(ApiResponse adInfo) {
        // Returns null for a null response, null data or an exception; otherwise whatever getImps
        // returns, which may itself be empty.
        try {
            SurfLog.logMessage("delegate", "AbstractBaseDelegate", "开始解析广告数据");
            if (adInfo != null) {
                AdResponse response = adInfo.getData();
                if (response != null) {
                    return response.getImps();
                }
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("delegate", "AbstractBaseDelegate", "广告解析异常", e.getMessage());
        }
        return null;
    }

    /**
     * The listener is told first. If it throws, the catch ends the method before interruptAd runs.
     */
    public void notifyFailure(DownloadCallback listener, int errorCode, String errorMsg, int adId) {
        try {
            SurfLog.logMessage("load", "AbstractBaseDelegate", "loadAd: onFailure " + errorCode + ", " + errorMsg);
            if (listener != null) listener.onFailure(errorCode, errorMsg);
            interruptAd(adId, errorCode, errorMsg);
        } catch (Exception e) {
            //igore
        }
    }

    /**
     * Reports a lost bid. The ad loaded under this request id is looked up and passed with the map
     * to notifyBidLoss through ObjectUtils.acceptWith. An empty or absent request id does nothing.
     */
    public void bindParams(AdParams adParams, Map map) {
        try {
            String requestId = adParams != null ? adParams.getRequestId() : "";
            if (!TextUtils.isEmpty(requestId)) {
                BaseAd2 field = findAdByRequestId(requestId);
                ObjectUtils.acceptWith(field, map, BaseAd2::notifyBidLoss);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Only the first impression is checked, and it must have material info. A null listener
     * returns at once, and an exception is only logged, with no callback.
     */
    public void validateAd(ApiResponse info, AdParams adParams, DownloadCallback listener) {
        try {
            SurfLog.logMessage("delegate", "AbstractBaseDelegate", "开始校验广告对象");
            if (listener == null) return;

            List adList = parseAdList(info);
            if (adList == null || adList.isEmpty()) {
                FlowNetError err = FlowNetError.LOAD_ERROR_IMP_PARSE_FAILED;
                listener.onFailure(err.getCode(), err.getDescription());
                return;
            }

            //优选第一个
            AdData bAd = (AdData) adList.get(0);

            //检测物料
            if (bAd.getMaterialInfo() == null) {
                FlowNetError err = FlowNetError.LOAD_ERROR_NO_ASSETS;
                listener.onFailure(err.getCode(), err.getDescription());
                return;
            }
            listener.onSuccess(bAd);

        } catch (Exception e) {
            SurfLog.logErrorDetail("delegate", "AbstractBaseDelegate", "广告对象校验异常", e.getMessage());
        }
    }

    /**
     * The price is the density of the found ad's session. It is 0 when the id is empty, no ad
     * matches, the ad has no session, or anything throws.
     */
    public double getPrice(String requestId) {
        try {
            if (!TextUtils.isEmpty(requestId)) {
                BaseAd2 bAd = findAdByRequestId(requestId);
                if (bAd != null && bAd.getSession() != null) {
                    return bAd.getSession().getDensity();
                }
            }
        } catch (Exception e) {
            //ignore
        }
        return 0d;
    }

    public void applyResponseData(AdParams adParams, Map bidMap) {
        try {
            String requestId = adParams != null ? adParams.getRequestId() : "";
            if (!TextUtils.isEmpty(requestId)) {
                BaseAd2 field = findAdByRequestId(requestId);
                ObjectUtils.acceptWith(field, bidMap, BaseAd2::notifyBidWin);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void validateResponse(ApiResponse adResponse, AdParams adParams, DownloadCallback callback) {
        try {
            SurfLog.logMessage("delegate", "AbstractBaseDelegate", "开始校验响应数据");
            List<AdData> adList = parseAdList(adResponse);
            if (adList == null || adList.isEmpty()) {
                FlowNetError err = FlowNetError.LOAD_ERROR_IMP_PARSE_FAILED;
                callback.onFailure(err.getCode(), err.getDescription());
                return;
            }

            //检测物料
            List<AdData> bAds = new ArrayList<>();
            // Impressions without material info are dropped: three with one missing yield a list
            // of two. If all are missing, the result is LOAD_ERROR_NO_IMP rather than a parse
            // failure.
            for (AdData ad : adList) {
                if (ad.getMaterialInfo() == null)
                    continue;
                bAds.add(ad);
            }
            if (!bAds.isEmpty()) {
                callback.onSuccess(bAds);
            } else {
                FlowNetError err = FlowNetError.LOAD_ERROR_NO_IMP;
                callback.onFailure(err.getCode(), err.getDescription());
            }
        } catch (Exception e) {
            SurfLog.logErrorDetail("delegate", "AbstractBaseDelegate", "响应数据校验异常", e.getMessage());
            if (callback != null) {
                FlowNetError err = FlowNetError.LOAD_ERROR_IMP_PARSE_FAILED;
                callback.onFailure(err.getCode(), err.getDescription());
            }
        }
    }

    public void destroyAd(int adId) {
        SurfLog.logMessage("loadAd", "AbstractBaseDelegate", "destroyAd " + adId);
        // After removal, checkLoadState and checkShowState report this slot as destroyed.
        removeEntry(adId);
    }
}
