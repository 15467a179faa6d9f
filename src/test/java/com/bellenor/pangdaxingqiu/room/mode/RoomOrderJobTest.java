/*
 * Robolectric tests for order mode, where the room shows the order mic-seat layout and a boss
 * seat. Each test runs the real room screen against an in-process BackendServer that a UserScreens
 * helper supplies. The first test edits the cached profile after the room loads, taps the
 * go-on-mic control and checks that the tap leads to skill selection rather than the wait queue.
 * The second test changes the room category with a host-side POST while a listener is already
 * inside. It then checks that the open screen swaps in the order seat fragment and shows the boss
 * seat, and saves a screenshot.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.skillauth.activity.HnSkillAuthChooseSkillActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.control.HnUserControl;
import com.seldarel.model.HnLoginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 派单房（排麦上麦）：实名过、没有技能的听众点上麦，被提示要达人资质，去认证时打开选技能页，没有排上麦。
 * 普通房的主持（在他的手机上）把房间改成派单房：房间里的听众看到派单的麦位和老板麦。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOrderJobTest {

    @Test
    public void applyingWithoutASkillSendsToSkillCertification() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000391", "听众");
        RoomPaths.Room room = ModeScreens.room(server, server.users().create("13800000392", "主持"), "派单房", "order");
        // Set on the server's room before entering, so the client loads the room with this value.
        // The final assertion reads room.waits to prove that the tap put nobody in it.
        room.liveModel = "wait";
        Activity screen = RoomScreens.enter(me, room);
        // The profile can only be edited once the seat fragment is up, because entering the room
        // is what brings the client to this state.
        ModeScreens.waitFor("order seats", () -> UserScreens.fragment(screen, HnOrderMicSeatFragment.class));
        // The test relies on the mic tap reading the cached profile at tap time. Technician N with
        // certification Y is the combination that must produce the needs-a-skill prompt checked
        // below, not the certification prompt.
        HnLoginModel.DBean profile = HnUserControl.getInstance().getUserInfo();
        profile.setTechnician_flg("N");
        profile.setUser_certification_flg("Y");
        HnUserControl.getInstance().setUserInfo(profile);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mRlGoMic);
        // The prompt is found by collecting every text in the latest dialog's view tree, so any
        // wording change to that string breaks this assertion.
        assertTrue(UserScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("达人资质才能上麦试音哦"));
        // mTvRight is the dialog's confirm side. Idling afterwards lets the click handler start
        // the next activity before the shadow is queried.
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.idle();
        // getNextStartedActivity returns the intent the room screen fired, so the check is on the
        // target class name and no activity is actually launched.
        assertEquals(HnSkillAuthChooseSkillActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(room.waits.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void anOrdinaryRoomSwitchedToOrderModeShowsTheBossSeat() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User host = server.users().create("13800000393", "主持");
        RoomPaths.Room room = ModeScreens.room(server, host, "普通房", "normal");
        Activity screen = RoomScreens.enter(server.users().create("13800000394", "听众"), room);
        // The host changes the setting from outside the listener's screen, and the post result 0
        // is the backend's success code. The listener's screen has to react on its own, with no
        // re-entry.
        assertEquals(0, ModeScreens.post(server, host, "/live/room/updateSetting", "room_id", room.id, "room_category", "order"));
        ModeScreens.waitFor("order seats", () -> UserScreens.fragment(screen, HnOrderMicSeatFragment.class));
        // The order fragment can attach before its boss seat view becomes visible, so the two
        // waits are separate.
        AppDriver.waitUntil("boss seat", () -> ModeScreens.shown(screen, R.id.mRlBossSeat));
        // The page is forced through layout so that the native-graphics screenshot has real sizes.
        RoomScreens.laidOutPage(screen);
        AppDriver.savePng(screen, null, "room-switched-to-order.png");
    }
}
