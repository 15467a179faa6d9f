package com.bellenor.pangdaxingqiu.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnPersonalityTireFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 个性商城（“我的”页的商城入口 openActivity(HnPersonalityMallActivity.class) 打开）：头像框页选中一个，买下
 */
@RunWith(RobolectricTestRunner.class)
public class HnPersonalityMallJobTest {

    @Test
    public void buyingAnAvatarFrameChargesItsPriceAndOwnsIt() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000071", "我");
        me.coin = 500;
        UserScreens.signIn(me);

        Activity mall = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnPersonalityMallActivity.class));
        HnPersonalityTireFragment frames = UserScreens.fragment(mall, HnPersonalityTireFragment.class);
        RecyclerView list = frames.getView().findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        AppDriver.waitUntil("frames listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        AppDriver.idle();
        frames.getView().findViewById(R.id.tvBuy).performClick();
        AppDriver.waitUntil("frame bought", () -> server.state(MallPaths.State.class).owned.getOrDefault(me.id, java.util.List.of()).contains("101"));
        assertEquals(200, me.coin);
        assertTrue(server.requests().contains("/ornament/ornament/buy"));
    }
}
