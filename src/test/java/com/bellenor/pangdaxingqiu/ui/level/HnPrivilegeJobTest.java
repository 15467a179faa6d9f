/*
 * Seeds gifts in both directions between me and a boss, then opens the VIP privilege screen. The
 * test checks that the nobility pager rests on the rank my sent total has reached and that paging
 * forward shows the gap to the next rank. It also checks that tapping the rank list opens the
 * super rich ranking with the boss on it.
 */
package com.bellenor.pangdaxingqiu.ui.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.level.activity.HnSuperRichRankActivity;
import com.bellenor.pangdaxingqiu.ui.mine.activity.HnPrivilegeActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineKnighthoodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.HomePaths;
import server.Users;

/**
 * VIP 特权（“我的”页的 VIP 键 openActivity(HnPrivilegeActivity.class) 打开）：爵位页按财富值停在当前爵位、显示离下一级还差多少，
 * 点富豪榜打开本月的超级富豪榜
 */
@RunWith(RobolectricTestRunner.class)
public class HnPrivilegeJobTest {

    @Test
    public void theNobilityPageShowsMyRankAndTheRichListOpens() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000101", "我");
        Users.User boss = server.users().create("13800000102", "大老板");
        HomePaths.addGift(server, "0", me.id, boss.id, 1500);
        HomePaths.addGift(server, "0", boss.id, me.id, 20000);
        UserScreens.signIn(me);

        Activity privilege = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnPrivilegeActivity.class));
        // 送出 1500：停在骑士（1000，已达成）；翻到子爵（10000）还差 8500
        AppDriver.waitUntil("nobility", () -> server.requests().contains("/user/profile/nobility")
                && UserScreens.texts(privilege).contains("我的财富值:  1500|"));
        // The ranks pager sits inside the HnMineKnighthoodActivity fragment's view, which
        // UserScreens.fragment finds on the privilege screen.
        ViewPager levels = UserScreens.fragment(privilege, HnMineKnighthoodActivity.class).getView().findViewById(com.dalriro.R.id.mViewPager);
        // Item 0 is the knight rank, already reached at 1000.
        assertEquals(0, levels.getCurrentItem());
        assertTrue(UserScreens.texts(privilege).contains("已达成，所需财富值1000"));
        levels.setCurrentItem(1);
        // 10000 minus 1500 gives the 8500 shown on the next rank.
        AppDriver.waitUntil("next rank", () -> UserScreens.texts(privilege).contains("还需财富值8500"));

        UserScreens.click(privilege, R.id.mRecyclerRank);
        // The click must have started HnSuperRichRankActivity; its ranking request is checked
        // after the boss's name appears.
        Activity rank = UserScreens.next(privilege, HnSuperRichRankActivity.class);
        AppDriver.waitUntil("rich list", () -> UserScreens.texts(rank).contains("大老板"));
        assertTrue(server.requests().contains("/user/user/superUserRanking"));
    }
}
