package com.bellenor.pangdaxingqiu.room.game.nugget;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.room.game.GameRoomCase;

import org.junit.Test;

import server.GameRoomPaths;

/**
 * 许愿瓶：从房间游戏入口打开（房间先取挖矿信息再弹窗）；买许愿星扣金币，挖一次扣一个，奖品进背包
 */
public class NuggetJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        return 100;
    }

    @Test
    public void buyShovelsAndMine() {
        // 房间取挖矿信息，成功后弹出许愿瓶
        GameRoom.open(room, "许愿瓶");
        HnNuggetDialog nugget = GameRoom.waitFor(room, HnNuggetDialog.class);
        GameRoom.waitForText(nugget, "许愿星：0");

        // 买 2 个许愿星（单价 20）
        GameRoom.buy(room, nugget, R.id.ivBuySilver, HnNuggetBuyToolDialog.class, R.id.etInputNum, "2", R.id.rlBuyBtn);
        GameRoom.waitForText(nugget, "许愿星：2");
        assertEquals(60, me.coin);

        // 挖一次
        GameRoom.click(nugget, R.id.ivAdd1);
        GameRoom.waitForText(nugget, "许愿星：1");
        GameRoomPaths.State state = server.state(GameRoomPaths.State.class);
        assertEquals(1, state.plays.size());
        GameRoomPaths.Prize won = state.plays.get(0).prizes.get(0);
        assertEquals(won.number, state.owned(me.id, won.gift));
        assertEquals(1, (int) state.miningProgress.get("mining_lucky"));
        AppDriver.idle();
    }
}
