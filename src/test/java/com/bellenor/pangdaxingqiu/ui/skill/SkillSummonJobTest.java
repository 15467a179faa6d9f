package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.home.activity.HnHomeNowCallEarActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnOrderMessageNewActivity;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.HnSkillSureOrderAgainDialog;
import com.bellenor.pangdaxingqiu.ui.skill.dialog.nowcall.HnSkillNowCallPriceDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 一键召唤：老板从分类页的“一键呼叫”发派单并从余额付款；会这个技能的大神在接单中心看到并接单
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillSummonJobTest {

    @Test
    public void bossSummonsAndAnExpertTakesIt() {
        BackendServer server = SkillScreens.backend();
        Users.User boss = server.users().create("13800000121", "老板");
        boss.coin = 50;
        Users.User expert = server.users().create("13800000122", "大神");
        SkillPaths.putTechnician(server, expert.id, "1", 10);
        SkillScreens.signIn(boss);

        // SkillCateAllAndListActivity 的 tvToEarCall 调 HnHomeNowCallEarActivity.actionStart(this)
        Activity call = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnHomeNowCallEarActivity.class));
        AppDriver.waitUntil("price", () -> server.requests().contains("/technician/order/getOrderPrice")
                && SkillScreens.dialog(call, HnSkillNowCallPriceDialog.class) != null);
        AppDriver.idle();
        HnSkillNowCallPriceDialog price = SkillScreens.dialog(call, HnSkillNowCallPriceDialog.class);
        price.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.idle();
        HnSkillSureOrderAgainDialog sure = SkillScreens.dialog(call, HnSkillSureOrderAgainDialog.class);
        assertNotNull(sure);
        sure.getDialog().findViewById(R.id.mTvPay).performClick();
        SkillPaths.State state = server.state(SkillPaths.State.class);
        AppDriver.waitUntil("released", () -> state.releases.size() == 1);
        assertEquals(40, boss.coin);
        SkillPaths.Release release = state.releases.values().iterator().next();
        assertEquals("1", release.skillId);

        SkillScreens.signIn(expert);
        // 大神的派单提醒 HnSkillHintEarCallActivity 调 HnOrderMessageNewActivity.Companion.actionStart(this)
        Activity center = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnOrderMessageNewActivity.class));
        RecyclerView list = center.findViewById(R.id.recyclerview);
        AppDriver.waitUntil("order centre " + release.gender + server.requests(), () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        SkillScreens.clickRow(list, 0, com.daliwangluo.voiceapp.R.id.tvGetOrder);
        AppDriver.waitUntil("taken", () -> release.acceptedBy.contains(expert.id));
        assertEquals("accepted", release.status);
    }
}
