package com.bellenor.pangdaxingqiu.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.gamecenter.api.OkGoDoubleTurntableService;
import com.bellenor.pangdaxingqiu.gamecenter.model.GameCenterConfig;
import com.bellenor.pangdaxingqiu.gamecenter.star_abyss_contract.StarAbyssContractActivity;
import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnUserControl;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.GamePaths;
import server.Users;

/**
 * 星渊契约：从房间游戏入口（GameCenter.openStarAbyss）打开，抽一次：扣的金币和弹出的奖品都是后端替身抽出的
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class StarAbyssJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000131", "我");
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        GameCenter.setDoubleTurntableService(new OkGoDoubleTurntableService());
    }

    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    private StarAbyssContractActivity open() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        GameCenter.openStarAbyss(room, new GameCenterConfig(0, 7, 0L, "", java.util.Collections.emptyList()));
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(StarAbyssContractActivity.class.getName(), intent.getComponent().getClassName());
        StarAbyssContractActivity page = Robolectric.buildActivity(StarAbyssContractActivity.class, intent).setup().get();
        return page;
    }

    @Test
    public void oneDrawChargesThePriceAndShowsTheGiftTheServerDrew() throws Exception {
        me.coin = 100;
        HnUserControl.getInstance().setUserCoin("100");
        // 关掉转盘动画（页面自己的开关），结果直接弹出
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("star_abyss_contract", 0)
                .edit().putBoolean("animation_enabled", false).putBoolean("audio_enabled", false).commit();
        StarAbyssContractActivity page = open();
        TextView price = page.findViewById(R.id.star_abyss_contract_send_one_price);
        waitUntil("price loaded", () -> price.getText().toString().contains("20"));

        page.findViewById(R.id.star_abyss_contract_send_one).performClick();
        waitUntil("drawn", () -> me.coin == 80);
        waitUntil("result shown", () -> ShadowDialog.getLatestDialog() != null);

        GamePaths.State state = server.state(GamePaths.State.class);
        assertEquals(1, state.draws.size());
        GamePaths.Gift drawn = state.draws.get(0).gifts.get(0);
        int value = drawn.coin * (state.draws.get(0).doubled ? 2 : 1);
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(findText(result.getWindow().getDecorView(), "总价值：" + value));
        assertEquals("80", ((TextView) page.findViewById(R.id.star_abyss_contract_coin)).getText().toString());
    }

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
