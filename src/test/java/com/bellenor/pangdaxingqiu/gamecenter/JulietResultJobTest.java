/*
 * Plays two Juliet rounds end to end and checks the result dialog: the server's random draw is
 * pinned to the first soldier, so a 10-coin bet on it pays 20 and a bet on another soldier loses.
 * betAndOpen places one share, waits for the charge, then zeroes the round's end time so the
 * server can settle it and the app shows its result dialog. The user is signed in to both the user
 * screens and IM, and tearDown signs IM out. save draws the page with the bottom dialog into a PNG
 * under target.
 */
package com.bellenor.pangdaxingqiu.gamecenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.gamecenter.juliet.JulietActivity;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Random;

import server.BackendServer;
import server.JulietPaths;
import server.Users;

/**
 * 朱丽叶开奖：从游戏平台页打开，押在开出的士兵上，开奖弹窗显示投入和赢得的金币；下一轮押在没开出的士兵上，显示未获奖
 */
@RunWith(RobolectricTestRunner.class)
public class JulietResultJobTest {

    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void aRoundOnTheWinnerPaysAndOneOnALoserShowsTheLoss() throws Exception {
        // The shared backend from UserScreens, so signIn and the screens talk to this same server.
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000147", "朱丽叶玩家");
        me.coin = 100;
        JulietPaths.State state = server.state(JulietPaths.State.class);
        // 每轮都开出第一个士兵罗密欧（x2）
        state.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        };
        UserScreens.signIn(me);
        RoomScreens.imSignIn(me);
        GameCenter.setJulietService(null);
        Activity home = Robolectric.setupActivity(Activity.class);
        GameCenter.open(home);
        Activity platform = UserScreens.next(home, GamePlatformActivity.class);
        platform.findViewById(R.id.game_platform_juliet).performClick();
        JulietActivity juliet = (JulietActivity) UserScreens.next(platform, JulietActivity.class);
        TextView round = juliet.findViewById(R.id.juliet_round);
        AppDriver.waitUntil("round 1", () -> round.getText().toString().equals("第1轮"));

        // 第1轮押罗密欧 10：开出罗密欧，得 20
        juliet.findViewById(R.id.juliet_start).performClick();
        AppDriver.idle();
        // The charge takes 100 to 90; winning at x2 pays 20, so 90 plus 20 gives 110.
        Dialog won = betAndOpen(server, state, ShadowDialog.getLatestDialog(), me, 90);
        assertEquals("投入10，获得20", text(won));
        assertEquals(110, me.coin);
        save(juliet, won, "juliet-won.png");

        // 再来一轮押朱丽叶 10：开出罗密欧，未获奖
        AppDriver.waitUntil("round 2", () -> round.getText().toString().equals("第2轮"));
        // Play again opens a new start dialog for round 2.
        won.findViewById(R.id.juliet_result_again).performClick();
        AppDriver.idle();
        Dialog start = ShadowDialog.getLatestDialog();
        // Picking the Juliet soldier by content description moves the bet off the drawn winner.
        soldier(start, "朱丽叶").performClick();
        // From 110 one 10-coin share leaves 100, and a loss pays nothing, so it stays 100.
        Dialog lost = betAndOpen(server, state, start, me, 100);
        assertEquals("很遗憾！未获得奖励", text(lost));
        assertEquals(100, me.coin);
        save(juliet, lost, "juliet-lost.png");
    }

    /** 开奖弹窗里点投 1 份，等扣了钱，把本轮的时间走完，等开奖弹窗 */
    private static Dialog betAndOpen(BackendServer server, JulietPaths.State state, Dialog start, Users.User me, long left) {
        start.findViewById(R.id.juliet_invest_one).performClick();
        AppDriver.waitUntil("charged", () -> me.coin == left);
        // An end time of 0 lies in the past, letting the round close without waiting; the write
        // holds the server's monitor.
        synchronized (server) {
            state.round.endTime = 0;
        }
        // The latest dialog is the result dialog once it contains the result message view.
        AppDriver.waitUntil("result shown", () -> ShadowDialog.getLatestDialog().findViewById(R.id.juliet_result_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog result) {
        return ((TextView) result.findViewById(R.id.juliet_result_message)).getText().toString();
    }

    private static View soldier(Dialog start, String name) {
        android.view.ViewGroup list = start.findViewById(R.id.juliet_soldier_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Soldier rows are matched by content description rather than visible text.
            if (name.contentEquals(list.getChildAt(i).getContentDescription())) return list.getChildAt(i);
        }
        throw new AssertionError("no soldier " + name);
    }

    /** 页面和底部的弹窗画成 PNG */
    private static void save(Activity page, Dialog dialog, String name) throws Exception {
        View decor = page.getWindow().getDecorView();
        View d = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Shifts the canvas so the dialog is drawn flush with the page bottom, e.g. a 640-pixel
        // page and a 300-pixel dialog put the dialog at 340.
        canvas.translate(0, decor.getHeight() - d.getHeight());
        d.draw(canvas);
        // FileOutputStream does not create directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
