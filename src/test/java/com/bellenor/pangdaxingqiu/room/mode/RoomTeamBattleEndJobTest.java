/*
 * Drives one team battle to its end on the host's screen with the battle time cut to four seconds.
 * A fan's gift to a red seat during the first battle decides the winner. A second battle with no
 * gifts ends in a draw. The helpers teamRoom, enterAsHost and battle come from
 * RoomTeamBattleJobTest: they seat one player per team, open the room as host and read the
 * server's battle record. tearDown signs the chat session out after the test.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static com.bellenor.pangdaxingqiu.room.mode.RoomTeamBattleJobTest.battle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamDogfallDialog;
import com.bellenor.pangdaxingqiu.room.dialog.team.HnRoomTeamWinDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnTeamMicSeatFragment;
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
 * 团战的结束（一个测试一个类：之前测试的房间页仍收同一房间号的群消息）：比拼时间到时，比拼以来麦上收礼多的一队获胜
 * （胜利框列出胜队的麦位；比拼中的礼物随即改屏上的力量值），两队一样为平局（平局框）。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTeamBattleEndJobTest {

    @After
    public void tearDown() {
        ModeScreens.imSignOut();
    }

    @Test
    public void theTeamWithMoreGiftsWinsAndEvenTeamsDraw() {
        BackendServer server = UserScreens.backend();
        // The battle length lives in shared server state, so it is set before the host starts the
        // battle; four seconds keeps the waits for the result dialogs short.
        server.state(RoomModePaths.State.class).teamBattleSeconds = 4;
        Users.User me = server.users().create("13800000364", "房主");
        RoomPaths.Room room = RoomTeamBattleJobTest.teamRoom(server, me, "13800000365", "13800000366");
        Users.User fan = server.users().create("13800000367", "粉丝");
        // Gives the fan a coin balance to pay for the gifts sent during the battle.
        fan.coin = 100;
        Activity screen = RoomTeamBattleJobTest.enterAsHost(me, room);
        HnTeamMicSeatFragment seats = UserScreens.fragment(screen, HnTeamMicSeatFragment.class);
        TextView left = seats.getView().findViewById(R.id.mTvLeftName);

        UserScreens.pause(1100);
        // The centre button reads "点击开始" here, since enterAsHost waited for that text, so this tap
        // asks the server to start the battle.
        UserScreens.click(screen, R.id.mTvCenterButton);
        AppDriver.waitUntil("battle on", () -> battle(server, room).step == 1);
        // A post result of 0 means the send went through; three of gift 2 go to seat 1, which
        // teamRoom gave to the red team.
        assertEquals(0, ModeScreens.post(server, fan, "/live/gift/send", "room_id", room.id,
                "gift_id", "2", "gift_number", "3", "user_ids", room.seats[1].userId));
        // 比拼中的礼物推给房间群：屏上红队力量值随之变
        TextView redPower = seats.getView().findViewById(R.id.mTvLeftPowerNum);
        // Three gifts make a red total of 30, which the seat fragment shows padded to eight digits
        // as 00000030.
        AppDriver.waitUntil("red power", () -> "00000030".equals(redPower.getText().toString()));
        DialogFragment win = ModeScreens.waitFor("win dialog", () -> UserScreens.fragment(screen, HnRoomTeamWinDialog.class));
        // Checks that the server's own record agrees with the screen: result "red" with the same
        // red total of 30.
        AppDriver.waitUntil("red won", () -> "red".equals(battle(server, room).result) && battle(server, room).red == 30);
        assertEquals("红队", ((TextView) win.getDialog().findViewById(R.id.mTvNameOne)).getText().toString());
        RecyclerView grid = win.getDialog().findViewById(R.id.mRecycler);
        // The win dialog lists every seat of the winning team, so red's empty seat 2 appears as
        // "2号麦位" next to the seated player.
        assertNotNull("the red team's empty seat 2", RoomScreens.text(RoomScreens.laidOut(grid), "2号麦位"));
        assertEquals("胜利", left.getText().toString());
        // The win dialog is closed first so the restart tap that follows reaches the seat fragment
        // underneath.
        win.getDialog().findViewById(R.id.mIvClose).performClick();
        AppDriver.idle();

        // 惩罚中房主跳过惩罚，再开一场：之前的礼物不算，两队都是 0
        ModeScreens.tapAndConfirm(screen, R.id.mTvRestartHint);
        TextView center = seats.getView().findViewById(R.id.mTvCenterButton);
        // Both the server step and the button text must be back to the not-started state before a
        // new battle can be started.
        AppDriver.waitUntil("battle reset", () -> battle(server, room).step == 0 && "点击开始".equals(center.getText().toString()));
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvCenterButton);
        // No gifts are sent in this battle, so both teams end at 0 and the draw dialog opens
        // instead of the win dialog.
        ModeScreens.waitFor("draw dialog", () -> UserScreens.fragment(screen, HnRoomTeamDogfallDialog.class));
        assertEquals("draw", battle(server, room).result);
        assertEquals("平局", left.getText().toString());
    }
}
