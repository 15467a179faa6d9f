/*
 * Buys items in the personality mall against the backend double. A user with a set coin balance
 * signs in and the mall opens on the frame tab, or is paged to the numbers tab. A row is clicked
 * and the purchase confirmed, and the result is read from backend state and the user's coin field.
 * The third test lowers the balance after the list loads so that the backend refuses the buy. It
 * then checks that a top-up prompt shows and no loading dialog is still showing.
 */
package com.bellenor.pangdaxingqiu.ui.mall;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.mall.activity.HnPersonalityMallActivity;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnGoodNumberFragment;
import com.bellenor.pangdaxingqiu.ui.mall.fragment.HnPersonalityTireFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.HnLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.MallPaths;
import server.Users;

/**
 * 个性商城（“我的”页的商城入口 openActivity(HnPersonalityMallActivity.class) 打开）：头像框页选中一个买下；靓号页买一个靓号
 */
@RunWith(RobolectricTestRunner.class)
public class HnPersonalityMallJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void buyingAnAvatarFrameChargesItsPriceAndOwnsIt() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000071", "我");
        me.coin = 500;
        UserScreens.signIn(me);

        Activity mall = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnPersonalityMallActivity.class));
        HnPersonalityTireFragment frames = UserScreens.fragment(mall, HnPersonalityTireFragment.class);
        RecyclerView list = frames.getView().findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        // Both an adapter and laid-out children are needed; before that, getChildAt(0) would be
        // null.
        AppDriver.waitUntil("frames listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
        AppDriver.savePng(mall, null, "mall.png");
        // Clicking the row selects the frame, and the fragment's tvBuy then buys the selected one.
        list.getChildAt(0).performClick();
        AppDriver.idle();
        frames.getView().findViewById(R.id.tvBuy).performClick();
        // getOrDefault covers the time before the backend has any owned list for this user.
        AppDriver.waitUntil("frame bought", () -> server.state(MallPaths.State.class).owned.getOrDefault(me.id, java.util.List.of()).contains("101"));
        // 500 coins minus 200 left means the frame was charged 300.
        assertEquals(200, me.coin);
        assertTrue(server.requests().contains("/ornament/ornament/buy"));
    }

    /** 靓号页（第八页）：点 8888，确认购买，它成了我的号 */
    @Test
    public void buyingASpecialNumberMakesItMine() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000072", "我");
        me.coin = 3000;
        UserScreens.signIn(me);

        Activity mall = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnPersonalityMallActivity.class));
        ((ViewPager) mall.findViewById(com.dalriro.R.id.mViewPager)).setCurrentItem(7);
        AppDriver.idle();
        // The number fragment is looked up again on each poll, because the pager may not have
        // created it yet and the lookup gives null until then.
        AppDriver.waitUntil("numbers listed", () -> UserScreens.fragment(mall, HnGoodNumberFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(mall, HnGoodNumberFragment.class).getView()).contains("8888"));
        RecyclerView list = UserScreens.fragment(mall, HnGoodNumberFragment.class).getView().findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        list.getChildAt(0).performClick();
        AppDriver.idle();
        // The latest dialog is the purchase confirmation, and mTvRight confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("number bought", () -> "8888".equals(me.number));
        // 3000 minus 1000 left means the number cost 2000.
        assertEquals(1000, me.coin);
    }

    /** 头像框页：余额已在别处花掉，点购买，后端回金币不足：转圈收起，弹出充值提示 */
    @Test
    public void aRefusedBuyClosesTheBusyDialog() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000076", "我");
        me.coin = 500;
        UserScreens.signIn(me);

        Activity mall = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnPersonalityMallActivity.class));
        HnPersonalityTireFragment frames = UserScreens.fragment(mall, HnPersonalityTireFragment.class);
        RecyclerView list = frames.getView().findViewById(com.daliwangluo.voiceapp.R.id.recyclerview);
        AppDriver.waitUntil("frames listed", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // The balance drops only after the list has loaded, so the screen still holds the old
        // figure and the refusal comes from the backend.
        me.coin = 100;
        list.getChildAt(0).performClick();
        AppDriver.idle();
        frames.getView().findViewById(R.id.tvBuy).performClick();
        AppDriver.waitUntil("top-up prompt", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CommDialog && d.isShowing()) return true;
            return false;
        });
        // Every dialog shown during the test is checked: none may be a loading dialog that is
        // still showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof HnLoadingDialog && d.isShowing());
    }
}
