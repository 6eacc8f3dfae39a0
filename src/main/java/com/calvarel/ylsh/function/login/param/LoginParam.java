/*
 * Request parameters for logging in: account, password and login device. getAES turns them,
 * together with the inherited url, into one hex string.
 */
package com.calvarel.ylsh.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class LoginParam extends BaseParam {
    public String account;
    public String password;
    public String loginDevice;

    public LoginParam() {
    }

    /**
     * Encrypts the url and request fields and returns the result as a hex string.
     */
    @Override
    public String getAES() {
        // The pairs follow url in the fixed order account, password, loginDevice. account and
        // loginDevice go through StringUtils.nullTanst, while password goes through
        // Md5AES.encryption instead.
        byte[] data = AESUtils.encryptFirsth(url, "account=" + StringUtils.nullTanst(account), "password=" + Md5AES.encryption(password), "loginDevice=" + StringUtils.nullTanst(loginDevice));
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(data));
    }

    @Override
    public String toString() {
        return "LoginParam{" +
                "url='" + url + '\'' +
                ", account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", loginDevice='" + loginDevice + '\'' +
                '}';
    }
}
