/*
 * Enters a friend-mode room as the host sitting on the host seat, with guests on seats 1 and 3.
 * The test drives the blind-date steps with tapAndConfirm. After each step it waits for the
 * backend double's blind state to change and for the seat fragment's labels to follow. The one
 * like that is needed comes from the girl's own post, so no mutual pair exists and the result step
 * shows the fail dialog.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomBlindFailDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBlindDateMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 相亲房：主持位上的房主推进环节（自我介绍 → 心动选择 → 公布结果 → 重新开始），每步先确认；
 * 没有互相心动的一对时弹出牵手失败。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBlindDateJobTest {

    /**
     * Entering the room signed into IM, so each test signs out afterwards.
     */
    @After
    public void tearDown() {
        ModeScreens.imSignOut();
    }

    /**
     * Null until the host starts a step in this room.
     */
    private static RoomModePaths.Blind blind(BackendServer server, RoomPaths.Room room) {
        return server.state(RoomModePaths.State.class).blinds.get(room.id);
    }

    @Test
    public void theHostRunsTheStepsAndNoPairShowsTheFailDialog() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000351", "红娘");
        Users.User girl = server.users().create("13800000352", "女嘉宾");
        Users.User boy = server.users().create("13800000353", "男嘉宾");
        // A friend-category room shows the blind-date seat fragment.
        RoomPaths.Room room = ModeScreens.room(server, me, "相亲房", "friend");
        // Guests on seats 1 and 3, so both sides are filled.
        room.seats[1].userId = girl.id;
        room.seats[3].userId = boy.id;
        Activity screen = RoomScreens.enter(me, room);
        HnBlindDateMicSeatFragment seats = ModeScreens.waitFor("blind seats", () -> UserScreens.fragment(screen, HnBlindDateMicSeatFragment.class));
        TextView two = seats.getView().findViewById(R.id.mTvStepTwo);
        // Before any step the host's second button offers entering the choice.
        AppDriver.waitUntil("host sees enter choice", () -> "进入心动选择".equals(two.getText().toString()));

        ModeScreens.tapAndConfirm(screen, R.id.mTvStepTwo);
        // Step 2 in the double is the choice stage.
        AppDriver.waitUntil("choosing", () -> blind(server, room) != null && blind(server, room).step == 2);
        AppDriver.waitUntil("screen in choice", () -> two.getText().toString().startsWith("心动选择 "));

        // 女嘉宾在自己手机上选了男嘉宾，男嘉宾没有选：公布结果时没有牵手成功的
        assertEquals(0, ModeScreens.post(server, girl, "/live/room/selectLikeUser", "room_id", room.id, "seat_number", "3"));
        ModeScreens.tapAndConfirm(screen, R.id.mTvStepThree);
        // Step 3 is the result; with only a one-way like there is no pair.
        AppDriver.waitUntil("result", () -> blind(server, room).step == 3);
        assertNotNull(ModeScreens.waitFor("fail dialog", () -> UserScreens.dialog(screen, HnRoomBlindFailDialog.class)));
        TextView one = seats.getView().findViewById(R.id.mTvStepOne);
        // After the result the first button turns into restart.
        AppDriver.waitUntil("restart offered", () -> "重新开始".equals(one.getText().toString()));

        ModeScreens.tapAndConfirm(screen, R.id.mTvStepOne);
        // Restart returns to step 1 and clears every like.
        AppDriver.waitUntil("back to introduction", () -> blind(server, room).step == 1 && blind(server, room).likes.isEmpty());
        AppDriver.waitUntil("screen back to step one", () -> "进入心动选择".equals(two.getText().toString()));
    }
}
