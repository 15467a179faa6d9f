/*
 * Checks finding experts by skill. One test opens SkillCateAllAndListActivity on skill "2",
 * filters by sex through a popup and opens an expert's home. The other test lists the experts on
 * the hot tab of HnSkillShareActivity. Technicians are seeded with SkillPaths.putTechnician before
 * signing in, and screens are opened with SkillScreens.open. Lists fill asynchronously, so each
 * check waits with SkillScreens.waitFrames. The helpers page, expertList and rows find the skill-2
 * fragment among the activity's fragments and count its adapter's data rows.
 */
package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.skill.activity.HnSkillShareActivity;
import com.bellenor.pangdaxingqiu.ui.skill.activity.SkillCateAllAndListActivity;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillCateFragment;
import com.bellenor.pangdaxingqiu.ui.skill.fragment.HnSkillCateAllAndListFragment;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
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
 * 找大神：首页技能入口打开全部分类页并停在点的技能，列出会它的大神，按性别筛选，点一位进他的主页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillBrowseJobTest {

    @Test
    public void aCategorysExpertsFilteredBySex() {
        BackendServer server = SkillScreens.backend();
        Users.User me = server.users().create("13800000091", "我");
        Users.User she = server.users().create("13800000092", "小美");
        she.gender = "female";
        Users.User he = server.users().create("13800000093", "小帅");
        he.gender = "male";
        // Skill "2" gets two technicians (she and he) and skill "1" one (he). This gives the list
        // 2 rows before the filter and 1 row after it. hers is kept because its id is the skillId
        // passed to her home page.
        SkillPaths.Technician hers = SkillPaths.putTechnician(server, she.id, "2", 20);
        SkillPaths.putTechnician(server, he.id, "2", 10);
        SkillPaths.putTechnician(server, he.id, "1", 10);
        SkillScreens.signIn(me);

        // 和 HnHomeRecommondSkillNewFragment 的 SkillCateAllAndListActivity.Companion.start(mActivity, "2") 相同
        Activity page = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), SkillCateAllAndListActivity.class)
                .putExtra("PARAM_ID", "2"));
        RecyclerView list = expertList(page);
        // The label carries the requests made, the fragment's arguments and the row count, so a
        // failed wait shows the state it stopped in.
        SkillScreens.waitFrames("experts of skill 2 " + server.requests() + " " + (page(page) == null ? "" : page(page).getArguments()) + " rows " + rows(list), () -> rows(list) == 2);

        // The pager should already sit on page 1 for skill "2".
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewPager)).getCurrentItem());
        // The sex filter lives in the voiceapp R, not the app's.
        SkillScreens.click(page, com.daliwangluo.voiceapp.R.id.mTvAccompanySex);
        // The filter opens as a PopupWindow, taken from the application shadow as the latest one
        // shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup is the female-only choice, as the label check below confirms.
        SkillScreens.clickRow(pop.getContentView().findViewById(com.hn.library.R.id.mRecycler), 1, 0);
        assertEquals("只看女生", ((TextView) page.findViewById(com.daliwangluo.voiceapp.R.id.mTvAccompanySex)).getText().toString());
        // The list reloads with the filter, leaving only her technician row.
        SkillScreens.waitFrames("only her " + server.requests(), () -> rows(list) == 1);

        // The click target is mRlClick inside row 0, not the row itself.
        SkillScreens.clickRow(list, 0, R.id.mRlClick);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HnUserHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(she.id, home.getStringExtra("userId"));
        // skillId carries the technician's id, not the skill id "2".
        assertEquals(hers.id, home.getStringExtra("skillId"));
        assertTrue(server.requests().contains("/technician/user/listV3"));
    }

    @Test
    public void skillShareHotTabListsTheExperts() {
        BackendServer server = SkillScreens.backend();
        Users.User me = server.users().create("13800000094", "我");
        // One technician, of skill "1", so the hot tab should show exactly one row.
        SkillPaths.putTechnician(server, server.users().create("13800000095", "热门大神").id, "1", 10);
        SkillScreens.signIn(me);

        // HnHomeSkillDialog：mActivity.openActivity(HnSkillShareActivity.class)
        Activity page = SkillScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnSkillShareActivity.class));
        SkillScreens.waitFrames("hot tab experts", () -> {
            // Fragments are searched on every frame because the hot-tab fragment may not exist
            // yet. The lambda returns false until one with a view is found.
            for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
                if (f instanceof HnSkillCateFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
                    // The first matching fragment decides the result. The null check covers a list
                    // that has no adapter yet.
                    return list.getAdapter() != null && rows(list) == 1;
                }
            }
            return false;
        });
    }

    /** 当前页（技能 2）的大神列表 */
    private static RecyclerView expertList(Activity page) {
        // 分类回来后才设置 ViewPager，它在下一帧排版时建页：推进主线程的时钟
        SkillScreens.waitFrames("pages", () -> page(page) != null && page(page).getView() != null);
        // The fragment's view is non-null here because the wait above required it.
        return page(page).getView().findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
    }

    /** 列表的数据行数（不算加载更多的尾行） */
    private static int rows(RecyclerView list) {
        // Assumes the adapter is a BaseQuickAdapter and is already set.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static Fragment page(Activity page) {
        // Returns the fragment whose "id" argument is "2", or null while none exists. Every
        // HnSkillCateAllAndListFragment is assumed to carry arguments.
        for (Fragment f : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            if (f instanceof HnSkillCateAllAndListFragment && "2".equals(f.getArguments().getString("id"))) return f;
        }
        return null;
    }
}
