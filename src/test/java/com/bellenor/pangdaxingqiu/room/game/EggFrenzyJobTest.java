/*
 * Opens the golden-egg game from the room's game entry, buys hammers and breaks one egg. It checks
 * the hammer count label, the player's coins and the backend's tool and prize records.
 * GameRoomCase's setup enters the room with the 500 coins from coins().
 */
package com.bellenor.pangdaxingqiu.room.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog.HnEggBuyHammerDialog;
import com.bellenor.pangdaxingqiu.ui.eggfrenzy.dialog.HnEggFrenzyDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.GameRoomPaths;

/**
 * 金蛋：从房间的游戏入口打开；数量留空时不下单，买锤子扣金币，砸一下扣一把锤子、奖品进背包
 */
public class EggFrenzyJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        // Enough for the purchase of 10 hammers below, which costs 200.
        return 500;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void buyHammersAndBreakAnEgg() {
        GameRoom.open(room, "金蛋");
        HnEggFrenzyDialog egg = GameRoom.waitFor(room, HnEggFrenzyDialog.class);
        // 锤子数看 mTvHammerNum 本身：砸 1/10/100 次的按钮文字里也有这些数字
        TextView hammers = GameRoom.view(egg, R.id.mTvHammerNum);
        // The game starts with no hammers.
        AppDriver.waitUntil("hammers 0", () -> hammers.getText().toString().equals("0"));

        // Tapping the hammer count opens the buy dialog.
        GameRoom.click(egg, R.id.mTvHammerNum);
        HnEggBuyHammerDialog buy = GameRoom.waitFor(room, HnEggBuyHammerDialog.class);
        EditText number = GameRoom.view(buy, R.id.mEtNum);
        // 清空数量：提示，不下单
        number.setText("");
        GameRoom.click(buy, R.id.mTvBuyHammer);
        assertEquals("请输入正确的锤子数量", ShadowToast.getTextOfLatestToast());
        // Coins stay at 500: nothing was ordered.
        assertEquals(500, me.coin);

        number.setText("10");
        GameRoom.click(buy, R.id.mTvBuyHammer);
        AppDriver.waitUntil("hammers 10", () -> hammers.getText().toString().equals("10"));
        // 10 hammers took 200 coins, 500 down to 300, so one hammer costs 20 here.
        assertEquals(300, me.coin);

        // One hit uses one hammer: the label and the backend's hammer count both go to 9.
        GameRoom.click(egg, R.id.mTvHammerOne);
        AppDriver.waitUntil("hammers 9", () -> hammers.getText().toString().equals("9"));
        GameRoomPaths.State state = server.state(GameRoomPaths.State.class);
        assertEquals(9, state.tool(me.id, "hammer"));
        // The first prize of the first recorded play must now be in the player's backpack.
        GameRoomPaths.Prize won = state.plays.get(0).prizes.get(0);
        assertTrue(state.owned(me.id, won.gift) > 0);
    }
}
