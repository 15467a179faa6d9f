/*
 * Signs the owner into a room made on the backend, opens the bottom bar's more panel and waits for
 * the sound-effect list the backend serves. It then taps the cheer (欢呼) row and passes once the
 * backend records a request for the effect file. Every step runs in order on the main looper, with
 * AppDriver.idle or waitUntil after each tap so dialogs and backend replies land before the next
 * lookup.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 音效：房主打开底栏的“更多”，面板列出后端的音效，点“欢呼”，从后端取来音源播放。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSoundEffectJobTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theOwnerPlaysASoundEffectFromTheMorePanel() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User owner = server.users().create("13800000351", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "音效房", null);
        // Seat 0 of the backend room is given to the owner before entering, so the room the screen
        // loads already has him seated.
        room.seats[0].userId = owner.id;
        Activity screen = RoomScreens.enter(owner, room);
        // Storage permissions are granted after entering but before the tap that fetches the
        // effect file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        UserScreens.pause(1100);
        UserScreens.fragment(screen, HnRoomFragment.class).getView().findViewById(R.id.mIvMore).performClick();
        AppDriver.idle();
        HnRoomMoreFunDialog more = UserScreens.dialog(screen, HnRoomMoreFunDialog.class);
        RecyclerView effects = more.getDialog().findViewById(R.id.mRecyclerSoundEff);
        // The list fills from a backend reply, so the test waits on the laid-out rows' texts
        // instead of reading them once.
        AppDriver.waitUntil("effects listed", () -> UserScreens.texts(RoomScreens.laidOut(effects)).contains("欢呼"));
        effects.requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, more, "room-more-fun.png");
        UserScreens.pause(1100);
        // The view found here is the label inside a row; the loop below climbs to the row that is
        // a direct child of the list, and that row is what gets clicked.
        View cheer = RoomScreens.text(effects, "欢呼");
        while (cheer.getParent() != effects) cheer = (View) cheer.getParent();
        cheer.performClick();
        // Success is the recorded request path for effect_2.mp3, not any playback state.
        AppDriver.waitUntil("effect fetched", () -> server.requests().stream().anyMatch(p -> p.contains("/static/sound/effect_2.mp3")));
    }
}
