/*
 * Callback pair for SDK setup: success carries nothing, while failure reports a FlowNetError,
 * whose 1xxx constants describe initialization problems.
 */
package com.yd.saas.sd.api.listener;

import com.yd.saas.sd.api.enums.FlowNetError;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.listener<br>
 * <b>@className：</b> FLNInitializeListener<br>
 * <b>Description：</> 初始化监听器
 */
public interface FLNInitializeListener {
    void onInitializeSuccess();

    void onInitializeFailed(FlowNetError error);
}
