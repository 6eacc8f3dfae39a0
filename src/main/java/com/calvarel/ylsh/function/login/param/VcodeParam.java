/*
 * Request parameters for a vcode request: a mobile number or email plus a VcodeTypeEnum type.
 * getAES encodes them after url into a hex string.
 */
package com.calvarel.ylsh.function.login.param;

import com.calvarel.ylsh.enums.VcodeTypeEnum;
import com.ys.module.encrypt.AESUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.net.param.base.BaseParam;

public class VcodeParam extends BaseParam {
    public VcodeTypeEnum type;

    public String mobileOrEmail;

    public VcodeParam() {
    }

    @Override
    public String getAES() {
        // type must be non-null here, because toString() is called on it before
        // StringUtils.nullTanst sees the value.
        byte[] data = AESUtils.encryptFirsth(url, "mobileOrEmail=" + StringUtils.nullTanst(mobileOrEmail), "type=" + StringUtils.nullTanst(type.toString()));
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(data));
    }

}
