// OkGo 3 stand-in (com.lzy.okgo): cookies kept per host in SharedPreferences, so they outlive the process.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stores only what save and load need, as one Set-Cookie text line per cookie under the host as
 * key; OkGo's SPCookieStore also keeps an in-memory copy and can list and remove cookies.
 */
public class SPCookieStore implements CookieStore {
    private static final String PREFS = "okgo_cookie";
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> byName = new LinkedHashMap<>();
        for (Cookie c : read(url.host())) byName.put(c.name() + "|" + c.path(), c);
        for (Cookie c : cookies) byName.put(c.name() + "|" + c.path(), c);
        StringBuilder sb = new StringBuilder();
        long now = System.currentTimeMillis();
        for (Cookie c : byName.values()) {
            if (c.expiresAt() < now) continue;
            // 每行一条，存成 Set-Cookie 的写法，读回时按原样解析
            sb.append(c.toString()).append('\n');
        }
        prefs.edit().putString(url.host(), sb.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie c : read(url.host())) {
            if (c.expiresAt() >= now && c.matches(url)) result.add(c);
        }
        return result;
    }

    private List<Cookie> read(String host) {
        List<Cookie> list = new ArrayList<>();
        String stored = prefs.getString(host, "");
        HttpUrl base = HttpUrl.parse("http://" + host + "/");
        if (stored == null || base == null) return list;
        for (String line : stored.split("\n")) {
            if (line.isEmpty()) continue;
            Cookie c = Cookie.parse(base, line);
            if (c != null) list.add(c);
        }
        return list;
    }
}
