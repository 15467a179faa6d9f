/*
 * Puts a guest on a mic seat of the owner's room, then has the owner open the guest's profile card
 * from the seat list and run card actions. Each action is checked against the backend room's
 * admin, mute, online, seat and black lists. setUp builds the backend state and enters the room,
 * cardAction reopens the card for every action, and confirm answers the box that kick and black
 * raise. The tests keep this order: an action, then confirm where needed, then a wait on backend
 * state.
 */
package com.bellenor.pangdaxingqiu.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.dialog.HnRoomUserMsgDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnNormalMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 房主点麦上用户的资料卡管理他：设为管理员、禁言、踢出房间；拉黑（先确认）后他进不了房间。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUserCardJobTest {

    /**
     * Rebuilt by setUp before each test; the tests read room's lists directly to see what the
     * backend did.
     */
    private BackendServer server;
    private Users.User owner, guest;
    private RoomPaths.Room room;
    private Activity screen;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        owner = server.users().create("13800000361", "房主");
        guest = server.users().create("13800000362", "麦上客");
        room = RoomPaths.createRoom(server, owner, "管理房", null);
        // The guest is both online and on backend seat index 1; the UI reaches that seat at
        // position 0 of the mic-seat list.
        room.online.add(guest.id);
        room.seats[1].userId = guest.id;
        screen = RoomScreens.enter(owner, room);
    }

    /** 点 1 号麦上的他，等资料卡的操作排好，点文字为 label 的一项 */
    private void cardAction(String label) {
        UserScreens.pause(1100);
        HnNormalMicSeatFragment seats = UserScreens.fragment(screen, HnNormalMicSeatFragment.class);
        // Clicks the head of the seat at list position 0, which holds the guest put on seats[1] in
        // setUp.
        RoomScreens.seat(seats.getView().findViewById(R.id.mRecycler), 0).findViewById(R.id.mRlHead).performClick();
        // The wait needs both the card shown and the label laid out in its action list, since the
        // actions are filled after the card opens.
        AppDriver.waitUntil("card of " + label, () -> {
            HnRoomUserMsgDialog card = UserScreens.dialog(screen, HnRoomUserMsgDialog.class);
            return card != null && RoomScreens.text(RoomScreens.laidOut(card.getDialog().findViewById(R.id.mRecycler)), label) != null;
        });
        // The card is looked up again here because the predicate above keeps nothing.
        RecyclerView actions = UserScreens.dialog(screen, HnRoomUserMsgDialog.class).getDialog().findViewById(R.id.mRecycler);
        // Climbs from the label to the row that is a direct child of the action list, then clicks
        // that row.
        View item = RoomScreens.text(RoomScreens.laidOut(actions), label);
        while (item.getParent() != actions) item = (View) item.getParent();
        item.performClick();
        AppDriver.idle();
    }

    /** 确认框点右边的按钮 */
    private static void confirm() {
        // Takes whichever dialog opened last, so it must come right after the action that raises
        // the confirm box.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.idle();
    }

    /** 测试之后：停掉进房时起的 IM 服务、退出 IM */
    @After
    public void tearDown() {
        RoomScreens.imSignOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void ownerMakesHimAdminMutesHimAndKicksHimOut() throws Exception {
        UserScreens.pause(1100);
        RoomScreens.seat(UserScreens.fragment(screen, HnNormalMicSeatFragment.class).getView().findViewById(R.id.mRecycler), 0).findViewById(R.id.mRlHead).performClick();
        // This first opening only checks that the card fills with the guest's nickname and saves a
        // screenshot; it is dismissed because cardAction opens the card itself.
        AppDriver.waitUntil("card", () -> UserScreens.dialog(screen, HnRoomUserMsgDialog.class) != null);
        HnRoomUserMsgDialog shown = UserScreens.dialog(screen, HnRoomUserMsgDialog.class);
        AppDriver.waitUntil("card filled", () -> UserScreens.texts(shown.getDialog().getWindow().getDecorView()).contains("麦上客"));
        AppDriver.savePng(screen, shown, "room-user-card.png");
        shown.dismiss();
        AppDriver.idle();
        cardAction("设为管理");
        // Success is read from the backend's admin list.
        AppDriver.waitUntil("admin", () -> room.admins.contains(guest.id));
        // 公屏上那一行写他的昵称，不是 null
        RecyclerView chats = screen.findViewById(R.id.mRecyclerMsg);
        AppDriver.waitUntil("admin line", () -> UserScreens.texts(RoomScreens.laidOut(chats)).contains("麦上客设为管理员"));
        assertFalse(UserScreens.texts(chats).contains("null设为管理员"));
        // Waits for the card to close after the action, so the next cardAction does not find the
        // old card.
        AppDriver.waitUntil("card closed", () -> UserScreens.dialog(screen, HnRoomUserMsgDialog.class) == null);

        cardAction("禁言");
        AppDriver.waitUntil("muted", () -> room.muted.contains(guest.id));

        cardAction("踢出房间");
        // Before confirm the guest is still online: the kick only goes through once the confirm
        // box is answered.
        assertTrue(room.online.contains(guest.id));
        confirm();
        AppDriver.waitUntil("kicked", () -> !room.online.contains(guest.id));
        // The kick also takes him off seat 1.
        assertFalse(guest.id.equals(room.seats[1].userId));
    }

    @Test
    public void aBlackedUserIsPutOutAndCannotComeBack() {
        cardAction("拉黑");
        // Nothing is blacked until the confirm box is answered.
        assertFalse(room.blacks.contains(guest.id));
        confirm();
        // Both are awaited together: the guest must be on the black list and off the online list.
        AppDriver.waitUntil("blacked", () -> room.blacks.contains(guest.id) && !room.online.contains(guest.id));

        // The guest then signs in and opens the room from the home list; he is refused by the
        // screen finishing with the black-list toast, and he is not added back online.
        UserScreens.signIn(guest);
        Activity enter = UserScreens.open(RoomScreens.fromHomeList(room));
        AppDriver.waitUntil("refused", enter::isFinishing);
        assertEquals("你已被房间拉黑", ShadowToast.getTextOfLatestToast());
        assertFalse(room.online.contains(guest.id));
    }
}
