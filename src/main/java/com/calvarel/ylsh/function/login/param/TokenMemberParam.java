/*
 * Request parameters with no fields of their own: getAES encodes only the inherited url and
 * returns it as a hex string.
 */
package com.calvarel.ylsh.function.login.param;

import com.ys.module.encrypt.AESUtils;
import com.selviro.net.param.base.BaseParam;

public class TokenMemberParam extends BaseParam {
    public TokenMemberParam() {
    }

    @Override
    public String getAES() {
        byte[] data = AESUtils.encryptFirsth(url);
        return AESUtils.parseByte2HexStr(AESUtils.encrypt(data));
    }
}
