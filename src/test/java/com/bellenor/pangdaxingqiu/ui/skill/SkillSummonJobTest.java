/*
 * Robolectric tests that drive the one-tap summon screens against an in-process BackendServer and
 * then check the state the backend recorded. setUp gives the boss 50 coins, registers the expert
 * as a technician for skill "1" and signs the boss in. summonAndPay walks the price dialog and
 * then the confirm-pay dialog. After that, each test either signs in as the expert to take the
 * order or lowers the boss's balance to reach diamond recharge. Server state objects are read live
 * inside the waitUntil lambdas, so the waits see backend changes without fetching anything again.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeDiamondActivity;
import com.bellenor.pangdaxingqiu.ui.account.dailog.HnRechargeSelectTypeDialog;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderMessageNewActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderAgainDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall.HnSkillNowCallPriceDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnAppConfigUtil;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.HnSkillOrderCenterModel;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.MallPaths;
import server.SkillPaths;
import server.Users;

/**
 * 一键召唤：老板从分类页的“一键呼叫”发派单并从余额付款；会这个技能的大神在接单中心看到并接单；余额不够时去钻石充值
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillSummonJobTest {

    private BackendServer server;
    private Users.User boss;
    private Users.User expert;

    @Before
    public void setUp() {
        server = SkillScreens.backend();
        boss = server.users().create("13800000121", "老板");
        // The first test expects a summon to take 10 coins, leaving 40. The recharge test lowers
        // the balance to 5 so that one summon no longer fits.
        boss.coin = 50;
        expert = server.users().create("13800000122", "大神");
        // The expert is registered for skill "1", and the first test checks that the released
        // order carries this same skill id.
        SkillPaths.putTechnician(server, expert.id, "1", 10);
        SkillScreens.signIn(boss);
    }

    /** 老板在一键呼叫页按报价确认付款，返回呼叫页 */
    private Activity summonAndPay() {
        // SkillCateAllAndListActivity 的 tvToEarCall 调 HnHomeNowCallEarActivity.actionStart(this)
        Activity call = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnHomeNowCallEarActivity.class));
        // Both conditions are needed. The request log shows the screen asked for a quote, and the
        // dialog's presence shows the reply arrived. Idling afterwards lets the dialog lay out
        // before its button is looked up.
        AppDriver.waitUntil("price", () -> server.requests().contains("/technician/order/getOrderPrice")
                && SkillScreens.dialog(call, HnSkillNowCallPriceDialog.class) != null);
        AppDriver.idle();
        HnSkillNowCallPriceDialog price = SkillScreens.dialog(call, HnSkillNowCallPriceDialog.class);
        price.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.idle();
        // The confirm dialog only exists once the price is accepted, so assertNotNull fails here
        // with a clear message instead of a NullPointerException on the click.
        HnSkillSureOrderAgainDialog sure = SkillScreens.dialog(call, HnSkillSureOrderAgainDialog.class);
        assertNotNull(sure);
        sure.getDialog().findViewById(R.id.mTvPay).performClick();
        // The call activity is returned so the caller can inspect what it starts next, as the
        // recharge test does.
        return call;
    }

    @Test
    public void bossSummonsAndAnExpertTakesIt() {
        summonAndPay();
        SkillPaths.State state = server.state(SkillPaths.State.class);
        // Payment finishes asynchronously, so the test polls until exactly one release is stored.
        // 50 coins minus the 10 a summon costs gives the 40 asserted next.
        AppDriver.waitUntil("released", () -> state.releases.size() == 1);
        assertEquals(40, boss.coin);
        SkillPaths.Release release = state.releases.values().iterator().next();
        assertEquals("1", release.skillId);

        SkillScreens.signIn(expert);
        // 大神的派单提醒 HnSkillHintEarCallActivity 调 HnOrderMessageNewActivity.Companion.actionStart(this)
        Activity center = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnOrderMessageNewActivity.class));
        RecyclerView list = center.findViewById(R.id.recyclerview);
        // The timeout message carries the release's gender and the request log, so a failure shows
        // what the order targeted and which calls the app made.
        AppDriver.waitUntil("order centre " + release.gender + server.requests(), () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        SkillScreens.clickRow(list, 0, com.daliwangluo.voiceapp.R.id.tvGetOrder);
        // acceptedBy is polled because the grab request completes off the test thread. The status
        // is then read from the same release object the server updated.
        AppDriver.waitUntil("taken", () -> release.acceptedBy.contains(expert.id));
        assertEquals("accepted", release.status);
    }

    /** 接单的回复还没到时又推来一条派单（插在最前）：标成已抢单的仍是点的那条 */
    @Test
    @SuppressWarnings("unchecked")
    public void anOrderPushedWhileTakingOneLeavesTheTakenRowMarked() {
        // The order is put straight into server state, so no boss payment is needed. Its id "77"
        // differs from the pushed "78".
        SkillPaths.Release release = new SkillPaths.Release();
        release.id = "77";
        release.bossId = boss.id;
        release.skillId = "1";
        release.gender = "all";
        release.wish = "声音好听";
        release.coin = 10;
        server.state(SkillPaths.State.class).releases.put(release.id, release);
        SkillScreens.signIn(expert);
        Activity center = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnOrderMessageNewActivity.class));
        RecyclerView list = center.findViewById(R.id.recyclerview);
        BaseQuickAdapter<HnSkillOrderCenterModel.DBean.ListBean, ?> rows = (BaseQuickAdapter<HnSkillOrderCenterModel.DBean.ListBean, ?>) list.getAdapter();
        AppDriver.waitUntil("order centre", () -> rows.getData().size() == 1);
        // The row bean is held by reference, so later checks follow this object even after the
        // pushed row shifts it down the list.
        HnSkillOrderCenterModel.DBean.ListBean taken = rows.getData().get(0);
        View grab = SkillScreens.row(list, 0).findViewById(com.daliwangluo.voiceapp.R.id.tvGetOrder);
        // 点抢单后、主线程收到回复前，IM 转来一条 user_release_order 推送
        rows.getOnItemChildClickListener().onItemChildClick(rows, grab, 0);
        // The pushed order's countdown is an epoch-seconds deadline 300 seconds from now, so it
        // arrives as still open.
        EventBus.getDefault().post(new EventBusBean(0, "user_release_order", "{\"data\":{\"id\":\"78\",\"release_order_id\":\"78\","
                + "\"skill_name\":\"王者荣耀\",\"order_coin\":\"10\",\"accept_status\":\"acceptable\",\"countdown\":"
                + (System.currentTimeMillis() / 1000 + 300) + "}}"));
        AppDriver.waitUntil("taken", () -> release.acceptedBy.contains(expert.id));
        // Waiting for either row to read accepted lets the answer land without presuming which row
        // it marked. The assertions then require the held bean to be accepted and the new first
        // row to still be acceptable.
        AppDriver.waitUntil("answer shown", () -> "accepted".equals(taken.getAccept_status())
                || "accepted".equals(rows.getData().get(0).getAccept_status()));
        assertEquals("accepted", taken.getAccept_status());
        assertEquals("acceptable", rows.getData().get(0).getAccept_status());
    }

    /** 余额不够一单（10027）：价格弹窗打开钻石充值页，页上列出套餐，勾协议后选一个下单，订单停在未付款 */
    @Test
    public void aSummonOverTheBalanceOpensDiamondRechargeWhereAComboIsOrdered() {
        // 5 coins is below the 10 a summon takes, so the backend refuses the release.
        boss.coin = 5;
        // 启动时取的全局配置（充值页用它的支付方式）
        HnAppConfigUtil.getConfig();
        // The config request is started and awaited before summoning, so the config is loaded when
        // the recharge page reads its payment methods.
        AppDriver.waitUntil("config", () -> HnAppConfigUtil.getmConfihBean() != null);
        Activity call = summonAndPay();
        // A started activity shows the refusal was handled. The next assertion confirms that no
        // release was stored.
        AppDriver.waitUntil("refused, recharge opened", () -> shadowOf(call).peekNextStartedActivity() != null);
        assertEquals(0, server.state(SkillPaths.State.class).releases.size());

        Activity recharge = SkillScreens.next(call, HnRechargeDiamondActivity.class);
        RecyclerView combos = recharge.findViewById(com.hn.library.R.id.mRecycler);
        AppDriver.waitUntil("combos", () -> combos.getAdapter().getItemCount() == 3);
        // Row 1 is the second of three combos. Its "¥ 98" label is matched against the order fee
        // further down.
        assertEquals("¥ 98", ((TextView) SkillScreens.row(combos, 1).findViewById(R.id.mTvMoney)).getText().toString());
        // 没勾协议时点套餐只提示，不弹支付方式
        SkillScreens.row(combos, 1).findViewById(R.id.mIvBg).performClick();
        AppDriver.idle();
        // With the policy box unchecked, tapping a combo must leave the payment type dialog
        // closed.
        assertNull(SkillScreens.dialog(recharge, HnRechargeSelectTypeDialog.class));
        SkillScreens.click(recharge, R.id.ivCheckPolicy);
        SkillScreens.row(combos, 1).findViewById(R.id.mIvBg).performClick();
        AppDriver.idle();
        SkillScreens.dialog(recharge, HnRechargeSelectTypeDialog.class).getDialog().findViewById(R.id.mRlAli).performClick();
        MallPaths.State mall = server.state(MallPaths.State.class);
        AppDriver.waitUntil("order", () -> !mall.orders.isEmpty());
        MallPaths.Order order = mall.orders.values().iterator().next();
        assertEquals("unpaid", order.status);
        // A fee of 98 equals the price shown on row 1, which ties the created order to the tapped
        // combo.
        assertEquals(98, order.fee);
        AppDriver.idle();
        // After idling, the balance is still 5, because an unpaid order adds no coins.
        assertEquals(5, boss.coin);
    }
}
