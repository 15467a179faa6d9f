// OkGo 3 stand-in (com.lzy.okgo): a request's form fields and files, in insertion order.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * Holds plain Files here; OkGo's HttpParams wraps each file together with its name and content
     * type.
     */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean isReplace) {
        if (key == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        // A null value is stored as an empty string here, while OkGo's HttpParams drops a null
        // value.
        values.add(value == null ? "" : value);
    }

    public void put(String key, File file, boolean isReplace) {
        if (key == null || file == null) return;
        List<File> files = fileParamsMap.get(key);
        if (files == null || isReplace) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(file);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : urlParamsMap.entrySet()) {
            if (sb.length() > 0) sb.append("&");
            sb.append(e.getKey()).append("=").append(e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue());
        }
        for (Map.Entry<String, List<File>> e : fileParamsMap.entrySet()) {
            if (sb.length() > 0) sb.append("&");
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        return sb.toString();
    }
}
