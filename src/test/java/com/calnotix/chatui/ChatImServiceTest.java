/*
 * Shows that HnImListenerService turns an incoming private IM message into a MessageInfo event on
 * EventBus. The test signs a user in to the backend and stores their sig, sets up Hawk and IM,
 * registers itself as subscriber and creates the service. It then waits for the IM login before a
 * friend sends a message through ImPaths. Register comes before the service and the send, so no
 * event can be missed. tearDown undoes the registration and destroys the service.
 */
package com.calnotix.chatui;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.dalriro.imservice.HnImListenerService;
import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.hn.library.im.HnImInit;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.imsdk.v2.V2TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import server.ImPaths;
import server.Users;

/**
 * IM 监听服务：登录 IM 后，别人经 IM 发来的私聊作为 privateMsg 事件交给页面，消息号取自中转序号。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class ChatImServiceTest {
    /**
     * Filled by onMessage with every MessageInfo posted while this test is registered.
     */
    private final List<MessageInfo> received = new ArrayList<>();
    private ServiceController<HnImListenerService> controller;

    @Subscribe
    public void onMessage(MessageInfo info) {
        received.add(info);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Null when the test failed before the service was built.
        if (controller != null) controller.destroy();
    }

    @Test
    public void privateMessageFromAnotherUserIsPassedOn() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000161", "我");
        Users.User friend = server.users().create("13800000162", "小红");
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        // Points the "userSig" entry at the key written on the line above.
        HnPrefUtils.setString("userSig", "sig_" + me.id);
        // 启动链未进构建时，像应用那样建好 Hawk、初始化 IM
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        HnImInit.start(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        controller = Robolectric.buildService(HnImListenerService.class).create();
        // 服务登录 IM 的回调在主线程
        AppDriver.waitUntil("IM login", () -> me.id.equals(V2TIMManager.getInstance().getLoginUser()));

        IMMessageImpl im = MessageBuilder.createTextMessage(me.id, "p2p", "在吗");
        // The sender inside the payload is the friend, so the row reads as coming from someone
        // else.
        im.setFromUser(new IMMessageImpl.UserBean("", friend.id, friend.nickname));
        // The payload is the JSON of a MessageInfo, sent from the friend to me through the IM
        // relay.
        ImPaths.Message sent = ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
        AppDriver.waitUntil("message passed on", () -> !received.isEmpty());

        assertEquals(1, received.size());
        MessageInfo info = received.get(0);
        assertEquals("privateMsg", info.getType());
        assertEquals("在吗", info.getContent());
        assertEquals(friend.id, info.getFromUserId());
        // The delivered message id is the relay id without its first three characters.
        assertEquals(sent.id.substring(3), info.getMsgId());
    }
}
