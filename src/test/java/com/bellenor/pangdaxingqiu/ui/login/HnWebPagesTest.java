/*
 * Robolectric tests for the in-app web screens, run against the backend double. Each test resets
 * the backend and stores a token. It then launches a web screen through its static luncher from a
 * caller activity and starts the intent recorded on the caller with AppDriver. The WebView is
 * found with LoginScreens.webView. The JavaScript interface registered as "android" is called by
 * reflection, as page script would call it. An intent from back() is started as TxWebSkipActivity
 * to check the screen it forwards to and that it finishes. Other tests check closing the page and
 * that addresses outside the backend get no token.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebFirstActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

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
        // Resetting right after start clears users and state left by earlier tests, so each test
        // builds its own data.
        BackendServer server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000048", "看活动的人");
        Users.User other = server.users().create("13800000049", "主播");
        // The token goes under the plain "TOKEN" key, and the bridge result below is compared with
        // this same value.
        HnPrefUtils.setString("TOKEN", me.token);
        // A bare Activity is enough as the caller: only the intent recorded on its shadow is used.
        Activity caller = Robolectric.setupActivity(Activity.class);
        String url = server.url() + "/agreement/bpour/activity.html";

        // Under Robolectric the start is only recorded on the caller's shadow, so the next line
        // pulls that intent and starts it by hand.
        HnWebActivity.luncher(caller, "活动", url, "activity");
        Activity web = AppDriver.start(shadowOf(caller).getNextStartedActivity()).get();
        WebView page = LoginScreens.webView(web);
        // The page must load exactly the URL given to luncher, with nothing appended.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // The bridge class is not imported, so its methods are looked up by name and invoked by
        // reflection, as the page script would call them.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        assertEquals(me.token, bridge.getClass().getMethod("getUserToken").invoke(bridge));
        // Asks for the "profile" target with the other user's id; the flag is "N" in every back()
        // call in these tests.
        bridge.getClass().getMethod("back", String.class, String.class, String.class).invoke(bridge, "profile", other.id, "N");
        // Flushes the main looper so the intent posted by back() is recorded before it is read.
        AppDriver.idle();
        Intent skip = shadowOf(web).getNextStartedActivity();
        assertEquals("com.bellenor.pangdaxingqiu.ui.web.TxWebSkipActivity", skip.getComponent().getClassName());

        // The skip screen is a trampoline: once started it must start the real target and finish
        // itself.
        Activity trampoline = AppDriver.start(skip).get();
        Intent profile = shadowOf(trampoline).getNextStartedActivity();
        assertEquals("com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity", profile.getComponent().getClassName());
        // The id is searched for in the Bundle's text, so the test does not depend on the extra's
        // key name.
        assertTrue(profile.getExtras().toString().contains(other.id));
        assertTrue(trampoline.isFinishing());
    }

    /** 网页的各跳转类型经 TxWebSkipActivity 打开各自的页面；"派对"回到首页并切到派对标签 */
    @Test
    public void h5Types_openTheirScreens() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000068", "逛活动的人");
        // This test uses the per-user three-argument form that LoginScreens.signIn also uses.
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        // The real main screen is the caller here, because the "party" row must switch its
        // ViewPager.
        Activity main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class)).get();
        HnWebActivity.luncher(main, "活动", server.url() + "/agreement/bpour/activity.html", "activity");
        Activity web = AppDriver.start(shadowOf(main).getNextStartedActivity()).get();
        Object bridge = shadowOf(LoginScreens.webView(web)).getJavascriptInterface("android");
        Method back = bridge.getClass().getMethod("back", String.class, String.class, String.class);
        // Each row pairs a back() type with the class name, relative to the app package, that the
        // trampoline must start.
        String[][] screens = {
                {"feed_back", "ui.user.activity.HnFeedbackActivity"},
                {"todaySignIn", "ui.user.activity.HnMineSignAndTaskActivity"},
                {"room", "room.activity.HnRoomEnterActivity"},
                {"guild", "ui.guild.activity.HnGuildActivity"},
                {"go_to_the_wallet", "ui.account.activity.HnMyDotActivity"},
                {"dynamic_Square", "ui.community.activity.HnCommunityActivity"},
                {"party", "HnMainActivity"},
        };
        for (String[] s : screens) {
            // The id "7" and flag "N" are the same in every row, so only the type decides the
            // target.
            back.invoke(bridge, s[0], "7", "N");
            AppDriver.idle();
            // getNextStartedActivity takes intents in order. Each back() call must queue exactly
            // one trampoline intent; an extra one would shift every later row.
            Activity trampoline = AppDriver.start(shadowOf(web).getNextStartedActivity()).get();
            // The type is the assertion message, so a failure names the row that went wrong.
            assertEquals(s[0], "com.bellenor.pangdaxingqiu." + s[1], shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
            assertTrue(trampoline.isFinishing());
        }
        // "party" is the last row, so after the loop the main screen's pager must be on item 1.
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertEquals("the party tab", 1, pager.getCurrentItem());
    }

    /** 关掉网页只关掉这一页，打开它的页面和程序照常运行 */
    @Test
    public void closingThePage_leavesTheAppRunning() {
        BackendServer server = BackendServer.start();
        server.reset();
        Activity caller = Robolectric.setupActivity(Activity.class);
        HnWebActivity.luncher(caller, "规则", server.url() + "/agreement/bpour/activity.html", HnWebActivity.Rule);
        ActivityController<? extends Activity> web = AppDriver.start(shadowOf(caller).getNextStartedActivity());
        // The close button on the page's title bar.
        web.get().findViewById(R.id.mIvBackClose).performClick();
        assertTrue(web.get().isFinishing());
        // The finished page is driven through pause, stop and destroy before the preference is
        // checked.
        web.pause().stop().destroy();
        // The default is true, so this passes only if false was stored explicitly.
        assertFalse(HnPrefUtils.getBoolean("Web_Activity_Show", true));
        // Closing the web page must not finish the screen that opened it.
        assertFalse(caller.isFinishing());
    }

    /** 横幅、广告打开的第三方网页：请求头里不带登录令牌 */
    @Test
    public void outsidePage_getsNoTokenHeader() {
        BackendServer server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000078", "点横幅的人");
        HnPrefUtils.setString("TOKEN", me.token);
        Activity caller = Robolectric.setupActivity(Activity.class);
        String ad = "https://ads.example.com/banner.html";
        // The three web screens each queue one intent on the caller; the loop drains them in the
        // same order. HnWebFirstActivity is given HnWebActivity's Banner type.
        HnWebActivity.luncher(caller, "横幅", ad, HnWebActivity.Banner);
        HnWebServiceActivity.luncher(caller, "横幅", ad, HnWebServiceActivity.Banner);
        HnWebFirstActivity.luncher(caller, "横幅", ad, HnWebActivity.Banner);
        for (int i = 0; i < 3; i++) {
            WebView page = LoginScreens.webView(AppDriver.start(shadowOf(caller).getNextStartedActivity()).get());
            assertEquals(ad, shadowOf(page).getLastLoadedUrl());
            // The token must not appear as the value of any extra header, whatever the header's
            // name.
            assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().containsValue(me.token));
        }
    }

    /** 本站网页跳到第三方页面后，JS 桥不再给出登录令牌 */
    @Test
    public void outsidePage_bridgeGivesNoToken() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000079", "点链接的人");
        HnPrefUtils.setString("TOKEN", me.token);
        Activity caller = Robolectric.setupActivity(Activity.class);
        String url = server.url() + "/agreement/bpour/activity.html";
        HnWebActivity.luncher(caller, "活动", url, "activity");
        HnWebServiceActivity.luncher(caller, "活动", url, "activity");
        for (int i = 0; i < 2; i++) {
            WebView page = LoginScreens.webView(AppDriver.start(shadowOf(caller).getNextStartedActivity()).get());
            // Calls the client's onPageStarted with an outside address to act out a navigation
            // without loading anything.
            shadowOf(page).getWebViewClient().onPageStarted(page, "https://ads.example.com/banner.html", null);
            Object bridge = shadowOf(page).getJavascriptInterface("android");
            // After that navigation the bridge must return the empty string, not null.
            assertEquals("", bridge.getClass().getMethod("getUserToken").invoke(bridge));
        }
    }
}
