/*
 * Drives the room-income screen against the in-process backend. Two gifts from a fan to the anchor
 * are seeded directly into the backend's gift state. The anchor then goes on air through
 * LiveScreens.onAir and opens the income screen from the "more" menu, and the test reads the
 * loaded figures.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/**
 * 直播间收益：在播的主播从“更多”打开房间流水，看到房间里送给他的礼物合计（今天和总的）和今天的在线天数。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveIncomeJobTest {

    @Test
    public void theAnchorSeesTheRoomIncomeFromMore() {
        BackendServer server = UserScreens.backend();
        Users.User anchor = server.users().create("13800000421", "主播");
        Users.User fan = server.users().create("13800000422", "粉丝");
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "直播间", null);
        // Both gifts carry this room's id and name the anchor as receiver, and their amounts sum
        // to 66 + 520 = 586, the figure all three income views must show.
        for (long amount : new long[]{66, 520}) {
            HomePaths.Gift g = new HomePaths.Gift();
            g.roomId = room.id;
            g.fromUserId = fan.id;
            g.toUserId = anchor.id;
            g.amount = amount;
            server.state(HomePaths.State.class).gifts.add(g);
        }
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);

        LiveScreens.tapMore(fragment, "房间流水");
        Activity income = UserScreens.next(fragment.getActivity(), LiveRoomIncomeActivity.class);
        TextView total = income.findViewById(R.id.tvTotalCoin);
        // The total is polled because the figures arrive after an asynchronous load; once it reads
        // 586, the today and overall views are read without waiting.
        AppDriver.waitUntil("income loaded", () -> "586".equals(total.getText().toString()));
        assertEquals("586", ((TextView) income.findViewById(R.id.tvTodayIncome)).getText().toString());
        assertEquals("586", ((TextView) income.findViewById(R.id.tvTotalIncome)).getText().toString());
    }
}
