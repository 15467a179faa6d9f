/*
 * Runs the list actions of the order-history page on Robolectric against a reset fake backend that
 * holds one order between a boss and an expert. orders() opens HnSkillOrderLogActivity in
 * receiving or placing mode and waits for that single row. The tests then press the row's
 * right-hand button and wait on the shared SkillPaths.Order instance, whose status the fake
 * backend changes in place. The expert's test checks that taking the order moves it to "2" and
 * opens the chat page. The boss's tests submit ratings from the comment dialog and check the star
 * count, the comment and status "6".
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillOrderLogActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillOrderCommentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 订单列表上的操作：大神在接单记录里接单（转去和老板聊天）；老板在下单记录里评价完成的订单
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillOrderStepsJobTest {

    private BackendServer server;
    private Users.User boss, expert;
    /**
     * This is the same object the backend stores, so polling its fields observes server-side
     * changes without another request.
     */
    private SkillPaths.Order order;

    @Before
    public void setUp() {
        server = SkillScreens.backend();
        boss = server.users().create("13800000111", "老板");
        expert = server.users().create("13800000112", "大神");
        SkillPaths.putTechnician(server, expert.id, "3", 10);
        // putOrder gives a fresh order; tests that need a different starting point override its
        // status before opening any page.
        order = SkillPaths.putOrder(server, boss.id, expert.id);
    }

    /** 我的页面打开的订单记录（isReceiving 为接单记录），第一个标签“全部”的列表 */
    private RecyclerView orders(boolean receiving, Activity[] page) {
        // The opened activity is handed back through page[0] because the method already returns
        // the list.
        page[0] = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillOrderLogActivity.class)
                .putExtra("isReceiving", receiving));
        RecyclerView list = page[0].findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        // Exactly one row is expected, the order from setUp; the wait also covers the asynchronous
        // load.
        AppDriver.waitUntil("orders", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        return list;
    }

    @Test
    public void expertTakesTheOrderAndChatsWithTheBoss() {
        SkillScreens.signIn(expert);
        Activity[] page = new Activity[1];
        RecyclerView list = orders(true, page);
        // A non-zero id routes the click through the adapter's child-click listener at position 0.
        SkillScreens.clickRow(list, 0, R.id.mTvRight);
        AppDriver.waitUntil("taken", () -> "2".equals(order.status));
        // peek leaves the intent queued, so getNextStartedActivity can take it on the next line.
        AppDriver.waitUntil("chat opened", () -> shadowOf(page[0]).peekNextStartedActivity() != null);
        Intent chat = shadowOf(page[0]).getNextStartedActivity();
        assertEquals(HnChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void bossRatesAFinishedOrder() {
        // Set before the list loads, so the row offers the rating action.
        order.status = "5";
        SkillScreens.signIn(boss);
        Activity[] page = new Activity[1];
        RecyclerView list = orders(false, page);
        SkillScreens.clickRow(list, 0, R.id.mTvRight);
        HnSkillOrderCommentDialog rate = SkillScreens.dialog(page[0], HnSkillOrderCommentDialog.class);
        // mRbCommon records 3 stars, as the assertion after submission shows.
        rate.getDialog().findViewById(R.id.mRbCommon).performClick();
        ((EditText) rate.getDialog().findViewById(R.id.mEdReason)).setText("还不错");
        rate.getDialog().findViewById(R.id.mTvSubmit).performClick();
        // 评价成功后对话框关掉（它是共用的一个实例，关掉后才放开）
        AppDriver.waitUntil("rated", () -> "6".equals(order.status) && SkillScreens.dialog(page[0], HnSkillOrderCommentDialog.class) == null);
        assertEquals(3, order.star);
        assertEquals("还不错", order.comment);
    }

    @Test
    public void aRatingClosedOutsideStartsAgainAtGood() {
        order.status = "5";
        SkillScreens.signIn(boss);
        Activity[] page = new Activity[1];
        RecyclerView list = orders(false, page);
        SkillScreens.clickRow(list, 0, R.id.mTvRight);
        HnSkillOrderCommentDialog rate = SkillScreens.dialog(page[0], HnSkillOrderCommentDialog.class);
        // A bad rating is chosen here and then discarded by cancelling the dialog.
        rate.getDialog().findViewById(R.id.mRbBad).performClick();
        // 点框外关掉，再打开，不改评级就提交：按默认的好评
        rate.getDialog().cancel();
        AppDriver.idle();
        // Reopening through the same row button shows the dialog again; submitting without
        // touching the rating yields 5 stars, not the bad rating chosen before.
        SkillScreens.clickRow(list, 0, R.id.mTvRight);
        rate = SkillScreens.dialog(page[0], HnSkillOrderCommentDialog.class);
        rate.getDialog().findViewById(R.id.mTvSubmit).performClick();
        AppDriver.waitUntil("rated", () -> "6".equals(order.status) && SkillScreens.dialog(page[0], HnSkillOrderCommentDialog.class) == null);
        assertEquals(5, order.star);
    }
}
