/*
 * Integer codes for QR code kinds, sent as the "value" intent extra. The payment codes use 0 to 4
 * and the SOCIAL_CODE_ set uses 5 to 9. The SOCIAL_NEW_CODE_ set starts again at 0, so a value
 * alone cannot tell a payment kind from a new social kind.
 */
package com.calvarel.ylsh.function.qrcode.type;

public class QrCodeType {

    public static final int CODE_ZFB = 0;
    public static final int CODE_PAYPAL = 1;
    public static final int CODE_WECHAT = 2;
    public static final int CODE_QQ = 3;
    public static final int CODE_OTHER = 4;

    public static final int SOCIAL_CODE_WECHAT = 5;
    public static final int SOCIAL_COD_QQ = 6;
    public static final int SOCIAL_CODE_FACEBOOK = 7;
    public static final int SOCIAL_CODE_TWITTER = 8;
    public static final int SOCIAL_CODE_OTHER = 9;


    /**
     * These are the values DeviceStrQrCodeActivity sends for social entries, rather than the
     * SOCIAL_CODE_ set above.
     */
    public static final int SOCIAL_NEW_CODE_WECHAT = 0;
    public static final int SOCIAL_NEW_COD_QQ = 1;
    public static final int SOCIAL_NEW_CODE_FACEBOOK = 2;
    public static final int SOCIAL_NEW_CODE_TWITTER = 3;
    public static final int SOCIAL_NEW_CODE_OTHER = 4;

    public static final int SOCIAL_NEW_CODE_WHATAPP = 5;
    public static final int SOCIAL_NEW_CODE_SKYPE = 6;
    public static final int SOCIAL_NEW_CODE_INSTAGRAM = 7;
    public static final int SOCIAL_NEW_CODE_LINE = 8;


}
