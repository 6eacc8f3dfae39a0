/*
 * Stand-in for the ad SDK's missing type com.yd.saas.base.bean.MediaReturnMaterialBean, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.base.bean;

/** The material of a loaded ad, as reported back to the mediation layer. */
public class MediaReturnMaterialBean {

    private String title;
    private String desc;
    private String icon;
    private String imageUrl;
    private String videoUrl;
    private int duration;
    private int width;
    private int height;
    private String deeplinkUrl;
    private String downloadUrl;
    private String landingPageUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }
}
