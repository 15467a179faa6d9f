/*
 * Shared helpers for chat screen tests. They provide a reset backend, a signed-in state built the
 * way the home screen builds it, the IM listener service, and small drivers for opening pages,
 * clicking, typing and waiting. Tests call backend and then signIn in setUp, and signOut in
 * tearDown; sService carries the service from signIn to signOut. Every driver ends by idling the
 * main looper. waitUntil advances the clock by one 20 ms step before each check, so posted replies
 * and frame callbacks get to run.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.activity.heartbeat.HnHeartbeatHomeActivity;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.ui.heartbeat.activity.HnHeartbeatCardFragment;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.calnotix.chatui.ui.fragment.ChatFragment;
import com.dalriro.imservice.HnImListenerService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.control.HnUserControl;
import com.opensource.svgaplayer.SVGAParser;
import com.hn.library.im.HnImInit;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.bean.HnChatFriendMsgBean;
import com.seldarel.model.HnLoginModel;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.ChatPaths;
import server.Users;

/**
 * 聊天部分的页面测试共用：后端替身、像登录后那样的登录态，IM 监听服务（首页启动的那个），点击和输入。
 */
public final class ChatScreens {

    /**
     * The service created by signIn and destroyed by signOut. It is null when no one is signed in.
     */
    private static ServiceController<HnImListenerService> sService;

    /** 打开一个空的承载页（房间游戏测试的那个），像 HnMainActivity 那样装上它的标签页 tab */
    static Activity tab(Fragment tab) {
        GameRoom.HostActivity host = Robolectric.setupActivity(GameRoom.HostActivity.class);
        // commitNow attaches the fragment synchronously, and the idle after it lets its first
        // layout and queued work run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        idle();
        return host;
    }

    private ChatScreens() {
    }

    /** 清空的后端替身；Hawk、Fresco 由 HnApplication 建，这里的 application 是库的基类 */
    static BackendServer backend() {
        BackendServer server = BackendServer.start();
        server.reset();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        // Guarded so that a later test in the same process does not initialise Fresco a second
        // time.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        // 共用的 SVGA 解析器由首页（HnMainActivity）启动时交给它上下文
        SVGAParser.Companion.shareParser().init(RuntimeEnvironment.getApplication());
        // 匹配、通话页上有无限循环的动画：帧只随测试推进的时钟走，否则 idle() 一直在画下一帧
        ShadowChoreographer.setPaused(true);
        return server;
    }

    /** 以 u 登录：令牌、IM 签名和资料（绑了手机）存好，麦克风已允许，像首页那样启动 IM 监听服务，它登录 IM */
    static void signIn(Users.User u) {
        // Grants microphone permission up front, so the call pages skip the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // The token is stored as the preference sig_<id> under the user's id.
        HnPrefUtils.setString(u.id, "sig_" + u.id, u.token);
        HnLoginModel.DBean profile = new HnLoginModel.DBean();
        profile.setUser_id(u.id);
        profile.setUser_nickname(u.nickname);
        profile.setUser_avatar(u.avatar);
        profile.setUser_phone(u.phone);
        profile.setUser_coin(String.valueOf(u.coin));
        // The profile points at the backend's public group as its chat room.
        profile.setB_chat_room(ChatPaths.PUBLIC_GROUP);
        HnUserControl.getInstance().setUserInfo(profile);
        HnImInit.start(RuntimeEnvironment.getApplication());
        // The service is only created, not started with a command. Its creation is what logs in to
        // IM, which the wait below checks.
        sService = Robolectric.buildService(HnImListenerService.class).create();
        waitUntil("IM login", () -> !HnUserControl.getInstance().isImNotLogin());
    }

    /** 测试之后：停掉服务、退出 IM、清掉 EventBus 上留下的订阅 */
    static void signOut() {
        // Also works when signIn was never called, because sService is then null.
        if (sService != null) sService.destroy();
        sService = null;
        com.tencent.imsdk.v2.V2TIMManager.getInstance().logout(null);
        // Clears EventBus's cached subscriber data so state from this test does not carry into the
        // next.
        EventBus.clearCaches();
    }

    /** 推进主线程和它的时钟一小步（帧随时钟走，画完一帧才放行排在后面的消息） */
    static void idle() {
        // Moves the main looper's clock forward by 20 ms and runs whatever becomes due, which
        // includes at most a frame or so of paused-choreographer animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** 一步步推进时钟，直到条件成立（网络和 IM 的回调在别的线程，结果投递到主线程） */
    static void waitUntil(String what, BooleanSupplier condition) {
        AppDriver.waitUntil(what, () -> {
            // Idles before each check, because network and IM callbacks only reach the main thread
            // when the looper runs.
            idle();
            return condition.getAsBoolean();
        });
    }

    /** 另一位用户 as 在他自己的手机上调后端替身的 path（参数成对给出），返回应答的 c 码 */
    public static int post(BackendServer server, Users.User as, String path, String... params) {
        try {
            // The body starts with the caller's access_token and then appends each name=value pair
            // URL-encoded. For example, "call_id", "c1" adds &call_id=c1. A trailing name with no
            // value is skipped by the i + 1 bound.
            StringBuilder body = new StringBuilder("access_token=").append(as.token);
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Returns only the c field of the JSON reply, leaving the rest for the caller to read
            // from server state.
            return new JSONObject(reply).getInt("c");
        } catch (Exception e) {
            // Any network or JSON failure becomes an AssertionError tagged with the path, so the
            // test fails there.
            throw new AssertionError(path, e);
        }
    }

    static Activity open(Intent intent) {
        return AppDriver.start(intent).get();
    }

    /** 会话列表点一行时的 intent：和 u 的私聊 */
    static Intent chatWith(Users.User u) {
        return new Intent(RuntimeEnvironment.getApplication(), HnChatActivity.class)
                .putExtra("bean", new HnChatFriendMsgBean(u.id, u.avatar, u.nickname))
                .putExtra("switchVoice", false);
    }

    /**
     * 打开和 u 的私聊，等历史的应答填好列表：它先清空列表，早列上的消息会被清掉。
     * 不到三条时页面接着要打招呼表情，这个请求说明历史已经填好。
     */
    static Activity openChat(BackendServer server, Users.User u) {
        Activity page = open(chatWith(u));
        // The getExpression request only goes out after the history reply has filled the list, so
        // seeing it means later messages won't be wiped.
        waitUntil("history shown", () -> server.requests().contains("/live/room/getExpression"));
        return page;
    }

    /** 打开心动连麦首页，等配置（价目、余额）和心动卡的应答都用上了：价钱显示出来、有一张卡选中，拨打才有效 */
    static Activity openHeartbeatHome() {
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), HnHeartbeatHomeActivity.class));
        TextView price = home.findViewById(com.bellenor.pangdaxingqiu.R.id.tv_coin);
        // Waits until both the price text is non-empty and the card fragment has a selected card.
        waitUntil("price and card shown", () -> price.getText().length() > 0
                && fragment(home, HnHeartbeatCardFragment.class).getSelectedCard() != null);
        return home;
    }

    /** 私聊页里的聊天 Fragment */
    static ChatFragment chat(Activity a) {
        return (ChatFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(com.bellenor.pangdaxingqiu.R.id.mFrame);
    }

    /** 页面打开的下一个页面，按类名比较后打开它 */
    static Activity next(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        // Compares full class names, so a different activity with the same simple name still
        // fails.
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** 页面里（含子 Fragment）第一个 type 类型的 Fragment，等它建好（懒加载的页面在可见后才建） */
    static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        waitUntil(type.getSimpleName() + " in " + a.getClass().getSimpleName(), () -> {
            T f = find(fm, type);
            // A fragment counts as built once it has a view, or, for a dialog fragment, once its
            // dialog exists.
            return f != null && (f.getView() != null || f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null);
        });
        return find(fm, type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Searches depth first in the manager's order and checks each fragment before its
        // children. It only descends into fragments that are added.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /**
     * 点列表第 position 行里的控件 id。BaseRecyclerViewAdapterHelper 3 的子控件点击要 RecyclerView 1.2
     * 的 getBindingAdapterPosition，构建里是 1.1，所以这里像适配器那样把点击交给页面设的监听。
     */
    static void clickChild(RecyclerView list, int position, int id) {
        // The list's adapter must be a BaseQuickAdapter with an item-child listener set by the
        // page.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        View v = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // Calls the listener with the same adapter, view and position the adapter's own click
        // handling would pass.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
        idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Sets the text directly and then idles, so anything reacting to the change runs before the
     * test goes on.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        idle();
    }
}
