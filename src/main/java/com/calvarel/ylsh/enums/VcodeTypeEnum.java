package com.calvarel.ylsh.enums;

/**
 * What a verification code is requested for.
 */
public enum VcodeTypeEnum {
    /**
     * 验证码类型：注册、找回密码、修改手机号或邮箱
     */
    REGISTER, SEEK_PASSWORD, UPDATE_MOBILE_OR_EMAIL
}
