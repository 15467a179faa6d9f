/*
 * Exercises the expert's side of skill orders. It covers the incoming-order and summon popups, the
 * income log, skill management, daily tasks and their rank, the level centre, and the skill level
 * icon lookup. setUp creates a boss and an expert, makes the expert a technician of skill "1",
 * signs the expert in and builds a plain Activity as the host for luncher calls. Popups are
 * started from that host and followed with SkillScreens.next, and other screens are opened with
 * SkillScreens.open. Tests seed orders or releases into SkillPaths.State and read the same objects
 * afterwards, since the server updates them in place.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.track.HnTrackingConstant;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderMessageNewActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillHintActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillHintEarCallActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillIncomeLogActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillManagerActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillManitoExclusiveNewActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillTaskActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calnotix.chatui.enity.IMMessageImpl;
import com.hn.library.HnBaseApplication;
import com.hn.library.loadstate.HnLoadingLayout;
import com.hn.library.utils.HnLevelUtil;
import com.seldarel.model.HnSkillLevelSuperData;
import com.seldarel.model.HnSkillOrderCenterModel;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 大神这边：收到新订单的提醒页点接单（转去和老板聊天）；收到一键召唤的派单提醒页点抢单（转到接单中心）；
 * 收入记录列出完成的订单挣到的；技能管理列出我的技能，从那里去认证新技能；
 * 陪伴任务完成后领奖励；等级中心列出各级和升级条件
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillExpertJobTest {

    /**
     * Replaced in setUp before every test.
     */
    private BackendServer server;
    /**
     * boss is the other party on orders and releases. expert is the signed-in user.
     */
    private Users.User boss, expert;
    /**
     * Stands in as the activity that starts the popups, so their intents queue on its shadow.
     */
    private Activity home;

    @Before
    public void setUp() {
        server = SkillScreens.backend();
        boss = server.users().create("13800000131", "老板");
        expert = server.users().create("13800000132", "大神");
        // The expert starts with skill "1". Skill management counts it, and the level centre edits
        // it as the first technician.
        SkillPaths.putTechnician(server, expert.id, "1", 10);
        SkillScreens.signIn(expert);
        // 提醒页由首页（HnMainActivity）收到消息时打开：这里用一个空页面代它调同一个 luncher
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theExpertTakesAnIncomingOrderFromItsPopup() {
        // The order's id is what the popup acts on when accepted.
        SkillPaths.Order order = SkillPaths.putOrder(server, boss.id, expert.id);
        // HnMainActivity.receivePrivateEvent：发给我、状态 1 的订单消息
        IMMessageImpl message = new IMMessageImpl();
        message.setMsgType("order");
        // The message time is in seconds.
        message.setTime(System.currentTimeMillis() / 1000);
        // From the boss to the expert, since only messages addressed to the signed-in user open
        // this popup.
        message.setFromUser(new IMMessageImpl.UserBean(boss.avatar, boss.id, boss.nickname));
        message.setToUser(new IMMessageImpl.UserBean(expert.avatar, expert.id, expert.nickname));
        IMMessageImpl.OrderBean bean = new IMMessageImpl.OrderBean();
        bean.setOrder_id(order.id);
        // Status "1" is a new order. Accepting it moves the server's order to "2".
        bean.setOrder_status("1");
        bean.setSkill_name("王者荣耀");
        bean.setOrder_single_coin("10");
        bean.setOrder_count_down_duration(300);
        message.setOrder(bean);
        HnSkillHintActivity.luncher(home, message, "msg-1");

        Activity hint = SkillScreens.next(home, HnSkillHintActivity.class);
        assertEquals("王者荣耀", ((TextView) hint.findViewById(R.id.mTvSkillName)).getText().toString());
        // Agreeing sends the acceptance, and the server changes the same order object the wait
        // below reads.
        SkillScreens.click(hint, R.id.mTvAgree);
        AppDriver.waitUntil("accepted", () -> "2".equals(order.status));
        // 退出动画（800ms）结束时转去和老板聊天
        SkillScreens.waitFrames("popup closed", hint::isFinishing);
        Intent chat = shadowOf(hint).getNextStartedActivity();
        assertEquals(HnChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void theExpertGrabsASummonFromItsPopup() {
        // The release is put straight into server state, so grabbing it finds id "77".
        SkillPaths.State state = server.state(SkillPaths.State.class);
        SkillPaths.Release release = new SkillPaths.Release();
        release.id = "77";
        release.bossId = boss.id;
        release.skillId = "1";
        release.gender = "all";
        release.wish = "声音好听";
        release.coin = 10;
        state.releases.put(release.id, release);
        // HnMainActivity 收到 user_release_order 通知时把 data 解析成这一行
        HnSkillOrderCenterModel.DBean.ListBean row = new HnSkillOrderCenterModel.DBean.ListBean();
        // Both row ids carry the release id, so the grab reaches the release just stored.
        row.setId(release.id);
        row.setRelease_order_id(release.id);
        row.setSkill_name("王者荣耀");
        row.setOrder_coin("10");
        row.setWish_desc(release.wish);
        // The countdown comes from the release's own deadline field.
        row.setCountdown(release.deadline);
        HnSkillHintEarCallActivity.luncher(home, row);

        Activity hint = SkillScreens.next(home, HnSkillHintEarCallActivity.class);
        // The wish is shown behind a fixed prefix.
        assertEquals("其它期望：声音好听", ((TextView) hint.findViewById(R.id.tvExpect)).getText().toString());
        SkillScreens.click(hint, R.id.mTvAgree);
        // 抢到后退出动画（800ms）结束时转到接单中心
        SkillScreens.waitFrames("popup closed", hint::isFinishing);
        // The server records the grabber in acceptedBy and marks the release accepted.
        assertTrue(release.acceptedBy.contains(expert.id));
        assertEquals("accepted", release.status);
        assertEquals(HnOrderMessageNewActivity.class.getName(), shadowOf(hint).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIncomeLogListsWhatFinishedOrdersEarned() {
        // One finished order (status "5") and one new one. The log should list only the finished
        // one.
        SkillPaths.putOrder(server, boss.id, expert.id).status = "5";
        SkillPaths.putOrder(server, boss.id, expert.id);
        // HnSkillTaskActivity 的收入记录：openActivity(HnSkillIncomeLogActivity::class.java)
        Activity log = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillIncomeLogActivity.class));
        RecyclerView list = log.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        AppDriver.waitUntil("income", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        TextView coin = SkillScreens.row(list, 0).findViewById(R.id.mTvCoin);
        // The actual text is the failure message, so a mismatch shows what was displayed.
        assertTrue(coin.getText().toString(), coin.getText().toString().startsWith("+10"));
        assertEquals(boss.nickname, ((TextView) SkillScreens.row(list, 0).findViewById(R.id.mTvName)).getText().toString());
    }

    @Test
    public void skillManagementListsMySkillsAndAddsAnother() {
        // The expert now has skills "1" and "3". The boss's skill "2" must not appear, giving 2
        // rows.
        SkillPaths.putTechnician(server, expert.id, "3", 20);
        SkillPaths.putTechnician(server, boss.id, "2", 20);
        // HnMainMineFragment：HnSkillManagerActivity.actionStart(mActivity, SKILL_APPLY_MANAGER)
        Activity manage = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillManagerActivity.class)
                .putExtra("trackConst", HnTrackingConstant.Companion.getSKILL_APPLY_MANAGER()));
        RecyclerView list = manage.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        BaseQuickAdapter<?, ?> skills = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppDriver.waitUntil("my skills", () -> skills.getData().size() == 2);
        // 头部是横幅，技能从第 1 行起
        assertEquals("王者荣耀", ((TextView) SkillScreens.row(list, 1).findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("声优聊天", ((TextView) SkillScreens.row(list, 2).findViewById(R.id.mTvTitle)).getText().toString());
        // Row 3, after the two skills, holds the add-new-skill button.
        SkillScreens.row(list, 3).findViewById(R.id.mTvAddNewSkill).performClick();
        SkillScreens.next(manage, HnSkillAuthChooseSkillActivity.class);
    }

    @Test
    public void aDoneTasksRewardIsClaimed() {
        // A finished order (status "5") completes the first task, so its button reads as
        // claimable.
        SkillPaths.putOrder(server, boss.id, expert.id).status = "5";
        // HnMainMineFragment：HnSkillTaskActivity.Companion.actionStart(mActivity)
        Activity tasks = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillTaskActivity.class));
        RecyclerView list = tasks.findViewById(R.id.mRecyclerDailyTask);
        // Two daily tasks are expected.
        AppDriver.waitUntil("tasks", () -> list.getAdapter().getItemCount() == 2);
        TextView first = SkillScreens.row(list, 0).findViewById(R.id.mTvGet);
        assertEquals("领取", first.getText().toString());
        first.performClick();
        // Claiming credits the server-side user, whose dot should reach 5.
        AppDriver.waitUntil("claimed", () -> expert.dot == 5);
        // Row 0 is read again on each poll, because the list redraws after the claim.
        AppDriver.waitUntil("shown claimed", () -> "已领取".contentEquals(((TextView) SkillScreens.row(list, 0).findViewById(R.id.mTvGet)).getText()));
    }

    /** 陪伴任务页的日榜取不到（替身不答这个路径）：加载层转为失败，点它再取一次 */
    @Test
    public void aFailedTaskRankShowsTheErrorAndReloadsOnTap() {
        Activity tasks = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillTaskActivity.class));
        // The loading layout is taken from the first fragment the manager holds.
        HnLoadingLayout loading = ((FragmentActivity) tasks).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.mLoadingLayout);
        // The daily rank request fails, so the layout turns to its error state.
        AppDriver.waitUntil("rank failed", () -> loading.getStatus() == HnLoadingLayout.Error);
        // The layout's first child is the view that retries on tap.
        loading.getChildAt(0).performClick();
        // One request on open plus one after the tap makes 2.
        AppDriver.waitUntil("asked again", () -> Collections.frequency(server.requests(), "/technician/user/technicianDotRanking") == 2);
    }

    @Test
    public void theLevelCentreShowsEveryLevelAndWhatTheNextNeeds() {
        // Only the setUp technician exists at this point, so this sets the expert's level to "2".
        server.state(SkillPaths.State.class).technicians.values().iterator().next().level = "2";
        // The upgrade task score checked at the end is expected with this one status "6" order in
        // place.
        SkillPaths.putOrder(server, boss.id, expert.id).status = "6";
        // HnMainMineFragment：openActivity(HnSkillManitoExclusiveNewActivity.class)
        Activity centre = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillManitoExclusiveNewActivity.class));
        RecyclerView pages = centre.findViewById(R.id.rvLevelInfo);
        // 等级一级一级取：四级都到了
        AppDriver.waitUntil("levels", () -> pages.getAdapter().getItemCount() == 4);
        // The level strip shows the same four levels as the pages.
        assertEquals(4, ((RecyclerView) centre.findViewById(R.id.rvLevel)).getAdapter().getItemCount());
        assertEquals("完成以下1个条件即可晋升下一级", ((TextView) centre.findViewById(R.id.tvtvtvttt)).getText().toString());
        BaseQuickAdapter<?, ?> tasks = (BaseQuickAdapter<?, ?>) ((RecyclerView) centre.findViewById(R.id.rvService)).getAdapter();
        // The first upgrade task shows a score of "1".
        assertEquals("1", ((HnSkillLevelSuperData.DBean.UpgradeTaskListBean) tasks.getData().get(0)).getMy_score());
    }

    /** 技能等级为 0（筛选里的“不限”）或负数：显示一级的图标 */
    @Test
    public void aSkillLevelBelowOneShowsTheFirstLevelsIcon() {
        // Level "0" maps to the first level's icon.
        assertEquals(R.drawable.icon_skill_lv_1, HnLevelUtil.getSkillLevelIcon("male", "0"));
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        HnLevelUtil.setSkillLevel(icon, "male", "-1");
        // The shadow's createdFromResId tells which drawable resource was set on the view.
        assertEquals(R.drawable.icon_skill_lv_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
