package com.bellenor.pangdaxingqiu.ui.account;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnCoinBillActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnMyDotActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.Users;

/**
 * 收益：“我的”页的收益入口 openActivity(HnMyDotActivity.class) 里把收益兑换成金币；金币账单（充值页的明细）列出这笔兑换
 */
@RunWith(RobolectricTestRunner.class)
public class HnEarningsJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000121", "我");
        me.dot = 50;
        UserScreens.signIn(me);
    }

    /** 选第一档（10 收益换 100 金币），确认 */
    private void exchange() {
        long before = me.coin;
        Activity dot = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMyDotActivity.class));
        RecyclerView combos = dot.findViewById(com.hn.library.R.id.mRecycler);
        AppDriver.waitUntil("combos", () -> combos.getChildCount() > 0);
        combos.getChildAt(0).performClick();
        AppDriver.idle();
        UserScreens.click(dot, R.id.mTvExchange);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("exchanged", () -> me.coin == before + 100);
    }

    @Test
    public void earningsAreExchangedForCoins() {
        exchange();
        assertEquals(40, me.dot);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theCoinBillListsTheExchange() throws Exception {
        exchange();
        exchange();
        exchange();
        Activity bill = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnCoinBillActivity.class).putExtra("isCoin", true));
        AppDriver.waitUntil("bill listed", () -> UserScreens.texts(bill).contains("收益兑换:10"));
        AppDriver.savePng(bill, null, "coin-bill.png");
    }
}
