package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.room.dialog.msg.HnRoomMsgListDialog;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnSystemMessageActivity;
import com.bellenor.pangdaxingqiu.ui.main.HnMainMessageFragment;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderMessageNewActivity;

import com.alibaba.android.arouter.core.RouteRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bellenor.pangdaxingqiu.receiver.NotificationMessageClickReceiver;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatMatchActivity;
import com.bellenor.pangdaxingqiu.ui.chat.fragment.HnMessageFragment;
import com.calnotix.chatui.R;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.calnotix.chatui.enity.MessageBuilder;
import com.calnotix.chatui.enity.MessageInfo;
import com.calnotix.chatui.ui.fragment.ChatFragment;
import com.google.gson.Gson;
import com.hn.library.HnBaseApplication;
import com.hn.library.manager.HnAppManager;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.bean.HnChatFriendMsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;
import server.ChatPaths;
import server.ImPaths;
import server.Users;

/**
 * 首页的消息页列出会话，系统消息里的公会邀请可接受，快速匹配配上排队的人，通知点开进私聊或订单中心，私聊里的视频点开在播放页放完；
 * 私聊页（会话列表一行打开的 HnChatActivity）：空消息不发，文字经 IM 替身发给对方，对方发来的消息列在页面上。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnChatJobsTest {
    private BackendServer server;
    private Users.User me;
    private Users.User friend;

    @Before
    public void setUp() {
        server = ChatScreens.backend();
        me = server.users().create("13800000171", "我");
        friend = server.users().create("13800000172", "小明");
        ChatScreens.signIn(me);
    }

    @After
    public void tearDown() {
        ChatScreens.signOut();
    }

    @Test
    public void textIsSentThroughImAndTheFriendsReplyIsListed() {
        Activity page = ChatScreens.openChat(server, friend);
        ChatFragment chat = ChatScreens.chat(page);

        ChatScreens.type(page, R.id.et_input, "  ");
        ChatScreens.click(page, R.id.btn_send);
        assertTrue("an empty message is not sent", ImPaths.messages(me.id, "").isEmpty());

        ChatScreens.type(page, R.id.et_input, "你好");
        ChatScreens.click(page, R.id.btn_send);
        ChatScreens.waitUntil("sent", () -> !ImPaths.messages(me.id, "").isEmpty());
        ImPaths.Message sent = ImPaths.messages(me.id, "").get(0);
        assertEquals(friend.id, sent.toUser);
        assertEquals("你好", chatContent(sent));
        assertEquals("sendSuccsess", chat.chatLog().get(chat.chatLog().size() - 1).getImMessage().getStatus());

        IMMessageImpl im = MessageBuilder.createTextMessage(me.id, "p2p", "晚上好");
        im.setFromUser(new IMMessageImpl.UserBean(friend.avatar, friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
        ChatScreens.waitUntil("reply listed", () -> chat.chatLog().size() == 2);
        assertEquals("晚上好", chat.chatLog().get(1).getContent());
        assertEquals(friend.id, chat.chatLog().get(1).getFromUserId());
    }

    /** 首页的“消息”页（HnMainActivity 还缺它的视图绑定，这里由测试的承载页像首页那样装上这一页）：会话列表列出发来消息的人和未读数，点这一行进私聊，读过后后端的未读清零 */
    @Test
    public void messagesTabListsTheConversationWithUnreadAndOpensTheChat() {
        IMMessageImpl im = MessageBuilder.createTextMessage(me.id, "p2p", "在吗");
        im.setFromUser(new IMMessageImpl.UserBean(friend.avatar, friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
        Activity main = ChatScreens.tab(new HnMainMessageFragment());
        RecyclerView list = ChatScreens.fragment(main, HnMessageFragment.class).getView().findViewById(com.bellenor.pangdaxingqiu.R.id.mRecycler);
        ChatScreens.waitUntil("conversation listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getChildAt(0);
        assertEquals("小明", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvName)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvMsg)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvNum)).getText().toString());

        ChatScreens.clickChild(list, 0, com.bellenor.pangdaxingqiu.R.id.mLlClick);
        Activity page = ChatScreens.next(main, HnChatActivity.class);
        ChatScreens.waitUntil("history shown", () -> ChatScreens.chat(page).chatLog().size() == 1);
        assertTrue("reading the history clears the unread", server.state(ChatPaths.State.class).readMarks.containsKey(me.id));
        assertEquals("在吗", ChatScreens.chat(page).chatLog().get(0).getContent());
    }

    /** 房间的消息列表点“系统消息”：列出后端的系统消息，公会邀请点同意后后端记下接受，这一行改为已同意 */
    @Test
    public void systemMessagesListAGuildInviteThatIsAccepted() {
        Map<String, Object> invite = new LinkedHashMap<>();
        invite.put("system_message_id", "77");
        invite.put("type", "organization_invite");
        invite.put("status", "C");
        invite.put("title", "公会邀请");
        invite.put("content", "星光公会邀请你加入");
        invite.put("update_time", "1700000000");
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(invite);
        ChatPaths.State chat = server.state(ChatPaths.State.class);
        chat.systemMessages.put(me.id, rows);
        GameRoom.HostActivity room = Robolectric.setupActivity(GameRoom.HostActivity.class);
        HnRoomMsgListDialog messages = HnRoomMsgListDialog.newInstance(true, "1");
        messages.show(room.getSupportFragmentManager(), "msgChat");
        ChatScreens.idle();
        messages.getDialog().findViewById(com.bellenor.pangdaxingqiu.R.id.mLlTopMessage).performClick();
        Activity page = ChatScreens.next(room, HnSystemMessageActivity.class);

        RecyclerView list = page.findViewById(com.bellenor.pangdaxingqiu.R.id.recyclerview);
        ChatScreens.waitUntil("listed", () -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星光公会邀请你加入", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvContent)).getText().toString());
        ChatScreens.clickChild(list, 0, com.bellenor.pangdaxingqiu.R.id.mTvRight);
        ChatScreens.waitUntil("accepted", () -> "Y".equals(chat.organizationAnswers.get("77")));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ChatScreens.waitUntil("shown as accepted", () -> "已同意".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvRight)).getText()));
    }

    /** 首页“消息”页的浮动匹配按钮：点它，定位权限（允许）后打开快速匹配，和排队的人配上，确认后进和对方的私聊 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void quickMatchPairsWithTheWaitingUserAndOpensTheirChat() throws Exception {
        ChatPaths.State chat = server.state(ChatPaths.State.class);
        chat.quickMatchMinWait = 0;
        chat.quickMatchQueue.add(friend.id);
        // 存着的登录进首页，点“消息”标签
        HnPrefUtils.setString("TOKEN", me.token);
        HnPrefUtils.setString("UID", me.id);
        Activity main = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        ChatScreens.click(main, com.bellenor.pangdaxingqiu.R.id.mTabMsg);
        View button = ChatScreens.fragment(main, HnMainMessageFragment.class).getView().findViewById(com.bellenor.pangdaxingqiu.R.id.mLlMoveView);
        ChatScreens.waitUntil("match button shown", () -> button.isShown() && button.getHeight() > 0);
        assertEquals("快速匹配", ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString());
        AppDriver.savePng(main, null, "message-tab-match.png");

        // 定位提示里点允许，再点按钮（按下抬起算一次点击）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent[] opened = new Intent[1];
        ChatScreens.waitUntil("match screen opened", () -> (opened[0] = AppDriver.started(main, HnChatMatchActivity.class)) != null);
        assertFalse("location granted, no denial hint", ShadowToast.showedToast(main.getString(com.bellenor.pangdaxingqiu.R.string.open_location_have_match_good_user)));
        Activity match = ChatScreens.open(opened[0]);
        ChatScreens.waitUntil("paired", () -> chat.quickMatches.size() == 1);
        TextView state = match.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvState);
        ChatScreens.waitUntil("the match is shown", () -> "小明".contentEquals(state.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatScreens.waitUntil("confirmed", () -> match.isFinishing());
        assertEquals("qm1:" + me.id, chat.confirmedMatches.get(0));
        Intent next = shadowOf(match).getNextStartedActivity();
        assertEquals(HnChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(friend.id, ((HnChatFriendMsgBean) next.getSerializableExtra("bean")).getFriendUid());
    }

    /** 对方发来的视频列在私聊里，点开由路由进播放页 */
    @Test
    public void receivedVideoOpensThePlayer() {
        // 路由表像 HnApplication 启动时那样登记（这里的 application 是库的基类）
        RouteRegister.registerAll();
        ARouter.init(RuntimeEnvironment.getApplication());
        Activity page = ChatScreens.openChat(server, friend);
        ChatFragment chat = ChatScreens.chat(page);
        IMMessageImpl im = MessageBuilder.createVideoMessage(me.id, "p2p", "");
        im.getFile().setFileUrl(server.url() + "/files/upload/v.mp4");
        im.setFromUser(new IMMessageImpl.UserBean(friend.avatar, friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
        ChatScreens.waitUntil("video listed", () -> chat.chatLog().size() == 1);

        RecyclerView list = page.findViewById(R.id.rv_chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_msg_content).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bellenor.pangdaxingqiu.ui.other.HnPlayBackQnActivity", player.getComponent().getClassName());
        assertEquals(im.getFile().getFileUrl(), player.getStringExtra("url"));

        // 播放页：开始放就收起封面和转圈，放完（三秒的视频）自己关掉
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(im.getFile().getFileUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity playing = ChatScreens.open(player);
        ChatScreens.waitUntil("playing", () -> playing.findViewById(com.bellenor.pangdaxingqiu.R.id.loadingPb).getVisibility() == View.GONE);
        assertEquals(View.GONE, playing.findViewById(com.bellenor.pangdaxingqiu.R.id.mIvImg).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("closed when the video ends", playing.isFinishing());
    }

    /** 通知被点开：应用已退出时私聊通知直接进和发消息的人的私聊、派单通知进订单中心，还开着时把应用带到前台 */
    @Test
    public void notificationClickOpensTheChatOrBringsTheAppBack() {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent(app, NotificationMessageClickReceiver.class).setAction("chatMessageAction")
                .putExtra("type", "privateMsg")
                .putExtra("chatMessageBean", new HnChatFriendMsgBean(friend.id, friend.avatar, friend.nickname));
        ChatScreens.tab(new HnMainMessageFragment());
        shadowOf(app).clearNextStartedActivities();
        new NotificationMessageClickReceiver().onReceive(app, click);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());

        HnAppManager.getInstance().exit();
        new NotificationMessageClickReceiver().onReceive(app, click);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(HnChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.id, ((HnChatFriendMsgBean) chat.getSerializableExtra("bean")).getFriendUid());

        // 派单通知点开进订单中心
        new NotificationMessageClickReceiver().onReceive(app, new Intent(click).putExtra("type", "order_demand"));
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(HnOrderMessageNewActivity.class.getName(), orders.getComponent().getClassName());
        ChatScreens.open(orders);
    }

    private static String chatContent(ImPaths.Message m) {
        return new Gson().fromJson(m.data, MessageInfo.class).getContent();
    }
}
