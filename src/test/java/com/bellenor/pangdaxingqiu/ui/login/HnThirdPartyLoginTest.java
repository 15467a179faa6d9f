/*
 * Taps the WeChat, QQ and Weibo login icons on the login page and checks that each ends in an
 * authorisation-failed toast, with no third-party login request and no new screen. Before the page
 * opens, setUp gives the package a UMENG_APPKEY meta-data entry, creating the Bundle when the
 * package has none.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.utils.HnPrefUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * 登录页的微信、QQ、微博登录：经友盟分享替身授权，这台机器没有这些应用，页面提示"授权失败"，不发三方登录请求。
 * 程序给友盟基础库（真包）传空 key，库改读安装包 meta-data 的 UMENG_APPKEY；这里给安装包一个本地 key。
 * 基础库未初始化时，第一次点击只去初始化（程序如此），要再点一次。
 */
@RunWith(RobolectricTestRunner.class)
public class HnThirdPartyLoginTest {

    private static final String LOGIN = "com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity";

    private BackendServer server;

    @Before
    public void setUp() {
        server = LoginScreens.backend();
        HnPrefUtils.setBoolean("first_agree_urle", true);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        if (info.applicationInfo.metaData == null) info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("UMENG_APPKEY", "0123456789abcdef01234567");
    }

    @Test
    public void wechatQqWeibo_notInstalled_signInRefusedWithMessage() {
        Activity login = LoginScreens.open(LoginScreens.intent(LOGIN));
        LoginScreens.click(login, R.id.mIvWx);
        // Without the agreement ticked, a tap only shows the log_input_cb prompt.
        assertEquals("the agreement must be ticked first", login.getString(R.string.log_input_cb), ShadowToast.getTextOfLatestToast());
        LoginScreens.click(login, R.id.cbLoginAgree);
        for (int id : new int[]{R.id.mIvWx, R.id.mIvQq, R.id.mIvSina}) {
            // Clearing toasts each round keeps showedToast from matching an earlier icon's
            // message.
            ShadowToast.reset();
            // Init status is read before the click; only a round that starts uninitialised needs a
            // second tap, and once initialised, later icons need one tap.
            boolean ready = UMConfigure.getInitStatus();
            LoginScreens.click(login, id);
            if (!ready) {
                // 友盟还没初始化：这一下只去初始化，要再点一次
                assertTrue(UMConfigure.getInitStatus());
                LoginScreens.click(login, id);
            }
            AppDriver.waitUntil("refused", () -> ShadowToast.showedToast("授权失败"));
            // tv_login still being enabled shows the page remains usable after the refusal.
            assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        }
        // This is checked once, after all three icons.
        assertFalse(server.requests().contains("/account/login/thirdPartyLogin"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
