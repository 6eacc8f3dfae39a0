// Stand-in for the Stars ad engine's AdRules (its ad server's display rules): does no network or tracking.
package com.yd.saas.sa.stc.manager;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.core.bean.ConfigBean;

public final class AdRules {

    private AdRules() {
    }

    public static boolean needsShowTimer(BidBean bean) {
        return false;
    }

    public static boolean canCallbackClick(BidBean bean) {
        return true;
    }

    public static boolean allowRepeatClick(ConfigBean.SlotConfigBean config) {
        return false;
    }
}
