/*
 * Stand-in for the "wm" ad SDK (com.talnobex.appsdkdex / com.talnobex.common), written for this
 * project: only the members the project calls. Ad networks are not rebuilt: there are no network
 * calls, and every load ends in a no-fill error on the main thread.
 */
package com.talnobex.common.nativepot;

import java.util.List;

/** The material of a self-render ad. */
public class AdBaseInfo {
    public enum MaterialType {
        IMAGE, VIDEO, HTML
    }

    public enum InteractionType {
        BROWSE, DOWNLOAD
    }

    public InteractionType interactionType;
    public WMDownloadAppInfo downloadAppInfo;
    private MaterialType materialType;
    private String title;
    private String desc;
    private String iconURL;
    private String imageUrl;
    private List<String> imageUrls;
    private String adLogoUrl;

    public MaterialType getMaterialType() {
        return materialType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    /** Compliance details of a download (app) ad. */
    public static class WMDownloadAppInfo {
        private String appName;
        private String appDeveloper;
        private String appVersion;
        private String privacyUrl;
        private String permissionUrl;
        private String appDescUrl;

        public String getAppName() {
            return appName;
        }

        public String getAppDeveloper() {
            return appDeveloper;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public String getAppDescUrl() {
            return appDescUrl;
        }
    }
}
