/*
 * Runs the app's own launch path under Robolectric, using the manifest's application and launcher
 * activity, against a test backend. Pages are checked by class-name strings. server.requests()
 * shows which backend paths were reached, so a test can prove nothing is sent before privacy
 * consent. The first test takes a new user from the privacy rules through the start ad, SMS login
 * and first profile into main. It also records uncaught thread errors while Fresco shows the main
 * background. The other tests cover quitting after declining twice and the two outcomes of a
 * stored token: accepted leads to main, rejected leads to login.
 */
package com.bellenor.pangdaxingqiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.bellenor.pangdaxingqiu.ui.user.UserScreens;
import com.hn.library.utils.HnPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.BackendServer;
import server.FoundationPaths;
import server.LoginPaths;
import server.Users;

/**
 * 启动链：程序自己的启动入口（清单的 application 与 launcher），后端替身应答。
 * 页面按类名比较，启动链整体进入构建（清单写上 HnApplication）之前这些测试跳过。
 */
@RunWith(RobolectricTestRunner.class)
public class HnStartChainTest {

    /**
     * Expected class names as strings, compared with getClass().getName() or with an intent's
     * component class name.
     */
    private static final String SPLASH = "com.bellenor.pangdaxingqiu.HnSplashActivity";
    private static final String LOGIN = "com.bellenor.pangdaxingqiu.ui.login.activity.HnLoginActivity";
    private static final String MAIN = "com.bellenor.pangdaxingqiu.HnMainActivity";
    private static final String FIRST_EDIT = "com.bellenor.pangdaxingqiu.ui.login.activity.HnFirstEditMessageActivity";

    private BackendServer server;

    @Before
    public void startBackend() {
        // Reset before each test so checks on the request log, such as isEmpty(), see only this
        // test's traffic.
        server = BackendServer.start();
        server.reset();
    }

    /**
     * 首次启动的新用户：隐私规则 → 不同意 → 温馨提示 → 再看 → 同意（SDK 任务装上各自的崩溃处理）→ 开屏广告倒计时
     * → 跳过 → 登录页 → 短信验证码登录（新手机号）→ 完善资料 → 首页；首页的图片由 Fresco 解码显示，没有线程因未捕获的错误结束
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 窗口像在宿主上一样可见，DraweeView 才提交图片请求
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void firstLaunch_agreeAdSkip_smsLoginFirstProfile_mainImagesShow() {
        // The default handler before consent, kept so the test can show that agreeing replaces it.
        Thread.UncaughtExceptionHandler unconsented = Thread.getDefaultUncaughtExceptionHandler();
        Activity splash = AppDriver.launch().get();
        assertEquals(SPLASH, splash.getClass().getName());
        DialogFragment rules = AppDriver.dialog(splash, "privateRule");
        assertNotNull("privacy rules shown on first launch", rules);
        // The request log must stay empty while the rules are up, because nothing may reach the
        // backend before consent.
        assertTrue("nothing is requested before consent", server.requests().isEmpty());

        AppDriver.click(rules, R.id.mTvNoAgree);
        DialogFragment warm = AppDriver.dialog(splash, "warmPromptDialog");
        assertNotNull("declining shows the warm prompt", warm);

        AppDriver.click(warm, R.id.mTvAgree);
        rules = AppDriver.dialog(splash, "privateRule");
        assertNotNull("the warm prompt reopens the rules", rules);

        AppDriver.click(rules, R.id.mTvAgree);
        // Consent is persisted under first_agree_urle, which the stored-token tests set directly
        // to get past the rules.
        assertTrue(HnPrefUtils.getBoolean("first_agree_urle", false));
        assertNotSame("consent starts the SDKs, which install their crash handlers", unconsented,
                Thread.getDefaultUncaughtExceptionHandler());
        View skip = splash.findViewById(R.id.mLlSkip);
        AppDriver.waitUntil("start ad", () -> skip.getVisibility() == View.VISIBLE);
        assertTrue(server.requests().contains("/app/basic/startAd"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.mIvImg).getVisibility());

        TextView count = splash.findViewById(R.id.mTvCountDown);
        // The countdown text starts with the seconds left and a space; for a text starting with 5,
        // before is 5 and after one second must be 4.
        int before = Integer.parseInt(count.getText().toString().split(" ")[0]);
        // idleFor moves the main looper's clock forward one second and runs each delayed tick that
        // falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int after = Integer.parseInt(count.getText().toString().split(" ")[0]);
        assertEquals("the countdown ticks once a second", before - 1, after);

        // No token is stored yet, so skipping leads to the login page.
        skip.performClick();
        AppDriver.idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LOGIN, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity login = AppDriver.start(next).get();
        // A phone number with no user yet, so logging in creates a new user and leads to the first
        // profile page.
        UserScreens.type(login.getWindow().getDecorView(), R.id.et_phone, "13800000051");
        UserScreens.click(login, R.id.cbLoginAgree);
        UserScreens.click(login, R.id.mBtnSendCode);
        // The test backend keeps each code it sends, keyed by phone; the test reads the code from
        // there and types it in.
        Map<String, String> codes = server.state(LoginPaths.State.class).smsCodes;
        AppDriver.waitUntil("code sent", () -> codes.containsKey("13800000051"));
        UserScreens.type(login.getWindow().getDecorView(), R.id.et_pwd, codes.get("13800000051"));
        UserScreens.click(login, R.id.tv_login);
        AppDriver.waitUntil("first profile", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity edit = AppDriver.start(shadowOf(login).getNextStartedActivity()).get();
        assertEquals(FIRST_EDIT, edit.getClass().getName());
        UserScreens.type(edit.getWindow().getDecorView(), R.id.mEtNick, "小星");
        UserScreens.click(edit, R.id.mTvWoman);
        UserScreens.click(edit, R.id.mTvSure);
        AppDriver.waitUntil("main screen", () -> edit.isFinishing());
        // SDK 的崩溃处理会结束进程；首页期间换成记录，让测试自己报告未捕获的错误
        List<String> uncaught = new CopyOnWriteArrayList<>();
        // Records thread name and error for each uncaught error, so the assertion below prints
        // them if any occur.
        Thread.UncaughtExceptionHandler recorder = (t, e) -> uncaught.add(t.getName() + ": " + e);
        Thread.setDefaultUncaughtExceptionHandler(recorder);
        Activity main = AppDriver.start(shadowOf(edit).getNextStartedActivity()).get();
        assertEquals(MAIN, main.getClass().getName());
        // The gender picked with mTvWoman on the profile page reached the server.
        assertEquals("female", server.users().byPhone("13800000051").gender);

        // 首页背景是本地资源（占位图），经 Fresco 的本地读取、内存块和解码后放进 DraweeView
        DraweeView<?> bg = main.findViewById(R.id.mIvMainBg);
        GenericDraweeHierarchy image = (GenericDraweeHierarchy) bg.getHierarchy();
        // The wait ends on either a decoded image or the first uncaught error, so a crash fails
        // with its message instead of timing out.
        AppDriver.waitUntil("main background image", () -> image.hasImage() || !uncaught.isEmpty());
        assertEquals("no thread ended with an uncaught error", Collections.emptyList(), uncaught);
        // A handler set after the recorder could have caught errors before the recorder saw them,
        // so the default handler must be unchanged.
        assertSame("no handler came in after the recorder", recorder, Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(bg.getTopLevelDrawable().getCurrent());
    }

    /** 不同意后在温馨提示里退出：启动页关闭，什么也不请求 */
    @Test
    public void firstLaunch_declineTwice_quits() {
        Activity splash = AppDriver.launch().get();
        AppDriver.click(AppDriver.dialog(splash, "privateRule"), R.id.mTvNoAgree);
        AppDriver.click(AppDriver.dialog(splash, "warmPromptDialog"), R.id.mTvNoAgree);
        assertTrue(splash.isFinishing());
        // No next page was started: declining twice ends the app rather than moving on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(server.requests().isEmpty());
        assertTrue(!HnPrefUtils.getBoolean("first_agree_urle", false));
    }

    /** 已登录过：启动页 → 个人信息请求 → 代码选择的下一页（已选性别的用户进首页） */
    @Test
    public void storedToken_profileRequested_mainChosen() {
        // With no start ad, the splash goes on as soon as the profile reply decides the next page.
        server.state(FoundationPaths.State.class).ad = null;
        Users.User user = server.users().create("13800000000", "小明");
        // A gender already chosen is what sends this user to main rather than to the first profile
        // page.
        user.gender = "male";
        HnPrefUtils.setBoolean("first_agree_urle", true);
        HnPrefUtils.setString("TOKEN", user.token);
        HnPrefUtils.setString("UID", user.id);

        Activity splash = AppDriver.launch().get();
        AppDriver.waitUntil("next screen", () -> splash.isFinishing());
        assertTrue(server.requests().contains("/user/profile/index"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MAIN, next.getComponent().getClassName());
    }

    /** 存着的令牌已失效：个人信息请求失败，回到登录页 */
    @Test
    public void storedToken_rejected_goesToLogin() {
        server.state(FoundationPaths.State.class).ad = null;
        HnPrefUtils.setBoolean("first_agree_urle", true);
        // A token the test backend never issued, so the profile request fails and the splash falls
        // back to login.
        HnPrefUtils.setString("TOKEN", "expired");
        HnPrefUtils.setString("UID", "10001");

        Activity splash = AppDriver.launch().get();
        AppDriver.waitUntil("next screen", () -> splash.isFinishing());
        assertTrue(server.requests().contains("/user/profile/index"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LOGIN, next.getComponent().getClassName());
    }
}
