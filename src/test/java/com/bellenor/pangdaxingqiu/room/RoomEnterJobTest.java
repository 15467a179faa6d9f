package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnEditChatPwdDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 从首页派对列表进一个有密码的房间：空密码被拦下，错密码再问一次，对的密码进到语音房，房间里有我。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterJobTest {

    @Test
    public void passwordRoomFromTheHomeListAsksAgainOnAWrongPasswordThenOpensTheRoom() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000301", "我");
        Users.User owner = server.users().create("13800000302", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "密码房", "1234");
        UserScreens.signIn(me);

        // 首页列表 HnRoomCateFragment 那样：有密码、带房主
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HnRoomEnterActivity.class)
                .putExtra("roomId", room.id).putExtra("needPwd", true).putExtra("roomUserId", owner.id)
                .putExtra("isTourist", false).putExtra("trackConst", "party_list");
        Activity enter = UserScreens.open(home);
        HnEditChatPwdDialog pwd = UserScreens.dialog(enter, HnEditChatPwdDialog.class);
        assertNotNull(pwd);
        AppDriver.click(pwd, R.id.mTvSure);
        assertNotNull("empty password keeps the dialog", UserScreens.dialog(enter, HnEditChatPwdDialog.class));
        assertTrue(!server.requests().contains("/live/room/enter"));

        UserScreens.type(pwd.getDialog().getWindow().getDecorView(), R.id.mEtTitle, "0000");
        AppDriver.click(pwd, R.id.mTvSure);
        AppDriver.waitUntil("password asked again", () -> server.requests().contains("/live/room/enter")
                && UserScreens.dialog(enter, HnEditChatPwdDialog.class) != null);
        assertTrue(!room.online.contains(me.id));

        HnEditChatPwdDialog again = UserScreens.dialog(enter, HnEditChatPwdDialog.class);
        UserScreens.type(again.getDialog().getWindow().getDecorView(), R.id.mEtTitle, "1234");
        AppDriver.click(again, R.id.mTvSure);
        AppDriver.waitUntil("room opened", enter::isFinishing);
        Activity roomScreen = UserScreens.next(enter, HnRoomActivity.class);
        assertTrue(room.online.contains(me.id));
        AppDriver.waitUntil("room name shown", () -> UserScreens.texts(roomScreen.getWindow().getDecorView()).contains("密码房"));
    }
}
