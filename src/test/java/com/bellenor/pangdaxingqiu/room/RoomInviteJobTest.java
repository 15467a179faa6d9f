package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomFriendActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomShareAndOtherDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.RoomPaths;
import server.UserPaths;
import server.Users;

/**
 * 邀请好友：侧栏“邀请好友”打开分享面板，选 App 好友列出我关注的人，点邀请后后端记下邀请他进我所在的房间。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomInviteJobTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void invitingAFriendFromTheRoomMenuRecordsTheInvite() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000393", "我");
        Users.User friend = server.users().create("13800000394", "好朋友");
        Users.User owner = server.users().create("13800000395", "房主");
        // Follows are kept in UserPaths state as a map from user id to an insertion-ordered set;
        // computeIfAbsent creates my set on first use, so my friend list holds exactly this one
        // user.
        server.state(UserPaths.State.class).follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(friend.id);
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "热闹房", null);
        Activity screen = RoomScreens.enter(me, room);

        RoomScreens.menu(screen, "邀请好友");
        HnRoomShareAndOtherDialog share = UserScreens.dialog(screen, HnRoomShareAndOtherDialog.class);
        AppDriver.savePng(screen, share, "room-share.png");
        // The label is found by its string resource; climbing parents until the parent is a
        // RecyclerView yields the panel item that is clicked to open the friend screen.
        View appFriend = RoomScreens.text(share.getDialog().getWindow().getDecorView(), screen.getString(R.string.app_friend));
        while (!(appFriend.getParent() instanceof RecyclerView)) appFriend = (View) appFriend.getParent();
        appFriend.performClick();
        AppDriver.idle();

        Activity friends = UserScreens.next(screen, HnRoomFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.recyclerview);
        AppDriver.waitUntil("friend listed", () -> UserScreens.texts(RoomScreens.laidOut(list)).contains("好朋友"));
        // Only one follow exists, so the first laid-out row is the friend. The invite reaches the
        // backend asynchronously, hence the wait on the list before entry 0 is read.
        list.getChildAt(0).findViewById(R.id.mTvInvite).performClick();
        List<Map<String, String>> invites = server.state(RoomPaths.State.class).invites;
        AppDriver.waitUntil("invite recorded", () -> !invites.isEmpty());
        assertEquals(room.id, invites.get(0).get("room_id"));
        assertEquals(friend.id, invites.get(0).get("to_user_id"));
    }
}
