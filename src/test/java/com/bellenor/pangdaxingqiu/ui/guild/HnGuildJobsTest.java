/*
 * Robolectric tests for applying to join a guild, reached from the "mine" tab's guild ranking.
 * setUp creates a guild led by another user and signs in the applicant. applyOnGuildPage walks
 * ranking → guild page and taps apply once the page has loaded. Whether the applicant is certified
 * decides what follows: either a rules dialog whose agreement records a join log, or a prompt that
 * leads to the real-name page. On the real-name page the tests check the empty-name toast and the
 * handling of a failed face check.
 */
package com.bellenor.pangdaxingqiu.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildActivity;
import com.bellenor.pangdaxingqiu.ui.guild.activity.HnGuildRankActivity;
import com.bellenor.pangdaxingqiu.ui.guild.dialog.HnGuildJoinRuleDialog;
import com.bellenor.pangdaxingqiu.ui.main.HnMainMineFragment;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnRealNameActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.control.HnUserControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.SettingsPaths;
import server.Users;

/**
 * “我的”页的公会排行 → 点一个公会进公会页 → 申请签约：已实名的用户同意规则后提交申请；
 * 未实名的用户被引到实名认证，空姓名只提示，填好后人脸核验没通过（阿里云替身核验不过），页面提示未通过，不记实名资料。
 */
@RunWith(RobolectricTestRunner.class)
public class HnGuildJobsTest {

    private BackendServer server;
    private Users.User me;
    /**
     * Led by a separate user, so me joins as an outsider.
     */
    private SettingsPaths.Guild guild;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000192", "想入会的人");
        Users.User leader = server.users().create("13800000193", "会长");
        guild = server.state(SettingsPaths.State.class).newGuild("星河公会", leader);
        UserScreens.signIn(me);
    }

    /** 从“我的”页的公会排行点进排第一的公会，点申请签约 */
    private Activity applyOnGuildPage() {
        // Hosts HnMainMineFragment in an activity so its guild-ranking entry can be clicked.
        Activity mine = UserScreens.tab(new HnMainMineFragment());
        UserScreens.click(mine, R.id.mTvOrg);
        Activity rank = UserScreens.next(mine, HnGuildRankActivity.class);
        View decor = rank.getWindow().getDecorView();
        // Each poll measures and lays out the decor at 1080x1920, so the ranking's rows become
        // child views before their texts are searched.
        AppDriver.waitUntil("guild listed", () -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return UserScreens.texts(rank).contains("星河公会");
        });
        // find returns the list that shows the guild; with one guild, its first child is that
        // guild's row.
        RecyclerView list = (RecyclerView) find(decor, "星河公会");
        list.getChildAt(0).performClick();
        AppDriver.idle();
        Activity page = UserScreens.next(rank, HnGuildActivity.class);
        TextView apply = page.findViewById(R.id.tvApplyGone);
        // “申请签约”是布局里的字，点击要等公会详情回来才装上：等页面显示出公会名（同一个回复）再点
        TextView name = page.findViewById(R.id.tvNmae);
        AppDriver.waitUntil("guild detail shown", () -> "星河公会".contentEquals(name.getText())
                && "申请签约".contentEquals(apply.getText()) && apply.hasOnClickListeners());
        apply.performClick();
        AppDriver.idle();
        return page;
    }

    /** 显示着 text 的行所在的列表 */
    private static View find(View v, String text) {
        // Checks v before its children, so the outermost RecyclerView whose texts contain the
        // string wins; the search is depth-first in child order and returns null if nothing
        // matches.
        if (v instanceof RecyclerView && UserScreens.texts(v).contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void certifiedUserAgreesToTheRulesAndApplies() {
        // Setting the certification flag to "Y" on the locally cached user makes apply open the
        // rules dialog; the other test leaves the flag unset.
        HnUserControl.getInstance().getUserInfo().setUser_certification_flg("Y");
        Activity page = applyOnGuildPage();
        HnGuildJoinRuleDialog rules = UserScreens.dialog(page, HnGuildJoinRuleDialog.class);
        rules.getDialog().findViewById(R.id.mTvAgree).performClick();
        // Agreeing sends the application; the first guild log must name this guild, this user and
        // the kind "join".
        AppDriver.waitUntil("applied", () -> !server.state(SettingsPaths.State.class).guildLogs.isEmpty());
        SettingsPaths.GuildLog log = server.state(SettingsPaths.State.class).guildLogs.get(0);
        assertEquals(guild.id, log.guildId);
        assertEquals(me.id, log.userId);
        assertEquals("join", log.kind);
    }

    @Test
    public void uncertifiedUserIsSentToRealNameAndTheFailedFaceCheckIsTold() {
        Activity page = applyOnGuildPage();
        // Without certification, apply shows a prompt dialog, and its right button opens the
        // real-name page.
        AppDriver.waitUntil("real name asked", () -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.mTvRight).performClick();
        Activity real = UserScreens.next(page, HnRealNameActivity.class);

        ((CheckBox) real.findViewById(R.id.mCbAgree)).setChecked(true);
        // Committing with the box checked but no name gives only the please-input-real-name toast.
        UserScreens.click(real, R.id.mTvCommit);
        assertEquals(real.getString(R.string.please_input_your_real_name), ShadowToast.getTextOfLatestToast());

        UserScreens.type(real.getWindow().getDecorView(), R.id.mEtName, "张三");
        UserScreens.type(real.getWindow().getDecorView(), R.id.mEtCard, "110101199001011234");
        // Name and ID number are filled in, so the commit reaches the face-check step.
        UserScreens.click(real, R.id.mTvCommit);
        // 阿里云的人脸核验没有通过（这里没有相机）：后端回未通过，页面只提示，不记实名资料、不往下走
        AppDriver.waitUntil("face check", () -> "人脸认证未通过".equals(ShadowToast.getTextOfLatestToast()));
        // The result endpoint was called, yet no real-name record was stored, no activity was
        // started and the page is not finishing.
        assertTrue(server.requests().contains("/user/profile/aliCloudUserCertificationResult"));
        assertFalse(server.state(SettingsPaths.State.class).realNames.containsKey(me.id));
        assertNull(shadowOf(real).getNextStartedActivity());
        assertFalse(real.isFinishing());
    }
}
