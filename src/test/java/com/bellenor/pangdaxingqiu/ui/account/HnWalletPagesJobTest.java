/*
 * Drives three wallet screens under Robolectric against the test backend, with a signed-in user
 * who holds 7 coins. Each test opens its activity straight from an intent and acts through
 * UserScreens clicks and AppDriver waits. It then checks the screen and also the server side: the
 * user's coin count and the mall state the backend keeps. The first two tests end by asserting
 * that nothing was paid. The third checks that the withdraw page receives the right extras once
 * the user may withdraw.
 */
package com.bellenor.pangdaxingqiu.ui.account;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import androidx.recyclerview.widget.RecyclerView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnH5PayActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnInviteEarningsActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnMyWalletActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnWithDrawActivity;
import com.bellenor.pangdaxingqiu.ui.mall.MallScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.control.HnUserControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 钱包的几个页面：我的钱包（余额、去充值），H5 支付页（跳微信支付，没装微信，停在未付），
 * 邀请收益（“我的收益”页 openActivity 打开：列出邀请收益，去提现）
 */
@RunWith(RobolectricTestRunner.class)
public class HnWalletPagesJobTest {

    /**
     * Backend the screens talk to, created anew for each test by UserScreens.backend.
     */
    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000082", "我");
        // Seven coins is the balance that the wallet text and each later unchanged-balance
        // assertion compare against.
        me.coin = 7;
        UserScreens.signIn(me);
    }

    @After
    public void tearDown() {
        MallScreens.settle();
    }

    /** 程序里没有页面打开它（“我的”页的钱包入口开的是收益页）：按它自己的 intent 打开 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theWalletShowsTheCoinsAndOpensTheRecharge() throws Exception {
        Activity wallet = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMyWalletActivity.class));
        // The coin text may carry a decimal tail. The regex strips a dot followed only by zeros,
        // so "7.00" becomes "7", while "7.5" would stay as it is.
        assertEquals("7", ((TextView) wallet.findViewById(R.id.mTvCoin)).getText().toString().replaceAll("\\.0+$", ""));
        UserScreens.click(wallet, R.id.mTvRechargeCoin);
        Activity recharge = UserScreens.next(wallet, HnRechargeCoinActivity.class);
        RecyclerView choices = recharge.findViewById(com.hn.library.R.id.mRecycler);
        // The recharge choices arrive asynchronously, so the screenshot waits until the list has
        // at least one row.
        AppDriver.waitUntil("recharge choices", () -> choices.getChildCount() > 0);
        AppDriver.savePng(recharge, null, "recharge.png");
        // Opening the recharge page alone must not move the balance.
        assertEquals(7, me.coin);
    }

    /** HnH5PayActivity.luncher(…, "recharge") 打开支付网页，网页跳到微信支付：没装微信就提示，页面留着，什么也没付 */
    @Test
    public void theH5PayPageWithoutWeChatStaysUnpaid() {
        // The extras are the page title, a pay page served by the test backend, and the Recharge
        // type.
        Activity pay = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnH5PayActivity.class)
                .putExtra("title", "充值").putExtra("url", server.url() + "/static/pay.html").putExtra("type", HnH5PayActivity.Recharge));
        WebView web = pay.findViewById(R.id.mWebView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        // Lets main-thread work queued by the redirect run before the toast is read.
        AppDriver.idle();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // With no WeChat installed, the page stays open, the balance stays 7 and the server
        // records no order.
        assertFalse(pay.isFinishing());
        assertEquals(7, me.coin);
        assertTrue(server.state(MallPaths.State.class).orders.isEmpty());
    }

    /** 实名过的我有 30 现金收益：不是主播也没公会时提现被拒，成了主播才打开提现页 */
    @Test
    public void inviteEarningsListTheIncomeAndOpenTheWithdraw() {
        // Certification and a cash balance of "30" are set on the cached user info directly, so
        // the earnings page sees a verified user with money to withdraw.
        HnUserControl.getInstance().getUserInfo().setUser_certification_flg("Y");
        HnUserControl.getInstance().getUserInfo().setUser_cash("30");
        MallPaths.Bill income = new MallPaths.Bill();
        income.id = "1";
        income.userId = me.id;
        income.coin = 30;
        income.category = "invite";
        income.name = "邀请好友奖励";
        // A single 30-coin invite bill owned by this user, which the list should render as its
        // name and "+30".
        server.state(MallPaths.State.class).cashBills.add(income);

        Activity earnings = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnInviteEarningsActivity.class));
        AppDriver.waitUntil("income listed", () -> UserScreens.texts(earnings).contains("邀请好友奖励"));
        assertTrue(UserScreens.texts(earnings).contains("+30"));
        UserScreens.click(earnings, R.id.mTvWithdraw);
        // Without anchor status, the withdraw click only shows the role hint and starts no
        // activity.
        assertEquals(earnings.getString(R.string.with_draw_role_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(earnings).getNextStartedActivity());

        // Anchor status turns the same click into opening the withdraw page.
        HnUserControl.getInstance().getUserInfo().setAnchor_status("Y");
        // Lets 1100 ms pass before the second click on the same button.
        UserScreens.pause(1100);
        UserScreens.click(earnings, R.id.mTvWithdraw);
        Activity withdraw = UserScreens.next(earnings, HnWithDrawActivity.class);
        // The withdraw page gets the cash type and the "30" set above as its extras.
        assertEquals("cash", withdraw.getIntent().getStringExtra("type"));
        assertEquals("30", withdraw.getIntent().getStringExtra("money"));
    }
}
