/*
 * Drives the chat screens under Robolectric against an in-process BackendServer, with a new user
 * (me) and a friend created and me signed in before each test, then signed out after it. Tests
 * either open a screen through ChatScreens or inject a message with ImPaths.send, then poll with
 * ChatScreens.waitUntil until the views, the backend state objects or the request log in
 * server.requests() show the expected result. The private helpers at the end fake touch gestures
 * (long press, pull to refresh), read the conversation adapter's rows, search the view tree for
 * visible text and draw a page with its popup into a PNG under target/.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.WindowManager;
import android.widget.PopupWindow;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomReportActivity;
import com.hn.library.refresh.PtrFrameLayout;
import com.seldarel.model.HnMessageListDataModel;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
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
 * 会话列表长按的菜单（标记已读、删除会话），私聊里举报对方，没有系统消息时下拉刷新后的空页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnChatJobsTest {
    /**
     * Backend set in setUp; assertions read its state objects and request log directly.
     */
    private BackendServer server;
    /**
     * The signed-in user; ImPaths.messages(me.id, "") lists the messages this user sent.
     */
    private Users.User me;
    /**
     * Never signed in; its messages to me are injected with ImPaths.send.
     */
    private Users.User friend;

    /**
     * Both users are created before signing in, so every test starts with me logged in and the
     * friend already known to the backend.
     */
    @Before
    public void setUp() {
        server = ChatScreens.backend();
        me = server.users().create("13800000171", "我");
        friend = server.users().create("13800000172", "小明");
        ChatScreens.signIn(me);
    }

    /**
     * Pairs with signIn in setUp so each test ends with the session closed.
     */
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
        // Sending finishes later, so poll until ImPaths records it before reading index 0.
        ChatScreens.waitUntil("sent", () -> !ImPaths.messages(me.id, "").isEmpty());
        ImPaths.Message sent = ImPaths.messages(me.id, "").get(0);
        assertEquals(friend.id, sent.toUser);
        assertEquals("你好", chatContent(sent));
        // The newest chat log entry is the one just sent, and its status must have become
        // sendSuccsess.
        assertEquals("sendSuccsess", chat.chatLog().get(chat.chatLog().size() - 1).getImMessage().getStatus());

        // The reply is built with the receiver id me.id, stamped with the friend as sender by
        // setFromUser, serialized as MessageInfo JSON and delivered from friend.id to me.id.
        IMMessageImpl im = MessageBuilder.createTextMessage(me.id, "p2p", "晚上好");
        im.setFromUser(new IMMessageImpl.UserBean(friend.avatar, friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
        // Two entries are the sent text plus the reply, so index 1 is the reply.
        ChatScreens.waitUntil("reply listed", () -> chat.chatLog().size() == 2);
        assertEquals("晚上好", chat.chatLog().get(1).getContent());
        assertEquals(friend.id, chat.chatLog().get(1).getFromUserId());
    }

    /** 首页的“消息”页（HnMainActivity 还缺它的视图绑定，这里由测试的承载页像首页那样装上这一页）：会话列表列出发来消息的人和未读数，点这一行进私聊，读过后后端的未读清零 */
    @Test
    public void messagesTabListsTheConversationWithUnreadAndOpensTheChat() {
        // Seeded before the tab is built, so the first conversation load already contains one
        // unread message.
        IMMessageImpl im = MessageBuilder.createTextMessage(me.id, "p2p", "在吗");
        im.setFromUser(new IMMessageImpl.UserBean(friend.avatar, friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
        Activity main = ChatScreens.tab(new HnMainMessageFragment());
        RecyclerView list = ChatScreens.fragment(main, HnMessageFragment.class).getView().findViewById(com.bellenor.pangdaxingqiu.R.id.mRecycler);
        ChatScreens.waitUntil("conversation listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The list has no real window here; measuring it 1080 wide and at most 1920 tall, then
        // laying it out, creates the row views, so getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.getChildAt(0);
        assertEquals("小明", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvName)).getText().toString());
        assertEquals("在吗", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvMsg)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvNum)).getText().toString());

        // Clicks the mLlClick view inside row 0, which starts the chat.
        ChatScreens.clickChild(list, 0, com.bellenor.pangdaxingqiu.R.id.mLlClick);
        Activity page = ChatScreens.next(main, HnChatActivity.class);
        ChatScreens.waitUntil("history shown", () -> ChatScreens.chat(page).chatLog().size() == 1);
        // After the history loads, the backend holds a read mark under my id.
        assertTrue("reading the history clears the unread", server.state(ChatPaths.State.class).readMarks.containsKey(me.id));
        assertEquals("在吗", ChatScreens.chat(page).chatLog().get(0).getContent());
    }

    /** 房间的消息列表点“系统消息”：列出后端的系统消息，公会邀请点同意后后端记下接受，这一行改为已同意 */
    @Test
    public void systemMessagesListAGuildInviteThatIsAccepted() {
        // The row is built with the backend's system message keys; it starts with status C and,
        // once accepted, the backend stores Y for id 77.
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
        // Stored under my id, so only my system message list returns this row.
        chat.systemMessages.put(me.id, rows);
        Activity page = openSystemMessages();

        RecyclerView list = page.findViewById(com.bellenor.pangdaxingqiu.R.id.recyclerview);
        ChatScreens.waitUntil("listed", () -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("星光公会邀请你加入", ((TextView) row.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvContent)).getText().toString());
        // mTvRight is the accept button on the row.
        ChatScreens.clickChild(list, 0, com.bellenor.pangdaxingqiu.R.id.mTvRight);
        ChatScreens.waitUntil("accepted", () -> "Y".equals(chat.organizationAnswers.get("77")));
        // Lays the list out again so the changed row is rebound; the text check is polled because
        // the row may update after the backend has answered.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        ChatScreens.waitUntil("shown as accepted", () -> "已同意".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvRight)).getText()));
    }

    /** 首页“消息”页的浮动匹配按钮：点它，定位权限（允许）后打开快速匹配，和排队的人配上，确认后进和对方的私聊 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void quickMatchPairsWithTheWaitingUserAndOpensTheirChat() throws Exception {
        // A zero minimum wait and the friend already queued let the backend pair me on the first
        // request.
        ChatPaths.State chat = server.state(ChatPaths.State.class);
        chat.quickMatchMinWait = 0;
        chat.quickMatchQueue.add(friend.id);
        // 存着的登录进首页，点“消息”标签
        HnPrefUtils.setString("TOKEN", me.token);
        HnPrefUtils.setString("UID", me.id);
        Activity main = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        ChatScreens.click(main, com.bellenor.pangdaxingqiu.R.id.mTabMsg);
        View button = ChatScreens.fragment(main, HnMainMessageFragment.class).getView().findViewById(com.bellenor.pangdaxingqiu.R.id.mLlMoveView);
        // Polls for both shown and a nonzero height, so the screenshot and the touches below hit a
        // laid-out button.
        ChatScreens.waitUntil("match button shown", () -> button.isShown() && button.getHeight() > 0);
        assertEquals("快速匹配", ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString());
        AppDriver.savePng(main, null, "message-tab-match.png");

        // 定位提示里点允许，再点按钮（按下抬起算一次点击）
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A DOWN and an UP 50 ms later at the same point inside the button make a single tap, not
        // a long press.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The one-element array lets the polling lambda keep the started intent for use after the
        // wait.
        Intent[] opened = new Intent[1];
        ChatScreens.waitUntil("match screen opened", () -> (opened[0] = AppDriver.started(main, HnChatMatchActivity.class)) != null);
        // With every location permission granted first, the location hint toast must not appear.
        assertFalse("location granted, no denial hint", ShadowToast.showedToast(main.getString(com.bellenor.pangdaxingqiu.R.string.open_location_have_match_good_user)));
        Activity match = ChatScreens.open(opened[0]);
        ChatScreens.waitUntil("paired", () -> chat.quickMatches.size() == 1);
        TextView state = match.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvState);
        ChatScreens.waitUntil("the match is shown", () -> "小明".contentEquals(state.getText()));
        // Moves the main looper clock one second so timed steps on the match screen run; the
        // screen must then finish by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ChatScreens.waitUntil("confirmed", () -> match.isFinishing());
        // The backend's confirmed entry is the string qm1: followed by my id.
        assertEquals("qm1:" + me.id, chat.confirmedMatches.get(0));
        // The finished match screen's next started activity is the chat with the matched friend,
        // passed as the serializable extra bean.
        Intent next = shadowOf(match).getNextStartedActivity();
        assertEquals(HnChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(friend.id, ((HnChatFriendMsgBean) next.getSerializableExtra("bean")).getFriendUid());
    }

    /** 对方发来的视频列在私聊里，点开由路由进播放页 */
    @Test
    public void receivedVideoOpensThePlayer() {
        // 路由表像 HnApplication 启动时那样登记（这里的 application 是库的基类）
        RouteRegister.registerAll();
        // Must come before the chat opens, so the video click can resolve the player route.
        ARouter.init(RuntimeEnvironment.getApplication());
        Activity page = ChatScreens.openChat(server, friend);
        ChatFragment chat = ChatScreens.chat(page);
        // Built with an empty third argument; its file URL is then pointed at the test backend's
        // upload path, giving the player a data source the shadow media player can match.
        IMMessageImpl im = MessageBuilder.createVideoMessage(me.id, "p2p", "");
        im.getFile().setFileUrl(server.url() + "/files/upload/v.mp4");
        im.setFromUser(new IMMessageImpl.UserBean(friend.avatar, friend.id, friend.nickname));
        ImPaths.send(friend.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
        ChatScreens.waitUntil("video listed", () -> chat.chatLog().size() == 1);

        RecyclerView list = page.findViewById(R.id.rv_chat_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // The started player is read from the application, not the page, because the click goes
        // through the router.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_msg_content).performClick();
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.bellenor.pangdaxingqiu.ui.other.HnPlayBackQnActivity", player.getComponent().getClassName());
        assertEquals(im.getFile().getFileUrl(), player.getStringExtra("url"));

        // 播放页：开始放就收起封面和转圈，放完（三秒的视频）自己关掉
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(im.getFile().getFileUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity playing = ChatScreens.open(player);
        ChatScreens.waitUntil("playing", () -> playing.findViewById(com.bellenor.pangdaxingqiu.R.id.loadingPb).getVisibility() == View.GONE);
        assertEquals(View.GONE, playing.findViewById(com.bellenor.pangdaxingqiu.R.id.mIvImg).getVisibility());
        // Four seconds is past the 3000 ms length, so completion has fired and the page should
        // have closed.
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
        // An activity alive from ChatScreens.tab makes the app count as running, so the receiver
        // starts the package's launch intent instead of the chat.
        ChatScreens.tab(new HnMainMessageFragment());
        // Drops activities already recorded, so getNextStartedActivity returns only what the
        // receiver starts.
        shadowOf(app).clearNextStartedActivities();
        new NotificationMessageClickReceiver().onReceive(app, click);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());

        // After HnAppManager exit, the same private message click must open HnChatActivity with
        // the friend as bean.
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

    /** 首页“消息”标签：两个有未读的会话，长按一个标记已读、长按另一个删除，下拉刷新后删掉的不再列出 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void longPressMarksOneConversationReadAndDeletesTheOther() throws Exception {
        // A second sender, so one conversation can be marked read while the other is deleted.
        Users.User other = server.users().create("13800000183", "小红");
        sendToMe(friend, "在吗");
        sendToMe(other, "你好");
        HnPrefUtils.setString("TOKEN", me.token);
        HnPrefUtils.setString("UID", me.id);
        Activity main = ChatScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        ChatScreens.click(main, com.bellenor.pangdaxingqiu.R.id.mTabMsg);
        View page = ChatScreens.fragment(main, HnMessageFragment.class).getView();
        RecyclerView list = page.findViewById(com.bellenor.pangdaxingqiu.R.id.mRecycler);
        // Waits until both the adapter data and the laid-out children count two, since longPress
        // needs each row's view on screen.
        ChatScreens.waitUntil("two conversations", () -> rows(list).size() == 2 && list.getChildCount() == 2);

        longPress(main, list, "小明");
        // The menu is the latest PopupWindow shown; its content view's child 0 marks read and
        // child 1 deletes.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        savePng(main, menu, "chat-conversation-menu.png");
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        ChatScreens.waitUntil("marked read", () -> row(list, "小明").getUnread() == 0);
        // readMarks is keyed by my id, then by the friend's id.
        assertTrue(server.state(ChatPaths.State.class).readMarks.get(me.id).containsKey(friend.id));
        // The other conversation keeps its single unread.
        assertEquals(1, row(list, "小红").getUnread());

        longPress(main, list, "小红");
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        ChatScreens.waitUntil("deleted", () -> rows(list).size() == 1);
        // Counts list loads made so far, so the wait after pulling needs a new request rather than
        // the first load.
        int loads = Collections.frequency(server.requests(), "/user/message/list");
        pull(page.findViewById(com.bellenor.pangdaxingqiu.R.id.mRefresh));
        ChatScreens.waitUntil("reloaded", () -> Collections.frequency(server.requests(), "/user/message/list") > loads);
        // After the reload settles, only the friend's conversation is listed, so the delete
        // reached the backend and does not come back.
        ChatScreens.idle();
        assertEquals(1, rows(list).size());
        assertEquals("小明", rows(list).get(0).getUser_nickname());
    }

    /** 私聊页右上角的“…”里点举报：举报页写着对方的昵称 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void reportFromAPrivateChatNamesTheNickname() throws Exception {
        Activity chat = ChatScreens.openChat(server, friend);
        // mIvReport opens a PopupWindow whose mTvReport item starts the report screen.
        ChatScreens.click(chat, com.bellenor.pangdaxingqiu.R.id.mIvReport);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(com.bellenor.pangdaxingqiu.R.id.mTvReport).performClick();
        Activity report = ChatScreens.next(chat, HnRoomReportActivity.class);
        // The title is 举报 followed by the friend's nickname.
        assertEquals("举报小明", ((TextView) report.findViewById(com.bellenor.pangdaxingqiu.R.id.mTvName)).getText().toString());
        // Waits for layout so the screenshot has a nonzero size.
        ChatScreens.waitUntil("report laid out", () -> report.getWindow().getDecorView().getWidth() > 0);
        AppDriver.savePng(report, null, "chat-report.png");
    }

    /** 房间消息列表点“系统消息”：没有系统消息，下拉刷新两次后仍显示“暂无数据” */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void emptySystemMessagesStillSayNoDataAfterTwoRefreshes() throws Exception {
        // Opening the page makes the first request to /user/message/system.
        Activity page = openSystemMessages();
        String none = page.getString(com.bellenor.pangdaxingqiu.R.string.now_no_data);
        ChatScreens.waitUntil("first load", () -> shown(page.getWindow().getDecorView(), none));
        PtrFrameLayout refresh = page.findViewById(com.daliwangluo.voiceapp.R.id.ptr_refresh);
        for (int i = 1; i <= 2; i++) {
            // n = i + 1 counts the opening load: two requests after refresh 1, three after refresh
            // 2.
            int n = i + 1;
            pull(refresh);
            // Also waits until refreshing stops and the header offset returns to 0, so the check
            // sees the settled page.
            ChatScreens.waitUntil("refresh " + i, () -> Collections.frequency(server.requests(), "/user/message/system") == n
                    && !refresh.isRefreshing() && refresh.getOffset() == 0);
            // One more second on the looper lets delayed view updates run before the empty text is
            // checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue("暂无数据 after refresh " + i, shown(page.getWindow().getDecorView(), none));
        }
        AppDriver.savePng(page, null, "chat-system-messages-empty.png");
    }

    /**
     * Parses the JSON a message carried through ImPaths back into MessageInfo and returns its
     * text.
     */
    private static String chatContent(ImPaths.Message m) {
        return new Gson().fromJson(m.data, MessageInfo.class).getContent();
    }

    /** 房间的消息列表里点“系统消息” */
    private static Activity openSystemMessages() {
        GameRoom.HostActivity room = Robolectric.setupActivity(GameRoom.HostActivity.class);
        HnRoomMsgListDialog messages = HnRoomMsgListDialog.newInstance(true, "1");
        messages.show(room.getSupportFragmentManager(), "msgChat");
        // Idles so the dialog's views exist before getDialog().findViewById.
        ChatScreens.idle();
        messages.getDialog().findViewById(com.bellenor.pangdaxingqiu.R.id.mLlTopMessage).performClick();
        return ChatScreens.next(room, HnSystemMessageActivity.class);
    }

    /**
     * Same message build as the inline sends: receiver me.id, sender set by setFromUser, delivered
     * from from.id.
     */
    private void sendToMe(Users.User from, String text) {
        IMMessageImpl im = MessageBuilder.createTextMessage(me.id, "p2p", text);
        im.setFromUser(new IMMessageImpl.UserBean(from.avatar, from.id, from.nickname));
        ImPaths.send(from.id, me.id, "", new Gson().toJson(new MessageInfo(im)));
    }

    @SuppressWarnings("unchecked")
    private static List<HnMessageListDataModel.DBean.UserDialogBean> rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<HnMessageListDataModel.DBean.UserDialogBean, ?>) list.getAdapter()).getData();
    }

    /**
     * Returns the first row whose nickname equals name, or throws AssertionError naming the
     * missing row so the test fails clearly.
     */
    private static HnMessageListDataModel.DBean.UserDialogBean row(RecyclerView list, String name) {
        for (HnMessageListDataModel.DBean.UserDialogBean b : rows(list)) if (name.equals(b.getUser_nickname())) return b;
        throw new AssertionError("no row " + name);
    }

    /** 按住这一行（在屏幕上它的中间）直到长按 */
    private static void longPress(Activity a, RecyclerView list, String name) {
        // The array holder lets the polling lambda keep the view holder it finds.
        RecyclerView.ViewHolder[] shown = new RecyclerView.ViewHolder[1];
        // Waits until no adapter update is pending and the row's data index has a bound view
        // holder, since a row without a holder cannot be touched.
        ChatScreens.waitUntil(name + " laid out", () -> !list.hasPendingAdapterUpdates()
                && (shown[0] = list.findViewHolderForAdapterPosition(rows(list).indexOf(row(list, name)))) != null);
        View row = shown[0].itemView.findViewById(com.bellenor.pangdaxingqiu.R.id.mLlClick);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch goes to the decor view at the row's centre in window coordinates, so it
        // reaches the row through normal dispatch; a row at (0, 300) sized 1080 by 200 is pressed
        // at (540, 400).
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 800 ms of looper time between DOWN and UP is past the platform long-press timeout, so
        // the long click fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The UP uses the current uptime, which already includes the 800 ms advance.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ChatScreens.idle();
    }

    /** 从上往下拉刷新布局再松手 */
    private static void pull(View refresh) {
        long t = SystemClock.uptimeMillis();
        // Starts at y 50 and moves 80 px in each of ten steps to y 850, then releases there: an
        // 800 px drag downward.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, 50 + 80 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 300, 850, 0));
        ChatScreens.idle();
    }

    /**
     * Depth-first search for a TextView with exactly this text that is shown and has nonzero
     * height; a match hidden or not yet laid out does not count.
     */
    private static boolean shown(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown() && v.getHeight() > 0) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** 页面和它上面弹出的菜单（画在弹出的位置）画成 PNG，存到 target/ 下 */
    private static void savePng(Activity a, PopupWindow popup, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the page must already be laid out;
        // createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // The popup's content sits in its own window root; its WindowManager params give that
        // window's x and y, so the canvas is shifted there before the popup is drawn over the
        // page.
        View root = popup.getContentView().getRootView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        canvas.translate(lp.x, lp.y);
        root.draw(canvas);
        // Creates target/ when it is missing; a false result when it already exists is ignored.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
