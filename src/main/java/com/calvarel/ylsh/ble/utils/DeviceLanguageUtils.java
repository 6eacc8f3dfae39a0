/*
 * Maps a phone language to the device's language index and checks that index against the device's
 * support bitmap; both sides use the same index order.
 */
package com.calvarel.ylsh.ble.utils;

import com.calvarel.ylsh.AppConfig;

import java.util.Locale;

/**
 * 设备语言。语言码是 R.array.language_arr 的下标，也是设备上报的语言支持位图
 * （AppConfig.getDeviceSupportLanguageBytes，每字节高位在前）中的位序号。
 */
public class DeviceLanguageUtils {

    /**
     * 按 language_arr 的顺序排列的手机语言（Locale.getLanguage()）。
     * 繁体中文（下标 2）由 getLanguageCode 按地区区分；"in"、"iw" 是 Android 对印尼语、希伯来语的旧代码。
     */
    private static final String[][] LANGUAGES = {
            {"en"}, {"zh"}, {}, {"ja"}, {"ko"}, {"de"}, {"fr"}, {"es"}, {"it"}, {"pt"}, {"ru"}, {"ar"},
            {"tr"}, {"pl"}, {"nl"}, {"cs"}, {"th"}, {"vi"}, {"id", "in"}, {"he", "iw"}, {"el"}, {"ro"},
            {"hu"}, {"uk"}};

    /**
     * Its slot in LANGUAGES is empty, so the scan never matches it; only the zh check below
     * returns it.
     */
    private static final int TRADITIONAL_CHINESE = 2;

    /**
     * @param sysLanguage 手机语言，如 "en"、"zh"
     * @return 语言码，不在列表中的语言返回 -1
     */
    public static int getLanguageCode(String sysLanguage) {
        if (sysLanguage == null) {
            return -1;
        }
        // Locale.ROOT keeps the lowercasing independent of the phone's own locale.
        String language = sysLanguage.toLowerCase(Locale.ROOT);
        if (language.equals("zh")) {
            // The region comes from the default locale, not the argument, so traditional Chinese
            // is chosen by script Hant or by region TW, HK or MO.
            Locale locale = Locale.getDefault();
            String country = locale.getCountry();
            if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return TRADITIONAL_CHINESE;
            }
        }
        // The first match wins; "id" and "in" both give 18.
        for (int i = 0; i < LANGUAGES.length; i++) {
            for (String code : LANGUAGES[i]) {
                if (code.equals(language)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * @return 设备是否支持该语言码
     */
    public static boolean isSupportLanguage(int languageCode) {
        byte[] bytes = AppConfig.getInstance().getDeviceSupportLanguageBytes();
        // Negative codes, a missing bitmap and codes past its end all count as unsupported.
        if (languageCode < 0 || bytes == null || languageCode / 8 >= bytes.length) {
            return false;
        }
        // Bits are read high bit first: code 10 falls in byte 1 and is shifted right by 7 - 2 = 5,
        // which tests mask 0x20 of that byte.
        return ((bytes[languageCode / 8] >> (7 - languageCode % 8)) & 0x01) == 1;
    }
}
