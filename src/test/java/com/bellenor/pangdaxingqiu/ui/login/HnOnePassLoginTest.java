/*
 * Opens the login page with a SIM number reported by QuickLogin and checks the one-tap path: the
 * page sends the carrier token to /account/login/phone, the backend refuses it, and the page shows
 * a hint dialog without signing anyone in.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.utils.HnPrefUtils;
import com.netease.nis.quicklogin.QuickLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * 本机号码一键登录（手机里有 SIM 卡时）：登录页一打开就经一键登录替身取到打码的本机号、拿到运营商令牌，
 * 以它向后端登录；后端替身核对不了运营商令牌，登录页弹框说不能登录，没有登录任何人，验证码登录照常可用。
 */
@RunWith(RobolectricTestRunner.class)
public class HnOnePassLoginTest {

    @Test
    public void simInPhone_carrierTokenRefused_loginPageSaysSo() {
        BackendServer server = LoginScreens.backend();
        HnPrefUtils.setBoolean("first_agree_urle", true);
        QuickLogin.setSimNumber("13800000070");
        Activity login = LoginScreens.open(LoginScreens.intent("com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity"));
        // Both the request and the dialog text must appear; the text is looked up through
        // mTvHintContent in every shown dialog, skipping dialogs that lack that view.
        AppDriver.waitUntil("refused", () -> server.requests().contains("/account/login/phone")
                && ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.mTvHintContent))
                .anyMatch(t -> t != null && "本机号码登录暂不可用，请使用验证码登录".equals(t.getText().toString())));
        assertTrue(server.users().all().isEmpty());
        // tv_login staying enabled means verification-code login is still usable.
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
