/*
 * Stand-in for the ad SDK's missing type com.yd.saas.open.api.StarsAdManage, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.open.api;

/** The Stars ad manager handed out after init. */
public class StarsAdManage {
}
