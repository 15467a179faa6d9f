package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthSkillIntroActivity;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthStateActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 认证达人：没绑手机先去绑；绑了手机从我的页面进选技能，选一个，看介绍后提交，成为这个技能的大神
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillAuthJobTest {

    @Test
    public void chooseASkillAndBecomeItsExpert() {
        BackendServer server = SkillScreens.backend();
        Users.User me = server.users().create("", "想当大神");
        SkillScreens.signIn(me);
        // 我的页面调 HnSkillAuthChooseSkillActivity.luncher(mActivity)
        Activity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HnSkillAuthChooseSkillActivity.luncher(mine);
        assertEquals(HnBindPhoneHintActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        me.phone = "13800000101";
        SkillScreens.signIn(me);
        HnSkillAuthChooseSkillActivity.luncher(mine);
        Activity choose = SkillScreens.next(mine, HnSkillAuthChooseSkillActivity.class);
        RecyclerView skills = choose.findViewById(R.id.mRecycler);
        AppDriver.waitUntil("skills", () -> ((BaseQuickAdapter<?, ?>) skills.getAdapter()).getData().size() == 3);
        SkillScreens.clickRow(skills, 1, 0);
        Activity intro = SkillScreens.next(choose, HnSkillAuthSkillIntroActivity.class);
        SkillScreens.click(intro, R.id.mTvNext);
        AppDriver.waitUntil("applied", () -> shadowOf(intro).peekNextStartedActivity() != null);
        Activity state = SkillScreens.next(intro, HnSkillAuthStateActivity.class);
        SkillPaths.Technician t = server.state(SkillPaths.State.class).technicians.values().iterator().next();
        assertEquals(me.id, t.userId);
        assertEquals("2", t.skillId);
        assertEquals(1, server.state(SkillPaths.State.class).applications.size());
        assertEquals(true, ((TextView) state.findViewById(R.id.mTvAuthState)).getText().length() > 0);
    }
}
