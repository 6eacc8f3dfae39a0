/*
 * Stand-in for the ad SDK's missing type com.yd.saas.common.dynamic.PluginInfo, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.common.dynamic;

/** One SDK plugin: its type key, version, content MD5, extra JSON, and whether it initialised. */
public class PluginInfo {

    public int key;
    public String versionName;
    public String apkMd5;
    public String extraJson;
    public Boolean initOk;
}
