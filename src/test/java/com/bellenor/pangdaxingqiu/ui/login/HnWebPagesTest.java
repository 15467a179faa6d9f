package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import server.BackendServer;
import server.Users;

/**
 * 活动网页（房间横幅、规则等页面打开的 HnWebActivity）：页面从后端替身加载，JS 桥给出登录令牌，
 * 网页要求跳转时经 TxWebSkipActivity 打开对应页面（这里是个人主页）。
 */
@RunWith(RobolectricTestRunner.class)
public class HnWebPagesTest {

    @Test
    public void activityPage_bridgeGivesTokenAndOpensProfile() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000048", "看活动的人");
        Users.User other = server.users().create("13800000049", "主播");
        HnPrefUtils.setString("TOKEN", me.token);
        Activity caller = Robolectric.setupActivity(Activity.class);
        String url = server.url() + "/agreement/bpour/activity.html";

        HnWebActivity.luncher(caller, "活动", url, "activity");
        Activity web = AppDriver.start(shadowOf(caller).getNextStartedActivity()).get();
        WebView page = find(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        Object bridge = shadowOf(page).getJavascriptInterface("android");
        assertEquals(me.token, bridge.getClass().getMethod("getUserToken").invoke(bridge));
        bridge.getClass().getMethod("back", String.class, String.class, String.class).invoke(bridge, "profile", other.id, "N");
        AppDriver.idle();
        Intent skip = shadowOf(web).getNextStartedActivity();
        assertEquals("com.bellenor.pangdaxingqiu.ui.web.TxWebSkipActivity", skip.getComponent().getClassName());

        Activity trampoline = AppDriver.start(skip).get();
        Intent profile = shadowOf(trampoline).getNextStartedActivity();
        assertEquals("com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity", profile.getComponent().getClassName());
        assertTrue(profile.getExtras().toString().contains(other.id));
        assertTrue(trampoline.isFinishing());
    }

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
