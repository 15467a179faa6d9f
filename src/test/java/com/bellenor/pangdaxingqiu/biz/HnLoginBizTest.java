/*
 * Drives HnLoginBiz against an in-process BackendServer under Robolectric, covering SMS code
 * login, tourist registration, account and password login, and the refused cases. Each test calls
 * one biz method, then blocks in await until the listener installed in setUp has filled result,
 * and reads the callback type, second argument and third argument from that array. A test that
 * makes two calls sets result back to null between them, because await returns as soon as result
 * is non-null. Server state such as sent codes, users and tokens is read back and compared with
 * what HnUserControl and HnPrefUtils hold on the client.
 */
package com.bellenor.pangdaxingqiu.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.ui.permission.TxNotificationPermissionSetActivity;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.LoginPaths;
import server.Users;

/**
 * 登录业务：短信验证码登录（发码、登录、令牌存下）、游客注册、账号密码登录，以及错码、错密码、空手机号
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnLoginBizTest {

    private BackendServer server;
    private HnLoginBiz biz;
    /** 回调：类型、第二个参数（成功时的 response / 失败码）、消息或模型 */
    private Object[] result;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Clears users and stored codes from earlier tests, so the phone numbers used here count
        // as new and registration checks hold.
        server.reset();
        // HnApplication 建 Hawk；这里的 application 是库的基类
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        // HnLoginBiz needs a BaseActivity, so the notification permission activity is taken
        // through its full setup lifecycle just to supply one.
        BaseActivity activity = Robolectric.buildActivity(TxNotificationPermissionSetActivity.class).setup().get();
        biz = new HnLoginBiz(activity);
        biz.setLoginListener(new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String response, Object obj) {
                // On success index 0 tells which request finished and index 1 holds the raw
                // response.
                result = new Object[]{type, response, obj};
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                // On failure index 1 holds the boxed int code, so assertEquals can compare it with
                // the server's error constants.
                result = new Object[]{type, code, msg};
            }
        });
    }

    /**
     * Waits through AppDriver.waitUntil until either callback has run; it returns at once if
     * result was not cleared first.
     */
    private void await() {
        AppDriver.waitUntil("login callback", () -> result != null);
    }

    @Test
    public void smsLogin_codeSentThenEntered_userLoggedInAndTokenStored() {
        biz.sendSMS("13800000031");
        await();
        assertEquals(biz.LoginSendSms, result[0]);
        // The server keeps each sent code by phone, so the test logs in with the real code instead
        // of guessing one.
        String code = server.state(LoginPaths.State.class).smsCodes.get("13800000031");
        assertNotNull("the stand-in keeps the code it sent", code);

        // Cleared so the next await waits for the login callback, not the send-code one.
        result = null;
        biz.executeLogin("13800000031", code, HnLoginBiz.PhoneYzm, "");
        await();
        assertEquals(biz.LoginApp, result[0]);
        Users.User u = server.users().byPhone("13800000031");
        assertNotNull("a new phone registers a user", u);
        assertEquals(u.id, HnUserControl.getInstance().getUserId());
        assertEquals(u.token, HnPrefUtils.getString("TOKEN", ""));
        // A user registered by SMS without picking a gender comes back with sex 0 on the client.
        assertEquals(0, HnUserControl.getInstance().getUserSex());
    }

    @Test
    public void smsLogin_wrongCode_failsWithMessageAndNoUser() {
        biz.sendSMS("13800000032");
        await();
        result = null;
        // A code of six zeros is taken as not matching what the server sent; login must fail with
        // PARAM_ERROR and that message, and no user may be created.
        biz.executeLogin("13800000032", "000000", HnLoginBiz.PhoneYzm, "");
        await();
        assertEquals(biz.LoginApp, result[0]);
        assertEquals(Users.PARAM_ERROR, result[1]);
        assertEquals("验证码错误", result[2]);
        assertNull(server.users().byPhone("13800000032"));
    }

    @Test
    public void sendSms_emptyPhone_refused() {
        // An empty phone fails with PARAM_ERROR, and the server stores no code at all.
        biz.sendSMS("");
        await();
        assertEquals(biz.LoginSendSms, result[0]);
        assertEquals(Users.PARAM_ERROR, result[1]);
        assertTrue(server.state(LoginPaths.State.class).smsCodes.isEmpty());
    }

    @Test
    public void touristLogin_pickedSexKept() {
        // The server keeps the string female while the client maps it to sex 2.
        biz.executeTouristLogin("female");
        await();
        assertEquals(biz.LoginApp, result[0]);
        Users.User u = server.users().byId(HnUserControl.getInstance().getUserId());
        assertEquals("female", u.gender);
        assertEquals(2, HnUserControl.getInstance().getUserSex());
    }

    @Test
    public void accountLogin_wrongThenRightPassword() {
        // The user is created directly on the server with a password, so only loginByAccount is
        // exercised.
        Users.User u = server.users().create("13800000033", "老用户");
        u.password = "secret1";
        String oldToken = u.token;
        // A wrong password fails with WRONG_PASSWORD and must leave the server's token for the
        // user unchanged.
        biz.loginByAccount(u.number, "wrong", "");
        await();
        assertEquals(LoginPaths.WRONG_PASSWORD, result[1]);
        assertEquals(oldToken, u.token);

        result = null;
        biz.loginByAccount(u.number, "secret1", "");
        await();
        // After the right password the client holds that user's id and the server's current token.
        assertEquals(biz.LoginByAccount, result[0]);
        assertEquals(u.id, HnUserControl.getInstance().getUserId());
        assertEquals(u.token, HnPrefUtils.getString("TOKEN", ""));
    }
}
