/*
 * Covers entering a voice room in two ways. The first test starts the enter activity with the
 * extras the party list uses, works through an empty, a wrong and then the right password, and
 * checks the room screen. On that screen the backend lists me online, the name and a 520
 * contribution are shown, the seats, chat list and bottom bar stack correctly, and the first chat
 * row is not an official notice. The second test has the owner seated and joined to the room's IM
 * group. It checks that exactly one join message about me, not sent by the owner, reaches the
 * group, and that my chat list shows one entry line.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnEditChatPwdDialog;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.HomePaths;
import server.ImPaths;
import server.RoomPaths;
import server.Users;

/**
 * 从首页派对列表进一个有密码的房间：空密码被拦下，错密码再问一次，对的密码进到语音房，房间里有我，顶上是房间的贡献值。
 * 进一个有人坐着的房间：我的公屏上有一行我进入了房间，坐着的人收到的也只有一条。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterJobTest {

    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passwordRoomFromTheHomeListAsksAgainOnAWrongPasswordThenOpensTheRoom() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000301", "我");
        Users.User owner = server.users().create("13800000302", "房主");
        // The password is "1234". The attempts below use an empty one, then "0000", then this one.
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "密码房", "1234");
        // 房间里早先送出的礼物：房间的贡献值
        HomePaths.addGift(server, room.id, owner.id, owner.id, 520);
        UserScreens.signIn(me);

        // 首页列表 HnRoomCateFragment 那样：有密码、带房主
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HnRoomEnterActivity.class)
                .putExtra("roomId", room.id).putExtra("needPwd", true).putExtra("roomUserId", owner.id)
                .putExtra("isTourist", false).putExtra("trackConst", "party_list");
        Activity enter = UserScreens.open(home);
        HnEditChatPwdDialog pwd = UserScreens.dialog(enter, HnEditChatPwdDialog.class);
        assertNotNull(pwd);
        AppDriver.click(pwd, R.id.mTvSure);
        assertNotNull("empty password keeps the dialog", UserScreens.dialog(enter, HnEditChatPwdDialog.class));
        // The empty password is rejected without any enter request reaching the backend.
        assertTrue(!server.requests().contains("/live/room/enter"));

        UserScreens.type(pwd.getDialog().getWindow().getDecorView(), R.id.mEtTitle, "0000");
        AppDriver.click(pwd, R.id.mTvSure);
        AppDriver.waitUntil("password asked again", () -> server.requests().contains("/live/room/enter")
                && UserScreens.dialog(enter, HnEditChatPwdDialog.class) != null);
        assertTrue(!room.online.contains(me.id));

        // The dialog is looked up again instead of reusing pwd, so the typing targets whichever
        // dialog is showing now.
        HnEditChatPwdDialog again = UserScreens.dialog(enter, HnEditChatPwdDialog.class);
        UserScreens.type(again.getDialog().getWindow().getDecorView(), R.id.mEtTitle, "1234");
        AppDriver.click(again, R.id.mTvSure);
        AppDriver.waitUntil("room opened", enter::isFinishing);
        Activity roomScreen = UserScreens.next(enter, HnRoomActivity.class);
        assertTrue(room.online.contains(me.id));
        AppDriver.waitUntil("room name shown", () -> UserScreens.texts(roomScreen.getWindow().getDecorView()).contains("密码房"));

        // 360×640dp 的屏上：麦位表在上，公屏在它下面占去余下的地方，底栏在最下，都有高度
        View roomPage = UserScreens.fragment(roomScreen, HnRoomFragment.class).getView();
        RecyclerView seats = UserScreens.fragment(roomScreen, HnNormalMicSeatFragment.class).getView().findViewById(R.id.mRecycler);
        View chats = roomPage.findViewById(R.id.mRecyclerMsg);
        View bottomBar = roomPage.findViewById(R.id.llRoomBottomBar);
        // Waits until the page is laid out and the normal seat list holds eight seat views.
        AppDriver.waitUntil("seats laid out", () -> RoomScreens.laidOutPage(roomScreen) != null && seats.getChildCount() == 8);
        float dp = roomScreen.getResources().getDisplayMetrics().density;
        assertTrue(RoomScreens.onScreen(seats) && RoomScreens.onScreen(chats) && RoomScreens.onScreen(bottomBar));
        assertTrue(RoomScreens.top(seats) + seats.getHeight() <= RoomScreens.top(chats));
        assertTrue(RoomScreens.top(chats) + chats.getHeight() <= RoomScreens.top(bottomBar));
        // The failure message gives the chat and seat heights and the seats' top position in dp.
        assertTrue("chat list " + chats.getHeight() / dp + "dp, seats " + seats.getHeight() / dp + "dp at " + RoomScreens.top(seats) / dp,
                chats.getHeight() > 100 * dp);
        AppDriver.waitUntil("room contribution shown", () -> UserScreens.texts(roomScreen).contains("贡献 520"));
        // 平台没给这个房间公告：公屏第一行不是“官方公告：Y”
        AppDriver.waitUntil("chat rows", () -> RoomScreens.laidOut((RecyclerView) chats).getChildCount() > 0);
        String firstRow = UserScreens.texts(((RecyclerView) chats).getChildAt(0));
        assertTrue(firstRow, !firstRow.contains("官方公告：Y"));
    }

    @Test
    public void enteringWhereSomeoneSitsShowsOneEntryLineOnBothScreens() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000303", "进房的我");
        Users.User owner = server.users().create("13800000304", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "有人的房", null);
        room.seats[1].userId = owner.id;
        room.online.add(owner.id);
        // The owner sits on seat 1, is online on the backend and is joined to the room's IM group,
        // so he is on the receiving side of my join.
        ImPaths.join(room.id, owner.id);
        Activity screen = RoomScreens.enter(me, room);

        // 我的客户端把进房消息发给房间群之后：坐着的房主收到的（群里不是他发的）进房消息只有一条，我的公屏上也只有一行
        AppDriver.waitUntil("sent to the room", () -> ImPaths.messages("", room.id).stream().anyMatch(m -> me.id.equals(m.from) && m.data.contains("\"join\"")));
        AppDriver.idle();
        // Counts join messages naming my user id that did not come from the owner; there must be
        // exactly one.
        assertEquals(1, ImPaths.messages("", room.id).stream()
                .filter(m -> m.data.contains("\"join\"") && m.data.contains("\"user_id\":\"" + me.id + "\"") && !owner.id.equals(m.from)).count());
        // 公屏一条条放出消息：我随后说的一句出现时，之前的进房消息都已放出
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvPublicChat);
        HnInputTextDialog input = UserScreens.dialog(screen, HnInputTextDialog.class);
        UserScreens.type(input.getDialog().getWindow().getDecorView(), R.id.mEtContent, "大家好");
        AppDriver.click(input, R.id.mTvSend);
        RecyclerView chats = UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mRecyclerMsg);
        AppDriver.waitUntil("my chat on screen", () -> UserScreens.texts(RoomScreens.laidOut(chats)).contains("大家好"));
        // Counts chat rows whose text contains "进入了房间"; my entry must appear exactly once.
        int lines = 0;
        for (int i = 0; i < chats.getChildCount(); i++) {
            if (UserScreens.texts(chats.getChildAt(i)).contains("进入了房间")) lines++;
        }
        assertEquals(1, lines);
    }
}
