package com.bellenor.pangdaxingqiu.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.mall.MallScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.HomePaths;
import server.MallPaths;
import server.Users;

/**
 * 在用户主页送礼物：选中棒棒糖（10 金币）送出，余额按后端扣的变；金币不够时去充值
 */
@RunWith(RobolectricTestRunner.class)
public class HnGiftDialogJobTest {

    private BackendServer server;
    private Users.User me;
    private Users.User him;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000061", "我");
        him = server.users().create("13800000062", "主播");
        UserScreens.signIn(me);
    }

    /** 送礼后 IM 替身未登录，应用重取资料：等它和别的回复落地，免得它们在下一个测试里改掉令牌和金币 */
    @After
    public void tearDown() {
        MallScreens.settle();
    }

    /** 主页点送礼，等礼物列表 */
    private HnGiftDialog open() {
        Activity home = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnUserHomeActivity.class)
                .putExtra("userId", him.id).putExtra("pos", 0));
        AppDriver.waitUntil("home card", () -> UserScreens.texts(home).contains("主播"));
        UserScreens.click(home, R.id.mTvGift);
        HnGiftDialog dialog = UserScreens.dialog(home, HnGiftDialog.class);
        assertNotNull(dialog);
        AppDriver.waitUntil("gift pages", () -> UserScreens.fragment(home, HnGiftPagerFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(home, HnGiftPagerFragment.class).getView()).contains("玫瑰"));
        return dialog;
    }

    /** 点列表 list 里名为 name 的礼物 */
    private static void tap(RecyclerView gifts, String name) {
        for (int i = 0; i < gifts.getChildCount(); i++) {
            if (UserScreens.texts(gifts.getChildAt(i)).contains(name)) gifts.getChildAt(i).performClick();
        }
        AppDriver.idle();
    }

    /** 打开礼物框，点名为 name 的礼物 */
    private HnGiftDialog pick(String name) {
        HnGiftDialog dialog = open();
        Activity home = dialog.getActivity();
        RecyclerView gifts = UserScreens.fragment(home, HnGiftPagerFragment.class).getView().findViewById(R.id.mRecycler);
        tap(gifts, name);
        return dialog;
    }

    @Test
    public void aSentGiftIsChargedAndReachesHim() {
        me.coin = 25;
        HnGiftDialog dialog = pick("棒棒糖");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("gift sent", () -> server.requests().contains("/live/gift/send"));
        AppDriver.waitUntil("balance shown", () -> "15".contentEquals(((TextView) dialog.getDialog().findViewById(R.id.mTvCoin)).getText()));
        assertEquals(15, me.coin);
        assertEquals(10, server.state(HomePaths.State.class).gifts.get(0).amount);
    }

    @Test
    public void tooFewCoinsOfferARecharge() {
        me.coin = 5;
        HnGiftDialog dialog = pick("棒棒糖");
        Activity home = dialog.getActivity();
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.mTvRight).performClick();
        UserScreens.next(home, HnRechargeCoinActivity.class);
        assertTrue(!server.requests().contains("/live/gift/send"));
        assertEquals(5, me.coin);
    }

    /** 背包里的两个火箭：送出一个，背包剩一个，金币不动 */
    @Test
    public void aBackpackGiftSpendsTheBackpack() {
        me.coin = 3;
        MallPaths.KnapsackItem rockets = MallPaths.addToKnapsack(server, me.id, "3", 2);
        HnGiftDialog dialog = open();
        dialog.getDialog().findViewById(R.id.mTvBackpack).performClick();
        RecyclerView backpack = dialog.getDialog().findViewById(R.id.mRecyclerBackpack);
        AppDriver.waitUntil("backpack", () -> backpack.getChildCount() > 0);
        tap(backpack, "火箭");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("sent from the backpack", () -> rockets.number == 1);
        assertEquals(3, me.coin);
        assertEquals(1000, server.state(HomePaths.State.class).gifts.get(0).amount);
    }
}
