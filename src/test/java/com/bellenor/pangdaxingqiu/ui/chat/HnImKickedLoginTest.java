/*
 * Checks how the IM listener service handles a forced-logout message. The test sets a device id,
 * signs in, and opens the main screen. It starts the IM service from the intent that screen
 * launched, then sends two kick messages through the IM backend. The first names another device
 * and must change nothing. The second names this device and must finish the main screen, open
 * login with the message text, and stop the service. There is no shared setup; the backend and
 * session are built inside the test.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.dalriro.imservice.HnImListenerService;
import com.hn.library.utils.HnUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.LinkedHashMap;
import java.util.Map;

import server.BackendServer;
import server.ImPaths;
import server.Users;

/**
 * IM 监听服务收到“被挤下线”（同一账号在别的设备登录时后端推给旧设备）：点名的是本机才停下服务，
 * 首页提示后打开登录页并关闭；点名别的设备时什么也不做。
 */
@RunWith(RobolectricTestRunner.class)
public class HnImKickedLoginTest {

    /** 后端推给 to 的 user_kill_online，点名设备 device */
    private static void kick(Users.User to, String device) {
        // LinkedHashMap keeps key order in the JSON that Gson writes.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("device_id", device);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", "user_kill_online");
        m.put("msg", "你的账号已在别的设备登录");
        m.put("data", data);
        // Sent as if from the admin account, with the message serialized to JSON as the payload.
        ImPaths.send("admin", to.id, "", new com.google.gson.Gson().toJson(m));
    }

    @Test
    public void kickNamingThisDeviceStopsTheServiceAndOpensTheLogin() {
        // 这台手机的设备号（Robolectric 默认没有）
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        BackendServer server = UserScreens.backend();
        Users.User me = server.users().create("13800000231", "我");
        UserScreens.signIn(me);
        Activity main = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
        // 宿主按首页的 startService 启动 IM 服务
        Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The main screen is expected to have started exactly the IM listener service.
        assertEquals(HnImListenerService.class.getName(), im.getComponent().getClassName());
        // Built from the same intent the main screen used, then created and given one start
        // command, as the system would.
        ServiceController<HnImListenerService> service = Robolectric.buildService(HnImListenerService.class, im).create().startCommand(0, 1);
        AppDriver.idle();
        // Clears activities started during startup, so later checks only see what the kick opens.
        shadowOf(main).clearNextStartedActivities();

        kick(me, "another-device");
        // Waits until the message is queued for me, then idles so the service has processed it
        // before the checks.
        AppDriver.waitUntil("delivered", () -> ImPaths.messages(me.id, "").size() == 1);
        AppDriver.idle();
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The device id comes from the ANDROID_ID set at the start of the test.
        assertEquals("a1b2c3d4e5f60718", HnUtils.getUniqueid());
        kick(me, HnUtils.getUniqueid());
        // The main screen finishing is the sign that the matching kick was handled.
        AppDriver.waitUntil("login opened", main::isFinishing);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(HnLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("你的账号已在别的设备登录", login.getStringExtra("msg"));
        // The service stopped itself instead of being stopped by the test.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
