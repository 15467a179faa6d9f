/*
 * Robolectric tests for the graffiti gift path inside a room. setUp creates a room, seats its
 * owner on seats[1] and gives the sender 500 coins. openDrawing goes from the room's gift button
 * to the drawing board and waits until the board holds the gift image. draw() sends one synthetic
 * touch stroke, and need() reads the board's cost label. The tests then check the charge and the
 * MallPaths room-gift record, or check that nothing was sent.
 */
package com.bellenor.pangdaxingqiu.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.ui.gift.biganim.scrawl.GraffitiDrawView;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftDialog;
import com.bellenor.pangdaxingqiu.ui.gift.dialog.HnGiftScrawlDialog;
import com.bellenor.pangdaxingqiu.ui.gift.fragment.HnGiftPagerFragment;
import com.bellenor.pangdaxingqiu.ui.mall.MallScreens;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;
import server.MallPaths;
import server.RoomPaths;
import server.Users;

/**
 * 房间里送涂鸦礼物：礼物框选中能涂鸦的棒棒糖（10 金币），点上方的涂鸦入口，在画板上画出礼物，
 * 送给麦上的人：扣 价格 × 点数；少于 10 个点不送
 */
@RunWith(RobolectricTestRunner.class)
public class HnGiftDrawJobTest {

    private BackendServer server;
    private Users.User me;
    private Users.User owner;
    /**
     * Created by the owner in setUp; seats[1] holds the owner so the gift dialog's mic list has
     * one person to select.
     */
    private RoomPaths.Room room;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000096", "我");
        owner = server.users().create("13800000097", "房主");
        room = RoomPaths.createRoom(server, owner, "涂鸦房", null);
        room.seats[1].userId = owner.id;
        // 500 coins covers the 120 spent by the twelve-point test and stays untouched in the
        // five-point test.
        me.coin = 500;
    }

    @After
    public void tearDown() {
        MallScreens.settle();
        // After pending replies settle, the IM session is signed out so the next test starts
        // without it.
        RoomScreens.imSignOut();
    }

    /** 进房，底栏礼物按钮，全选麦上的人，选中棒棒糖，点涂鸦入口，等画板拿到礼物图 */
    private HnGiftScrawlDialog openDrawing(Activity screen) {
        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mIvGift);
        AppDriver.waitUntil("gift pages", () -> UserScreens.fragment(screen, HnGiftPagerFragment.class) != null
                && UserScreens.texts(UserScreens.fragment(screen, HnGiftPagerFragment.class).getView()).contains("棒棒糖"));
        HnGiftDialog gifts = UserScreens.dialog(screen, HnGiftDialog.class);
        // Selects every user on the mics, here only the owner, as the recipient.
        gifts.getDialog().findViewById(R.id.tvMicAll).performClick();
        MallScreens.pick(gifts, "棒棒糖");
        View toDraw = gifts.getDialog().findViewById(R.id.mTvToScrawl);
        // The graffiti entry must be visible once the lollipop is selected.
        assertEquals(View.VISIBLE, toDraw.getVisibility());
        // The board is opened by clicking the mRlTop container.
        gifts.getDialog().findViewById(R.id.mRlTop).performClick();
        AppDriver.waitUntil("drawing board", () -> UserScreens.dialog(screen, HnGiftScrawlDialog.class) != null);
        HnGiftScrawlDialog drawing = UserScreens.dialog(screen, HnGiftScrawlDialog.class);
        GraffitiDrawView board = drawing.getDialog().findViewById(R.id.mGraffitiDrawView);
        // Reads the board's private bitmap field through reflection; once it is set, the gift
        // picture has reached the board and strokes can place gifts.
        AppDriver.waitUntil("gift picture", () -> ReflectionHelpers.getField(board, "bitmap") != null);
        return drawing;
    }

    /** 一笔画出 points 个礼物（点距 60px，大于礼物图边长） */
    private static void draw(HnGiftScrawlDialog drawing, int points) {
        View board = drawing.getDialog().findViewById(R.id.mGraffitiDrawView);
        // All events share the down time t, and each event time steps 10 ms past the previous one.
        long t = SystemClock.uptimeMillis();
        // The stroke starts at (0,100) and moves along y=100 to x=60, 120, ..., 60*points; for 12
        // points it ends at x=720, where the up event is sent.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
        for (int i = 1; i <= points; i++) {
            board.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, i * 60, 100, 0));
        }
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + points * 10 + 10, MotionEvent.ACTION_UP, points * 60, 100, 0));
        // Idles so the board can update the cost label before it is read.
        AppDriver.idle();
    }

    private static String need(HnGiftScrawlDialog drawing) {
        // Text of the board's mTvNeedNum label, which shows either the cost or the minimum-count
        // message.
        return ((TextView) drawing.getDialog().findViewById(R.id.mTvNeedNum)).getText().toString();
    }

    @Test
    public void twelveDrawnLollipopsAreChargedAndLogged() {
        Activity screen = RoomScreens.enter(me, room);
        HnGiftScrawlDialog drawing = openDrawing(screen);

        draw(drawing, 12);
        // 12 points at 10 coins each gives 120.
        AppDriver.waitUntil("total shown", () -> need(drawing).contains("需花费120"));
        drawing.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.waitUntil("drawn gift sent", () -> !server.state(MallPaths.State.class).roomGifts.isEmpty());
        // 500 - 120 = 380.
        assertEquals(380, me.coin);
        // One room-gift record: gift "2", number 12, sent to the owner in this room.
        MallPaths.RoomGift sent = server.state(MallPaths.State.class).roomGifts.get(0);
        assertEquals("2", sent.giftId);
        assertEquals(12, sent.number);
        assertEquals(owner.id, sent.toUserId);
        assertEquals(room.id, sent.roomId);
        // The board closes after a successful send.
        AppDriver.waitUntil("board closed", () -> UserScreens.dialog(screen, HnGiftScrawlDialog.class) == null);
    }

    @Test
    public void tooFewPointsAreNotSent() {
        Activity screen = RoomScreens.enter(me, room);
        HnGiftScrawlDialog drawing = openDrawing(screen);

        // 5 points is below the minimum of 10.
        draw(drawing, 5);
        // Below the minimum, the label shows the minimum message instead of a cost.
        assertEquals("礼物数量需不少于10个", need(drawing));
        drawing.getDialog().findViewById(R.id.mTvSend).performClick();
        AppDriver.idle();
        // Sending shows a toast and stops there: no room gift, coins still 500, and no request to
        // /live/gift/sendSpecial.
        assertEquals("请绘制至少10个礼物", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state(MallPaths.State.class).roomGifts.isEmpty());
        assertEquals(500, me.coin);
        assertFalse(server.requests().contains("/live/gift/sendSpecial"));
    }
}
