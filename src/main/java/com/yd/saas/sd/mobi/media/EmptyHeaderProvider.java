/*
 * Header provider that returns a fresh, empty map for any URL.
 */
package com.yd.saas.sd.mobi.media;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeaderProvider implements HeaderProvider {

    @Override
    public Map getHeaders(String url) {
        return new HashMap();
    }
}
