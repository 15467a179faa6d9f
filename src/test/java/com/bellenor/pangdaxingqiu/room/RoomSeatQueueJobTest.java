/*
 * Covers seat management around the queue, with a fresh backend in each test. In the first test
 * the host invites an online listener to a chosen seat from the online-user page. In the second, a
 * listener in an "auth" room queues with the mic button and quits from the queue dialog. In the
 * third, the host's queue count drops when a listener on another device cancels. Other users'
 * actions are posted straight to backend endpoints through ChatScreens.post. Results are read from
 * backend room state (waits, seatInvites, seatOf) and from the dialogs' texts.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomOnlineUserActivity;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicOperateDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankAdminDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankUserDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 麦位管理：坐在主持位的房主点空麦，从在线用户里邀听众上这个麦（等他接受，见 RoomSeatInviteJobTest）；排麦的房间里点上麦进队列，队列里有我，退出排麦后队列空了。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatQueueJobTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void ownerInvitesAnOnlineListenerToAnEmptySeatFromTheOnlineList() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User owner = server.users().create("13800000313", "房主");
        Users.User listener = server.users().create("13800000314", "台下听众");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "抱麦房", null);
        // The listener is only in the backend's online list, and that is enough for them to show
        // on the online-user page.
        room.online.add(listener.id);
        room.seats[0].userId = owner.id;
        Activity screen = RoomScreens.enter(owner, room);

        HnNormalMicSeatFragment seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class);
        // List child 2 is seat number 3, which is the seat the invite records.
        RoomScreens.seat(seats.getView().findViewById(R.id.mRecycler), 2).findViewById(R.id.mRlHead).performClick();
        AppDriver.idle();
        HnRoomMicOperateDialog operate = UserScreens.dialog(screen, HnRoomMicOperateDialog.class);
        assertNotNull(operate);
        AppDriver.savePng(screen, operate, "room-mic-operate.png");
        // The manage entry in the operate dialog opens the online-user page, where the invitee is
        // chosen.
        AppDriver.click(operate, R.id.mTvMicManage);
        Activity online = UserScreens.next(screen, HnRoomOnlineUserActivity.class);
        RecyclerView users = online.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("listener listed", () -> UserScreens.texts(RoomScreens.laidOut(users)).contains("台下听众"));
        // Starts from row 0, and the loop replaces it with the last row whose text contains the
        // listener's name.
        View row = users.getChildAt(0);
        for (int i = 0; i < users.getChildCount(); i++) {
            if (RoomScreens.text(users.getChildAt(i), "台下听众") != null) row = users.getChildAt(i);
        }
        row.findViewById(R.id.mRlClick).performClick();
        // seatInvites maps a user id to the invited seat number; the invite does not seat the
        // listener.
        AppDriver.waitUntil("listener invited to seat 3", () -> Integer.valueOf(3).equals(room.seatInvites.get(listener.id)));
        assertEquals(null, room.seatOf(listener.id));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void inAQueueRoomTheMicButtonQueuesMeAndQuittingTheQueueTakesMeOut() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000315", "排队的我");
        Users.User owner = server.users().create("13800000316", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "排麦房", null);
        // In "auth" mode the mic button puts me in the queue instead of seating me.
        room.liveModel = "auth";
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mRlGoMic);
        AppDriver.waitUntil("queued", () -> room.waits.contains(me.id));
        assertEquals(null, room.seatOf(me.id));

        // 后端记下时回复还在路上：等页面收到回复（它记下我在排队，上麦键旁显示排队人数 1），过了防连点的一秒再点
        AppDriver.waitUntil("page knows I'm queued", () -> {
            TextView waiting = screen.findViewById(R.id.mTvGoMicUserNum);
            return waiting.getVisibility() == View.VISIBLE && "1".contentEquals(waiting.getText());
        });
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mRlGoMic);
        AppDriver.waitUntil("queue shows me", () -> {
            HnRoomMicRankUserDialog queue = UserScreens.dialog(screen, HnRoomMicRankUserDialog.class);
            // Lays out the dialog's list on every poll, because its rows arrive after a backend
            // response.
            return queue != null && UserScreens.texts(RoomScreens.laidOut(queue.getDialog().findViewById(R.id.mRecycler))).contains("排队的我");
        });
        // Re-lays out the dialog window and idles, so the screenshot shows the queue rows.
        UserScreens.dialog(screen, HnRoomMicRankUserDialog.class).getDialog().getWindow().getDecorView().requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, UserScreens.dialog(screen, HnRoomMicRankUserDialog.class), "room-mic-queue.png");
        // The quit button should remove me from the backend's waits list.
        AppDriver.click(UserScreens.dialog(screen, HnRoomMicRankUserDialog.class), R.id.mTvQuit);
        AppDriver.waitUntil("left the queue", () -> room.waits.isEmpty());
    }

    @Test
    public void theOwnerSeesTheQueueCountDropWhenAQueuedListenerLeaves() {
        BackendServer server = UserScreens.backend();
        Users.User owner = server.users().create("13800000941", "房主");
        Users.User first = server.users().create("13800000942", "排队甲");
        Users.User second = server.users().create("13800000943", "排队乙");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "排麦房", null);
        room.liveModel = "auth";
        room.seats[0].userId = owner.id;
        for (Users.User u : new Users.User[]{first, second}) {
            // Each user enters the room and asks for seat 2; in an "auth" room this queues them,
            // which gives the count of two checked below.
            assertEquals(0, ChatScreens.post(server, u, "/live/room/enter", "room_id", room.id));
            assertEquals(0, ChatScreens.post(server, u, "/live/room/enterSeat", "room_id", room.id, "seat_number", "2"));
        }
        Activity screen = RoomScreens.enter(owner, room);

        // 房主点上麦键打开排麦管理，队列里两人；乙在他的手机上退出排麦，房主看到的人数跟着变成 1
        UserScreens.pause(1100);
        // With the owner in the host seat, the mic button opens the admin queue dialog instead of
        // queuing.
        UserScreens.click(screen, R.id.mRlGoMic);
        AppDriver.waitUntil("queue open", () -> UserScreens.dialog(screen, HnRoomMicRankAdminDialog.class) != null);
        // The count TextView is kept, so the later waits poll the same view as it updates.
        TextView count = UserScreens.dialog(screen, HnRoomMicRankAdminDialog.class).getDialog().findViewById(R.id.mTvRankNum);
        AppDriver.waitUntil("two queued", () -> "当前排麦人数：2".contentEquals(count.getText()));
        // The second listener cancels through the backend, and the owner's page must update the
        // count without any tap.
        assertEquals(0, ChatScreens.post(server, second, "/live/room/cancelWaitSeat", "room_id", room.id));
        AppDriver.waitUntil("one queued", () -> "当前排麦人数：1".contentEquals(count.getText()));
    }
}
