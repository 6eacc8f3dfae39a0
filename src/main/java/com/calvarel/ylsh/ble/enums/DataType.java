/*
 * Three constants with no fields, in the ordinal order GENERAL, SYNCHRONOUS, SYNCHRONOUS_SPORT.
 */
package com.calvarel.ylsh.ble.enums;

/**
 * 数据通道状态：普通状态、同步设置信息、同步运动历史数据。
 */
public enum DataType {
    GENERAL,
    SYNCHRONOUS,
    SYNCHRONOUS_SPORT
}
