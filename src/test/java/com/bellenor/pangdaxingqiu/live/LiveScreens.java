/*
 * Holds shared steps for the live-room tests. onAir combines live, which writes only backend
 * state, with enter, which drives the UI, and then waits for 直播中. enter follows the activity chain
 * from the room-enter screen to LiveRoomActivity and polls for its fragment. imSignIn and
 * imSignOut share the static sIm controller and must be used as a pair. row and tapMore find a
 * view by its text and climb to the list item that holds it.
 */
package com.bellenor.pangdaxingqiu.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.live.dialog.HnLiveRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.live.fragment.LiveRoomFragment;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import com.dalriro.imservice.HnImListenerService;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.HnImInit;
import com.hn.library.utils.HnPrefUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/** 直播间测试共用：在播的主播从首页进自己的直播间；另一个在播的直播间；登录、退出 IM；列表里的一行；点直播间“更多”里的一项 */
public final class LiveScreens {

    private LiveScreens() {
    }

    /** anchor 的直播间 room 正在直播，他已登录，从首页列表进房，等到“直播中”，回直播间的 LiveRoomFragment */
    static LiveRoomFragment onAir(BackendServer server, Users.User anchor, RoomPaths.Room room) {
        live(server, anchor, room);
        LiveRoomFragment fragment = enter(anchor, room);
        AppDriver.waitUntil("on air", () -> UserScreens.texts(fragment.getActivity()).contains("直播中"));
        return fragment;
    }

    /** me 登录（给了麦克风权限），像首页列表那样进直播间 room，回直播间的 LiveRoomFragment */
    static LiveRoomFragment enter(Users.User me, RoomPaths.Room room) {
        UserScreens.signIn(me);
        // The microphone permission is granted before the room is opened, so entering is not held
        // up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity enter = UserScreens.open(RoomScreens.fromHomeList(room));
        // The enter activity finishes once it hands off to the room screen, and next then takes
        // the activity it started.
        AppDriver.waitUntil("entered", enter::isFinishing);
        Activity screen = UserScreens.next(enter, LiveRoomActivity.class);
        // A one-element array lets the lambda store the fragment it found, because a lambda can
        // only capture effectively final locals.
        LiveRoomFragment[] fragment = new LiveRoomFragment[1];
        AppDriver.waitUntil("live fragment", () -> (fragment[0] = UserScreens.fragment(screen, LiveRoomFragment.class)) != null && fragment[0].getView() != null);
        return fragment[0];
    }

    /** anchor 的房间 room 是直播间，他在主持位上直播 */
    public static void live(BackendServer server, Users.User anchor, RoomPaths.Room room) {
        room.category = "live";
        // Seat 0 is the host seat, so the anchor is seated before any client loads the room.
        room.seats[0].userId = anchor.id;
        RoomModePaths.Live live = new RoomModePaths.Live();
        live.roomId = room.id;
        live.hostId = anchor.id;
        // The start time is in seconds since the epoch.
        live.startTime = System.currentTimeMillis() / 1000;
        // Lives are keyed by the host's id, so a second call for the same anchor replaces the
        // earlier record.
        server.state(RoomModePaths.State.class).lives.put(anchor.id, live);
    }

    /** 像首页那样登录 IM（签名存好，启动 IM 监听服务）：直播间群里的推送（PK 等）能收到 */
    static void imSignIn(Users.User u) {
        // Stores the user's token as the IM signature under the key "sig_" plus the user id,
        // before IM start reads it.
        HnPrefUtils.setString(u.id, "sig_" + u.id, u.token);
        HnImInit.start(RuntimeEnvironment.getApplication());
        // The controller is kept in a static field so that imSignOut can destroy the service;
        // calling imSignIn twice without signing out overwrites it.
        sIm = Robolectric.buildService(HnImListenerService.class).create();
        AppDriver.waitUntil("IM login", () -> !HnUserControl.getInstance().isImNotLogin());
    }

    private static ServiceController<HnImListenerService> sIm;

    /** 测试之后：停掉 IM 监听服务、退出 IM */
    static void imSignOut() {
        // The null check lets sign-out run when no service was started; logout is given no
        // callback.
        if (sIm != null) sIm.destroy();
        sIm = null;
        V2TIMManager.getInstance().logout(null);
    }

    /** 列表里（排好版后）含文字 text 的一行，等它出现 */
    public static View row(RecyclerView list, String text) {
        // Waits on a laid-out list, then climbs from the matching text view to the list's direct
        // child, which is the whole row that callers click or search within.
        AppDriver.waitUntil("row " + text, () -> RoomScreens.text(RoomScreens.laidOut(list), text) != null);
        View item = RoomScreens.text(list, text);
        while (item.getParent() != list) item = (View) item.getParent();
        return item;
    }

    /** 直播间底部的“更多”里文字为 label 的一项，点它 */
    static void tapMore(LiveRoomFragment fragment, String label) {
        UserScreens.pause(1100);
        fragment.getView().findViewById(R.id.mIvMore).performClick();
        AppDriver.idle();
        HnLiveRoomMoreFunDialog more = UserScreens.dialog(fragment.getActivity(), HnLiveRoomMoreFunDialog.class);
        View item = RoomScreens.text(more.getDialog().getWindow().getDecorView(), label);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        AppDriver.idle();
    }
}
