/*
 * Runs one long start-to-end live flow, switching between anchor and viewer by changing the
 * signed-in user and IM identity in the same process. The anchor's cached profile is marked
 * certified, the start page rejects an empty title, and a real title starts the live in backend
 * state. The anchor then reaches the live room through the room-enter activity. As viewer, the
 * test opens the live tab, enters the room and sends a rocket. The anchor then returns and ends
 * the live, and the summary must show the gift value of 1000 while the room leaves the live list.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomShareAndOtherDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomEndLiveDialog;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnLiveRoomChildFragment;
import com.bellenor.pangdaxingqiu.ui.main.HnMainMineFragment;
import com.bellenor.pangdaxingqiu.ui.mall.MallScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.control.HnUserControl;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnLoginModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.HomePaths;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 开播：实名通过的主播从“我的”页的“我的房间”进开播页（房间已上传封面），空标题被拦下，填好标题开播，
 * 经进房页到直播间页面（主播在主持位），后端记下这场直播，直播标签页列出它；观众在直播标签页找到它、进房、
 * 给主播送一个火箭；主播回到自己的直播间，从“更多”结束直播，直播总结写着这场直播收到的礼物值，直播移出列表。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveStartJobTest {

    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theAnchorStartsFromMineAViewerGivesAGiftAndTheEndShowsItsValue() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User anchor = server.users().create("13800000331", "主播");
        Users.User viewer = server.users().create("13800000332", "观众");
        // Giving the viewer exactly 1000 coins makes a balance of 0 the sign that the rocket was
        // charged.
        viewer.coin = 1000;
        RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "我的直播间", null);
        room.cover = server.url() + "/static/img/cover.png";
        UserScreens.signIn(anchor);
        // 主播的 IM 像首页那样已登录：没登录时直播间的心跳回复让它重登 IM，先取资料并存下主播的 UID、签名和令牌，
        // 那个回复落在换成观众之后，观众的 IM 就以主播登录
        RoomScreens.imSignIn(anchor);
        HnLoginModel.DBean profile = HnUserControl.getInstance().getUserInfo();
        // Marks the cached profile as certified, matching the precondition that the anchor passed
        // real-name checks.
        profile.setUser_certification_flg("Y");
        HnUserControl.getInstance().setUserInfo(profile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // “我的”页的“我的房间”：没有公会的主播直接到开播页
        Activity mine = UserScreens.tab(new HnMainMineFragment());
        UserScreens.pause(1100);
        LiveScreens.row(mine.findViewById(R.id.mRecycler), "我的房间").performClick();
        AppDriver.idle();
        Activity start = UserScreens.next(mine, LiveRoomStartSetMessageActivity.class);
        EditText title = start.findViewById(R.id.mEtName);
        AppDriver.waitUntil("settings loaded", () -> "我的直播间".equals(title.getText().toString()));
        // An empty title must produce the 请输入房间标题 toast and start nothing; the later wait shows
        // that the live starts only after a title is filled.
        title.setText("");
        UserScreens.click(start, R.id.tvStartLive);
        assertEquals("请输入房间标题", ShadowToast.getTextOfLatestToast());

        title.setText("今晚唱歌给你听");
        UserScreens.pause(1100);
        UserScreens.click(start, R.id.tvStartLive);
        // Starting the live records it under the anchor's id, updates the room's category and name
        // from the start page, and lists the room in the home state's liveRooms.
        AppDriver.waitUntil("live started", () -> server.state(RoomModePaths.State.class).lives.containsKey(anchor.id));
        assertEquals("live", room.category);
        assertEquals("今晚唱歌给你听", room.name);
        assertTrue(server.state(HomePaths.State.class).liveRooms.containsKey(room.id));

        // The room-enter activity is started asynchronously, so the test waits for it before
        // taking it with next.
        AppDriver.waitUntil("enter opened", () -> shadowOf(start).peekNextStartedActivity() != null);
        Activity enter = UserScreens.next(start, HnRoomEnterActivity.class);
        AppDriver.waitUntil("entered", enter::isFinishing);
        Activity live = UserScreens.next(enter, LiveRoomActivity.class);
        AppDriver.waitUntil("live room on air", () -> UserScreens.texts(live.getWindow().getDecorView()).contains("直播中"));
        // The anchor must be in the room's online list and seated at seat 0.
        assertTrue(room.online.contains(anchor.id));
        assertEquals(anchor.id, room.seats[0].userId);
        AppDriver.savePng(live, null, "live-room.png");

        // 观众（在他的手机上）：直播标签页里找到这场直播，进房，给麦上的主播送一个火箭（1000 金币）
        UserScreens.signIn(viewer);
        RoomScreens.imSignIn(viewer);
        UserScreens.seenTodaysStartDialogs();
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        UserScreens.click(main, R.id.mTabLive);
        AppDriver.waitUntil("live tab", () -> UserScreens.fragment(main, HnLiveRoomChildFragment.class) != null);
        LiveScreens.row(UserScreens.fragment(main, HnLiveRoomChildFragment.class).getView().findViewById(R.id.recyclerview), "今晚唱歌给你听").performClick();
        AppDriver.idle();
        Activity viewerEnter = UserScreens.next(main, HnRoomEnterActivity.class);
        AppDriver.waitUntil("viewer entered", viewerEnter::isFinishing);
        Activity viewerLive = UserScreens.next(viewerEnter, LiveRoomActivity.class);
        AppDriver.waitUntil("viewer in the live", () -> room.online.contains(viewer.id));
        UserScreens.pause(1300);
        AppDriver.waitUntil("gift button", () -> viewerLive.findViewById(R.id.mIvGift) != null);
        UserScreens.click(viewerLive, R.id.mIvGift);
        AppDriver.waitUntil("gift pages", () -> UserScreens.fragment(viewerLive, HnGiftPagerFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(viewerLive, HnGiftPagerFragment.class).getView()).contains("火箭"));
        HnGiftDialog gifts = MallScreens.pick(UserScreens.dialog(viewerLive, HnGiftDialog.class), "火箭");
        // tvMicAll targets everyone on the mic seats, which here is only the anchor at seat 0.
        gifts.getDialog().findViewById(R.id.tvMicAll).performClick();
        AppDriver.idle();
        gifts.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("rocket sent", () -> viewer.coin == 0);
        MallScreens.settle();
        // The viewer's activities are finished, with settle calls around them, before the app is
        // switched back to the anchor.
        viewerLive.finish();
        main.finish();
        MallScreens.settle();

        // 主播回到自己的直播间（直播标签页里），结束直播：更多 → 结束直播 → 确定，直播总结写着收到的 1000
        // （主播的手机上没有观众的资料缓存）
        Hawk.delete("USER_INFO");
        UserScreens.signIn(anchor);
        RoomScreens.imSignIn(anchor);
        // The anchor re-enters through the home-list route, as LiveScreens.enter does, rather than
        // through the start page.
        Activity again = UserScreens.open(RoomScreens.fromHomeList(room));
        AppDriver.waitUntil("anchor back", again::isFinishing);
        Activity mineLive = UserScreens.next(again, LiveRoomActivity.class);
        AppDriver.waitUntil("back on air", () -> UserScreens.texts(mineLive.getWindow().getDecorView()).contains("直播中"));
        UserScreens.pause(1100);
        UserScreens.click(mineLive, R.id.mIvMore);
        HnLiveRoomShareAndOtherDialog more = UserScreens.dialog(mineLive, HnLiveRoomShareAndOtherDialog.class);
        RecyclerView menu = RoomScreens.laidOut(more.getDialog().findViewById(R.id.mRecycler));
        // Every laid-out menu row whose text contains 结束直播 is clicked, and then the confirmation's
        // right button is pressed.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (RoomScreens.text(menu.getChildAt(i), "结束直播") != null) menu.getChildAt(i).performClick();
        }
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        // Ending removes the anchor's entry from lives; the summary's tvTotalDot must then read
        // 1000, the value of the one rocket.
        AppDriver.waitUntil("live ended", () -> !server.state(RoomModePaths.State.class).lives.containsKey(anchor.id));
        AppDriver.waitUntil("summary shown", () -> UserScreens.dialog(mineLive, LiveRoomEndLiveDialog.class) != null);
        LiveRoomEndLiveDialog summary = UserScreens.dialog(mineLive, LiveRoomEndLiveDialog.class);
        AppDriver.waitUntil("gift value on the summary", () -> "1000".equals(((TextView) summary.getDialog().findViewById(R.id.tvTotalDot)).getText().toString()));
        AppDriver.savePng(mineLive, summary, "frags-end-live.png");
        // After the end, the room must no longer appear in the home state's liveRooms.
        assertFalse(server.state(HomePaths.State.class).liveRooms.containsKey(room.id));
    }
}
