/*
 * Checks the room game rules by calling each game's business class directly, against a backend
 * test double that is reset before every test. Each test sets the player's coins and the double's
 * state, calls a business method with the shared recording listener, and blocks on
 * listener.await() for the reply code or model. Only then does it compare coins, tools, gifts and
 * recorded plays held in the double. Every call is awaited before the next one, so each answer can
 * be checked against the call that caused it.
 */
package com.bellenor.pangdaxingqiu.room.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bellenor.pangdaxingqiu.biz.HnAlchemicalBiz;
import com.bellenor.pangdaxingqiu.biz.HnEggBiz;
import com.bellenor.pangdaxingqiu.biz.HnHuaLuoShuiJiaBiz;
import com.bellenor.pangdaxingqiu.biz.HnNuggetBiz;
import com.bellenor.pangdaxingqiu.biz.HnTurntableBiz;
import com.bellenor.pangdaxingqiu.biz.RecordingListener;
import com.bellenor.pangdaxingqiu.room.game.turntable.model.HnTurntableResultModel;
import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUserControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;
import server.GameRoomPaths;
import server.Users;

/**
 * 房间游戏所依的规则（承载页面上，不经房间）：入口按固定编号发事件；道具和金币不够时各玩法拒绝且不扣不发；
 * 豪华转盘一次耗 5 张券、全服次数满时发大奖；两个矿池各扣各的铲子；买锤子后本地余额跟着变
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class RoomGameRulesTest {

    /**
     * One recorder is shared by every business object in a test; besides the awaited answer it
     * keeps the request type of the last reply in listener.type.
     */
    private final RecordingListener listener = new RecordingListener();
    private BackendServer server;
    private Users.User me;
    private GameRoomPaths.State state;
    private GameRoom.HostActivity room;

    /** 后端替身清空，一个没有金币的玩家登录，打开承载页面 */
    @Before
    public void enterRoom() {
        server = BackendServer.start();
        // Reset right after start, so users, tools and plays left by earlier tests never leak into
        // this one.
        server.reset();
        me = server.users().create("13800000140", "玩家");
        // The game state of the double; tests seed it and read it directly instead of going
        // through the screens.
        state = server.state(GameRoomPaths.State.class);
        // The hosting activity; HnEggBiz takes it as a constructor argument.
        room = GameRoom.enter(me);
    }

    @Test
    public void entryEventsFollowTheGameNotItsPlaceInTheList() {
        // 金蛋关掉后转盘排到第二格，点它仍是转盘事件
        assertEquals("EVENT_TURNABLE", GameRoom.choose(room, "幸运转盘", false));
    }

    @Test
    public void tooFewCoinsOrToolsIsRefusedAndNothingIsDrawn() throws Exception {
        // 50 coins covers none of the paid actions below: 3 coupons cost 60 (5 cost 100 in the
        // luxury test) and 10 boxes cost 300 (30 each).
        me.coin = 50;
        HnTurntableBiz turntable = new HnTurntableBiz();
        turntable.setListener(listener);
        turntable.buyTools(3, GameRoom.ROOM_ID);
        assertEquals(GameRoomPaths.COIN_NOT_ENOUGH, listener.await());
        assertEquals(turntable.TurntableBuy, listener.type);
        // No coupons are owned yet, so the spin is refused for tools rather than coins.
        turntable.startTurntable(1, HnTurntableBiz.TURNTABLE_ENERGY);
        assertEquals(GameRoomPaths.TOOL_NOT_ENOUGH, listener.await());

        HnEggBiz egg = new HnEggBiz(room);
        egg.setListener(listener);
        egg.hammerEgg(1, GameRoom.ROOM_ID, false);
        assertEquals(GameRoomPaths.TOOL_NOT_ENOUGH, listener.await());

        HnHuaLuoShuiJiaBiz box = new HnHuaLuoShuiJiaBiz();
        box.setListener(listener);
        box.openBox(10);
        assertEquals(GameRoomPaths.COIN_NOT_ENOUGH, listener.await());

        HnAlchemicalBiz alchemy = new HnAlchemicalBiz();
        alchemy.setListener(listener);
        // The player holds 5 stones and none of the other materials; the refused compose must
        // leave all 5 in the bag.
        state.addGift(me.id, state.stone, 5);
        alchemy.composeGift(GameRoom.ROOM_ID, "1");
        assertEquals(GameRoomPaths.TOOL_NOT_ENOUGH, listener.await());
        assertEquals(5, state.owned(me.id, state.stone));

        // None of the refusals charged a coin or recorded a play.
        assertEquals(50, me.coin);
        assertTrue(state.plays.isEmpty());
    }

    @Test
    public void luxurySpinTakesFiveCouponsAndAFullCounterPaysTheGlobalReward() throws Exception {
        me.coin = 1000;
        // Sets the shared counter's target to 5, so the fifth luxury spin fills it.
        state.globalRewardMax = 5;
        HnTurntableBiz turntable = new HnTurntableBiz();
        turntable.setListener(listener);
        turntable.buyTools(5, GameRoom.ROOM_ID);
        listener.await();
        // 5 coupons at 20 each: 1000 - 100 = 900.
        assertEquals(900, me.coin);

        // One luxury spin takes all 5 coupons, leaving "0", and moves the shared counter from 0 to
        // 1 without a reward.
        turntable.startTurntable(1, HnTurntableBiz.TURNTABLE_LUXURY);
        HnTurntableResultModel.DBean first = ((HnTurntableResultModel) listener.await()).getD();
        assertEquals("0", first.getUser_turntable_coupon_number());
        assertNull(first.getGlobalRewardGift());
        assertEquals("1", first.getNewGlobalTimes());

        // 20 more coupons pay for the four remaining luxury spins at 5 each.
        state.addTool(me.id, "turntable_coupon", 20);
        // Spins two to four bring the counter to 4.
        for (int i = 0; i < 3; i++) {
            turntable.startTurntable(1, HnTurntableBiz.TURNTABLE_LUXURY);
            listener.await();
        }
        // The fifth spin reaches the target of 5: the ring is paid out and added to the bag, and
        // the counter starts again at "0".
        turntable.startTurntable(1, HnTurntableBiz.TURNTABLE_LUXURY);
        HnTurntableResultModel.DBean fifth = ((HnTurntableResultModel) listener.await()).getD();
        assertEquals("钻戒", fifth.getGlobalRewardGift().getGift_name());
        assertEquals("0", fifth.getNewGlobalTimes());
        assertTrue(state.owned(me.id, state.ring) >= 1);
    }

    @Test
    public void eachMineSpendsItsOwnShovels() throws Exception {
        me.coin = 1000;
        HnNuggetBiz nugget = new HnNuggetBiz();
        nugget.setListener(listener);
        // 买梦幻矿（金铲）：callers pass isGold
        nugget.buyTools(true, GameRoom.ROOM_ID, "2");
        listener.await();
        // 2 dream-mine shovels at 100 each: 1000 - 200 = 800, all counted under mining_dream.
        assertEquals(800, me.coin);
        assertEquals(2, state.tool(me.id, "mining_dream"));

        // With true, nuggetLuck asks for a pool that has no shovels, so it is refused even though
        // shovels were just bought with true; the dream mine is dug with false.
        nugget.nuggetLuck(true, GameRoom.ROOM_ID, "1");
        assertEquals(GameRoomPaths.TOOL_NOT_ENOUGH, listener.await());
        nugget.nuggetLuck(false, GameRoom.ROOM_ID, "1");
        listener.await();
        assertEquals(1, state.tool(me.id, "mining_dream"));
        // The one recorded play is filed under mining_dream, so the dig spent the shovels that
        // were bought.
        assertEquals("mining_dream", state.plays.get(0).category);
    }

    @Test
    public void buyingHammersUpdatesTheCachedBalanceBeforeTheScreenHears() throws Exception {
        // 3 hammers cost 60 here (20 each), leaving 40.
        me.coin = 100;
        HnEggBiz egg = new HnEggBiz(room);
        // A one-element array, so the anonymous listener can hand its value back to the test.
        String[] coinSeen = new String[1];
        egg.setListener(new RecordingListener() {
            @Override
            public void requestSuccess(String type, String response, Object obj) {
                // Read inside the callback before super records the reply, so "40" proves the
                // cached balance changed before any listener hears of the purchase.
                coinSeen[0] = HnUserControl.getInstance().getUserCoin();
                super.requestSuccess(type, response, obj);
            }
        });
        egg.buyEggHammer(GameRoom.ROOM_ID, 3);
        // Waits on the captured value rather than listener.await(), because this test installs its
        // own listener instance.
        com.bellenor.pangdaxingqiu.AppDriver.waitUntil("bought", () -> coinSeen[0] != null);
        assertEquals("40", coinSeen[0]);
        assertEquals(3, state.tool(me.id, "hammer"));
    }
}
