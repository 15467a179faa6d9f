/*
 * Static helpers shared by the community and confession-wall screen tests. backend restarts and
 * resets the backend and prepares the app's libraries for each test, and signIn stores a token and
 * profile the way login does. Tests open screens with open and next, and reach a tab's list and
 * its rows with list and row. Answers collects one biz-layer callback result at a time.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnLoginModel;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Users;

/**
 * 社区和表白墙页面测试共用：清空的后端替身、像登录后那样的登录态、找页签里的列表、打开下一个页面。
 */
public final class CommunityScreens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private CommunityScreens() {
    }

    public static BackendServer backend() {
        BackendServer server = BackendServer.start();
        // Reset on each call, so no state carries over between tests.
        server.reset();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        // Fresco is initialized once per process; Hawk is rebuilt every time.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        EventBus.clearCaches();
        // ButterKnife 的点击防抖是个静态开关，靠主线程上排着的一条消息重新打开；上一个测试结束时那条消息被清掉，
        // 开关就一直关着，这里像新进程那样打开它
        try {
            // The field is static, so it is set with a null target.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // Fails the test if the debounce field cannot be found or set.
            throw new AssertionError(e);
        }
        return server;
    }

    /** 以 u 登录：令牌和资料（手机号照 u 的） */
    public static void signIn(BackendServer server, Users.User u) {
        // The token is stored under the TOKEN key, and the profile mirrors the user's id,
        // nickname, avatar, phone and coins.
        HnPrefUtils.setString("TOKEN", server.users().login(u));
        HnLoginModel.DBean profile = new HnLoginModel.DBean();
        profile.setUser_id(u.id);
        profile.setUser_nickname(u.nickname);
        profile.setUser_avatar(u.avatar);
        profile.setUser_phone(u.phone);
        // The profile keeps coins as a string.
        profile.setUser_coin(String.valueOf(u.coin));
        HnUserControl.getInstance().setUserInfo(profile);
    }

    public static Activity open(Intent intent) {
        return AppDriver.start(intent).get();
    }

    /** 页面打开的下一个页面（请求回来后才打开的也等），按类名比较后打开它 */
    public static Activity next(Activity from, Class<?> type) {
        // A one-element array so the lambda can store the intent it found.
        Intent[] next = new Intent[1];
        AppDriver.waitUntil("a screen opened from " + from.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails unless the screen that was started is of the expected class.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(next[0]);
    }

    /** 页签页面里 arguments 的 type 为 type 的那一页的列表 */
    public static RecyclerView list(Activity a, String type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Matches the type argument, or cateId when type is absent, and only for fragments
            // whose view exists.
            if (f.getArguments() != null && type.equals(f.getArguments().getString("type", f.getArguments().getString("cateId")))
                    && f.getView() != null) {
                return f.getView().findViewById(com.bellenor.pangdaxingqiu.R.id.recyclerview);
            }
        }
        // Reached only when no fragment matched.
        throw new AssertionError("no page " + type);
    }

    /** 列表第 position 行（先排一次版） */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 by 1920 size forces a layout pass, because findViewByPosition only returns
        // rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View v = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, v);
        return v;
    }

    /** biz 回调的结果：成功时是数据，失败时是错误码；await 等到下一个结果 */
    public static final class Answers implements BaseRequestStateListener {
        /**
         * volatile so a value set by a callback on another thread is seen by the polling wait.
         */
        private volatile Object last;

        @Override
        public void requesting() {
        }

        @Override
        public void requestSuccess(String type, String response, Object obj) {
            // A success that delivers null obj leaves last null, so await keeps waiting.
            last = obj;
        }

        @Override
        public void requestFail(String type, int code, String msg) {
            // A failure stores the boxed error code, so callers tell it apart from data by its
            // type.
            last = code;
        }

        public Object await() {
            AppDriver.waitUntil("answer", () -> last != null);
            Object r = last;
            // Cleared after reading, so the next await waits for a new result instead of returning
            // this one again.
            last = null;
            return r;
        }
    }
}
