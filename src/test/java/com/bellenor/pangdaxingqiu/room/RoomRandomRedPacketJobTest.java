/*
 * A Robolectric test of the room's random red packet, sent platform-wide through the IM public
 * group. The test first makes the user join that group, then enters a room and waits for each
 * packet to float in and become clickable. grab starts a packet on the backend with a given number
 * of shares left, waits for it on screen and clicks it. A packet with one share left pays 100
 * coins and shows the success dialog; one with none left shows the fail dialog and leaves the
 * coins as they were.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.appredpacket.HnRoomRedpacketOpenFailDialog;
import com.bellenor.pangdaxingqiu.room.dialog.appredpacket.HnRoomRedpacketOpenSuccessDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import com.dalriro.imservice.HnImListenerService;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.HnImInit;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.ChatPaths;
import server.ImPaths;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间里的随机红包：全服发出红包，房间里飘出红包，点开抢到 100 金币（弹出抢到的奖励）；下一个红包已被抢完，点开弹出没抢到。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRandomRedPacketJobTest {

    /** 全服发出红包 id（还能抢 left 份），等它在房间里出现，点开它 */
    private static void grab(BackendServer server, Activity screen, String id, int left) {
        HomePaths.RedPacket p = new HomePaths.RedPacket();
        p.id = id;
        p.left = left;
        // The packet goes out to the platform group, not to the room, so it only arrives if the
        // user has joined that group.
        HomePaths.startRedPacket(server, p, 60);
        AppDriver.waitUntil("packet " + id + " shown", () -> {
            View packet = screen.findViewById(R.id.mFlRedPacket).findViewById(R.id.mIvRedpacket);
            // The packet must be shown and enabled before a click will open it.
            return packet != null && packet.isShown() && packet.isEnabled();
        });
        UserScreens.pause(1100);
        screen.findViewById(R.id.mFlRedPacket).findViewById(R.id.mIvRedpacket).performClick();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aListenerGrabsTheRoomsRedPacketAndMissesAnEmptyOne() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000481", "抢红包的我");
        RoomPaths.Room room = RoomPaths.createRoom(server, server.users().create("13800000482", "房主"), "红包房", null);
        // 登录资料带着全服的群（b_chat_room）：IM 登录后加入它，全服的红包消息经它到达
        UserScreens.signIn(me);
        // The signed-in profile is given the public group id so that IM joins it once signed in.
        HnUserControl.getInstance().getUserInfo().setB_chat_room(ChatPaths.PUBLIC_GROUP);
        // The IM signature is stored under the user's id as his token, which the IM startup reads
        // to log in.
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        HnImInit.start(RuntimeEnvironment.getApplication());
        Robolectric.buildService(HnImListenerService.class).create();
        // The room is entered only after group membership is confirmed, or the packet message
        // could be missed.
        AppDriver.waitUntil("in the platform group", () -> ImPaths.members(ChatPaths.PUBLIC_GROUP).contains(me.id));
        Activity screen = RoomScreens.enter(me, room);
        // The coin balance is taken before grabbing so both assertions compare against it.
        long coins = me.coin;

        grab(server, screen, "rp1", 1);
        AppDriver.waitUntil("won", () -> UserScreens.dialog(screen, HnRoomRedpacketOpenSuccessDialog.class) != null);
        HnRoomRedpacketOpenSuccessDialog won = UserScreens.dialog(screen, HnRoomRedpacketOpenSuccessDialog.class);
        assertEquals(true, UserScreens.texts(won.getDialog().getWindow().getDecorView()).contains("100金币"));
        assertEquals(coins + 100, me.coin);
        AppDriver.savePng(screen, won, "room-redpacket-won.png");
        // The success dialog is dismissed so the next packet's dialog is the one found.
        won.dismiss();

        grab(server, screen, "rp2", 0);
        AppDriver.waitUntil("missed", () -> UserScreens.dialog(screen, HnRoomRedpacketOpenFailDialog.class) != null);
        AppDriver.savePng(screen, UserScreens.dialog(screen, HnRoomRedpacketOpenFailDialog.class), "room-redpacket-missed.png");
        // An empty packet pays nothing: the balance is still only the first 100 up.
        assertEquals(coins + 100, me.coin);
    }
}
