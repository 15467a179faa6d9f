/*
 * Seeds three rooms with gifts of 500, 300 and 100 so the live hot ranking has a known order, then
 * enters the lowest one. It opens the ranking dialog from the room's hot value, saves a
 * screenshot, and taps the second room's row. That tap must launch the room-enter activity with
 * the second room's id. Gifts are written straight into the backend's HomePaths state rather than
 * sent through the app.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.roomhotrank.HnRoomFreeGiftRankDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

import static org.robolectric.Shadows.shadowOf;

/**
 * 房间热度排行：点房间的热度打开实时热度排名（按这个小时房间里收到的礼物），点榜上另一个房间就去进那个房间。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomHotRankJobTest {

    /**
     * Appends a gift of the given amount, addressed to the room's owner, straight into the
     * backend's gift list with sender id "0"; only the room and the amount feed the ranking.
     */
    private static void gift(BackendServer server, RoomPaths.Room room, long amount) {
        HomePaths.Gift g = new HomePaths.Gift();
        g.roomId = room.id;
        g.fromUserId = "0";
        g.toUserId = room.ownerId;
        g.amount = amount;
        server.state(HomePaths.State.class).gifts.add(g);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theHotRankListsRoomsByThisHoursGiftsAndOpensAnother() throws Exception {
        // 礼物和榜单要在同一个整点小时里：离下个整点不到两分钟时先等过整点
        long toNextHour = 3600000L - System.currentTimeMillis() % 3600000L;
        // Example: with 90,000 ms left to the hour, which is under the 120,000 ms margin, the test
        // sleeps 91,000 ms and starts just past the hour; with 30 minutes left it carries on at
        // once.
        if (toNextHour < 120000L) Thread.sleep(toNextHour + 1000L);
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000396", "我");
        Users.User owner = server.users().create("13800000397", "房主");
        RoomPaths.Room mine = RoomPaths.createRoom(server, owner, "我在的房", null);
        RoomPaths.Room top = RoomPaths.createRoom(server, owner, "最热的房", null);
        RoomPaths.Room second = RoomPaths.createRoom(server, owner, "第二热房", null);
        gift(server, top, 500);
        gift(server, second, 300);
        gift(server, mine, 100);
        Activity screen = RoomScreens.enter(me, mine);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.tvRoomHotValue);
        // The dialog may not exist yet and its list fills asynchronously, so the wait checks for
        // both and looks for the second-ranked room.
        AppDriver.waitUntil("rank listed", () -> {
            HnRoomFreeGiftRankDialog d = UserScreens.dialog(screen, HnRoomFreeGiftRankDialog.class);
            return d != null && UserScreens.texts(RoomScreens.laidOut(d.getDialog().findViewById(R.id.mRecycler))).contains("第二热房");
        });
        HnRoomFreeGiftRankDialog rank = UserScreens.dialog(screen, HnRoomFreeGiftRankDialog.class);
        assertEquals(true, UserScreens.texts(rank.getDialog().getWindow().getDecorView()).contains("最热的房"));
        RecyclerView rows = rank.getDialog().findViewById(R.id.mRecycler);
        // Forces a fresh layout and idles before the screenshot so the image shows the filled
        // rows.
        rows.requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, rank, "room-hot-rank.png");
        // The lookup finds the label; climbing parents until the direct child of the list gives
        // the whole row, so performClick hits the item rather than the label.
        View row = RoomScreens.text(RoomScreens.laidOut(rows), "第二热房");
        while (row.getParent() != rows) row = (View) row.getParent();
        row.performClick();
        AppDriver.idle();
        // The enter activity is only checked as a started intent, not run; its roomId extra must
        // name the second room.
        Intent enter = shadowOf(screen).getNextStartedActivity();
        assertEquals(HnRoomEnterActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(second.id, enter.getStringExtra("roomId"));
    }
}
