/*
 * Returns its argument unchanged, as a pass-through hook for test data.
 */
package com.yd.saas.core.util;

public class MockUtil {
    public static String getMock(String mock) {
        // 返回传入的参数做测试数据
        return mock;
    }
}
