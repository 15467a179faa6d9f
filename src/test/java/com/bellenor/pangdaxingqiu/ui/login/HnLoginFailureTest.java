/*
 * Signs a user in, replaces their token on the backend, then opens the main screen. That screen
 * must finish, show a toast with the reason and start the login page. loginHubSays then opens that
 * page and checks that its hint dialog shows the same reason; HnImLoginFailureTest shares this
 * helper.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Users;

/**
 * 被迫下线回到登录页：后端不认令牌时（别处登录了）首页收到 LoginFailure 回登录页，登录页弹框说明原因。
 */
@RunWith(RobolectricTestRunner.class)
public class HnLoginFailureTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = LoginScreens.backend();
        HnPrefUtils.setBoolean("first_agree_urle", true);
        me = server.users().create("13800000065", "被挤下线的人");
        me.gender = "male";
    }

    /** 登录页按 intent 打开：弹框写着原因 */
    static void loginHubSays(Intent intent, String message) {
        // The intent must target HnLoginActivity and carry LOGIN_FAILURE as true; the default of
        // false makes a missing extra fail.
        assertEquals(HnLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(HnLoginActivity.LOGIN_FAILURE, false));
        LoginScreens.open(intent);
        // Every shown dialog is checked. Dialogs without mTvHintContent map to null and are
        // skipped, so the message may sit in any one of them.
        assertTrue(ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.mTvHintContent))
                .anyMatch(t -> t != null && message.equals(t.getText().toString())));
    }

    @Test
    public void tokenRefused_mainScreenGoesBackToLogin() {
        // signIn stores the current token on the client; the next line issues a new one on the
        // backend, so the stored token is refused.
        LoginScreens.signIn(me);
        server.users().login(me);   // 在别的手机上登录，这里的令牌作废
        Activity main = LoginScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // The main screen finishing marks the hand-off to login; the toast and the started intent
        // are checked afterwards.
        AppDriver.waitUntil("login page", () -> main.isFinishing());
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        loginHubSays(shadowOf(main).getNextStartedActivity(), "登录已失效，请重新登录");
    }
}
