/*
 * Robolectric tests of the owner's jobs inside his own signed room: editing the notice, setting
 * the welcome message, viewing earnings, clearing heart values, and changing the room's name,
 * category and password. setUp builds one room with a seated fan who has 520 heart value and has
 * sent a 300-coin gift, then enters it as the owner, so every test starts on the same room screen.
 * Each test works through the screens and then waits for the backend's room object to change.
 * tearDown signs out of IM so the next test starts without it.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomNoticeSetActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomWelcomeSetDialog;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBlindDateMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/**
 * 房主在自己房间里：改公告（没标题被拦下）；“更多”里设欢迎语；签约房间的“更多”里看房间收益（房间里收到的礼物）；一键清空心动值；
 * 房间设置里改名、改成交友房并保存，自己的房间页换成交友房的麦位。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOwnerJobTest {

    private BackendServer server;
    private Users.User owner;
    private RoomPaths.Room room;
    /**
     * The room screen is opened once in setUp and shared by all tests in this class.
     */
    private Activity screen;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        owner = server.users().create("13800000381", "房主");
        Users.User fan = server.users().create("13800000382", "麦上粉丝");
        room = RoomPaths.createRoom(server, owner, "我的房", null);
        room.signed = true;
        room.online.add(fan.id);
        room.seats[1].userId = fan.id;
        // A nonzero heart value lets the clear test see it drop to 0.
        room.seats[1].heart = 520;
        // This gift is the only income, so the earnings total is 300.
        HomePaths.addGift(server, room.id, fan.id, owner.id, 300);
        screen = RoomScreens.enter(owner, room);
    }

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM */
    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    public void ownerSetsTheNoticeAndAnEmptyTitleIsRefused() {
        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvNoticeTitle).performClick();
        AppDriver.idle();
        Activity notice = UserScreens.next(screen, HnRoomNoticeSetActivity.class);
        ((EditText) notice.findViewById(R.id.mEtContent)).setText("今晚八点开唱");
        TextView save = RoomScreens.text(notice.getWindow().getDecorView(), notice.getString(R.string.save));
        save.performClick();
        AppDriver.idle();
        // Without a title the save is refused with a toast and nothing is sent; the screen stays
        // open for the second try.
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());

        ((EditText) notice.findViewById(R.id.mEtTitle)).setText("开唱啦");
        save.performClick();
        // A successful save closes the notice screen, and both fields reach the backend.
        AppDriver.waitUntil("notice saved", notice::isFinishing);
        assertEquals("开唱啦", room.noticeTitle);
        assertEquals("今晚八点开唱", room.notice);
    }

    @Test
    public void theMorePanelShowsTheRoomEarningsOfTheGiftsSentHere() {
        RoomScreens.moreFun(screen, "房间收益");
        Activity earnings = UserScreens.next(screen, HnRoomEarningsActivity.class);
        TextView total = earnings.findViewById(R.id.mTvAllEarning);
        AppDriver.waitUntil("total earning", () -> total.getText().toString().startsWith("300"));
    }

    @Test
    public void clearingTheHeartValuesAsksFirstThenZeroesEverySeat() {
        RoomScreens.moreFun(screen, "清空心动值");
        // The more-panel entry only asks for confirmation; the heart value is untouched until the
        // right button is pressed.
        assertEquals(520, room.seats[1].heart);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("hearts cleared", () -> room.seats[1].heart == 0);
    }

    @Test
    public void switchingTheRoomToFriendsShowsTheBlindDateSeatsOnMyScreen() {
        RoomScreens.moreFun(screen, "房间设置");
        Activity set = UserScreens.next(screen, HnRoomSetMessageActivity.class);
        EditText name = set.findViewById(R.id.mEtName);
        AppDriver.waitUntil("room loaded", () -> "我的房".contentEquals(name.getText()));
        // 房间名要 4 到 20 个字
        name.setText("我的交友房");
        // The category is picked by clicking the making-friends option in the tip list.
        RoomScreens.text(RoomScreens.laidOut(set.findViewById(R.id.mRecyclerTip)), set.getString(R.string.making_friends)).performClick();
        UserScreens.pause(1300);
        RoomScreens.text(set.getWindow().getDecorView(), set.getString(R.string.save)).performClick();
        // Both name and category must be saved, with the category stored as "friend".
        AppDriver.waitUntil("room is a friends room", () -> "friend".equals(room.category) && "我的交友房".equals(room.name));
        // 后端把房间的新设置（update_room）推给房间群里每个人，房主自己的房间页也换成交友房的麦位
        AppDriver.waitUntil("blind date seats", () -> UserScreens.fragment(screen, HnBlindDateMicSeatFragment.class) != null);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theMorePanelSetsTheWelcomeMessage() throws Exception {
        RoomScreens.moreFun(screen, "欢迎语");
        HnRoomWelcomeSetDialog welcome = UserScreens.dialog(screen, HnRoomWelcomeSetDialog.class);
        AppDriver.savePng(screen, welcome, "room-welcome-set.png");
        UserScreens.type(welcome.getDialog().getWindow().getDecorView(), R.id.mEtInput, "欢迎来唱歌");
        AppDriver.click(welcome, R.id.mTvSure);
        AppDriver.waitUntil("welcome saved", () -> "欢迎来唱歌".equals(room.welcome));
    }

    @Test
    public void aNewRoomPasswordStaysWhenTheFieldIsTouchedAgain() {
        // A preset password makes this an encrypted room, so the settings screen opens with the
        // masked field.
        room.password = "654321";
        RoomScreens.moreFun(screen, "房间设置");
        Activity set = UserScreens.next(screen, HnRoomSetMessageActivity.class);
        EditText name = set.findViewById(R.id.mEtName);
        AppDriver.waitUntil("room loaded", () -> "我的房".contentEquals(name.getText()));
        name.setText("我的密码房");
        // 加密房的密码框先显示 ******；点它输入新密码，再点一下挪光标，然后保存
        EditText pwd = set.findViewById(R.id.mEtPwd);
        touch(pwd);
        pwd.setText("123456");
        // The second touch only moves the cursor; the assertion checks that it does not undo the
        // new password.
        touch(pwd);
        UserScreens.pause(1300);
        RoomScreens.text(set.getWindow().getDecorView(), set.getString(R.string.save)).performClick();
        AppDriver.waitUntil("password saved", () -> "123456".equals(room.password));
    }

    /**
     * A touch is sent as a down and an up event at (10, 10), 50 ms apart, rather than
     * performClick, so the field's touch handling runs; idling afterwards lets any posted work
     * finish.
     */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.idle();
    }
}
