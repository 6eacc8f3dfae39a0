package com.calvarel.ylsh.enums;

/**
 * Kind of media or file a stored URL refers to.
 */
public enum  UrlType {
    /**
     * 存储类型
     */
    IMAGE,//图片
    VIDEO,//视频
    VOICE,//音频
    FILE,//文件
    APK,//APK
    HTML//html
}
