package com.yd.saas.core;

/**
 * Callback set for one download. onStateChanged has an empty default, so implementers may ignore
 * it; the rest must be implemented.
 */
public interface DownloadListener2 {
    /**
     * 下载开始
     */
    void onStart(DownloadInfo info);

    /**
     * 下载进度更新
     *
     * @param downloadBytes 已下载字节数
     * @param totalBytes    总字节数
     * @param speedBps      速度
     */
    void onProgress(DownloadInfo info, int code, long downloadBytes, long totalBytes, long speedBps);

    /**
     * 下载失败
     */
    void onError(DownloadInfo info, int code, String message);

    /**
     * 下载完成
     */
    void onFinish(DownloadInfo info, String localFile);

    /**
     * 下载暂停
     */
    void onPause(DownloadInfo info);

    /**
     * 下载恢复
     */
    void onResume(DownloadInfo info);

    /**
     * 状态变更
     */
    default void onStateChanged(DownloadInfo info, DownloadStatus oldState, DownloadStatus newState) {
    }
}
