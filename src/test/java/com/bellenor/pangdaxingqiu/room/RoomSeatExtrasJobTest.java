/*
 * Three seat-feature tests that share one setup: a fresh backend and a room whose owner sits on
 * seat 0. The timer test goes from a seat tap to the operate dialog to the timer sheet, then
 * checks the countdown on the backend seat. The emoji test goes from the emotion button to the
 * emoji panel and checks the IM message sent to the room. The halo test keeps the room open while
 * the user wears an owned halo through the dress-up pages, then checks that the seat's SVGA
 * animation changes. Each test reads its result from backend state or IM messages, not only the
 * UI.
 */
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
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnEditSpeakActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.mall.dialog.HnPersonalitySpeakHaloDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.web.TxWebSkipActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.ImPaths;
import server.MallPaths;
import server.RoomPaths;
import server.Users;

/**
 * 麦位的计时和表情：主持位上的房主点空麦，从倒计时列表给它开一分钟倒计时（列表收起）；麦上的人点表情，选一个发到房间里。
 * 麦上的人从活动页的用户装扮换上买过的光环，他的麦位换上新光环。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatExtrasJobTest {

    /**
     * Recreated by setUp before each test, so no test sees another's backend or room.
     */
    private BackendServer server;
    private Users.User owner;
    private RoomPaths.Room room;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        owner = server.users().create("13800000321", "房主");
        room = RoomPaths.createRoom(server, owner, "计时房", null);
        // Puts the owner in host seat index 0; every other seat starts empty.
        room.seats[0].userId = owner.id;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theOwnerStartsAOneMinuteTimerOnASeat() throws Exception {
        Activity screen = RoomScreens.enter(owner, room);
        HnNormalMicSeatFragment seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class);
        RecyclerView list = seats.getView().findViewById(R.id.mRecycler);
        // List child 1 is backend seat 2, which is where the countdown is checked below.
        RoomScreens.seat(list, 1).findViewById(R.id.mRlHead).performClick();
        AppDriver.idle();
        AppDriver.click(UserScreens.dialog(screen, HnRoomMicOperateDialog.class), R.id.mTvTimer);
        HnRoomMicTimerDialog timer = UserScreens.dialog(screen, HnRoomMicTimerDialog.class);
        assertNotNull(timer);
        RecyclerView lengths = timer.getDialog().findViewById(R.id.mRecycler);
        // The list is laid out inside the poll because its rows arrive only after a backend
        // response.
        AppDriver.waitUntil("lengths listed", () -> UserScreens.texts(RoomScreens.laidOut(lengths)).contains("1分钟"));
        // Re-lays out and idles before saving, so the screenshot shows the listed rows.
        lengths.requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, timer, "room-mic-timer.png");
        // The first row is the one-minute option, so the backend should record 60 seconds on seat
        // 2.
        lengths.getChildAt(0).performClick();
        AppDriver.waitUntil("seat 2 counts down", () -> room.seats[2].countDown == 60);
        AppDriver.waitUntil("sheet closed", () -> UserScreens.dialog(screen, HnRoomMicTimerDialog.class) == null);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aSeatedUserSendsAnEmojiToTheRoom() throws Exception {
        Users.User me = server.users().create("13800000322", "麦上的我");
        // Seat index 3 must match the "seat_number":"3" field checked in the IM message.
        room.seats[3].userId = me.id;
        Activity screen = RoomScreens.enter(me, room);
        View emotion = screen.findViewById(R.id.ivEmotion);
        // The emotion button is only made visible for a seated user, so the test waits rather than
        // tapping a hidden view.
        AppDriver.waitUntil("emoji button", () -> emotion.getVisibility() == View.VISIBLE);
        // Pauses past the one-second anti-repeat window before tapping.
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
        // Cell 1 of the first page is the emoticon whose id is checked as "2" below.
        View cell = grid.getChildAt(1);
        cell.findViewById(R.id.mLlClick).performClick();
        // Polls the room's IM messages for one that carries the seat-emoticon action with seat 3
        // and emoticon 2 as JSON string fields.
        AppDriver.waitUntil("sent to the room", () -> ImPaths.messages("", room.id).stream()
                .anyMatch(m -> m.data.contains("send_room_seat_emoticon") && m.data.contains("\"seat_number\":\"3\"") && m.data.contains("\"emoticon_id\":\"2\"")));
        AppDriver.waitUntil("panel closed", () -> UserScreens.dialog(screen, HnRoomMicEmojiDialog.class) == null);
        assertTrue(ImPaths.messages("", room.id).stream().anyMatch(m -> m.data.contains("\"seat_number\":\"3\"")));
        // Sending an emoji leaves me seated on seat 3.
        assertEquals(me.id, room.seats[3].userId);
    }

    /** 麦位上 position 格的说话光环正放着的动效 */
    private static SVGAVideoEntity halo(RecyclerView seats, int position) {
        return ((SVGAImageView) RoomScreens.seat(seats, position).findViewById(R.id.mSVGASpeak)).getVideoItem();
    }

    @Test
    public void aSeatedUsersNewHaloShowsOnHisSeat() {
        Users.User me = server.users().create("13800000323", "麦上的我");
        room.seats[3].userId = me.id;
        MallPaths.State mall = server.state(MallPaths.State.class);
        // Halo "105" is given an SVGA file from the app's own assets as a file URI, so it loads
        // without a network.
        mall.ornament("105", "流光光环", "sound_wave", 100, 0, "30").source = new java.io.File("src/main/assets/heartbeat/call_voice_btn.svga").toURI().toString();
        // Marks "105" as owned by me, so it appears in my halo list on the edit page.
        mall.owned.put(me.id, new java.util.ArrayList<>(java.util.List.of("105")));
        Activity screen = RoomScreens.enter(me, room);
        RecyclerView seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class).getView().findViewById(R.id.mRecycler);
        // before may be null if no animation has loaded yet; the final wait requires a non-null
        // entity that is a different object.
        SVGAVideoEntity before = halo(seats, 2);

        // 房间开着，活动页的“用户装扮”（TxWebSkipActivity 的 user_dress）打开装扮页
        Activity web = UserScreens.open(new android.content.Intent(screen, TxWebSkipActivity.class).putExtra("type", "user_dress"));
        Activity dressUp = UserScreens.next(web, HnMyDressUpActivity.class);
        UserScreens.click(dressUp, R.id.mRlSpeak);
        Activity edit = UserScreens.next(dressUp, HnEditSpeakActivity.class);
        // This list id comes from the library module's R, not the app's.
        RecyclerView halos = edit.findViewById(com.hn.library.R.id.mRecycler);
        AppDriver.waitUntil("owned halos", () -> UserScreens.texts(RoomScreens.laidOut(halos)).contains("流光光环"));
        // Row 0 is the only owned halo, "流光光环".
        halos.getChildAt(0).performClick();
        AppDriver.idle();
        // The confirm dialog is looked up by the tag "speakHalo" on the activity's platform
        // fragment manager.
        HnPersonalitySpeakHaloDialog use = (HnPersonalitySpeakHaloDialog) edit.getFragmentManager().findFragmentByTag("speakHalo");
        use.getDialog().findViewById(R.id.mLlBuy).performClick();
        // The backend records the worn halo id in me.extra under user_sound_wave.
        AppDriver.waitUntil("halo worn", () -> "105".equals(me.extra.get("user_sound_wave")));
        // Compared by reference, so any newly loaded entity on seat 2 counts as a change.
        AppDriver.waitUntil("new halo on my seat", () -> halo(seats, 2) != null && halo(seats, 2) != before);
    }
}
