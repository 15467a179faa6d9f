/*
 * Reads and writes key-value settings in one private SharedPreferences file named config. Every
 * accessor goes through pref(), which initializes itself when init hasn't run, so calls work
 * before explicit setup as long as the application context exists. Writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.hn.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置：键值存在一个 SharedPreferences 文件里，init 之前用 HnUiUtils.getContext()。
 */
public class HnPrefUtils {

    private static final String PREF_NAME = "config";

    private static SharedPreferences mPref;

    public static void init(Context context) {
        // The application context is used so the static field doesn't keep an activity alive.
        mPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences pref() {
        if (mPref == null) {
            init(HnUiUtils.getContext());
        }
        return mPref;
    }

    public static String getString(String key, String defValue) {
        return pref().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        pref().edit().putString(key, value).apply();
    }

    /**
     * 登录信息：用户 id、IM 签名和访问令牌，分别存在 UID、userSig、TOKEN 下
     */
    public static void setString(String uid, String userSig, String token) {
        // All three keys go into one edit, so they are saved together.
        pref().edit().putString("UID", uid).putString("userSig", userSig).putString("TOKEN", token).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return pref().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        pref().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return pref().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        pref().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return pref().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        pref().edit().putLong(key, value).apply();
    }

    public static void removeValue(String key) {
        pref().edit().remove(key).apply();
    }
}
