/*
 * Tests the "mine" tab of the main screen. Today's start dialogs are marked seen, HnMainActivity
 * opens, and its mine tab is clicked. Follow data is seeded in UserPaths.State.follows, which maps
 * a follower's id to the set of ids they follow. This gives the fan and follow lists and the
 * counts something to show. The invite test first loads the profile so that the invite address is
 * known before the tab opens.
 */
package com.bellenor.pangdaxingqiu.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.ui.main.HnMainMineFragment;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnFansAndFollowActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.HnFollowFragment;
import com.bellenor.pangdaxingqiu.ui.web.HnWebActivity;
import com.hn.library.control.HnUserControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.UserPaths;
import server.Users;

import java.util.LinkedHashSet;

/**
 * “我的”标签页（首页底栏的“我的”）：卡片显示登录的资料，点粉丝数打开粉丝列表，列出后端记下的粉丝；
 * 点关注数打开关注列表，在列表里取消关注；
 * 设置开了邀请时有“邀请好友”一行，打开资料里的邀请网页
 */
@RunWith(RobolectricTestRunner.class)
public class HnMainMineJobTest {

    /** 打开首页（今天的开屏弹窗已看过），点底栏的“我的” */
    private static Activity openMineTab() {
        // Runs before the main screen is opened, so the seen state is already stored when it
        // starts.
        UserScreens.seenTodaysStartDialogs();
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        UserScreens.click(main, R.id.mTabMine);
        return main;
    }

    private static View mine(Activity main) {
        // The fragment is looked up on each call, so polling lambdas always read its current view.
        return UserScreens.fragment(main, HnMainMineFragment.class).getView();
    }

    @Test
    public void theMineTabShowsMyCardAndOpensMyFans() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000041", "小美");
        Users.User fan = server.users().create("13800000042", "粉丝甲");
        server.state(UserPaths.State.class).follows.computeIfAbsent(fan.id, k -> new LinkedHashSet<>()).add(me.id);
        UserScreens.signIn(me);

        Activity home = openMineTab();
        AppDriver.waitUntil("my card", () -> UserScreens.texts(mine(home)).contains("小美"));
        // 个人信息带着关注数和粉丝数（和用户主页同出一处）：卡片上粉丝 1
        AppDriver.waitUntil("fans count", () -> "1".contentEquals(((android.widget.TextView) mine(home).findViewById(R.id.mTvFansNum)).getText()));

        mine(home).findViewById(R.id.mLlFansNum).performClick();
        Activity fans = UserScreens.next(home, HnFansAndFollowActivity.class);
        AppDriver.waitUntil("fans list", () -> UserScreens.texts(fans).contains("粉丝甲"));
        // The fan list is loaded through the /user/user/list request.
        assertTrue(server.requests().contains("/user/user/list"));
    }

    @Test
    public void myFollowListShowsWhomIFollowAndUnfollowsFromTheRow() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000044", "小美");
        Users.User star = server.users().create("13800000045", "歌手乙");
        server.state(UserPaths.State.class).follows.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(star.id);
        UserScreens.signIn(me);

        Activity home = openMineTab();
        mine(home).findViewById(R.id.mLlFollowNum).performClick();
        Activity follows = UserScreens.next(home, HnFansAndFollowActivity.class);
        RecyclerView list = UserScreens.fragment(follows, HnFollowFragment.class).getView().findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        AppDriver.waitUntil("follow list", () -> UserScreens.texts(list).contains("歌手乙"));

        // The follow button on the first row, which is the only row, sends the unfollow; the
        // result is read from backend state.
        list.getChildAt(0).findViewById(R.id.mTvFollow).performClick();
        AppDriver.waitUntil("unfollowed", () -> !UserPaths.follows(server, me.id, star.id));
    }

    @Test
    public void theInviteRowOpensMyInvitePage() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000043", "小美");
        UserScreens.signIn(me);
        // 首页那样取一次资料（带邀请网页的地址）
        HnUserControl.getInstance().getProfile(null);
        AppDriver.waitUntil("profile", () -> HnUserControl.getInstance().getUserInfo().getInvite_page_url() != null);

        Activity home = openMineTab();
        RecyclerView rows = mine(home).findViewById(R.id.mRecycler);
        View invite = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Scans the rows for the invite text. If several match, the last one is kept.
            if (UserScreens.texts(rows.getChildAt(i)).contains(home.getString(R.string.mine_invite_friend))) invite = rows.getChildAt(i);
        }
        assertTrue("no invite row", invite != null);
        invite.performClick();
        AppDriver.idle();
        Activity page = UserScreens.next(home, HnWebActivity.class);
        WebView web = findWeb(page.getWindow().getDecorView());
        // The page must load the backend's address followed by "/invite/" and my id.
        assertEquals(server.url() + "/invite/" + me.id, shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The same depth-first search as LoginScreens.webView. That class is package-private in
     * another package, so it cannot be used here.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
