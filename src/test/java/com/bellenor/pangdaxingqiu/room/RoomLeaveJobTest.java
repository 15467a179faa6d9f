/*
 * Checks leaving a room from the side menu. The room screen finishes and the backend drops me from
 * the room's online set. The collect screen that follows shows the room name. Tapping collect adds
 * me to the room's collect set and closes that screen. The room is freshly made and not yet
 * collected, which is the case where the prompt appears.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomExitCollectActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 退出房间：侧栏“退出房间”让我离开房间（后端不再有我），没收藏的房间接着提醒收藏，点收藏后房间被我收藏。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomLeaveJobTest {

    @Test
    public void leavingFromTheMenuTakesMeOutAndOffersToCollectTheRoom() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000331", "我");
        Users.User owner = server.users().create("13800000332", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "常来的房", null);
        Activity screen = RoomScreens.enter(me, room);

        RoomScreens.menu(screen, "退出房间");
        AppDriver.waitUntil("left", () -> screen.isFinishing());
        assertFalse(room.online.contains(me.id));

        // The collect prompt is the next activity started from the finishing room screen.
        Activity collect = UserScreens.next(screen, HnRoomExitCollectActivity.class);
        assertTrue(UserScreens.texts(collect).contains("常来的房"));
        UserScreens.click(collect, R.id.mTvCollect);
        AppDriver.waitUntil("collected", collect::isFinishing);
        assertTrue(room.collects.contains(me.id));
    }
}
