package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicEmojiDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicOperateDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicTimerDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.ImPaths;
import server.RoomPaths;
import server.Users;

/**
 * 麦位的计时和表情：主持位上的房主点空麦，从倒计时列表给它开一分钟倒计时（列表收起）；麦上的人点表情，选一个发到房间里。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatExtrasJobTest {

    private BackendServer server;
    private Users.User owner;
    private RoomPaths.Room room;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        owner = server.users().create("13800000321", "房主");
        room = RoomPaths.createRoom(server, owner, "计时房", null);
        room.seats[0].userId = owner.id;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theOwnerStartsAOneMinuteTimerOnASeat() throws Exception {
        Activity screen = RoomScreens.enter(owner, room);
        HnNormalMicSeatFragment seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class);
        RecyclerView list = seats.getView().findViewById(R.id.mRecycler);
        RoomScreens.seat(list, 1).findViewById(R.id.mRlHead).performClick();
        AppDriver.idle();
        AppDriver.click(UserScreens.dialog(screen, HnRoomMicOperateDialog.class), R.id.mTvTimer);
        HnRoomMicTimerDialog timer = UserScreens.dialog(screen, HnRoomMicTimerDialog.class);
        assertNotNull(timer);
        RecyclerView lengths = timer.getDialog().findViewById(R.id.mRecycler);
        AppDriver.waitUntil("lengths listed", () -> UserScreens.texts(RoomScreens.laidOut(lengths)).contains("1分钟"));
        lengths.requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, timer, "room-mic-timer.png");
        lengths.getChildAt(0).performClick();
        AppDriver.waitUntil("seat 2 counts down", () -> room.seats[2].countDown == 60);
        AppDriver.waitUntil("sheet closed", () -> UserScreens.dialog(screen, HnRoomMicTimerDialog.class) == null);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aSeatedUserSendsAnEmojiToTheRoom() throws Exception {
        Users.User me = server.users().create("13800000322", "麦上的我");
        room.seats[3].userId = me.id;
        Activity screen = RoomScreens.enter(me, room);
        View emotion = screen.findViewById(R.id.ivEmotion);
        AppDriver.waitUntil("emoji button", () -> emotion.getVisibility() == View.VISIBLE);
        UserScreens.pause(1100);
        emotion.performClick();
        AppDriver.idle();
        HnRoomMicEmojiDialog emoji = UserScreens.dialog(screen, HnRoomMicEmojiDialog.class);
        assertNotNull(emoji);
        ViewPager pages = emoji.getDialog().findViewById(R.id.mViewPager);
        AppDriver.waitUntil("emoticons listed", () -> pages.getChildCount() > 0
                && UserScreens.texts(RoomScreens.laidOut((RecyclerView) pages.getChildAt(0))).contains("爱心"));
        RecyclerView grid = (RecyclerView) pages.getChildAt(0);
        grid.requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, emoji, "room-mic-emoji.png");
        View cell = grid.getChildAt(1);
        cell.findViewById(R.id.mLlClick).performClick();
        AppDriver.waitUntil("sent to the room", () -> ImPaths.messages("", room.id).stream()
                .anyMatch(m -> m.data.contains("send_room_seat_emoticon") && m.data.contains("\"seat_number\":\"3\"") && m.data.contains("\"emoticon_id\":\"2\"")));
        AppDriver.waitUntil("panel closed", () -> UserScreens.dialog(screen, HnRoomMicEmojiDialog.class) == null);
        assertTrue(ImPaths.messages("", room.id).stream().anyMatch(m -> m.data.contains("\"seat_number\":\"3\"")));
        assertEquals(me.id, room.seats[3].userId);
    }
}
