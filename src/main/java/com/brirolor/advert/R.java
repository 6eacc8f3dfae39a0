package com.brirolor.advert;

/**
 * 自定义资源类
 */
public final class R {
    private R() {
    }
}
