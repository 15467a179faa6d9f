/*
 * Covers starting and restarting a team battle, plus joining a team, in ordinary rooms and in
 * queue rooms ("auth" live model). Each test builds a room on the in-process backend and drives
 * the app screen. It checks server state (the battle record, seat owners, the wait queue)
 * alongside what the seat fragment and dialogs show. Some steps done on another phone are posted
 * straight to the server as that user. teamRoom, enterAsHost and battle are package-visible so
 * RoomTeamBattleEndJobTest can reuse them.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankAdminDialog;
import com.bellenor.pangdaxingqiu.room.dialog.mic.HnRoomMicRankUserDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnTeamMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 团战房：主持位上的房主在两队都有人时点“开始”，团战开始（出现重新开始）；再点重新开始并确认，回到未开始。
 * 两队有一队没人时不能开始；排麦的房间里房主从排麦队列把报了红队、蓝队的两人抱上麦，在自己的屏幕上看到他们坐在两队，点开始团战开始；比拼中进房的听众看到两队的力量值。听众点“我要参加”报名红队，坐上红队的空麦；红队坐满时报名不成。排麦的房间里报名进队列，队列里写着报的队，房主抱他上麦时坐这一队的空麦。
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
        // teamRoom puts one player on seat 1 (red) and one on seat 3 (blue), which is enough to
        // start.
        RoomPaths.Room room = teamRoom(server, me, "13800000362", "13800000363");
        Activity screen = enterAsHost(me, room);
        HnTeamMicSeatFragment seats = UserScreens.fragment(screen, HnTeamMicSeatFragment.class);
        TextView restart = seats.getView().findViewById(R.id.mTvRestartHint);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvCenterButton);
        AppDriver.waitUntil("battle on", () -> battle(server, room).step == 1);
        // The restart hint only becomes visible once the battle is running, so its visibility is
        // waited on after the server step turns 1.
        AppDriver.waitUntil("restart offered", () -> restart.getVisibility() == View.VISIBLE);

        // Restarting needs a confirmation, so the hint is tapped and the confirm dialog accepted
        // in one step.
        ModeScreens.tapAndConfirm(screen, R.id.mTvRestartHint);
        AppDriver.waitUntil("battle reset", () -> battle(server, room).step == 0);
        AppDriver.waitUntil("restart hidden", () -> restart.getVisibility() != View.VISIBLE);
    }

    @Test
    public void theHostCannotStartWhileATeamHasNobody() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000372", "房主");
        RoomPaths.Room room = teamRoom(server, me, "13800000373", "13800000374");
        // Seat 3 held the blue team's only player; a user id of "0" marks the seat empty, leaving
        // blue with nobody.
        room.seats[3].userId = "0";
        Activity screen = enterAsHost(me, room);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvCenterButton);
        // The refusal is decided on the client: the toast shows and no start request is ever sent
        // to the server, so the battle step stays 0.
        assertEquals("每队至少一人才能开始", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/live/room/startTeamBattlesStat"));
        assertEquals(0, battle(server, room).step);
    }

    @Test
    public void aListenerEnteringDuringABattleSeesItsScores() {
        BackendServer server = UserScreens.backend();
        Users.User owner = server.users().create("13800000387", "房主");
        RoomPaths.Room room = teamRoom(server, owner, "13800000388", "13800000389");
        Users.User fan = server.users().create("13800000390", "粉丝");
        fan.coin = 100;
        // The owner starts the battle by a direct post, as from another phone; no host screen is
        // open in this test.
        assertEquals(0, ModeScreens.post(server, owner, "/live/room/startTeamBattlesStat", "room_id", room.id));
        // Two of gift 2 go to seat 3 (blue), so blue's total becomes 20 and red stays at 0.
        assertEquals(0, ModeScreens.post(server, fan, "/live/gift/send", "room_id", room.id,
                "gift_id", "2", "gift_number", "2", "user_ids", room.seats[3].userId));

        // The listener enters only after the battle has started and the gifts are in, so the
        // scores it shows were not pushed while it watched.
        Activity screen = RoomScreens.enter(server.users().create("13800000391", "听众"), room);
        View seats = ModeScreens.waitFor("team seats", () -> UserScreens.fragment(screen, HnTeamMicSeatFragment.class)).getView();
        // Blue's 20 is shown padded to eight digits; red shows all zeros.
        AppDriver.waitUntil("blue ahead", () -> "00000020".equals(((TextView) seats.findViewById(R.id.mTvRightPowerNum)).getText().toString()));
        assertEquals("00000000", ((TextView) seats.findViewById(R.id.mTvLeftPowerNum)).getText().toString());
        assertEquals("团战进行中", ((TextView) seats.findViewById(R.id.mTvRestartHint)).getText().toString());
    }

    @Test
    public void aListenerAppliesForTheRedTeamAndTakesItsFreeSeat() {
        BackendServer server = UserScreens.backend();
        RoomPaths.Room room = teamRoom(server, server.users().create("13800000368", "房主"), "13800000369", "13800000370");
        Users.User me = server.users().create("13800000371", "报名者");
        // applyFor enters as a listener, taps "我要参加" and picks the red team in the choice dialog.
        Activity screen = applyFor(me, room, R.id.mTvRed);
        // 1 号麦（红队）有人，坐到红队下一个空麦 2 号
        AppDriver.waitUntil("on seat 2", () -> me.id.equals(room.seats[2].userId));
        RecyclerView red = UserScreens.fragment(screen, HnTeamMicSeatFragment.class).getView().findViewById(R.id.mRecyclerLeft);
        AppDriver.waitUntil("seat 2 shows me", () -> RoomScreens.text(RoomScreens.laidOut(red), "报名者") != null);
    }

    @Test
    public void applyingForAFullTeamIsRefused() {
        BackendServer server = UserScreens.backend();
        RoomPaths.Room room = teamRoom(server, server.users().create("13800000375", "房主"), "13800000376", "13800000377");
        // Seat 1 is already red, so filling seats 2, 5 and 6 leaves the red team with no free
        // seat; each filler gets its own phone number built from its seat index.
        for (int n : new int[]{2, 5, 6}) room.seats[n].userId = server.users().create("1380000038" + n, "红" + n).id;
        Users.User me = server.users().create("13800000379", "报名者");
        applyFor(me, room, R.id.mTvRed);
        AppDriver.waitUntil("refused", () -> "麦位已满".equals(ShadowToast.getTextOfLatestToast()));
        // seatOf gives null for a user on no seat, so the refused applicant was never seated.
        assertEquals(null, room.seatOf(me.id));
    }

    @Test
    public void inAQueueRoomTheTeamAskedForIsListedAndTheHostSeatsThemOnIt() {
        BackendServer server = UserScreens.backend();
        Users.User owner = server.users().create("13800000392", "房主");
        RoomPaths.Room room = teamRoom(server, owner, "13800000393", "13800000394");
        // The "auth" live model makes this a queue room, where applying puts the user in the wait
        // queue instead of on a seat.
        room.liveModel = "auth";
        Users.User me = server.users().create("13800000395", "排队的我");
        Activity screen = applyFor(me, room, R.id.mTvBlue);
        // The application lands in room.waits on the server rather than on a seat.
        AppDriver.waitUntil("queued", () -> room.waits.contains(me.id));
        TextView join = UserScreens.fragment(screen, HnTeamMicSeatFragment.class).getView().findViewById(R.id.mTvUserJoin);
        // While queued, the join button changes from "我要参加" to "上麦参加"; tapping it opens the user's
        // queue dialog.
        AppDriver.waitUntil("join button says queued", () -> "上麦参加".equals(join.getText().toString()));
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvUserJoin);
        // The queue dialog may not be up on the first check, so it is looked up anew on each poll,
        // null-checked, and searched for the team tag "报名蓝队".
        AppDriver.waitUntil("queue lists my team", () -> {
            HnRoomMicRankUserDialog queue = UserScreens.dialog(screen, HnRoomMicRankUserDialog.class);
            return queue != null && UserScreens.texts(RoomScreens.laidOut(queue.getDialog().findViewById(R.id.mRecycler))).contains("报名蓝队");
        });

        // 房主（另一台手机）把他从队列抱上麦：3 号麦（蓝队）有人，坐蓝队的 4 号
        room.online.add(me.id);
        // The owner's invite is posted directly, and the seat is asserted at once: blue's seat 3
        // is taken, so the queued user gets seat 4, the next blue seat.
        assertEquals(0, ModeScreens.post(server, owner, "/live/room/inviteSeat", "room_id", room.id, "user_id", me.id));
        assertEquals(me.id, room.seats[4].userId);
        RecyclerView blue = UserScreens.fragment(screen, HnTeamMicSeatFragment.class).getView().findViewById(R.id.mRecyclerRight);
        AppDriver.waitUntil("seat 4 shows me", () -> RoomScreens.text(RoomScreens.laidOut(blue), "排队的我") != null);
    }

    @Test
    public void inAQueueRoomTheHostSeatsTheQueuedPlayersAndStartsTheBattle() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000396", "房主");
        // The room is made without teamRoom, so every seat starts empty and both teams get their
        // players from the queue.
        RoomPaths.Room room = ModeScreens.room(server, me, "团战房", "team_battles");
        room.liveModel = "auth";
        // 阿红、阿蓝在各自的手机上进房，报名红队、蓝队，进了排麦队列
        Users.User red = server.users().create("13800000397", "阿红");
        Users.User blue = server.users().create("13800000398", "阿蓝");
        // Both players must be in the room before they can ask for a seat.
        assertEquals(0, ModeScreens.post(server, red, "/live/room/enter", "room_id", room.id));
        assertEquals(0, ModeScreens.post(server, blue, "/live/room/enter", "room_id", room.id));
        // In a queue room, asking for seat 1 (red) or seat 3 (blue) puts the player in the queue
        // tagged with that seat's team instead of seating them.
        assertEquals(0, ModeScreens.post(server, red, "/live/room/enterSeat", "room_id", room.id, "seat_number", "1"));
        assertEquals(0, ModeScreens.post(server, blue, "/live/room/enterSeat", "room_id", room.id, "seat_number", "3"));
        Activity screen = enterAsHost(me, room);
        View seats = UserScreens.fragment(screen, HnTeamMicSeatFragment.class).getView();

        // 房主点排麦人数打开队列，把两人各抱上麦：他在自己的屏幕上看到他们坐在各自的队里
        for (Users.User u : new Users.User[]{red, blue}) {
            UserScreens.pause(1100);
            // Tapping the host's wait count opens the admin queue dialog.
            UserScreens.click(screen, R.id.mTvHostWaitNum);
            HnRoomMicRankAdminDialog queue = ModeScreens.waitFor("queue", () -> UserScreens.dialog(screen, HnRoomMicRankAdminDialog.class));
            // The queue row is found by the player's nickname, and its go-on-mic button seats that
            // player.
            ModeScreens.row(queue.getDialog().findViewById(R.id.mRecycler), u.nickname).findViewById(R.id.mTvGoMic).performClick();
            AppDriver.waitUntil(u.nickname + " seated", () -> room.seatOf(u.id) != null);
            // The dialog is dismissed and the looper idled so the next pass opens a fresh dialog
            // and does not find this one again.
            queue.dismiss();
            AppDriver.idle();
        }
        AppDriver.waitUntil("red seat shows 阿红", () -> RoomScreens.text(RoomScreens.laidOut(seats.findViewById(R.id.mRecyclerLeft)), "阿红") != null);
        AppDriver.waitUntil("blue seat shows 阿蓝", () -> RoomScreens.text(RoomScreens.laidOut(seats.findViewById(R.id.mRecyclerRight)), "阿蓝") != null);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvCenterButton);
        // With a player on each team, the start is accepted and the server step turns 1.
        AppDriver.waitUntil("battle on", () -> battle(server, room).step == 1);
    }

    /** me 作为听众进房，点“我要参加”，在报名框里点一队 */
    private static Activity applyFor(Users.User me, RoomPaths.Room room, int team) {
        // The team seat fragment loads after the room screen, so it is waited for before its join
        // button is read.
        Activity screen = RoomScreens.enter(me, room);
        HnTeamMicSeatFragment seats = ModeScreens.waitFor("team seats", () -> UserScreens.fragment(screen, HnTeamMicSeatFragment.class));
        // The button must read "我要参加" before it is tapped, which shows the app offers joining to
        // this listener.
        AppDriver.waitUntil("join offered", () -> "我要参加".equals(((TextView) seats.getView().findViewById(R.id.mTvUserJoin)).getText().toString()));
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mTvUserJoin);
        // The latest dialog is the team choice; team is the id of the red or blue option to tap.
        ShadowDialog.getLatestDialog().findViewById(team).performClick();
        return screen;
    }

    /** 房主在主持位，1 号麦（红队）和 3 号麦（蓝队）各坐一人 */
    static RoomPaths.Room teamRoom(BackendServer server, Users.User owner, String redPhone, String bluePhone) {
        // The room is created with the "team_battles" mode, so its screen shows the team seat
        // fragment.
        RoomPaths.Room room = ModeScreens.room(server, owner, "团战房", "team_battles");
        // Seats 1 and 3 are filled by writing user ids straight into server state, without a
        // screen for these players.
        room.seats[1].userId = server.users().create(redPhone, "红队").id;
        room.seats[3].userId = server.users().create(bluePhone, "蓝队").id;
        return room;
    }

    /**
     * Enters the room as its owner and returns only once the centre button reads "点击开始", so
     * callers can tap start at once.
     */
    static Activity enterAsHost(Users.User me, RoomPaths.Room room) {
        Activity screen = RoomScreens.enter(me, room);
        HnTeamMicSeatFragment seats = ModeScreens.waitFor("team seats", () -> UserScreens.fragment(screen, HnTeamMicSeatFragment.class));
        AppDriver.waitUntil("not started", () -> "点击开始".equals(((TextView) seats.getView().findViewById(R.id.mTvCenterButton)).getText().toString()));
        return screen;
    }

    static RoomModePaths.TeamBattle battle(BackendServer server, RoomPaths.Room room) {
        // Battles are kept per room id in shared server state.
        RoomModePaths.TeamBattle b = server.state(RoomModePaths.State.class).teamBattles.get(room.id);
        // When no battle was ever started, a fresh TeamBattle is returned, so callers can read
        // step as 0 and compare result without a null check.
        return b == null ? new RoomModePaths.TeamBattle() : b;
    }
}
