package com.yd.saas.sd.api.enums;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.enums<br>
 * <b>@className：</b> AdActionType<br>
 * <b>Description：</> 广告可执行的动作类型
 */
public enum AdActionType {
    H5,         //访问h5地址
    DOWNLOAD,   //下载
    DEEPLINK,   //deeplink跳转
    UNKNOWN;    //未知


    /**
     * Returns a new array on each call, in the same order as the declared constants.
     */
    public static AdActionType[] getAll() {
        return new AdActionType[]{
                H5, DOWNLOAD, DEEPLINK, UNKNOWN
        };
    }
}
