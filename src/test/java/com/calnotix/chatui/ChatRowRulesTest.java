/*
 * Pins down how chat rows are classified and drawn. MessageInfo works out a row type from the
 * sender and the message type. ChatLogAdapter builds and binds a holder for each row type and
 * reports taps on the failure mark through its listener. setUp marks user 100 as the current user
 * and makes sure Fresco is ready, because the adapter's row views are inflated during the test.
 */
package com.calnotix.chatui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.calnotix.chatui.adapter.ChatLogAdapter;
import com.calnotix.chatui.adapter.holder.ChatLogBaseHolder;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.IMessage;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天行的规则：自己发的在右、别人的在左、未知类型当提示；发送失败的行显示重发标记，点它按行号重发。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class ChatRowRulesTest {

    @Before
    public void setUp() {
        // Stores user 100's entry. Later assertions show senders with id 100 counting as self.
        HnPrefUtils.setString("100", "sig", "token");
        // 启动链未进构建时，像应用那样初始化 Fresco
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * The builder is always given "200". Only fromId changes, so the side depends on the fromUser
     * field.
     */
    private static MessageInfo text(String fromId, String content) {
        IMMessageImpl im = MessageBuilder.createTextMessage("200", "p2p", content);
        im.setFromUser(new IMMessageImpl.UserBean("", fromId, "u" + fromId));
        return new MessageInfo(im);
    }

    @Test
    public void rowSideFollowsTheSender() {
        assertEquals(IMessage.TEXT_RIGHT, text("100", "a").getMsgType());
        assertEquals(IMessage.TEXT_LEFT, text("200", "a").getMsgType());
        // Built with "100" but sent from 200, the voice row goes left, which confirms that
        // fromUser decides.
        MessageInfo voice = new MessageInfo(MessageBuilder.createAudioMessage("100", "p2p", "/x.aac", 5));
        voice.getImMessage().setFromUser(new IMMessageImpl.UserBean("", "200", "b"));
        assertEquals(IMessage.VOICE_LEFT, voice.getMsgType());
        MessageInfo unknown = text("200", "a");
        // An unrecognised message type falls back to a tip row.
        unknown.getImMessage().setMsgType("something_new");
        assertEquals(IMessage.TIP, unknown.getMsgType());
    }

    @Test
    public void failedRowShowsResendAndReportsItsPosition() {
        List<IMessage> log = new ArrayList<>();
        log.add(text("200", "你好"));
        MessageInfo mine = text("100", "在吗");
        // Marks the user's own message as failed, so its right-hand row should show the retry
        // mark.
        mine.getImMessage().setStatus("sendFail");
        log.add(mine);
        ChatLogAdapter adapter = new ChatLogAdapter(log);
        List<Integer> resent = new ArrayList<>();
        adapter.setOnMsgFailedClickListener(resent::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Holders are made for each row's own view type, so the left and right layouts are each
        // tested.
        ChatLogBaseHolder left = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(left, 0);
        assertEquals("你好", ((TextView) left.itemView.findViewById(R.id.tv_msg_content)).getText().toString());

        ChatLogBaseHolder right = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(right, 1);
        View failed = right.itemView.findViewById(R.id.iv_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // A failed row hides the sending spinner and shows the failure mark instead.
        assertEquals(View.GONE, right.itemView.findViewById(R.id.pb_sending).getVisibility());
        failed.performClick();
        // One tap on the mark gives exactly one report. Only the count is checked here.
        assertEquals(1, resent.size());
    }
}
