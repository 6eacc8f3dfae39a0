package com.yd.saas.sd.api.listener;

/**
 * <b>@packageName：</b> com.yd.saas.sd.api.listener<br>
 * <b>@className：</b> BaseAdListener<br>
 * <b>Description：</> 广告监听器基类
 */
public interface BaseAdListener {
}
