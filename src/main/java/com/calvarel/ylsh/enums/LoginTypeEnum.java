/*
 * Ordinals follow declaration order: PASSWORD 0, OTP 1, SOCIAL 2.
 */
package com.calvarel.ylsh.enums;

public enum LoginTypeEnum {
    /**
     * 0-2各代表一种登录方式，根据需要定义就行
     */
    PASSWORD, OTP, SOCIAL
}
