package com.bellenor.pangdaxingqiu.ui.userhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectDialog;
import com.bellenor.pangdaxingqiu.ui.relationship.HnRelationShipSelectFinishDialog;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.bellenor.pangdaxingqiu.ui.userhome.activity.HnUserHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 用户主页（HnUserHomeActivity.luncher 打开）：关注他（停留 5 秒给他发停留提醒），和他结成亲密关系
 */
@RunWith(RobolectricTestRunner.class)
public class HnUserHomeJobTest {

    private BackendServer server;
    private Users.User me;
    private Users.User him;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000031", "我");
        him = server.users().create("13800000032", "阿强");
        him.avatar = server.url() + "/avatar/" + him.id + ".png";
        UserScreens.signIn(me);
    }

    private Activity home() {
        Activity home = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnUserHomeActivity.class)
                .putExtra("userId", him.id).putExtra("pos", 0));
        AppDriver.waitUntil("home card", () -> UserScreens.texts(home).contains("阿强"));
        return home;
    }

    @Test
    public void followingFromTheHomeMakesMeAFanAndStayingNotifiesHim() {
        Activity home = home();
        UserScreens.click(home, R.id.mIvEdit);
        AppDriver.waitUntil("followed", () -> UserPaths.follows(server, me.id, him.id));
        assertTrue(server.requests().contains("/user/user/setFollow"));

        // 在他的主页停留 5 秒：给他发一条停留提醒
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        AppDriver.waitUntil("stay notice", () -> !server.state(UserPaths.State.class).greetings.isEmpty());
        assertEquals(him.id, server.state(UserPaths.State.class).greetings.get(0)[1]);
    }

    @Test
    public void applyingForARelationPaysItsPrice() {
        me.coin = 150;
        Activity home = home();
        UserScreens.click(home, R.id.ivAddRelationShip);
        HnRelationShipSelectDialog select = UserScreens.dialog(home, HnRelationShipSelectDialog.class);
        assertNotNull(select);
        RecyclerView types = select.getDialog().findViewById(R.id.rvRelationShip);
        AppDriver.waitUntil("relation types", () -> types.getAdapter().getItemCount() == UserPaths.RELATION_TYPES.length);
        types.measure(1080, 1920);
        types.layout(0, 0, 1080, 1920);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fivCover).performClick();
        AppDriver.idle();
        HnRelationShipSelectFinishDialog finish = UserScreens.dialog(home, HnRelationShipSelectFinishDialog.class);
        assertNotNull(finish);
        // 宣言空着：提示填写，不申请
        UserScreens.type(finish.getDialog().getWindow().getDecorView(), R.id.mEdSign, "");
        finish.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.idle();
        assertEquals("请填写你们的关系宣言~", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state(UserPaths.State.class).relations.isEmpty());

        UserScreens.type(finish.getDialog().getWindow().getDecorView(), R.id.mEdSign, "一起开黑");
        UserScreens.pause(1100); // 确定键一秒内只认一次
        finish.getDialog().findViewById(com.hn.library.R.id.tvSure).performClick();
        AppDriver.waitUntil("relation built", () -> !server.state(UserPaths.State.class).relations.isEmpty());
        assertEquals(150 - 99, me.coin);
        assertEquals("一起开黑", server.state(UserPaths.State.class).relations.values().iterator().next().declaration);
    }
}
