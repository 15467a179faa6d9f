package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.heartbeat.HnHeartbeatHomeActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.heartbeat.dialog.HnHeartbeatAlertDialog;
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
 * 心动连麦首页：选卡拨出，达人接单后向下单人扣一单，通话中挂断结束这一单。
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

    @Test
    public void matchedTechnicianAcceptsAndTheBossHangsUp() {
        Activity home = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnHeartbeatHomeActivity.class));
        ChatScreens.waitUntil("config and cards", () -> server.requests().contains("/user/heartbeatorder/config")
                && server.requests().contains("/user/heartbeatorder/heartbeatCard"));
        ChatScreens.idle();
        ChatScreens.click(home, R.id.siv_call);
        ChatPaths.State state = server.state(ChatPaths.State.class);
        ChatScreens.waitUntil("call page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Activity call = ChatScreens.next(home, HnHeartbeatCallVoiceActivity.class);
        ChatPaths.HeartbeatOrder order = state.heartbeatOrders.get("hb1");
        assertEquals("normal", order.type);

        assertEquals(0, ChatScreens.post(server, technician, "/user/heartbeatorder/acceptOrder", "order_id", order.id));
        assertEquals(70, me.coin);
        HnCallVoiceCallFragment page = ChatScreens.fragment(call, HnCallVoiceCallFragment.class);
        ChatScreens.waitUntil("connected", ((HnHeartbeatCallVoiceActivity) call)::isConnectionSuccess);

        page.getView().findViewById(R.id.iv_dropped).performClick();
        ChatScreens.idle();
        DialogFragment alert = ChatScreens.fragment(call, HnHeartbeatAlertDialog.class);
        alert.getDialog().findViewById(R.id.tv_cancel).performClick();
        ChatScreens.waitUntil("hung up", () -> "end".equals(order.status));
    }
}
