/*
 * Calls the wallet and gift biz classes directly against the test backend. It checks both the
 * reply handed to the listener and the balances the server holds afterwards. Each biz shares one
 * listener that records the request type, the outcome and the payload into result. await pumps the
 * main looper until a payload arrives and then clears it, so one array serves several requests in
 * a row within a test. The user's token is stored as the sig_ preference in setUp, so no sign-in
 * screen is involved.
 */
package com.bellenor.pangdaxingqiu.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bellenor.pangdaxingqiu.biz.HnAccountBiz;
import com.bellenor.pangdaxingqiu.biz.HnMallBiz;
import com.bellenor.pangdaxingqiu.biz.HnRechargeBiz;
import com.bellenor.pangdaxingqiu.ui.account.model.HnUnifiedPayModel;
import com.bellenor.pangdaxingqiu.ui.gift.HnGiftBiz;
import com.bellenor.pangdaxingqiu.ui.gift.HnSendGiftModel;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 钱包与送礼的请求：送礼按价扣金币、不够时回 10027；充值下单后停在未付款、余额不变；
 * 提现超过收益余额被拒；买装扮扣金币；收益兑换金币
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class MallWalletBizTest {

    private BackendServer server;
    private Users.User me;
    /**
     * Slot 0 holds the request type. Slot 1 holds "ok" or the failure message. Slot 2 holds the
     * parsed model on success or the int error code on failure, and await watches only slot 2.
     */
    private final Object[] result = new Object[3];
    private final BaseRequestStateListener listener = new BaseRequestStateListener() {
        @Override
        public void requesting() {
        }

        @Override
        public void requestSuccess(String type, String response, Object obj) {
            result[0] = type;
            result[1] = "ok";
            result[2] = obj;
        }

        @Override
        public void requestFail(String type, int code, String msg) {
            result[0] = type;
            result[1] = msg;
            // The code is boxed into slot 2, so tests compare await's result with the MallPaths
            // constants by equals.
            result[2] = code;
        }
    };

    @Before
    public void setUp() {
        server = BackendServer.start();
        // reset follows start so each test begins from empty backend state.
        server.reset();
        me = server.users().create("13800000181", "我");
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
    }

    private Object await() throws InterruptedException {
        // Polls every 50 ms for up to 30 s, idling the main looper each round because replies are
        // delivered there. On timeout it returns null.
        for (long end = System.currentTimeMillis() + 30_000; result[2] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Object r = result[2];
        // Clearing slot 2 makes the next await wait for the next reply instead of returning this
        // one again.
        result[2] = null;
        return r;
    }

    private Activity activity() {
        // A fresh, fully set-up Activity for the biz classes that take one.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sendingAGiftChargesPriceTimesNumberAndTooFewCoinsAskForRecharge() throws Exception {
        Users.User her = server.users().create("13800000182", "她");
        me.coin = 25;
        HnGiftBiz biz = new HnGiftBiz(activity());
        biz.setListener(listener);

        // With 25 coins, sending two of gift "2" costs 20. The reply and the server both show 5
        // coins left, and the receiver gains 20 dot.
        biz.sendGift("", "2", her.id, 2, "SendUser", false, "gift", false);
        HnSendGiftModel sent = (HnSendGiftModel) await();
        assertEquals("5", sent.getD().getUser_coin());
        assertEquals(5, me.coin);
        assertEquals(20, her.dot);

        // One more gift would cost 10 with only 5 left, so it fails with COIN_NOT_ENOUGH and
        // nothing is deducted.
        biz.sendGift("", "2", her.id, 1, "SendUser", false, "gift", false);
        assertEquals(MallPaths.COIN_NOT_ENOUGH, await());
        assertEquals(5, me.coin);
    }

    @Test
    public void rechargeOrderStaysUnpaidAndTheBalanceStays() throws Exception {
        me.coin = 7;
        HnRechargeBiz biz = new HnRechargeBiz(null);
        biz.setListener(listener);
        // Orders a recharge by wx. The backend answers with a native render type.
        biz.unifiedPayCombo("wx", "1");
        HnUnifiedPayModel order = (HnUnifiedPayModel) await();
        assertEquals("native", order.getD().getRender_type());

        final HnUnifiedPayModel.PayParams[] wx = new HnUnifiedPayModel.PayParams[1];
        // Passes the order to the pay helper only to capture the native wx parameters. The other
        // callbacks are ignored.
        HnUnifiedPayHelper.handle(activity(), order, new HnUnifiedPayHelper.Callback() {
            @Override
            public void onWebPay(String url) {
            }

            @Override
            public void onFormPay(String html) {
            }

            @Override
            public void onNativeWxPay(HnUnifiedPayModel.PayParams params) {
                wx[0] = params;
            }

            @Override
            public void onNativeAliPay(String orderInfo) {
            }

            @Override
            public void onUnsupported(String renderType, String msg) {
            }
        });
        assertTrue(wx[0].getPrepayid().startsWith("prepay_"));
        MallPaths.State state = server.state(MallPaths.State.class);
        // The server keeps the order unpaid, and the balance stays at 7.
        assertEquals("unpaid", state.orders.get(order.getD().getOrder_id()).status);
        assertEquals(7, me.coin);
    }

    @Test
    public void withdrawOverTheEarningsIsRefusedAndNothingIsTaken() throws Exception {
        me.dot = 150;
        HnAccountBiz biz = new HnAccountBiz(null);
        biz.setListener(listener);
        // Asking for 180 against 150 dot fails with MALL_ERROR and the server's message. The dot
        // and the withdraw list stay untouched.
        biz.withDraw("180", "dot", "", "pay@example.com", "张三", "", false);
        assertEquals(MallPaths.MALL_ERROR, await());
        assertEquals("提现金额超过可提现余额", result[1]);
        assertEquals(150, me.dot);
        assertTrue(server.state(MallPaths.State.class).withdraws.isEmpty());
    }

    @Test
    public void buyingAnOrnamentChargesCoinsAndOwnsIt() throws Exception {
        me.coin = 500;
        HnMallBiz biz = new HnMallBiz(null);
        biz.setListener(listener);
        // Item 101 costs 300 here: 500 coins become 200, and the item is recorded as owned.
        biz.buyMall("101");
        await();
        assertEquals(200, me.coin);
        assertTrue(server.state(MallPaths.State.class).owned.get(me.id).contains("101"));

        // A second purchase needs 300 with 200 left, so it is refused.
        biz.buyMall("101");
        assertEquals(MallPaths.COIN_NOT_ENOUGH, await());
    }

    @Test
    public void exchangeTurnsEarningsIntoCoinsAndRefusesWhenShort() throws Exception {
        me.dot = 15;
        HnAccountBiz biz = new HnAccountBiz(null);
        biz.setListener(listener);
        // Exchanging 10 of the 15 dot leaves 5 dot and 100 coins.
        biz.exchangeCoin("1", 10);
        await();
        assertEquals(5, me.dot);
        assertEquals(100, me.coin);

        // A second exchange of 10 with 5 dot left is refused, and the dot stays at 5.
        biz.exchangeCoin("1", 10);
        assertEquals(MallPaths.MALL_ERROR, await());
        assertEquals(5, me.dot);
    }
    @Test
    public void backpackGiftsSpendTheBackpackNotTheCoins() throws Exception {
        Users.User her = server.users().create("13800000183", "她");
        me.coin = 3;
        // Puts five of gift "2" into the backpack. The returned item's number is read later to
        // check the remaining count.
        MallPaths.KnapsackItem roses = MallPaths.addToKnapsack(server, me.id, "2", 5);
        HnGiftBiz biz = new HnGiftBiz(activity());
        biz.setListener(listener);

        // Sending 3 from the backpack leaves 2 items and gives the receiver 30 dot. The 3 coins
        // stay as they were.
        biz.sendGiftBackpack("", roses.id, her.id, 3, "SendUser", false, false, "gift", "2", "gift");
        HnSendGiftModel sent = (HnSendGiftModel) await();
        assertEquals("2", sent.getD().getItem_number());
        assertEquals(3, me.coin);
        assertEquals(30, her.dot);

        // Another 3 with only 2 left is refused, and the backpack count stays at 2.
        biz.sendGiftBackpack("", roses.id, her.id, 3, "SendUser", false, false, "gift", "2", "gift");
        assertEquals(MallPaths.MALL_ERROR, await());
        assertEquals(2, roses.number);
    }
}
