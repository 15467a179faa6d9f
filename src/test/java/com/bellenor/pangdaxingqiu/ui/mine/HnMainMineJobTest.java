package com.bellenor.pangdaxingqiu.ui.mine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.ui.main.HnMainMineFragment;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnFansAndFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import server.UserPaths;
import server.Users;

import java.util.LinkedHashSet;

/**
 * “我的”标签页（首页的第五页）：卡片显示登录的资料，点粉丝数打开粉丝列表，列出后端记下的粉丝
 */
@RunWith(RobolectricTestRunner.class)
public class HnMainMineJobTest {

    @Test
    public void theMineTabShowsMyCardAndOpensMyFans() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000041", "小美");
        Users.User fan = server.users().create("13800000042", "粉丝甲");
        server.state(UserPaths.State.class).follows.computeIfAbsent(fan.id, k -> new LinkedHashSet<>()).add(me.id);
        UserScreens.signIn(me);

        Activity home = UserScreens.tab(new HnMainMineFragment());
        AppDriver.waitUntil("my card", () -> UserScreens.texts(home).contains("小美"));

        UserScreens.click(home, R.id.mLlFansNum);
        Activity fans = UserScreens.next(home, HnFansAndFollowActivity.class);
        AppDriver.waitUntil("fans list", () -> UserScreens.texts(fans).contains("粉丝甲"));
        assertTrue(server.requests().contains("/user/user/list"));
    }
}
