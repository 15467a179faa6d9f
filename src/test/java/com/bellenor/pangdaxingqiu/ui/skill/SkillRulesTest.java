/*
 * Calls HnSkillBiz, plus one raw OkGo request, directly against the reset fake backend without any
 * screens. This checks the rules the backend enforces on orders, payments, cancellations, refunds
 * and summons. Each call reports through a callback that writes "ok" or the failure message into
 * result[0]. await() polls for that value while draining the main looper and then clears it, so
 * calls and awaits must strictly alternate. The caller's identity is the TOKEN preference, which
 * each test switches between users before a call, and the arranged SkillPaths objects are read
 * back to see what the backend changed.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.config.NetConstant;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.okgocallback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.seldarel.model.BaseResponseModel;
import com.hn.library.utils.HnPrefUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 订单所依赖的规则：只有订单的大神能接、一单只接一次；待支付的单充够了再付、不能付两次；
 * 取消已付的单金币退回、大神接单前不能取消；退款只许老板申请、不超过订单金额，撤销回到原状态；
 * 一键召唤的派单只有会这个技能的大神能抢、每人一次，取消后谁也抢不了
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillRulesTest {

    private BackendServer server;
    private Users.User boss, expert;
    /**
     * A single slot shared by the listener and by refund's callback; null means no answer yet.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        boss = server.users().create("13800000061", "老板");
        expert = server.users().create("13800000062", "大神");
    }

    /**
     * requestSuccess stores "ok" and requestFail stores the server's message, so assertions
     * compare one string for either outcome.
     */
    private final BaseRequestStateListener listener = new BaseRequestStateListener() {
        @Override
        public void requesting() {
        }

        @Override
        public void requestSuccess(String type, String response, Object obj) {
            result[0] = "ok";
        }

        @Override
        public void requestFail(String type, int code, String msg) {
            result[0] = msg;
        }
    };

    /**
     * Polls every 50 ms for up to 30 seconds, idling the main looper each round so callbacks
     * posted there can run. On timeout it returns null, which fails the caller's assertEquals.
     * Clearing the slot afterwards keeps one answer from satisfying the next await.
     */
    private String await() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; result[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String r = result[0];
        result[0] = null;
        return r;
    }

    @Test
    public void onlyTheOrdersExpertAcceptsItAndOnlyOnce() throws Exception {
        SkillPaths.Order order = SkillPaths.putOrder(server, boss.id, expert.id);
        HnSkillBiz biz = new HnSkillBiz();
        biz.setListener(listener);

        HnPrefUtils.setString("TOKEN", server.users().login(boss));
        // The boss's token is current, so the backend answers as if the order did not exist and
        // the status stays "1".
        biz.getOrderAccept(order.id);
        assertEquals("订单不存在", await());
        assertEquals("1", order.status);

        HnPrefUtils.setString("TOKEN", server.users().login(expert));
        biz.getOrderAccept(order.id);
        assertEquals("ok", await());
        assertEquals("2", order.status);

        // Still under the expert's token, a second accept is refused with the already-handled
        // message.
        biz.getOrderAccept(order.id);
        assertEquals("订单已处理", await());
    }

    @Test
    public void anUnpaidOrderIsPaidOnceTheCoinsAreThere() throws Exception {
        SkillPaths.Order order = SkillPaths.putOrder(server, boss.id, expert.id);
        order.status = "0";
        order.coin = 30;
        boss.coin = 10;
        HnSkillBiz biz = new HnSkillBiz();
        biz.setListener(listener);
        HnPrefUtils.setString("TOKEN", server.users().login(boss));
        // A 30-coin order against a 10-coin balance: the call answers "ok", but the order stays at
        // "0" and nothing is deducted.
        biz.orderPay(order.id, 0);
        assertEquals("ok", await());
        assertEquals("0", order.status);
        assertEquals(10, boss.coin);

        // Topped up to 35, the payment deducts 30, leaving 5, and moves the order to "1"; the
        // third call is refused and leaves the 5 untouched.
        boss.coin = 35;
        biz.orderPay(order.id, 0);
        assertEquals("ok", await());
        assertEquals("1", order.status);
        assertEquals(5, boss.coin);
        biz.orderPay(order.id, 0);
        assertEquals("订单已处理", await());
        assertEquals(5, boss.coin);
    }

    @Test
    public void cancellingAPaidOrderGivesTheCoinsBackButTheExpertCannotBeforeTakingIt() throws Exception {
        SkillPaths.Order order = SkillPaths.putOrder(server, boss.id, expert.id);
        order.coin = 30;
        HnSkillBiz biz = new HnSkillBiz();
        biz.setListener(listener);
        // The expert cannot cancel the order at "1", so it stays there.
        HnPrefUtils.setString("TOKEN", server.users().login(expert));
        biz.getOrderCancel(order.id, "有事");
        assertEquals("订单已处理", await());
        assertEquals("1", order.status);

        HnPrefUtils.setString("TOKEN", server.users().login(boss));
        // The boss's cancellation stores the description, moves the order to "7" and returns the
        // 30 coins.
        biz.getOrderCancel(order.id, "不想要了", false, 0);
        assertEquals("ok", await());
        assertEquals("7", order.status);
        assertEquals("不想要了", order.cancelDesc);
        assertEquals(30, boss.coin);
    }

    @Test
    public void onlyTheBossAsksForARefundWithinTheOrdersCoinsAndWithdrawingRestoresTheOrder() throws Exception {
        SkillPaths.Order order = SkillPaths.putOrder(server, boss.id, expert.id);
        order.status = "3";
        order.coin = 30;
        // Both tokens are taken up front because refund() switches TOKEN on every call.
        String expertToken = server.users().login(expert), bossToken = server.users().login(boss);
        assertEquals("订单不存在", refund(expertToken, order, "10"));
        // 31 exceeds the 30-coin order and is rejected without changing the status; 12 is within
        // it and is recorded as a partial refund.
        assertEquals("退款金额有误", refund(bossToken, order, "31"));
        assertEquals("3", order.status);
        assertEquals("ok", refund(bossToken, order, "12"));
        assertEquals("9", order.status);
        assertEquals("part", order.refundCategory);

        HnSkillBiz biz = new HnSkillBiz();
        biz.setListener(listener);
        // Runs under bossToken, the last one refund() stored. Withdrawing restores status "3",
        // held before the refund, and clears refundCoin.
        biz.getOrderCancelRefund(order.id);
        assertEquals("ok", await());
        assertEquals("3", order.status);
        assertEquals(0, order.refundCoin);
    }

    @Test
    public void onlyAnExpertOfTheSkillGrabsASummonOnceAndNotOnceItIsCancelled() throws Exception {
        Users.User other = server.users().create("13800000063", "别的大神");
        Users.User late = server.users().create("13800000064", "晚到的大神");
        // other knows only skill "2" while the release asks for skill "1", so other is refused;
        // expert and late both know skill "1".
        SkillPaths.putTechnician(server, expert.id, "1", 10);
        SkillPaths.putTechnician(server, other.id, "2", 10);
        SkillPaths.putTechnician(server, late.id, "1", 10);
        SkillPaths.Release release = new SkillPaths.Release();
        release.id = "9";
        release.bossId = boss.id;
        release.skillId = "1";
        release.gender = "all";
        // The release is put straight into the backend state instead of being created through a
        // request.
        server.state(SkillPaths.State.class).releases.put(release.id, release);
        HnSkillBiz biz = new HnSkillBiz();
        biz.setListener(listener);

        HnPrefUtils.setString("TOKEN", server.users().login(other));
        biz.acceptReleaseOrder(release.id, 0);
        assertEquals("你还没有认证这个技能", await());
        HnPrefUtils.setString("TOKEN", server.users().login(expert));
        biz.acceptReleaseOrder(release.id, 0);
        assertEquals("ok", await());
        biz.acceptReleaseOrder(release.id, 0);
        assertEquals("已经接过这个派单", await());
        // Cancelled directly in the state; late then fails even though it knows the skill, and
        // acceptedBy keeps only expert's single acceptance.
        release.status = "cancel";
        HnPrefUtils.setString("TOKEN", server.users().login(late));
        biz.acceptReleaseOrder(release.id, 0);
        assertEquals("派单已取消", await());
        assertEquals(List.of(expert.id), release.acceptedBy);
    }

    /** 像退款页那样提交退款申请 */
    private String refund(String token, SkillPaths.Order order, String coin) throws Exception {
        HnPrefUtils.setString("TOKEN", token);
        HnHashMap params = new HnHashMap();
        params.put("order_id", order.id);
        params.put("refund_coin", coin);
        params.put("refund_result", "没有按时开始");
        // A multipart post to the refund path with the order, the amount and the reason, in the
        // same form the refund page submits. Its callback fills the same result slot the listener
        // uses, so await() serves both.
        OkGo.<BaseResponseModel>post(NetConstant.setHttpUrl("/technician/order/refund")).params(params).isMultipart(true)
                .execute(new JsonCallback<BaseResponseModel>() {
                    @Override
                    public void onRequestSuccess(BaseResponseModel model, String msg) {
                        result[0] = "ok";
                    }

                    @Override
                    public void onRequestFailure(int code, String msg) {
                        result[0] = msg;
                    }
                });
        return await();
    }
}
