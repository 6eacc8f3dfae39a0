/*
 * A failure with the other-error code and a free-text description.
 */
package com.brirolor.blelib.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}
