/*
 * Checks naming a room by its owner. A backend gift from a fan makes him a naming candidate. The
 * owner opens the candidate dialog from the room's naming bar, picks him, accepts the duration
 * picker's default and confirms. The backend must record the fan as the room's naming user with an
 * expiry about an hour away. The bar's text must change from the no-naming text to his name.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomCamptionDialog;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomDatePickDialog;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/**
 * 冠名：房主点房间的冠名栏，候选里是在房间送过礼的人，给他设一小时冠名，房间的冠名栏显示他。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomNamingJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theOwnerNamesTheRoomAfterAGiftGiver() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User owner = server.users().create("13800000331", "房主");
        Users.User fan = server.users().create("13800000332", "大金主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "冠名房", null);
        // Candidates are people who gave a gift in the room, so this gift of 500 from the fan to
        // the owner is what puts him in the list.
        HomePaths.addGift(server, room.id, fan.id, owner.id, 500);
        Activity screen = RoomScreens.enter(owner, room);
        HnRoomFragment fragment = UserScreens.fragment(screen, HnRoomFragment.class);
        TextView naming = fragment.getView().findViewById(R.id.tvNoCamption);
        // Before any naming, the bar shows the empty text; waiting for it also shows the room
        // fragment has loaded.
        AppDriver.waitUntil("nobody named", () -> naming.getText().toString().contains("暂无冠名"));

        UserScreens.pause(1100);
        fragment.getView().findViewById(R.id.hslCamption).performClick();
        AppDriver.idle();
        HnRoomCamptionDialog candidates = UserScreens.fragment(screen, HnRoomCamptionDialog.class);
        assertNotNull(candidates);
        RecyclerView list = candidates.getView().findViewById(R.id.rvCamption);
        AppDriver.waitUntil("giver listed", () -> UserScreens.texts(RoomScreens.laidOut(list)).contains("大金主"));
        // The fan is the only giver, so the first row is his; its mTvFun button opens the duration
        // picker.
        RoomScreens.laidOut(list).getChildAt(0).findViewById(R.id.mTvFun).performClick();
        AppDriver.idle();
        HnRoomDatePickDialog pick = UserScreens.fragment(screen, HnRoomDatePickDialog.class);
        assertNotNull(pick);
        AppDriver.savePng(screen, pick, "naming-hours.png");
        pick.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.idle();
        // The latest dialog is the confirmation shown after the picker; its right button sends the
        // naming to the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("named", () -> fan.id.equals(server.state(RoomPaths.State.class).namingUser.get(room.id)));
        // namingUntil is in seconds. Adding a 60 s margin to the seconds left and dividing by 3600
        // gives whole hours: an expiry 3,590 s away gives (3590 + 60) / 3600 = 1. Without the
        // margin, a few seconds of delay would round it down to 0.
        long hours = (server.state(RoomPaths.State.class).namingUntil.get(room.id) - System.currentTimeMillis() / 1000 + 60) / 3600;
        assertEquals(1, hours);
        AppDriver.waitUntil("bar shows the giver", () -> naming.getText().toString().contains("大金主"));
    }
}
