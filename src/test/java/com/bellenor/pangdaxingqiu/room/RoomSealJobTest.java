/*
 * Checks that a platform super admin can seal a room from inside it. The backend marks the admin
 * as a super admin before entry, and the test fills and confirms the seal dialog. It then waits on
 * the backend room record (forbidden flag, remark, online list) and finally on the success dialog.
 * Native graphics and a fixed 360x640 dp screen let AppDriver save a screenshot of the dialog.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomSealRoomDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 封房：平台超管在房间右上角的菜单里点“封禁房间”，填原因确定，房间在后台被封，房里的听众被请出，页面提示设置成功。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSealJobTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aSuperAdminSealsTheRoomFromTheRoomMenu() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User admin = server.users().create("13800000341", "超管");
        Users.User owner = server.users().create("13800000342", "房主");
        Users.User guest = server.users().create("13800000343", "听众");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "违规房", null);
        // The guest exists only in the backend's online list and is not signed in anywhere; the
        // later wait shows that sealing removes them on the server side.
        room.online.add(guest.id);
        // Set before entering the room, so the admin role is already in place when the room page
        // loads.
        server.state(RoomPaths.State.class).superAdmins.add(admin.id);
        Activity screen = RoomScreens.enter(admin, room);

        RoomScreens.menu(screen, "封禁房间");
        HnRoomSealRoomDialog seal = UserScreens.dialog(screen, HnRoomSealRoomDialog.class);
        assertNotNull(seal);
        AppDriver.savePng(screen, seal, "room-seal.png");
        UserScreens.type(seal.getDialog().getWindow().getDecorView(), R.id.mEtTitle, "直播违规内容");
        AppDriver.click(seal, R.id.mTvSure);
        // Polls the backend room object rather than the UI, so this passes only once the seal
        // request has reached the server.
        AppDriver.waitUntil("room sealed", () -> room.forbidden);
        assertEquals("直播违规内容", room.forbidRemark);
        AppDriver.waitUntil("guest sent out", () -> !room.online.contains(guest.id));
        // The success text is looked for in the latest dialog's texts, not in a toast.
        AppDriver.waitUntil("success shown", () -> ShadowDialog.getLatestDialog() != null
                && UserScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(screen.getString(R.string.set_success)));
    }
}
