/*
 * Handles the result of a single-event post made by EventTracker.reportImmediately. Success resets
 * the tracker's retry counter. Failure puts the event back into the tracker's queue, where it can
 * start a batch flush. Each handler runs inside SafeRunner.runSafely under its own label.
 */
package com.yd.saas.core;

public class ImmediateReportCallback implements DownloadCallback {

    public final EventTracker tracker;
    public final EventRecord eventRecord;

    public ImmediateReportCallback(EventTracker tracker, EventRecord eventRecord) {
        this.tracker = tracker;
        this.eventRecord = eventRecord;
    }

    @Override
    public void onSuccess(Object data) {
        SafeRunner.runSafely(() -> {
            SurfLog.logInfo("EventTracker", "Immediate event report success: " + eventRecord.getEventName());
            EventTracker.getRetryCount(tracker).set(0);
        }, "network-callback-success");
    }

    @Override
    public void onFailure(int code, String message) {
        SafeRunner.runSafely(() -> {
            SurfLog.logError("EventTracker", "Immediate event report failed: " + "code = " + code + ", message = " + message);
            EventTracker.addEventStatic(tracker, eventRecord);
        }, "network-callback-failure");
    }
}
