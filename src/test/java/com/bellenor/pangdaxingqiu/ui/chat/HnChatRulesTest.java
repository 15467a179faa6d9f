/*
 * Covers the failure and limit paths of the chat features, each against a freshly started backend
 * whose chat state is held in chat so a test can set limits before opening a page. Each test
 * either seeds that state or changes a user's coins, then opens a screen, drives it with clicks,
 * and checks both the screen and what the backend recorded. setUp signs in me with a second user
 * as counterpart, and tearDown signs out.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeHearBeatDialog;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatMatchActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.ui.fragment.ChatPublicFragment;
import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.seldarel.bean.HnCallImMatchBean;
import com.seldarel.bean.HnChatFriendMsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.BackendServer;
import server.ChatPaths;
import server.ImPaths;
import server.Users;

/**
 * 聊天各工作依赖的规则和出错路径：公屏发言间隔，心动连麦余额不够先充值，被叫拒接主叫页关闭不扣费，
 * 已取消的来电页自己关闭，
 * 快速匹配没人时失败可重试。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnChatRulesTest {
    private BackendServer server;
    /**
     * Shared mutable backend chat state; tests set fields such as intervals and wait limits on it
     * before opening screens, and read orders, calls and queues from it afterwards.
     */
    private ChatPaths.State chat;
    private Users.User me;
    private Users.User friend;

    @Before
    public void setUp() {
        server = ChatScreens.backend();
        chat = server.state(ChatPaths.State.class);
        me = server.users().create("13800000211", "我");
        friend = server.users().create("13800000212", "小明");
        ChatScreens.signIn(me);
    }

    @After
    public void tearDown() {
        ChatScreens.signOut();
    }

    /**
     * Opens an activity by class with an empty intent.
     */
    private static Activity open(Class<?> type) {
        return ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** 发言后要等间隔：马上再发被后端拒绝，这一行标为发送失败并提示，页面倒计时 */
    @Test
    public void squareRefusesASecondMessageInsideTheInterval() {
        // 后端按真实的秒数算间隔：机器忙时两次发言之间也远不到一分钟
        chat.publicChatInterval = 60;
        // 公屏上已有他的一句：历史不空时它的应答整个换掉列表，等它显示了再发言，发言就不会被晚到的历史盖掉
        ChatPaths.PublicChat earlier = new ChatPaths.PublicChat();
        // A timestamp in seconds as of now, so the seeded line counts as recent history.
        earlier.userId = friend.id;
        earlier.content = "大家好";
        earlier.time = System.currentTimeMillis() / 1000;
        chat.publicChats.add(earlier);
        Activity page = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnChatPublicAndRichActivity.class)
                .putExtra("position", 0).putExtra("roomId", "-1"));
        ChatPublicFragment square = ChatScreens.fragment(page, ChatPublicFragment.class);
        List<IMessage> log = square.chatLog();
        // The log must hold exactly the seeded line before sending; otherwise the later history
        // answer could replace the sent message.
        ChatScreens.waitUntil("history shown", () -> log.size() == 1 && "大家好".equals(log.get(0).getContent()));
        ChatScreens.type(page, com.calnotix.chatui.R.id.et_input, "一");
        ChatScreens.click(page, com.calnotix.chatui.R.id.btn_send);
        ChatScreens.waitUntil("first posted", () -> !log.isEmpty() && "sendSuccsess".equals(log.get(log.size() - 1).getImMessage().getStatus()));
        // The countdown view appears right after the first successful send, showing the interval
        // has started.
        assertEquals(View.VISIBLE, page.findViewById(com.calnotix.chatui.R.id.mTvSendCountDown).getVisibility());

        ChatScreens.type(page, com.calnotix.chatui.R.id.et_input, "二");
        ChatScreens.click(page, com.calnotix.chatui.R.id.btn_send);
        // The refused send stays in the log as the last entry, marked with the failure status
        // string.
        ChatScreens.waitUntil("second refused", () -> "sendFail".equals(log.get(log.size() - 1).getImMessage().getStatus()));
        assertEquals("二", log.get(log.size() - 1).getContent());
        // Two stored posts: the seeded one and the first send; the refused second line is not
        // stored.
        assertEquals(2, chat.publicChats.size());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("秒后才能再发言"));
    }

    /** 余额不够一单：点拨打先弹心动充值，不下单 */
    @Test
    public void heartbeatWithAShortBalanceOpensTheRechargeInsteadOfMatching() {
        // 10 coins is below the 30 one order costs in the heartbeat tests (100 drops to 70), so
        // the call button cannot place an order.
        me.coin = 10;
        Activity home = ChatScreens.openHeartbeatHome();
        ChatScreens.click(home, R.id.siv_call);
        // Finding the recharge dialog is itself the check that it opened.
        ChatScreens.fragment(home, HnRechargeHearBeatDialog.class);
        assertTrue(chat.heartbeatOrders.isEmpty());
        // No match request was ever sent, not only no order stored.
        assertTrue(!server.requests().contains("/user/heartbeatorder/matchTechnician"));
    }

    /** 被叫拒接：主叫的通话页关闭，通话记为拒接，不扣费 */
    @Test
    public void declinedCallClosesTheCallersScreenWithoutCharge() {
        // With 25 coins a charge would show as a lower balance; the final assertion expects it
        // unchanged.
        me.coin = 25;
        Activity page = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnChatActivity.class)
                .putExtra("bean", new HnChatFriendMsgBean(friend.id, friend.avatar, friend.nickname)));
        ChatScreens.click(page, com.calnotix.chatui.R.id.mIvVoiceCall);
        // The call screen is started after a backend round trip, so the test polls for it instead
        // of reading it at once.
        ChatScreens.waitUntil("call screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        Activity call = ChatScreens.next(page, HnCallVoiceActivity.class);

        // The friend declines as the callee; the test expects the backend to have named this first
        // call call1.
        assertEquals(0, ChatScreens.post(server, friend, "/user/call/CallDecline", "call_id", "call1"));
        ChatScreens.waitUntil("closed", call::isFinishing);
        assertEquals("decline", chat.calls.get("call1").status);
        assertEquals(25, me.coin);
    }

    /** 来电页打开时对方已取消：页面问过后端就自己关闭 */
    @Test
    public void incomingCallAlreadyCancelledClosesItsScreen() {
        friend.coin = 25;
        // The friend places the call and hangs up before the incoming screen is ever opened, so
        // the call is already cancelled.
        assertEquals(0, ChatScreens.post(server, friend, "/user/call/index", "to_user_id", me.id));
        assertEquals(0, ChatScreens.post(server, friend, "/user/call/CallHangUp", "call_id", "call1"));
        // IM 服务收到来电（user_voice_matching）时按路由打开通话页，带的就是消息里的通话
        HnCallImMatchBean incoming = new Gson().fromJson(ImPaths.messages(me.id, "").get(0).data, HnCallImMatchBean.class);
        assertEquals("user_voice_matching", incoming.getType());
        // The screen is opened directly with the call from the message, as the IM service would
        // route it.
        Activity call = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCallVoiceActivity.class)
                .putExtra("bean", incoming.getData()));
        ChatScreens.waitUntil("closed", call::isFinishing);
        // Cancel, not decline, because the caller hung up rather than the callee refusing.
        assertEquals("cancel", chat.calls.get("call1").status);
    }

    /** 没人排队：等过最长时间显示匹配失败，点“再试一次”重新排队 */
    @Test
    public void quickMatchWithNobodyWaitingFailsAndCanRetry() {
        // A maximum wait of 0 makes the match fail on the first check, with no real waiting.
        chat.quickMatchMaxWait = 0;
        Activity match = open(HnChatMatchActivity.class);
        TextView cancel = match.findViewById(R.id.mTvCancel);
        ChatScreens.waitUntil("failed", () -> cancel.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.again_try), cancel.getText().toString());
        // After failing, me is still the first entry in the backend queue.
        assertEquals(me.id, chat.quickMatchQueue.get(0));
        // Failing opens no other screen.
        assertNull(shadowOf(match).getNextStartedActivity());

        cancel.performClick();
        // Two quickMatch requests in total: the first attempt and the retry.
        ChatScreens.waitUntil("asked again", () -> server.requests().stream().filter("/user/user/quickMatch"::equals).count() == 2);
        // Runs main-looper work posted up to 100 ms later before the queue size is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Retrying leaves a single queue entry, so the same user is not queued twice.
        assertEquals(1, chat.quickMatchQueue.size());
    }
}
