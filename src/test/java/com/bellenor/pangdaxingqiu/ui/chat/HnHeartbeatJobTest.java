package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.heartbeat.HnHeartbeatHomeActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatRenewalDialog;
import com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceBossFragment;
import com.bellenor.pangdaxingqiu.ui.heartbeat.fragment.HnCallVoiceCallFragment;
import com.hn.library.HnBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.ChatPaths;
import server.Users;

/**
 * 心动连麦首页：选卡拨出，达人接单后向下单人扣一单，通话中挂断结束这一单；快到时续单再付一单、加时长。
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
        me.coin = 100;
        server.state(ChatPaths.State.class).technicians.add(technician.id);
        ChatScreens.signIn(me);
    }

    @After
    public void tearDown() {
        ChatScreens.signOut();
    }

    /** 首页点拨打，等匹配中的通话页，达人接单后接通 */
    private Activity callAndGetAccepted() {
        Activity home = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnHeartbeatHomeActivity.class));
        ChatScreens.waitUntil("config and cards", () -> server.requests().contains("/user/heartbeatorder/config")
                && server.requests().contains("/user/heartbeatorder/heartbeatCard"));
        ChatScreens.idle();
        ChatScreens.click(home, R.id.siv_call);
        ChatScreens.waitUntil("call page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity call = ChatScreens.next(home, HnHeartbeatCallVoiceActivity.class);
        ChatPaths.HeartbeatOrder order = server.state(ChatPaths.State.class).heartbeatOrders.get("hb1");
        assertEquals("normal", order.type);

        assertEquals(0, ChatScreens.post(server, technician, "/user/heartbeatorder/acceptOrder", "order_id", order.id));
        assertEquals(70, me.coin);
        ChatScreens.fragment(call, HnCallVoiceCallFragment.class);
        ChatScreens.waitUntil("connected", ((HnHeartbeatCallVoiceActivity) call)::isConnectionSuccess);
        return call;
    }

    @Test
    public void matchedTechnicianAcceptsAndTheBossHangsUp() {
        Activity call = callAndGetAccepted();
        HnCallVoiceCallFragment page = ChatScreens.fragment(call, HnCallVoiceCallFragment.class);
        ChatPaths.HeartbeatOrder order = server.state(ChatPaths.State.class).heartbeatOrders.get("hb1");

        page.getView().findViewById(R.id.iv_dropped).performClick();
        ChatScreens.idle();
        DialogFragment alert = ChatScreens.fragment(call, HnHeartbeatAlertDialog.class);
        alert.getDialog().findViewById(R.id.tv_cancel).performClick();
        ChatScreens.waitUntil("hung up", () -> "end".equals(order.status));
    }

    /** 接通的动画放完进通话页；剩下提醒的时长时弹续单，老板确认后再付一单，剩余时长加上一单的时长 */
    @Test
    public void bossRenewsTheCallWhenReminded() {
        ChatPaths.State state = server.state(ChatPaths.State.class);
        state.heartbeatCallSeconds = 61;
        state.heartbeatRemindSeconds = 60;
        Activity call = callAndGetAccepted();
        HnCallVoiceBossFragment talk = ChatScreens.fragment(call, HnCallVoiceBossFragment.class);
        TextView left = talk.getView().findViewById(R.id.tv_calling_time);

        HnHeartbeatRenewalDialog renewal = ChatScreens.fragment(call, HnHeartbeatRenewalDialog.class);
        assertTrue(secondsLeft(left) <= 60);
        renewal.getDialog().findViewById(R.id.iv_confirm).performClick();
        ChatScreens.waitUntil("renewed", () -> state.heartbeatOrders.get("hb1").renewals == 1);
        assertEquals(40, me.coin);
        ChatScreens.waitUntil("time added", () -> secondsLeft(left) > 61);
        assertEquals("calling", state.heartbeatOrders.get("hb1").status);
    }

    /** “剩余通话时长 mm:ss” 里的秒数 */
    private static int secondsLeft(TextView left) {
        String[] mmss = left.getText().toString().replace("剩余通话时长 ", "").split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }
}
