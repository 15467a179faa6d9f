/*
 * Covers the case where the system kills the process while the user is in a room and then rebuilds
 * the room page from saved state. The test first enters the room normally and checks that the Hawk
 * key ROOM_NOW_BEAN was written. It then saves the page state, clears
 * HnApplication.sNormalLaunchEntered as in a new process, and recreates HnRoomActivity with
 * create(saved) only. The rebuilt page must finish and start the splash, and the splash leads to
 * main. Main must start the enter page for the same room, with the key gone, and that page leads
 * back into the room.
 */
package com.bellenor.pangdaxingqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import server.BackendServer;
import server.FoundationPaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间里进程被系统杀掉后：系统重建的房间页转去正常启动（启动页），启动页进首页，首页把我带回那个房间。
 */
@RunWith(RobolectricTestRunner.class)
public class HnRoomRecoveryJobTest {

    @Test
    public void aRoomRebuiltAfterAProcessKillGoesThroughTheSplashBackIntoTheRoom() {
        BackendServer server = UserScreens.backend();
        // With no start ad, the splash moves on without a countdown.
        server.state(FoundationPaths.State.class).ad = null;
        Users.User me = server.users().create("13800000117", "我");
        me.gender = "female";
        Users.User owner = server.users().create("13800000118", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "不散的派对", null);
        // Consent is stored so the splash does not stop on the privacy rules.
        HnPrefUtils.setBoolean("first_agree_urle", true);
        UserScreens.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Activity enter = UserScreens.open(RoomScreens.fromHomeList(room));
        // The enter page finishes once it has started the room page; that intent is started by
        // hand here and reused for the rebuild.
        AppDriver.waitUntil("room opened", enter::isFinishing);
        Intent roomIntent = shadowOf(enter).getNextStartedActivity();
        ActivityController<? extends Activity> inRoom = AppDriver.start(roomIntent);
        assertEquals(HnRoomActivity.class, inRoom.get().getClass());
        assertTrue(Hawk.contains("ROOM_NOW_BEAN"));

        // 进程被杀（之前系统存下了页面状态）：新进程里还没走过正常启动，系统带着保存的状态重建房间页；
        // 页面在 onCreate 里就结束时系统不再 start/resume 它
        Bundle saved = new Bundle();
        // State is saved after pause, as the system does before a kill, and the same Bundle goes
        // to create below.
        inRoom.pause().saveInstanceState(saved);
        HnApplication.sNormalLaunchEntered = false;
        Activity rebuilt = Robolectric.buildActivity(HnRoomActivity.class, roomIntent).create(saved).get();
        AppDriver.idle();
        assertTrue(rebuilt.isFinishing());
        Intent splashIntent = shadowOf(rebuilt).getNextStartedActivity();
        assertEquals(HnSplashActivity.class.getName(), splashIntent.getComponent().getClassName());

        Activity splash = UserScreens.open(splashIntent);
        AppDriver.waitUntil("next screen", splash::isFinishing);
        Activity main = UserScreens.next(splash, HnMainActivity.class);
        Intent back = AppDriver.started(main, HnRoomEnterActivity.class);
        assertEquals(room.id, back.getStringExtra("roomId"));
        // By the time main starts the enter page, the stored current-room marker has been removed.
        assertFalse(Hawk.contains("ROOM_NOW_BEAN"));

        Activity again = UserScreens.open(back);
        AppDriver.waitUntil("back in the room", again::isFinishing);
        UserScreens.next(again, HnRoomActivity.class);
        // Exactly two enter requests: one for the first open and one for the return through main.
        assertEquals(2, Collections.frequency(server.requests(), "/live/room/enter"));
        assertTrue(room.online.contains(me.id));
    }
}
