/*
 * Two values; BOY has ordinal 0 and GIRL has ordinal 1.
 */
package com.calvarel.ylsh.enums;

public enum SexTypeEnum {
    /**
     * 性别
     */
    BOY, GIRL
}
