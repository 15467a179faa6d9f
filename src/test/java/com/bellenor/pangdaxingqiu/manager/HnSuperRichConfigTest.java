/*
 * Checks how avatar-frame addresses are completed from the super-rich config fetched from the test
 * backend. The singleton is reset by reflection, so the first lookup finds no config. A relative
 * path then yields an empty string while the test polls until the server prefix arrives. The same
 * fetched config must also mark the user as last month's super user.
 */
package com.bellenor.pangdaxingqiu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bellenor.pangdaxingqiu.utils.CommonUtil;
import com.hn.library.HnBaseApplication;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.AppLayerPaths;
import server.BackendServer;
import server.Users;

/**
 * 月超配置：头像框地址要拼上服务端给的前缀；配置未到时先去取、暂时返回空；上月月超按用户给出
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class HnSuperRichConfigTest {

    @Test
    public void avatarFrameGetsServerPrefixOnceConfigArrives() throws Exception {
        BackendServer server = BackendServer.start();
        server.reset();
        Users.User me = server.users().create("13800000021", "甲");
        // Stores the user's token under a per-user key, so the config is requested as this user.
        HnPrefUtils.setString(me.id, "sig_" + me.id, me.token);
        AppLayerPaths.setLastMonthSuperUser(server, me.id);
        // 单例在同一沙箱的测试间留着，别的测试可能已取到配置：从未取过的状态开始
        java.lang.reflect.Field instance = HnSuperRichConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Nulling the static field makes getInstance start again with no config loaded.
        instance.set(null, null);

        // An absolute address is returned unchanged even before any config exists.
        assertEquals("http://cdn/x.svga", CommonUtil.getCompleteUserAvatarFrameSvga("http://cdn/x.svga"));
        // A relative path needs the prefix, and with no config yet the result is empty.
        assertEquals("", CommonUtil.getCompleteUserAvatarFrameSvga("frame/a.svga"));
        String expected = server.url() + "/static/ornament/frame/a.svga";
        String got = "";
        // Polls for up to 30 seconds, idling the main looper each round so the config response can
        // be handled.
        for (long end = System.currentTimeMillis() + 30_000; got.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            got = CommonUtil.getCompleteUserAvatarFrameSvga("frame/a.svga");
        }
        assertEquals(expected, got);
        assertTrue(HnSuperRichConfig.getInstance().isLastMonthSuperUser());
        // An address with a query string after .mp4 is not treated as an mp4 address.
        assertFalse(CommonUtil.isMp4Url("http://cdn/a.mp4?x=1"));
    }
}
