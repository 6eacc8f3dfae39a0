/*
 * Opens image data as an InputStreamProvider; the nested factory turns a string into a source.
 */
package com.yd.saas.core;

import java.io.IOException;

/**
 * 图片数据源接口
 * 定义获取图片数据流的抽象方法
 */
public interface DataSource {

    InputStreamProvider open2() throws IOException;

    /**
     * 数据源工厂接口
     */
    interface DataSourceFactory {
        DataSource create(String data);
    }
}
