package com.selviro.net.response;

/**
 * Return codes of the server's MessageDTO.code. ResponseInfo gives most of them a fixed toast;
 * OTHER stands for every code not listed and shows the server's own message.
 */
public enum ReturnCodeType {
    /** Request done. */
    SUCCEE("200"),
    /** Done, nothing more to send (no toast). */
    FINSH("201"),
    /** Request failed. */
    FAIL("500"),
    /** The account or item already exists. */
    EXIST("1001"),
    /** The account or item does not exist. */
    NOTEXIST("1002"),
    /** Wrong password. */
    PSWDERROR("1003"),
    /** Wrong verification code. */
    RECOIDERROR("1004"),
    /** The session ended; the server's message says why. */
    RESIGNIN("1005"),
    /** The login token is no longer valid. */
    TOKEN("401"),
    /** No permission for this request (no toast). */
    DIMISSION("403"),
    /** Any other code. */
    OTHER(null);

    private final String code;

    ReturnCodeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * The type of a code; OTHER for null or unknown codes, so the result is never null.
     */
    public static ReturnCodeType getType(String code) {
        if (code != null) {
            String trimmed = code.trim();
            for (ReturnCodeType type : values()) {
                if (type.code != null && type.code.equals(trimmed)) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
