/*
 * Tests the wallet: a coin recharge whose payment never finishes, choosing a recharge combo, and
 * withdrawing earnings. setUp signs in a user holding 7 coins and 200 earnings. Each test opens
 * its activity by intent, types into fields and taps buttons. It then checks the server's mall
 * state (orders, withdraw codes, withdraws) together with toasts and dialogs. The withdraw tests
 * pass the balance as a string extra "money" with type "dot".
 */
package com.bellenor.pangdaxingqiu.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnWithDrawActivity;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnWithdrawErrorDialog;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnWithdrawNoHintDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 钱包：充值金币（支付总是未完成，余额不变），提现收益（先填超过余额的金额）
 */
@RunWith(RobolectricTestRunner.class)
public class HnWalletJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000081", "我");
        // 7 coins let the recharge test check that an unpaid order leaves the balance unchanged;
        // 200 earnings match the "money" extra the withdraw screen gets.
        me.coin = 7;
        me.dot = 200;
        UserScreens.signIn(me);
    }

    /** “我的”页金币入口 HnRechargeCoinActivity.luncher 打开：勾协议、选 6 元套餐、付款 */
    @Test
    public void aRechargeStaysUnpaidAndTheBalanceStays() {
        Activity recharge = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnRechargeCoinActivity.class));
        RecyclerView combos = recharge.findViewById(com.hn.library.R.id.mRecycler);
        AppDriver.waitUntil("combos", () -> combos.getChildCount() > 0);
        // The policy box is ticked before a combo is picked and the recharge tapped.
        UserScreens.click(recharge, R.id.ivCheckPolicy);
        combos.getChildAt(0).performClick();
        AppDriver.idle();
        UserScreens.click(recharge, R.id.mTvRecharge);
        // Tapping recharge creates an order on the server; the wait ends once the orders map is
        // not empty.
        AppDriver.waitUntil("order made", () -> !server.state(MallPaths.State.class).orders.isEmpty());
        MallPaths.Order order = server.state(MallPaths.State.class).orders.values().iterator().next();
        assertEquals("unpaid", order.status);
        // The first combo costs 6, so the order's fee is 6.
        assertEquals(6, order.fee);
        // Idling lets any reply to the order reach the screen before the balance is checked, and
        // it stays 7 because the order is unpaid.
        AppDriver.idle();
        assertEquals(7, me.coin);
    }

    /** 勾协议后选第二个套餐（98 元）：只有它标为选中，按钮写着它的价钱 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theChosenComboAloneIsMarked() throws Exception {
        Activity recharge = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnRechargeCoinActivity.class));
        RecyclerView combos = recharge.findViewById(com.hn.library.R.id.mRecycler);
        // The recharge screen lists exactly three combos, which the marking loop below relies on.
        AppDriver.waitUntil("combos", () -> combos.getChildCount() == 3);
        UserScreens.click(recharge, R.id.ivCheckPolicy);
        combos.getChildAt(1).performClick();
        AppDriver.idle();
        AppDriver.savePng(recharge, null, "recharge-second-combo.png");
        for (int i = 0; i < 3; i++) {
            // Only the chosen combo, index 1, shows its background mark; the other two have it
            // GONE.
            assertEquals("combo " + i, i == 1 ? View.VISIBLE : View.GONE, combos.getChildAt(i).findViewById(R.id.mIvBg).getVisibility());
        }
        // The recharge button takes the chosen combo's price, 98.
        assertEquals("立即充值 ¥98", ((TextView) recharge.findViewById(R.id.mTvRecharge)).getText().toString());
    }

    /** 收益页的提现 HnWithDrawActivity.luncher(…, 余额, "dot") 打开：新账号要短信验证码；先填 500 被拒，再提 150（最低 100），确认、付手续费后提交 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aWithdrawOverTheBalanceIsRefusedAndOneWithinIsFiled() throws Exception {
        Activity withdraw = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnWithDrawActivity.class)
                .putExtra("money", "200").putExtra("type", "dot"));
        // The screen loads the withdraw account on opening; the test waits for that request before
        // filling the form.
        AppDriver.waitUntil("account", () -> server.requests().contains("/user/withdraw/account"));
        AppDriver.savePng(withdraw, null, "withdraw.png");
        UserScreens.click(withdraw, R.id.mCbSelect);
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtZFBAccontKhh, "招商银行");
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtZFBAccont, "6225000011112222");
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtZFBName, "张三");
        UserScreens.click(withdraw, R.id.mBtnSendCode);
        // The sent code is kept in the server's withdrawCodes by user id, and the test types it
        // back in.
        AppDriver.waitUntil("code sent", () -> server.state(MallPaths.State.class).withdrawCodes.containsKey(me.id));
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtZFBYzbm, server.state(MallPaths.State.class).withdrawCodes.get(me.id));
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtMoney, "500");
        UserScreens.click(withdraw, R.id.mTvCommit);
        // 500 is more than the 200 balance, so submitting only shows this toast and files nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.the_amount_is_more_than_the_withdrawal_amount), ShadowToast.getTextOfLatestToast());

        // 150 is within the 200 balance and above the 100 minimum.
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtMoney, "150");
        UserScreens.pause(1100);
        UserScreens.click(withdraw, R.id.mTvCommit);
        // The latest toast is the failure message, so if the dialog is missing the test reports
        // what the screen said instead.
        assertNotNull(ShadowToast.getTextOfLatestToast(), UserScreens.dialog(withdraw, HnWithdrawErrorDialog.class));
        // The sure button of the first dialog goes on to the service charge dialog.
        UserScreens.dialog(withdraw, HnWithdrawErrorDialog.class).getDialog().findViewById(R.id.mTvSure).performClick();
        AppDriver.waitUntil("charge shown", () -> UserScreens.dialog(withdraw, HnWithdrawNoHintDialog.class) != null);
        AppDriver.savePng(withdraw, UserScreens.dialog(withdraw, HnWithdrawNoHintDialog.class), "withdraw-charge.png");
        // The right button accepts the charge and submits the withdrawal.
        UserScreens.dialog(withdraw, HnWithdrawNoHintDialog.class).getDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("withdraw filed", () -> !server.state(MallPaths.State.class).withdraws.isEmpty());
        // Filing the withdrawal takes 150 from 200, leaving 50 earnings.
        assertEquals(50, me.dot);
        // The service charge on 150 is 15, a tenth of the amount.
        assertEquals(15, server.state(MallPaths.State.class).withdraws.get(0).serviceCharge);
    }

    /** 提现金额只填了一个“.”就提交：提示输入提现金额，页面不崩 */
    @Test
    public void aLoneDecimalPointAsTheAmountAsksForTheAmount() {
        Activity withdraw = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnWithDrawActivity.class)
                .putExtra("money", "200").putExtra("type", "dot"));
        UserScreens.click(withdraw, R.id.mCbSelect);
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtZFBAccontKhh, "招商银行");
        // A lone "." is not a usable number; submitting it must show the enter-an-amount toast
        // instead of crashing the page.
        UserScreens.type(withdraw.getWindow().getDecorView(), R.id.mEtMoney, ".");
        UserScreens.click(withdraw, R.id.mTvCommit);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_input_withdraw_invite_coin), ShadowToast.getTextOfLatestToast());
    }
}
