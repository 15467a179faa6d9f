/*
 * Robolectric tests that send gifts from another user's home page and check the result on the
 * BackendServer returned by UserScreens.backend(). setUp creates a sender and a recipient and
 * signs the sender in. Each test seeds the sender's coins or knapsack before opening the screen.
 * open() goes from the home page to a loaded gift list, and pick() then selects one gift by name.
 * Assertions read the server's request log, the live user objects and the state(...) records, and
 * tearDown lets pending replies finish before the next test.
 */
package com.bellenor.pangdaxingqiu.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftOneKeySendDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftWallDialog;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.CommunityPaths;
import server.HomePaths;
import server.MallPaths;
import server.Users;

/**
 * 在用户主页送礼物：选中棒棒糖（10 金币）送出，余额按后端扣的变；金币不够时去充值
 */
@RunWith(RobolectricTestRunner.class)
public class HnGiftDialogJobTest {

    /**
     * Created fresh in every setUp; requests() and state(...) on it are what the assertions
     * inspect.
     */
    private BackendServer server;
    /**
     * me is the signed-in sender whose coin field the tests seed and check; him owns the home page
     * and receives the gifts.
     */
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
        // The userId extra picks whose home page opens, so the gift button targets him.
        Activity home = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnUserHomeActivity.class)
                .putExtra("userId", him.id).putExtra("pos", 0));
        // Waits for his nickname so the gift tap happens after the profile reply has been applied
        // to the page.
        AppDriver.waitUntil("home card", () -> UserScreens.texts(home).contains("主播"));
        UserScreens.click(home, R.id.mTvGift);
        HnGiftDialog dialog = UserScreens.dialog(home, HnGiftDialog.class);
        assertNotNull(dialog);
        // The pager fragment can exist before its list is filled, so this also waits for the rose
        // entry; pick() needs the gift rows to be present.
        AppDriver.waitUntil("gift pages", () -> UserScreens.fragment(home, HnGiftPagerFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(home, HnGiftPagerFragment.class).getView()).contains("玫瑰"));
        return dialog;
    }

    /** 打开礼物框，点名为 name 的礼物 */
    private HnGiftDialog pick(String name) {
        // Each call opens a new dialog from the home page before selecting the gift.
        return MallScreens.pick(open(), name);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSentGiftIsChargedAndReachesHim() {
        // With 25 coins and a 10-coin lollipop, the expected balance is 25 - 10 = 15, both on
        // screen and on the server.
        me.coin = 25;
        HnGiftDialog dialog = pick("棒棒糖");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        // Waits for the send request first, so the balance check below only passes on a balance
        // that comes after the send.
        AppDriver.waitUntil("gift sent", () -> server.requests().contains("/live/gift/send"));
        // contentEquals is used because getText returns a CharSequence, not a String.
        AppDriver.waitUntil("balance shown", () -> "15".contentEquals(((TextView) dialog.getDialog().findViewById(R.id.mTvCoin)).getText()));
        // 余额排在礼物框之内、有高度
        View coin = dialog.getDialog().findViewById(R.id.mTvCoin);
        // The label's window position must lie inside the decor view; the fixed 360x640dp
        // qualifier keeps these bounds the same on every run.
        View frame = dialog.getDialog().getWindow().getDecorView();
        int[] at = new int[2];
        coin.getLocationInWindow(at);
        assertTrue(coin.isShown() && coin.getHeight() > 0);
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + coin.getWidth() <= frame.getWidth() && at[1] + coin.getHeight() <= frame.getHeight());
        assertEquals(15, me.coin);
        // The first recorded gift carries 10, the lollipop price.
        assertEquals(10, server.state(HomePaths.State.class).gifts.get(0).amount);
    }

    @Test
    public void tooFewCoinsOfferARecharge() {
        // 5 coins is less than the 10-coin price, so sending should bring up the recharge prompt
        // instead of a request.
        me.coin = 5;
        HnGiftDialog dialog = pick("棒棒糖");
        Activity home = dialog.getActivity();
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.idle();
        // The most recent dialog is the prompt shown after the failed send; its right button leads
        // to the recharge page.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.mTvRight).performClick();
        UserScreens.next(home, HnRechargeCoinActivity.class);
        // Nothing reached the send endpoint and the balance is still 5.
        assertTrue(!server.requests().contains("/live/gift/send"));
        assertEquals(5, me.coin);
    }

    /** 背包里的两个火箭：送出一个，背包剩一个，金币不动 */
    @Test
    public void aBackpackGiftSpendsTheBackpack() {
        // 3 coins marks the balance so the test can show that a backpack send leaves it unchanged.
        me.coin = 3;
        // The returned item is the server's own record, so its number field shows later deductions
        // directly.
        MallPaths.KnapsackItem rockets = MallPaths.addToKnapsack(server, me.id, "3", 2);
        HnGiftDialog dialog = open();
        dialog.getDialog().findViewById(R.id.mTvBackpack).performClick();
        RecyclerView backpack = dialog.getDialog().findViewById(R.id.mRecyclerBackpack);
        // Waits for backpack rows to be laid out so the tap below can find the rocket by its text.
        AppDriver.waitUntil("backpack", () -> backpack.getChildCount() > 0);
        MallScreens.tap(backpack, "火箭");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        // Two rockets minus the one sent leaves 1.
        AppDriver.waitUntil("sent from the backpack", () -> rockets.number == 1);
        assertEquals(3, me.coin);
        // The gift record carries 1000 for one rocket even though no coins were spent.
        assertEquals(1000, server.state(HomePaths.State.class).gifts.get(0).amount);
    }

    /** 宝箱页的幸运宝箱（100 金币）送给他：按宝箱价扣，他收到 */
    @Test
    public void aTreasureBoxSentToHimIsCharged() {
        // 150 coins against a 100-coin box leaves 150 - 100 = 50.
        me.coin = 150;
        HnGiftDialog dialog = pick("幸运宝箱");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        // A treasure box is sent to /live/treasure/send rather than the ordinary gift endpoint.
        AppDriver.waitUntil("box sent", () -> server.requests().contains("/live/treasure/send"));
        AppDriver.waitUntil("balance shown", () -> "50".contentEquals(((TextView) dialog.getDialog().findViewById(R.id.mTvCoin)).getText()));
        assertEquals(50, me.coin);
        assertEquals(100, server.state(HomePaths.State.class).gifts.get(0).amount);
    }

    /** 背包里的一键送出：全选，两样礼物一次送完 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void oneKeySendEmptiesTheBackpack() throws Exception {
        // Two backpack stacks: 2 rockets and, on the next line, 5 roses.
        MallPaths.KnapsackItem rockets = MallPaths.addToKnapsack(server, me.id, "3", 2);
        MallPaths.KnapsackItem roses = MallPaths.addToKnapsack(server, me.id, "1", 5);
        HnGiftDialog dialog = open();
        dialog.getDialog().findViewById(R.id.mTvBackpack).performClick();
        // Lets the backpack tab switch finish before the one-key button is tapped.
        AppDriver.idle();
        dialog.getDialog().findViewById(R.id.mTvToSendAll).performClick();
        // Waits until the one-key dialog exists and its window shows the rose entry, meaning its
        // list has loaded.
        AppDriver.waitUntil("one-key list", () -> UserScreens.fragment(dialog.getActivity(), HnGiftOneKeySendDialog.class) != null
                && UserScreens.texts(UserScreens.fragment(dialog.getActivity(), HnGiftOneKeySendDialog.class).getDialog().getWindow().getDecorView()).contains("玫瑰"));
        HnGiftOneKeySendDialog oneKey = UserScreens.fragment(dialog.getActivity(), HnGiftOneKeySendDialog.class);
        // Native graphics mode makes this snapshot a real render of the one-key dialog.
        AppDriver.savePng(dialog.getActivity(), oneKey, "frags-gift-one-key.png");
        oneKey.getDialog().findViewById(R.id.mTvSelectAll).performClick();
        AppDriver.idle();
        oneKey.getDialog().findViewById(R.id.mTvSend).performClick();
        // Select-all followed by send must empty both stacks.
        AppDriver.waitUntil("all sent", () -> rockets.number == 0 && roses.number == 0);
        // 2005 matches 2 rockets at 1000 each plus 5 roses at 1 each, the per-unit amounts the
        // other tests show.
        assertEquals(2005, him.dot);
    }

    /** 上墙礼物：送出前写告白，告白上了墙，礼物照价扣 */
    @Test
    public void aWallGiftPutsTheConfessionOnTheWall() {
        me.coin = 30;
        // Marks the catalogue gift keyed "2" as a wall gift before the dialog loads; the test then
        // picks the lollipop and expects the wall dialog, so it relies on that key being the
        // lollipop.
        server.state(MallPaths.State.class).gifts.get("2").wall = true;
        HnGiftDialog dialog = pick("棒棒糖");
        Activity home = dialog.getActivity();
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        // For a wall gift, send opens the confession dialog instead of sending straight away.
        AppDriver.waitUntil("wall dialog", () -> UserScreens.dialog(home, HnGiftWallDialog.class) != null);
        HnGiftWallDialog wall = UserScreens.dialog(home, HnGiftWallDialog.class);
        UserScreens.type(wall.getDialog().getWindow().getDecorView(), R.id.mEtContent, "喜欢你的声音");
        wall.getDialog().findViewById(R.id.mTvSend).performClick();
        // The confession is recorded in CommunityPaths state, not in HomePaths.
        AppDriver.waitUntil("on the wall", () -> !server.state(CommunityPaths.State.class).walls.isEmpty());
        CommunityPaths.Wall w = server.state(CommunityPaths.State.class).walls.get(0);
        assertEquals("喜欢你的声音", w.content);
        assertEquals(him.id, w.toUserId);
        // The wall gift is still charged at its price: 30 - 10 = 20.
        assertEquals(20, me.coin);
    }
}
