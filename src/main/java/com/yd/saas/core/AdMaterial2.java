/*
 * Holds one ad creative's display data, parsed from a JSON object by fromJson and read through
 * plain getters. The data covers size, click and media type, text, icon, video and image links,
 * and app publisher details. Every field starts at 0 or an empty string and is public, so a parsed
 * instance can also be changed in place.
 */
package com.yd.saas.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMaterial2 {
    public int width = 0;
    public int height = 0;
    public int clickType = 0;
    public int duration = 0;
    public int mediaType = 0;

    public String createUrl = "";
    public String apkName = "";
    public String packageName = "";
    public String videoUrl = "";
    public String title = "";
    public String desc = "";
    public String iconUrl = "";

    public String appPublish = "";
    public String appVersion = "";
    public String appIntroUrl = "";
    public String appPermissionUrl = "";
    public String appPrivacyUrl = "";

    public String videoImageUrl = "";
    /**
     * Raw list holding the image link strings. getImageUrls returns this same list, so changes
     * made through it change the bean.
     */
    public List imageUrls = new ArrayList<>();

    /**
     * Returns null for a null object. Otherwise each missing key keeps its default, and optInt
     * coerces numeric strings: {"width":"320"} yields 320, while {"width":"abc"} leaves 0. An
     * exception part way through is swallowed, and the partly filled bean is still returned rather
     * than null.
     */
    public static AdMaterial2 fromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        AdMaterial2 bean = new AdMaterial2();
        try {
            bean.width = jsonObject.optInt("width", bean.width);
            bean.height = jsonObject.optInt("height", bean.height);
            bean.clickType = jsonObject.optInt("clickType", bean.clickType);
            bean.duration = jsonObject.optInt("duration", bean.duration);
            bean.mediaType = jsonObject.optInt("mediaType", bean.mediaType);
            bean.createUrl = jsonObject.optString("createUrl", bean.createUrl);
            bean.apkName = jsonObject.optString("apkName", bean.apkName);
            bean.packageName = jsonObject.optString("packageName", bean.packageName);
            bean.videoUrl = jsonObject.optString("videoUrl", bean.videoUrl);
            bean.title = jsonObject.optString("title", bean.title);
            bean.desc = jsonObject.optString("desc", bean.desc);
            bean.iconUrl = jsonObject.optString("iconUrl", bean.iconUrl);
            bean.appPublish = jsonObject.optString("appPublish", bean.appPublish);
            bean.appVersion = jsonObject.optString("appVersion", bean.appVersion);
            bean.appIntroUrl = jsonObject.optString("appIntroUrl", bean.appIntroUrl);
            bean.appPermissionUrl = jsonObject.optString("appPermissionUrl", bean.appPermissionUrl);
            bean.appPrivacyUrl = jsonObject.optString("appPrivacyUrl", bean.appPrivacyUrl);
            bean.videoImageUrl = jsonObject.optString("videoImageUrl", bean.videoImageUrl);
            // The capitalised key wins; the lowercase one is read only when "ImageUrl" is absent
            // or not an array.
            JSONArray json = jsonObject.optJSONArray("ImageUrl");
            if (json == null) {
                json = jsonObject.optJSONArray("imageUrl");
            }
            if (json != null) {
                for (int i = 0; i < json.length(); i++) {
                    // Entries for which optString yields null are skipped, so the list can be
                    // shorter than the array.
                    String url = json.optString(i, null);
                    if (url != null) {
                        bean.imageUrls.add(url);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return bean;
    }

    public String getApkName() {
        return apkName;
    }

    public String getAppIntroUrl() {
        return appIntroUrl;
    }

    public String getAppPermissionUrl() {
        return appPermissionUrl;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }

    public String getAppPublish() {
        return appPublish;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getClickType() {
        return clickType;
    }

    public String getDesc() {
        return desc;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List getImageUrls() {
        return imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWidth() {
        return width;
    }
}
