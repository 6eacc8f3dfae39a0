/*
 * Stand-in for the "hy" ad SDK (cn.brasavik.sdk), written for this project: only the members the
 * project calls. Ad networks are not rebuilt: there are no network calls, and every load ends in
 * a no-fill error on the main thread.
 */
package cn.brasavik.sdk.adsail_ad.nativ;

/** The material of a loaded ad as the server sent it. */
public class NativeAdSlot {
    private String title;
    private String desc;
    private String iconUrl;
    private String[] imageUrls;
    private String videoUrl;
    private int video_duration;
    private int width;
    private int height;
    private String deep_link;
    private String[] dUrl;
    private String app_size;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideo_duration() {
        return video_duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDeep_link() {
        return deep_link;
    }

    /** Landing page or download URLs. */
    public String[] getdUrl() {
        return dUrl;
    }

    public String getApp_size() {
        return app_size;
    }
}
