/*
 * Static helpers shared by the skill screen tests. They provide a reset fake backend with the
 * libraries the app's screens need initialised, a signed-in state stored the way the login flow
 * stores it, and ways to follow started activities, click list rows and find showing dialogs.
 * Clicks are followed by AppDriver.idle() so their effects are posted before the caller checks.
 * List rows are laid out by hand before they are clicked, and dialogs are found by walking the
 * activity's fragment managers.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;
import com.orhanobut.hawk.Hawk;
import com.seldarel.model.HnLoginModel;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Users;

/**
 * 技能部分的页面测试共用：后端替身、像登录后那样的登录态，找下一个页面和显示着的对话框。
 */
final class SkillScreens {

    private SkillScreens() {
    }

    /** 清空的后端替身；Hawk、Fresco 由 HnApplication 建，这里的 application 是库的基类 */
    static BackendServer backend() {
        // reset clears whatever the previous test left on the shared server.
        BackendServer server = BackendServer.start();
        server.reset();
        // Hawk is built anew for each test and Fresco only the first time; clearing the EventBus
        // caches drops subscriber data cached by earlier tests.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        EventBus.clearCaches();
        return server;
    }

    /** 以 u 登录：令牌和资料（账号登录、绑了手机）像登录后那样存好 */
    static void signIn(Users.User u) {
        // Defaults to a certified user.
        signIn(u, "Y");
    }

    /** 同上，实名认证状态为 certification（Y 已认证，N 未认证） */
    static void signIn(Users.User u, String certification) {
        // Stores the user's token through HnPrefUtils under a key built from the user's id.
        HnPrefUtils.setString(u.id, "sig_" + u.id, u.token);
        HnLoginModel.DBean profile = new HnLoginModel.DBean();
        profile.setUser_id(u.id);
        profile.setUser_nickname(u.nickname);
        profile.setUser_avatar(u.avatar);
        profile.setUser_phone(u.phone);
        profile.setAccount_login_method_flg("Y");
        // The coin balance is copied as text at this moment; later changes to u.coin do not update
        // this cached profile.
        profile.setUser_coin(String.valueOf(u.coin));
        profile.setUser_certification_flg(certification);
        HnUserControl.getInstance().setUserInfo(profile);
    }

    static Activity open(Intent intent) {
        return AppDriver.start(intent).get();
    }

    /** 页面打开的下一个页面：类名相符，打开它 */
    static Activity next(Activity from, Class<?> type) {
        // Takes the next started intent off the activity's queue, so a second call needs a second
        // start. When nothing was started, it fails with the source page's name.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(next);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** 同 AppDriver.waitUntil，每轮把主线程时钟推进一帧多（排版、动画、延时消息） */
    static void waitFrames(String what, java.util.function.BooleanSupplier condition) {
        AppDriver.waitUntil(what, () -> {
            // Advances the main clock by 50 ms on each poll, so delayed messages and animations
            // progress while waiting.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** 列表排好版后的第 pos 行 */
    static View row(RecyclerView list, int pos) {
        AppDriver.waitUntil("row " + pos, () -> {
            // Measures at 1080 px wide and up to 1920 px high, then lays out, repeating until row
            // pos exists. Rows that would fall below that height never become children, so such a
            // pos times out.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > pos;
        });
        return list.getChildAt(pos);
    }

    /** 列表的第 pos 行，id 为 0 时点整行，否则点行里的这个控件 */
    static void clickRow(RecyclerView list, int pos, int id) {
        View row = row(list, pos);
        // id 0 means the whole row; any other id means the child with that id inside the row.
        View target = id == 0 ? row : row.findViewById(id);
        // BaseQuickAdapter 3.0.14 的点击要 RecyclerView 1.2 的 getBindingAdapterPosition，构建里是 1.1：直接交给它的监听
        BaseQuickAdapter<?, ?> adapter = list.getAdapter() instanceof BaseQuickAdapter ? (BaseQuickAdapter<?, ?>) list.getAdapter() : null;
        // When the adapter has the matching listener, it is called directly with the position;
        // otherwise the view's own click handler runs.
        if (adapter != null && id == 0 && adapter.getOnItemClickListener() != null) {
            adapter.getOnItemClickListener().onItemClick(adapter, target, pos);
        } else if (adapter != null && id != 0 && adapter.getOnItemChildClickListener() != null) {
            adapter.getOnItemChildClickListener().onItemChildClick(adapter, target, pos);
        } else {
            target.performClick();
        }
        // Idle lets whatever the click posted run before the caller checks.
        AppDriver.idle();
    }

    /** 页面上正在显示的某类对话框，没有时为 null */
    @SuppressWarnings("unchecked")
    static <T extends DialogFragment> T dialog(Activity a, Class<T> type) {
        // The search starts from the activity's top-level support fragments, so the host must be a
        // FragmentActivity.
        return dialog(((FragmentActivity) a).getSupportFragmentManager().getFragments(), type);
    }

    /** 在这些碎片和它们的子碎片里找 */
    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // Only a fragment of the type whose dialog exists and is showing counts. A dismissed
            // dialog therefore gives null, which tests use to wait for it to close.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (T) f;
            }
            // Fragments that are not added are skipped along with their children; the first match
            // in depth-first order wins.
            T inner = f.isAdded() ? dialog(f.getChildFragmentManager().getFragments(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
