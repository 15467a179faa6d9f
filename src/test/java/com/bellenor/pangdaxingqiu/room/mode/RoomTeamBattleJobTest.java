package com.bellenor.pangdaxingqiu.room.mode;


import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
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
 * 团战房：主持位上的房主在两队都有人时点“开始”，团战开始（出现重新开始）；再点重新开始并确认，回到未开始。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTeamBattleJobTest {

    @After
    public void tearDown() {
        ModeScreens.imSignOut();
    }

    @Test
    public void theHostStartsTheBattleThenRestartsIt() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000361", "房主");
        RoomPaths.Room room = ModeScreens.room(server, me, "团战房", "team_battles");
        room.seats[1].userId = server.users().create("13800000362", "红队").id;
        room.seats[3].userId = server.users().create("13800000363", "蓝队").id;
        UserScreens.signIn(me);
        ModeScreens.imSignIn(me);
        Activity screen = RoomScreens.enter(me, room);
        HnTeamMicSeatFragment seats = ModeScreens.waitFor("team seats", () -> UserScreens.fragment(screen, HnTeamMicSeatFragment.class));
        TextView restart = seats.getView().findViewById(R.id.mTvRestartHint);
        AppDriver.waitUntil("not started", () -> "点击开始".equals(((TextView) seats.getView().findViewById(R.id.mTvCenterButton)).getText().toString()));

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvCenterButton);
        AppDriver.waitUntil("battle on", () -> Boolean.TRUE.equals(server.state(RoomModePaths.State.class).teamBattles.get(room.id)));
        AppDriver.waitUntil("restart offered", () -> restart.getVisibility() == View.VISIBLE);

        ModeScreens.tapAndConfirm(screen, R.id.mTvRestartHint);
        AppDriver.waitUntil("battle reset", () -> Boolean.FALSE.equals(server.state(RoomModePaths.State.class).teamBattles.get(room.id)));
        AppDriver.waitUntil("restart hidden", () -> restart.getVisibility() != View.VISIBLE);
    }
}
