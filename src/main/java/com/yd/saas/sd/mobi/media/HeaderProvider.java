/*
 * Supplies a map of headers for a given URL.
 */
package com.yd.saas.sd.mobi.media;

import java.util.Map;

public interface HeaderProvider {
    Map getHeaders(String url);
}
