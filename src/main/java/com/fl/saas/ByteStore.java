/*
 * Declares a byte store to write to, measure, seek and close; failures throw CacheException.
 */
package com.fl.saas;

public interface ByteStore {
    void close();

    int write(byte[] b) throws CacheException;

    long length() throws CacheException;

    void seek(long pos) throws CacheException;
}
