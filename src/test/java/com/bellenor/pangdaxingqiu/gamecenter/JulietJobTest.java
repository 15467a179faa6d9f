/*
 * Places a Juliet bet end to end under Robolectric: the game center opens the platform page, its
 * Juliet entry opens JulietActivity, and the start dialog's one-share button charges the unit
 * price and shows the player's stake under the soldier. setUp gives the signed-in user 100 coins
 * and passes null to GameCenter.setJulietService before each run. Screenshots of both pages are
 * written through AppDriver.savePng.
 */
package com.bellenor.pangdaxingqiu.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.gamecenter.juliet.JulietActivity;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.JulietPaths;
import server.Users;

/**
 * 朱丽叶：从游戏平台页打开，本轮给第一个士兵投一份：扣单价的金币，士兵下显示我的投入
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class JulietJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        me = server.users().create("13800000146", "朱丽叶玩家");
        me.coin = 100;
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        GameCenter.setJulietService(null);
    }

    /**
     * Takes the intent the given activity started, checks its target class, and builds that
     * activity with the intent through full setup.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void putCoinsOnASoldier() throws Exception {
        Activity home = Robolectric.setupActivity(Activity.class);
        GameCenter.open(home);
        GamePlatformActivity platform = next(home, GamePlatformActivity.class);
        AppDriver.savePng(platform, null, "game-platform.png");
        platform.findViewById(R.id.game_platform_juliet).performClick();
        JulietActivity juliet = next(platform, JulietActivity.class);
        TextView round = juliet.findViewById(R.id.juliet_round);
        // The round text appears only after the first server reply, so waiting on it means the
        // page has loaded before any click.
        AppDriver.waitUntil("round shown", () -> round.getText().toString().equals("第1轮"));
        AppDriver.savePng(juliet, null, "juliet.png");

        juliet.findViewById(R.id.juliet_start).performClick();
        AppDriver.idle();
        Dialog start = ShadowDialog.getLatestDialog();
        TextView one = start.findViewById(R.id.juliet_invest_one);
        // The one-share button shows the unit price of 10, so coins drop from 100 to 90.
        assertEquals("10", one.getText().toString());
        one.performClick();
        AppDriver.waitUntil("charged", () -> me.coin == 90);

        JulietPaths.State state = server.state(JulietPaths.State.class);
        assertEquals(1, state.round.bets.size());
        // Exactly one bet, on symbol A, the first soldier.
        assertEquals("A", state.round.bets.get(0).symbol);
        TextView mine = start.findViewById(R.id.juliet_soldier_input);
        AppDriver.waitUntil("my input shown", () -> mine.getText().toString().equals("10金币"));
    }
}
