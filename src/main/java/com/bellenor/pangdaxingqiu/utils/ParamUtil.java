/*
 * Computes a file's MD5 as a 32-character lowercase hex string, or returns "" for a null, missing
 * or non-regular file or a read failure.
 */
package com.bellenor.pangdaxingqiu.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求参数相关工具
 */
public class ParamUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private ParamUtil() {
    }

    /**
     * 文件内容的 MD5（32 位小写十六进制），用于上传前到服务器校验是否重复。
     * 文件不存在或读取失败时返回空串。
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        // Reads in 8 KB chunks so large files are never held in memory at once; try-with-resources
        // closes the stream on every path.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask undoes the sign extension of Java's signed byte: (byte) 0xAB is -85, >>
                // 4 gives -6, and & 0x0f gives 10, so 'a'; the low nibble 11 gives 'b'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
