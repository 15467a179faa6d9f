package com.bellenor.pangdaxingqiu.ui.skill;

import static org.junit.Assert.assertEquals;

import com.bellenor.pangdaxingqiu.biz.HnSkillBiz;
import com.hn.library.HnBaseApplication;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;
import server.SkillPaths;
import server.Users;

/**
 * 接单所依赖的规则：只有订单的大神能接，一单只能接一次
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class SkillRulesTest {

    private BackendServer server;
    private Users.User boss, expert;
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        server = BackendServer.start();
        server.reset();
        boss = server.users().create("13800000061", "老板");
        expert = server.users().create("13800000062", "大神");
    }

    private final BaseRequestStateListener listener = new BaseRequestStateListener() {
        @Override
        public void requesting() {
        }

        @Override
        public void requestSuccess(String type, String response, Object obj) {
            result[0] = "ok";
        }

        @Override
        public void requestFail(String type, int code, String msg) {
            result[0] = msg;
        }
    };

    private String await() throws InterruptedException {
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String r = result[0];
        result[0] = null;
        return r;
    }

    @Test
    public void onlyTheOrdersExpertAcceptsItAndOnlyOnce() throws Exception {
        SkillPaths.Order order = SkillPaths.putOrder(server, boss.id, expert.id);
        HnSkillBiz biz = new HnSkillBiz();
        biz.setListener(listener);

        HnPrefUtils.setString("TOKEN", server.users().login(boss));
        biz.getOrderAccept(order.id);
        assertEquals("订单不存在", await());
        assertEquals("1", order.status);

        HnPrefUtils.setString("TOKEN", server.users().login(expert));
        biz.getOrderAccept(order.id);
        assertEquals("ok", await());
        assertEquals("2", order.status);

        biz.getOrderAccept(order.id);
        assertEquals("订单已处理", await());
    }
}
