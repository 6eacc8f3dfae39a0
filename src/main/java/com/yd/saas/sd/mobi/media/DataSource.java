/*
 * Byte storage that can be opened, read from a given offset, appended to, measured and closed,
 * with every failure reported as StorageException.
 */
package com.yd.saas.sd.mobi.media;

public interface DataSource {

    void open() throws StorageException;

    int read(byte[] buffer, long offset, int length) throws StorageException;

    long length() throws StorageException;

    void write(byte[] data, int offset) throws StorageException;

    void close() throws StorageException;

    boolean isOpen();
}
