/*
 * Checks that a price band narrows the expert list on HnSkillUserFilterActivity for skill "1".
 * Technicians are seeded on the BackendServer and the page is opened with the skill id and name.
 * The test waits for the list and the price bands, then selects the third band and confirms. The
 * experts helper reads the adapter's data afresh on every poll.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillUserFilterActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;
import com.seldarel.model.HnSkillUserListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 按价格找大神：首页技能框点一个技能打开筛选页，列出会它的大神；选“31-以上”的价格档确定后只剩贵的那位
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillFilterJobTest {

    /**
     * Returns the live data list of the adapter, which is assumed to be a BaseQuickAdapter.
     */
    private static java.util.List<?> experts(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aPriceBandLeavesTheExpertsWithinIt() {
        BackendServer server = SkillScreens.backend();
        Users.User me = server.users().create("13800000151", "我");
        Users.User cheap = server.users().create("13800000152", "便宜的");
        Users.User dear = server.users().create("13800000153", "贵的");
        // Skill "1" has a cheap expert at 10 and a dear one at 40. The dear one's skill "2" must
        // not add a row, so the list starts at 2.
        SkillPaths.putTechnician(server, cheap.id, "1", 10);
        SkillPaths.putTechnician(server, dear.id, "1", 40);
        SkillPaths.putTechnician(server, dear.id, "2", 40);
        SkillScreens.signIn(me);

        // HnHomeSkillDialog：HnSkillUserFilterActivity.luncher(mActivity, skill_id, skill_name)
        Activity page = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillUserFilterActivity.class)
                .putExtra("cateId", "1").putExtra("cateName", "王者荣耀"));
        RecyclerView list = page.findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        AppDriver.waitUntil("experts", () -> experts(list).size() == 2);
        RecyclerView prices = page.findViewById(R.id.mRecyclerPrice);
        // Three bands are expected, and the third one (index 2) is the top band.
        AppDriver.waitUntil("price bands", () -> prices.getAdapter().getItemCount() == 3);
        TextView band = SkillScreens.row(prices, 2).findViewById(R.id.mTvPrice);
        assertEquals("31-以上", band.getText().toString());

        // Selecting a band changes nothing until mTvSure is pressed.
        SkillScreens.clickRow(prices, 2, 0);
        SkillScreens.click(page, R.id.mTvSure);
        AppDriver.waitUntil("only the dear one", () -> experts(list).size() == 1);
        // Only the expert priced at 40 falls in the "31-以上" band.
        assertEquals(dear.id, ((HnSkillUserListModel.DBean.ListBean) experts(list).get(0)).getUser_id());
    }
}
