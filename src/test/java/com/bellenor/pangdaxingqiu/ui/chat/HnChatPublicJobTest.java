/*
 * Drives the public square page end to end against the in-process backend. It opens the first page
 * of HnChatPublicAndRichActivity and sends a line through the input box. It then checks that the
 * backend stored the line and that the fragment marked it sent. Finally a second user posts, and
 * the test waits until that post is the last entry in the fragment's log. setUp creates both users
 * and signs in the first, and tearDown signs out so the next test starts without a session.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatPublicAndRichActivity;
import com.calnotix.chatui.R;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.ui.fragment.ChatPublicFragment;
import com.hn.library.HnBaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import server.BackendServer;
import server.ChatPaths;
import server.Users;

/**
 * 首页派对页打开的公屏（HnChatPublicAndRichActivity 第一页）：发言存到后端并在页面上发送成功，
 * 别人发的经公屏的 IM 群到达并列出。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnChatPublicJobTest {
    private BackendServer server;
    private Users.User me;
    private Users.User other;

    @Before
    public void setUp() {
        server = ChatScreens.backend();
        me = server.users().create("13800000181", "我");
        other = server.users().create("13800000182", "小红");
        ChatScreens.signIn(me);
    }

    @After
    public void tearDown() {
        ChatScreens.signOut();
    }

    @Test
    public void squareMessageIsPostedAndOthersArrive() {
        Activity page = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnChatPublicAndRichActivity.class)
                .putExtra("position", 0).putExtra("roomId", "-1"));
        ChatPublicFragment chat = ChatScreens.fragment(page, ChatPublicFragment.class);
        // Typing waits until the history request has reached the backend, so the page's first load
        // has begun before anything is sent.
        ChatScreens.waitUntil("history asked", () -> server.requests().contains("/live/publicchat/history"));

        ChatScreens.type(page, R.id.et_input, "大家好");
        ChatScreens.click(page, R.id.btn_send);
        // Read once here; the wait below re-reads its size on every check.
        List<ChatPaths.PublicChat> said = server.state(ChatPaths.State.class).publicChats;
        // All three conditions must hold together: exactly one stored post, a non-empty log, and
        // the last entry carrying the status string the page sets on success.
        ChatScreens.waitUntil("posted", () -> said.size() == 1 && last(chat) != null && "sendSuccsess".equals(last(chat).getImMessage().getStatus()));
        assertEquals("大家好", said.get(0).content);
        // The stored post must have its top flag false.
        assertFalse(said.get(0).top);

        // post returns the backend's status code; 0 is what these tests take as accepted.
        assertEquals(0, ChatScreens.post(server, other, "/live/publicchat/send", "content", "欢迎"));
        ChatScreens.waitUntil("other's message listed", () -> "欢迎".equals(last(chat).getContent()));
        assertEquals(other.id, last(chat).getFromUserId());
    }

    /**
     * Returns null for an empty log so the wait conditions can guard against it; with one entry it
     * returns that entry.
     */
    private static IMessage last(ChatPublicFragment chat) {
        List<IMessage> log = chat.chatLog();
        return log.isEmpty() ? null : log.get(log.size() - 1);
    }
}
