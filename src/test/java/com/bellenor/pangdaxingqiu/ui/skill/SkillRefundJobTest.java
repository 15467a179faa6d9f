/*
 * Exercises the refund flow on Robolectric against a reset fake backend holding one order at
 * status "2" for a 30-coin skill. The boss's tests go from the order-log list to the order detail
 * and then to HnOrderRefundActivity, picking a refund type and a reason from server-supplied
 * dialogs before submitting. The expert's tests first put the order into a requested-refund state
 * with refundRequested, then open the receiving detail and follow its redirect to
 * HnOrderRefundDetailActivity, where they agree or refuse. Each test waits on fields of the shared
 * order object, which the fake backend updates, and then checks coins, reasons and the text the
 * pages show afterwards.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderRefundActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderRefundDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderRefuseRefundActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderDownDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderLogActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderReceivingDetailActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderReasonDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillRefundOrderTypeDialog;
import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.dialog.HnTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 退款：老板从我的订单进详情申请退款（没选原因时不提交）；大神从接单详情转到退款详情，同意或拒绝；老板撤销申请
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillRefundJobTest {

    private BackendServer server;
    private Users.User boss, expert;
    /**
     * This is the backend's own record: its fields are set directly to arrange states and polled
     * to see the server's changes.
     */
    private SkillPaths.Order order;

    @Before
    public void setUp() {
        server = SkillScreens.backend();
        boss = server.users().create("13800000081", "老板");
        expert = server.users().create("13800000082", "大神");
        // Skill "1" at 30 coins, so a full refund asks for all 30.
        SkillPaths.putTechnician(server, expert.id, "1", 30);
        order = SkillPaths.putOrder(server, boss.id, expert.id);
        // Starting status unless refundRequested overrides it; the withdrawal test expects the
        // order to return to it.
        order.status = "2";
    }

    /** 选原因框里的第 pos 个原因并确定 */
    private void chooseReason(Activity a, int pos) {
        // Null means the dialog did not open; the assertion reports that instead of letting a
        // later NullPointerException surface.
        HnSkillOrderReasonDialog reasons = SkillScreens.dialog(a, HnSkillOrderReasonDialog.class);
        assertNotNull(reasons);
        // Row clicks only mark the reason; mTvSure applies it to the page, and idle lets that
        // update land before the caller submits.
        SkillScreens.clickRow(reasons.getDialog().findViewById(R.id.mRecycler), pos, 0);
        reasons.getDialog().findViewById(R.id.mTvSure).performClick();
        AppDriver.idle();
    }

    /** 大神从聊天的订单消息打开接单详情，退款中的订单转到退款详情 */
    private Activity expertOpensRefund() {
        SkillScreens.signIn(expert);
        // Called only after refundRequested, because the redirect to the refund detail depends on
        // the order already being in refund.
        Activity receiving = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillOrderReceivingDetailActivity.class)
                .putExtra("orderId", order.id).putExtra("userId", boss.id));
        // The receiving detail starts the refund page itself once it has loaded the order; peek
        // waits for that without consuming the intent, which next() then takes.
        AppDriver.waitUntil("redirect", () -> shadowOf(receiving).peekNextStartedActivity() != null);
        Activity refund = SkillScreens.next(receiving, HnOrderRefundDetailActivity.class);
        TextView hint = refund.findViewById(R.id.mTvHint);
        AppDriver.waitUntil("refund detail", () -> "对方申请退款，请及时处理".contentEquals(hint.getText()));
        return refund;
    }

    /**
     * Puts the order straight into the state the expert's tests start from. Status becomes "9",
     * with "2" recorded as beforeRefund; that matches setUp's status and is where
     * bossWithdrawsTheRequest expects the order to return. refundCoin 20 is the amount
     * expertAgreesAndTheCoinsGoBack expects the boss to receive.
     */
    private void refundRequested() {
        order.status = "9";
        order.beforeRefund = "2";
        order.refundCoin = 20;
        order.refundReason = "没有按时开始";
    }

    @Test
    public void bossAsksForAFullRefundFromMyOrders() {
        SkillScreens.signIn(boss);
        // 和我的页面 HnSkillOrderLogActivity.luncher(mActivity, false) 相同的 intent
        Activity log = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillOrderLogActivity.class)
                .putExtra("isReceiving", false));
        RecyclerView list = log.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        // One row is expected: the order from setUp.
        AppDriver.waitUntil("my orders", () -> list.getAdapter().getItemCount() == 1);
        // mLlClick is the row's click area; the click goes through the child-click listener, which
        // opens the order detail.
        SkillScreens.clickRow(list, 0, R.id.mLlClick);
        Activity detail = SkillScreens.next(log, HnSkillOrderDownDetailActivity.class);
        // 退款键在布局里本就显示，详情回来之前点它不响应：等详情按订单状态排好按钮（支付键收起）再点
        AppDriver.waitUntil("detail loaded with the refund button", () -> detail.findViewById(R.id.mTvPay).getVisibility() == View.GONE
                && detail.findViewById(R.id.mTvRefund).getVisibility() == View.VISIBLE);
        SkillScreens.click(detail, R.id.mTvRefund);
        Activity refund = SkillScreens.next(detail, HnOrderRefundActivity.class);

        // 没选原因就提交：提示，不发请求
        SkillScreens.click(refund, R.id.mTvSubmit);
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        // The request log shows that the invalid submission never reached the backend.
        assertFalse(server.requests().contains("/technician/order/refund"));

        SkillScreens.click(refund, R.id.mRlReason);
        // The reason list comes from configReason; the idle after it lets the reason dialog appear
        // before chooseReason looks for it.
        AppDriver.waitUntil("reasons", () -> server.requests().contains("/technician/order/configReason"));
        AppDriver.idle();
        // Index 1 is the second reason the backend returns, checked below as the stored
        // refundReason.
        chooseReason(refund, 1);
        SkillScreens.click(refund, R.id.mTvSubmit);
        AppDriver.waitUntil("refund asked", () -> "9".equals(order.status));
        // With no type chosen the refund is full: refundCoin equals the 30-coin price and the
        // category is "all".
        assertEquals(30, order.refundCoin);
        assertEquals("all", order.refundCategory);
        assertEquals("没有按时开始", order.refundReason);

        // 后端改好订单时回复还在路上：等页面收到回复、弹出“申请成功”，提示停 1.5 秒后才打开退款详情
        AppDriver.waitUntil("applied tip shown", () -> ShadowDialog.getLatestDialog() instanceof HnTipDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Three seconds of main-looper time covers the tip's delay before the refund detail is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity refundDetail = SkillScreens.next(refund, HnOrderRefundDetailActivity.class);
        TextView hint = refundDetail.findViewById(R.id.mTvHint);
        AppDriver.waitUntil("waiting for the expert", () -> "等待对方处理退款申请".contentEquals(hint.getText()));
    }

    /** 改成部分退款、没选金额（页上显示 0）就提交：不能按整单退 */
    @Test
    public void aPartialRefundWithNoAmountChosenIsNotAskedAsAFullOne() {
        SkillScreens.signIn(boss);
        Activity log = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillOrderLogActivity.class)
                .putExtra("isReceiving", false));
        RecyclerView list = log.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        AppDriver.waitUntil("my orders", () -> list.getAdapter().getItemCount() == 1);
        SkillScreens.clickRow(list, 0, R.id.mLlClick);
        Activity detail = SkillScreens.next(log, HnSkillOrderDownDetailActivity.class);
        AppDriver.waitUntil("detail loaded with the refund button", () -> detail.findViewById(R.id.mTvPay).getVisibility() == View.GONE
                && detail.findViewById(R.id.mTvRefund).getVisibility() == View.VISIBLE);
        SkillScreens.click(detail, R.id.mTvRefund);
        Activity refund = SkillScreens.next(detail, HnOrderRefundActivity.class);

        // Opens the refund-type dialog; row 1 switches to a partial refund, which shows 0 plus the
        // currency name until an amount is chosen.
        SkillScreens.click(refund, R.id.mTvRefundType);
        HnSkillRefundOrderTypeDialog types = SkillScreens.dialog(refund, HnSkillRefundOrderTypeDialog.class);
        SkillScreens.clickRow(types.getDialog().findViewById(com.hn.library.R.id.mRecycler), 1, 0);
        assertEquals("0" + HnAppConfigUtil.getDiamondName(), ((TextView) refund.findViewById(R.id.mTvRefundCoin)).getText().toString());
        SkillScreens.click(refund, R.id.mRlReason);
        AppDriver.waitUntil("reasons", () -> server.requests().contains("/technician/order/configReason"));
        AppDriver.idle();
        chooseReason(refund, 1);
        SkillScreens.click(refund, R.id.mTvSubmit);
        // The wait ends on either outcome, the rejection toast or a change to status "9". If the
        // backend accepts the request, the wait still ends and the assertions below report it.
        AppDriver.waitUntil("refund answered", () -> "退款金额有误".equals(ShadowToast.getTextOfLatestToast()) || "9".equals(order.status));
        assertEquals("2", order.status);
        // Status stays "2" and no coins are held for a refund.
        assertEquals(0, order.refundCoin);
    }

    @Test
    public void expertAgreesAndTheCoinsGoBack() {
        refundRequested();
        Activity refund = expertOpensRefund();
        // mTvRight on the refund page asks for confirmation; the confirmation dialog's own
        // mTvRight accepts.
        SkillScreens.click(refund, R.id.mTvRight);
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("refunded", () -> "8".equals(order.status));
        // The boss receives the 20-coin refundCoin set by refundRequested.
        assertEquals(20, boss.coin);
        assertEquals(10, expert.dot);
        TextView hint = refund.findViewById(R.id.mTvHint);
        // The page reloads after agreeing, so its hint reflects the finished refund.
        AppDriver.waitUntil("page reloaded", () -> "退款已完成".contentEquals(hint.getText()));
    }

    @Test
    public void expertRefusesWithAReasonThatTheBossSees() {
        refundRequested();
        Activity refund = expertOpensRefund();
        SkillScreens.click(refund, R.id.mTvLeft);
        Activity refuse = SkillScreens.next(refund, HnOrderRefuseRefundActivity.class);
        SkillScreens.click(refuse, R.id.mTvReason);
        AppDriver.waitUntil("reasons", () -> server.requests().contains("/technician/order/configReason"));
        AppDriver.idle();
        // Index 0 of the server's reasons is the refusal reason asserted below.
        chooseReason(refuse, 0);
        SkillScreens.click(refuse, R.id.mTvSubmit);
        AppDriver.waitUntil("refused", () -> "10".equals(order.status));
        assertEquals("时间冲突", order.refuseReason);
        // A refusal moves no coins to the boss.
        assertEquals(0, boss.coin);

        // The same order is then viewed from the boss's side; signing in replaces the stored token
        // and the cached profile.
        SkillScreens.signIn(boss);
        // 和聊天页 HnOrderRefundDetailActivity.luncher(this, orderId, true) 相同的 intent
        Activity mine = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnOrderRefundDetailActivity.class)
                .putExtra("orderId", order.id).putExtra("isMy", true));
        TextView reason = mine.findViewById(R.id.mTvRefuseReason);
        AppDriver.waitUntil("refusal shown", () -> "时间冲突".contentEquals(reason.getText()));
        // After a refusal, the boss's left button offers to revise the request.
        assertEquals("修改申请", ((TextView) mine.findViewById(R.id.mTvLeft)).getText().toString());
    }

    @Test
    public void bossWithdrawsTheRequest() {
        refundRequested();
        SkillScreens.signIn(boss);
        Activity mine = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnOrderRefundDetailActivity.class)
                .putExtra("orderId", order.id).putExtra("isMy", true));
        // The withdraw button shows only after the detail has loaded the order in refund.
        AppDriver.waitUntil("withdraw shown", () -> mine.findViewById(R.id.mTvCancelRefund).getVisibility() == View.VISIBLE);
        SkillScreens.click(mine, R.id.mTvCancelRefund);
        // Confirms in the dialog that the withdraw button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        // The order returns to its beforeRefund status "2", and the held refundCoin is cleared.
        AppDriver.waitUntil("withdrawn", () -> "2".equals(order.status));
        assertEquals(0, order.refundCoin);
    }
}
