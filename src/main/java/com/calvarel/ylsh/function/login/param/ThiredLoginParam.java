/*
 * Request parameters for logging in with an openId and openToken, plus a login type, device and
 * setting. getAES encodes these after url into a hex string.
 */
package com.calvarel.ylsh.function.login.param;

import com.calvarel.ylsh.enums.LoginTypeEnum;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class ThiredLoginParam extends BaseParam {

    public String openId;
    public String openToken;
    public LoginTypeEnum loginType;
    public String loginDevice;
    public String setting;

    public ThiredLoginParam() {
    }

    @Override
    public String getAES() {
        // loginType must be set before getAES runs, since toString() is called on it directly;
        // setting comes before loginDevice in this order.
        byte[] data = AESUtils.encryptFirsth(url, "openId=" + StringUtils.nullTanst(openId), "openToken=" + StringUtils.nullTanst(openToken), "loginType=" + StringUtils.nullTanst(loginType.toString()), "setting=" + StringUtils.nullTanst(setting), "loginDevice=" + StringUtils.nullTanst(loginDevice));
        byte[] encrypted = AESUtils.encrypt(data);
        return AESUtils.parseByte2HexStr(encrypted);
    }
}
