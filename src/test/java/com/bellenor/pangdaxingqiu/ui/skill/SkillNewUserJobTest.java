/*
 * Covers the new-user market and the gold list. In the market test, an order on a market skill is
 * paid at the market price from the balance and opens the chat. In the gold-list test, saying hi
 * goes out as a private IM message and hides that row's button. setUp creates a new user and an
 * expert on the BackendServer, and each test seeds its own data before signing in. The greeting
 * test first starts IM the way the home page does, with HnImInit.start and the listener service,
 * and waits for IM login before opening the list.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.newuser.activity.HnNewUserMarketActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillGoldActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnNewMarketOrderDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalriro.imservice.HnImListenerService;
import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUserControl;
import com.hn.library.im.HnImInit;
import com.seldarel.model.HnSkillGoldModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.ImPaths;
import server.SkillPaths;
import server.Users;

/**
 * 新人集市：列出上架集市的大神，点他的技能下单（按集市价从余额付），转去和他聊天；
 * 金主列表：向一位用户打招呼，招呼作为私聊发出，这一行的打招呼按钮收起
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillNewUserJobTest {

    /**
     * Replaced in setUp before every test.
     */
    private BackendServer server;
    /**
     * me is the user who signs in. expert is the one listed and contacted.
     */
    private Users.User me, expert;

    @Before
    public void setUp() {
        server = SkillScreens.backend();
        me = server.users().create("13800000141", "新人");
        expert = server.users().create("13800000142", "大神");
    }

    private static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aMarketOrderIsPaidAtTheMarketPriceAndOpensTheChat() {
        // A balance of 100 and a market price of 5 for skill "1". The order should cost 5 rather
        // than the 10 given to putTechnician, leaving 95.
        me.coin = 100;
        SkillPaths.putTechnician(server, expert.id, "1", 10).marketPrice = 5;
        // Skill "2" has no market price, so only skill "1" shows under this expert.
        SkillPaths.putTechnician(server, expert.id, "2", 10);
        SkillScreens.signIn(me);

        // HnHomeRecommondSkillNewFragment 的 HnNewUserMarketActivity.Companion.actionStart(mActivity)
        Activity market = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnNewUserMarketActivity.class));
        RecyclerView list = market.findViewById(com.hn.library.R.id.mRecycler);
        AppDriver.waitUntil("market", () -> rows(list) == 1);
        // Each market row holds its own nested skill list.
        RecyclerView skills = SkillScreens.row(list, 0).findViewById(R.id.rvSkill);
        // 只有上架集市的那个技能
        assertEquals(1, rows(skills));
        SkillScreens.clickRow(skills, 0, R.id.tvOrder);

        // SkillScreens.dialog finds the order dialog the click opened on the market page.
        HnNewMarketOrderDialog dialog = SkillScreens.dialog(market, HnNewMarketOrderDialog.class);
        ((EditText) dialog.getDialog().findViewById(R.id.mEdSign)).setText("带我上分");
        // The confirm button uses the library's R.
        dialog.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        SkillPaths.State state = server.state(SkillPaths.State.class);
        // Ordering is asynchronous. The server's order map gains one entry when the order is
        // placed.
        AppDriver.waitUntil("ordered", () -> state.orders.size() == 1);
        SkillPaths.Order order = state.orders.values().iterator().next();
        assertEquals("1", order.status);
        assertEquals(5, order.coin);
        assertEquals("带我上分", order.remark);
        // The balance on the server user dropped by the market price: 100 - 5 = 95.
        assertEquals(95, me.coin);
        // The market page finishes before the chat intent is checked.
        AppDriver.waitUntil("chat opened", market::isFinishing);
        Intent chat = shadowOf(market).getNextStartedActivity();
        assertEquals(HnChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void sayingHiSendsAPrivateMessageAndHidesTheButton() {
        SkillScreens.signIn(me);
        // 首页启动 IM 的那两步：登录、监听服务
        HnImInit.start(RuntimeEnvironment.getApplication());
        // The service is built and created here and destroyed at the end of the test.
        ServiceController<HnImListenerService> im = Robolectric.buildService(HnImListenerService.class).create();
        // The greeting is sent over IM, so the list is only opened once IM reports being logged
        // in.
        AppDriver.waitUntil("IM login", () -> !HnUserControl.getInstance().isImNotLogin());

        // HnHomePlayWithFragment 的 HnSkillGoldActivity.Companion.actionStart(mActivity, 2)
        Activity gold = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillGoldActivity.class).putExtra("pos", 2));
        RecyclerView list = gold.findViewById(com.hn.library.R.id.mRecycler);
        // One row is expected: the expert, as the only other user.
        AppDriver.waitUntil("users", () -> rows(list) == 1);
        HnSkillGoldModel.DBean.ListBean row = (HnSkillGoldModel.DBean.ListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals(expert.id, row.getUser_id());
        // The click target is the row's tvSayHello button.
        SkillScreens.clickRow(list, 0, R.id.tvSayHello);

        // 列表可能又刷新了一次：每次读当前的第一行
        AppDriver.waitUntil("greeted", () -> "N".equals(((HnSkillGoldModel.DBean.ListBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getSay_hi_can_flg()));
        // The server records the greeting as a "from>to" key.
        assertTrue(server.state(SkillPaths.State.class).sayHi.contains(me.id + ">" + expert.id));
        // Exactly one message reached the expert over IM.
        assertEquals(1, ImPaths.messages(expert.id, "").size());
        // Read from the current row 0 after the wait, so it reflects the refreshed list.
        assertEquals(View.GONE, SkillScreens.row(list, 0).findViewById(R.id.tvSayHello).getVisibility());
        im.destroy();
    }
}
