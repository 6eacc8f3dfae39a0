/*
 * Request parameters for changing the password. getAES encodes url, then the new password and the
 * old one, each passed through Md5AES.encryption, into a hex string.
 */
package com.calvarel.ylsh.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.selviro.net.param.base.BaseParam;

public class UpdatePasswordParam extends BaseParam {
    public String password;
    public String oldPassword;

    public UpdatePasswordParam() {
    }

    @Override
    public String getAES() {
        byte[] data = AESUtils.encryptFirsth(url, "password=" + Md5AES.encryption(password), "oldPassword=" + Md5AES.encryption(oldPassword));
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(data));
    }

}
