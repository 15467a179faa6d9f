/*
 * Gathers static helpers shared by the room mode tests. They wrap RoomScreens, ChatScreens and
 * UserScreens, and every wait polls through AppDriver.waitUntil. A typical test builds a room in
 * the backend double with room() and seats its users, then enters it through RoomScreens. It acts
 * with tapAndConfirm or post, waits with waitFor, row or shown, and calls imSignOut in its
 * teardown.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import com.bellenor.pangdaxingqiu.ui.chat.ChatScreens;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 房间模式测试共用：登录 IM（房间的群消息要经它到达）；某模式（room_category）的房间，房主已在主持位；另一个用户在他自己的手机上调后端替身；
 * 列表里文字包含某段文字的一行。
 */
final class ModeScreens {

    /**
     * Static helpers only; never instantiated.
     */
    private ModeScreens() {
    }

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM（RoomScreens.enter 登录 IM，房间的群消息经它到房间页） */
    static void imSignOut() {
        RoomScreens.imSignOut();
    }

    /** owner 的房间 name，模式 category，房主坐在主持位（0 号麦） */
    static RoomPaths.Room room(BackendServer server, Users.User owner, String name, String category) {
        // Mode and host seat are set on the double's room object; callers seat other users the
        // same way before entering the room.
        RoomPaths.Room room = RoomPaths.createRoom(server, owner, name, null);
        room.category = category;
        room.seats[0].userId = owner.id;
        return room;
    }

    /** 另一位用户 as 在他自己的手机上调后端替身的 path（参数成对给出），返回应答的 c 码 */
    static int post(BackendServer server, Users.User as, String path, String... params) {
        return ChatScreens.post(server, as, path, params);
    }

    /** 列表里（排好版后）文字包含 text 的一行，等它出现 */
    static View row(RecyclerView list, String text) {
        // A holder array so the polling lambda can return the row.
        View[] found = new View[1];
        AppDriver.waitUntil("row " + text, () -> {
            // Lays the list out before each scan so newly bound rows count; if several rows match,
            // the last one is kept.
            RoomScreens.laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (RoomScreens.text(list.getChildAt(i), text) != null) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** root 之下某个列表里文字为 label 的一项，点它 */
    static void tapItem(View root, String label) {
        // The label must sit inside a RecyclerView row: the loop below climbs parents until it
        // reaches the row, the direct child of the list.
        View item = waitFor("item " + label, () -> RoomScreens.text(root, label));
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        AppDriver.idle();
    }

    /** 房主点一个按钮，在确认框里点确定 */
    static void tapAndConfirm(Activity screen, int id) {
        // Pauses 1100 ms before tapping, as the other mode tests do before their first tap on a
        // mode button.
        UserScreens.pause(1100);
        UserScreens.click(screen, id);
        // mTvRight of the latest dialog is the confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.idle();
    }

    /**
     * Polls until get supplies a non-null value and returns that value; the cast is unchecked
     * because the holder is an Object array.
     */
    static <T> T waitFor(String what, java.util.function.Supplier<T> get) {
        Object[] v = new Object[1];
        AppDriver.waitUntil(what, () -> (v[0] = get.get()) != null);
        @SuppressWarnings("unchecked") T t = (T) v[0];
        return t;
    }

    /**
     * False when the view is missing or is INVISIBLE or GONE.
     */
    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.getVisibility() == View.VISIBLE;
    }
}
