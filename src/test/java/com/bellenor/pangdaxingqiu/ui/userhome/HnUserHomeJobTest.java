/*
 * Tests the user home page against the test backend. Each test opens a home with home() and waits
 * for an expected text. It then acts through UserScreens clicks, typing and dialog lookups, and
 * checks the server state in UserPaths.State or MallPaths.State and the coin balance on the user
 * objects. Relation tests go through pickTheFirstRelationType, which opens the type picker, lays
 * out its list and picks the first type to reach the declaration dialog. Debounced keys count real
 * time, so tests pause over one second before a repeat press, while the stay notice is driven by
 * advancing the paused main looper.
 */
package com.bellenor.pangdaxingqiu.ui.userhome;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.account.activity.HnRechargeCoinActivity;
import com.bellenor.pangdaxingqiu.ui.chat.activity.HnChatActivity;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipMyHaveDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipRemoveConfirmDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectFinishDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.user.dialog.HnShareDialog;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.HnUserHomeAllFragment;
import com.bellenor.pangdaxingqiu.ui.userhome.fragment.HnUserHomeGiftFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.MallPaths;
import server.UserPaths;
import server.Users;

/**
 * 用户主页（HnUserHomeActivity.luncher 打开）：关注他（停留 5 秒给他发停留提醒），和他结成亲密关系（钻石不够时提示充值），找他聊天；
 * 他的礼物墙列出他收到的礼物；我的主页列出我的关系，付费解除一段；分享我的主页（复制链接；没装微信时不上报）
 */
@RunWith(RobolectricTestRunner.class)
public class HnUserHomeJobTest {

    /**
     * Reset for every test, so the relations, follows and gifts seeded here are the only ones.
     */
    private BackendServer server;
    private Users.User me;
    /**
     * The user whose home is visited; his avatar URL points at the backend.
     */
    private Users.User him;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000031", "我");
        him = server.users().create("13800000032", "阿强");
        him.avatar = server.url() + "/avatar/" + him.id + ".png";
        UserScreens.signIn(me);
    }

    private Activity home() {
        return home(him.id, "阿强");
    }

    /**
     * userId picks whose home opens; shown is a text that appears once the page has loaded that
     * user's data, such as a nickname, a number or the relation header.
     */
    private Activity home(String userId, String shown) {
        Activity home = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnUserHomeActivity.class)
                .putExtra("userId", userId).putExtra("pos", 0));
        AppDriver.waitUntil("home card", () -> UserScreens.texts(home).contains(shown));
        return home;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void followingFromTheHomeMakesMeAFanAndStayingNotifiesHim() throws Exception {
        Activity home = home();
        // Native graphics and the fixed 360x640 dp screen set on this test let the page be
        // rendered to an image.
        AppDriver.savePng(home, null, "user-home.png");
        // On another user's home this key is the follow button.
        UserScreens.click(home, R.id.mIvEdit);
        AppDriver.waitUntil("followed", () -> UserPaths.follows(server, me.id, him.id));
        // Also checks that the follow went through the follow endpoint.
        assertTrue(server.requests().contains("/user/user/setFollow"));

        // 在他的主页停留 5 秒：给他发一条停留提醒
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        // The five-second advance fires the page's stay timer; the notice then reaches the backend
        // a little later, hence the wait.
        AppDriver.waitUntil("stay notice", () -> !server.state(UserPaths.State.class).greetings.isEmpty());
        // Each greeting is an array whose second element is the receiver's id.
        assertEquals(him.id, server.state(UserPaths.State.class).greetings.get(0)[1]);
    }

    /** 点加关系，在关系类别里点第一个（小跟班），到填宣言的框 */
    private static HnRelationShipSelectFinishDialog pickTheFirstRelationType(Activity home) {
        UserScreens.click(home, R.id.ivAddRelationShip);
        HnRelationShipSelectDialog select = UserScreens.dialog(home, HnRelationShipSelectDialog.class);
        assertNotNull(select);
        RecyclerView types = select.getDialog().findViewById(R.id.rvRelationShip);
        // Waiting for every configured type makes sure the list has loaded from the backend before
        // anything is picked.
        AppDriver.waitUntil("relation types", () -> types.getAdapter().getItemCount() == UserPaths.RELATION_TYPES.length);
        // The list has no size in the test window until it is measured and laid out; without that,
        // findViewHolderForAdapterPosition returns null.
        types.measure(1080, 1920);
        types.layout(0, 0, 1080, 1920);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fivCover).performClick();
        AppDriver.idle();
        HnRelationShipSelectFinishDialog finish = UserScreens.dialog(home, HnRelationShipSelectFinishDialog.class);
        assertNotNull(finish);
        return finish;
    }

    @Test
    public void applyingForARelationPaysItsPrice() {
        me.coin = 150;
        Activity home = home();
        HnRelationShipSelectFinishDialog finish = pickTheFirstRelationType(home);
        // 宣言空着：提示填写，不申请
        UserScreens.type(finish.getDialog().getWindow().getDecorView(), R.id.mEdSign, "");
        finish.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.idle();
        // An empty declaration stops at a toast, and no relation is built.
        assertEquals("请填写你们的关系宣言~", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state(UserPaths.State.class).relations.isEmpty());

        UserScreens.type(finish.getDialog().getWindow().getDecorView(), R.id.mEdSign, "一起开黑");
        UserScreens.pause(1100); // 确定键一秒内只认一次
        finish.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.waitUntil("relation built", () -> !server.state(UserPaths.State.class).relations.isEmpty());
        // The first type costs 99 coins: 150 becomes 51.
        assertEquals(150 - 99, me.coin);
        assertEquals("一起开黑", server.state(UserPaths.State.class).relations.values().iterator().next().declaration);
    }

    @Test
    public void withTooFewCoinsTheApplicationOffersRechargeAndBuildsNothing() {
        // 50 coins is under the first type's price of 99, so the backend refuses.
        me.coin = 50;
        Activity home = home();
        HnRelationShipSelectFinishDialog finish = pickTheFirstRelationType(home);
        UserScreens.type(finish.getDialog().getWindow().getDecorView(), R.id.mEdSign, "一起开黑");
        finish.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.waitUntil("recharge offered", () -> ShadowDialog.getLatestDialog() != null
                && UserScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("钻石不足，是否前往充值？"));
        // The refusal leaves no relation and the balance untouched.
        assertTrue(server.state(UserPaths.State.class).relations.isEmpty());
        assertEquals(50, me.coin);
        // Accepting the recharge dialog opens the recharge page.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.idle();
        assertNotNull(AppDriver.started(home, HnRechargeCoinActivity.class));
    }

    @Test
    public void theChatKeyOpensOurChat() {
        Activity home = home();
        UserScreens.click(home, R.id.mTvChat);
        Activity chat = UserScreens.next(home, HnChatActivity.class);
        // The chat page has to show his nickname, which shows it opened with him.
        AppDriver.waitUntil("chat with him", () -> UserScreens.texts(chat).contains("阿强"));
    }

    @Test
    public void sharingMyHomeCopiesItsLinkAndAMissingWeChatReportsNoShare() {
        // My own home shows my number rather than a nickname, so that is the text waited for.
        Activity home = home(me.id, me.number);
        UserScreens.click(home, R.id.mIvMore);
        HnShareDialog share = UserScreens.dialog(home, HnShareDialog.class);
        assertNotNull(share);
        // 分享替身：手机上没有微信，分享失败，不上报
        share.getDialog().findViewById(R.id.mTvWx).performClick();
        // The failure toast contains the platform name checked here, and no share success is
        // reported.
        AppDriver.waitUntil("not installed", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("WEIXIN"));
        assertFalse(server.requests().contains("/user/profile/shareSuccess"));

        UserScreens.click(home, R.id.mIvMore);
        // Copy link puts the share URL, built from the backend URL and my id, on the clipboard.
        UserScreens.dialog(home, HnShareDialog.class).getDialog().findViewById(R.id.mTvCopyLink).performClick();
        AppDriver.idle();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.url() + "/share/user/" + me.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theGiftWallTabListsTheGiftsHeReceived() {
        MallPaths.RoomGift rose = new MallPaths.RoomGift();
        rose.roomId = "";
        rose.fromUserId = me.id;
        rose.toUserId = him.id;
        rose.giftId = "1";
        rose.number = 3;
        // Seeding the gift before opening the page means the wall's first load finds it.
        server.state(MallPaths.State.class).roomGifts.add(rose);
        Activity home = home();
        // 点“礼物墙”标签
        UserScreens.textView(home, "礼物墙").performClick();
        AppDriver.idle();
        // The wall lives in the gift tab fragment, found by type after the tab was clicked.
        RecyclerView wall = UserScreens.fragment(home, HnUserHomeGiftFragment.class).getView().findViewById(R.id.rvGet);
        AppDriver.waitUntil("gift wall", () -> {
            // 滚动布局里的列表在测试的窗口里没有高度：按整屏排一次再读
            wall.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            wall.layout(0, 0, 1080, 1920);
            // Example: the seeded gift of count 3 reads as its name, then "x3", each part followed
            // by the separator from texts.
            return UserScreens.texts(wall).contains("玫瑰|x3|");
        });
        // The wall was fetched through the gift log endpoint.
        assertTrue(server.requests().contains("/user/user/userGetGiftLog"));
    }

    @Test
    public void onMyHomeMyRelationsAreListedAndSplittingOneByPayingEndsIt() {
        UserPaths.Relation r = new UserPaths.Relation();
        r.id = "1";
        r.fromUserId = me.id;
        r.toUserId = him.id;
        r.typeId = "2";
        r.declaration = "好兄弟";
        // Seeding the relation before opening means the header counts one relation.
        server.state(UserPaths.State.class).relations.put(r.id, r);
        me.coin = 300;
        // 我的主页：关系栏里有阿强
        Activity home = home(me.id, "我的关系（1）");
        HnUserHomeAllFragment all = UserScreens.fragment(home, HnUserHomeAllFragment.class);
        // The title is a debounced key counted in real time, so one second passes before the
        // click.
        UserScreens.pause(1100);
        all.getView().findViewById(R.id.tvMyRelationShipTitle).performClick();
        AppDriver.idle();
        HnRelationShipMyHaveDialog mine = UserScreens.dialog(home, HnRelationShipMyHaveDialog.class);
        assertNotNull(mine);
        RecyclerView list = mine.getDialog().findViewById(R.id.rv);
        AppDriver.waitUntil("my relations", () -> list.getAdapter().getItemCount() >= 1 && UserScreens.texts(list).contains("好兄弟"));

        // 编辑 → 点减号 → 付费解除
        mine.getDialog().findViewById(R.id.tvConfirm).performClick();
        AppDriver.idle();
        // In edit mode each row shows a minus key; the first row is the seeded relation.
        list.getChildAt(0).findViewById(R.id.ivReduce).performClick();
        AppDriver.idle();
        HnRelationShipRemoveConfirmDialog confirm = UserScreens.dialog(home, HnRelationShipRemoveConfirmDialog.class);
        assertNotNull(confirm);
        confirm.getDialog().findViewById(R.id.tvConfirm).performClick();
        AppDriver.waitUntil("split", () -> server.state(UserPaths.State.class).relations.isEmpty());
        // Splitting costs 100 coins: 300 becomes 200.
        assertEquals(300 - 100, me.coin);
        // 唯一的一段没了，列表框关上，主页的关系栏重取
        AppDriver.waitUntil("list closed", () -> UserScreens.dialog(home, HnRelationShipMyHaveDialog.class) == null);
        AppDriver.waitUntil("home relations reloaded", () -> UserScreens.texts(home).contains("我的关系（0）"));
    }
}
