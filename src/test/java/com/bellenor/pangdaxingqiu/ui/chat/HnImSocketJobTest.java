/*
 * Checks the long connection that the IM service opens after sign-in. setUp creates a room owned
 * by another user, signs in me, and readies IM. It then opens the main screen and starts the IM
 * service from the intent it launched, and waits for both the IM login and the socket. One test
 * checks that entering the room records heartbeats on the backend. The other removes me from the
 * room behind the page's back and expects the page to close with a toast. Backend room state is
 * read and written while holding the server's lock.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.dalriro.imservice.HnImListenerService;
import com.hn.library.websocket.WebSocketHandler;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * IM 服务启动后连上后端的长连接：进了房间，房间心跳走长连接，后端记下；后端那边已不在房间的用户，
 * 心跳得到“不在房间”，房间页提示后关闭。
 */
@RunWith(RobolectricTestRunner.class)
public class HnImSocketJobTest {

    private BackendServer server;
    private Users.User me;
    private RoomPaths.Room room;
    /**
     * Kept so tearDown can destroy the service started in setUp.
     */
    private ServiceController<HnImListenerService> service;

    /** 登录页存下 IM 签名、应用启动 IM 之后，首页启动 IM 服务（像宿主那样），等它登录 IM、连上长连接 */
    @Before
    public void setUp() {
        server = UserScreens.backend();
        Users.User owner = server.users().create("13800000241", "房主");
        me = server.users().create("13800000242", "我");
        room = RoomPaths.createRoom(server, owner, "长连接房", null);
        UserScreens.signIn(me);
        RoomScreens.imReady(me);
        UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(HnImListenerService.class.getName(), im.getComponent().getClassName());
        // Created and given one start command from the main screen's own intent, as the system
        // would.
        service = Robolectric.buildService(HnImListenerService.class, im).create().startCommand(0, 1);
        // The IM SDK's current login user must become me before the socket is checked.
        AppDriver.waitUntil("IM login", () -> me.id.equals(V2TIMManager.getInstance().getLoginUser()));
        AppDriver.waitUntil("websocket connected", () -> WebSocketHandler.getInstance().haveWebSocket());
    }

    @After
    public void tearDown() {
        // Destroys the service before IM sign-out, so the next test starts without a live socket.
        service.destroy();
        RoomScreens.imSignOut();
    }

    @Test
    public void roomHeartbeatGoesOverTheSocket() {
        Activity screen = RoomScreens.enter(me, room);
        AppDriver.waitUntil("heartbeat", () -> {
            // Held on the server object, the same lock used when changing room state in the next
            // test.
            synchronized (server) {
                return room.heartbeats.containsKey(me.id);
            }
        });
        assertTrue(WebSocketHandler.getInstance().haveWebSocket());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void userNoLongerInTheRoomIsSentOut() {
        Activity screen = RoomScreens.enter(me, room);
        // Dropping me from the online set and clearing past heartbeats makes the next heartbeat
        // answer "not in room", and lets the final check prove none was recorded since.
        synchronized (server) {
            room.online.remove(me.id);
            room.heartbeats.clear();
        }
        // 心跳每 10 秒一拍，刚错过一拍时要等满一拍，再加上机器忙时回复慢的余量（同 AppDriver.waitUntil 的 30 秒）
        long end = System.currentTimeMillis() + 40_000;
        // Pumps the main looper every 50 ms until the page finishes or the 40-second deadline
        // passes.
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            AppDriver.idle();
            UserScreens.pause(50);
        }
        assertTrue(screen.isFinishing());
        assertEquals("房间服务断开，请重新进入！！", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            // No heartbeat was recorded after me was removed.
            assertTrue(room.heartbeats.isEmpty());
        }
    }
}
