/*
 * Takes and then leaves a seat in a room created with default settings, where the owner is not
 * seated. Tapping the head of list child 1 must put me on backend seat 2 and switch the mic button
 * to "下麦". After a full-page layout, the test checks that the seat grid is on screen and shaped
 * two by four, and it saves a screenshot. Tapping the mic button then frees the seat and restores
 * "上麦".
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 麦位：自由上麦的房间里点空麦上麦（按钮变“下麦”），再点按钮下麦。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatJobTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapAnEmptySeatToTakeItThenLeaveByTheMicButton() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000311", "我");
        Users.User owner = server.users().create("13800000312", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "上麦房", null);
        Activity screen = RoomScreens.enter(me, room);

        HnNormalMicSeatFragment seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class);
        assertNotNull(seats);
        RecyclerView list = seats.getView().findViewById(R.id.mRecycler);
        // List child 1 is backend seat 2.
        RoomScreens.seat(list, 1).findViewById(R.id.mRlHead).performClick();
        AppDriver.waitUntil("on seat 2", () -> me.id.equals(room.seats[2].userId));
        TextView goMic = screen.findViewById(R.id.mTvGoMic);
        AppDriver.waitUntil("button says 下麦", () -> "下麦".equals(goMic.getText().toString()));
        // 麦位表是一格格麦位：两行四列排在屏幕上，我在第二格
        RoomScreens.laidOutPage(screen);
        View mine = list.getChildAt(1);
        assertTrue(RoomScreens.onScreen(list) && RoomScreens.onScreen(mine));
        // A list at least twice as tall and four times as wide as one cell can hold two rows of
        // four cells.
        assertTrue(list.getHeight() >= 2 * mine.getHeight() && list.getWidth() >= 4 * mine.getWidth());
        // Children 0 and 3 share a top edge, so the first four cells form one row.
        assertEquals("一行四格对齐", list.getChildAt(0).getTop(), list.getChildAt(3).getTop());
        AppDriver.savePng(screen, null, "room-seat-taken.png");

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mRlGoMic);
        // The backend marks a freed seat with userId "0", not null.
        AppDriver.waitUntil("seat left", () -> "0".equals(room.seats[2].userId));
        AppDriver.waitUntil("button says 上麦", () -> "上麦".equals(goMic.getText().toString()));
        // seatOf returns null when the user holds no seat.
        assertEquals(null, room.seatOf(me.id));
    }
}
