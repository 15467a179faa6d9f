/*
 * File helpers for a directory listing screen. getSonNode lists plain files as maps keyed by fPath
 * and fName, and defaultOrder sorts those maps newest first. getFileSize and readTxtFile each work
 * on a single path. One shared instance holds no state and is exposed through getInstance.
 */
package com.bellenor.pangdaxingqiu.ui.test;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 崩溃记录目录下的文件：列出、排序（新的在前）、大小和文本内容
 */
public class GetFilesUtil {

    private static final GetFilesUtil INSTANCE = new GetFilesUtil();

    public static GetFilesUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 目录下的文件，每项 fPath 为 File，fName 为文件名；目录不存在时为 null
     */
    public List<Map<String, Object>> getSonNode(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so callers
        // must handle null as well as an empty list.
        if (files == null) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (File f : files) {
            // Subdirectories are skipped, so nested folders never appear.
            if (!f.isFile()) continue;
            Map<String, Object> item = new HashMap<>();
            item.put("fPath", f);
            item.put("fName", f.getName());
            list.add(item);
        }
        return list;
    }

    /**
     * 按修改时间，新的在前
     */
    public Comparator<Map<String, Object>> defaultOrder() {
        // b is compared before a to reverse the order; for example, times 200 and 100 put the 200
        // file first. Every map must hold a File under fPath.
        return (a, b) -> Long.compare(((File) b.get("fPath")).lastModified(), ((File) a.get("fPath")).lastModified());
    }

    public String getFileSize(String path) {
        long size = new File(path).length();
        // Example: 500 gives 500B, 2048 gives 2.0KB and 3145728 gives 3.0MB; a missing file has
        // length 0 and gives 0B.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
    }

    public String readTxtFile(String path) {
        try {
            // Reads the whole file into memory and decodes it as UTF-8.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read error, including a missing file, returns an empty string.
            return "";
        }
    }
}
