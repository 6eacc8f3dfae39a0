package com.yd.saas.core;

import java.io.InputStream;

/**
 * 输入流提供者接口
 */
public interface InputStreamProvider extends AutoCloseable {
    /**
     * 获取输入流
     *
     * @return 输入流
     */
    InputStream openStream();
}
