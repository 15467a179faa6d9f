/*
 * Opens the Star Abyss Contract page from inside a party room and draws once, checking that the
 * coins charged and the prize shown come from the backend's draw. setUp creates the player and a
 * room owned by a second user; open enters the room, picks the game from the room's game entry,
 * checks that the room id travels in the config extra, and starts the page. The local waitUntil
 * polls up to 200 times at 50 ms, running the main looper each time, then fails with the given
 * label.
 */
package com.bellenor.pangdaxingqiu.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig;
import com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract.StarAbyssContractActivity;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.game.GameRoom;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.GamePaths;
import server.RoomPaths;
import server.Users;

/**
 * 星渊契约：在进了的房间里点游戏入口、再点“星渊契仪”打开（页面用 HnApplication 建的 OkGoDoubleTurntableService），
 * 抽一次：扣的金币和弹出的奖品都是后端替身抽出的
 */
@RunWith(RobolectricTestRunner.class)
public class StarAbyssJobTest {

    private BackendServer server;
    private Users.User me;
    private RoomPaths.Room party;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000131", "我");
        party = RoomPaths.createRoom(server, server.users().create("13800000132", "房主"), "星渊派对", null);
    }

    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    /**
     * 200 passes of 50 ms give about ten seconds before the assertion.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** 进房间，点游戏入口里的星渊契仪，打开它带着房间号的页面 */
    private StarAbyssContractActivity open() {
        FragmentActivity room = (FragmentActivity) RoomScreens.enter(me, party);
        GameRoom.open(room, "星渊契仪");
        Intent intent = AppDriver.started(room, StarAbyssContractActivity.class);
        assertNotNull("star abyss opened", intent);
        // The config travels as JSON in EXTRA_CONFIG, and its roomId must equal the room's string
        // id parsed as a number.
        GameCenterConfig config = new Gson().fromJson(intent.getStringExtra(GameCenter.EXTRA_CONFIG), GameCenterConfig.class);
        assertEquals(Integer.parseInt(party.id), config.getRoomId());
        return (StarAbyssContractActivity) UserScreens.open(intent);
    }

    @Test
    public void oneDrawChargesThePriceAndShowsTheGiftTheServerDrew() throws Exception {
        me.coin = 100;
        // 关掉转盘动画（页面自己的开关），结果直接弹出
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("star_abyss_contract", 0)
                .edit().putBoolean("animation_enabled", false).putBoolean("audio_enabled", false).commit();
        StarAbyssContractActivity page = open();
        TextView price = page.findViewById(R.id.star_abyss_contract_send_one_price);
        // Price text containing 20 marks the index as loaded; one draw then costs 20, taking 100
        // to 80.
        waitUntil("price loaded", () -> price.getText().toString().contains("20"));

        page.findViewById(R.id.star_abyss_contract_send_one).performClick();
        waitUntil("drawn", () -> me.coin == 80);
        waitUntil("result shown", () -> ShadowDialog.getLatestDialog() != null);

        GamePaths.State state = server.state(GamePaths.State.class);
        assertEquals(1, state.draws.size());
        GamePaths.Gift drawn = state.draws.get(0).gifts.get(0);
        // The expected total doubles the first gift's coin when the draw was doubled, e.g. coin 10
        // doubled gives a total of 20.
        int value = drawn.coin * (state.draws.get(0).doubled ? 2 : 1);
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(findText(result.getWindow().getDecorView(), "总价值：" + value));
        // The page's coin view is refreshed to the remaining 80.
        assertEquals("80", ((TextView) page.findViewById(R.id.star_abyss_contract_coin)).getText().toString());
    }

    /**
     * Depth-first search for the first TextView whose text contains the string; null when none
     * does.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
