/*
 * Unchecked exception built from either a message or a wrapped cause.
 */
package com.yd.saas.sd.mobi.oaid;

public final class OaidException extends RuntimeException {

    public OaidException(String message) {
        super(message);
    }

    public OaidException(Throwable cause) {
        super(cause);
    }
}
