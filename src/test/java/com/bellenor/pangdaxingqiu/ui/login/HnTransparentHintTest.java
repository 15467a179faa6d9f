/*
 * Posts BaseParseModel events to EventBus the way JsonCallback does and checks the transparent
 * hint pages the main screen opens in reply. setUp signs in a user and opens the main screen,
 * which must be open to receive the events. answeredWith posts one event, drains the main screen's
 * started intents until the wanted page appears, and then launches it. One test follows the face
 * check through its init and result requests; the other checks the titled hint and the
 * customer-service web page it opens.
 */
package com.bellenor.pangdaxingqiu.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.HnMainActivity;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.transparent.HnTransparentHintActivity;
import com.bellenor.pangdaxingqiu.ui.transparent.HnTransparentHintSimpleActivity;
import com.bellenor.pangdaxingqiu.ui.web.HnWebServiceActivity;
import com.hn.library.base.BaseParseModel;
import com.hn.library.control.HnUserControl;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.SettingsPaths;
import server.Users;

/**
 * 首页按接口的风控答复（10090 人脸识别、10091 提示）打开的透明提示页：人脸识别走风控核验的
 * 初始化、阿里人脸替身（从不通过）、结果；提示页带标题，"我知道了"打开常见问题。
 */
@RunWith(RobolectricTestRunner.class)
public class HnTransparentHintTest {

    private BackendServer server;
    private Users.User me;
    private Activity main;

    @Before
    public void setUp() {
        server = LoginScreens.backend();
        me = server.users().create("13800000066", "风控用户");
        me.gender = "female";
        LoginScreens.signIn(me);
        main = LoginScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMainActivity.class));
    }

    /** JsonCallback 收到 c 时发给首页的事件，首页打开的页面 */
    private Activity answeredWith(int type, String message, Class<? extends Activity> page) {
        EventBus.getDefault().post(new BaseParseModel(type, message));
        // Lets the main screen handle the event on the main looper before its started intents are
        // read.
        AppDriver.idle();
        Intent next;
        // Intents for other pages are skipped; the wanted page must be among those started.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!page.getName().equals(next.getComponent().getClassName()));
        return AppDriver.start(next).get();
    }

    /** 10090：人脸识别提示页，点"开始识别"开一笔风控核验单，人脸替身核验不通过，后端答未通过，页面提示后留着可再试 */
    @Test
    public void riskFaceCheck_notVerified_pageSaysSoAndStays() {
        Activity hint = answeredWith(20, "账号存在风险", HnTransparentHintActivity.class);
        assertEquals(hint.getString(R.string.need_real_name_hint), ((TextView) hint.findViewById(R.id.mTvHintContent)).getText().toString());
        assertEquals("开始识别", ((TextView) hint.findViewById(R.id.mTvRight)).getText().toString());
        // Starting the check sends the init request; after the face check fails, the result
        // request is sent.
        LoginScreens.click(hint, R.id.mTvRight);
        AppDriver.waitUntil("not verified", () -> ShadowToast.showedToast("认证未通过~"));
        assertTrue(server.requests().contains("/user/profile/financialRiskCertificationInit"));
        assertTrue(server.requests().contains("/user/profile/financialRiskCertificationResult"));
        // No face order is left in the server state after the failed result.
        assertTrue(server.state(SettingsPaths.State.class).faceOrders.isEmpty());
        // The page stays open so the user can try again.
        assertFalse(hint.isFinishing());
    }

    /** 10091：带标题的提示页，"我知道了"打开客服（常见问题）网页并关掉提示页；网页从后端替身加载，JS 桥给出令牌 */
    @Test
    public void riskNotice_showsTitleAndOpensCustomerService() throws Exception {
        HnUserControl.getInstance().getProfile(null);   // 启动页做的那次个人信息请求
        // The customer service URL comes from the profile answer; waiting until it is non-empty
        // ensures the web page has a URL to load.
        AppDriver.waitUntil("profile", () -> !HnUserControl.getInstance().getCustomerServiceUrl().isEmpty());
        Activity hint = answeredWith(21, "今日提现次数已用完", HnTransparentHintSimpleActivity.class);
        assertEquals(View.VISIBLE, hint.findViewById(R.id.tvTitle).getVisibility());
        assertEquals("今日提现次数已用完", ((TextView) hint.findViewById(R.id.mTvHintContent)).getText().toString());
        LoginScreens.click(hint, R.id.mTvRight);
        Intent next = shadowOf(hint).getNextStartedActivity();
        assertEquals(HnWebServiceActivity.class.getName(), next.getComponent().getClassName());
        // mTvRight both starts the web page and finishes the hint page.
        assertTrue(hint.isFinishing());

        Activity service = AppDriver.start(next).get();
        WebView page = LoginScreens.webView(service);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(HnUserControl.getInstance().getCustomerServiceUrl(), url);
        assertTrue(url.startsWith(server.url()));
        // The page's JavaScript interface named android must return this user's token from
        // getUserToken, which is called here by reflection.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        assertEquals(me.token, bridge.getClass().getMethod("getUserToken").invoke(bridge));
    }
}
