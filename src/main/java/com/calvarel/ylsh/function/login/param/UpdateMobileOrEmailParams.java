/*
 * Request parameters for changing the account's mobile number or email, confirmed with an sms code
 * and, optionally, a password. getAES encodes them after url into a hex string.
 */
package com.calvarel.ylsh.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class UpdateMobileOrEmailParams extends BaseParam {

    public String mobileOrEmail;
    public String smsCode;
    public String pwd;


    public UpdateMobileOrEmailParams() {
    }

    @Override
    public String getAES() {
        byte[] data;
        // The password is only sent when one was given
        if(!StringUtils.isEmpty(pwd)) {
            // With pwd present the payload has three pairs, ending in the Md5AES-processed pwd.
            // When StringUtils.isEmpty(pwd) holds, the pwd pair is left out entirely rather than
            // sent blank.
            data = AESUtils.encryptFirsth(url, "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail), "smsCode=" + StringUtils.nullTanst(smsCode), "pwd=" + Md5AES.encryption(pwd));
        } else {
            data = AESUtils.encryptFirsth(url, "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail), "smsCode=" + StringUtils.nullTanst(smsCode));
        }
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(data));
    }

}
