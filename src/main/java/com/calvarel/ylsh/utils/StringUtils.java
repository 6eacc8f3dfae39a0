/*
 * Collects string helpers: locale-fixed formatting, random numeric strings, MD5 hex digests, blank
 * and email checks, and masking of a character range with asterisks. encodeInfo and decodeInfo
 * form a pair. Encoding swaps the '=', '+' and '/' of Base64 output for 32-character lowercase MD5
 * hex tokens, and decoding swaps them back before Base64 decoding. The three public
 * SimpleDateFormat fields are shared by every caller.
 */
package com.calvarel.ylsh.utils;

import android.text.TextUtils;

import com.calvarel.ylsh.ble.utils.HexUtil;
import com.ys.module.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * The local part must be 6 to 30 characters long, start and end with a letter or digit, and
     * never contain two dots in a row; the domain needs at least one dot.
     */
    private static final Pattern emailer = Pattern.compile("^(?=.{6,30}@)[a-zA-Z0-9]([a-zA-Z0-9]|(\\.(?!\\.)))*[a-zA-Z0-9]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");

    public static SimpleDateFormat yyyy = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat yyyy_MM_ddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * 按英文区域格式化字符串
     *
     * @param format 格式
     * @param args   参数
     * @return 格式化后的字符串
     */
    public static String formatStr(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * 取得随机数（10000 ~ 1009999）
     *
     * @return 随机数字符串
     */
    public static String getRandomNum() {
        Random rd = new Random();
        int randomNum = rd.nextInt(1000000) + 10000;
        return String.valueOf(randomNum);
    }

    /**
     * 包含小数点，直接去掉
     *
     * @param str 原字符串
     * @return 处理后字符串
     */
    public static String removeDecimal(String str) {
        if (!str.contains(".")) {
            return str;
        }
        // Cuts at the first dot without rounding: "12.9" gives "12" and "1.2.3" gives "1".
        int index = str.indexOf(".");
        return str.substring(0, index);
    }

    /**
     * md5加密
     *
     * @param sourceStr 原字符串
     * @return 大写的32位十六进制串
     */
    public static String md5Encode32(String sourceStr) {
        // The bytes come from the platform default charset.
        return md5Encode32(sourceStr.getBytes());
    }

    /**
     * md5加密
     *
     * @param bytes 原数据
     * @return 大写的32位十六进制串
     */
    public static String md5Encode32(byte[] bytes) {
        String result = "";
        try {
            // MD5 yields 16 bytes, which hex-encode to 32 characters; every Java platform must
            // provide MD5, so the catch is not expected to run.
            byte[] md = MessageDigest.getInstance("MD5").digest(bytes);
            result = HexUtil.encodeHexStr(md, false);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        return result;
    }

    public static String encodeInfo(String str) {
        String encodeStr = Base64Utils.encodeToString(str);
        // Each token contains hex characters only, with no '+' or '/', so a later replacement
        // cannot alter an earlier one.
        return encodeStr.replace("=", md5Encode32("ZZ22").toLowerCase()).replace("+", md5Encode32("Z22Z").toLowerCase()).replace("/", md5Encode32("XGHJ").toLowerCase()).trim();
    }

    public static String decodeInfo(String str) {
        // Turns the three tokens back into '=', '+' and '/' to restore plain Base64 text, which is
        // also logged at error level.
        str = str.replace(md5Encode32("ZZ22").toLowerCase(), "=").replace(md5Encode32("Z22Z").toLowerCase(), "+").replace(md5Encode32("XGHJ").toLowerCase(), "/");
        LogUtils.e("decodeInfo: " + str);
        return str.trim();
    }

    public static byte[] decodeInfoToBytes(String str) {
        str = decodeInfo(str);
        return Base64Utils.decodeToBytes(str);
    }

    public static String decodeInfoToString(String str) {
        // Null or empty input returns "" at once; decodeInfoToBytes makes no such check.
        if (TextUtils.isEmpty(str))
            return "";
        str = decodeInfo(str);
        return new String(Base64Utils.decodeToBytes(str));
    }


    /**
     * 字符串是否为空，包含空格
     *
     * @param str 字符串
     * @return 为空或只含空白字符时为true
     */
    public static boolean isEmpty(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }

        // Only space, tab, CR and LF count as blank; any other character, including other Unicode
        // whitespace, makes the string non-empty.
        for (int index = 0; index < str.length(); index++) {
            char strChar = str.charAt(index);
            if (strChar != ' ' && strChar != '\t' && strChar != '\r' && strChar != '\n') {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否为邮箱地址
     *
     * @param str 字符串
     * @return 是邮箱地址时为true
     */
    public static boolean isEmail(CharSequence str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }

        return emailer.matcher(str).matches();
    }


    //将字符串从startIndex到endIndex之间的字符t替换为*
    public static String getStarString(String str, int startIndex, int endIndex) {

        // Both indexes must lie in 0 to length-1, so endIndex never reaches length and the last
        // character is never masked; out-of-range indexes return the input unchanged.
        if ((startIndex < str.length()) && (startIndex >= 0)
                && (endIndex < str.length()) && (endIndex >= 0)) {

            if (startIndex >= endIndex) {

                return str;

            }

            StringBuilder builder = new StringBuilder();

            // Adds one asterisk per masked position: "abcdefgh" with 2 and 5 gives "ab***fgh".
            for (int i = startIndex; i < endIndex; i++) {

                builder.append("*");

            }

            //因为String 是不可变的，所以用了StringBuilder保存转换出来的字符
            String startStr = str.substring(0, startIndex);
            String endStr = str.substring(endIndex);
            String maskedStr = startStr + builder.toString() + endStr;
            return maskedStr;

        } else {

            return str;

        }

    }
}
