/*
 * Keeps a cache directory together with a key mapper, file handler, journal and header provider,
 * and maps a URL to a file by turning it into a key and using that key as a file name inside the
 * directory.
 */
package com.yd.saas.sd.mobi.media;

import java.io.File;

public class CacheStorage {

    public final File directory;
    public final KeyMapper keyMapper;
    public final FileHandler listener;
    public final Journal journal;
    public final HeaderProvider headerProvider;

    public CacheStorage(File directory, KeyMapper keyMapper, FileHandler listener, Journal journal, HeaderProvider headerProvider) {
        this.directory = directory;
        this.keyMapper = keyMapper;
        this.listener = listener;
        this.journal = journal;
        this.headerProvider = headerProvider;
    }

    /**
     * Two URLs that map to the same key share one file, and the file is only named here, not
     * created.
     */
    public File fileFor(String url) {
        String key = keyMapper.transform(url);
        return new File(this.directory, key);
    }
}
