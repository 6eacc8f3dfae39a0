/*
 * Readable byte source that supports seeking, a length query and closing.
 */
package com.yd.saas.sd.mobi.media;

public interface RandomAccessSource {

    void seek(long position) throws StorageException;

    int read(byte[] buffer) throws StorageException;

    long length() throws StorageException;

    void close();
}
