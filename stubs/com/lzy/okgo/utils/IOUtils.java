// OkGo 3 stand-in (com.lzy.okgo): file helpers.
package com.lzy.okgo.utils;

import java.io.File;

public class IOUtils {

    /** 创建目录（含上级），已存在时返回 true */
    public static boolean createFolder(String path) {
        if (path == null) return false;
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
