/*
 * Settings screen tests. @Before gives each test a reset backend and a signed-in user whose stored
 * password is the encrypted "oldpass1", and marks the account as having a password. Each test
 * opens HnSettingActivity and follows one entry: the blacklist, password change, logout, account
 * cancellation or the real-name review state. It then checks the result in backend state and in
 * the screens that were started or finished.
 */
package com.bellenor.pangdaxingqiu.ui.setting;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnBlackListActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnCancelAccountActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnCancelAccountSuccessActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnSettingActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnUserSettingPwdUpdateActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.AESCBCUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.SettingsPaths;
import server.Users;

/**
 * 设置页（“我的”页菜单的“设置”打开，openActivity(HnSettingActivity.class)）：
 * 改密码时两次新密码不同只提示，相同就按原密码改掉；退出登录确认后令牌作废、回到登录页；注销账号；实名审核中的状态页。
 */
@RunWith(RobolectricTestRunner.class)
public class HnSettingJobsTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000191", "设置者");
        // The backend keeps the password in encrypted form, so every check compares encryptPwd
        // output, not plain text.
        me.password = AESCBCUtil.encryptPwd("oldpass1");
        UserScreens.signIn(me);
        // Marks the account as having a password, matching the one stored in the backend.
        HnUserControl.getInstance().setHavePassword("Y");
    }

    private Activity settings() {
        return UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSettingActivity.class));
    }

    /** 设置页的“黑名单”：列出我拉黑的人，点“移除”把第一个移出黑名单 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theBlacklistListsWhomIBlockedAndRemovesOne() throws Exception {
        java.util.List<Users.User> blocked = new java.util.ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // "1380000029" plus i gives 13800000291 to 13800000294, one number for each blocked
            // user.
            Users.User u = server.users().create("1380000029" + i, "黑名单" + i);
            blocked.add(u);
            // Block lists are keyed by the blocker's id, in insertion order. The test expects row
            // 0 to be the first user added.
            server.state(SettingsPaths.State.class).blacks.computeIfAbsent(me.id, k -> new java.util.LinkedHashSet<>()).add(u.id);
        }
        Activity settings = settings();
        UserScreens.click(settings, R.id.mTvBlackList);
        Activity list = UserScreens.next(settings, HnBlackListActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        // Waits for exactly four rows, one for each blocked user.
        AppDriver.waitUntil("blacklist", () -> rows.getChildCount() == 4);
        AppDriver.savePng(list, null, "blacklist.png");
        rows.getChildAt(0).findViewById(R.id.mTvRemove).performClick();
        // Checks the backend first; the list's count comes from the adapter, not from the laid-out
        // children.
        AppDriver.waitUntil("removed", () -> !SettingsPaths.blacked(server, me.id).contains(blocked.get(0).id));
        AppDriver.waitUntil("row gone", () -> rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void passwordChangeRefusesTwoDifferentNewPasswordsThenChangesIt() {
        Activity settings = settings();
        UserScreens.click(settings, R.id.tvAccountPwd);
        Activity pwd = UserScreens.next(settings, HnUserSettingPwdUpdateActivity.class);
        // This UserScreens.type takes a view, so the page's decor view is passed.
        UserScreens.type(pwd.getWindow().getDecorView(), R.id.etPwd1, "oldpass1");
        UserScreens.type(pwd.getWindow().getDecorView(), R.id.etPwd2, "newpass1");
        UserScreens.type(pwd.getWindow().getDecorView(), R.id.etPwd3, "newpass2");
        UserScreens.click(pwd, R.id.tvSure);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // A mismatch shows a toast and leaves the stored password unchanged.
        assertEquals(AESCBCUtil.encryptPwd("oldpass1"), me.password);

        // Lets more than a second pass so the second click on the sure button is not dropped as a
        // repeat of the first.
        UserScreens.pause(1100);
        // Only the third field is retyped; the first two keep "oldpass1" and "newpass1".
        UserScreens.type(pwd.getWindow().getDecorView(), R.id.etPwd3, "newpass1");
        UserScreens.click(pwd, R.id.tvSure);
        // The screen finishing marks success; then the stored password must be the encrypted
        // "newpass1".
        AppDriver.waitUntil("changed", pwd::isFinishing);
        assertEquals(AESCBCUtil.encryptPwd("newpass1"), me.password);
    }

    @Test
    public void logoutConfirmedEndsTheSessionAndOpensLogin() {
        Activity settings = settings();
        // The token is saved first so the test can check that the backend no longer resolves it.
        String token = me.token;
        UserScreens.click(settings, R.id.mTvLogout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("logged out", settings::isFinishing);
        assertNull(server.users().byToken(token));
        // After logout the settings screen must have started the login screen.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HnLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 注销账号：读完须知，确认后账号记为注销、令牌作废，设置页关掉，打开注销成功页 */
    @Test
    public void cancelAccountAfterReadingTheNotice() {
        Activity settings = settings();
        String token = me.token;
        UserScreens.click(settings, R.id.mRlCancelAccount);
        Activity cancel = UserScreens.next(settings, HnCancelAccountActivity.class);
        // The button gets its click listener only after the notice has loaded; a click before that
        // would do nothing.
        AppDriver.waitUntil("notice loaded", () -> cancel.findViewById(R.id.mTvCancelAccount).hasOnClickListeners());
        UserScreens.click(cancel, R.id.mTvCancelAccount);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("written off", cancel::isFinishing);
        assertTrue(server.state(SettingsPaths.State.class).writtenOff.contains(me.id));
        assertNull(server.users().byToken(token));
        // Cancelling also finishes the settings screen behind it.
        assertTrue(settings.isFinishing());
        assertEquals(HnCancelAccountSuccessActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    /** 已提交实名、审核中：设置页的“实名认证”打开状态页，姓名与证件号按规则打码 */
    @Test
    public void realNameUnderReviewShowsTheMaskedRecord() {
        SettingsPaths.RealName record = new SettingsPaths.RealName();
        record.name = "欧阳小明";
        record.number = "110101199001011234";
        record.flag = "C";
        server.state(SettingsPaths.State.class).realNames.put(me.id, record);
        // The cached user info gets the same "C" flag as the backend record, so the screen and the
        // backend both show the review as in progress.
        HnUserControl.getInstance().getUserInfo().setUser_certification_flg("C");

        Activity settings = settings();
        UserScreens.click(settings, R.id.mTvRealName);
        Activity state = UserScreens.next(settings, HnRealNameStateActivity.class);
        TextView title = state.findViewById(R.id.mTvTitle);
        AppDriver.waitUntil("state shown", () -> "实名认证审核中".contentEquals(title.getText()));
        // The masking keeps the first and last characters: 欧阳小明 becomes 欧 plus two stars plus 明.
        assertEquals("欧**明", ((TextView) state.findViewById(R.id.mTvRealName)).getText().toString());
        // The 18-character number keeps its first four and last one characters, with 13 stars
        // between: 4 + 13 + 1 = 18.
        assertEquals("1101*************4", ((TextView) state.findViewById(R.id.mTvCardId)).getText().toString());
    }
}
