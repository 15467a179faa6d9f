/*
 * Checks the anchor's notify-fans action. After going on air and picking the menu item, the
 * confirmation dialog's right button is pressed. The test then waits for the backend to record a
 * notify time under the room id and for the result toast.
 */
package com.bellenor.pangdaxingqiu.live;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 直播间：在播的主播从首页进自己的直播间，从“更多”通知粉丝并确认，后端记下通知，提示已通知几位粉丝。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNotifyFansJobTest {

    @Test
    public void theAnchorNotifiesTheFansFromMore() {
        BackendServer server = UserScreens.backend();
        Users.User anchor = server.users().create("13800000401", "主播");
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "直播间", null);
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);

        LiveScreens.tapMore(fragment, "通知粉丝");
        // The latest dialog is the confirmation opened by the menu item, and its mTvRight button
        // confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("fans notified", () -> server.state(RoomModePaths.State.class).notifyTimes.containsKey(room.id));
        // This test creates no follower for the anchor, so the expected toast names zero fans.
        AppDriver.waitUntil("told", () -> ShadowToast.showedToast("已通知0位粉丝"));
    }
}
