/*
 * Drives a paid voice call from start to finish. The signed-in user, with 25 coins, taps the call
 * button in a private chat, and the friend answers through a direct backend post. The call page
 * then connects, is shrunk to a floating bubble, is restored, and is hung up. The test registers
 * itself on EventBus to collect event types, and the backend's call record is checked at each
 * stage. Hanging up ends the call and charges the caller 10 coins, leaving 15.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnCallVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnCallVoiceChatFragment;
import com.hn.library.HnBaseApplication;
import com.seldarel.event.EventBusBean;
import com.seldarel.bean.HnChatFriendMsgBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.ChatPaths;
import server.Users;

/**
 * 私聊页的语音通话按钮拨出付费通话：对方接听后通话页接通，可退到小窗再点回，挂断后按分钟向主叫扣费、页面关闭。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnCallVoiceJobTest {
    private BackendServer server;
    private Users.User me;
    private Users.User friend;

    @Before
    public void setUp() {
        server = ChatScreens.backend();
        me = server.users().create("13800000191", "我");
        friend = server.users().create("13800000192", "小明");
        me.coin = 25;
        ChatScreens.signIn(me);
        // Registering here lets onEvent collect the types of events the pages post during the
        // test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregisters before signOut clears the EventBus caches.
        EventBus.getDefault().unregister(this);
        ChatScreens.signOut();
    }

    /**
     * Event types in the order they were posted.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusBean bean) {
        events.add(bean.getType());
    }

    @Test
    public void answeredCallConnectsAndHangUpChargesTheCaller() {
        Activity chat = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnChatActivity.class)
                .putExtra("bean", new HnChatFriendMsgBean(friend.id, friend.avatar, friend.nickname)));
        ChatScreens.click(chat, com.calnotix.chatui.R.id.mIvVoiceCall);
        ChatPaths.State state = server.state(ChatPaths.State.class);
        // The call page opens only after the backend replies, so the test waits until an activity
        // start is queued before taking it.
        ChatScreens.waitUntil("call screen", () -> shadowOf(chat).peekNextStartedActivity() != null);
        Activity call = ChatScreens.next(chat, HnCallVoiceActivity.class);
        // The backend gives the first call the id call1. Its record is read again after each step.
        ChatPaths.VoiceCall c = state.calls.get("call1");
        assertEquals(friend.id, c.to);
        assertEquals("小明", ((TextView) call.findViewById(R.id.mTvUserName)).getText().toString());

        // The friend answers from "his own phone". A c code of 0 means the backend accepted it.
        assertEquals(0, ChatScreens.post(server, friend, "/user/call/callAnswer", "call_id", c.id));
        TextView status = call.findViewById(R.id.mTvContentAndTime);
        // After the answer, the call page's status turns to connecting and the start of the call
        // is reported to the backend.
        ChatScreens.waitUntil("connected", () -> "正在连接中…".contentEquals(status.getText()));
        assertTrue(server.requests().contains("/user/call/startCall"));

        // 退到小窗：通话不断，小窗显示通话时长；点小窗收起它，请首页重新打开通话页（finish_call）
        ChatScreens.click(call, R.id.ivBack);
        View bubble = FloatingView.get().getView();
        assertNotNull(bubble);
        ChatScreens.waitUntil("time in the bubble", () -> ((TextView) bubble.findViewById(R.id.tvTimeCount)).getText().toString().contains(":"));
        assertEquals("answered", c.status);
        long t = SystemClock.uptimeMillis();
        // A down and an up at (5, 5), 50 ms apart, make a tap on the bubble.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ChatScreens.idle();
        // The tap removes the bubble and posts finish_call so the home screen reopens the call
        // page.
        assertNull(FloatingView.get().getView());
        assertTrue(events.contains("finish_call"));

        // The hang-up button sits inside the call fragment, so the fragment is waited for before
        // clicking.
        ChatScreens.fragment(call, HnCallVoiceChatFragment.class).getView().findViewById(R.id.mTvHangup).performClick();
        ChatScreens.waitUntil("closed", call::isFinishing);
        assertEquals("end", c.status);
        // The caller goes from 25 coins to 15 once the call has ended.
        assertEquals(15, me.coin);
    }
}
