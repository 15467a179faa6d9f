package com.bellenor.pangdaxingqiu.ui.userrank;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.userrank.activity.HnRankPartyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.HomePaths;
import server.RoomPaths;
import server.Users;

/** 派对首页顶部的排行按钮打开派对排行：魅力榜日榜列出今天收礼最多的人 */
@RunWith(RobolectricTestRunner.class)
public class HnRankJobTest {

    @Test
    public void topListButtonOpensPartyRankWithTodaysCharmLeader() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000105", "我");
        Users.User star = server.users().create("13800000106", "魅力之星");
        RoomPaths.Room room = RoomPaths.createRoom(server, star, "星光派对", null);
        HomePaths.addGift(server, room.id, me.id, star.id, 520);
        UserScreens.signIn(me);

        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        AppDriver.waitUntil("top bar", () -> main.findViewById(R.id.mIvTopList) != null);
        UserScreens.click(main, R.id.mIvTopList);
        Activity rank = UserScreens.next(main, HnRankPartyActivity.class);
        View decor = rank.getWindow().getDecorView();
        AppDriver.waitUntil("charm leader listed", () -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            return UserScreens.texts(rank).contains("魅力之星");
        });
        assertTrue(server.requests().contains("/live/rank/getCoin"));
    }
}
