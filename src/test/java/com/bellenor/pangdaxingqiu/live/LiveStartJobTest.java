package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomShareAndOtherDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomEndLiveDialog;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.control.HnUserControl;
import com.seldarel.model.HnLoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 开播：实名通过的主播从首页“我的直播间”进开播页（房间已上传封面），空标题被拦下，
 * 填好标题开播，经进房页到直播间页面（主播在主持位），后端记下这场直播；再从“更多”结束直播，弹出直播总结。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStartJobTest {

    @Test
    public void emptyTitleIsRefusedThenTheLiveStartsAndOpensTheLiveRoom() {
        BackendServer server = UserScreens.backend();
        Users.User anchor = server.users().create("13800000331", "主播");
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "我的直播间", null);
        room.cover = server.url() + "/static/img/cover.png";
        UserScreens.signIn(anchor);
        HnLoginModel.DBean profile = HnUserControl.getInstance().getUserInfo();
        profile.setUser_certification_flg("Y");
        HnUserControl.getInstance().setUserInfo(profile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // HnHomeLiveFragment 的“我的直播间”：LiveRoomStartSetMessageActivity.luncher(房间号)
        Activity start = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomStartSetMessageActivity.class)
                .putExtra("roomId", room.id).putExtra("inTheRoom", false));
        EditText title = start.findViewById(R.id.mEtName);
        AppDriver.waitUntil("settings loaded", () -> "我的直播间".equals(title.getText().toString()));
        title.setText("");
        UserScreens.click(start, R.id.tvStartLive);
        assertEquals("请输入房间标题", ShadowToast.getTextOfLatestToast());

        title.setText("今晚唱歌给你听");
        UserScreens.pause(1100);
        UserScreens.click(start, R.id.tvStartLive);
        AppDriver.waitUntil("live started", () -> server.state(RoomModePaths.State.class).lives.containsKey(anchor.id));
        assertEquals("live", room.category);
        assertEquals("今晚唱歌给你听", room.name);

        AppDriver.waitUntil("enter opened", () -> shadowOf(start).peekNextStartedActivity() != null);
        Activity enter = UserScreens.next(start, HnRoomEnterActivity.class);
        AppDriver.waitUntil("entered", enter::isFinishing);
        Activity live = UserScreens.next(enter, LiveRoomActivity.class);
        AppDriver.waitUntil("live room on air", () -> UserScreens.texts(live.getWindow().getDecorView()).contains("直播中"));
        assertTrue(room.online.contains(anchor.id));
        assertEquals(anchor.id, room.seats[0].userId);

        // 结束直播：更多 → 结束直播 → 确定，后端结束这场直播，页面弹出直播总结
        UserScreens.pause(1100);
        UserScreens.click(live, R.id.mIvMore);
        HnLiveRoomShareAndOtherDialog more = UserScreens.dialog(live, HnLiveRoomShareAndOtherDialog.class);
        RecyclerView menu = RoomScreens.laidOut(more.getDialog().findViewById(R.id.mRecycler));
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (RoomScreens.text(menu.getChildAt(i), "结束直播") != null) menu.getChildAt(i).performClick();
        }
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("live ended", () -> !server.state(RoomModePaths.State.class).lives.containsKey(anchor.id));
        AppDriver.waitUntil("summary shown", () -> UserScreens.dialog(live, LiveRoomEndLiveDialog.class) != null);
    }
}
