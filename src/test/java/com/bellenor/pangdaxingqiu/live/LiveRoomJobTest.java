/*
 * Covers several live-room behaviours, each test using the anchor, viewer and room built in this
 * instance's fields. Viewer-side tests enter through viewerEnters, and anchor-side tests go on air
 * through LiveScreens.onAir. Actions by other users are API posts through ChatScreens.post or
 * direct edits of backend state. Checks read chat adapter data, view visibility, dialogs and
 * backend state. tearDown signs IM out through RoomScreens after each test.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomShareAndOtherDialog;
import com.bellenor.pangdaxingqiu.live.dialog.LiveRoomEndLiveDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomChatFragment;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomUserFragment;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.adapter.HnRoomPublicChatAdapter;
import com.bellenor.pangdaxingqiu.room.entity.HnRoomPublicChatBean;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupUserNotJoinDialog;
import com.bellenor.pangdaxingqiu.ui.inputdialog.HnInputTextDialog;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnEditSpeakActivity;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnMyDressUpActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.MallPaths;
import server.RoomPaths;
import server.SettingsPaths;
import server.Users;

/**
 * 直播间：开播前进房的观众在开播后看到并打开“粉丝团”；主播清空公屏时两页公屏都清空；下播总结写着新增粉丝和直播中
 * 加入粉丝团的人数；直播中被设为管理员的观众在用户列表里看到管理入口；麦上观众换的光环显示在麦位上。
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    /**
     * JUnit 4 builds a new instance for each test method, so every test gets its own backend,
     * users and room.
     */
    private final BackendServer server = UserScreens.backend();
    private final Users.User anchor = server.users().create("13800000501", "主播");
    private final Users.User viewer = server.users().create("13800000502", "观众");
    private final RoomPaths.Room room = RoomPaths.createRoom(server, anchor, "主播的直播间", null);

    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    /** 观众登录 IM 后进直播间 */
    private LiveRoomFragment viewerEnters() {
        // The app sign-in and IM sign-in come first; LiveScreens.enter signs the viewer in again
        // before opening the room.
        UserScreens.signIn(viewer);
        RoomScreens.imSignIn(viewer);
        return LiveScreens.enter(viewer, room);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aViewerInBeforeTheLiveSeesTheFansGroupOnceItStarts() throws Exception {
        // The room is given the live category without a Live record, so the viewer sees 未开播 and
        // the fans-group button stays hidden.
        room.category = "live";
        LiveRoomFragment fragment = viewerEnters();
        View fansGroup = fragment.getView().findViewById(R.id.tvFansGroup);
        AppDriver.waitUntil("not on air", () -> UserScreens.texts(fragment.getActivity()).contains("未开播"));
        assertEquals(View.GONE, fansGroup.getVisibility());

        // The anchor starts the live through the API while the viewer is already inside the room.
        ChatScreens.post(server, anchor, "/room/live/start", "room_name", room.name);
        AppDriver.waitUntil("fans group shown", () -> fansGroup.getVisibility() == View.VISIBLE);
        // 观众这边开播的 3 秒倒数走完（start_live 可能晚于按钮显示才到，边等边推时钟）
        AppDriver.waitUntil("on air", () -> {
            // Each poll advances the main looper clock by 500 ms, so the 3-second countdown needs
            // about six polls to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return UserScreens.texts(fragment.getActivity()).contains("直播中");
        });
        assertEquals(View.VISIBLE, fansGroup.getVisibility());
        AppDriver.savePng(fragment.getActivity(), null, "live-room-fans-group.png");
        UserScreens.pause(1100);
        fansGroup.performClick();
        AppDriver.waitUntil("fans group opened", () -> UserScreens.dialog(fragment.getActivity(), HnFansGroupUserNotJoinDialog.class) != null);
    }

    /** 公屏 list 里有没有内容含 text 的消息 */
    private static boolean has(RecyclerView list, String text) {
        // Reads the adapter's data rather than the laid-out views, so messages scrolled out of
        // view still count; entries with null content are skipped.
        for (HnRoomPublicChatBean b : ((HnRoomPublicChatAdapter) list.getAdapter()).getData()) {
            if (b.getContent() != null && b.getContent().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void clearingThePublicScreenEmptiesBothChatPages() {
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);
        RecyclerView screen = fragment.getView().findViewById(R.id.mRecyclerMsg);
        // The second page is the chat fragment's own list, which must mirror the public screen
        // both when a message arrives and when the screen is cleared.
        RecyclerView page = UserScreens.fragment(fragment.getActivity(), LiveRoomChatFragment.class).getView().findViewById(R.id.mRecycler);
        UserScreens.pause(1100);
        fragment.getView().findViewById(R.id.mIvPublicChat).performClick();
        AppDriver.idle();
        HnInputTextDialog input = UserScreens.dialog(fragment.getActivity(), HnInputTextDialog.class);
        UserScreens.type(input.getDialog().getWindow().getDecorView(), R.id.mEtContent, "大家好");
        AppDriver.click(input, R.id.mTvSend);
        // Both lists must hold the message before clearing, otherwise the later check for an empty
        // result would pass without anything being cleared.
        AppDriver.waitUntil("chat on both pages", () -> has(screen, "大家好") && has(page, "大家好"));

        LiveScreens.tapMore(fragment, "清空公屏");
        AppDriver.waitUntil("both pages cleared", () -> !has(screen, "大家好") && !has(page, "大家好"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theEndSummaryShowsNewFansAndFansGroupMembersOfThisLive() throws Exception {
        // 观众开播前就在粉丝团里，不算这场的；开播后两位粉丝入团，观众关注主播
        SettingsPaths.Fan before = new SettingsPaths.Fan();
        // Moves the viewer's join time back by 3600 so that the membership falls before this live
        // and is left out of the summary count.
        before.joinTime -= 3600;
        // computeIfAbsent creates the anchor's fan map on first use; the viewer's entry is keyed
        // by the viewer's id.
        server.state(SettingsPaths.State.class).fans.computeIfAbsent(anchor.id, k -> new java.util.LinkedHashMap<>()).put(viewer.id, before);
        LiveRoomFragment fragment = LiveScreens.onAir(server, anchor, room);
        for (String phone : new String[]{"13800000503", "13800000504"}) {
            Users.User fan = server.users().create(phone, "粉丝" + phone);
            // Each new fan gets 100 coins before joining, and the join post must return 0.
            fan.coin = 100;
            assertEquals(0, ChatScreens.post(server, fan, "/user/fansgroup/join", "to_user_id", anchor.id));
        }
        // The viewer's follow should give 粉丝+1, and the two joins after going live should give 2
        // fans-group members; the viewer's older membership is not counted.
        ChatScreens.post(server, viewer, "/user/user/setFollow", "to_user_id", anchor.id);

        Activity live = fragment.getActivity();
        UserScreens.pause(1100);
        UserScreens.click(live, R.id.mIvMore);
        // The end-live entry is in the share-and-other dialog; the confirmation's right button
        // then ends the live.
        LiveScreens.row(UserScreens.dialog(live, HnLiveRoomShareAndOtherDialog.class).getDialog().findViewById(R.id.mRecycler), "结束直播").performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("summary shown", () -> UserScreens.dialog(live, LiveRoomEndLiveDialog.class) != null);
        LiveRoomEndLiveDialog summary = UserScreens.dialog(live, LiveRoomEndLiveDialog.class);
        TextView fans = summary.getDialog().findViewById(R.id.tvAddFans);
        AppDriver.waitUntil("figures", () -> "粉丝+1".contentEquals(fans.getText()));
        assertEquals("2", ((TextView) summary.getDialog().findViewById(R.id.tvAddFansGroup)).getText().toString());
        RecyclerView platforms = summary.getDialog().findViewById(R.id.mRecycler);
        // The share-platform list must be visible with a non-zero height, and the 微信好友 row must
        // appear in it.
        assertTrue(platforms.isShown() && platforms.getHeight() > 0);
        AppDriver.savePng(live, summary, "live-end-summary.png");
        LiveScreens.row(platforms, "微信好友");
    }

    @Test
    public void aViewerMadeAdminSeesTheAdminControlsInTheUserList() {
        LiveScreens.live(server, anchor, room);
        Users.User other = server.users().create("13800000505", "路人");
        // Adding another user to the room's online list gives the user list a row other than the
        // viewer's own.
        room.online.add(other.id);
        LiveRoomFragment fragment = viewerEnters();
        // The anchor makes the viewer an admin through the API, which must return 0; the viewer
        // learns of it from a chat message containing 设为管理员.
        assertEquals(0, ChatScreens.post(server, anchor, "/live/room/setAdmin", "room_id", room.id, "to_user_id", viewer.id));
        RecyclerView chat = fragment.getView().findViewById(R.id.mRecyclerMsg);
        AppDriver.waitUntil("told admin", () -> has(chat, "设为管理员"));

        // 滑到用户列表页，点“贵宾”再点回“普通”（列表重新取一遍），看路人那一行
        Activity live = fragment.getActivity();
        ((ViewPager) live.findViewById(R.id.mViewPager)).setCurrentItem(0);
        AppDriver.idle();
        UserScreens.click(live, R.id.tvUserVip);
        UserScreens.pause(1100);
        UserScreens.click(live, R.id.tvUserNormal);
        RecyclerView users = UserScreens.fragment(live, LiveRoomUserFragment.class).getView().findViewById(R.id.mRecycler);
        // The mIvRight arrow on the other user's row is the admin entry, which becomes visible
        // only after the refetch done by the tab toggle.
        AppDriver.waitUntil("admin arrow on the row", () -> LiveScreens.row(users, other.nickname).findViewById(R.id.mIvRight).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aSeatedViewersNewHaloShowsOnTheSeat() {
        LiveScreens.live(server, anchor, room);
        // The viewer sits on seat index 1 while the anchor holds seat 0, set up by
        // LiveScreens.live.
        room.seats[1].userId = viewer.id;
        MallPaths.State mall = server.state(MallPaths.State.class);
        // Defines ornament 105 with an svga source on the test backend and gives it to the viewer,
        // so the halo list shows it without any purchase.
        mall.ornament("105", "星河光环", "sound_wave", 300, 0, "30").source = server.url() + "/static/ornament/105.svga";
        mall.owned.put(viewer.id, new ArrayList<>(List.of("105")));
        LiveRoomFragment fragment = viewerEnters();

        // 房间开着，观众从首页活动的“用户装扮”（user_dress）打开装扮页，点发言光环
        Activity dressUp = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMyDressUpActivity.class));
        // Waits until the owned-ornaments request reaches the backend before opening the
        // speak-halo page.
        AppDriver.waitUntil("my dress-up", () -> server.requests().contains("/ornament/ornament/owner"));
        UserScreens.click(dressUp, R.id.mRlSpeak);
        Activity edit = UserScreens.next(dressUp, HnEditSpeakActivity.class);
        RecyclerView halos = edit.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("owned halos", () -> UserScreens.texts(RoomScreens.laidOut(halos)).contains("星河光环"));
        halos.getChildAt(0).performClick();
        AppDriver.idle();
        ((android.app.DialogFragment) edit.getFragmentManager().findFragmentByTag("speakHalo")).getDialog().findViewById(R.id.mLlBuy).performClick();
        // The halo's source URL must reach the mic-seat data of the viewer's still-open live room,
        // and the backend must store 105 in the viewer's user_sound_wave extra.
        AppDriver.waitUntil("halo on the seat", () -> (server.url() + "/static/ornament/105.svga")
                .equals(fragment.getMicSeatUserData().get(0).getSeat().getUser_sound_wave_source()));
        assertEquals("105", viewer.extra.get("user_sound_wave"));
    }
}
