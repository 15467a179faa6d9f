/*
 * Robolectric tests of the signed-in home screen, each against a backend built by
 * UserScreens.backend(). A test creates users and backend state, signs in, and opens
 * HnMainActivity. It then uses AppDriver.waitUntil to wait for network replies to reach the main
 * thread before it asserts. For IM pushes, the test starts the IM service by hand from the intent
 * the activity recorded and sends messages through ImPaths. The heartbeat test replaces RxJava's
 * computation scheduler with a TestScheduler and restores it in finally.
 */
package com.bellenor.pangdaxingqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.ui.home.dailog.HnUploadAppDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.dalriro.imservice.HnImListenerService;
import com.google.gson.Gson;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.config.HnConstants;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.seldarel.event.EventBusBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.lzy.okgo.OkGo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import server.BackendServer;
import server.FoundationPaths;
import server.HomePaths;
import server.ImPaths;
import server.RoomPaths;
import server.Users;

/**
 * 已登录的启动进首页：五个标签页，点标签换页；别人发来私聊时“消息”标签出红点，点开消息页红点消失；
 * 首页自己的工作：每 30 秒的页面心跳，随机红包提示，更新检查，回到首页时按需重启 IM 服务。
 */
@RunWith(RobolectricTestRunner.class)
public class HnMainActivityJobTest {

    @Test
    public void fiveTabsSwitchAndPrivateMessageMarksTheMessagesTab() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000101", "我");
        Users.User friend = server.users().create("13800000102", "小红");
        UserScreens.signIn(me);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        ViewPager pager = main.findViewById(R.id.mViewPager);
        // There are five adapter pages and the first is shown; the clicks below expect the mine
        // tab at index 4 and messages at index 3.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // 替身先记下请求再处理：等它处理完（记下我的心跳）
        AppDriver.waitUntil("heartbeat", () -> server.requests().contains("/user/profile/pageHeartBeat")
                && server.state(HomePaths.State.class).heartBeats.containsKey(me.id));

        // 宿主按首页的 startService 启动 IM 服务
        Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The shadow application only records the start without running the service. Building it
        // and calling startCommand makes it live before messages are pushed.
        assertEquals(HnImListenerService.class.getName(), im.getComponent().getClassName());
        // startCommand receives flags 0 and start id 1.
        Robolectric.buildService(HnImListenerService.class, im).create().startCommand(0, 1);
        AppDriver.idle();

        UserScreens.click(main, R.id.mTabMine);
        assertEquals(4, pager.getCurrentItem());

        // The message is addressed to me, stamped with the friend as sender, and wrapped in
        // MessageInfo JSON before the backend pushes it.
        IMMessageImpl text = MessageBuilder.createTextMessage(me.id, "p2p", "在吗");
        text.setFromUser(new IMMessageImpl.UserBean(friend.avatar, friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(text)));
        // The unread dot is the mIvMsgNum view inside the messages tab, looked up once and then
        // polled.
        View dot = main.findViewById(R.id.mTabMsg).findViewById(R.id.mIvMsgNum);
        AppDriver.waitUntil("unread dot", () -> dot.getVisibility() == View.VISIBLE);

        UserScreens.pause(1100);
        UserScreens.click(main, R.id.mTabMsg);
        // Opening the messages page switches to index 3, and the dot must already be hidden.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, dot.getVisibility());

        // 正看着消息页时来的私聊不再标红点
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(text)));
        // The wait is on the backend holding two messages for me, not on the view, because the
        // view is expected to stay unchanged.
        AppDriver.waitUntil("second message", () -> ImPaths.messages(me.id, "").size() == 2);
        // One more idle runs any delivery posted after the backend count reached two, before the
        // check that the dot is still hidden.
        AppDriver.idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    /** 进首页时查随机红包：有红包就显示提示，点它进红包所在的房间 */
    @Test
    public void randomRedPacketHintOpensItsRoom() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000107", "我");
        RoomPaths.Room room = RoomPaths.createRoom(server, me, "红包房", null);
        HomePaths.RedPacket packet = new HomePaths.RedPacket();
        packet.id = "7";
        // roomIds holds the single room id; pressing the hint's enter button is expected to open
        // that room.
        packet.roomIds = room.id;
        server.state(HomePaths.State.class).redPacket = packet;
        UserScreens.signIn(me);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        View hint = main.findViewById(R.id.mRlRedPacketHint);
        AppDriver.waitUntil("red packet hint", () -> hint.getVisibility() == View.VISIBLE);
        // The hint shows the fixed name for a random red packet.
        assertEquals("随机红包", ((TextView) main.findViewById(R.id.mTvRedPacketName)).getText().toString());

        UserScreens.click(main, R.id.mIvRedPacketRoomIn);
        // started drains all recorded starts, including pages the home screen opens by itself, and
        // picks the room entry.
        Intent enter = AppDriver.started(main, HnRoomEnterActivity.class);
        // The room is passed to the entry screen as the roomId string extra.
        assertEquals(room.id, enter.getStringExtra("roomId"));
    }

    /** 红包没有可去的房间：点进房只提示，不开房间；点关闭收起提示 */
    @Test
    public void redPacketWithoutRoomsOnlyWarnsAndCloses() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000125", "我");
        // No roomIds is set, so the packet has no room to enter.
        HomePaths.RedPacket packet = new HomePaths.RedPacket();
        packet.id = "8";
        server.state(HomePaths.State.class).redPacket = packet;
        UserScreens.signIn(me);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        View hint = main.findViewById(R.id.mRlRedPacketHint);
        AppDriver.waitUntil("red packet hint", () -> hint.getVisibility() == View.VISIBLE);
        UserScreens.click(main, R.id.mIvRedPacketRoomIn);
        // Pressing enter only shows the fast_to_go_room toast, and the next assertion finds no
        // room entry started.
        assertEquals(main.getString(R.string.fast_to_go_room), ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.started(main, HnRoomEnterActivity.class));
        UserScreens.click(main, R.id.mIvRedPacketClose);
        // The close button hides the hint entirely.
        assertEquals(View.GONE, hint.getVisibility());
    }

    /** 后端推来的应用通知（有内容和记录号）：首页弹框显示它的内容 */
    @Test
    public void anAppNotificationFromTheBackendShowsItsContent() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000126", "我");
        UserScreens.signIn(me);
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // As in the tab test, the recorded service intent is run by hand so the push below is
        // received.
        Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HnImListenerService.class, im).create().startCommand(0, 1);
        AppDriver.idle();

        // The message comes from admin as raw JSON of type app_notification with a log_id and
        // content; only the content is checked on screen.
        ImPaths.send("admin", me.id, "", "{\"type\":\"app_notification\",\"data\":{\"log_id\":\"3\",\"content\":\"今晚十点停机维护\"}}");
        // Waits until the most recent dialog is a CommDialog and is showing.
        AppDriver.waitUntil("notification shown", () -> ShadowDialog.getLatestDialog() instanceof CommDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // The content is found by collecting all texts in the dialog window's view tree.
        assertTrue(UserScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("今晚十点停机维护"));
    }

    /** 页面心跳：进首页就跳一次，之后每 30 秒一次（时钟由测试推进） */
    @Test
    public void pageHeartbeatEveryThirtySeconds() {
        TestScheduler clock = new TestScheduler();
        // The clock must be installed before the activity starts, so its periodic timer is created
        // on the test scheduler and fires only when the test advances time.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            BackendServer server = UserScreens.backend();
            Users.User me = server.users().create("13800000108", "我");
            UserScreens.signIn(me);
            UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
            // triggerActions runs only work due at time zero, which sends the first beat.
            clock.triggerActions();
            // Waiting also until OkHttp has no running calls ensures the first beat's reply is
            // delivered before the clock moves.
            AppDriver.waitUntil("first beat back", () -> beats(server) == 1 && httpIdle());
            AppDriver.idle();

            // At 29 s the 30-second period has not passed, so the count stays 1; the next second
            // reaches 30 s and sends the second beat.
            clock.advanceTimeBy(29, TimeUnit.SECONDS);
            AppDriver.idle();
            assertEquals(1, beats(server));
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            AppDriver.waitUntil("second beat", () -> beats(server) == 2);
            assertTrue(server.state(HomePaths.State.class).heartBeats.containsKey(me.id));
        } finally {
            // reset in finally keeps the replacement scheduler from leaking into later tests in
            // the same sandbox.
            RxJavaPlugins.reset();
        }
    }

    private static int beats(BackendServer server) {
        // Counts every recorded request whose path is the heartbeat path since the backend was
        // created.
        return Collections.frequency(server.requests(), "/user/profile/pageHeartBeat");
    }

    /** 没有请求在路上（回复已投递到主线程） */
    private static boolean httpIdle() {
        // runningCallsCount counts calls executing in OkHttp's dispatcher, not ones still queued.
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    /** 设置里的最新版本比装着的新：首页弹出更新提示，强制更新时没有关闭按钮 */
    @Test
    public void newerVersionInTheConfigShowsTheUpdateDialog() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000109", "我");
        FoundationPaths.Version latest = server.state(FoundationPaths.State.class).version;
        // Version code 2 is newer than the installed build, and force "Y" should remove the way to
        // dismiss the dialog.
        latest.code = 2;
        latest.name = "1.1.0";
        latest.force = "Y";
        latest.content = "修复了一些问题";
        latest.downloadUrl = server.url() + "/static/app-1.1.0.apk";
        UserScreens.signIn(me);
        // Waits until the app's cached config holds version code 2, so the home screen sees the
        // newer version when it opens.
        AppDriver.waitUntil("latest config", () -> HnAppConfigUtil.getmConfihBean().getVersion().getApp_version_code() == 2);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // This dialog is a framework fragment, found through getFragmentManager rather than the
        // support manager that AppDriver.dialog uses.
        HnUploadAppDialog update = (HnUploadAppDialog) main.getFragmentManager().findFragmentByTag("HnUploadAppDialog");
        assertTrue(update.getDialog().isShowing());
        assertEquals("修复了一些问题", ((TextView) update.getDialog().findViewById(R.id.px_dialog_description)).getText().toString());
        // In forced mode the cancel button is INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, update.getDialog().findViewById(R.id.mIvCancle).getVisibility());
    }

    /** 回到首页时查 IM 服务：还在跑（按它的类名找到）就不再启动，不在了就重新启动 */
    @Test
    public void backOnMainTheImServiceIsStartedAgainOnlyWhenItIsGone() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000110", "我");
        UserScreens.signIn(me);
        ActivityController<? extends Activity> main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(HnImListenerService.class, im).create().startCommand(0, 1);
        // Waits for the IM login so the later resume checks run with a logged-in IM state.
        AppDriver.waitUntil("IM login", () -> !HnUserControl.getInstance().isImNotLogin());

        // The shadow activity manager reports one running service whose component is
        // HnImListenerService, which the resume check matches by class name.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), HnImListenerService.class);
        ShadowActivityManager am = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        am.setServices(Collections.singletonList(running));
        ScreenOn screenOn = new ScreenOn();
        EventBus.getDefault().register(screenOn);
        // Pausing and then resuming triggers the home screen's service check again.
        main.pause().resume();
        // 找到了在跑的服务：只通知“亮屏”，不再启动
        AppDriver.waitUntil("service found running", () -> screenOn.seen);
        // getNextStartedService returning null proves no new start was recorded.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        EventBus.getDefault().unregister(screenOn);

        // With an empty service list, the next resume finds nothing and starts the service again.
        am.setServices(Collections.emptyList());
        main.pause().resume();
        // peek leaves the start queued, so the next line can take it and check its class.
        AppDriver.waitUntil("service started again", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        assertEquals(HnImListenerService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /**
     * An EventBus subscriber delivered on the main thread. Only the screen-on-and-user-present
     * type sets seen, and nothing resets it, so each instance records one occurrence.
     */
    public static class ScreenOn {
        volatile boolean seen;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(EventBusBean event) {
            if (HnConstants.EventBus.ScreenON_And_UserPresent.equals(event.getType())) seen = true;
        }
    }
}
