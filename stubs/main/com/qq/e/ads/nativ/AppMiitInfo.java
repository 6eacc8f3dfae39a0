/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.qq.e.ads.nativ;

/** Compliance details of a download (app) ad. */
public interface AppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyAgreement();

    long getPackageSizeBytes();

    String getDescriptionUrl();
}
