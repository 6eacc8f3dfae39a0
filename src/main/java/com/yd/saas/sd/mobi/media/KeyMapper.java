/*
 * Converts a source string into another string.
 */
package com.yd.saas.sd.mobi.media;

public interface KeyMapper {

    String transform(final String source);
}
