/*
 * Robolectric checks of app utilities. MyCountDownTimer is driven by advancing the main looper
 * clock. ParamUtil's file digest, FileUtils directory creation and HnCacheDealUtils' cache size
 * and clearing are checked against real files in a TemporaryFolder or the app cache dir.
 * HnOpenInstallHelper is checked by reading what it stores through HnAppConfigUtil.
 * MyPhoneCallListener is checked by how it maps telephony states onto its callbacks.
 */
package com.bellenor.pangdaxingqiu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.fm.openinstall.model.AppData;
import com.hn.library.control.HnAppConfigUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppLayerUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 红包、PK 的倒计时：每秒报一次剩余秒数，到点结束一次 */
    @Test
    public void countDownTicksEachSecondThenFinishesOnce() {
        List<Long> seconds = new ArrayList<>();
        // Arrays serve as mutable counters that the anonymous timer subclass can change.
        int[] finished = {0};
        MyCountDownTimer timer = new MyCountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                seconds.add(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        timer.start();
        // Five seconds covers the 3000 ms span. Ticks report 3, 2 and 1 remaining seconds (millis
        // / 1000, floored), there is no 0 tick, and finish runs once.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(3L, 2L, 1L), seconds);
        assertEquals(1, finished[0]);
    }

    @Test
    public void cancelledCountDownNeverFinishes() {
        int[] ticks = {0};
        int[] finished = {0};
        MyCountDownTimer timer = new MyCountDownTimer(10_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks[0]++;
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        timer.start();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        timer.cancel();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // The 1500 ms advance covers ticks at 0 and 1000 ms, so there are two ticks. After cancel,
        // another 20 s produces no ticks and no finish.
        assertEquals(2, ticks[0]);
        assertEquals(0, finished[0]);
    }

    /** 上传音乐前的文件校验值 */
    @Test
    public void fileMd5IsLowerHexOfContentAndEmptyForMissingFile() throws Exception {
        File file = tmp.newFile("a.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ParamUtil.getFileMD5(file));
        // A missing file yields an empty string instead of an exception.
        assertEquals("", ParamUtil.getFileMD5(new File(tmp.getRoot(), "none.mp3")));
    }

    @Test
    public void recordDirIsCreatedButAFileInTheWayFails() throws Exception {
        File dir = new File(tmp.getRoot(), "Record/sub");
        assertTrue(FileUtils.createOrExistsDir(dir.getPath()));
        assertTrue(dir.isDirectory());
        // Calling again on an existing directory still returns true, while a path taken by a
        // regular file returns false.
        assertTrue(FileUtils.createOrExistsDir(dir.getPath()));
        assertFalse(FileUtils.createOrExistsDir(tmp.newFile("taken").getPath()));
    }

    /** 设置页：显示缓存大小，清除后归零 */
    @Test
    public void settingsCacheSizeIsShownAndClearedToZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HnCacheDealUtils cache = new HnCacheDealUtils(context);
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            // The buffer is 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which is 1.5 MiB and is shown
            // as "1.50M".
            out.write(new byte[3 * 1024 * 1024 / 2]);
        }
        assertEquals("1.50M", cache.getCacheSize());
        assertTrue(cache.clearCache());
        assertEquals("0M", cache.getCacheSize());
        // 512 * 1024 bytes falls below one MiB and is formatted in K with two decimals.
        assertEquals("512.00K", HnCacheManager.getFormatSize(512 * 1024));
    }

    /** 安装参数：邀请码可为数组（取第一个）或字符串；只有渠道号时只存渠道号，注册时带上 */
    @Test
    public void installParamsKeepInviteCodeAndChannel() {
        // When invite_code is an array, only its first element is kept, and the channel and type
        // are stored with it.
        HnOpenInstallHelper.saveInstallData(new AppData("ch7", "{\"type\":\"room\",\"invite_code\":[\"A1\",\"B2\"]}"));
        assertEquals("A1", HnAppConfigUtil.getmOpenInstallBean().getInvite_code());
        assertEquals("ch7", HnAppConfigUtil.getmOpenInstallBean().getChannelCode());
        assertEquals("room", HnAppConfigUtil.getmOpenInstallBean().getType());

        // With an empty channel and a plain string invite_code, the string itself is kept.
        HnOpenInstallHelper.saveInstallData(new AppData("", "{\"invite_code\":\"C3\"}"));
        assertEquals("C3", HnAppConfigUtil.getmOpenInstallBean().getInvite_code());

        // Empty install data clears the invite code to null but still stores the channel.
        HnOpenInstallHelper.saveInstallData(new AppData("ch9", ""));
        assertEquals("ch9", HnAppConfigUtil.getmOpenInstallBean().getChannelCode());
        assertEquals(null, HnAppConfigUtil.getmOpenInstallBean().getInvite_code());
    }

    @Test
    public void phoneListenerTellsRingingFromAnswered() {
        List<String> calls = new ArrayList<>();
        MyPhoneCallListener listener = new MyPhoneCallListener();
        listener.setCallListener(new MyPhoneCallListener.CallListener() {
            @Override
            public void onCallCome() {
                calls.add("come");
            }

            @Override
            public void onCallRinging() {
                calls.add("ringing");
            }
        });
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING, "");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "");
        listener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        // RINGING maps to onCallRinging and OFFHOOK to onCallCome, while IDLE fires neither
        // callback.
        assertEquals(Arrays.asList("ringing", "come"), calls);
    }
}
