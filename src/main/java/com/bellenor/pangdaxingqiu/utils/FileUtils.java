/*
 * Static helpers that make sure a directory exists and that format the current time with a given
 * DateFormat.
 */
package com.bellenor.pangdaxingqiu.utils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * 文件与时间的小工具
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 目录存在返回 true；不存在则创建，创建成功返回 true。路径是一个已有文件时返回 false。
     */
    public static boolean createOrExistsDir(String dirPath) {
        // A null or whitespace-only path returns false without touching the file system.
        if (dirPath == null || dirPath.trim().length() == 0) {
            return false;
        }
        File dir = new File(dirPath);
        // An existing path counts only if it is a directory; otherwise mkdirs also creates any
        // missing parents.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * 用给定格式输出当前时间
     */
    public static String getNowString(DateFormat format) {
        return format.format(new Date(System.currentTimeMillis()));
    }
}
