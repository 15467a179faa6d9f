/*
 * Walks a user who has no room yet through creating one. The room settings activity is opened with
 * an empty room id and waits until the settings request has filled in a name. Saving with the name
 * cleared must only show a toast. Saving with a name must update the backend room. After the
 * success tip, the app moves to the enter activity and then into the room, where the backend lists
 * the user online.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomSetMessageActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.HnTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 创建我的房间：还没有房间的用户从首页“派对房”进房间设置页，空名称被拦下，填好名称保存，
 * 后端有了我的房间，设置页提示后带我进这个房间。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomCreateJobTest {

    @Test
    public void emptyNameIsRefusedThenSavingCreatesMyRoomAndEntersIt() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000341", "新房主");
        UserScreens.signIn(me);

        // HnHomeLiveFragment：用户房间号为 "0" 时 HnRoomSetMessageActivity.luncher(activity, "")
        Activity set = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnRoomSetMessageActivity.class)
                .putExtra("roomId", "").putExtra("inTheRoom", false));
        EditText name = set.findViewById(R.id.mEtName);
        // Waits for the settings request and a filled-in name, so the clear below acts on the
        // loaded form.
        AppDriver.waitUntil("my room loaded", () -> server.requests().contains("/live/room/setting") && name.getText().length() > 0);
        name.setText("");
        RoomScreens.text(set.getWindow().getDecorView(), "保存").performClick();
        AppDriver.idle();
        // The empty name is caught on the page with a toast.
        assertEquals("请输入房间名称", ShadowToast.getTextOfLatestToast());

        name.setText("周末一起唱歌");
        UserScreens.pause(1300);
        RoomScreens.text(set.getWindow().getDecorView(), "保存").performClick();
        RoomPaths.Room mine = server.state(RoomPaths.State.class).rooms.values().iterator().next();
        AppDriver.waitUntil("saved", () -> "周末一起唱歌".equals(mine.name));
        assertEquals(me.id, mine.ownerId);
        // 后端改好状态时回复还在路上：等页面收到回复、弹出提示，提示停 1.5 秒后才去进房
        AppDriver.waitUntil("saved tip shown", () -> ShadowDialog.getLatestDialog() instanceof HnTipDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Advances the main looper by 1.6 s, just past the 1.5 s the tip stays before the page
        // moves on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        Activity enter = UserScreens.next(set, HnRoomEnterActivity.class);
        // After saving, the user's room id in HnUserControl is the new room's id.
        assertEquals(mine.id, HnUserControl.getInstance().getUserRoomId());
        // The enter activity finishes itself once it has started the room screen.
        AppDriver.waitUntil("entered", enter::isFinishing);
        UserScreens.next(enter, HnRoomActivity.class);
        // Entering puts me in the backend's online list for my new room.
        assertTrue(mine.online.contains(me.id));
    }
}
