/*
 * Walks the phone-binding flow for a signed-in guest who has no phone. setUp first loads the
 * profile into HnUserControl. Each test then opens pages by class-name string, reads each started
 * intent from the Robolectric shadow and starts it through AppDriver to move on. Verification
 * codes are read straight from the backend's LoginPaths state, keyed by phone number.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.control.HnUserControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.LoginPaths;
import server.Users;

/**
 * 绑定手机号的关口：房间、动态等处打开的提示页 → 绑定页发验证码 → 验证码页输满即绑定。
 * 页面按类名打开：绑定页面进入构建（它们打开首页）之前跳过。
 */
@RunWith(RobolectricTestRunner.class)
public class HnBindPhoneJobTest {

    private static final String PKG = "com.bellenor.pangdaxingqiu.ui.";
    private static final String HINT = PKG + "bindphone.activity.HnBindPhoneHintActivity";
    private static final String BIND = PKG + "bindphone.activity.HnBindPhoneActivity";
    /**
     * The code page lives under the login package, not bindphone.
     */
    private static final String VERIFY = PKG + "login.activity.HnVerifyCodeActivity";

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = LoginScreens.backend();
        // A null phone makes this an unbound user; the later waits watch this same backend
        // object's phone field change.
        me = server.users().create(null, "游客");
        me.gender = "male";
        LoginScreens.signIn(me);
        // A one-element array lets the anonymous listener set a flag that the wait lambda can
        // read. onError leaves the flag false, so a failed profile load ends with the wait timing
        // out.
        boolean[] loaded = new boolean[1];
        HnUserControl.getInstance().getProfile(new HnUserControl.OnUserInfoListener() {
            @Override
            public void onSuccess(String userId, com.seldarel.model.HnLoginModel model, String data) {
                loaded[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        AppDriver.waitUntil("profile", () -> loaded[0]);
    }

    @Test
    public void hintThenBindWithCode_phoneBound() {
        // The hint page is opened with the hint text and noDialog set to false.
        Activity hint = LoginScreens.open(LoginScreens.intent(HINT).putExtra("hint", "请先绑定手机号哦~").putExtra("noDialog", false));
        LoginScreens.click(hint, R.id.mTvRight);
        Intent next = shadowOf(hint).getNextStartedActivity();
        assertEquals(BIND, next.getComponent().getClassName());

        Activity bind = AppDriver.start(next).get();
        LoginScreens.click(bind, R.id.mBtnSendCode);
        // With the phone field empty, send must start nothing and must not request a bindPhone
        // code.
        assertNull("an empty number sends nothing", shadowOf(bind).getNextStartedActivity());
        assertFalse(server.requests().contains("/account/verifycode/bindPhone"));
        LoginScreens.type(bind, R.id.mEtPhone, "13800000061");
        LoginScreens.click(bind, R.id.mBtnSendCode);
        // Peeking leaves the intent queued, so the following getNextStartedActivity still returns
        // it.
        AppDriver.waitUntil("code page", () -> shadowOf(bind).peekNextStartedActivity() != null);
        Intent verifyIntent = shadowOf(bind).getNextStartedActivity();
        assertEquals(VERIFY, verifyIntent.getComponent().getClassName());

        Activity verify = AppDriver.start(verifyIntent).get();
        String code = server.state(LoginPaths.State.class).smsCodes.get("13800000061");
        // Typing the full code is what triggers binding; there is no submit click.
        LoginScreens.type(verify, R.id.splitEditText, code);
        AppDriver.waitUntil("bound", () -> "13800000061".equals(me.phone));
        // Both the backend user and the client's HnUserControl must end up seeing a phone.
        AppDriver.waitUntil("app knows the phone", () -> HnUserControl.getInstance().isHavePhone());
    }

    /** 换绑：设置页打开的"已绑定手机号"页 → 验证原手机号（空验证码不提交）→ 新手机号发码 → 输满即换绑 */
    @Test
    public void changePhone_verifyOldThenBindNew() {
        // Setting a phone on the backend user makes the account start out bound.
        me.phone = "13800000062";
        Activity have = LoginScreens.open(LoginScreens.intent(PKG + "bindphone.activity.HnHavePhoneActivity"));
        LoginScreens.click(have, R.id.mTvChange);
        Activity old = AppDriver.start(shadowOf(have).getNextStartedActivity()).get();
        // Next with no code typed must not reach /user/bind/judgeChangePhone.
        LoginScreens.click(old, R.id.mTvNext);
        assertFalse(server.requests().contains("/user/bind/judgeChangePhone"));
        LoginScreens.click(old, R.id.mBtnSendCode);
        // The state is fetched once and reused; its smsCodes map is read again for both the old
        // and the new number.
        LoginPaths.State state = server.state(LoginPaths.State.class);
        AppDriver.waitUntil("code to the old phone", () -> state.smsCodes.containsKey("13800000062"));
        LoginScreens.type(old, R.id.mEtYzm, state.smsCodes.get("13800000062"));
        // Next with the right old-phone code opens the bind page for the new number.
        LoginScreens.click(old, R.id.mTvNext);
        AppDriver.waitUntil("new number page", () -> shadowOf(old).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(old).getNextStartedActivity();
        assertEquals(BIND, bindIntent.getComponent().getClassName());

        Activity bind = AppDriver.start(bindIntent).get();
        LoginScreens.type(bind, R.id.mEtPhone, "13800000063");
        LoginScreens.click(bind, R.id.mBtnSendCode);
        AppDriver.waitUntil("code page", () -> shadowOf(bind).peekNextStartedActivity() != null);
        Activity verify = AppDriver.start(shadowOf(bind).getNextStartedActivity()).get();
        LoginScreens.type(verify, R.id.splitEditText, state.smsCodes.get("13800000063"));
        // The new number replaces the old one on the same backend user.
        AppDriver.waitUntil("changed", () -> "13800000063".equals(me.phone));
    }
}
