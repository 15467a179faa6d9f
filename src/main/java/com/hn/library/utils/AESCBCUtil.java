/*
 * Encrypts and decrypts strings with AES in CBC mode, using one key and IV held in static fields
 * for the whole process. setKey turns the feature on or off. encrypt returns Base64 ciphertext,
 * and decrypt reverses it, returning an empty string whenever it cannot produce plaintext.
 */
package com.hn.library.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密。密钥是一个设置（setKey），没有设置时不加密：encrypt 原样返回，decrypt 返回空，
 * JsonConvert 随后走明文 JSON 的路径；不是密文的内容（如明文 JSON）解密同样得到空。
 */
public class AESCBCUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static byte[] sKey;
    private static byte[] sIv;

    /**
     * 设置密钥和向量（16/24/32 字节的密钥，16 字节的向量）
     */
    public static void setKey(String key, String iv) {
        // Either value empty disables encryption by clearing both.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            sKey = null;
            sIv = null;
        } else {
            // Bytes are UTF-8; AES needs a 16, 24 or 32 byte key and a 16 byte IV, and other
            // lengths make cipher init throw.
            sKey = key.getBytes(StandardCharsets.UTF_8);
            sIv = iv.getBytes(StandardCharsets.UTF_8);
        }
    }

    private static boolean hasKey() {
        return sKey != null && sIv != null;
    }

    public static String encrypt(String text) {
        // A null input or no key returns the input unchanged.
        if (text == null || !hasKey()) return text;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sKey, "AES"), new IvParameterSpec(sIv));
            // NO_WRAP keeps the Base64 output on a single line.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * 解密 Base64 密文；没有密钥、内容为空、是明文 JSON 或解不开时返回空串
     */
    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text) || !hasKey()) return "";
        String trimmed = text.trim();
        // Input that looks like a JSON object or array is treated as plain text and is not
        // decrypted.
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) return "";
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sKey, "AES"), new IvParameterSpec(sIv));
            // DEFAULT decoding also accepts Base64 split across lines.
            return new String(cipher.doFinal(Base64.decode(trimmed, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, wrong padding or a mismatched key all end here.
            return "";
        }
    }

    /**
     * 提交密码用：有密钥时加密，没有时原样
     */
    public static String encryptPwd(String password) {
        // Behaves exactly like encrypt.
        return encrypt(password);
    }
}
