/*
 * A concrete strategy that adds nothing, so it runs BaseDownloadStrategy's download flow
 * unchanged.
 */
package com.yd.saas.core;

import android.content.Context;

public class SimpleDownloadStrategy extends BaseDownloadStrategy {
    public SimpleDownloadStrategy(Context context, DownloadConfig config, DownloadInfo info) {
        super(context, config, info);
    }
}
