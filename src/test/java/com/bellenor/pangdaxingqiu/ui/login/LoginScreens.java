/*
 * Static helpers for the login-area screen tests. They give a reset backend, store a session
 * token, open screens by class name, click and type with a main-looper flush, and find the first
 * WebView in a screen.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.hn.library.utils.HnPrefUtils;

import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Users;

/**
 * 登录部分的页面测试共用：页面按类名打开，点击、输入，后端替身和登录态。
 */
final class LoginScreens {

    private LoginScreens() {
    }

    /** 清空的后端替身 */
    static BackendServer backend() {
        BackendServer server = BackendServer.start();
        server.reset();
        return server;
    }

    /** 像登录成功后那样存下令牌 */
    static void signIn(Users.User u) {
        // Stores the token in the three-argument form keyed by the user's id, not under the plain
        // "TOKEN" key that some web tests use.
        HnPrefUtils.setString(u.id, "sig_" + u.id, u.token);
    }

    static Intent intent(String name) {
        // Builds the component from a class-name string, so a test can open a screen without
        // importing its class.
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
    }

    static Activity open(Intent intent) {
        return AppDriver.start(intent).get();
    }

    /** 点一下并推进主线程（ButterKnife 的点击防抖在主线程上恢复） */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppDriver.idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Flushes the looper after setText so work posted by text watchers runs before the next
        // step.
        AppDriver.idle();
    }

    /** 页面里的 WebView */
    static WebView webView(Activity a) {
        return find(a.getWindow().getDecorView());
    }

    /**
     * A depth-first search in child order: the first WebView found wins. It returns null when the
     * tree has none, so a caller's next call would throw.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
