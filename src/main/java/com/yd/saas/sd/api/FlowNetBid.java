package com.yd.saas.sd.api;

/**
 * 竞价结果上报，用于竞价广告
 */
public class FlowNetBid {

    /**
     * 货币单位信息
     */
    public static final String CNY = "cny";

    /**
     * 货币单位信息
     */
    public static final String USD = "usd";

    /**
     * 货币单位信息
     */
    public static final String HKD = "hkd";

    /**
     * 货币单位信息
     */
    public static final String CURRENCY = "currency";

    /**
     * 竞胜广告的价格信息
     */
    public static final String WINNER_PRICE = "winner_price";

    /**
     * 竞价失败原因
     */
    public static final String LOSS_REASON = "loss_reason";

    /**
     * 竞胜的adn类型
     */
    public static final String WINNER_ADN = "winner_adn";

    /**
     * 竞败广告的价格信息
     */
    public static final String SECOND_PRICE = "second_price";
}
