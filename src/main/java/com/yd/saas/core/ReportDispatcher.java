/*
 * Routes an error report to up to three outputs, each switched on by the shared SdkConfig: the
 * local log, an event sent through EventTracker, and a third-party reporter queued as a background
 * IO task. dispatch checks the flags in that fixed order. Each output catches its own exceptions,
 * so a failure in one does not stop the ones after it.
 */
package com.yd.saas.core;

import org.json.JSONObject;

public class ReportDispatcher {

    public final SdkConfig config;

    public ReportDispatcher(SdkConfig config) {
        this.config = config;
    }
    
    /**
     * A null report is logged as a warning and dropped; otherwise every enabled output runs in
     * turn.
     */
    public void dispatch(ErrorReport report) {
        if (report == null) {
            ErrorLogger.logWarn("ReportDispatcher", "Cannot dispatch null error report");
            return;
        }
        
        ErrorLogger.logDebug("ReportDispatcher", "Dispatching error report: " + report.toString());
        
        // 1. Local log
        if (config.isLocalLogEnabled()) {
            logLocally(report);
        }
        
        // 2. HTTP report
        if (config.isHttpReportEnabled()) {
            reportHttp(report);
        }

        // 3. Third-party report
        if (config.isThirdPartyEnabled()) {
            reportThirdParty(report);
        }
    }
    

    public final void reportHttp(ErrorReport report) {
        try {
            JSONObject jsonReport = report.toJson();
            String jsonString = jsonReport.toString();
            // ERROR-level reports become crash events and every other level becomes an SDK
            // exception event; both carry the report's full JSON as the message.
            if (report.getLevel() == LogLevel.ERROR) {
                EventTracker.getInstance().trackEvent(
                        EventCode.ERROR_CRASH,
                        new EventExt().setMessage("" + jsonString));
            } else {
                EventTracker.getInstance().trackEvent(
                        EventCode.SDK_EXCEPTION,
                        new EventExt().setMessage("" + jsonString));
            }

        } catch (Exception e) {
            ErrorLogger.logWarn("ReportDispatcher", "Failed to prepare HTTP error report: " + e.getMessage());
        }
    }
    
    public final void logLocally(ErrorReport report) {
        try {
            // Log basic error information
            ErrorLogger.logError("ReportDispatcher", "SDK Error Report: " + report.toString());
            
            // Log stack trace if available
            if (config.isReportEnabled() && report.getStackTrace() != null && !report.getStackTrace().isEmpty()) {
                ErrorLogger.logError("ReportDispatcher", "Stack Trace: " + report.getStackTrace());
            }
        } catch (Exception e) {
            // Writes to standard error because the failing call inside the try may be ErrorLogger
            // itself.
            System.err.println("Failed to dispatch to local log: " + e.getMessage());
        }
    }

    /**
     * Forwards the error to third-party reporters on a named background thread.
     */
    public final void reportThirdParty(ErrorReport report) {
        try {
            // The app id is read on the calling thread and captured by the task before it is
            // queued.
            String appId = config.getAppId();
            TaskExecutor.executeIoNamed(
                    () -> ThirdPartyErrorReporter.reportToThirdParty(appId, report),
                    "third-party-error-report");
        } catch (Exception e) {
            ErrorLogger.logWarn("ReportDispatcher", "Failed to prepare third-party error report: " + e.getMessage());
        }
    }
}
