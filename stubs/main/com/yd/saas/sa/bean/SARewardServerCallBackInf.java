/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.bean.SARewardServerCallBackInf, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.bean;

/** The server-side reward verification result of a Stars rewarded video. */
public interface SARewardServerCallBackInf {
}
