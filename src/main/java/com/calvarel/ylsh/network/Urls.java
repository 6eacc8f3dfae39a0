/*
 * Holds the app's fixed endpoint strings: an API base for release builds, another for debugging,
 * and web pages for strategy, rules, background-running settings and privacy documents.
 */
package com.calvarel.ylsh.network;

public class Urls {
    public static final String HOST = "https://api.vendor.example/api/";
    public static final String DEBUG_HOST = "https://test.vendor-debug.example/api/";

    /**
     * Ends with the lang key left empty, so the caller must append a language code.
     */
    public static final String strategyUrl = "https://api.vendor.example/web/strategy/index?lang=";
    public static final String goldRuleUrl = "https://api.vendor.example/web/gold_rule/index?lang=zh-cn";
    public static final String goldRuleUrlEN = "https://api.vendor.example/web/gold_rule/index?lang=en";
    /**
     * Format template with two %s slots, filled in order: the language first, the system code
     * second.
     */
    public static final String keepAliveUrl = "https://api.vendor.example/web/runset/index?lang=%s&sys_code=%s";
    public static final String privacyEnUrl = "https://privacy.vendor-docs.example/static/app/privacypolicy_en.html";
    public static final String privacyUrl = "https://privacy.vendor-docs.example/static/apppro/privacypolicy_cn.html";
    public static final String PERSONAL_INFO_COLLECTION_URL = "https://privacy.vendor-docs.example/static/applite/personal_info_collection.html";
    public static final String THIRD_PARTY_SHARING_URL = "https://privacy.vendor-docs.example/static/applite/third_party_sharing_list.html";
}
