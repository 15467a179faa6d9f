/*
 * Covers the heartbeat voice-call flow from both sides. The boss side dials from the heartbeat
 * home screen, a technician accepts through the backend, and the call connects; from there the
 * boss hangs up, renews, or asks for another technician. The technician side signs in as the
 * technician and accepts from the hint screen that the IM message opens. callAndGetAccepted is the
 * shared lead-in for the boss-side tests. One test swaps RxJava's computation scheduler for a test
 * clock and must reset it even on failure.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHearBeatHintEarCallActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatRenewalDialog;
import com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceBossFragment;
import com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceCallFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hn.library.HnBaseApplication;
import com.seldarel.model.HnSkillOrderCenterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import server.BackendServer;
import server.ChatPaths;
import server.ImPaths;
import server.Users;

/**
 * 心动连麦首页：选卡拨出，达人接单后向下单人扣一单，通话中挂断结束这一单；快到时续单再付一单、加时长。
 * 达人从抢单提示页接单。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnHeartbeatJobTest {
    private BackendServer server;
    private Users.User me;
    private Users.User technician;

    @Before
    public void setUp() {
        server = ChatScreens.backend();
        me = server.users().create("13800000201", "老板");
        technician = server.users().create("13800000202", "达人");
        // 100 coins is enough for several orders; each accept charges 30, giving the 70 and 40
        // checked later.
        me.coin = 100;
        // Registering the second user as a technician lets the backend match orders to them.
        server.state(ChatPaths.State.class).technicians.add(technician.id);
        ChatScreens.signIn(me);
    }

    @After
    public void tearDown() {
        ChatScreens.signOut();
    }

    /** 首页点拨打，等匹配中的通话页，达人接单后接通 */
    private Activity callAndGetAccepted() {
        // Steps run in order: dial, wait for the matching call page, accept as the technician,
        // then wait until the page reports a connection.
        Activity home = ChatScreens.openHeartbeatHome();
        ChatScreens.click(home, R.id.siv_call);
        ChatScreens.waitUntil("call page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity call = ChatScreens.next(home, HnHeartbeatCallVoiceActivity.class);
        // The tests expect the backend to name the first heartbeat order hb1.
        ChatPaths.HeartbeatOrder order = server.state(ChatPaths.State.class).heartbeatOrders.get("hb1");
        assertEquals("normal", order.type);

        assertEquals(0, ChatScreens.post(server, technician, "/user/heartbeatorder/acceptOrder", "order_id", order.id));
        // 100 - 30 = 70: the boss is charged one order when the technician accepts, not when
        // dialing.
        assertEquals(70, me.coin);
        ChatScreens.fragment(call, HnCallVoiceCallFragment.class);
        // Polls the activity's own connection flag.
        ChatScreens.waitUntil("connected", ((HnHeartbeatCallVoiceActivity) call)::isConnectionSuccess);
        return call;
    }

    @Test
    public void matchedTechnicianAcceptsAndTheBossHangsUp() {
        Activity call = callAndGetAccepted();
        HnCallVoiceCallFragment page = ChatScreens.fragment(call, HnCallVoiceCallFragment.class);
        ChatPaths.HeartbeatOrder order = server.state(ChatPaths.State.class).heartbeatOrders.get("hb1");

        // The hang-up icon only opens a confirmation dialog; idle lets the dialog show before it
        // is looked up.
        page.getView().findViewById(R.id.iv_dropped).performClick();
        ChatScreens.idle();
        DialogFragment alert = ChatScreens.fragment(call, HnHeartbeatAlertDialog.class);
        // In this dialog the tv_cancel button is the one that ends the call, since the wait below
        // expects the order to reach end.
        alert.getDialog().findViewById(R.id.tv_cancel).performClick();
        ChatScreens.waitUntil("hung up", () -> "end".equals(order.status));
    }

    /** 第一次呼叫等满 30 秒没人接，出“结束/继续等待”和 10 秒自动结束；这时达人接单：接通，自动结束不再关页面（时钟由测试推进） */
    @Test
    public void aLateAcceptStopsTheAutoEnd() {
        // With TestScheduler as the computation scheduler, RxJava timers fire only when the test
        // advances the clock.
        TestScheduler clock = new TestScheduler();
        // Each call to the handler returns the same clock, so every computation timer shares it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Activity home = ChatScreens.openHeartbeatHome();
            ChatScreens.click(home, R.id.siv_call);
            ChatScreens.waitUntil("call page", () -> shadowOf(home).peekNextStartedActivity() != null);
            Activity call = ChatScreens.next(home, HnHeartbeatCallVoiceActivity.class);
            HnCallVoiceCallFragment page = ChatScreens.fragment(call, HnCallVoiceCallFragment.class);
            // Each poll moves the clock one second and checks for the end button, so the 30-second
            // no-answer wait passes in simulated time.
            ChatScreens.waitUntil("call failed", () -> {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                return page.getView().findViewById(R.id.iv_call_end).isShown();
            });

            ChatPaths.HeartbeatOrder order = server.state(ChatPaths.State.class).heartbeatOrders.get("hb1");
            assertEquals(0, ChatScreens.post(server, technician, "/user/heartbeatorder/acceptOrder", "order_id", order.id));
            ChatScreens.waitUntil("connected", ((HnHeartbeatCallVoiceActivity) call)::isConnectionSuccess);
            // 11 seconds passes the 10-second auto end; after the late accept it must no longer
            // close the page.
            clock.advanceTimeBy(11, TimeUnit.SECONDS);
            ChatScreens.idle();
            assertFalse(call.isFinishing());
            assertFalse(page.getView().findViewById(R.id.iv_call_end).isShown());
        } finally {
            // Restores the default schedulers so later tests do not run on the frozen clock.
            RxJavaPlugins.reset();
        }
    }

    /** 达人这边：老板下单后 IM 送来抢单提示（首页按它打开提示页），点抢单接下这一单，向老板扣一单，进通话页 */
    @Test
    public void technicianTakesTheOrderFromTheIncomingHint() {
        // Switches the session to the technician, since this side of the flow runs on the
        // technician's device.
        ChatScreens.signOut();
        ChatScreens.signIn(technician);
        // The boss places the order directly through the backend instead of through a screen.
        assertEquals(0, ChatScreens.post(server, me, "/user/heartbeatorder/matchTechnician", "card_id", "normal_"));
        ChatScreens.waitUntil("hint sent", () -> ImPaths.messages(technician.id, "").size() == 1);
        // The hint is the first IM message for the technician; its data object is decoded into the
        // order bean that the hint screen takes.
        JsonObject hint = JsonParser.parseString(ImPaths.messages(technician.id, "").get(0).data).getAsJsonObject();
        assertEquals("match_technician_voice_calls", hint.get("type").getAsString());
        HnSkillOrderCenterModel.DBean.ListBean order = new Gson().fromJson(hint.get("data"), HnSkillOrderCenterModel.DBean.ListBean.class);
        // A plain host activity only serves as the context that starts the hint screen.
        Activity main = Robolectric.setupActivity(GameRoom.HostActivity.class);
        HnHearBeatHintEarCallActivity.luncher(main, order);
        Activity page = ChatScreens.next(main, HnHearBeatHintEarCallActivity.class);
        // The hint names the caller, so the shown name starts with the boss's nickname.
        assertTrue(((TextView) page.findViewById(R.id.mTvUserName)).getText().toString().startsWith("老板"));

        ChatScreens.click(page, R.id.mTvAgree);
        ChatPaths.HeartbeatOrder taken = server.state(ChatPaths.State.class).heartbeatOrders.get("hb1");
        ChatScreens.waitUntil("taken", () -> "calling".equals(taken.status));
        assertEquals(technician.id, taken.technician);
        // Accepting from the hint charges the boss one order, just as the backend accept does: 100
        // - 30 = 70.
        assertEquals(70, me.coin);
        ChatScreens.waitUntil("call page", () -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(HnHeartbeatCallVoiceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** 接通的动画放完进通话页；剩下提醒的时长时弹续单，老板确认后再付一单，剩余时长加上一单的时长 */
    @Test
    public void bossRenewsTheCallWhenReminded() {
        ChatPaths.State state = server.state(ChatPaths.State.class);
        // A call length of 61 seconds against a 60-second reminder puts the call one second above
        // the threshold, so the renewal dialog comes almost at once.
        state.heartbeatCallSeconds = 61;
        state.heartbeatRemindSeconds = 60;
        Activity call = callAndGetAccepted();
        HnCallVoiceBossFragment talk = ChatScreens.fragment(call, HnCallVoiceBossFragment.class);
        TextView left = talk.getView().findViewById(R.id.tv_calling_time);

        HnHeartbeatRenewalDialog renewal = ChatScreens.fragment(call, HnHeartbeatRenewalDialog.class);
        // The reminder appears only once no more than 60 seconds are left.
        assertTrue(secondsLeft(left) <= 60);
        renewal.getDialog().findViewById(R.id.iv_confirm).performClick();
        ChatScreens.waitUntil("renewed", () -> state.heartbeatOrders.get("hb1").renewals == 1);
        // 70 - 30 = 40: renewing charges a second order.
        assertEquals(40, me.coin);
        // Above 61 only if a whole order's time was added to what remained, since the call started
        // at 61.
        ChatScreens.waitUntil("time added", () -> secondsLeft(left) > 61);
        assertEquals("calling", state.heartbeatOrders.get("hb1").status);
    }

    /** 接通后老板点“换一位”，在提示里点“确定更换”：向后台要求换一位达人 */
    @Test
    public void bossChangesTheTechnicianOnConfirm() {
        Activity call = callAndGetAccepted();
        HnCallVoiceBossFragment talk = ChatScreens.fragment(call, HnCallVoiceBossFragment.class);
        // The right-hand button opens a confirmation dialog; idle lets it show before it is found.
        talk.getView().findViewById(R.id.tv_right_button).performClick();
        ChatScreens.idle();
        DialogFragment alert = ChatScreens.fragment(call, HnHeartbeatAlertDialog.class);
        alert.getDialog().findViewById(R.id.tv_confirm).performClick();
        ChatScreens.waitUntil("change asked", () -> server.requests().contains("/user/heartbeatorder/changeTechnician"));
    }

    /** “剩余通话时长 mm:ss” 里的秒数 */
    private static int secondsLeft(TextView left) {
        // Strips the label and splits on the colon, so a trailing 01:05 gives minutes 1 and
        // seconds 5.
        String[] mmss = left.getText().toString().replace("剩余通话时长 ", "").split(":");
        // 1 * 60 + 5 = 65 for the example above.
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }
}
