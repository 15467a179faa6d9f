/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the digest as hex, in lower or upper
 * case depending on the caller. A null input hashes as an empty string, and if the digest can't be
 * computed the result is an empty string.
 */
package com.hn.library.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class EncryptUtils {

    /**
     * MD5，小写十六进制（接口签名用）
     */
    public static String md5Encryp(String data) {
        return toHex(md5(data), false);
    }

    /**
     * MD5，大写十六进制（文件名等用）
     */
    public static String encryptMD5ToString(String data) {
        return toHex(md5(data), true);
    }

    private static byte[] md5(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static String toHex(byte[] bytes, boolean upper) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes from sign-extending, so each byte yields
            // exactly two hex digits.
            sb.append(String.format(upper ? "%02X" : "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
