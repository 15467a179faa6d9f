/*
 * Signs in a user, opens the settings page and follows it into two permission guide pages,
 * checking the system-settings intents they start. The message permission test builds its page
 * with a kept ActivityController so it can pause and resume the page after changing notification
 * and battery state through Robolectric shadows. The notification test uses next, which reads and
 * checks the next started intent and then launches it.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.permission.TxMessagePermissionSettingActivity;
import com.bellenor.pangdaxingqiu.ui.permission.TxNotificationPermissionSetActivity;
import com.bellenor.pangdaxingqiu.ui.setting.activity.HnSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;
import server.Users;

/**
 * 设置页打开的两个权限引导页：消息权限（通知、电池白名单各一对"去开启/已开启"，点去开启进系统设置，
 * 回来时按系统状态刷新）；消息通知设置（五行，每行进本应用的系统详情页）。
 */
@RunWith(RobolectricTestRunner.class)
public class HnPermissionGuidesTest {

    private Context app;
    private Activity settings;

    @Before
    public void setUp() {
        // Setup order is backend, user, sign-in, and then the settings page that both tests start
        // from.
        BackendServer server = LoginScreens.backend();
        Users.User me = server.users().create("13800000067", "设权限的人");
        LoginScreens.signIn(me);
        app = RuntimeEnvironment.getApplication();
        settings = LoginScreens.open(new Intent(app, HnSettingActivity.class));
    }

    private Activity next(Activity from, Class<? extends Activity> page) {
        // Consumes the next started intent, so each call checks a different start; the assertion
        // fails if the intent names another class.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), i.getComponent().getClassName());
        return AppDriver.start(i).get();
    }

    @Test
    public void messagePermissions_openInSystemSettings_shownOpenedOnReturn() {
        // Notifications start disabled so the guide page shows its 'open' button for them.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        LoginScreens.click(settings, R.id.mTvPermissionOpen);
        Intent i = shadowOf(settings).getNextStartedActivity();
        assertEquals(TxMessagePermissionSettingActivity.class.getName(), i.getComponent().getClassName());
        // The page is built with buildActivity instead of AppDriver.start so the controller stays
        // available for the pause and resume below.
        ActivityController<TxMessagePermissionSettingActivity> page = Robolectric
                .buildActivity(TxMessagePermissionSettingActivity.class, i).setup();
        Activity guide = page.get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.mTvNotifyOpen).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.mTvWhiteOpen).getVisibility());

        LoginScreens.click(guide, R.id.mTvNotifyOpen);
        Intent system = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        // The notification settings intent names this app through EXTRA_APP_PACKAGE.
        assertEquals(app.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        LoginScreens.click(guide, R.id.mTvWhiteOpen);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(guide).getNextStartedActivity().getAction());

        // 用户在系统设置里都打开了，回到引导页
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The page refreshes from system state on resume, so pausing and resuming is what makes it
        // show the new values.
        page.pause().resume();
        assertEquals(View.GONE, guide.findViewById(R.id.mTvNotifyOpen).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.mTvNotifyOpened).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.mTvWhiteOpened).getVisibility());
    }

    @Test
    public void notificationSettings_rowsOpenTheAppsSystemPage() {
        LoginScreens.click(settings, R.id.mTvNoticePermissionSet);
        Activity guide = next(settings, TxNotificationPermissionSetActivity.class);
        RecyclerView rows = guide.findViewById(R.id.mRecycler);
        // Counts adapter items, not laid-out views, so all five rows are counted even if not all
        // are drawn.
        assertEquals(5, rows.getAdapter().getItemCount());
        // Clicking row index 2 must start the app details settings page for this package, given as
        // a package: URI.
        rows.getChildAt(2).performClick();
        Intent system = shadowOf(guide).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + app.getPackageName(), system.getDataString());
    }
}
