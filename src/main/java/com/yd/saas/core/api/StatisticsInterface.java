/*
 * Contract for SDK analytics: detection flags, plain and POST event reports, and buried-data sends
 * for an action, built from a BuriedDataBuilder or from bid fields.
 */
package com.yd.saas.core.api;

import com.yd.saas.core.bean.BuriedDataBuilder;

public interface StatisticsInterface {
    /**
     * 体检事件参数
     */
    void trackDetectEvent(boolean[] args);

    /**
     * 上报事件
     */
    void trackEvent();

    /**
     * 上报 post 事件
     */
    void trackPostEvent();

    /**
     * 发送埋点数据
     *
     * @param args   上报数据
     */
    void sendBuriedData(String action, BuriedDataBuilder args);

    void sendBuriedData(String action, String requestId, String bidId, float price, String errCode);

}
