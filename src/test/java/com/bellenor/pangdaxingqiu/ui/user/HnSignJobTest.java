package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnSignDialog;
import com.hn.library.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 每日签到：首页打开时 HnSignDialog.getSignDetail 弹出签到框，签到得当天的积分；同一天不再弹
 */
@RunWith(RobolectricTestRunner.class)
public class HnSignJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000091", "我");
        UserScreens.signIn(me);
    }

    @Test
    public void theDailySignInPopsUpOnceAndAddsTheDaysPoints() {
        Activity main = UserScreens.tab(new Fragment());
        HnSignDialog.getSignDetail((BaseActivity) main);
        AppDriver.waitUntil("sign dialog", () -> UserScreens.dialog(main, HnSignDialog.class) != null);
        UserScreens.dialog(main, HnSignDialog.class).getDialog().findViewById(R.id.mTvSign).performClick();
        AppDriver.waitUntil("signed", () -> LocalDate.now().equals(server.state(UserPaths.State.class).lastSign.get(me.id)));
        assertEquals(Long.valueOf(UserPaths.SIGN_SCORE[0]), server.state(UserPaths.State.class).score.get(me.id));

        // 同一天再打开首页：不再请求、不再弹
        int asked = server.requests().size();
        Activity again = UserScreens.tab(new Fragment());
        HnSignDialog.getSignDetail((BaseActivity) again);
        AppDriver.idle();
        assertEquals(asked, server.requests().size());
        assertNull(UserScreens.dialog(again, HnSignDialog.class));
    }
}
