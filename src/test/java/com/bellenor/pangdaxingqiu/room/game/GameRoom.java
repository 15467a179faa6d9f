/*
 * Helpers for room game tests, with two ways in. open taps the game entry in a room entered
 * through RoomScreens and picks a game from the entry dialog. enter and choose instead build a
 * bare host activity holding the signed-in user's data, show the entry dialog directly and return
 * the first callback type it sends. Both end in tap, which finds the game by name in the adapter
 * and calls the adapter's click listener. The other helpers find showing dialogs through nested
 * fragment managers, wait for them, read and click their views, fill buy dialogs and advance the
 * main looper clock.
 */
package com.bellenor.pangdaxingqiu.room.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.fragment.HnRoomFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.bellenor.pangdaxingqiu.room.game.alchemical.adapter.HnRoomGameEnterAdapter;
import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.utils.HnPrefUtils;
import com.seldarel.model.HnLoginModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.Users;

/**
 * 房间里的游戏入口：已进的房间里点 ivGameEnter、再点 HnRoomGameEnterDialog 里的一个游戏（open）；规则测试用的承载页面
 * （HostActivity）上直接弹出入口，得到它发出的事件（choose）；找、等、点游戏弹窗里的控件。
 */
public final class GameRoom {

    /** 房间页面的替身：承载游戏入口和各游戏弹窗 */
    public static class HostActivity extends BaseActivity {
        /**
         * No layout and no-op hooks: the host only provides a FragmentManager for the dialogs.
         */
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

    /**
     * Room id handed to the entry dialog in choose.
     */
    public static final String ROOM_ID = "7";

    private GameRoom() {
    }

    /** 以 me 登录（令牌、账号资料和金币余额像登录后那样存好），打开房间页面 */
    public static HostActivity enter(Users.User me) {
        // Fresco is initialized only when it has not been already, so repeated calls are harmless.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication());
        // Stores the user's token under the key sig_ followed by his id.
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        HnLoginModel.DBean profile = new HnLoginModel.DBean();
        profile.setUser_id(me.id);
        profile.setAccount_login_method_flg("Y");
        profile.setUser_coin(String.valueOf(me.coin));
        // The profile becomes the current user, so screens that read the user id or coin balance
        // see this user.
        HnUserControl.getInstance().setUserInfo(profile);
        HostActivity host = Robolectric.setupActivity(HostActivity.class);
        // Idling lets the activity's posted work run before the host is returned.
        AppDriver.idle();
        return host;
    }

    /** 已进的房间（RoomScreens.enter）里点游戏入口 ivGameEnter，在弹出的游戏列表里点标题为 title 的一项 */
    public static void open(FragmentActivity room, String title) {
        View entry = UserScreens.fragment(room, HnRoomFragment.class).getView().findViewById(R.id.ivGameEnter);
        // The entry icon must be visible before it is tapped.
        assertEquals("game entry shown", View.VISIBLE, entry.getVisibility());
        entry.performClick();
        AppDriver.idle();
        HnRoomGameEnterDialog games = waitFor(room, HnRoomGameEnterDialog.class);
        // savePng throws IOException; it is rethrown unchecked so open needs no throws clause.
        try {
            AppDriver.savePng(room, games, "game-list.png");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        tap(games, title);
    }

    /** 在承载页面上弹出游戏入口（金蛋按 eggOpen 开关，其余都开），点标题为 title 的一项；返回收到的事件名 */
    public static String choose(HostActivity host, String title, boolean eggOpen) {
        List<String> events = new ArrayList<>();
        HnRoomGameEnterDialog entry = HnRoomGameEnterDialog.Companion.getInstance(ROOM_ID, eggOpen, true, true, true);
        // The callback keeps only the event type; value and object are dropped.
        entry.setCallBack(new TxBaseDialogCallBack() {
            @Override
            public void callBack(String type, String value, Object object) {
                events.add(type);
            }
        });
        entry.show(host.getSupportFragmentManager(), "gameEnter");
        AppDriver.idle();
        tap(entry, title);
        // Returns the first type received, or null when the tap sent no event.
        return events.isEmpty() ? null : events.get(0);
    }

    /** 游戏列表里点标题为 title 的一项 */
    private static void tap(HnRoomGameEnterDialog entry, String title) {
        RecyclerView list = entry.getDialog().findViewById(R.id.rvGameList);
        HnRoomGameEnterAdapter adapter = (HnRoomGameEnterAdapter) list.getAdapter();
        // Scans every item; with duplicate names the last match wins, and -1 stays when none
        // match.
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (title.equals(adapter.getData().get(i).getName())) position = i;
        }
        // Turns a missing name into a failed assertion naming the title: the value is null only
        // when position stayed -1.
        assertNotNull("no game entry " + title, position < 0 ? null : title);
        // 点一项：交给入口登记的点击监听（BRVAH 3.0.14 自己派发点击时调用的
        // getBindingAdapterPosition 在 recyclerview 1.1.0 里没有，见报告）
        adapter.getOnItemClickListener().onItemClick(adapter, list, position);
        AppDriver.idle();
    }

    /** 正在显示的某类对话框（在页面或任一层子 Fragment 里），没有时为 null */
    public static <T extends DialogFragment> T shown(FragmentActivity host, Class<T> type) {
        return find(host.getSupportFragmentManager(), type);
    }

    private static <T extends DialogFragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            // A match must have a dialog that is showing; a dialog fragment with no dialog or a
            // hidden one is passed over.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
            // Searches depth-first into child managers, only of fragments that are added, and
            // returns the first showing match.
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** 等到某类对话框出现 */
    public static <T extends DialogFragment> T waitFor(FragmentActivity host, Class<T> type) {
        // shown is called again after the wait to return the instance; it is null only if the
        // dialog closed in between.
        AppDriver.waitUntil(type.getSimpleName() + " shown", () -> shown(host, type) != null);
        return shown(host, type);
    }

    /** 对话框里的控件 */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(DialogFragment dialog, int id) {
        View v = dialog.getDialog().findViewById(id);
        // A missing id fails the test, naming the id and the dialog; the cast to V is unchecked,
        // so a wrong view type fails at the caller's assignment.
        if (v == null) fail("no view " + id + " in " + dialog);
        return (V) v;
    }

    /** 点对话框里的一个控件，跑完主线程 */
    public static void click(DialogFragment dialog, int id) {
        view(dialog, id).performClick();
        AppDriver.idle();
    }

    /** 在 screen 上点 openId 打开 type 的购买框，数量框 inputId 填 number，点 buyId；返回购买框 */
    public static <T extends DialogFragment> T buy(FragmentActivity host, DialogFragment screen, int openId, Class<T> type,
                                                   int inputId, String number, int buyId) {
        // Order: open the buy dialog, wait until it shows, set the number, tap buy; the purchase's
        // result is not awaited, so callers wait on its effect.
        click(screen, openId);
        T buy = waitFor(host, type);
        ((android.widget.EditText) view(buy, inputId)).setText(number);
        click(buy, buyId);
        return buy;
    }

    /** 两次点同一按钮之间等过它的 1 秒防连点（页面按真实时钟和主线程的钟都可能在读） */
    public static void pauseBetweenTaps() {
        // Both clocks move past the 1-second guard: 1100 ms on the main looper, then 1100 ms of
        // real sleep.
        run(1100);
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /** 让主线程的钟走 ms 毫秒（动画、延时消息随之跑完） */
    public static void run(long ms) {
        // Moves in 100 ms steps, rounding up: run(1100) takes 11 steps, run(150) takes 2 steps and
        // 200 ms, run(0) does nothing.
        for (long t = 0; t < ms; t += 100) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** 文字包含 text 的第一个 TextView，没有时为 null */
    public static TextView text(View v, String text) {
        // Depth-first with substring matching, testing a view before its children, so a short text
        // such as 10 can match any label that contains it.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView f = text(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** 等到对话框里出现包含 text 的文字 */
    public static void waitForText(DialogFragment dialog, String text) {
        // Searches the whole window from its decor view, so the text may sit anywhere in the
        // dialog.
        AppDriver.waitUntil("text " + text, () -> text(dialog.getDialog().getWindow().getDecorView(), text) != null);
    }
}
