/*
 * Covers the login page and what follows it. That means SMS code login for a new number, rejected
 * empty and wrong codes, and the first-profile page for users without a gender. It also covers
 * password login and the one-tap number prefetch. Pages are opened by class-name string, and each
 * step reads the next started intent from the shadow and starts it through AppDriver. Codes come
 * from the backend's LoginPaths state. Success is checked both on the backend's user records and
 * on the TOKEN preference the client saves.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.FoundationPaths;
import server.LoginPaths;
import server.Users;

/**
 * 登录页（启动页打开的那个）上的短信验证码登录，新用户接着完善资料进首页。
 * 页面按类名打开：登录页进入构建（它打开首页和网页）之前这些测试跳过。
 */
@RunWith(RobolectricTestRunner.class)
public class HnLoginJobsTest {

    private static final String PKG = "com.bellenor.pangdaxingqiu";
    private static final String LOGIN = PKG + ".ui.login.activity.HnLoginActivity";
    private static final String FIRST_EDIT = PKG + ".ui.login.activity.HnFirstEditMessageActivity";
    private static final String MAIN = PKG + ".HnMainActivity";
    private static final String BY_PWD = PKG + ".ui.login.activity.HnLoginByPwdActivity";

    private BackendServer server;

    @Before
    public void setUp() {
        // setUp runs before each test, so every test gets a fresh backend and sets
        // first_agree_urle to true.
        server = LoginScreens.backend();
        HnPrefUtils.setBoolean("first_agree_urle", true);
    }


    private static Activity open(String name) {
        return LoginScreens.open(LoginScreens.intent(name));
    }


    /** 登录页：填手机号、勾协议、点获取验证码，等后端替身发出验证码 */
    private String sendCode(Activity login, String phone) {
        // The agreement box is ticked between typing and sending. The wait then polls the backend
        // until it has stored a code for this phone, and that code is returned.
        LoginScreens.type(login, R.id.et_phone, phone);
        LoginScreens.click(login, R.id.cbLoginAgree);
        LoginScreens.click(login, R.id.mBtnSendCode);
        AppDriver.waitUntil("code sent", () -> server.state(LoginPaths.State.class).smsCodes.containsKey(phone));
        return server.state(LoginPaths.State.class).smsCodes.get(phone);
    }

    /** 短信登录：发码、输码、登录；新手机号注册，令牌存下，未选性别进完善资料，提交后进首页 */

    @Test
    public void smsLogin_newUser_firstProfile_reachesMain() {
        Activity login = open(LOGIN);
        // On this page the SMS code goes into the et_pwd field.
        LoginScreens.type(login, R.id.et_pwd, sendCode(login, "13800000041"));
        LoginScreens.click(login, R.id.tv_login);
        AppDriver.waitUntil("next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // The phone had no user before, so a non-null user here means the login registered one.
        Users.User u = server.users().byPhone("13800000041");
        assertNotNull("a new phone registers a user", u);
        // The client must have saved exactly the new user's token under TOKEN.
        assertEquals(u.token, HnPrefUtils.getString("TOKEN", ""));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("sex 0 goes to the first profile", FIRST_EDIT, next.getComponent().getClassName());

        Activity edit = AppDriver.start(next).get();
        LoginScreens.type(edit, R.id.mEtNick, "小星");
        // Picking woman must reach the backend as gender "female".
        LoginScreens.click(edit, R.id.mTvWoman);
        LoginScreens.click(edit, R.id.mTvSure);
        // The profile page finishes after a successful submit. The backend nickname and gender and
        // the started MAIN intent are checked after that.
        AppDriver.waitUntil("main screen", () -> edit.isFinishing());
        assertEquals("小星", u.nickname);
        assertEquals("female", u.gender);
        assertEquals(MAIN, shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** 没填验证码就点登录：提示输入验证码，不发登录请求 */
    @Test
    public void smsLogin_emptyCode_notSent() {
        Activity login = open(LOGIN);
        LoginScreens.type(login, R.id.et_phone, "13800000042");
        LoginScreens.click(login, R.id.cbLoginAgree);
        // No code was sent or typed, so the click must stay local: the button stays enabled, no
        // /account/login/index request goes out and nothing is started.
        LoginScreens.click(login, R.id.tv_login);
        AppDriver.idle();
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        assertTrue(!server.requests().contains("/account/login/index"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** 验证码不对：停在登录页，没有新用户，按钮可再点 */
    @Test
    public void smsLogin_wrongCode_staysOnLogin() {
        Activity login = open(LOGIN);
        sendCode(login, "13800000043");
        // This code is typed in place of the one the backend sent. The wait needs both the request
        // and the re-enabled button, so the checks run after the reply is handled.
        LoginScreens.type(login, R.id.et_pwd, "000000");
        LoginScreens.click(login, R.id.tv_login);
        AppDriver.waitUntil("login answered", () -> server.requests().contains("/account/login/index")
                && login.findViewById(R.id.tv_login).isEnabled());
        // The failed login must not register the phone.
        assertNull(server.users().byPhone("13800000043"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** 存着令牌、还没选性别的用户：启动页送去完善资料（不带返回键），提交后进首页 */
    @Test
    public void splash_userWithoutSex_firstProfile() {
        // The backend's ad is cleared before the splash starts.
        server.state(FoundationPaths.State.class).ad = null;
        // The user has an empty nickname and no gender. The token and UID are written to
        // preferences the way a signed-in client stores them.
        Users.User u = server.users().create("13800000069", "");
        HnPrefUtils.setString("TOKEN", u.token);
        HnPrefUtils.setString("UID", u.id);
        Activity splash = AppDriver.launch().get();
        AppDriver.waitUntil("next screen", () -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FIRST_EDIT, next.getComponent().getClassName());
        // Because the default is true, this passes only if isLogin is present and false.
        assertFalse(next.getBooleanExtra("isLogin", true));

        Activity edit = AppDriver.start(next).get();
        LoginScreens.type(edit, R.id.mEtNick, "启动");
        LoginScreens.click(edit, R.id.mTvMan);
        LoginScreens.click(edit, R.id.mTvSure);
        AppDriver.waitUntil("main screen", () -> edit.isFinishing());
        assertEquals("male", u.gender);
        assertEquals(MAIN, shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    /** 完善资料没填昵称：不提交 */
    @Test
    public void firstProfile_emptyNick_notSubmitted() {
        Users.User u = server.users().create("13800000044", "");
        LoginScreens.signIn(u);
        Activity edit = open(FIRST_EDIT);
        // A single space is typed as the nickname and must count as empty: no /user/profile/update
        // request, and the page stays open.
        LoginScreens.type(edit, R.id.mEtNick, " ");
        LoginScreens.click(edit, R.id.mTvMan);
        LoginScreens.click(edit, R.id.mTvSure);
        AppDriver.idle();
        assertTrue(!server.requests().contains("/user/profile/update"));
        assertTrue(!edit.isFinishing());
    }

    /** 账号密码登录：登录页点账号图标 → 账号密码页；错密码留在页上，对的密码（已选性别）进首页 */
    @Test
    public void passwordLogin_wrongThenRight_reachesMain() throws InterruptedException {
        Users.User u = server.users().create("13800000045", "老用户");
        u.gender = "male";
        u.password = "pwd123";
        Activity login = open(LOGIN);
        // With the agreement unticked, the account icon starts nothing.
        LoginScreens.click(login, R.id.mIvAccount);
        assertNull("the agreement must be ticked first", shadowOf(login).getNextStartedActivity());
        LoginScreens.click(login, R.id.cbLoginAgree);
        LoginScreens.click(login, R.id.mIvAccount);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BY_PWD, next.getComponent().getClassName());

        Activity byPwd = AppDriver.start(next).get();
        // The account field takes the user's number, not the phone.
        LoginScreens.type(byPwd, R.id.etAccount, u.number);
        LoginScreens.type(byPwd, R.id.etPwd, "nope");
        LoginScreens.click(byPwd, R.id.tvLogin);
        // The wait needs the password field enabled again and the accountLogin request seen, so
        // the refusal has been handled before the toast is read.
        AppDriver.waitUntil("refused", () -> byPwd.findViewById(R.id.etPwd).isEnabled()
                && server.requests().contains("/account/Login/accountLogin"));
        assertNull(shadowOf(byPwd).getNextStartedActivity());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // 登录按钮一秒内只响应一次（按真实时间）
        Thread.sleep(1100);
        LoginScreens.type(byPwd, R.id.etPwd, "pwd123");
        LoginScreens.click(byPwd, R.id.tvLogin);
        AppDriver.waitUntil("main screen", () -> shadowOf(byPwd).peekNextStartedActivity() != null);
        assertEquals(MAIN, shadowOf(byPwd).getNextStartedActivity().getComponent().getClassName());
        // The right password stores this user's token under TOKEN, as SMS login does.
        assertEquals(u.token, HnPrefUtils.getString("TOKEN", ""));
    }

    /** 本机号码一键登录：登录页一打开就经一键登录替身取本机号，取不到时关掉等待框，验证码登录照常可用 */
    @Test
    public void onePass_noLocalNumber_smsLoginStaysUsable() {
        Activity login = open(LOGIN);
        // Idling lets the one-tap number prefetch run and fail to get a local number.
        AppDriver.idle();
        Dialog latest = ShadowDialog.getLatestDialog();
        // Either no dialog at all or one that is no longer showing counts as the wait being over.
        assertTrue("the prefetch wait is over", latest == null || !latest.isShowing());
        assertTrue(login.findViewById(R.id.tv_login).isEnabled());
        // With no local number, no /account/login/phone request goes out, the page stays and SMS
        // login stays enabled.
        assertTrue(!server.requests().contains("/account/login/phone"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
