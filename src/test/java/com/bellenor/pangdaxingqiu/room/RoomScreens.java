/*
 * Shared helpers for room tests. They sign a user in, bring IM up the way the app does, open a
 * room with the same intent the home list uses, and wait until the room page shows the room's
 * name. Two static fields record the IM listener service that was started and the Robolectric
 * application it belongs to. A service left from an earlier test, which has a different
 * application, is torn down before reuse, and imSignOut must run after each test. The remaining
 * helpers force layout on lists and whole pages, find TextViews by text, check on-screen bounds,
 * and tap items in the side menu or bottom panel.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEnterActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomMoreFunDialog;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import com.dalriro.imservice.HnImListenerService;
import com.hn.library.im.HnImInit;
import com.hn.library.utils.HnPrefUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.RoomPaths;
import server.Users;

/**
 * 房间测试共用：以 me 登录（IM 已登录，给了麦克风权限），像首页列表那样从 HnRoomEnterActivity 进 room，到达房间页面。
 */
public final class RoomScreens {

    private RoomScreens() {
    }

    /**
     * Service started by imSignIn; it is null when none is running.
     */
    private static ServiceController<HnImListenerService> sIm;
    /**
     * Application the service was created under; imSignIn compares it with the current one to spot
     * a service left by a previous test.
     */
    private static android.app.Application sImApp;

    /** 首页列表打开进房页的 intent（HnRoomCateFragment：带房主、是否要密码） */
    public static Intent fromHomeList(RoomPaths.Room room) {
        // needPwd is true for any non-empty password, and isTourist is fixed to false, so the room
        // is entered as a signed-in user.
        return new Intent(RuntimeEnvironment.getApplication(), HnRoomEnterActivity.class)
                .putExtra("roomId", room.id).putExtra("needPwd", !room.password.isEmpty())
                .putExtra("roomUserId", room.ownerId).putExtra("isTourist", false).putExtra("trackConst", "party_list");
    }

    /**
     * 登录 me，IM 像程序里那样就绪（imSignIn），进 room（无密码），返回房间页面。IM 没就绪时，进房 5 秒后的心跳回复
     * 会让房间重登 IM，它的失败提示（“sdk not init：6013”）插在测试要读的提示之后
     */
    public static Activity enter(Users.User me, RoomPaths.Room room) {
        UserScreens.signIn(me);
        imSignIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity enter = UserScreens.open(fromHomeList(room));
        // The enter page finishes once it has handed off to the room, so isFinishing marks that
        // the launch happened.
        AppDriver.waitUntil("room opened", enter::isFinishing);
        Activity screen = UserScreens.next(enter, HnRoomActivity.class);
        // Waits for the room name among the page's texts, meaning room data has loaded, not merely
        // that the activity exists.
        AppDriver.waitUntil("room shown", () -> UserScreens.texts(screen.getWindow().getDecorView()).contains(room.name));
        return screen;
    }

    /** 像程序那样让 me 的 IM 可以登录：登录页存下 IM 签名，HnApplication（同意隐私政策后）启动 IM */
    public static void imReady(Users.User me) {
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        HnImInit.start(RuntimeEnvironment.getApplication());
    }

    /**
     * imReady，再像首页那样启动 IM 监听服务，它登录 IM。本测试里已以 me 登录 IM（别的帮手或首页的服务登的）时
     * 不再另起服务
     */
    public static void imSignIn(Users.User me) {
        imReady(me);
        if (sIm != null && sImApp != RuntimeEnvironment.getApplication()) imSignOut(); // 上一个测试留下的服务
        // Returns early when IM already reports me as the logged-in user, so several helpers can
        // call imSignIn in one test without starting a second service.
        if (me.id.equals(V2TIMManager.getInstance().getLoginUser())) return;
        // Clears any other user's session or leftover service before a fresh service is created.
        imSignOut();
        sIm = Robolectric.buildService(HnImListenerService.class).create();
        sImApp = RuntimeEnvironment.getApplication();
        // Blocks until the SDK reports me as the login user, because the service's create does not
        // finish the login synchronously.
        AppDriver.waitUntil("IM login", () -> me.id.equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** 测试之后：停掉 imSignIn 起的服务、退出 IM */
    public static void imSignOut() {
        // destroy runs the service through onDestroy; the IM logout below runs whether or not a
        // service existed.
        if (sIm != null) sIm.destroy();
        sIm = null;
        sImApp = null;
        V2TIMManager.getInstance().logout(null);
    }

    /** from 打开的页面中第一个 type 类型的（略过之前打开的别的页面），打开它 */
    public static Activity nextOf(Activity from, Class<?> type) {
        // Drains started intents in order; each non-matching intent is consumed and dropped, so a
        // later call will not see it again.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) return UserScreens.open(i);
        }
        // Reached when the queue empties with no match.
        throw new AssertionError(from.getClass().getSimpleName() + " opened no " + type.getSimpleName());
    }

    /** 列表排好版（页面在测试里不重排），返回它 */
    public static RecyclerView laidOut(RecyclerView list) {
        // Width is exactly 1080 px and height at most 1920 px, so the list sizes itself to its
        // content. It is then laid out at that measured height, which creates and positions its
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** 麦位列表（R.id.mRecycler 之一）排好版后的第 position 个麦位 */
    public static View seat(RecyclerView seats, int position) {
        // Child n is backend seat n+1 in these tests: for example, child 1 maps to room.seats[2],
        // and seats[0] is the host seat.
        return laidOut(seats).getChildAt(position);
    }

    /** 房间右上角“更多”打开侧栏，点其中文字为 label 的一项（两次点击间隔防连点的一秒） */
    public static void menu(Activity room, String label) {
        // Each tap is preceded by a 1.1 s pause so that it clears the one-second anti-repeat
        // window.
        UserScreens.pause(1100);
        UserScreens.click(room, R.id.mIvMore);
        RecyclerView items = room.findViewById(R.id.rvMore);
        UserScreens.pause(1100);
        View item = null;
        laidOut(items);
        // If several rows contain the label, the last one wins, not the first.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text(items.getChildAt(i), label) != null) item = items.getChildAt(i);
        }
        org.junit.Assert.assertNotNull("no menu item " + label, item);
        item.performClick();
        // Lets work posted by the click run before returning.
        AppDriver.idle();
    }

    /** 房间底栏的“更多”（HnRoomFragment 的 mIvMore）打开功能面板，点其中文字为 label 的一项 */
    public static void moreFun(Activity room, String label) {
        UserScreens.pause(1100);
        // This is the fragment's bottom-bar mIvMore, a different view from the activity's
        // top-right mIvMore that menu taps.
        UserScreens.fragment(room, HnRoomFragment.class).getView().findViewById(R.id.mIvMore).performClick();
        AppDriver.idle();
        HnRoomMoreFunDialog more = UserScreens.dialog(room, HnRoomMoreFunDialog.class);
        org.junit.Assert.assertNotNull("no more panel", more);
        View item = text(more.getDialog().getWindow().getDecorView(), label);
        org.junit.Assert.assertNotNull("no panel item " + label, item);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        AppDriver.idle();
    }

    /** 房间页面像设备那样按屏幕大小排一遍版（页面在测试里不重排），返回它的 decor view */
    public static View laidOutPage(Activity room) {
        View decor = room.getWindow().getDecorView();
        android.util.DisplayMetrics m = room.getResources().getDisplayMetrics();
        // Uses the display metrics of the current qualifiers, for example w360dp-h640dp in the
        // seat tests.
        decor.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, m.widthPixels, m.heightPixels);
        return decor;
    }

    /** v 排在屏幕上：显示着、有高度、整个在窗口之内 */
    public static boolean onScreen(View v) {
        // A view that is null, not shown, or has zero width or height counts as off screen.
        if (v == null || !v.isShown() || v.getHeight() <= 0 || v.getWidth() <= 0) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        // The whole rectangle must lie inside the root view, so a view that is partly clipped
        // fails.
        return at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight();
    }

    /** v 在窗口里的上边（像素） */
    public static int top(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** view 之下文字包含 text 的第一个 TextView，没有时为 null */
    public static TextView text(View v, String text) {
        // Searches depth-first in pre-order: a matching view wins before its children are checked,
        // and the match is by substring.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
