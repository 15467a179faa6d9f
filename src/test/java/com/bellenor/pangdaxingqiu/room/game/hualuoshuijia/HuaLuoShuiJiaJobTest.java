/*
 * Opens the box game from the room game entry, with animations skipped by a preference set in
 * prepare(). It draws through the dialog's buttons. It then checks coins, the bag and the plays
 * that the backend double records, along with the labels that the result dialog shows. The second
 * test repeats a 10-draw with "try again" until the balance can no longer cover one.
 */
package com.bellenor.pangdaxingqiu.room.game.hualuoshuijia;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.room.game.GameRoomCase;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.GameRoomPaths;

/**
 * 花落谁家：从房间游戏入口打开，开一次宝箱：扣一次的价钱，结果页的总价值是后端替身开出的礼物之和
 */
public class HuaLuoShuiJiaJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        // One draw costs 30, so 100 leaves 70.
        return 100;
    }

    @Override
    protected void prepare() {
        // 页面自己的“跳过动画”开关
        HnPrefUtils.setBoolean("hualuoshuijia_skip_animate", true);
    }

    @Test
    public void openOneBoxAndSeeWhatItHeld() {
        GameRoom.open(room, "花落谁家");
        HnHuaLuoShuiJiaDialog box = GameRoom.waitFor(room, HnHuaLuoShuiJiaDialog.class);
        // The price label confirms 30 per draw before anything is spent.
        GameRoom.waitForText(box, "30钻石/次");

        GameRoom.click(box, R.id.ivDraw1);
        GameRoom.click(box, R.id.ivStart);
        HnHuaLuoShuiJiaResultDialog result = GameRoom.waitFor(room, HnHuaLuoShuiJiaResultDialog.class);
        GameRoomPaths.State state = server.state(GameRoomPaths.State.class);
        // The first prize of the first recorded play; the result dialog's total is that gift's
        // coin value.
        GameRoomPaths.Prize won = state.plays.get(0).prizes.get(0);
        GameRoom.waitForText(result, "礼物总价值" + won.gift.coin + "钻石");
        assertEquals(70, me.coin);
        assertEquals(1, state.owned(me.id, won.gift));
        // The box refreshes its own balance label to the new 70.
        GameRoom.waitForText(box, "70");
    }

    @Test
    public void tryAgainDrawsTenMoreUntilTheCoinsRunShort() {
        // A 10-draw costs 300: two rounds take 600, leaving 100.
        me.coin = 700;
        GameRoom.open(room, "花落谁家");
        HnHuaLuoShuiJiaDialog box = GameRoom.waitFor(room, HnHuaLuoShuiJiaDialog.class);
        GameRoom.waitForText(box, "700");
        GameRoom.click(box, R.id.ivDraw10);
        GameRoom.click(box, R.id.ivStart);
        // Try again repeats the 10-draw that was chosen.
        GameRoom.click(GameRoom.waitFor(room, HnHuaLuoShuiJiaResultDialog.class), R.id.ivTryAgain);
        AppDriver.waitUntil("drawn again", () -> state.plays.size() == 2);
        assertEquals(10, state.plays.get(1).number);
        // 700 - 2 × 300 = 100.
        assertEquals(100, me.coin);

        // 再试一次：余额 100 不够开 10 次（300），不再开
        GameRoom.click(GameRoom.waitFor(room, HnHuaLuoShuiJiaResultDialog.class), R.id.ivTryAgain);
        // The shortfall is caught on the device: a toast appears and no third play reaches the
        // double.
        assertEquals("钻石不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(2, state.plays.size());
    }
}
