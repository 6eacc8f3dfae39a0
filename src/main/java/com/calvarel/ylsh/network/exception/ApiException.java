package com.calvarel.ylsh.network.exception;

/**
 * A failed request as callers see it. The code is either the server's own code ("error",
 * "insufficient", "no_login" ...) or one of the local codes of CustomException ("1002" for network
 * failures). The display message is the text to show; the detail is the whole JSON body of a
 * server error answer (empty for local errors), so callers can read extra fields from it.
 */
public class ApiException extends RuntimeException {

    private final String code;
    private final String displayMessage;
    private final String detail;

    public ApiException(String code, String displayMessage, String detail) {
        super(displayMessage);
        this.code = code;
        this.displayMessage = displayMessage;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getDetail() {
        return detail;
    }
}
