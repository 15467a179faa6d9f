/*
 * Drives the order-and-pay flow on Robolectric against the fake backend. setUp resets the backend,
 * creates a boss and an expert offering skill "1" at 10 coins, and signs the boss in through both
 * UserScreens and SkillScreens. openOrderDialog walks from the main activity's skill tab to the
 * expert's home page and returns the order dialog once its total shows one unit's price. Each test
 * sets the boss's balance on the server-side user before opening the dialog, confirms, and then
 * checks both the screens and the backend state (skill orders, mall orders, balances).
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.ui.home.fragment.HnHomeSkillFragment;
import com.bellenor.pangdaxingqiu.ui.main.HnMainFirstFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.hn.library.tab.SlidingTabLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderRechargeDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderStateDialog;
import com.hn.library.control.HnAppConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.MallPaths;
import server.SkillPaths;
import server.Users;

/**
 * 下单并支付：首页技能标签的大神列表点一位大神，在他的主页点下单，下单框选好类型时长和数量，金币够就付款待接单；金币不够留下待支付订单，弹充值框，
 * 充值付款没有完成
 */
@RunWith(RobolectricTestRunner.class)
public class SkillOrderJobTest {

    /**
     * Reset in setUp, so each test sees only the orders it creates, and the tests can read the
     * single order with orders.values().iterator().next().
     */
    private BackendServer server;
    private Users.User boss;
    private SkillPaths.Technician tech;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        boss = server.users().create("13800000071", "老板");
        Users.User expert = server.users().create("13800000072", "小杰");
        // The expert offers skill "1" at 10 coins per unit; openOrderDialog waits for that price
        // as "10.0", and the tests' totals multiply it.
        tech = SkillPaths.putTechnician(server, expert.id, "1", 10);
        UserScreens.signIn(boss);
        // SkillScreens.signIn copies boss.coin into the cached profile now, before each test sets
        // the balance it needs.
        SkillScreens.signIn(boss);
    }

    /** 首页“技能”标签的热门大神列表：点大神进他的主页（HnUserHomeActivity），点下单 */
    private HnSkillSureOrderDialog openOrderDialog() {
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        AppDriver.waitUntil("home tabs", () -> UserScreens.fragment(main, HnMainFirstFragment.class) != null);
        SlidingTabLayout tabs = UserScreens.fragment(main, HnMainFirstFragment.class).getView().findViewById(R.id.mSlidTab);
        // Title 1 of the home tab strip is the skill tab; idle lets the fragment switch finish
        // before the fragment is looked up.
        tabs.getTitleView(1).performClick();
        AppDriver.idle();
        HnHomeSkillFragment skill = UserScreens.fragment(main, HnHomeSkillFragment.class);
        ViewPager pages = skill.getView().findViewById(com.dalriro.R.id.mViewPager);
        AppDriver.waitUntil("skill pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() > 0);
        // Page 0 is the hot-experts list; its view exists only after the pager has attached it,
        // hence the wait below.
        Fragment hot = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        AppDriver.waitUntil("experts", () -> hot.getView() != null && UserScreens.texts(hot.getView()).contains("小杰"));
        // Clicks the whole of row 0, the only expert, which starts HnUserHomeActivity; next() then
        // consumes that intent and starts the activity.
        SkillScreens.clickRow(hot.getView().findViewById(R.id.recyclerview), 0, 0);
        Activity home = SkillScreens.next(main, HnUserHomeActivity.class);
        // Waiting for the /technician/user/index request as well as the nickname makes sure the
        // skill data the order dialog needs has been requested before tvOrder is clicked.
        AppDriver.waitUntil("his home and skills", () -> UserScreens.texts(home).contains("小杰")
                && server.requests().contains("/technician/user/index"));
        SkillScreens.click(home, R.id.tvOrder);
        HnSkillSureOrderDialog dialog = SkillScreens.dialog(home, HnSkillSureOrderDialog.class);
        assertNotNull(dialog);
        TextView total = dialog.getDialog().findViewById(R.id.mTvAllPrice);
        // "10.0" is one unit at 10 coins, so the dialog has loaded its prices with the default
        // quantity of one.
        AppDriver.waitUntil("prices", () -> "10.0".contentEquals(total.getText()));
        return dialog;
    }

    @Test
    public void twoHalfHoursArePaidFromTheBalance() {
        // Set on the server-side user before the dialog opens; 100 covers the 20-coin total.
        boss.coin = 100;
        HnSkillSureOrderDialog dialog = openOrderDialog();
        // One press of ivAdd takes the quantity from 1 to 2, so the total becomes 2 × 10 = "20.0".
        dialog.getDialog().findViewById(R.id.ivAdd).performClick();
        assertEquals("20.0", ((TextView) dialog.getDialog().findViewById(R.id.mTvAllPrice)).getText().toString());

        dialog.getDialog().findViewById(R.id.mTvSure).performClick();
        // The dialog's host activity is read after confirming, and the result dialogs are searched
        // there.
        Activity center = dialog.getActivity();
        AppDriver.waitUntil("order placed", () -> SkillScreens.dialog(center, HnSkillSureOrderStateDialog.class) != null);
        // The reset backend holds exactly this one order.
        SkillPaths.Order order = server.state(SkillPaths.State.class).orders.values().iterator().next();
        assertEquals("1", order.status);
        assertEquals(2, order.count);
        // Balance traced: 100 − 20 = 80, paid from coins with no top-up.
        assertEquals(20, order.coin);
        assertEquals(80, boss.coin);
    }

    @Test
    public void tooFewCoinsLeaveTheOrderUnpaidAndTheTopUpEndsUnpaid() {
        // 4 coins against the 10-coin total leaves a shortfall of 10 − 4 = 6, which the top-up
        // dialog shows.
        boss.coin = 4;
        // 启动时取的全局配置（充值框用它的支付方式）
        HnAppConfigUtil.getConfig();
        AppDriver.waitUntil("config", () -> HnAppConfigUtil.getmConfihBean() != null);
        HnSkillSureOrderDialog dialog = openOrderDialog();
        dialog.getDialog().findViewById(R.id.mTvSure).performClick();
        Activity center = dialog.getActivity();
        AppDriver.waitUntil("top-up offered", () -> SkillScreens.dialog(center, HnSkillSureOrderRechargeDialog.class) != null);
        HnSkillSureOrderRechargeDialog topUp = SkillScreens.dialog(center, HnSkillSureOrderRechargeDialog.class);
        assertTrue(((TextView) topUp.getDialog().findViewById(R.id.mTvNeedPrice)).getText().toString().contains("还需购买6"));
        // The order is already stored at status "0" before any top-up is attempted.
        assertEquals("0", server.state(SkillPaths.State.class).orders.values().iterator().next().status);

        // 用支付宝买差的金币：下了充值单，但本机没有支付宝，钱没付，订单仍待支付，充值框还在
        topUp.getDialog().findViewById(R.id.mTvPay).performClick();
        MallPaths.State mall = server.state(MallPaths.State.class);
        // The mall state counts recharge orders separately from skill orders; one appears as soon
        // as Pay is pressed.
        AppDriver.waitUntil("recharge order", () -> mall.orders.size() == 1);
        AppDriver.waitUntil("no Alipay", () -> "请先安装支付宝客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpaid", mall.orders.values().iterator().next().status);
        assertEquals("0", server.state(SkillPaths.State.class).orders.values().iterator().next().status);
        // Nothing was paid: the balance, the skill order status and the mall order status are all
        // unchanged, and the top-up dialog stays open for another try.
        assertEquals(4, boss.coin);
        assertTrue(SkillScreens.dialog(center, HnSkillSureOrderRechargeDialog.class) != null);
    }
}
