// Stand-in for the Stars ad engine's AdActionManager (click actions, deeplinks, event reports): does no network or tracking.
package com.yd.saas.sa.stc.manager;

import com.yd.saas.core.bean.BidBean;
import com.yd.saas.open.widget.ad.reward.RewardActivity;

public class AdActionManager {

    private static final AdActionManager INSTANCE = new AdActionManager();

    public boolean deeplinkPending;
    public Object listener;

    public static AdActionManager getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event, BidBean bean, long mediaId, long slotId, String uuid) {
    }

    public void handleDeeplinkFail(RewardActivity activity, BidBean bean) {
    }

    public void release(RewardActivity activity) {
    }

    public String click(RewardActivity activity, BidBean bean, long mediaId, long slotId, String uuid) {
        return "";
    }
}
