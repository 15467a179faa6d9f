/*
 * Builds absolute request and image addresses from a base address that is read from a system
 * property on every call, so a changed property applies to later calls. setHttpUrl joins a path to
 * the base. setImageUrl first passes through values that already carry a scheme. The four Uri
 * helpers all return the same parsed address whatever size they name.
 */
package com.hn.library.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 服务器地址。基地址是一个设置：系统属性 hn.server.url（测试和启动命令把它指向本机的后端替身），
 * 没有设置时用 http://localhost:8080。每次调用都重新读取，HnUrl 里在类初始化时拼好的网页地址除外。
 */
public class NetConstant {

    /** 基地址的系统属性名 */
    public static final String BASE_URL_PROPERTY = "hn.server.url";

    /** 测试服务器：不加密日志、不走代理、不要求 gz 编码；系统属性 hn.server.test，默认 true */
    public static final boolean SERVER_IS_TEST = Boolean.parseBoolean(System.getProperty("hn.server.test", "true"));

    /** 接口基地址，不带结尾的斜杠 */
    public static String getBaseHttpUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080");
        // Strips every trailing slash, so a base ending in "//" loses both and the join below adds
        // exactly one.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /** 网页（协议、规则页）基地址，与接口同一个服务 */
    public static String getWebHttpUrl() {
        return getBaseHttpUrl();
    }

    /** 接口路径拼上基地址；已是完整地址时原样返回 */
    public static String setHttpUrl(String path) {
        if (path == null) path = "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        // Adds a slash only when the path lacks one: "user/info" and "/user/info" both become base
        // + "/user/info". An empty or null path returns the bare base.
        return getBaseHttpUrl() + (path.startsWith("/") || path.isEmpty() ? path : "/" + path);
    }

    /** 图片地址：完整地址原样返回，相对路径拼上基地址，空的仍为空 */
    public static String setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:")
                || url.startsWith("res:") || url.startsWith("asset:") || url.startsWith("content:")) {
            return url;
        }
        return setHttpUrl(url);
    }

    /** 小图（头像等） */
    public static Uri setImageUriMin(String url) {
        // The size variants share one implementation, and the address carries no size parameter.
        return Uri.parse(setImageUrl(url));
    }

    /** 中图 */
    public static Uri setImageUriMid(String url) {
        return Uri.parse(setImageUrl(url));
    }

    /** 大图 */
    public static Uri setImageUriBig(String url) {
        return Uri.parse(setImageUrl(url));
    }

    /** 原图 */
    public static Uri setImageUriMax(String url) {
        return Uri.parse(setImageUrl(url));
    }
}
