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
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.RoomPaths;
import server.Users;

/**
 * 房间测试共用：以 me 登录（给了麦克风权限），像首页列表那样从 HnRoomEnterActivity 进 room，到达房间页面。
 */
public final class RoomScreens {

    private RoomScreens() {
    }

    /** 首页列表打开进房页的 intent（HnRoomCateFragment：带房主、是否要密码） */
    public static Intent fromHomeList(RoomPaths.Room room) {
        return new Intent(RuntimeEnvironment.getApplication(), HnRoomEnterActivity.class)
                .putExtra("roomId", room.id).putExtra("needPwd", !room.password.isEmpty())
                .putExtra("roomUserId", room.ownerId).putExtra("isTourist", false).putExtra("trackConst", "party_list");
    }

    /** 登录 me，进 room（无密码），返回房间页面 */
    public static Activity enter(Users.User me, RoomPaths.Room room) {
        UserScreens.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity enter = UserScreens.open(fromHomeList(room));
        AppDriver.waitUntil("room opened", enter::isFinishing);
        Activity screen = UserScreens.next(enter, HnRoomActivity.class);
        AppDriver.waitUntil("room shown", () -> UserScreens.texts(screen.getWindow().getDecorView()).contains(room.name));
        return screen;
    }

    /** 像首页那样登录 IM（IM 签名存好，启动 IM 监听服务），再进 room：房间群里的推送能收到 */
    public static Activity enterWithIm(Users.User me, RoomPaths.Room room) {
        UserScreens.signIn(me);
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        HnImInit.start(RuntimeEnvironment.getApplication());
        Robolectric.buildService(HnImListenerService.class).create();
        AppDriver.waitUntil("IM login", () -> !HnUserControl.getInstance().isImNotLogin());
        return enter(me, room);
    }

    /** from 打开的页面中第一个 type 类型的（略过之前打开的别的页面），打开它 */
    public static Activity nextOf(Activity from, Class<?> type) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) return UserScreens.open(i);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened no " + type.getSimpleName());
    }

    /** 列表排好版（页面在测试里不重排），返回它 */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** 麦位列表（R.id.mRecycler 之一）排好版后的第 position 个麦位 */
    public static View seat(RecyclerView seats, int position) {
        return laidOut(seats).getChildAt(position);
    }

    /** 房间右上角“更多”打开侧栏，点其中文字为 label 的一项（两次点击间隔防连点的一秒） */
    public static void menu(Activity room, String label) {
        UserScreens.pause(1100);
        UserScreens.click(room, R.id.mIvMore);
        RecyclerView items = room.findViewById(R.id.rvMore);
        UserScreens.pause(1100);
        View item = null;
        laidOut(items);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text(items.getChildAt(i), label) != null) item = items.getChildAt(i);
        }
        org.junit.Assert.assertNotNull("no menu item " + label, item);
        item.performClick();
        AppDriver.idle();
    }

    /** 房间底栏的“更多”（HnRoomFragment 的 mIvMore）打开功能面板，点其中文字为 label 的一项 */
    public static void moreFun(Activity room, String label) {
        UserScreens.pause(1100);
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

    /** view 之下文字包含 text 的第一个 TextView，没有时为 null */
    public static TextView text(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
