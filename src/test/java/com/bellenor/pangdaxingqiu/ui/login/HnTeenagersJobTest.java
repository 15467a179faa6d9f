/*
 * Exercises teenager mode from the signed-in parent's side: setting a password to turn it on,
 * turning it off with that password, and the daily prompt the main screen opens. Pages are
 * launched by class-name strings, and open chooses between the opening flow (open=true) and the
 * closing flow (open=false). Each password step only types into mPwdEt through enter; the page
 * acts once the input is typed, with no button press. Results are read from the user's extra map
 * and from LoginPaths.State on the server.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.hn.library.control.HnAppConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.FoundationPaths;
import server.LoginPaths;
import server.Users;

/**
 * 青少年模式：设置页打开的说明页 → 设密码（两次一致才开启）→ 用密码关闭（错的不关）。
 * 页面按类名打开：青少年页面进入构建（说明页打开网页）之前跳过。
 */
@RunWith(RobolectricTestRunner.class)
public class HnTeenagersJobTest {

    private static final String HINT = "com.bellenor.pangdaxingqiu.ui.teenagers.activity.HnTeenagersNotOpenHintActivity";
    private static final String PWD = "com.bellenor.pangdaxingqiu.ui.teenagers.activity.HnTeenagersPwdActivity";

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = LoginScreens.backend();
        me = server.users().create("13800000051", "家长");
        LoginScreens.signIn(me);
        // The config is fetched and the test waits until it has loaded, so every test starts with
        // it in place.
        HnAppConfigUtil.getConfig();
        AppDriver.waitUntil("app config", () -> HnAppConfigUtil.getmConfihBean() != null);
    }

    private static Activity open(String name, boolean open) {
        return LoginScreens.open(LoginScreens.intent(name).putExtra("open", open));
    }

    private static void enter(Activity a, String pwd) {
        LoginScreens.type(a, R.id.mPwdEt, pwd);
    }


    @Test
    public void openWithPassword_thenCloseWithIt() {
        // 设置页按 user_teenagers_flg 不是 Y 时传 open=true
        Activity hint = open(HINT, true);
        LoginScreens.click(hint, R.id.mTvOpen);
        Intent next = shadowOf(hint).getNextStartedActivity();
        assertEquals(PWD, next.getComponent().getClassName());

        Activity set = AppDriver.start(next).get();
        enter(set, "1234");
        enter(set, "1235");
        assertFalse("a different confirmation sends nothing", server.requests().contains("/user/profile/updateTeenagersFlg"));
        // The mode turns on after this third entry, so a mismatched confirmation keeps the first
        // password and only the confirmation is retried.
        enter(set, "1234");
        // Waits for the flag on the server's user record, not in the UI.
        AppDriver.waitUntil("opened", () -> "Y".equals(me.extra.get("user_teenagers_flg")));
        assertEquals("1234", server.state(LoginPaths.State.class).teenagersPass.get(me.id));

        Activity close = open(PWD, false);
        // The closing page shows the service WeChat ID held in the backend's FoundationPaths
        // state.
        assertTrue(((TextView) close.findViewById(R.id.mTvWeixin)).getText().toString()
                .contains("微信号 " + server.state(FoundationPaths.State.class).serviceWechat + ")"));
        enter(close, "0000");
        // 等页面收到拒绝的回复（提示“密码错误”、清空输入）再输正确的
        AppDriver.waitUntil("refused", () -> server.requests().stream().filter(p -> p.equals("/user/profile/updateTeenagersFlg")).count() == 2
                && "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the flag at Y.
        assertEquals("Y", me.extra.get("user_teenagers_flg"));
        enter(close, "1234");
        AppDriver.waitUntil("closed", () -> "N".equals(me.extra.get("user_teenagers_flg")));
    }

    /**
     * 开着青少年模式进首页：当天头一次心跳收到每日提醒（10057），首页打开提醒页；
     * "去关闭"进说明页（关闭状态），"我知道了"关掉提醒页
     */
    @Test
    public void dailyPrompt_mainScreenOpensIt() {
        // Starts with the mode already on and a password stored, so the main screen's heartbeat
        // triggers the prompt.
        me.extra.put("user_teenagers_flg", "Y");
        server.state(LoginPaths.State.class).teenagersPass.put(me.id, "1234");
        Activity main = LoginScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        String dialog = "com.bellenor.pangdaxingqiu.ui.teenagers.activity.HnTeenagersDialogActivity";
        // A one-element array lets the lambda store the intent it finds.
        Intent[] prompt = new Intent[1];
        AppDriver.waitUntil("daily prompt", () -> {
            // The main screen starts other activities too; this loop drains them until the dialog
            // intent turns up, then stops draining.
            for (Intent i; prompt[0] == null && (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (dialog.equals(i.getComponent().getClassName())) prompt[0] = i;
            }
            return prompt[0] != null;
        });
        // The server records that this user has been prompted.
        assertTrue(server.state(LoginPaths.State.class).teenagersPrompted.containsKey(me.id));

        Activity shown = AppDriver.start(prompt[0]).get();
        assertTrue(((TextView) shown.findViewById(R.id.mTvContent)).getText().toString().startsWith("你已开启青少年模式"));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.mRlNeedRelieve).getVisibility());
        LoginScreens.click(shown, R.id.mTvLeft);
        Intent hint = shadowOf(shown).getNextStartedActivity();
        assertEquals(HINT, hint.getComponent().getClassName());
        // The default is true, so this passes only if the intent carries open=false explicitly.
        assertFalse(hint.getBooleanExtra("open", true));
        LoginScreens.click(shown, R.id.mTvRight);
        // mTvRight closes the prompt page.
        assertTrue(shown.isFinishing());
    }
}
