/*
 * Checks paid voice-call rules end to end against an in-process BackendServer. HnCallBiz makes the
 * requests and its listener drops each outcome into result. Setup creates a caller and a callee.
 * as picks which user's token the next request carries. await polls the main looper until a
 * response arrives and then clears it, so each request must be followed by its own await before
 * the next.
 */
package com.calnotix.chatui;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.biz.HnCallBiz;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnCallUserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.ChatPaths;
import server.Users;

/**
 * 付费语音通话的规则：余额不够一分钟不能拨；接通后挂断按开始的分钟数向主叫扣费；已挂断的通话不能再接。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class ChatCallRulesTest {
    private BackendServer server;
    private Users.User caller;
    private Users.User callee;
    private HnCallBiz biz;
    /**
     * Slot 0 holds the request type and slot 1 holds the parsed model on success or the error code
     * on failure. Null in slot 1 means no answer yet.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        caller = server.users().create("13800000151", "主叫");
        callee = server.users().create("13800000152", "被叫");
        // Every outcome lands in result through this listener, for both success and failure.
        biz = new HnCallBiz(null);
        biz.setListener(new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String response, Object obj) {
                result[0] = type;
                result[1] = obj;
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                result[0] = type;
                result[1] = code;
            }
        });
    }

    /**
     * Stores the user's token under that user's id. The tests call this to switch which user the
     * following request acts as.
     */
    private void as(Users.User u) {
        HnPrefUtils.setString(u.id, "sig_" + u.id, u.token);
    }

    private Object await() throws InterruptedException {
        // Waits up to 30 s, idling the main looper every 50 ms so queued callbacks can deliver the
        // answer.
        for (long end = System.currentTimeMillis() + 30_000; result[1] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Object r = result[1];
        // Clearing the slot makes the next await wait for a fresh response instead of returning
        // this one.
        result[1] = null;
        return r;
    }

    @Test
    public void answeredCallIsChargedToTheCallerAtHangUp() throws Exception {
        // 25 coins cover two 10-coin minutes.
        caller.coin = 25;
        as(caller);
        biz.callVoiceUser(callee.id);
        HnCallUserModel started = (HnCallUserModel) await();
        String callId = started.getD().getCall_id();
        assertEquals("calling", started.getD().getStatus());

        // The callee answers with their own token.
        as(callee);
        biz.callVideoAnswer(callId);
        await();
        biz.callVideoHangup(callId);
        await();
        ChatPaths.VoiceCall call = server.state(ChatPaths.State.class).calls.get(callId);
        assertEquals("end", call.status);
        // The call lasted under a minute, so one started minute is charged: 10 coins, leaving 25 −
        // 10 = 15.
        assertEquals(10, call.charged);
        assertEquals(15, caller.coin);

        // Answering a call that has already ended is rejected with PARAM_ERROR.
        biz.callVideoAnswer(callId);
        assertEquals(Users.PARAM_ERROR, await());
    }

    @Test
    public void callerWithoutOneMinuteOfCoinsCannotRing() throws Exception {
        // 9 coins is less than one 10-coin minute, so the call is refused and no call record is
        // stored.
        caller.coin = 9;
        as(caller);
        biz.callVoiceUser(callee.id);
        assertEquals(Users.PARAM_ERROR, await());
        assertEquals(0, server.state(ChatPaths.State.class).calls.size());
    }
}
