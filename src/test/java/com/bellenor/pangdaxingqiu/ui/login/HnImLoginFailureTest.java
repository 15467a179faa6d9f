/*
 * No backend runs in this test, so the IM service's login keeps failing. The test creates the
 * service directly and waits for the activity it starts on the application. It then hands that
 * intent to HnLoginFailureTest.loginHubSays with the IM relogin message.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.dalriro.imservice.HnImListenerService;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * IM 连不上（这个进程里没有起后端替身，IM 替身无处可连）：IM 服务登录连败四次后经 ARouter 的
 * /main/HnLoginActivity 打开登录页，弹框请用户重新登录。
 */
@RunWith(RobolectricTestRunner.class)
public class HnImLoginFailureTest {

    @Test
    public void imLoginKeepsFailing_serviceOpensLoginByRoute() {
        Application app = RuntimeEnvironment.getApplication();
        HnPrefUtils.setString("10001", "sig_10001", "token_10001");
        // Only create is called here; the failing login attempts start from it, and the login page
        // is started on the application, hence shadowOf(app).
        Robolectric.buildService(HnImListenerService.class).create();
        AppDriver.waitUntil("login page", () -> shadowOf(app).peekNextStartedActivity() != null);
        HnLoginFailureTest.loginHubSays(shadowOf(app).getNextStartedActivity(), app.getString(R.string.im_login_error_again));
    }
}
