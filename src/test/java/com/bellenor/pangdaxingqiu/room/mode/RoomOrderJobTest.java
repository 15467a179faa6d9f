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
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.RoomPaths;
import server.Users;

/**
 * 派单房（排麦上麦）：实名过、没有技能的听众点上麦，被提示要达人资质，去认证时打开选技能页，没有排上麦。
 */
@RunWith(RobolectricTestRunner.class)
public class RoomOrderJobTest {

    @Test
    public void applyingWithoutASkillSendsToSkillCertification() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000391", "听众");
        RoomPaths.Room room = ModeScreens.room(server, server.users().create("13800000392", "主持"), "派单房", "order");
        room.liveModel = "wait";
        Activity screen = RoomScreens.enter(me, room);
        ModeScreens.waitFor("order seats", () -> UserScreens.fragment(screen, HnOrderMicSeatFragment.class));
        HnLoginModel.DBean profile = HnUserControl.getInstance().getUserInfo();
        profile.setTechnician_flg("N");
        profile.setUser_certification_flg("Y");
        HnUserControl.getInstance().setUserInfo(profile);

        UserScreens.pause(1100);
        UserScreens.click(screen, R.id.mRlGoMic);
        assertTrue(UserScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("达人资质才能上麦试音哦"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvRight).performClick();
        AppDriver.idle();
        assertEquals(HnSkillAuthChooseSkillActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(room.waits.isEmpty());
    }
}
