package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomInviteSeatDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 邀请上麦：房主（另一台手机）从在线用户里邀台下的我上 3 号麦，我看到邀请框，点接受，坐上 3 号麦。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatInviteJobTest {

    @Test
    public void theOwnerInvitesMeToASeatAndIAccept() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000317", "台下的我");
        Users.User owner = server.users().create("13800000318", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "邀麦房", null);
        // "auth" is the queue mode, as in RoomSeatQueueJobTest, yet an accepted invite still seats
        // me directly.
        room.liveModel = "auth";
        room.online.add(owner.id);
        room.seats[0].userId = owner.id;
        Activity screen = RoomScreens.enter(me, room);

        // ChatScreens.post returns 0 for success; the invite alone does not seat me, as the next
        // assertion shows.
        assertEquals(0, ChatScreens.post(server, owner, "/live/room/inviteSeat", "room_id", room.id, "user_id", me.id, "seat_number", "3"));
        assertEquals(null, room.seatOf(me.id));
        // The latest dialog must be an invite dialog and must also be showing, not just created.
        AppDriver.waitUntil("invite shown", () -> ShadowDialog.getLatestDialog() instanceof HnRoomInviteSeatDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog invite = ShadowDialog.getLatestDialog();
        assertEquals("您被主持邀请上麦，是否接受", ((TextView) invite.findViewById(R.id.mTvHintContent)).getText().toString());

        // Pauses past the one-second anti-repeat window before accepting.
        UserScreens.pause(1100);
        invite.findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("on seat 3", () -> me.id.equals(room.seats[3].userId));
        // After accepting, the room has no queue entries and no outstanding invites.
        assertTrue(room.waits.isEmpty());
        assertTrue(room.seatInvites.isEmpty());
        TextView goMic = screen.findViewById(R.id.mTvGoMic);
        AppDriver.waitUntil("button says 下麦", () -> "下麦".equals(goMic.getText().toString()));
        RecyclerView seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class).getView().findViewById(R.id.mRecycler);
        // Seat 3 is list child 2, and my name must appear somewhere under it.
        AppDriver.waitUntil("seat 3 shows me", () -> RoomScreens.text(RoomScreens.seat(seats, 2), "台下的我") != null);
    }
}
