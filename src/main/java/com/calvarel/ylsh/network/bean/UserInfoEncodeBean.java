package com.calvarel.ylsh.network.bean;

import android.text.TextUtils;

import com.calvarel.ylsh.utils.StringUtils;

/**
 * The profile as member/get_info returns it: every value is encoded on its own with
 * StringUtils.encodeInfo, the same way UserInfoActivity uploads it to member/alter_info.
 */
public class UserInfoEncodeBean {

    private String uid;
    private String nickname;
    private String email;
    private String sex;
    private String birthday;
    private String stature;
    private String weight;
    private String institution;
    private String temp_unit;

    /**
     * Decodes every field into a UserInfoBean. Returns null when the server sent no profile at
     * all, so callers keep what they have cached. A number that is missing or unreadable becomes 0,
     * which callers treat as "not set".
     */
    public UserInfoBean getDecodeInfo() {
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(nickname) && TextUtils.isEmpty(email)
                && TextUtils.isEmpty(sex) && TextUtils.isEmpty(birthday) && TextUtils.isEmpty(stature)
                && TextUtils.isEmpty(weight) && TextUtils.isEmpty(institution) && TextUtils.isEmpty(temp_unit)) {
            return null;
        }
        UserInfoBean bean = new UserInfoBean();
        String decodedUid = StringUtils.decodeInfoToString(uid);
        bean.setUid(TextUtils.isEmpty(decodedUid) ? null : decodedUid);
        bean.setNickname(StringUtils.decodeInfoToString(nickname));
        bean.setEmail(StringUtils.decodeInfoToString(email));
        bean.setSex(toInt(sex));
        String decodedBirthday = StringUtils.decodeInfoToString(birthday);
        bean.setBirthday(TextUtils.isEmpty(decodedBirthday) ? null : decodedBirthday);
        bean.setStature(toInt(stature));
        bean.setWeight(toInt(weight));
        bean.setInstitution(toInt(institution));
        bean.setTemperature(toInt(temp_unit));
        return bean;
    }

    private static int toInt(String encoded) {
        String value = StringUtils.decodeInfoToString(encoded);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return (int) Math.round(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
