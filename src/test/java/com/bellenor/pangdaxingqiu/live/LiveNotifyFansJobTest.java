package com.bellenor.pangdaxingqiu.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        room.category = "live";
        room.seats[0].userId = anchor.id;
        RoomModePaths.Live live = new RoomModePaths.Live();
        live.roomId = room.id;
        live.hostId = anchor.id;
        live.startTime = System.currentTimeMillis() / 1000;
        server.state(RoomModePaths.State.class).lives.put(anchor.id, live);
        UserScreens.signIn(anchor);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Activity enter = UserScreens.open(RoomScreens.fromHomeList(room));
        AppDriver.waitUntil("entered", enter::isFinishing);
        Activity screen = UserScreens.next(enter, LiveRoomActivity.class);
        LiveRoomFragment[] fragment = new LiveRoomFragment[1];
        AppDriver.waitUntil("live fragment", () -> (fragment[0] = UserScreens.fragment(screen, LiveRoomFragment.class)) != null && fragment[0].getView() != null);
        AppDriver.waitUntil("on air", () -> UserScreens.texts(screen).contains("直播中"));

        UserScreens.pause(1100);
        fragment[0].getView().findViewById(R.id.mIvMore).performClick();
        AppDriver.idle();
        HnLiveRoomMoreFunDialog more = UserScreens.dialog(screen, HnLiveRoomMoreFunDialog.class);
        TextView notify = RoomScreens.text(more.getDialog().getWindow().getDecorView(), "通知粉丝");
        View item = notify;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("fans notified", () -> server.state(RoomModePaths.State.class).notifyTimes.containsKey(room.id));
        AppDriver.waitUntil("told", () -> "已通知0位粉丝".equals(ShadowToast.getTextOfLatestToast()));
    }
}
