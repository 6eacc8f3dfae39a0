package com.yd.saas.sd.api.enums;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.enums<br>
 * <b>@className：</b> AdState<br>
 * <b>Description：</> 广告状态枚举
 */
public enum AdState {
    /**
     * Declared order follows the load-to-show lifecycle; ordinal comparisons would depend on it.
     */
    IDLE, //空队列
    LOADING,//加载中
    LOADED,//加载完成
    RENDERING,//渲染中
    READY,//准备好
    SHOWING, //展示中
    SHOWN,//已展示
    INTERRUPT,//中断
    UNKNOWN;

    /**
     * Fresh array each call, listing every state in declaration order.
     */
    public static AdState[] getAll() {
        return new AdState[]{
                IDLE, LOADING, LOADED, RENDERING, READY, SHOWING, SHOWN, INTERRUPT, UNKNOWN
        };
    }

}
