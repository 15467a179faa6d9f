package com.bellenor.pangdaxingqiu.ui.gift;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGiftActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 房间礼物记录（房间页的礼物记录按钮 HnRoomGiftActivity.luncher(…, 房间 ID) 打开）：列出本房间送出的礼物，别的房间的不列
 */
@RunWith(RobolectricTestRunner.class)
public class HnRoomGiftLogJobTest {

    private static void gift(BackendServer server, String roomId, Users.User from, Users.User to, String giftId, long number) {
        MallPaths.RoomGift g = new MallPaths.RoomGift();
        g.roomId = roomId;
        g.fromUserId = from.id;
        g.toUserId = to.id;
        g.giftId = giftId;
        g.number = number;
        server.state(MallPaths.State.class).roomGifts.add(g);
    }

    @Test
    public void theLogListsThisRoomsGifts() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000091", "我");
        Users.User host = server.users().create("13800000092", "房主");
        Users.User guest = server.users().create("13800000093", "麦上嘉宾");
        UserScreens.signIn(me);
        gift(server, "r1", guest, host, "3", 2);
        gift(server, "r2", me, host, "2", 7);

        Activity log = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnRoomGiftActivity.class).putExtra("roomId", "r1"));
        AppDriver.waitUntil("gifts listed", () -> UserScreens.texts(log).contains("火箭"));
        String shown = UserScreens.texts(log);
        assertTrue(shown, shown.contains("麦上嘉宾 送给 房主") && shown.contains("x2") && shown.contains("2000"));
        assertFalse(shown, shown.contains("棒棒糖"));
    }
}
