/*
 * Stand-in for the ad SDK's missing type com.yd.saas.core.db.impl.DownModel, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.core.db.impl;

/** One app download of the Stars landing page: URL, file path, sizes, percent, state. */
public class DownModel {

    private String url;
    private String path;
    private long downSize;
    private long totalSize;
    private int percent;
    /** -1 new, 0 downloading, 1 paused, 2 done. */
    private int state;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
