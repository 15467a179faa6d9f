/*
 * Opens the wishing bottle from the room game entry; the room first fetches mining info and then
 * shows the dialog. One test buys stars through the buy dialog and digs once. It checks the coin
 * cost, the star count, the bag and the mining progress in the backend double. The other seeds 10
 * stars and a fixed random source, digs ten times and polls the animation clock. It stops when the
 * reward dialog lists one row for each distinct prize.
 */
package com.bellenor.pangdaxingqiu.room.game.nugget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.room.game.GameRoomCase;
import com.opensource.svgaplayer.SVGAParser;

import org.junit.Test;

import java.util.HashSet;
import java.util.Random;

import server.GameRoomPaths;

/**
 * 许愿瓶：从房间游戏入口打开（房间先取挖矿信息再弹窗）；买许愿星扣金币，挖一次扣一个，奖品进背包
 */
public class NuggetJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        // Stars cost 20 each: buying 2 leaves 60.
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
        // GameRoom.buy taps the buy button, waits for the buy dialog, types 2 and confirms.
        GameRoom.waitForText(nugget, "许愿星：2");
        assertEquals(60, me.coin);

        // 挖一次
        GameRoom.click(nugget, R.id.ivAdd1);
        // One dig spends exactly one star.
        GameRoom.waitForText(nugget, "许愿星：1");
        GameRoomPaths.State state = server.state(GameRoomPaths.State.class);
        assertEquals(1, state.plays.size());
        GameRoomPaths.Prize won = state.plays.get(0).prizes.get(0);
        // The bag gains as many of the gift as the prize's number.
        assertEquals(won.number, state.owned(me.id, won.gift));
        // The progress for mining_lucky stands at 1 after a single dig.
        assertEquals(1, (int) state.miningProgress.get("mining_lucky"));
        // Drains main-thread work still queued before the test ends.
        AppDriver.idle();
    }

    /** 十连：十个许愿星一次挖完，动画播完弹出结果框，抽到的几样奖品都列在它的表格里 */
    @Test
    public void tenDigsShowEveryPrize() {
        // 首页（HnMainActivity）起来时给 SVGA 解析器的 context，挖矿动画从 assets 读
        SVGAParser.Companion.shareParser().init(room);
        // Seed 3 makes the ten prizes repeatable; the later check that more than one kind was won
        // depends on it.
        state.random = new Random(3);
        // Ten stars are seeded, so the ten-dig needs no purchase.
        state.addTool(me.id, "mining_lucky", 10);
        GameRoom.open(room, "许愿瓶");
        HnNuggetDialog nugget = GameRoom.waitFor(room, HnNuggetDialog.class);
        GameRoom.waitForText(nugget, "许愿星：10");

        GameRoom.click(nugget, R.id.ivAdd10);
        // Each poll advances the clock by 100 ms so the dig animation can finish and open the
        // reward dialog.
        AppDriver.waitUntil("reward shown", () -> {
            GameRoom.run(100);
            return GameRoom.shown(room, HnNuggetRewardDialog.class) != null;
        });
        // Counts distinct prizes by Prize equality; the grid is expected to hold one row per
        // distinct prize.
        int kinds = new HashSet<>(state.plays.get(0).prizes).size();
        assertTrue("prizes " + kinds, kinds > 1);
        HnNuggetRewardDialog reward = GameRoom.shown(room, HnNuggetRewardDialog.class);
        RecyclerView grid = GameRoom.view(reward, R.id.rvReward);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(kinds, grid.getAdapter().getItemCount());
        // The grid is shown while llRootView stays INVISIBLE.
        assertEquals(View.INVISIBLE, GameRoom.view(reward, R.id.llRootView).getVisibility());
    }
}
