/*
 * Robolectric tests that ARouter navigation by path starts the expected activity. The first test
 * registers the route table itself and then initialises ARouter. The second relies only on what
 * the application's own start-up set up. Both take the started intent back from the shadow
 * application and compare its component class name.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.core.RouteRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bellenor.pangdaxingqiu.gamecenter.GameCenter;
import com.bellenor.pangdaxingqiu.gamecenter.GamePlatformActivity;
import com.bellenor.pangdaxingqiu.ui.bindphone.activity.HnBindPhoneDiaActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 路由：应用启动时注册的路由表让按路径的 navigation() 打开对应页面（ARouter 扫描安装包找不到路由类） */
@RunWith(RobolectricTestRunner.class)
public class AppRoutesTest {

    @Test
    public void gameCenterPathOpensPlatformAfterStartRegistersRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        // 与 HnApplication.onCreate 相同的顺序
        RouteRegister.registerAll();
        ARouter.init(app);

        ARouter.getInstance().build(GameCenter.ROUTE_PLATFORM).navigation(app);

        // getNextStartedActivity removes the oldest recorded start, so null here means the
        // navigation started nothing.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started for " + GameCenter.ROUTE_PLATFORM, started);
        assertEquals(GamePlatformActivity.class.getName(), started.getComponent().getClassName());
    }

    /** 应用自己的启动（清单的 HnApplication）之后，按 /main 路径的 navigation() 打开各自的页面 */
    @Test
    public void mainPathsOpenTheirScreensAfterTheAppsOwnStart() {
        // Nothing is registered or initialised here; routing depends on the application object
        // Robolectric created and started from the manifest.
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/main/HnLoginActivity").navigation(app);
        // Each getNextStartedActivity call takes one start off the queue, so the two assertions
        // check the starts in navigation order.
        assertEquals(HnLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The second build argument names the route group "app" explicitly instead of taking it
        // from the path's first segment.
        ARouter.getInstance().build("/main/HnBindPhoneActivity", "app").navigation(app);
        assertEquals(HnBindPhoneDiaActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
