/*
 * Checks what the main screen opens at start, driven by a test backend: the daily rooms page, the
 * teenagers hint, the sign-in dialog, a login-target room, a start-ad room and the question about
 * a live left running. Each test first seeds server state, then signs in or stores a token and
 * starts the activity. AppDriver.waitUntil waits for a queued activity start or a shown dialog,
 * and the test asserts on it. asked() counts paths in the server's request log, which proves
 * whether a request was sent and how often. setUp runs before each test, so every test gets its
 * own server, users and room.
 */
package com.bellenor.pangdaxingqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomRecommondDailyActivity;
import com.bellenor.pangdaxingqiu.ui.teenagers.dialog.HnTeenagersNotOpenDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnSignDialog;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.BackendServer;
import server.FoundationPaths;
import server.HomePaths;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 首页打开时按后端的数据弹出的东西：每日推荐房间（一天一次），之后青少年模式提示，关掉它才是签到；
 * 刚注册的用户有登录引导房间时直接进房，其余都不弹；启动页点了广告，进首页后打开广告的房间；
 * 上次的直播没结束时问结束还是继续。
 */
@RunWith(RobolectricTestRunner.class)
public class HnMainStartDialogsTest {

    /**
     * Test backend for this test; its requests() list records each path called, and asked() counts
     * entries in it.
     */
    private BackendServer server;
    /**
     * me is the user each test signs in as; owner exists only to own room, so room is never one of
     * me's own rooms.
     */
    private Users.User me, owner;
    /**
     * The room that the daily recommendation, the login target and the start ad point at; tests
     * compare its id with the roomId extra.
     */
    private RoomPaths.Room room;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000111", "我");
        me.gender = "male";
        owner = server.users().create("13800000112", "房主");
        room = RoomPaths.createRoom(server, owner, "每日好房", null);
    }

    private static Intent mainIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class);
    }

    /**
     * Counts exact matches of path in the request log: 0 proves the request was never sent, and 1
     * proves it was sent only once.
     */
    private int asked(String path) {
        return Collections.frequency(server.requests(), path);
    }

    @Test
    public void dailyRoomsOnceADayThenTeenagersHintThenSignIn() {
        UserScreens.signIn(me);
        ActivityController<? extends Activity> first = AppDriver.start(mainIntent());
        Activity main = first.get();
        // The daily rooms page is started from a server reply, so the test waits until some
        // activity start is queued before taking it.
        AppDriver.waitUntil("daily rooms", () -> shadowOf(main).peekNextStartedActivity() != null);
        Activity daily = UserScreens.next(main, HnRoomRecommondDailyActivity.class);
        // While the daily rooms page is up, neither the teenagers hint nor the sign-in detail
        // request has happened yet.
        assertNull(UserScreens.dialog(main, HnTeenagersNotOpenDialog.class));
        assertEquals(0, asked("/user/task/signinDetail"));
        UserScreens.click(daily, R.id.mTvEnterRoom);
        Intent enter = shadowOf(daily).getNextStartedActivity();
        assertEquals(HnRoomEnterActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(room.id, enter.getStringExtra("roomId"));
        // The first main screen is fully torn down, so the start below is a separate open on the
        // same day.
        first.pause().stop().destroy();

        // 同一天再进首页：不再推荐房间，先是青少年模式提示，关掉后签到
        Activity again = AppDriver.start(mainIntent()).get();
        HnTeenagersNotOpenDialog teenagers = UserScreens.dialog(again, HnTeenagersNotOpenDialog.class);
        assertNotNull(teenagers);
        // Still one request in total: the second open did not fetch the recommendation again,
        // which is the once-a-day rule.
        assertEquals(1, asked("/live/room/recommendEnterRoom"));
        assertEquals(0, asked("/user/task/signinDetail"));
        // Sign-in appears only after the teenagers hint is dismissed with its mTvKnow button, so
        // the test waits for it after the click.
        AppDriver.click(teenagers, R.id.mTvKnow);
        AppDriver.waitUntil("sign-in dialog", () -> UserScreens.dialog(again, HnSignDialog.class) != null);
    }

    @Test
    public void newUserWithALoginTargetEntersItsRoomAndSkipsTheStartDialogs() {
        // Makes room the login target; newUserWithoutALoginTargetGetsTheStartDialogs leaves this
        // list empty and gets the daily rooms page instead.
        server.state(HomePaths.State.class).loginTargetRooms.add(room.id);
        UserScreens.signIn(me);
        // 刚注册：登录的返回里 register_flg 为 Y
        HnUserControl.getInstance().getUserInfo().setRegister_flg("Y");

        Activity main = UserScreens.open(mainIntent());
        AppDriver.waitUntil("login target", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent enter = shadowOf(main).getNextStartedActivity();
        assertEquals(HnRoomEnterActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(room.id, enter.getStringExtra("roomId"));
        // Draining the looper after the room start lets any later start or request appear, so the
        // two checks below prove the start dialogs were skipped and are not just pending.
        AppDriver.idle();
        assertEquals(0, asked("/live/room/recommendEnterRoom"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newUserWithoutALoginTargetGetsTheStartDialogs() {
        UserScreens.signIn(me);
        HnUserControl.getInstance().getUserInfo().setRegister_flg("Y");

        Activity main = UserScreens.open(mainIntent());
        AppDriver.waitUntil("daily rooms", () -> shadowOf(main).peekNextStartedActivity() != null);
        // The login-target lookup is made once even when there is no target; the flow then goes on
        // to the daily rooms page.
        assertEquals(1, asked("/user/profile/indexTarget"));
        assertEquals(HnRoomRecommondDailyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startAdTappedOnTheSplashOpensItsRoomFromMain() {
        FoundationPaths.Ad ad = server.state(FoundationPaths.State.class).ad;
        ad.targetCategory = "room";
        ad.targetInfo = room.id;
        // Stores consent plus me's token and id as a returning user, so the splash goes to the
        // start ad without the privacy rules or login.
        HnPrefUtils.setBoolean("first_agree_urle", true);
        HnPrefUtils.setString("TOKEN", me.token);
        HnPrefUtils.setString("UID", me.id);

        Activity splash = AppDriver.launch().get();
        View skip = splash.findViewById(R.id.mLlSkip);
        AppDriver.waitUntil("start ad", () -> skip.getVisibility() == View.VISIBLE);
        // Taps the ad area, not skip, which carries the ad's room target on to the main screen.
        splash.findViewById(R.id.mViewClick).performClick();
        AppDriver.waitUntil("next screen", splash::isFinishing);
        Activity main = UserScreens.next(splash, HnMainActivity.class);
        // 启动时同步打开广告的房间（之后每日推荐房间的回复也会打开一页）
        Intent enter = AppDriver.started(main, HnRoomEnterActivity.class);
        assertEquals(room.id, enter.getStringExtra("roomId"));
    }

    /** 上次的直播没结束（进程被杀）：首页问结束还是继续，点结束直播就结束了 */
    @Test
    public void aLiveLeftRunningIsEndedFromTheMainScreensQuestion() {
        // A live hosted by me in my own room, started ten minutes ago (now in seconds minus 600),
        // is stored under me's id as a broadcast that was never ended.
        RoomPaths.Room mine = RoomPaths.createRoom(server, me, "我的直播间", null);
        mine.category = "live";
        RoomModePaths.Live live = new RoomModePaths.Live();
        live.roomId = mine.id;
        live.hostId = me.id;
        live.startTime = System.currentTimeMillis() / 1000 - 600;
        server.state(RoomModePaths.State.class).lives.put(me.id, live);
        UserScreens.signIn(me);

        UserScreens.open(mainIntent());
        // One-element array so the lambda can pass the dialog out; the loop keeps the last
        // CommDialog that is still showing.
        CommDialog[] ask = {null};
        AppDriver.waitUntil("end or continue", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommDialog && d.isShowing()) ask[0] = (CommDialog) d;
            return ask[0] != null;
        });
        assertEquals("未结束直播，是否重新进入", ((TextView) ask[0].findViewById(R.id.mTvHintContent)).getText().toString());
        // mTvLeft is the end-live choice; the test then waits until the server has dropped me's
        // entry from lives.
        ask[0].findViewById(R.id.mTvLeft).performClick();
        AppDriver.waitUntil("live ended", () -> !server.state(RoomModePaths.State.class).lives.containsKey(me.id));
    }
}
