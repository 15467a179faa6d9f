/*
 * Builds paths under the shared public DCIM folder, with an optional subfolder, and makes sure a
 * directory exists before files are written into it.
 */
package com.calnotix.chatui.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 拍照文件放在相册目录（DCIM）下的子目录里。
 */
public class ChatFileHelper {

    public static String getExternalDCIM(String subDir) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return TextUtils.isEmpty(subDir) ? dcim.getAbsolutePath() : new File(dcim, subDir).getAbsolutePath();
    }

    /** 目录不在就建；建好或已存在返回 true */
    public static boolean createFile(String dir) {
        File file = new File(dir);
        // isDirectory is checked first so that an existing folder returns true; mkdirs alone
        // returns false when the path already exists.
        return file.isDirectory() || file.mkdirs();
    }
}
