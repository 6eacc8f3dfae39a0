/*
 * Names the two render modes, each with an int value: EXPRESS is 0 and SELF_RENDER is 1. getAll
 * returns a new array in that order.
 */
package com.yd.saas.sd.api.enums;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.enums<br>
 * <b>@className：</b> RenderType<br>
 * <b>Description：</> 广告渲染类型
 */
public enum RenderType {
    EXPRESS(0), SELF_RENDER(1);
    public int value;

    RenderType(int value) {
        this.value = value;
    }

    public static RenderType[] getAll() {
        return new RenderType[]{
                EXPRESS, SELF_RENDER
        };
    }

    public int getValue() {
        return value;
    }
}
