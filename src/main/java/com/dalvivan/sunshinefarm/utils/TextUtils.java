/*
 * Null-tolerant string checks plus MD5 hex hashing and play-count formatting. Only md5 can throw,
 * and only when the platform lacks MD5 or UTF-8.
 */
package com.dalvivan.sunshinefarm.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class TextUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    //是否为手机号（1 开头，第二位 3-9，共 11 位）
    public static boolean isRegulePhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    //32 位小写 md5
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //播放次数：一万起以“万”为单位，保留一位小数，如 12345 为 1.2万
    public static String toMyriad(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // 19999 gives 1.9999, which %.1f rounds to "2.0万", and 10000 gives "1.0万".
        return String.format("%.1f万", count / 10000f);
    }
}
