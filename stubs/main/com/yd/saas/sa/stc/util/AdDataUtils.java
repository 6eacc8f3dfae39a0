/*
 * Stand-in for the ad SDK's missing type com.yd.saas.sa.stc.util.AdDataUtils, written for this project.
 * Only the members the present code calls.
 */
package com.yd.saas.sa.stc.util;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.core.bean.BidBean;

import java.util.List;

/** Size conversion of the Stars widgets; what an ad bean holds. */
public final class AdDataUtils {

    private AdDataUtils() {
    }

    public static int dip2px(Context context, int dp) {
        return CommonUtil.dip2px(context, dp);
    }

    public static boolean isNotEmpty(List<?> list) {
        return AdUtils.isNotEmpty(list);
    }

    public static boolean hasTitle(BidBean bean) {
        BidBean.AdsBean.CreativeBean.AdmBean adm = AdUtils.adm(bean);
        return adm != null && adm.getTitle() != null && !TextUtils.isEmpty(adm.getTitle().getText());
    }
}
