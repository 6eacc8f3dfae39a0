package com.zenvero.mediatom;

/**
 * 自定义资源类
 */
public final class R {
    private R() {
    }
}
