// Stand-in for the Stars ad engine's AdTypeResolver: does no network or tracking.
package com.yd.saas.sa.stc.net;

import com.yd.saas.core.bean.BidBean;

public final class AdTypeResolver {

    private AdTypeResolver() {
    }

    public static String resolve(BidBean bean) {
        return "";
    }
}
