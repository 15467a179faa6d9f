/*
 * Robolectric tests for sending gifts inside a room to users on the mics. Each test seats someone
 * on seats[1] and sets coins or knapsack items, then enters the room through RoomScreens.
 * openGifts opens the gift dialog from the bottom bar and selects every mic user, while giftPages
 * only waits for the gift list. Results are read from MallPaths state, from the live seat and
 * knapsack records, and from the room screen and its gift log page.
 */
package com.bellenor.pangdaxingqiu.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.activity.HnRoomGiftActivity;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.mall.MallScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import server.MallPaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间里送礼（底栏礼物按钮，礼物框列出麦上的人）：全选麦上的人送玫瑰，麦位心动值随之变；房间的礼物记录（礼物记录按钮）列出这一笔
 */
@RunWith(RobolectricTestRunner.class)
public class HnRoomGiftJobTest {

    private BackendServer server;
    private Users.User me;
    private Users.User owner;
    private RoomPaths.Room room;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000094", "我");
        owner = server.users().create("13800000095", "房主");
        // No seat is filled here; each test puts the owner or me on seats[1] itself.
        room = RoomPaths.createRoom(server, owner, "送礼房", null);
    }

    @After
    public void tearDown() {
        MallScreens.settle();
    }

    /** 等礼物框的礼物列表 */
    private static HnGiftDialog giftPages(Activity screen) {
        // Waits for the rose entry so the pager's gift list is filled, then returns the dialog
        // that holds it.
        AppDriver.waitUntil("gift pages", () -> UserScreens.fragment(screen, HnGiftPagerFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(screen, HnGiftPagerFragment.class).getView()).contains("玫瑰"));
        return UserScreens.dialog(screen, HnGiftDialog.class);
    }

    /** 点底栏礼物按钮，等礼物列表，选中麦上全部的人（只有一位） */
    private static HnGiftDialog openGifts(Activity screen) {
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvGift);
        HnGiftDialog dialog = giftPages(screen);
        RecyclerView mics = dialog.getDialog().findViewById(R.id.mRecyclerMic);
        // Exactly one mic row is expected, because each test that calls this seats one user.
        assertEquals(1, mics.getAdapter().getItemCount());
        dialog.getDialog().findViewById(R.id.tvMicAll).performClick();
        // Idles so the select-all state is applied before a gift is picked.
        AppDriver.idle();
        return dialog;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aGiftToTheMicsIsChargedAndInTheRoomsLog() throws Exception {
        room.seats[1].userId = owner.id;
        // 20 coins for a rose; the test expects 20 - 19, so the rose costs 1.
        me.coin = 20;
        Activity screen = RoomScreens.enter(me, room);

        HnGiftDialog dialog = MallScreens.pick(openGifts(screen), "玫瑰");
        // Native graphics mode plus the fixed 360x640dp qualifier give a reproducible snapshot of
        // the panel.
        AppDriver.savePng(screen, dialog, "room-gift-panel.png");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        // Waits until the server has recorded the room gift before checking the recipient and
        // balance.
        AppDriver.waitUntil("gift sent", () -> !server.state(MallPaths.State.class).roomGifts.isEmpty());
        assertEquals(owner.id, server.state(MallPaths.State.class).roomGifts.get(0).toUserId);
        assertEquals(19, me.coin);
        // 房主的 1 号麦心动值加上礼物值（回复的 push_data 带房间号和各麦心动值，房间页照它改麦位）
        assertEquals(1, room.seats[1].heart);
        RecyclerView seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class).getView().findViewById(R.id.mRecycler);
        // The seat model changes first; this waits until the seat row on screen also shows 1.
        AppDriver.waitUntil("seat heart", () -> "1".equals(((TextView) RoomScreens.seat(seats, 0).findViewById(R.id.mTvHeart)).getText().toString()));

        // The gift dialog is dismissed before the bottom bar's gift-log button is tapped.
        dialog.dismiss();
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvGiftLog);
        Activity log = RoomScreens.nextOf(screen, HnRoomGiftActivity.class);
        AppDriver.waitUntil("gift logged", () -> UserScreens.texts(log).contains("玫瑰"));
        // The log row names sender and receiver in the form "我 送给 房主".
        assertTrue(UserScreens.texts(log).contains("我 送给 房主"));
    }

    /** 全选麦上的人后打开背包（背包页把我排进麦位列表、不勾）：背包礼物只送给房主，不送我自己 */
    @Test
    public void aBackpackGiftToAllMicsSkipsMe() {
        // Owner on seats[1] and a 2-rocket backpack stack for me.
        room.seats[1].userId = owner.id;
        MallPaths.KnapsackItem rockets = MallPaths.addToKnapsack(server, me.id, "3", 2);
        Activity screen = RoomScreens.enter(me, room);

        HnGiftDialog dialog = openGifts(screen);
        dialog.getDialog().findViewById(R.id.mTvBackpack).performClick();
        RecyclerView backpack = dialog.getDialog().findViewById(R.id.mRecyclerBackpack);
        AppDriver.waitUntil("backpack", () -> backpack.getChildCount() > 0);
        MallScreens.tap(backpack, "火箭");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("gift sent", () -> !server.state(MallPaths.State.class).roomGifts.isEmpty());
        // Exactly one record, addressed to the owner: the backpack gift is not also sent to me.
        assertEquals(1, server.state(MallPaths.State.class).roomGifts.size());
        assertEquals(owner.id, server.state(MallPaths.State.class).roomGifts.get(0).toUserId);
        // 2 rockets minus the one sent leaves 1.
        assertEquals(1, rockets.number);
    }

    /** 我在 1 号麦：点自己的麦位，资料卡上送礼，宝箱送给自己就是开箱，扣宝箱价，开出的火箭进背包 */
    @Test
    public void aTreasureBoxForMyselfOpensIntoTheBackpack() {
        room.seats[1].userId = me.id;
        me.coin = 150;
        Activity screen = RoomScreens.enter(me, room);

        UserScreens.pause(1100);
        HnNormalMicSeatFragment seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class);
        // Tapping the head of the first seat row opens my user card.
        RoomScreens.seat(seats.getView().findViewById(R.id.mRecycler), 0).findViewById(R.id.mRlHead).performClick();
        AppDriver.waitUntil("my card", () -> UserScreens.dialog(screen, HnRoomUserMsgDialog.class) != null);
        // Sending a gift from the card opens the gift dialog aimed at the card's user, here me.
        UserScreens.dialog(screen, HnRoomUserMsgDialog.class).getDialog().findViewById(R.id.mTvSendGift).performClick();
        HnGiftDialog dialog = MallScreens.pick(giftPages(screen), "幸运宝箱");
        dialog.getDialog().findViewById(R.id.mTvSend).performClick();
        // Opening a box for myself adds the prize to my knapsack, so this waits until the
        // knapsacks map has an entry for me.
        AppDriver.waitUntil("box opened", () -> server.state(MallPaths.State.class).knapsacks.containsKey(me.id));
        MallPaths.KnapsackItem prize = server.state(MallPaths.State.class).knapsacks.get(me.id).get(0);
        // The first knapsack item is gift "3"; coins fall 150 - 100 = 50, and the open endpoint is
        // called.
        assertEquals("3", prize.giftId);
        assertEquals(50, me.coin);
        assertTrue(server.requests().contains("/live/treasure/open"));
    }
}
