/*
 * Plays the blind-date room's heart-pick step through the UI. The backend seats the host on seat
 * 0, the signed-in guest on seat 1 and a male guest on seat 3, then the host's request starts the
 * selection stage. The guest waits for the step label, taps the first seat in the right-hand list,
 * and clicks the pick button on the user card that opens. The result is read from the backend's
 * blind-date state, which maps each picker's id to the seat number she chose.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBlindDateMicSeatFragment;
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
 * 相亲房的心动选择：红娘进了心动选择环节，1 号麦的女嘉宾点对面 3 号麦的男嘉宾，资料卡上点“心动”选他，后端记下她选了 3 号麦。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBlindSelectJobTest {

    @Test
    public void aGuestPicksTheUserSheLikesFromHisCard() {
        BackendServer server = UserScreens.backend();
        Users.User host = server.users().create("13800000471", "红娘");
        Users.User me = server.users().create("13800000472", "女嘉宾");
        Users.User boy = server.users().create("13800000473", "男嘉宾");
        RoomPaths.Room room = RoomPaths.createRoom(server, host, "相亲房", null);
        // The "friend" category gives the room the blind-date seat fragment looked up below.
        room.category = "friend";
        room.seats[0].userId = host.id;
        room.seats[1].userId = me.id;
        room.seats[3].userId = boy.id;
        Activity screen = RoomScreens.enter(me, room);
        HnBlindDateMicSeatFragment seats = UserScreens.fragment(screen, HnBlindDateMicSeatFragment.class);

        // The host calls the backend directly, and 0 is the success code.
        assertEquals(0, ChatScreens.post(server, host, "/live/room/enterFriendSelect", "room_id", room.id));
        TextView two = seats.getView().findViewById(R.id.mTvStepTwo);
        // The step label changes asynchronously once the stage change reaches the client, so it is
        // polled.
        AppDriver.waitUntil("choosing", () -> two.getText().toString().startsWith("心动选择 "));

        UserScreens.pause(1100);
        RecyclerView right = seats.getView().findViewById(R.id.mRecyclerRight);
        // Position 0 of the right-hand list is the male guest on seat 3, which is why the pick is
        // later recorded as "3".
        RoomScreens.seat(right, 0).findViewById(R.id.mRlHead).performClick();
        View[] select = new View[1];
        AppDriver.waitUntil("his card offers the choice", () -> {
            HnRoomUserMsgDialog card = UserScreens.dialog(screen, HnRoomUserMsgDialog.class);
            // The card opens asynchronously. The pick button is stored in select only once the
            // card exists and the button is visible.
            return card != null && (select[0] = card.getDialog().findViewById(R.id.mTvBlindSelect)).getVisibility() == View.VISIBLE;
        });
        select[0].performClick();
        // The backend maps the guest's id to the chosen seat number as a string.
        AppDriver.waitUntil("she picked seat 3", () -> "3".equals(server.state(RoomModePaths.State.class).blinds.get(room.id).likes.get(me.id)));
    }
}
