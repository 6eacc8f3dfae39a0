/*
 * Request parameters for setting a new password with a contact address and sms code. getAES
 * encodes url, the address, the Md5AES-processed password and the code into a hex string.
 */
package com.calvarel.ylsh.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class SeekPasswordParam extends BaseParam {
    public String mobileOrEmail;
    public String password;
    public String smsCode;

    public SeekPasswordParam() {
    }

    @Override
    public String getAES() {
        byte[] data = AESUtils.encryptFirsth(url, "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail), "password=" + Md5AES.encryption(password), "smsCode=" + StringUtils.nullTanst(smsCode));
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(data));
    }

}
