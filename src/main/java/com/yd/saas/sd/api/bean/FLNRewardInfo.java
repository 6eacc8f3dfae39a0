/*
 * Empty class passed to the reward callback; it holds no data.
 */
package com.yd.saas.sd.api.bean;

public class FLNRewardInfo {
}
