/*
 * Robolectric tests of private messages opened from inside a room. The say helper posts a text
 * through the backend's IM endpoint as if sent from the friend's phone; openChat clicks the room's
 * private-message button, picks the conversation row and waits for its one history message. The
 * first test sends and receives text both ways and opens the emoji panel. The second checks that a
 * user without a bound phone is sent to phone binding and sends nothing.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgChatDialog;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgListDialog;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.ui.fragment.ChatFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.ImPaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间里的私信：好友发来私信，房间的私信键打开会话列表，点他的会话在房间里打开和他的私聊，
 * 发一句经 IM 替身送到他那里，他再发来的一句也列在私聊里；没绑手机的人发不出，先去绑手机。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateMsgJobTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aFriendsConversationOpensInTheRoomAndTextGoesBothWays() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000341", "我");
        Users.User friend = server.users().create("13800000342", "小明");
        Users.User owner = server.users().create("13800000343", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "私信房", null);
        Activity screen = RoomScreens.enter(me, room);
        say(server, friend, me, "在吗");
        // The incoming message lights the room's private-message button, which shows that IM
        // delivery reached the room.
        AppDriver.waitUntil("the button lights", () -> screen.findViewById(R.id.mIvPrivateMsg).isSelected());

        HnRoomMsgChatDialog chat = openChat(screen, "小明|在吗", "room-msg-list.png");
        ChatFragment log = (ChatFragment) chat.getChildFragmentManager().findFragmentById(R.id.mFrame);
        View page = chat.getDialog().getWindow().getDecorView();

        UserScreens.type(page, com.calnotix.chatui.R.id.et_input, "你好");
        page.findViewById(com.calnotix.chatui.R.id.btn_send).performClick();
        // After sending, the friend's message list holds the earlier "在吗" and the new one, so the
        // new one is at index 1.
        AppDriver.waitUntil("delivered", () -> ImPaths.messages(friend.id, "").size() == 2);
        ImPaths.Message sent = ImPaths.messages(friend.id, "").get(1);
        assertEquals(me.id, sent.from);
        assertEquals(friend.id, sent.toUser);
        // The message data is the JSON of a MessageInfo, so the text is read back through Gson.
        assertEquals("你好", new Gson().fromJson(sent.data, MessageInfo.class).getContent());
        RecyclerView shown = page.findViewById(com.calnotix.chatui.R.id.rv_chat_list);
        AppDriver.waitUntil("sent on screen", () -> UserScreens.texts(RoomScreens.laidOut(shown)).contains("你好"));
        // The list is re-laid out before the screenshot so the sent bubble is drawn.
        shown.requestLayout(); AppDriver.idle(); AppDriver.savePng(screen, chat, "room-msg-chat.png");

        say(server, friend, me, "晚上好");
        AppDriver.waitUntil("reply on screen", () -> UserScreens.texts(RoomScreens.laidOut(shown)).contains("晚上好"));
        // The chat log now has the history message, the sent one and the reply, so the reply is at
        // index 2.
        assertEquals(friend.id, log.chatLog().get(2).getFromUserId());

        View panel = page.findViewById(com.calnotix.chatui.R.id.rl_bottom_container);
        // The bottom panel starts hidden; the emoji button must both show it and give it a height.
        assertEquals(View.GONE, panel.getVisibility());
        AppDriver.click(chat, com.calnotix.chatui.R.id.iv_emoji);
        AppDriver.waitUntil("emoji panel shown", () -> panel.isShown() && panel.getHeight() > 0);
    }

    /** 没绑手机的人在房间的私聊里发文字：先去绑手机，什么也不发 */
    @Test
    public void withoutABoundPhoneTheRoomChatAsksToBindOneAndSendsNothing() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000344", "游客");
        me.phone = "";
        Users.User friend = server.users().create("13800000345", "小红");
        Users.User owner = server.users().create("13800000346", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "私信房", null);
        // The message is sent before entering the room, so the conversation already exists when
        // the list opens.
        say(server, friend, me, "在吗");
        Activity screen = RoomScreens.enter(me, room);

        HnRoomMsgChatDialog chat = openChat(screen, "小红|在吗", null);
        View page = chat.getDialog().getWindow().getDecorView();
        UserScreens.type(page, com.calnotix.chatui.R.id.et_input, "你好");
        page.findViewById(com.calnotix.chatui.R.id.btn_send).performClick();
        AppDriver.idle();
        assertNotNull(AppDriver.started(screen, HnBindPhoneHintActivity.class));
        // Only the friend's message exists for this user, and the chat log has not grown either.
        assertEquals(1, ImPaths.messages(me.id, "").size());
        assertEquals(1, ((ChatFragment) chat.getChildFragmentManager().findFragmentById(R.id.mFrame)).chatLog().size());
    }

    /** 点房间的私信键，会话列表里有 row（“昵称|最后一句”）这一行，点它打开私聊，等历史列出 */
    private static HnRoomMsgChatDialog openChat(Activity screen, String row, String png) throws java.io.IOException {
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvPrivateMsg);
        HnRoomMsgListDialog list = UserScreens.dialog(screen, HnRoomMsgListDialog.class);
        assertNotNull(list);
        RecyclerView rows = list.getDialog().findViewById(R.id.mRecycler);
        // Rows read as "nickname|last message", which is the string matched here.
        AppDriver.waitUntil("conversation listed", () -> UserScreens.texts(RoomScreens.laidOut(rows)).contains(row));
        if (png != null) AppDriver.savePng(screen, list, png);
        // The first row is clicked because each test has only one conversation.
        rows.getChildAt(0).findViewById(R.id.mLlClick).performClick();
        AppDriver.idle();
        HnRoomMsgChatDialog chat = UserScreens.dialog(screen, HnRoomMsgChatDialog.class);
        assertNotNull(chat);
        ChatFragment log = (ChatFragment) chat.getChildFragmentManager().findFragmentById(R.id.mFrame);
        // A single history entry means the incoming message has loaded and the chat is ready to
        // use.
        AppDriver.waitUntil("history shown", () -> log.chatLog().size() == 1);
        return chat;
    }

    /** from 在他的手机上经 IM 替身给 to 发一句私信 */
    private static void say(BackendServer server, Users.User from, Users.User to, String text) {
        // The message is built as a p2p text to the recipient, with the sender filled in so the
        // client shows the friend as author.
        IMMessageImpl im = MessageBuilder.createTextMessage(to.id, "p2p", text);
        im.setFromUser(new IMMessageImpl.UserBean(from.avatar, from.id, from.nickname));
        // A result code of 0 means the backend accepted the message.
        assertEquals(0, ChatScreens.post(server, from, "/im/send", "from_user_id", from.id, "to_user_id", to.id,
                "data", new Gson().toJson(new MessageInfo(im))));
    }
}
