package com.calvarel.ylsh.event;

/**
 * 广告事件.
 */
public class AdvertDailyEvent {

}
