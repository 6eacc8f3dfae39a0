/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.pojo.NativeADAppMiitInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.pojo;

/** App details (name, developer, version, policy links) of a download ad. */
public class NativeADAppMiitInfo {
}
