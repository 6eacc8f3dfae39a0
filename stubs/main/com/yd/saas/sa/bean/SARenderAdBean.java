/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.bean.SARenderAdBean, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.bean;

import java.util.List;

/** The material of a Stars self-rendered ad. */
public class SARenderAdBean {

    private TextBean title;
    private TextBean desc;
    private AdAppBean adApp;
    private List<ImgBean> imgList;

    public TextBean getTitle() {
        return title;
    }

    public TextBean getDesc() {
        return desc;
    }

    public AdAppBean getAdApp() {
        return adApp;
    }

    public List<ImgBean> getImgList() {
        return imgList;
    }

    /** A text element. */
    public static class TextBean {
        private String text;

        public String getText() {
            return text;
        }
    }

    /** An image element. */
    public static class ImgBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** App details of a download ad. */
    public static class AdAppBean {
        private String iconUrl;
        private String appName;
        private String appVersion;
        private String developer;
        private String descUrl;
        private String permissionUrl;
        private String privacyUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getDeveloper() {
            return developer;
        }

        public String getDescUrl() {
            return descUrl;
        }

        public String getPermissionUrl() {
            return permissionUrl;
        }

        public String getPrivacyUrl() {
            return privacyUrl;
        }
    }
}
