/*
 * Drives the app's login screens under Robolectric against a local BackendServer and checks where
 * four paths end: tourist sign-up, choosing one of two accounts that share a phone number, SMS
 * verification after a device change, and the user agreement page. setUp gives each test a freshly
 * reset server and the agreed-privacy preference before any screen opens. The two password-based
 * tests share passwordLogin, which returns the Intent that the password page starts so each test
 * can assert its own next screen. Results are read from server.requests(), the server's user
 * records and the TOKEN preference the app writes.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.LoginPaths;
import server.Users;

/**
 * 登录的其余几条路：游客登录、一个手机号下多个账号的选择、换设备后的短信验证、登录页上的协议网页。
 * 在清单的 application（HnApplication）下运行，用户已同意过隐私规则。
 */
@RunWith(RobolectricTestRunner.class)
public class HnLoginWaysTest {

    /**
     * Screens are identified by comparing these fully qualified names with Intent component class
     * names, so each must match the activity's class name exactly.
     */
    private static final String PKG = "com.bellenor.pangdaxingqiu";
    private static final String LOGIN = PKG + ".ui.login.activity.HnLoginActivity";
    private static final String TOURIST = PKG + ".ui.login.activity.HnLoginTouristActivity";
    private static final String BY_PWD = PKG + ".ui.login.activity.HnLoginByPwdActivity";
    private static final String MULTI = PKG + ".ui.login.activity.HnMultiAccountActivity";
    private static final String DEVICE = PKG + ".ui.login.activity.HnChangeDeviceVerifyActivity";
    private static final String WEB_FIRST = PKG + ".ui.web.HnWebFirstActivity";
    private static final String MAIN = PKG + ".HnMainActivity";

    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Resetting right after start leaves requests() and users() holding only what this test
        // produces.
        server.reset();
        HnPrefUtils.setBoolean("first_agree_urle", true);
    }

    /** 登录页勾协议、点账号图标进账号密码页，输入账号密码登录，返回下一页 */
    private Intent passwordLogin(String account, String pwd) {
        Activity login = LoginScreens.open(LoginScreens.intent(LOGIN));
        LoginScreens.click(login, R.id.cbLoginAgree);
        LoginScreens.click(login, R.id.mIvAccount);
        // Reads the intent started by the account-icon click; it must be the password page before
        // that page is launched.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BY_PWD, next.getComponent().getClassName());
        Activity byPwd = AppDriver.start(next).get();
        LoginScreens.type(byPwd, R.id.etAccount, account);
        LoginScreens.type(byPwd, R.id.etPwd, pwd);
        LoginScreens.click(byPwd, R.id.tvLogin);
        // Login answers arrive asynchronously, and peek waits without consuming, so the get on the
        // next line returns the same intent.
        AppDriver.waitUntil("next screen", () -> shadowOf(byPwd).peekNextStartedActivity() != null);
        return shadowOf(byPwd).getNextStartedActivity();
    }

    /** 游客登录：没选性别不提交；选了女生后注册一个游客并进首页 */
    @Test
    public void tourist_pickSex_registersAndReachesMain() {
        Activity tourist = LoginScreens.open(LoginScreens.intent(TOURIST));
        LoginScreens.click(tourist, R.id.mTvLogin);
        // This is checked straight after the click with no wait: with no sex picked, the page must
        // stop before it sends the register request.
        assertFalse("no sex picked, nothing sent", server.requests().contains("/account/register/index"));

        LoginScreens.click(tourist, R.id.ivGirl);
        LoginScreens.click(tourist, R.id.mTvLogin);
        AppDriver.waitUntil("main screen", () -> shadowOf(tourist).peekNextStartedActivity() != null);
        assertEquals(MAIN, shadowOf(tourist).getNextStartedActivity().getComponent().getClassName());
        // Finds the registered user by the token the app saved under TOKEN; the gender check then
        // shows the girl choice reached the server.
        Users.User u = server.users().byToken(HnPrefUtils.getString("TOKEN", ""));
        assertEquals("female", u.gender);
        assertTrue(HnUserControl.getInstance().isTouristUser());
    }

    /** 一个手机号下两个账号：账号密码登录后选第二个账号，以它进首页 */
    @Test
    public void twoAccountsOnOnePhone_pickTheSecond() {
        Users.User first = server.users().create("13800000046", "大号");
        Users.User second = server.users().create("13800000046", "小号");
        // Both accounts get the same number and password, so one password login matches two
        // accounts and the app goes to the account picker.
        for (Users.User u : new Users.User[]{first, second}) {
            u.gender = "male";
            u.password = "pwd123";
        }
        Intent next = passwordLogin("13800000046", "pwd123");
        assertEquals(MULTI, next.getComponent().getClassName());

        Activity pick = AppDriver.start(next).get();
        RecyclerView list = pick.findViewById(R.id.rvAccountList);
        // getChildCount counts laid-out rows, so both accounts must be visible in the list.
        assertEquals(2, list.getChildCount());
        // Row index 1 is expected to be 'second'; the token check at the end confirms which
        // account the app logged in with.
        list.getChildAt(1).performClick();
        AppDriver.idle();
        LoginScreens.click(pick, R.id.tvLogin);
        AppDriver.waitUntil("main screen", () -> shadowOf(pick).peekNextStartedActivity() != null);
        assertEquals(MAIN, shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        assertEquals(second.token, HnPrefUtils.getString("TOKEN", ""));
    }

    /** 上次在别的设备登录：账号密码对了也要先收短信验证码，输对后进首页，这台设备记下 */
    @Test
    public void newDevice_smsCodeThenMain() {
        Users.User u = server.users().create("13800000047", "换机用户");
        u.gender = "female";
        u.password = "pwd123";
        // Recording another device for this user is what sends the password login to the device
        // verification page instead of the main screen.
        server.state(LoginPaths.State.class).devices.put(u.id, "old-phone");
        Intent next = passwordLogin(u.number, "pwd123");
        assertEquals(DEVICE, next.getComponent().getClassName());

        Activity verify = AppDriver.start(next).get();
        // The verification page requests a code when it starts, and the server keeps it in
        // smsCodes keyed by phone number, so the test waits for it and types it back.
        AppDriver.waitUntil("code sent", () -> server.state(LoginPaths.State.class).smsCodes.containsKey("13800000047"));
        // No button is pressed; typing the code into splitEditText is enough to move on.
        LoginScreens.type(verify, R.id.splitEditText, server.state(LoginPaths.State.class).smsCodes.get("13800000047"));
        AppDriver.waitUntil("main screen", () -> shadowOf(verify).peekNextStartedActivity() != null);
        assertEquals(MAIN, shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(u.token, HnPrefUtils.getString("TOKEN", ""));
        // The server's device record for this user must have been replaced by this device's value.
        assertTrue(!"old-phone".equals(server.state(LoginPaths.State.class).devices.get(u.id)));
    }

    /** 登录页的《用户协议》：打开协议网页，页面从后端替身加载 */
    @Test
    public void agreementLink_opensThePageFromTheBackend() {
        Activity login = LoginScreens.open(LoginScreens.intent(LOGIN));
        LoginScreens.click(login, R.id.mTvLoginRule);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WEB_FIRST, next.getComponent().getClassName());

        Activity web = AppDriver.start(next).get();
        WebView page = LoginScreens.webView(web);
        assertEquals(HnUrl.REGISTER_AGREEMENT, shadowOf(page).getLastLoadedUrl());
        // The loaded URL equals the constant, and the constant starts with the server's base URL,
        // so the page comes from BackendServer.
        assertTrue(HnUrl.REGISTER_AGREEMENT.startsWith(server.url()));
    }
}
