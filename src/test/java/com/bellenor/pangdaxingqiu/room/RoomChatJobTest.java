/*
 * Drives public chat and the paid platform broadcast in a voice room on a 360×640dp screen drawn
 * with native graphics, so real layout sizes can be checked. The first test sends an empty
 * message, which must not reach the backend, then a typed one that must be stored in room.chats
 * and shown in the chat list. The second test fills every seat with long names and heart values,
 * opens the broadcast dialog from the chat input, and sends a too-short text and then a long
 * enough one. It checks the charge, the backend record, and that the seats, banner, chat list and
 * bottom bar stack without overlapping.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.allroom.HnSendAllRoomDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 公屏聊天：空消息不发，输入一句发出，后端记下，公屏上显示；
 * 输入框的全服广播：不足五个字不发，够了付金币发给全平台。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatJobTest {

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM */
    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyMessageIsNotSentThenATypedOneReachesTheRoomAndTheScreen() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000321", "小明");
        Users.User owner = server.users().create("13800000322", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "聊天房", null);
        room.seats[1].userId = owner.id; // 房主坐在 1 号麦
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvPublicChat);
        HnInputTextDialog input = UserScreens.dialog(screen, HnInputTextDialog.class);
        assertNotNull(input);
        // Saves a PNG of the screen with the input dialog for visual inspection.
        AppDriver.savePng(screen, input, "room-chat-input.png");
        AppDriver.click(input, R.id.mTvSend);
        // Checked right after the click with no wait: an empty message must be refused without
        // storing anything.
        assertTrue(room.chats.isEmpty());

        UserScreens.type(input.getDialog().getWindow().getDecorView(), R.id.mEtContent, "大家好");
        AppDriver.click(input, R.id.mTvSend);
        // Sending is asynchronous, so the test polls the backend's chat list before checking its
        // content.
        AppDriver.waitUntil("chat stored", () -> !room.chats.isEmpty());
        assertEquals("大家好", room.chats.get(0).get("content"));
        RecyclerView chats = screen.findViewById(R.id.mRecyclerMsg);
        // Texts are read from the page returned by laidOutPage, so only laid-out views are
        // searched.
        AppDriver.waitUntil("chat on screen", () -> UserScreens.texts(RoomScreens.laidOutPage(screen)).contains("大家好"));
        // 公屏排在底栏之上、有高度；一条消息一行高（头像、名字和话），不占满屏
        float dp = screen.getResources().getDisplayMetrics().density;
        View bottomBar = screen.findViewById(R.id.llRoomBottomBar);
        assertTrue(RoomScreens.onScreen(chats) && RoomScreens.onScreen(bottomBar));
        // The chat list's bottom edge must not pass the bottom bar's top edge.
        assertTrue(RoomScreens.top(chats) + chats.getHeight() <= RoomScreens.top(bottomBar));
        View row = RoomScreens.text(chats, "大家好");
        while (row.getParent() != chats) row = (View) row.getParent();
        // One message row must stay under 150dp, and the failure message gives its height in dp.
        assertTrue("chat row " + row.getHeight() / dp + "dp", RoomScreens.onScreen(row) && row.getHeight() < 150 * dp);
        AppDriver.savePng(screen, null, "room-voice-chat.png");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlatformBroadcastNeedsFiveCharactersThenIsPaidAndSent() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000323", "喇叭手");
        // The test starts with 500 coins, and one broadcast must leave 400, so the charge checked
        // below is 100.
        me.coin = 500;
        Users.User owner = server.users().create("13800000324", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "广播房", null);
        // 满房：主持位和八个麦位都坐着人，名字长，麦上有心动值
        room.seats[0].userId = owner.id;
        for (int i = 1; i <= 8; i++) {
            // Creates users 13800000331 to 13800000338, with heart values 123456, 246912 and so on
            // up to 987648 for seat 8.
            room.seats[i].userId = server.users().create("1380000033" + i, "麦上的第" + i + "位很长的名字").id;
            room.seats[i].heart = 123456L * i;
        }
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvPublicChat);
        HnInputTextDialog input = UserScreens.dialog(screen, HnInputTextDialog.class);
        AppDriver.click(input, R.id.ivAllRoom);
        // Waits for the dialog, the config request seen by the backend, and a click listener on
        // the send button, so the taps below are handled.
        AppDriver.waitUntil("broadcast dialog with its price", () -> {
            HnSendAllRoomDialog d = UserScreens.dialog(screen, HnSendAllRoomDialog.class);
            return d != null && server.requests().contains("/live/publicchat/getAllPlatformBroadcastConfig")
                    && d.getDialog().findViewById(R.id.tvSend).hasOnClickListeners();
        });
        HnSendAllRoomDialog broadcast = UserScreens.dialog(screen, HnSendAllRoomDialog.class);
        AppDriver.savePng(screen, broadcast, "room-broadcast.png");
        UserScreens.type(broadcast.getDialog().getWindow().getDecorView(), R.id.mEdContent, "大家好");
        AppDriver.click(broadcast, R.id.tvSend);
        // "大家好" has three characters, below the five-character minimum, so only a toast results.
        assertEquals("最少输入5个字哦", ShadowToast.getTextOfLatestToast());

        UserScreens.pause(1100);
        UserScreens.type(broadcast.getDialog().getWindow().getDecorView(), R.id.mEdContent, "周末广播房一起唱歌");
        AppDriver.click(broadcast, R.id.tvSend);
        List<RoomPaths.Broadcast> sent = server.state(RoomPaths.State.class).broadcasts;
        // Success needs both a stored broadcast and the dialog being closed.
        AppDriver.waitUntil("broadcast sent", () -> !sent.isEmpty() && UserScreens.dialog(screen, HnSendAllRoomDialog.class) == null);
        assertEquals("周末广播房一起唱歌", sent.get(0).content);
        assertEquals(room.id, sent.get(0).roomId);
        // 500 - 100 = 400: the broadcast was charged exactly once.
        assertEquals(400, me.coin);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // 广播横幅显示在麦位表下，满麦（名字、心动值）时公屏仍在它下面、底栏之上有高度
        float dp = screen.getResources().getDisplayMetrics().density;
        View banner = screen.findViewById(R.id.flBroadCast);
        View seats = screen.findViewById(R.id.mFrameMicSeat);
        View chats = screen.findViewById(R.id.mRecyclerMsg);
        View bottomBar = screen.findViewById(R.id.llRoomBottomBar);
        AppDriver.waitUntil("broadcast banner shown", () -> UserScreens.texts(RoomScreens.laidOutPage(screen)).contains("周末广播房一起唱歌")
                && RoomScreens.onScreen(banner));
        assertTrue(RoomScreens.onScreen(seats) && RoomScreens.onScreen(chats) && RoomScreens.onScreen(bottomBar));
        // Vertical order is checked pair by pair: seats, then banner, then chat list, then bottom
        // bar.
        assertTrue(RoomScreens.top(seats) + seats.getHeight() <= RoomScreens.top(banner));
        assertTrue(RoomScreens.top(banner) + banner.getHeight() <= RoomScreens.top(chats));
        assertTrue(RoomScreens.top(chats) + chats.getHeight() <= RoomScreens.top(bottomBar));
        // Even with a full room and the banner, the chat list must keep more than 100dp of height.
        assertTrue("chat list " + chats.getHeight() / dp + "dp", chats.getHeight() > 100 * dp);
        AppDriver.savePng(screen, null, "room-voice-broadcast.png");
    }
}
