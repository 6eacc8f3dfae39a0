/*
 * Checks the API key and the report, then only logs the report through ErrorLogger with the key
 * masked; a null or empty key or a null report just logs a warning.
 */
package com.yd.saas.core;

public abstract class ThirdPartyErrorReporter {
    public static void reportToThirdParty(String apiKey, ErrorReport report) {
        if (apiKey == null || apiKey.isEmpty()) {
            ErrorLogger.logWarn( "ThirdPartyErrorReporter", "Third-party API key is null or empty");
            return;
        }
        
        if (report == null) {
            ErrorLogger.logWarn( "ThirdPartyErrorReporter", "Error report is null");
            return;
        }
        
        try {
            ErrorLogger.logDebug("ThirdPartyErrorReporter", "Sending error report to third-party platform with key: " + maskKey(apiKey));
            
            // 模拟发送错误报告到第三方平台
            ErrorLogger.logInfo("ThirdPartyErrorReporter", "Third-party error report: " + report.toString());
            
        } catch (Exception e) {
            ErrorLogger.logException("ThirdPartyErrorReporter", 
                    "Failed to send third-party error report: " + e.getMessage(), e);
        }
    }
    
    /**
     * Null keys and keys of eight characters or fewer become "****". Longer keys keep their first
     * and last four characters, so "abcdefghij" gives "abcd****ghij".
     */
    public static String maskKey(String key) {
        if (key == null || key.length() <= 8) {
            return "****";
        }
        
        String prefix = key.substring(0, 4);
        String suffix = key.substring(key.length() - 4);
        return prefix + "****" + suffix;
    }
}
