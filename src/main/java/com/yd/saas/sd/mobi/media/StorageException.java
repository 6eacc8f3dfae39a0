/*
 * Checked exception for storage failures. Prefixing with "" turns a null message into the text
 * "null".
 */
package com.yd.saas.sd.mobi.media;

public class StorageException extends Exception{
    public StorageException(String message){
        super("" + message);
    }

    public StorageException(String message, Throwable throwable){
        super(""+message, throwable);
    }
}
