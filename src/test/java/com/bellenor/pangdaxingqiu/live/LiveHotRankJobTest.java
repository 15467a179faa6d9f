/*
 * Checks the hot ranking dialog an on-air anchor opens: two rooms are set up, the rival's room is
 * marked live directly in server state, and each room gets one gift to its owner. After the anchor
 * goes on air, tapping the gold rank view must list two rows with the rival's room first, because
 * it received more.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomHotInfoDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.HomePaths;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 直播间热度：在播的主播点热度，看到在播房间按这半小时收到的礼物排的名次，礼物多的另一个直播间在前。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHotRankJobTest {

    @Test
    public void theHotRankingListsTheLiveRoomsByTheirGifts() {
        BackendServer server = UserScreens.backend();
        Users.User anchor = server.users().create("13800000461", "主播");
        Users.User rival = server.users().create("13800000462", "乙");
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "我的直播间", null);
        RoomPaths.Room other = RoomPaths.createRoom(server, rival, "乙的直播间", null);
        RoomModePaths.Live live = new RoomModePaths.Live();
        live.roomId = other.id;
        live.hostId = rival.id;
        // Start time in seconds and current, so the live counts as just started.
        live.startTime = System.currentTimeMillis() / 1000;
        server.state(RoomModePaths.State.class).lives.put(rival.id, live);
        for (RoomPaths.Room r : new RoomPaths.Room[]{room, other}) {
            HomePaths.Gift g = new HomePaths.Gift();
            g.roomId = r.id;
            g.toUserId = r.ownerId;
            // 66 to the anchor's room and 520 to the rival's, so the rival ranks first.
            g.amount = r == room ? 66 : 520;
            server.state(HomePaths.State.class).gifts.add(g);
        }
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);

        UserScreens.pause(1100);
        fragment.getView().findViewById(R.id.tvGoldRank).performClick();
        AppDriver.idle();
        HnLiveRoomHotInfoDialog hot = UserScreens.dialog(fragment.getActivity(), HnLiveRoomHotInfoDialog.class);
        assertNotNull(hot);
        RecyclerView list = hot.getDialog().findViewById(R.id.mRecycler);
        // The list is laid out before counting, and order is checked by each row's text, rival
        // first.
        AppDriver.waitUntil("ranked", () -> RoomScreens.laidOut(list).getChildCount() == 2
                && RoomScreens.text(list.getChildAt(0), "乙的直播间") != null
                && RoomScreens.text(list.getChildAt(1), "我的直播间") != null);
    }
}
