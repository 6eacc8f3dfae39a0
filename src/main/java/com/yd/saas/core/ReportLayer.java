/*
 * Reports tracking events across an ad's lifecycle. Each overridden notify method logs, sends an
 * EventTracker event built from getSlotJson plus any extra fields, then calls super so the parent
 * still handles the notification after the report. The auctionReported flag is shared by the
 * bid-win, bid-loss and exposure paths, so only the first of them reports an auction result for
 * this object.
 */
package com.yd.saas.core;

import java.util.Map;

/**
 * 上报绘制层。
 * 负责上报后台埋点，之后调用 parent。
 */
public class ReportLayer extends BaseAdView {

    /**
     * Set by whichever of notifyBidLoss, notifyBidWin or notifyDidExpose runs first; later auction
     * results are not reported but are still passed to super.
     */
    public boolean auctionReported = false;

    public ReportLayer(AdData session) {
        super(session);
    }

    @Override
    public void notifyWillExpose() {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] willExpose");
        EventTracker.getInstance().trackEventWithParams(EventCode.AD_SHOW_START, null, getSlotJson());
        super.notifyWillExpose();
    }

    @Override
    public void notifyWillShow() {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] willShow");
        EventTracker.getInstance().trackEventWithParams(EventCode.AD_SHOW_CALL, null, getSlotJson());
        super.notifyWillShow();
    }

    @Override
    public void notifyBidLoss(Map map) {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] notifyAdBidLoss");
        if (!auctionReported) {
            // A non-empty map is sent as its toString text in the bid result field; a null or
            // empty map sends the event with no extra fields.
            if (map != null && !map.isEmpty()) {
                String bidResult = map.toString();
                EventTracker.getInstance().trackEventWithParams(EventCode.AUCTION_LOSS,
                    new EventExt().setBidResult(bidResult), getSlotJson());
            } else {
                EventTracker.getInstance().trackEventWithParams(EventCode.AUCTION_LOSS, null, getSlotJson());
            }
            auctionReported = true;
        }
        super.notifyBidLoss(map);
    }

    @Override
    public void notifyBidWin(Map map) {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] notifyAdBidWin");
        if (!auctionReported) {
            // Same map handling as notifyBidLoss, but with the win code.
            if (map != null && !map.isEmpty()) {
                String bidResult = map.toString();
                EventTracker.getInstance().trackEventWithParams(EventCode.AUCTION_WIN,
                    new EventExt().setBidResult(bidResult), getSlotJson());
            } else {
                EventTracker.getInstance().trackEventWithParams(EventCode.AUCTION_WIN, null, getSlotJson());
            }
            auctionReported = true;
        }
        super.notifyBidWin(map);
    }

    @Override
    public void notifyDeeplinkOpenResult(boolean success) {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] deeplinkOpenResult " + success);
        // True maps to the jump-success event and false to the jump-fail event.
        EventTracker.getInstance().trackEventWithParams(
            success ? EventCode.CLICK_JUMP_SUCCESS : EventCode.CLICK_JUMP_FAIL,
            null, getSlotJson());
        super.notifyDeeplinkOpenResult(success);
    }

    @Override
    public void notifyDownloadStateChange(int state) {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] downloadStateChange");
        EventCode event = null;
        // Only the four listed states send an event; any other value is only passed to super.
        switch (state) {
            case 8193: event = EventCode.DOWNLOAD_START; break;
            case 8194: event = EventCode.DOWNLOAD_SUCCESS; break;
            case 8195: event = EventCode.INSTALL_START; break;
            case 8196: event = EventCode.INSTALL_SUCCESS; break;
        }
        if (event != null) {
            EventTracker.getInstance().trackEventWithParams(event, null, getSlotJson());
        }
        super.notifyDownloadStateChange(state);
    }

    @Override
    public void notifyMaterialStateChange(int state) {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] materialStateChange " + state);
        EventCode event = null;
        // Only the listed states are reported; an unmatched value such as 4100 reaches super
        // without an event.
        switch (state) {
            case 4097: event = EventCode.AD_CACHE_START; break;
            case 4098: event = EventCode.AD_CACHE_SUCCESS; break;
            case 4099: event = EventCode.AD_CACHE_FAIL; break;
            case 4101: event = EventCode.VIDEO_PLAY_START; break;
            case 4104: event = EventCode.VIDEO_PLAY_COMPLETE; break;
            case 4105: event = EventCode.VIDEO_PLAY_Q1; break;
            case 4106: event = EventCode.VIDEO_PLAY_Q2; break;
            case 4107: event = EventCode.VIDEO_PLAY_Q3; break;
            case 4109: event = EventCode.VIDEO_PLAY_FAIL; break;
            case 4112: event = EventCode.VIDEO_SKIP; break;
        }
        if (event != null) {
            EventTracker.getInstance().trackEventWithParams(event, null, getSlotJson());
            // Cache start also marks the start of video loading
            if (state == 4097) {
                EventTracker.getInstance().trackEventWithParams(EventCode.VIDEO_LOAD_START, null, getSlotJson());
            }
        }
        super.notifyMaterialStateChange(state);
    }

    @Override
    public void notifyDidClick() {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] didClick");
        // The click type is read from the session flags at click time.
        EventExt ext = new EventExt()
            .setClickType(getSession().getFlags().clickType);
        EventTracker.getInstance().trackEventWithParams(EventCode.AD_CLICK, ext, getSlotJson());
        super.notifyDidClick();
    }

    @Override
    public void notifyDidClose() {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] didClose");
        EventTracker.getInstance().trackEventWithParams(EventCode.AD_CLOSE, null, getSlotJson());
        super.notifyDidClose();
    }

    @Override
    public void notifyDidExpose() {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] didExpose");
        // If no bid result came first, exposure reports an auction win, and a later notifyBidWin
        // or notifyBidLoss will then not report.
        if (!auctionReported) {
            EventTracker.getInstance().trackEventWithParams(EventCode.AUCTION_WIN, null, getSlotJson());
            auctionReported = true;
        }
        EventExt ext = new EventExt()
            .setPrice(getSession().getDensity() + "");
        EventTracker.getInstance().trackEventWithParams(EventCode.AD_SHOW_SUCCESS, ext, getSlotJson());
        super.notifyDidExpose();
    }

    @Override
    public void notifyFailShow() {
        SurfLog.logMessage("layer", "ReportLayer", "[Event] failShow");
        EventTracker.getInstance().trackEventWithParams(EventCode.AD_SHOW_FAIL, null, getSlotJson());
        super.notifyFailShow();
    }
}
