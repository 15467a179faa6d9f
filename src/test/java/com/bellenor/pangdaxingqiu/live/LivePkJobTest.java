package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkDialog;
import com.bellenor.pangdaxingqiu.live.dialog.pk.HnLiveRoomPkResultDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveRoomPkNowFragment;
import com.bellenor.pangdaxingqiu.live.fragment.pk.HnLiveSendPkFragment;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.dialog.pk.HnRoomPkEarlyTerminationDialog;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 直播间 PK：在播的主播从“更多”点 PK，随机列表里只有在播的直播间，邀请另一位主播的直播间；对方接受后直播间上方出现 PK 条；
 * 主播从“更多”申请结束 PK，对方也申请后 PK 结束，弹出结果。
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkJobTest {

    @Test
    public void theAnchorInvitesAnotherLiveRoomWhichAcceptsAndTheyEndItEarly() {
        BackendServer server = UserScreens.backend();
        RoomModePaths.State modes = server.state(RoomModePaths.State.class);
        Users.User anchor = server.users().create("13800000461", "主播");
        Users.User rival = server.users().create("13800000462", "乙");
        RoomPaths.Room other = RoomPaths.createRoom(server, rival, "乙的直播间", null);
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "我的直播间", null);
        UserScreens.signIn(anchor);
        LiveScreens.imSignIn(anchor);
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);

        LiveScreens.tapMore(fragment, "PK");
        HnLiveRoomPkDialog pkDialog = UserScreens.dialog(fragment.getActivity(), HnLiveRoomPkDialog.class);
        HnLiveSendPkFragment send = UserScreens.fragment(fragment.getActivity(), HnLiveSendPkFragment.class);
        RecyclerView list = send.getView().findViewById(R.id.recyclerview);
        View row = LiveScreens.row(list, other.name);
        row.findViewById(R.id.tvInvite).performClick();
        AppDriver.waitUntil("invited", () -> !modes.invites.isEmpty());
        RoomModePaths.Invite invite = modes.invites.values().iterator().next();
        assertEquals(room.id, invite.fromRoomId);
        assertEquals(other.id, invite.toRoomId);
        AppDriver.waitUntil("row says invited", () -> RoomScreens.text(LiveScreens.row(list, other.name), "已邀请") != null);
        pkDialog.dismissAllowingStateLoss();

        // 乙在他的直播间接受：PK 开始，我的直播间上方出现 PK 条，对面是乙的直播间
        ChatScreens.post(server, rival, "/room/pk/getInvite", "room_id", other.id, "room_pk_invite_id", invite.id);
        AppDriver.waitUntil("pk bar shown", () -> now(fragment) != null && now(fragment).getView() != null
                && fragment.getView().findViewById(R.id.flPkAndTopic).getVisibility() == View.VISIBLE);
        HnLiveRoomPkNowFragment now = now(fragment);
        assertTrue(UserScreens.texts(now.getView()).contains(other.name));
        RoomModePaths.Pk pk = modes.pks.values().iterator().next();
        assertEquals(other.id, pk.roomId);
        assertEquals(room.id, pk.pkRoomId);

        // 主播从“更多”申请结束 PK，乙也申请：PK 结束，弹出结果，PK 条收起
        LiveScreens.tapMore(fragment, "结束PK");
        AppDriver.waitUntil("end asked", () -> UserScreens.dialog(fragment.getActivity(), HnRoomPkEarlyTerminationDialog.class) != null);
        HnRoomPkEarlyTerminationDialog ask = UserScreens.dialog(fragment.getActivity(), HnRoomPkEarlyTerminationDialog.class);
        ask.getDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("asked to end", () -> room.id.equals(pk.cutAsker));
        ChatScreens.post(server, rival, "/room/pk/cutShort", "room_pk_id", pk.id, "room_id", other.id);
        assertTrue(pk.ended);
        AppDriver.waitUntil("result shown", () -> UserScreens.dialog(fragment.getActivity(), HnLiveRoomPkResultDialog.class) != null);
        AppDriver.waitUntil("pk bar gone", () -> fragment.getView().findViewById(R.id.flPkAndTopic).getVisibility() != View.VISIBLE);
    }

    private static HnLiveRoomPkNowFragment now(LiveRoomFragment fragment) {
        return UserScreens.fragment(fragment.getActivity(), HnLiveRoomPkNowFragment.class);
    }
}
