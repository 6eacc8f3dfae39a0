/*
 * Request parameters for registering an account: contact address, password, sms code, device and
 * two names. getAES encodes them after the inherited url into a hex string, through the same
 * AESUtils steps as the other param classes here.
 */
package com.calvarel.ylsh.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.ys.module.encrypt.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class RegisterParam extends BaseParam {
    public String mobileOrEmail;
    public String password;
    public String smsCode;
    public String loginDevice;
    public String nickName;
    public String userName;
    public RegisterParam() {
    }

    @Override
    public String getAES() {
        // Six name=value pairs follow url in a fixed order. Only password goes through
        // Md5AES.encryption; each of the other five goes through StringUtils.nullTanst.
        byte[] data = AESUtils.encryptFirsth(url, "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail), "password=" + Md5AES.encryption(password), "smsCode=" + StringUtils.nullTanst(smsCode), "loginDevice=" + StringUtils.nullTanst(loginDevice), "nickName=" + StringUtils.nullTanst(nickName), "userName=" + StringUtils.nullTanst(userName));

        return AESUtils.parseByte2HexStr(AESUtils.encrypt(data));
    }

    @Override
    public String toString() {
        return "RegisterParam{" +
                "url='" + url + '\'' +
                "mobileOrEmail='" + mobileOrEmail + '\'' +
                ", password='" + password + '\'' +
                ", smsCode='" + smsCode + '\'' +
                ", loginDevice='" + loginDevice + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
