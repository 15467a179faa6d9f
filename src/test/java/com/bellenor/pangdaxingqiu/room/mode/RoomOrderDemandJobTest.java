/*
 * Sets up order-mode rooms with the host on seat 0 and the boss on seat 9, and drives the demand
 * input dialog. The first test checks the spinners against the skill catalogue and is refused once
 * for a price above RoomModePaths.ORDER_PRICE[1]. It then posts a valid demand and waits for it in
 * the double, for the dialog to close after its tip, and for the room's demand rows. The second
 * test shows that a price too large for an int meets the same refusal. The third seeds a demand by
 * posting as the host, then cancels it through the screen.
 */
package com.bellenor.pangdaxingqiu.room.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.room.RoomScreens;
import com.bellenor.pangdaxingqiu.room.dialog.order.HnRoomOrderInputMessageDialog;
import com.bellenor.pangdaxingqiu.room.fragment.micseat.HnOrderMicSeatFragment;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.view.nicespinner.NiceSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import server.BackendServer;
import server.RoomModePaths;
import server.RoomPaths;
import server.Users;

/**
 * 派单房：主持人在主持位、老板在老板位，主持人点“老板需求”填老板的需求；单价超出技能的范围被拦下，改好后发单，
 * 后端记下这位老板的需求，提示之后填写框关上，房间里显示这条需求；
 * 房间已有老板需求时，主持人取消派单并确认，后端删掉需求，房间换回技能栏。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOrderDemandJobTest {

    @After
    public void tearDown() {
        // Entering the room signed into IM, so each test signs out afterwards.
        ModeScreens.imSignOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theHostPostsTheBossDemand() throws Exception {
        BackendServer server = UserScreens.backend();
        Users.User host = server.users().create("13800000431", "主持");
        Users.User boss = server.users().create("13800000432", "老板");
        // Order category with the boss on seat 9, the seat the demand is tied to.
        RoomPaths.Room room = ModeScreens.room(server, host, "派单房", "order");
        room.seats[9].userId = boss.id;
        Activity screen = RoomScreens.enter(host, room);
        HnOrderMicSeatFragment seats = ModeScreens.waitFor("order seats", () -> UserScreens.fragment(screen, HnOrderMicSeatFragment.class));
        // The demand entry appears in the seat fragment only after the seats have loaded.
        AppDriver.waitUntil("boss demand entry", () -> RoomScreens.text(seats.getView(), "老板需求") != null);

        UserScreens.pause(1100);
        RoomScreens.text(seats.getView(), "老板需求").performClick();
        HnRoomOrderInputMessageDialog input = ModeScreens.waitFor("demand input", () -> UserScreens.dialog(screen, HnRoomOrderInputMessageDialog.class));
        // 下拉框显示技能目录的技能名、陪玩类型名和时长单位名（列表项也是名字）
        NiceSpinner skill = input.getDialog().findViewById(R.id.mSpinnerSkill);
        // Checks the first skill name and the second list item in one string: the spinner holds
        // names, not ids.
        assertEquals("王者荣耀|和平精英", skill.getText() + "|" + skill.getItemAtPosition(1));
        assertEquals("娱乐", ((TextView) input.getDialog().findViewById(R.id.mSpinnerType)).getText().toString());
        assertEquals("小时", ((TextView) input.getDialog().findViewById(R.id.mSpinnerTime)).getText().toString());
        AppDriver.savePng(screen, input, "room-order-demand-input.png");
        EditText min = input.getDialog().findViewById(R.id.mEtMin);
        EditText max = input.getDialog().findViewById(R.id.mEtMax);
        min.setText("10");
        // One above the double's upper price bound, so the send must be refused.
        max.setText(String.valueOf(RoomModePaths.ORDER_PRICE[1] + 1));
        input.getDialog().findViewById(R.id.mTvSure).performClick();
        AppDriver.idle();
        // The toast names the bound, and nothing reaches the double.
        assertEquals("技能单价不能大于" + RoomModePaths.ORDER_PRICE[1], ShadowToast.getTextOfLatestToast());
        assertNull(server.state(RoomModePaths.State.class).orderDemands.get(room.id));

        // 50 lies within the bound, with a minimum of 10.
        max.setText("50");
        ((EditText) input.getDialog().findViewById(R.id.mEtRemark)).setText("来个会打野的");
        input.getDialog().findViewById(R.id.mTvSure).performClick();
        // Demands are stored under the room id.
        AppDriver.waitUntil("demand posted", () -> server.state(RoomModePaths.State.class).orderDemands.containsKey(room.id));
        Map<String, Object> demand = server.state(RoomModePaths.State.class).orderDemands.get(room.id);
        assertEquals(boss.id, demand.get("user_id"));
        // Skill id "1" comes from the spinner's default first choice; prices stay the strings that
        // were typed.
        assertEquals("1", demand.get("skill_id"));
        assertEquals("10", demand.get("min_price"));
        assertEquals("50", demand.get("max_price"));
        assertEquals("来个会打野的", demand.get("remark"));
        AppDriver.waitUntil("input closed after the tip", () -> {
            // Moves the main looper clock 1 s per poll so the delayed close after the tip can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return UserScreens.dialog(screen, HnRoomOrderInputMessageDialog.class) == null;
        });
        // 后端把需求推给房间群（room_order_demand），房间的老板需求栏显示它
        AppDriver.waitUntil("demand shown", () -> ModeScreens.shown(screen, R.id.llBossPort));
        AppDriver.waitUntil("demand rows", () -> {
            // Row texts after layout; "10-50" joins min and max.
            String shown = UserScreens.texts(RoomScreens.laidOut(seats.getView().findViewById(R.id.rvSkillList)));
            return shown.contains("10-50") && shown.contains("来个会打野的");
        });
    }

    @Test
    public void aPriceTooLongForANumberIsRefusedWithTheMaximum() {
        BackendServer server = UserScreens.backend();
        Users.User host = server.users().create("13800000944", "主持");
        Users.User boss = server.users().create("13800000945", "老板");
        RoomPaths.Room room = ModeScreens.room(server, host, "派单房", "order");
        room.seats[9].userId = boss.id;
        Activity screen = RoomScreens.enter(host, room);
        HnOrderMicSeatFragment seats = ModeScreens.waitFor("order seats", () -> UserScreens.fragment(screen, HnOrderMicSeatFragment.class));
        AppDriver.waitUntil("boss demand entry", () -> RoomScreens.text(seats.getView(), "老板需求") != null);
        UserScreens.pause(1100);
        RoomScreens.text(seats.getView(), "老板需求").performClick();
        HnRoomOrderInputMessageDialog input = ModeScreens.waitFor("demand input", () -> UserScreens.dialog(screen, HnRoomOrderInputMessageDialog.class));

        // 主持人手滑多打了几个 0：单价超出整数范围，照样按“不能大于上限”拦下
        ((EditText) input.getDialog().findViewById(R.id.mEtMin)).setText("10");
        ((EditText) input.getDialog().findViewById(R.id.mEtMax)).setText("50000000000");
        // 50,000,000,000 is above the int maximum of 2,147,483,647; it must still produce the
        // upper-bound toast rather than a parse failure.
        input.getDialog().findViewById(R.id.mTvSure).performClick();
        AppDriver.idle();
        assertEquals("技能单价不能大于" + RoomModePaths.ORDER_PRICE[1], ShadowToast.getTextOfLatestToast());
        assertNull(server.state(RoomModePaths.State.class).orderDemands.get(room.id));
    }

    @Test
    public void theHostCancelsTheBossDemand() {
        BackendServer server = UserScreens.backend();
        Users.User host = server.users().create("13800000433", "主持");
        Users.User boss = server.users().create("13800000434", "老板");
        RoomPaths.Room room = ModeScreens.room(server, host, "派单房", "order");
        room.seats[9].userId = boss.id;
        // The host posts the demand before entering the room, so it is already shown on entry; 0
        // is the success code.
        assertEquals(0, ModeScreens.post(server, host, "/live/room/addOrderDemand", "room_id", room.id, "user_id", boss.id,
                "skill_id", "2", "min_price", "5", "max_price", "20"));
        Activity screen = RoomScreens.enter(host, room);
        HnOrderMicSeatFragment seats = ModeScreens.waitFor("order seats", () -> UserScreens.fragment(screen, HnOrderMicSeatFragment.class));
        AppDriver.waitUntil("demand shown", () -> ModeScreens.shown(screen, R.id.llBossPort));

        // Cancel and confirm; the double's demand is removed, and the room swaps the boss port
        // back for the skill port.
        ModeScreens.tapAndConfirm(screen, R.id.tvOrderCancel);
        AppDriver.waitUntil("demand cancelled", () -> server.state(RoomModePaths.State.class).orderDemands.isEmpty());
        AppDriver.waitUntil("skills shown again", () -> ModeScreens.shown(screen, R.id.llSkillPort));
    }
}
