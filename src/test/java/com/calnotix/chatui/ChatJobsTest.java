package com.calnotix.chatui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.biz.HnMessageBiz;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.widget.EmotionInputDetector;
import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.HnUrl;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.utils.HnPrefUtils;
import com.lzy.okgo.OkGo;
import com.seldarel.model.HnMessageListDataModel;
import com.seldarel.model.HnSystemNotifyModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.ChatPaths;
import server.ImPaths;
import server.Users;

/**
 * 私聊与消息页的工作：别人经 IM 发来的消息出现在会话列表并计未读、读后清零；
 * 输入框不发空消息；系统通知里的公会邀请可以接受。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class ChatJobsTest {
    private BackendServer server;
    private Users.User me;
    private Users.User friend;
    private final Object[] result = new Object[3];

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000141", "我");
        friend = server.users().create("13800000142", "小明");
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

    private HnMessageListDataModel conversations() throws InterruptedException {
        OkGo.<HnMessageListDataModel>post(NetConstant.setHttpUrl(HnUrl.USER_MESSAGE_LIST))
                .params("page", "1")
                .execute(new JsonCallback<HnMessageListDataModel>() {
                    @Override
                    public void onRequestSuccess(HnMessageListDataModel model, String message) {
                        result[2] = model;
                    }

                    @Override
                    public void onRequestFailure(int code, String message) {
                        result[2] = code;
                    }
                });
        return (HnMessageListDataModel) await();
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
    public void messageFromAnotherUserIsListedUnreadUntilRead() throws Exception {
        IMMessageImpl im = MessageBuilder.createTextMessage(me.id, "p2p", "晚上好");
        im.setFromUser(new IMMessageImpl.UserBean("", friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));

        HnMessageListDataModel list = conversations();
        assertEquals(1, list.getD().getUser_dialog().size());
        HnMessageListDataModel.DBean.UserDialogBean row = list.getD().getUser_dialog().get(0);
        assertEquals(friend.id, row.getUser_id());
        assertEquals("小明", row.getUser_nickname());
        assertEquals("晚上好", row.getContent());
        assertEquals(1, row.getUnread());

        new HnMessageBiz(null).clearStrangerUnreadNum(friend.id);
        for (int i = 0; i < 40 && !server.requests().toString().contains("cleanUnreadNum"); i++) Thread.sleep(50);
        Thread.sleep(100);
        assertEquals(0, conversations().getD().getUser_dialog().get(0).getUnread());
    }

    @Test
    public void emptyMessageIsRefusedAndTextIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        EditText input = new EditText(activity);
        TextView send = new TextView(activity);
        RelativeLayout panel = new RelativeLayout(activity);
        root.addView(input);
        root.addView(send);
        root.addView(panel);
        activity.setContentView(root);
        List<String> sent = new ArrayList<>();
        EmotionInputDetector.with(activity)
                .setEmotionView(panel)
                .bindToEditText(input)
                .bindToEmotionButton(new ImageView(activity))
                .bindToSendButton(send)
                .setOnSendTextMsgListener(sent::add)
                .build();

        input.setText("   ");
        send.performClick();
        assertTrue(sent.isEmpty());
        assertEquals("   ", input.getText().toString());

        input.setText("你好");
        send.performClick();
        assertEquals(1, sent.size());
        assertEquals("你好", sent.get(0));
        assertEquals("", input.getText().toString());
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
