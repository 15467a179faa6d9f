/*
 * Opens rooms where only seat 1, on the left, is taken and presses the start button of each mode.
 * Each refusal is checked twice: by the toast text, and by the absence of any mode state in the
 * backend double.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnBlindDateMicSeatFragment;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnTeamMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间模式的规则：相亲进心动选择、团战开始，都要麦上两边都有人，只有一边有人时提示且后端不变。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomModeRulesTest {

    /** 房主在 category 模式的房间里，只有 1 号麦（左边）有人 */
    private static Activity oneSided(BackendServer server, String phone, String category) {
        // Builds a room whose only guest sits on seat 1; the other side stays empty.
        Users.User me = server.users().create(phone, "房主");
        RoomPaths.Room room = ModeScreens.room(server, me, "一边有人", category);
        // The guest's phone is the host's with its last digit replaced by 9, so the two users
        // differ unless the host's number already ends in 9.
        room.seats[1].userId = server.users().create(phone.substring(0, 10) + "9", "嘉宾").id;
        return RoomScreens.enter(me, room);
    }

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM */
    @After
    public void tearDown() {
        // Entering the room signed into IM, so the test signs out afterwards.
        ModeScreens.imSignOut();
    }

    @Test
    public void theBlindDateChoiceNeedsGuestsOnBothSides() {
        BackendServer server = UserScreens.backend();
        Activity screen = oneSided(server, "13800000371", "friend");
        ModeScreens.waitFor("blind seats", () -> UserScreens.fragment(screen, HnBlindDateMicSeatFragment.class));
        // Pauses 1100 ms before tapping, as in the other mode tests.
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvStepTwo);
        // The check happens on the device: a toast appears and no request changes the double.
        assertEquals("需要至少一男一女才能开始", ShadowToast.getTextOfLatestToast());
        // No blind state under "1001", so the choice never reached the backend.
        assertNull(server.state(RoomModePaths.State.class).blinds.get("1001"));
    }

    @Test
    public void theTeamBattleNeedsPlayersOnBothTeams() {
        BackendServer server = UserScreens.backend();
        Activity screen = oneSided(server, "13800000372", "team_battles");
        ModeScreens.waitFor("team seats", () -> UserScreens.fragment(screen, HnTeamMicSeatFragment.class));
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvCenterButton);
        assertEquals("每队至少一人才能开始", ShadowToast.getTextOfLatestToast());
        // Likewise, no team battle state was created.
        assertNull(server.state(RoomModePaths.State.class).teamBattles.get("1001"));
    }
}
