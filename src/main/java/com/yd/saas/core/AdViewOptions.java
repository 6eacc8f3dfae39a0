/*
 * Holds the settings used when building an ad view. Each field has a fluent setter that returns
 * the same object, so calls can be chained. The view classes read the settings back through the
 * is/get accessors or the public fields.
 */
package com.yd.saas.core;

import com.yd.saas.sd.api.param.AdSize;

/**
 * 广告视图创建参数
 */
public class AdViewOptions {
    /** 布局类型 */
    public int layoutType = 0;
    /** 广告尺寸 */
    public AdSize adSize;
    /** 是否跳过模式 */
    public boolean skipEnabled = false;
    /** 是否渲染模式 */
    public boolean expressMode = false;
    /** 是否展示Logo */
    public boolean showLogo = false;
    /** 是否展示应用名称 */
    public boolean showAppName = false;
    /** 是否静音 */
    public boolean muted = false;
    /** 是否自动刷新，默认为 true */
    public boolean autoRefresh = true;
    /** 广告事件监听（广告类型） */
    public AdType listener;

    /**
     * layoutType has a setter but no getter here, so readers use the public field directly; it
     * stays 0 unless set.
     */
    public AdViewOptions setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        return this;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * adSize starts null and no default size is assigned here, so getAdSize returns null until a
     * size is set.
     */
    public AdViewOptions setAdSize(AdSize adSize) {
        this.adSize = adSize;
        return this;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public AdViewOptions setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
        return this;
    }

    public boolean isExpressMode() {
        return expressMode;
    }

    public AdViewOptions setExpressMode(boolean expressMode) {
        this.expressMode = expressMode;
        return this;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public AdViewOptions setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
        return this;
    }

    public boolean isShowAppName() {
        return showAppName;
    }

    public AdViewOptions setShowAppName(boolean showAppName) {
        this.showAppName = showAppName;
        return this;
    }

    public boolean isMuted() {
        return muted;
    }

    public AdViewOptions setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    /**
     * autoRefresh is the only flag that defaults to true, so it stays on unless false is passed
     * here.
     */
    public AdViewOptions setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        return this;
    }

    public AdType getListener() {
        return listener;
    }

    /**
     * The listener is typed as AdType rather than a listener interface; it is stored and returned
     * unchanged.
     */
    public AdViewOptions setListener(AdType listener) {
        this.listener = listener;
        return this;
    }
}
