/*
 * Three account types; their ordinals run from 0 (SUPERMANAGE) to 2 (USER).
 */
package com.calvarel.ylsh.enums;

public enum  AccountType {
    /**
     * 账号类型
     */
    SUPERMANAGE, MANAGE, USER
}
