package com.bellenor.pangdaxingqiu.room.game.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.room.game.GameRoomCase;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoBuyToolDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.GameRoomPaths;

/**
 * 幸运转盘与夺宝：从房间游戏入口打开；钱不够时不下单，买券扣金币，转一次扣券、奖进背包
 */
public class TurntableJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        return 100;
    }

    @Test
    public void buyCouponsSpinAndFallShortOfCoins() {
        GameRoom.open(room, "幸运转盘");
        HnTurntableDialog turntable = GameRoom.waitFor(room, HnTurntableDialog.class);
        GameRoom.waitForText(turntable, "抽奖券：0张");

        // 余额 100 不够买 6 张（120）：提示充值，不下单；改买 3 张
        HnTurntableBuyToolDialog buy = GameRoom.buy(room, turntable, R.id.tvGotoBuy, HnTurntableBuyToolDialog.class,
                R.id.etInputNum, "6", R.id.tvBuy);
        assertNotNull(GameRoom.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前钻石不足"));
        assertEquals(100, me.coin);
        ((EditText) GameRoom.view(buy, R.id.etInputNum)).setText("3");
        GameRoom.pauseBetweenTaps();
        GameRoom.click(buy, R.id.tvBuy);
        GameRoom.waitForText(turntable, "抽奖券：3张");
        assertEquals(40, me.coin);

        // 转一次：扣一张券
        GameRoom.click(turntable, R.id.ivDraw1);
        GameRoom.waitForText(turntable, "抽奖券：2张");
        // 转盘停下（约 3 秒）：抽中的奖已进背包，券少一张
        GameRoom.run(4000);
        GameRoomPaths.Prize won = state.plays.get(0).prizes.get(0);
        if (won.patch == null) assertEquals(won.number, state.owned(me.id, won.gift));
        else assertEquals(won.number, state.tool(me.id, won.patch));
        assertEquals(2, state.tool(me.id, "turntable_coupon"));
    }

    @Test
    public void treasureHuntBuysEnergyWithCoins() {
        GameRoom.open(room, "夺宝大战");
        DuoBaoFragment hunt = GameRoom.waitFor(room, DuoBaoFragment.class);
        GameRoom.waitForText(hunt, "能量:0");

        GameRoom.buy(room, hunt, R.id.doubao_bottom_btn, DuoBaoBuyToolDialog.class, R.id.etInputNum, "4", R.id.tvBuy);
        GameRoom.waitForText(hunt, "能量:4");
        assertEquals(60, me.coin);
        assertEquals(4, state.tool(me.id, "fishpond_coupon"));
    }
}
