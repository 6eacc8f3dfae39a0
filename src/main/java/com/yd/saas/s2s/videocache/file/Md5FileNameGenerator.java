/*
 * Builds a cache file name from the MD5 of the whole URL and adds the URL's extension when it is
 * short.
 */
package com.yd.saas.s2s.videocache.file;

import android.text.TextUtils;

import com.yd.saas.s2s.videocache.ProxyCacheUtils;

public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // An extension counts only if the last dot comes after the last slash and at most four
        // characters follow it: .../clip.mp4 gives "mp4", while .../clip.mp4?t=1 and .../a.b/c
        // give none.
        return dotIndex != -1 && dotIndex > slashIndex && (dotIndex + 2 + MAX_EXTENSION_LENGTH) > url.length() ? url.substring(dotIndex + 1, url.length()) : "";
    }
}
