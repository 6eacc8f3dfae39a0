/*
 * Stand-in for the Octopus ad SDK (com.octopus.ad), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in a
 * no-fill error on the main thread.
 */
package com.octopus.ad.model;

/** Compliance details of a download (app) ad. */
public interface ComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getAppVersion();

    String getPrivacyUrl();

    String getPermissionsUrl();

    String getFunctionDescUrl();
}
