/*
 * A single Robolectric test covering the guard gate in a radio room, run against an in-process
 * BackendServer. The listener taps go-on-mic and gets a dialog of their own guards for the host,
 * taps the bronze guard they lack and confirms in the buy dialog. The test then checks the
 * server's guard map key, the coin deduction, the success dialog and the host's guard count.
 * Finally it opens the guard rank activity and waits for the listener's name in it.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGuardRankActivity;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomGuardSuccessDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardBuyDialog;
import com.bellenor.pangdaxingqiu.room.dialog.radio.HnRoomRadioGuardMicDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 电台房：听众点上麦，先看自己对主播的守护（我的守护），点没有的青铜守护去开通，付金币后开通成功；守护榜上有我。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRadioGuardJobTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aListenerWithoutAGuardBuysOneToGoOnTheMic() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User host = server.users().create("13800000381", "主播");
        Users.User me = server.users().create("13800000382", "听众");
        // The starting balance has to cover the bronze price, and the post-purchase assertion is
        // computed from it.
        me.coin = 5000;
        RoomPaths.Room room = ModeScreens.room(server, host, "电台房", "radio");
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mRlGoMic);
        HnRoomRadioGuardMicDialog mine = ModeScreens.waitFor("my guards", () -> UserScreens.dialog(screen, HnRoomRadioGuardMicDialog.class));
        // The dialog's data comes from a separate request. Waiting for /room/radio/myGuard in the
        // server's request log, then idling, ensures the screenshot shows loaded content.
        AppDriver.waitUntil("my guards loaded", () -> server.requests().stream().anyMatch(p -> p.contains("/room/radio/myGuard")));
        AppDriver.idle();
        AppDriver.savePng(screen, mine, "room-radio-guard-mic.png");
        // mTvGuradLv1 is the first guard level in the dialog, the one that opens the buy dialog
        // preset to bronze.
        mine.getDialog().findViewById(R.id.mTvGuradLv1).performClick();
        AppDriver.idle();
        HnRoomRadioGuardBuyDialog buy = ModeScreens.waitFor("buy a guard", () -> UserScreens.dialog(screen, HnRoomRadioGuardBuyDialog.class));
        AppDriver.savePng(screen, buy, "room-radio-guard-buy.png");
        // mTvOpen confirms the purchase.
        buy.getDialog().findViewById(R.id.mTvOpen).performClick();

        // 点的是青铜（1 级），开通页停在青铜，300 金币守护 30 天
        AppDriver.waitUntil("guard bought", () -> server.state(RoomModePaths.State.class).guards.containsKey(me.id + "|" + host.id + "|bronze"));
        // The guard map key is built as listener id, host id and level name joined by a vertical
        // bar, so it identifies this listener's bronze guard for this host. The balance must drop
        // by exactly 300, for example from 5000 to 4700.
        assertEquals(5000 - 300, me.coin);
        ModeScreens.waitFor("success shown", () -> UserScreens.dialog(screen, HnRoomGuardSuccessDialog.class));
        // guardCount of 1 shows that the purchase counted once toward the host.
        assertEquals(1, RoomModePaths.guardCount(server, host.id));

        // 守护榜：房间头上的守护排行，列出我
        UserScreens.click(screen, R.id.mIvGruadRank);
        // The rank opens as a new activity, taken from the room screen's started intents.
        Activity rank = UserScreens.next(screen, HnRoomGuardRankActivity.class);
        AppDriver.waitUntil("I am on the rank", () -> UserScreens.texts(rank).contains("听众"));
    }
}
