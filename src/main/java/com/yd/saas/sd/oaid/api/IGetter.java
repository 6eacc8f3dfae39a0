package com.yd.saas.sd.oaid.api;

/**
 * OAID获取结果回调
 * 用于处理OAID获取的成功和失败情况
 */
public interface IGetter {
    /**
     * OAID获取完成回调
     *
     * @param oaid 获取到的OAID
     */
    void onOAIDGetComplete(String oaid);

    /**
     * OAID获取失败回调
     *
     * @param error 具体的异常信息
     */
    void onOAIDGetError(Exception error);
}
