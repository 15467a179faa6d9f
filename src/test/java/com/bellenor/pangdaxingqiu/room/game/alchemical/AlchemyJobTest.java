/*
 * Opens the alchemy dialog straight onto the hosting screen that GameRoomCase provides, for a
 * player with no coins whose bag is seeded in prepare(). The compose test goes from the compose
 * tab through upgrade and the confirm dialog. It then polls the backend double until the car is
 * owned and reads the result activity from the next started intent. The record test opens the
 * dialog twice, seeding two plays in the double between the opens. Each time it waits until the
 * records reply has been applied before it reads what is visible.
 */
package com.bellenor.pangdaxingqiu.room.game.alchemical;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.room.game.GameRoomCase;
import com.bellenor.pangdaxingqiu.room.game.alchemical.fragment.HnAlchemicalRecordFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import server.GameRoomPaths;


/**
 * 炼金：房间收到炼金事件时打开的弹窗；合成一件：点金石和材料从背包扣掉，合成的礼物进背包，打开结果页
 */
public class AlchemyJobTest extends GameRoomCase {

    @Override
    protected long coins() {
        // No coins: the compose is paid only from the seeded bag.
        return 0;
    }

    @Override
    protected void prepare() {
        // 背包里有合成跑车所需：点金石 2、玫瑰 10、爱心 2
        state.addGift(me.id, state.stone, 2);
        // 10 roses is the full amount the recipe uses; the test later expects 0 to remain.
        state.addGift(me.id, state.rose, 10);
        state.addGift(me.id, state.heart, 2);
    }

    @Test
    public void composeAGift() {
        // Shown directly with the room id instead of through the game entry.
        HnRoomAlchemicalDialog.Companion.getInstance(GameRoom.ROOM_ID).show(room.getSupportFragmentManager());
        HnRoomAlchemicalDialog alchemy = GameRoom.waitFor(room, HnRoomAlchemicalDialog.class);
        GameRoom.click(alchemy, R.id.ivTabCompose);
        // Waits for the car recipe to appear so the upgrade tap acts on loaded data.
        GameRoom.waitForText(alchemy, "跑车");

        GameRoom.click(alchemy, R.id.ivUpgrade);
        HnRoomAlchemicalConfirmDialog confirm = GameRoom.waitFor(room, HnRoomAlchemicalConfirmDialog.class);
        // The confirm dialog lists the stone cost as 2, which matches the 2 stones seeded.
        GameRoom.waitForText(confirm, "点金石*2");
        GameRoom.click(confirm, R.id.ivSure);

        // The compose answer arrives asynchronously, so the test polls the double's bag instead of
        // the UI.
        AppDriver.waitUntil("composed", () -> state.owned(me.id, state.car) == 1);
        assertEquals(0, state.owned(me.id, state.stone));
        assertEquals(0, state.owned(me.id, state.rose));
        Intent[] result = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in result[0] for the
        // class-name check.
        AppDriver.waitUntil("result page", () -> (result[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(HnRoomAlchemicalResultActivity.class.getName(), result[0].getComponent().getClassName());
    }

    /** 打开炼金弹窗点“记录”页签，等记录的回复处理完（空提示或列表之一收起） */
    private View openRecords() {
        HnRoomAlchemicalDialog.Companion.getInstance(GameRoom.ROOM_ID).show(room.getSupportFragmentManager());
        HnRoomAlchemicalDialog alchemy = GameRoom.waitFor(room, HnRoomAlchemicalDialog.class);
        GameRoom.click(alchemy, R.id.ivTabRecord);
        GameRoom.run(1000); // 翻页动画走完
        View page = null;
        // Leaves page null if no record fragment is attached; the wait below would then fail on
        // the null view.
        for (Fragment f : alchemy.getChildFragmentManager().getFragments()) {
            if (f instanceof HnAlchemicalRecordFragment) page = f.getView();
        }
        // An effectively final copy for the lambda.
        View records = page;
        // Both views showing means the reply has not been handled yet; the wait ends once either
        // one is hidden.
        AppDriver.waitUntil("records answered", () -> records.findViewById(R.id.tvEmptyLayout).getVisibility() != View.VISIBLE
                || records.findViewById(com.hn.library.R.id.mRefresh).getVisibility() != View.VISIBLE);
        return records;
    }

    /** 记录页：没炼过时是“暂无记录”、列表收起；炼过两次再打开，两条记录列出、空提示收起 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void theRecordTabListsMyAlchemies() throws Exception {
        // No plays yet: the empty hint shows and the list is INVISIBLE, not GONE.
        View none = openRecords();
        assertEquals(View.VISIBLE, none.findViewById(R.id.tvEmptyLayout).getVisibility());
        assertEquals(View.INVISIBLE, none.findViewById(com.hn.library.R.id.mRefresh).getVisibility());
        // Screenshots rely on the native graphics mode and the fixed 360x640dp qualifiers on this
        // test.
        AppDriver.savePng(room, GameRoom.shown(room, HnRoomAlchemicalDialog.class), "alchemy-records-none.png");
        // Dismissed before reopening, so the second openRecords starts from a fresh show.
        GameRoom.shown(room, HnRoomAlchemicalDialog.class).dismiss();

        for (int i = 0; i < 2; i++) {
            // Two alchemy plays recorded straight into the double, each awarding one car.
            state.play(me, "alchemy", "1", 1, 2, List.of(new GameRoomPaths.Prize(state.car, 1, 1, null)));
        }
        View two = openRecords();
        // One row per recorded play, so exactly 2.
        assertEquals(2, ((RecyclerView) two.findViewById(R.id.rvAlchemicalRecord)).getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, two.findViewById(R.id.tvEmptyLayout).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(com.hn.library.R.id.mRefresh).getVisibility());
        AppDriver.savePng(room, GameRoom.shown(room, HnRoomAlchemicalDialog.class), "alchemy-records.png");
    }
}
