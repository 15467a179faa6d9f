package com.calnotix.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.bellenor.pangdaxingqiu.biz.HnMessageBiz;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnSystemNotifyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.ChatPaths;
import server.Users;

/**
 * 消息页的系统通知：公会邀请可以接受（会话列表、私聊、空消息见 ui.chat 的页面测试）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class ChatJobsTest {
    private BackendServer server;
    private Users.User me;
    private final Object[] result = new Object[3];

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000141", "我");
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 100 && result[2] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Object r = result[2];
        result[2] = null;
        return r;
    }

    private BaseRequestStateListener recorder() {
        return new BaseRequestStateListener() {
            @Override
            public void requesting() {
            }

            @Override
            public void requestSuccess(String type, String response, Object obj) {
                result[0] = type;
                result[1] = response;
                result[2] = obj;
            }

            @Override
            public void requestFail(String type, int code, String msg) {
                result[0] = type;
                result[2] = code;
            }
        };
    }

    @Test
    public void guildInviteInSystemNoticesIsAccepted() throws Exception {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("system_message_id", "77");
        notice.put("type", "organization_invite");
        notice.put("status", "C");
        notice.put("title", "公会邀请");
        notice.put("content", "星光公会邀请你加入");
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(notice);
        server.state(ChatPaths.State.class).systemNotices.put(me.id, rows);

        HnMessageBiz biz = new HnMessageBiz(null);
        biz.setListener(recorder());
        biz.getSystemNotify(1);
        HnSystemNotifyModel model = (HnSystemNotifyModel) await();
        assertEquals(HnMessageBiz.MessageSystem, result[0]);
        assertEquals("organization_invite", model.getD().getList().get(0).getType());

        biz.acceptOrganization("77", 0);
        await();
        assertEquals(HnMessageBiz.MessageAcceptOrganization, result[0]);
        assertEquals("0", result[1]);
        assertEquals("Y", server.state(ChatPaths.State.class).organizationAnswers.get("77"));
        assertNull(server.state(ChatPaths.State.class).organizationAnswers.get("78"));
    }
}
