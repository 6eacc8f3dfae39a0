/*
 * Lists ad media kinds; getAll builds a new array in declaration order on each call.
 */
package com.yd.saas.sd.api.enums;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.enums<br>
 * <b>@className：</b> AdMediaType<br>
 * <b>Description：</> 广告类型
 */
public enum AdMediaType {
    UNKNOWN, VIDEO, IMAGE, IMAGE_GROUP;

    public static AdMediaType[] getAll() {
        return new AdMediaType[]{
                UNKNOWN, VIDEO, IMAGE, IMAGE_GROUP
        };
    }
}
