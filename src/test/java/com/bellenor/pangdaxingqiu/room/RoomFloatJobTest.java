/*
 * Drives the app under Robolectric to check that the room's back button shrinks the room into a
 * floating window on the home screen while the user stays in the room, and that tapping the window
 * goes back into the room and removes it. A fake backend is seeded with two users and a room. The
 * home activity is opened before entering the room so the float has a screen to attach to. The
 * stopped-service queue is emptied before the tap, so the last check only sees stops caused by
 * returning.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.floatingview.FloatingView;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.service.HnRoomForegroundService;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 收起房间：房间左上角返回把房间收成首页上的悬浮小窗（前台服务开着，我还在房间里），
 * 点小窗回到这个房间，小窗和前台服务随之关掉。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFloatJobTest {

    /**
     * Sends a raw down/up pair at (10,10), 50 ms apart, straight to onTouchEvent instead of
     * calling performClick, so the view's own touch handling is exercised; idling afterwards runs
     * whatever the tap posted.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.idle();
    }

    /** 前台服务被启动过（略过应用启动的其他服务） */
    private static boolean serviceStarted() {
        // Takes intents off the started-service queue one at a time and returns on the first one
        // for the room foreground service; earlier intents are dropped, so a later call only sees
        // services started after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (HnRoomForegroundService.class.getName().equals(i.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void backMinimisesTheRoomToTheFloatOnHomeAndTappingItReturns() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000351", "我");
        Users.User owner = server.users().create("13800000352", "房主");
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, "小窗房", null);
        UserScreens.signIn(me);
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.click(screen, R.id.mIvBack);
        assertTrue(screen.isFinishing());
        View floating = FloatingView.get().getView();
        assertNotNull(floating);
        // The float must hang off the home activity's content frame, which is why that activity
        // was opened first.
        assertEquals(main.findViewById(android.R.id.content), floating.getParent());
        assertTrue(serviceStarted());
        // Minimising is not leaving: the backend still lists me as online in the room.
        assertTrue(room.online.contains(me.id));

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
            // 进房时关掉的旧小窗服务
        }
        tap(floating);
        // Tapping the float goes through the room-enter activity, which finishes once it has
        // handed over to the room activity.
        Activity enter = RoomScreens.nextOf(main, HnRoomEnterActivity.class);
        AppDriver.waitUntil("entered again", enter::isFinishing);
        UserScreens.next(enter, HnRoomActivity.class);
        // Once back in the room, the float view is gone, its saved Hawk entry is cleared and a
        // service stop has been recorded.
        assertNull(FloatingView.get().getView());
        assertFalse(Hawk.contains("ROOM_FLOAT_SERVICE_BEAN"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }
}
