// Stand-in for the Stars ad engine's AdUtils: answers from the ad bean it is given, does no network or tracking.
package com.yd.saas.sa.stc.util;

import android.graphics.Bitmap;

import com.yd.saas.core.bean.BidBean;

import java.util.List;

public class AdUtils {

    static BidBean.AdsBean first(BidBean bean) {
        return bean != null && isNotEmpty(bean.getAds()) ? bean.getAds().get(0) : null;
    }

    static BidBean.AdsBean.CreativeBean.AdmBean adm(BidBean bean) {
        return isValid(bean) ? first(bean).getCreative().getAdm() : null;
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isValid(BidBean bean) {
        return first(bean) != null && first(bean).getCreative() != null;
    }

    public static boolean isAppAd(BidBean bean) {
        return first(bean) != null && first(bean).getAdApp() != null;
    }

    public static boolean hasInteraction(BidBean bean) {
        return first(bean) != null && first(bean).getInteraction() != null;
    }

    public static boolean hasEvents(BidBean bean) {
        return first(bean) != null && first(bean).getEvents() != null;
    }

    public static boolean hasVideo(BidBean bean) {
        return adm(bean) != null && isNotEmpty(adm(bean).getVideos());
    }

    public static boolean hasImage(BidBean bean) {
        return adm(bean) != null && isNotEmpty(adm(bean).getImgs());
    }

    public static Bitmap blur(Bitmap bitmap, int radius, boolean recycle) {
        return bitmap;
    }
}
