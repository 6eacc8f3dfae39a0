package com.calvarel.ylsh.enums;

/**
 * Tells which kind of content an item belongs to.
 */
public enum RelatType {
    /**
     * 存储类型
     */
    CIRCLE,//朋友圈
    SHUFFLING,//轮播图
    ADVERTISING//广告图
}
