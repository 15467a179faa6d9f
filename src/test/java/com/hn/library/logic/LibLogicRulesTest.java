/*
 * Checks the shared JSON callback and converter, the review-mode flag and the SD card log writer.
 * The test registers itself on the default EventBus to collect EventBusBean posts. An anonymous
 * JsonCallback stores the success model, or the failure code and message, in fields. setUp clears
 * the two static config beans before each test. Requests are inspected through their HttpParams
 * after onStart, and responses are fed in as hand-built OkHttp 200 responses. The log test polls
 * the log file currently in use.
 */
package com.hn.library.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.hn.library.HnBaseApplication;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.okgocallback.JsonCallback;
import com.hn.library.okgocallback.JsonConvert;
import com.hn.library.utils.EncryptUtils;
import com.hn.library.utils.HnPrefUtils;
import com.hn.library.writelog.HnWriteLogSDCard;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.seldarel.event.EventBusBean;
import com.seldarel.model.BaseResponseModel;
import com.seldarel.model.HnConfigModel;
import com.seldarel.model.HnOpenInstallModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 请求公共参数与签名、服务端错误码（令牌失效回登录）、明文返回的解析、审核模式
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class)
public class LibLogicRulesTest {

    /**
     * Events posted to the default bus; they are collected only while registered, between setUp
     * and tearDown.
     */
    private final List<EventBusBean> events = new ArrayList<>();
    private int failCode;
    private String failMsg;
    private BaseResponseModel success;

    @Subscribe
    public void onEvent(EventBusBean bean) {
        events.add(bean);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // These static config holders are shared across tests, so they are cleared to start each
        // test without an install bean or config bean.
        HnAppConfigUtil.setmOpenInstallBean(null);
        HnAppConfigUtil.setmConfihBean(null);
    }

    @After
    public void tearDown() {
        // Unregistering keeps later tests' events from landing in this instance's list.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call builds a fresh callback, but every callback writes into the same test fields.
     */
    private JsonCallback<BaseResponseModel> callback() {
        return new JsonCallback<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void onRequestSuccess(BaseResponseModel response, String message) {
                success = response;
            }

            @Override
            public void onRequestFailure(int code, String message) {
                failCode = code;
                failMsg = message;
            }
        };
    }

    /**
     * Wraps the given body in a 200 OK JSON response; the URL is there only because OkHttp's
     * builder requires a request.
     */
    private static okhttp3.Response raw200(String body) {
        return new okhttp3.Response.Builder()
                .request(new Request.Builder().url("http://localhost/app/basic/config").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    /**
     * Returns the first URL parameter value for the key, or null when the key is absent or has no
     * values.
     */
    private static String first(HttpParams params, String key) {
        List<String> values = params.urlParamsMap.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Test
    public void everyRequestCarriesTokenSignAndInviteChannel() {
        // Stores a token the callback can attach; the install bean below supplies the invite code
        // that is sent as the channel.
        HnPrefUtils.setString("u1", "sig", "tok123");
        HnOpenInstallModel install = new HnOpenInstallModel();
        install.setInvite_code("INV9");
        HnAppConfigUtil.setmOpenInstallBean(install);

        PostRequest<BaseResponseModel> request = new PostRequest<>("http://localhost/user/profile/index");
        // onStart is where the callback adds the common parameters, so the params are read only
        // after it.
        callback().onStart(request);

        HttpParams params = request.getParams();
        String timestamp = first(params, "timestamp");
        assertEquals("tok123", first(params, "access_token"));
        // The sign is the MD5 of the token, the timestamp and a fixed suffix joined by
        // underscores, giving a 32-character hex digest.
        assertEquals(EncryptUtils.md5Encryp("tok123_" + timestamp + "_SIGN_SALT_PLACEHOLDER"), first(params, "sign"));
        assertEquals(32, first(params, "sign").length());
        assertEquals("INV9", first(params, "public_app_channel"));
        assertEquals("Android", first(params, "public_app_os"));
        // 秒级时间戳
        assertEquals(10, timestamp.length());
    }

    @Test
    public void invalidTokenSendsUserBackToLoginAndReportsFailure() {
        // A logical error delivered through onSuccess: the HTTP status is 200 but the body code is
        // 10001.
        callback().onSuccess(Response.success(new BaseResponseModel(10001, "登录已失效"), null, raw200("{}")));

        // Code 10001 posts exactly one LoginFailure event and still reaches onRequestFailure with
        // the server message; onRequestSuccess is not called.
        assertEquals(1, events.size());
        assertEquals("LoginFailure", events.get(0).getType());
        assertEquals(10001, failCode);
        assertEquals("登录已失效", failMsg);
        assertNull(success);
    }

    @Test
    public void otherErrorCodesOnlyFailWithoutLoginEvent() {
        // A different non-zero code reaches onRequestFailure but posts no event, so of the codes
        // tested only 10001 takes the login path.
        callback().onSuccess(Response.success(new BaseResponseModel(10002, "参数错误"), null, raw200("{}")));

        assertTrue(events.isEmpty());
        assertEquals(10002, failCode);
        assertNull(success);
    }

    @Test
    public void plainJsonBodyIsParsedWhenNotEncrypted() throws Throwable {
        // c, m and d form the envelope; d holds the config values.
        okhttp3.Response raw = raw200("{\"c\":0,\"m\":\"ok\",\"d\":{\"examine_flg\":\"Y\",\"coin_name\":\"豆\"}}");

        // convertResponse is called directly, and the body is parsed as plain JSON.
        HnConfigModel model = new JsonConvert<HnConfigModel>(HnConfigModel.class).convertResponse(raw);

        assertEquals(0, model.getC());
        assertEquals("Y", model.getD().getExamine_flg());
        assertEquals("豆", model.getD().getCoin_name());
    }

    @Test
    public void emptyBodyIsConvertedWithoutHanging() throws Throwable {
        Object[] result = {"unset"};
        // Conversion runs on a separate daemon thread, so that if it blocked the join below would
        // time out and the test would still end.
        Thread worker = new Thread(() -> {
            try {
                result[0] = new JsonConvert<BaseResponseModel>(BaseResponseModel.class).convertResponse(raw200(""));
            } catch (Throwable e) {
                result[0] = e;
            }
        });
        worker.setDaemon(true);
        worker.start();
        // Waits at most 5 s; a worker that is still alive fails the first assertion.
        worker.join(5000);

        assertFalse(worker.isAlive());
        // An empty body converts to null; a thrown exception would be stored in result and fail
        // this check.
        assertNull(result[0]);
    }

    @Test
    public void marketModeFollowsConfigAndSurvivesUntilNextConfig() {
        // Expected false at the start of the test.
        assertFalse(HnAppConfigUtil.isMarket());

        HnConfigModel.DBean bean = new HnConfigModel.DBean();
        bean.setExamine_flg("Y");
        // An examine_flg of "Y" turns review mode on.
        HnAppConfigUtil.setmConfihBean(bean);
        assertTrue(HnAppConfigUtil.isMarket());

        // 下次启动、配置还没取到时沿用上次的审核标志
        HnAppConfigUtil.setmConfihBean(null);
        assertTrue(HnAppConfigUtil.isMarket());

        HnConfigModel.DBean passed = new HnConfigModel.DBean();
        passed.setExamine_flg("N");
        // Only a newly set config with "N" turns review mode off.
        HnAppConfigUtil.setmConfihBean(passed);
        assertFalse(HnAppConfigUtil.isMarket());
    }

    /**
     * The writer runs on its own thread, so this polls the file in use up to 50 times, 100 ms
     * apart (about 5 s). An empty text matches any content, so that call just waits for the file
     * to exist.
     */
    private static boolean logged(String text) throws Exception {
        for (int i = 0; i < 50; i++) {
            File f = new File(HnWriteLogSDCard.nowUsedFile);
            if (f.exists() && new String(Files.readAllBytes(f.toPath())).contains(text)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    /** 日志写线程暂停后再恢复：之后的日志照样写进文件 */
    @Test
    public void logLinesReachFileAfterPauseAndResume() throws Exception {
        // External storage is reported as mounted before init.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HnWriteLogSDCard.init(RuntimeEnvironment.getApplication());
        assertTrue(logged(""));
        Thread.sleep(200);
        HnWriteLogSDCard.pauseLogThread();
        // Pausing writes its own entry line into the file.
        assertTrue(logged("pauseLogThread->enter"));
        Thread.sleep(200);

        HnWriteLogSDCard.resumeLogThread();
        // Drains the main looper so anything resume queued there has run before the next line is
        // written.
        ShadowLooper.idleMainLooper();
        HnWriteLogSDCard.writeLog("t", "after");
        assertTrue(logged("after"));
    }
}
