/*
 * Base of every failure handed to BleStateListener. ConnectException carries the GATT code even
 * for a time-out, and OtherException carries the other code.
 */
package com.brirolor.blelib.exception;

/**
 * A failure reported through BleStateListener: a code and a description.
 */
public abstract class BleException {
    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    protected BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // For a time-out this gives ConnectException{code=101, description='Gatt Exception
        // Occurred! status: -1'}.
        return getClass().getSimpleName() + "{code=" + code + ", description='" + description + "'}";
    }
}
