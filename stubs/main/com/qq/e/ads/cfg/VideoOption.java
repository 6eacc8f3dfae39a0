/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.qq.e.ads.cfg;

/** Playback options for video ads. */
public class VideoOption {
    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;
    private final boolean detailPageMuted;
    private final boolean needCoverImage;
    private final boolean needProgressBar;
    private final boolean enableUserControl;

    private VideoOption(Builder b) {
        autoPlayMuted = b.autoPlayMuted;
        autoPlayPolicy = b.autoPlayPolicy;
        detailPageMuted = b.detailPageMuted;
        needCoverImage = b.needCoverImage;
        needProgressBar = b.needProgressBar;
        enableUserControl = b.enableUserControl;
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy;
        private boolean detailPageMuted;
        private boolean needCoverImage = true;
        private boolean needProgressBar = true;
        private boolean enableUserControl;

        public Builder setAutoPlayMuted(boolean v) {
            autoPlayMuted = v;
            return this;
        }

        public Builder setAutoPlayPolicy(int v) {
            autoPlayPolicy = v;
            return this;
        }

        public Builder setDetailPageMuted(boolean v) {
            detailPageMuted = v;
            return this;
        }

        public Builder setNeedCoverImage(boolean v) {
            needCoverImage = v;
            return this;
        }

        public Builder setNeedProgressBar(boolean v) {
            needProgressBar = v;
            return this;
        }

        public Builder setEnableUserControl(boolean v) {
            enableUserControl = v;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
