/*
 * Static helpers that total the bytes under a file or directory tree, turn a byte count into a
 * K/M/G label and delete a tree's contents. getFolderSize and deleteFolderFile both recurse
 * depth-first through listFiles.
 */
package com.bellenor.pangdaxingqiu.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存目录的大小统计与清理（设置页“清除缓存”）
 */
public class HnCacheManager {

    private HnCacheManager() {
    }

    /**
     * 目录（含子目录）里所有文件的字节数；传入文件时就是该文件大小，不存在为 0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a directory it cannot read, and such a directory counts as 0
        // bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转显示文字：0 显示 "0M"，不足 1M 用 K，不足 1G 用 M，否则用 G，保留两位小数
     */
    public static String getFormatSize(double size) {
        if (size <= 0) {
            return "0M";
        }
        // Example: 1536 bytes is 1.5 KB, shown as "1.50K". Exactly 1048576 bytes is 1024 KB, which
        // is not below 1024, so it shows "1.00M".
        double kb = size / 1024;
        if (kb < 1024) {
            return round(kb) + "K";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return round(mb) + "M";
        }
        return round(mb / 1024) + "G";
    }

    private static String round(double value) {
        // Going through Double.toString keeps the decimal the double prints as before rounding
        // half up to two places; toPlainString avoids exponent notation.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath 为 true 时连这个目录本身一起删
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are always removed whole, even when the top directory is kept.
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            // With deleteThisPath false the top directory survives, emptied.
            file.delete();
        }
    }
}
