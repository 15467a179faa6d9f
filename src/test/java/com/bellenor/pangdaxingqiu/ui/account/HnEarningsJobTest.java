/*
 * Tests earnings: exchanging them for coins, the coin bill row for that exchange, and the room
 * earnings search by day and by hour. setUp signs in a user holding 50 earnings. exchange walks
 * the exchange screen and waits until the server credits the coins. pick turns the date wheels of
 * the picker to a day counted back from today, and search taps the search button. The room tests
 * reach the earnings screen through the room's more menu and check which results activity opens,
 * or which toast shows when a search is refused.
 */
package com.bellenor.pangdaxingqiu.ui.account;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsDayActivity;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomEarningsHourActivity;
import com.hn.library.picker.date_picker.HnDateHourPickerDialog;
import com.hn.library.picker.date_picker.HnDatePickerDialog;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnCoinBillActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnMyDotActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/**
 * 收益：“我的”页的收益入口 openActivity(HnMyDotActivity.class) 里把收益兑换成金币；金币账单（充值页的明细）列出这笔兑换。
 * 房间收益（房间“更多”里）：按天查过 40 天前起的几天后，按小时查昨天的查得到；按小时从 40 天前起查被拒；按小时后再点按天回到按天。
 */
@RunWith(RobolectricTestRunner.class)
public class HnEarningsJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000121", "我");
        // 50 earnings leave room for the three exchanges of 10 that theCoinBillListsTheExchange
        // makes.
        me.dot = 50;
        UserScreens.signIn(me);
    }

    /** 选第一档（10 收益换 100 金币），确认 */
    private void exchange() {
        // The balance is read first so the wait below can check for exactly 100 more coins.
        long before = me.coin;
        Activity dot = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMyDotActivity.class));
        RecyclerView combos = dot.findViewById(com.hn.library.R.id.mRecycler);
        AppDriver.waitUntil("combos", () -> combos.getChildCount() > 0);
        // The first combo is the 10-for-100 choice; it must be selected before the exchange button
        // does anything useful.
        combos.getChildAt(0).performClick();
        AppDriver.idle();
        UserScreens.click(dot, R.id.mTvExchange);
        // The right button of the confirmation dialog accepts the exchange.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("exchanged", () -> me.coin == before + 100);
    }

    @Test
    public void earningsAreExchangedForCoins() {
        exchange();
        // One exchange of 10 takes the earnings from 50 to 40.
        assertEquals(40, me.dot);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theCoinBillListsTheExchange() throws Exception {
        // Three exchanges give the bill several rows to list.
        exchange();
        exchange();
        exchange();
        Activity bill = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCoinBillActivity.class).putExtra("isCoin", true));
        // Each exchange appears in the bill as "收益兑换:10".
        AppDriver.waitUntil("bill listed", () -> UserScreens.texts(bill).contains("收益兑换:10"));
        // Native graphics and the fixed 360x640 dp screen in the annotations give the saved
        // picture real pixels and a set size.
        AppDriver.savePng(bill, null, "coin-bill.png");
    }

    /** 点房间收益页的开始或结束时间，在选择框里选 days 天前的 hour 点（按天查时不选小时），确定 */
    private static void pick(Activity earnings, int field, int days, int hour) {
        UserScreens.click(earnings, field);
        // Day mode opens an HnDatePickerDialog; hour mode opens its subtype
        // HnDateHourPickerDialog, which also has an hour wheel.
        HnDatePickerDialog picker = (HnDatePickerDialog) ShadowDialog.getLatestDialog();
        // Counting back days on today's calendar gives the target date, crossing month and year
        // ends as needed.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        // The year wheel starts at 1950, so a year maps to its offset from 1950, with 1950 at item
        // 0.
        picker.getYearWheel().setCurrentItem(c.get(Calendar.YEAR) - 1950);
        // Calendar.MONTH is zero-based, so it is already the wheel index, with January at item 0.
        picker.getMonthWheel().setCurrentItem(c.get(Calendar.MONTH));
        // The day wheel starts at day 1, so day 1 is item 0.
        picker.getDayWheel().setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        // The hour is only set in hour mode; in day mode the hour argument is ignored.
        if (picker instanceof HnDateHourPickerDialog) ((HnDateHourPickerDialog) picker).getHourWheel().setCurrentItem(hour);
        // The sure button applies the chosen date to the field, and idling lets the screen update
        // before the next step.
        picker.getSureView().performClick();
        AppDriver.idle();
    }

    private static void search(Activity earnings) {
        // Pauses before tapping search, the same 1100 ms pause these tests use before other taps.
        UserScreens.pause(1100);
        UserScreens.click(earnings, R.id.mTvSearch);
    }

    @Test
    public void theRoomHourSearchGoesBackThirtyDaysFromItsOwnStart() {
        RoomPaths.Room room = RoomPaths.createRoom(server, me, "我的房", null);
        // The room is marked signed on the server before its owner enters.
        room.signed = true;
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Noon yesterday lies inside the 11 to 13 o'clock hour window searched later.
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        // Records a 300 gift to the owner in this room, stamped at noon yesterday.
        HomePaths.addGift(server, room.id, server.users().create("13800000122", "粉丝").id, me.id, 300).time = yesterday.getTimeInMillis();
        Activity screen = RoomScreens.enter(me, room);
        RoomScreens.moreFun(screen, "房间收益");
        Activity earnings = UserScreens.next(screen, HnRoomEarningsActivity.class);

        // A day search running from 40 to 36 days back still opens the day results.
        pick(earnings, R.id.mTvStartTime, 40, 0);
        pick(earnings, R.id.mTvEndTime, 36, 0);
        search(earnings);
        UserScreens.next(earnings, HnRoomEarningsDayActivity.class);

        // Switching to hour mode makes the pickers below show the hour wheel.
        UserScreens.click(earnings, R.id.mRbHour);
        pick(earnings, R.id.mTvStartTime, 1, 11);
        pick(earnings, R.id.mTvEndTime, 1, 13);
        search(earnings);
        Activity hour = UserScreens.next(earnings, HnRoomEarningsHourActivity.class);
        // The hour results count yesterday's 300 gift, so the total starts with "300".
        AppDriver.waitUntil("yesterday's gift counted", () -> ((android.widget.TextView) hour.findViewById(R.id.mTvAllEarning)).getText().toString().startsWith("300"));

        // An hour search starting 40 days back is refused with the 30-day toast, and no results
        // activity is started.
        pick(earnings, R.id.mTvStartTime, 40, 10);
        pick(earnings, R.id.mTvEndTime, 40, 12);
        search(earnings);
        assertEquals("只能查询近30天记录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(earnings).getNextStartedActivity());
    }

    /** 按小时后再点按天：只有按天选中，时间回到日期，搜索打开按天的结果 */
    @Test
    public void theRoomDayTabComesBackAfterTheHourTab() {
        RoomPaths.Room room = RoomPaths.createRoom(server, me, "我的房", null);
        room.signed = true;
        Activity screen = RoomScreens.enter(me, room);
        RoomScreens.moreFun(screen, "房间收益");
        Activity earnings = UserScreens.next(screen, HnRoomEarningsActivity.class);
        TextView start = earnings.findViewById(R.id.mTvStartTime);
        // The start field's default text is saved so the test can check that day mode brings it
        // back.
        String today = start.getText().toString();

        UserScreens.click(earnings, R.id.mRbHour);
        // The day option is found by its label "按天".
        RadioButton day = (RadioButton) UserScreens.textView(earnings, "按天");
        day.performClick();
        AppDriver.idle();
        assertFalse(((RadioButton) earnings.findViewById(R.id.mRbHour)).isChecked());
        assertTrue(day.isChecked());
        // After leaving hour mode the start time goes back to the same text it showed on opening.
        assertEquals(today, start.getText().toString());
        search(earnings);
        UserScreens.next(earnings, HnRoomEarningsDayActivity.class);
    }
}
