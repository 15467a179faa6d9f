/*
 * One Robolectric test for the daily sign-in popup on the home screen. setUp signs in a new user
 * and marks the earlier start dialogs as seen, so the sign dialog comes up first. The test signs
 * in and checks that the backend stored today's date and the first-day points. It then reopens the
 * home screen and checks that no second sign-detail request is made and no dialog appears.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnSignDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.Collections;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 每日签到：打开首页（HnMainActivity）时弹出签到框，签到得当天的积分；同一天再打开首页不再弹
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
        // 每日推荐房间和青少年模式提示今天已经看过（它们在签到之前，见 HnMainStartDialogsTest），这回直接签到
        UserScreens.seenTodaysStartDialogs();
    }

    @Test
    public void theDailySignInPopsUpOnceAndAddsTheDaysPoints() {
        // AppDriver.start returns the controller, so this first home screen can be paused, stopped
        // and destroyed before the second one opens.
        ActivityController<? extends Activity> first = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        Activity main = first.get();
        AppDriver.waitUntil("sign dialog", () -> UserScreens.dialog(main, HnSignDialog.class) != null);
        UserScreens.dialog(main, HnSignDialog.class).getDialog().findViewById(R.id.mTvSign).performClick();
        // lastSign is compared with the test's own current date, so the backend and the test must
        // agree on today's date.
        AppDriver.waitUntil("signed", () -> LocalDate.now().equals(server.state(UserPaths.State.class).lastSign.get(me.id)));
        // SIGN_SCORE[0] is the first day's points, which is what a user who has never signed
        // should get.
        assertEquals(Long.valueOf(UserPaths.SIGN_SCORE[0]), server.state(UserPaths.State.class).score.get(me.id));
        first.pause().stop().destroy();

        // 同一天再打开首页：不再问、不再弹
        Activity again = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // The pause gives any delayed request or popup time to appear before the test asserts that
        // none did.
        UserScreens.pause(500);
        AppDriver.idle();
        // A single signinDetail request across both launches shows the second home screen did not
        // ask again.
        assertEquals(1, Collections.frequency(server.requests(), "/user/task/signinDetail"));
        assertNull(UserScreens.dialog(again, HnSignDialog.class));
    }
}
