package com.calvarel.ylsh.event;

/**
 * 绑定成功EventBus.
 */

public class BindSuccessEvent {

}
