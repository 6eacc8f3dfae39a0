// Stand-in for the Stars ad engine's WebRequestHeaders: does no network or tracking.
package com.yd.saas.sa.stc.net;

import java.util.HashMap;
import java.util.Map;

public final class WebRequestHeaders {

    public static final String SOURCE_TYPE = "stars";

    private WebRequestHeaders() {
    }

    public static Map<String, String> getHeaders() {
        return new HashMap<>();
    }
}
