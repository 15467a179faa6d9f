/*
 * Robolectric test covering a second team battle in the same room, reusing setup helpers and the
 * battle lookup from RoomTeamBattleJobTest. battleWonBy starts a battle from the host's screen and
 * waits for server step 1. It then has a fan send a gift to one seat's user and waits for the win
 * dialog. The test shortens battles to 4 seconds, lets red win through seat index 1, and closes
 * that dialog with back. It confirms the restart, waits for the server step and the button label
 * to reset, then lets blue win through seat index 3. It checks that the second dialog lists only
 * blue's seats. tearDown signs out of IM after the test.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static com.bellenor.pangdaxingqiu.room.mode.RoomTeamBattleJobTest.battle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamWinDialog;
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
 * 第二场团战（一个测试一个类，同 RoomTeamBattleEndJobTest）：红队赢的胜利框按返回键关掉，跳过惩罚再开一场，这场蓝队赢，
 * 胜利框只列蓝队的麦位。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTeamBattleAgainJobTest {

    @After
    public void tearDown() {
        // Runs after the test whether it passes or fails.
        ModeScreens.imSignOut();
    }

    /** 房主点开始，粉丝给 seat 号麦送礼，等比拼结束弹出胜利框 */
    private static DialogFragment battleWonBy(BackendServer server, Activity screen, RoomPaths.Room room, Users.User fan, int seat) {
        // Pauses before tapping the centre button, which starts the battle.
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvCenterButton);
        // The gift must wait until the server shows step 1; a gift sent before the battle starts
        // would not count toward it.
        AppDriver.waitUntil("battle on", () -> battle(server, room).step == 1);
        // The seat index picks which team the gift scores for, as the test's assertions show. The
        // post result 0 is the backend's success code.
        assertEquals(0, ModeScreens.post(server, fan, "/live/gift/send", "room_id", room.id,
                "gift_id", "2", "gift_number", "3", "user_ids", room.seats[seat].userId));
        return ModeScreens.waitFor("win dialog", () -> UserScreens.dialog(screen, HnRoomTeamWinDialog.class));
    }

    @Test
    public void aSecondBattleShowsItsOwnWinners() {
        BackendServer server = UserScreens.backend();
        // Set on the backend before any room exists, so every battle in this test ends after 4
        // seconds.
        server.state(RoomModePaths.State.class).teamBattleSeconds = 4;
        Users.User me = server.users().create("13800000401", "房主");
        RoomPaths.Room room = RoomTeamBattleJobTest.teamRoom(server, me, "13800000402", "13800000403");
        Users.User fan = server.users().create("13800000404", "粉丝");
        // The balance must cover the gifts for both battles.
        fan.coin = 100;
        Activity screen = RoomTeamBattleJobTest.enterAsHost(me, room);

        DialogFragment red = battleWonBy(server, screen, room, fan, 1);
        assertEquals("红队", ((TextView) red.getDialog().findViewById(R.id.mTvNameOne)).getText().toString());
        red.getDialog().onBackPressed();
        AppDriver.idle();
        // Back must actually dismiss the red win dialog; a dialog left behind would be found again
        // by the second battle's wait.
        assertNull(UserScreens.dialog(screen, HnRoomTeamWinDialog.class));
        // Restart sits behind a confirmation, which tapAndConfirm handles.
        ModeScreens.tapAndConfirm(screen, R.id.mTvRestartHint);
        TextView center = screen.findViewById(R.id.mTvCenterButton);
        // Both the server step and the centre button label must return to their start values
        // before a new battle can be started.
        AppDriver.waitUntil("battle reset", () -> battle(server, room).step == 0 && "点击开始".contentEquals(center.getText()));

        DialogFragment blue = battleWonBy(server, screen, room, fan, 3);
        // The server records the second result as blue, which shows that the first battle's red
        // result was not kept.
        assertEquals("blue", battle(server, room).result);
        assertEquals("蓝队", ((TextView) blue.getDialog().findViewById(R.id.mTvNameOne)).getText().toString());
        RecyclerView grid = RoomScreens.laidOut(blue.getDialog().findViewById(R.id.mRecycler));
        // The grid must include 4号麦位 and not 2号麦位, so only blue's seats are listed and nothing
        // carries over from the first battle.
        assertNotNull("the blue team's empty seat 4", RoomScreens.text(grid, "4号麦位"));
        assertNull("no red seat", RoomScreens.text(grid, "2号麦位"));
    }
}
