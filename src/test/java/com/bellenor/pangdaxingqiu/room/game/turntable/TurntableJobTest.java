/*
 * Opens the lucky wheel and the treasure hunt from the room game entry for a player who has 100
 * coins. Purchases go through GameRoom.buy, which types an amount into a buy dialog. The tests
 * then compare coins and tools in the backend double. The wheel test also spins once, advances the
 * clock past the stop, and checks where the prize went. The records test seeds plays for two
 * users, checks both rows, and drives a pull-to-refresh with synthetic touches until it ends.
 */
package com.bellenor.pangdaxingqiu.room.game.turntable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.room.game.GameRoomCase;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoBuyToolDialog;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoFragment;
import com.bellenor.pangdaxingqiu.room.game.turntable.duobao.DuoBaoTurntableRecordLogDialog;
import com.hn.library.refresh.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.GameRoomPaths;
import server.Users;

/**
 * 幸运转盘与夺宝：从房间游戏入口打开；钱不够时不下单，买券扣金币，转一次扣券、奖进背包
 */
public class TurntableJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        // Coupons cost 20 and energy 10, so 100 buys at most 5 coupons or 10 energy.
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
        // 6 coupons would cost 120: the latest dialog carries the recharge hint and the balance
        // stays at 100.
        assertNotNull(GameRoom.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前钻石不足"));
        assertEquals(100, me.coin);
        ((EditText) GameRoom.view(buy, R.id.etInputNum)).setText("3");
        // Waits before the second tap on the same buy button.
        GameRoom.pauseBetweenTaps();
        GameRoom.click(buy, R.id.tvBuy);
        GameRoom.waitForText(turntable, "抽奖券：3张");
        // 3 coupons: 100 - 60 = 40.
        assertEquals(40, me.coin);

        // 转一次：扣一张券
        GameRoom.click(turntable, R.id.ivDraw1);
        // The coupon is taken when the spin starts, before the wheel stops.
        GameRoom.waitForText(turntable, "抽奖券：2张");
        // 转盘停下（约 3 秒）：抽中的奖已进背包，券少一张
        GameRoom.run(4000);
        // The prize goes either to the bag as a gift (patch null) or to the tool named by patch,
        // by its number.
        GameRoomPaths.Prize won = state.plays.get(0).prizes.get(0);
        if (won.patch == null) assertEquals(won.number, state.owned(me.id, won.gift));
        else assertEquals(won.number, state.tool(me.id, won.patch));
        // Still 2 after the stop: the spin took only the one coupon.
        assertEquals(2, state.tool(me.id, "turntable_coupon"));
    }

    @Test
    public void treasureHuntBuysEnergyWithCoins() {
        GameRoom.open(room, "夺宝大战");
        DuoBaoFragment hunt = GameRoom.waitFor(room, DuoBaoFragment.class);
        GameRoom.waitForText(hunt, "能量:0");

        // 4 energy at 10 each: 100 - 40 = 60, stored as the fishpond_coupon tool.
        GameRoom.buy(room, hunt, R.id.doubao_bottom_btn, DuoBaoBuyToolDialog.class, R.id.etInputNum, "4", R.id.tvBuy);
        GameRoom.waitForText(hunt, "能量:4");
        assertEquals(60, me.coin);
        assertEquals(4, state.tool(me.id, "fishpond_coupon"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void huntRecordsListBothHuntersAndARefreshEnds() throws Exception {
        // 两个人各夺宝一次（后端替身记下的玩法）
        Users.User other = server.users().create("13800000142", "寻宝人");
        // Two fishpond plays seeded directly, one per user, with different prizes so each row can
        // be told apart.
        state.play(me, "fishpond", "1", 1, 0, List.of(new GameRoomPaths.Prize(state.ring, 1, 1, null)));
        state.play(other, "fishpond", "1", 1, 0, List.of(new GameRoomPaths.Prize(state.rose, 3, 1, null)));
        GameRoom.open(room, "夺宝大战");
        DuoBaoFragment hunt = GameRoom.waitFor(room, DuoBaoFragment.class);
        // This top tab opens the record log dialog.
        GameRoom.click(hunt, R.id.doubao_top_qhd_tv);
        DuoBaoTurntableRecordLogDialog records = GameRoom.waitFor(room, DuoBaoTurntableRecordLogDialog.class);
        GameRoom.waitForText(records, "寻宝人");
        GameRoom.waitForText(records, "玫瑰x3");
        GameRoom.waitForText(records, "玩家");
        GameRoom.waitForText(records, "钻戒x1");
        AppDriver.savePng(room, records, "duobao-records.png");

        // 下拉列表：刷新开始，取到记录后停下
        PtrFrameLayout refresh = GameRoom.view(records, R.id.mRefresh);
        long t = SystemClock.uptimeMillis();
        // A drag from y=10 down to y=400 in 50-pixel steps over 450 ms, far enough to start a
        // refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 400; y += 50) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 100, 400, 0));
        // Refreshing right after release; it stops once the records have been fetched again.
        assertTrue(refresh.isRefreshing());
        AppDriver.waitUntil("refresh ended", () -> !refresh.isRefreshing());
    }
}
