/*
 * Helpers shared by the page tests. backend gives a reset server, signIn puts a user's token, id
 * and profile in place and waits for the app config, and open, next and tab bring up activities.
 * The rest act and read under Robolectric: click and type idle the app afterwards, dialog and
 * fragment search the fragment tree depth first, and texts and textView walk the view tree. Tests
 * call backend, create users, then signIn before opening pages that need a login.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditMessageActivity;
import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnDateUtils;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnLoginModel;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.Users;

/**
 * 用户、商城和钱包部分的页面测试共用：清空的后端替身，像登录后那样的登录态，
 * 打开下一个页面，找对话框和 Fragment，点击、输入，读页面上的文字。
 */
public final class UserScreens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private UserScreens() {
    }

    /** 清空的后端替身（应用是清单里的 HnApplication，它已建好 Hawk、Fresco） */
    public static BackendServer backend() {
        BackendServer server = BackendServer.start();
        server.reset();
        // Clears EventBus's static caches so each test starts without lookups cached by the
        // previous one.
        EventBus.clearCaches();
        return server;
    }

    /** 以 u 登录：令牌和资料（绑了手机）像登录后那样存好 */
    public static void signIn(Users.User u) {
        HnPrefUtils.setString("TOKEN", u.token);
        HnPrefUtils.setString("UID", u.id);
        // The profile is built from the backend user so that coins, dots and phone shown on pages
        // match the server; numbers are stored as strings.
        HnLoginModel.DBean profile = new HnLoginModel.DBean();
        profile.setUser_id(u.id);
        profile.setUser_nickname(u.nickname);
        profile.setUser_avatar(u.avatar);
        profile.setUser_phone(u.phone);
        profile.setUser_coin(String.valueOf(u.coin));
        profile.setUser_dot(String.valueOf(u.dot));
        HnUserControl.getInstance().setUserInfo(profile);
        // 应用的设置，启动页那样从后端取
        HnAppConfigUtil.getConfig();
        // The config arrives later through a request, so this blocks until the bean is set and
        // pages opened afterwards can read it.
        AppDriver.waitUntil("app config", () -> HnAppConfigUtil.getmConfihBean() != null);
    }

    /** 今天已经打开过首页：每日推荐房间和青少年模式提示都看过了，再开首页时它们不弹 */
    public static void seenTodaysStartDialogs() {
        // Today's date goes in the app's date format, computed from epoch seconds; the adolescent
        // prompt gets the current time in seconds.
        HnPrefUtils.setString("ROOM_RECOMMEND_DAILY_DIALOG", HnDateUtils.dateFormat(System.currentTimeMillis() / 1000 + ""));
        HnPrefUtils.setLong("ADOLESCENT_MODEL_NOTOPEN_DIALOG", System.currentTimeMillis() / 1000);
    }

    /** 首页的替身：像 HnMainActivity 那样承载它的一个标签页 */
    public static class TabHost extends BaseActivity {
        @Override
        public int getContentViewId() {
            return 0;
        }

        @Override
        public void onCreateNew(Bundle savedInstanceState) {
        }

        @Override
        public void getInitData() {
        }
    }

    /** 打开承载页，装上标签页 tab */
    public static Activity tab(Fragment tab) {
        // setupActivity takes the host through create, start and resume.
        TabHost host = Robolectric.setupActivity(TabHost.class);
        // commitNow attaches the tab synchronously into the content frame, so its views exist when
        // the method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppDriver.idle();
        return host;
    }

    public static Activity open(Intent intent) {
        return AppDriver.start(intent).get();
    }

    /** 编辑资料页（“我的”页的编辑键打开它），等它取到 u 的资料 */
    public static Activity profileEditor(Users.User u) {
        Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), HnEditMessageActivity.class));
        AppDriver.waitUntil("profile", () -> u.nickname.contentEquals(((TextView) edit.findViewById(R.id.mEtName)).getText()));
        return edit;
    }

    /** 页面打开的下一个页面：类名相符，打开它 */
    public static Activity next(Activity from, Class<?> type) {
        // Robolectric records started activities without launching them; this takes the oldest
        // recorded intent, so each one is consumed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from.getClass().getSimpleName(), next);
        // Checking the class before launching makes a wrong navigation fail here, with both class
        // names in the message.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Starting the recorded intent creates the next page with the extras the first page put in
        // it.
        return open(next);
    }

    /** 像用户那样停一会儿（防连点的按钮按真实时间计） */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click lets work posted by the click handler run before the test checks
        // anything.
        AppDriver.idle();
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        AppDriver.idle();
    }

    /** 页面里（含子 Fragment）正在显示的某类对话框，没有时为 null */
    public static <T extends DialogFragment> T dialog(Activity a, Class<T> type) {
        T f = fragment(((FragmentActivity) a).getSupportFragmentManager(), type);
        // A fragment whose dialog is hidden or not yet created counts as absent, so tests can wait
        // for a dialog to close by waiting for null.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    /** 页面里（含子 Fragment）第一个 type 类型的 Fragment */
    public static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        return fragment(((FragmentActivity) a).getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // Only added fragments are searched for children; a fragment that is not attached has
            // no usable child manager.
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** 页面上（view 之下）全部文字，用“|”隔开 */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Every TextView subclass, such as EditText and Button, contributes its text followed by
        // "|", so a row reads like "name|x3|".
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            // Children are visited in index order, so the output follows the order of the layout.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** 页面上文字是 text 的那个 TextView（如标题栏右边的键） */
    public static TextView textView(Activity a, String text) {
        TextView found = textView(a.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, found);
        return found;
    }

    private static TextView textView(View v, String text) {
        // Matches the whole text, not a substring; the first match found depth first wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
