package com.bellenor.pangdaxingqiu.ui.fansgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.fansgroup.dialog.HnFansGroupUserNotJoinDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.SettingsPaths;
import server.Users;

/** 主播主页打开的粉丝团排行：点“加入粉丝团”弹出加入框，付钻石加入，后端记下成员、扣掉钻石 */
@RunWith(RobolectricTestRunner.class)
public class HnFansGroupJoinJobTest {

    @Test
    public void joinFromTheAnchorsFansRankPaysAndBecomesAMember() {
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000194", "小粉");
        Users.User anchor = server.users().create("13800000195", "主播");
        me.coin = 100;
        UserScreens.signIn(me);

        Activity host = UserScreens.tab(new androidx.fragment.app.Fragment());
        HnFansGroupRankActivity.Companion.actionStart(host, anchor.id, anchor.nickname);
        Activity rank = UserScreens.next(host, HnFansGroupRankActivity.class);
        UserScreens.click(rank, R.id.tvJoinFansGroup);
        AppDriver.waitUntil("join dialog", () -> UserScreens.dialog(rank, HnFansGroupUserNotJoinDialog.class) != null);

        HnFansGroupUserNotJoinDialog join = UserScreens.dialog(rank, HnFansGroupUserNotJoinDialog.class);
        join.getDialog().findViewById(R.id.tvJoinFansGroup).performClick();
        AppDriver.waitUntil("joined", () -> "加入成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state(SettingsPaths.State.class).fans.get(anchor.id).containsKey(me.id));
        assertEquals(90, me.coin);
    }
}
