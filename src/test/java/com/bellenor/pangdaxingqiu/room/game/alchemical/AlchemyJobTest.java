package com.bellenor.pangdaxingqiu.room.game.alchemical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.room.game.GameRoomCase;

import org.junit.Test;


/**
 * 炼金：房间收到炼金事件时打开的弹窗；合成一件：点金石和材料从背包扣掉，合成的礼物进背包，打开结果页
 */
public class AlchemyJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        return 0;
    }

    @Override
    protected void prepare() {
        // 背包里有合成跑车所需：点金石 2、玫瑰 10、爱心 2
        state.addGift(me.id, state.stone, 2);
        state.addGift(me.id, state.rose, 10);
        state.addGift(me.id, state.heart, 2);
    }

    @Test
    public void composeAGift() {
        HnRoomAlchemicalDialog.Companion.getInstance(GameRoom.ROOM_ID).show(room.getSupportFragmentManager());
        HnRoomAlchemicalDialog alchemy = GameRoom.waitFor(room, HnRoomAlchemicalDialog.class);
        GameRoom.click(alchemy, R.id.ivTabCompose);
        GameRoom.waitForText(alchemy, "跑车");

        GameRoom.click(alchemy, R.id.ivUpgrade);
        HnRoomAlchemicalConfirmDialog confirm = GameRoom.waitFor(room, HnRoomAlchemicalConfirmDialog.class);
        GameRoom.waitForText(confirm, "点金石*2");
        GameRoom.click(confirm, R.id.ivSure);

        AppDriver.waitUntil("composed", () -> state.owned(me.id, state.car) == 1);
        assertEquals(0, state.owned(me.id, state.stone));
        assertEquals(0, state.owned(me.id, state.rose));
        Intent[] result = new Intent[1];
        AppDriver.waitUntil("result page", () -> (result[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(HnRoomAlchemicalResultActivity.class.getName(), result[0].getComponent().getClassName());
    }
}
