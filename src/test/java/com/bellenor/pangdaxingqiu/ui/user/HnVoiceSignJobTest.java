/*
 * Robolectric tests for recording a voice sign, from the profile editor's recording page and from
 * the task centre's record dialog. A shared microphone shadow writes sound into the recorder's
 * output, and setUp grants the audio and storage permissions. The helpers pace each test. speak
 * lets real time pass while draining the main looper, and record taps the record button around a
 * speech, waiting for the hint text to change each time. waitWithTheClock moves the main looper's
 * clock forward on every poll, so delayed hides and closes fire.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.activity.user.HnEditVoiceActivity;
import com.bellenor.pangdaxingqiu.ui.community.HnVoicePublishJobTest;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnEditMessageActivity;
import com.bellenor.pangdaxingqiu.ui.user.activity.HnMineSignAndTaskActivity;
import com.bellenor.pangdaxingqiu.ui.userhome.dialog.HnRecordSoundDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 声音签名：在编辑资料页进录音页录 7 秒、完成后上传，编辑资料页显示新签名；
 * 任务中心“录制声音签名”打开录音框，显示要读的话，录得太短被拦下，录够了提交后任务可领
 */
@RunWith(RobolectricTestRunner.class)
// 麦克风：声音名片测试的那个，开始录音时把一段声音写进输出文件
@Config(shadows = HnVoicePublishJobTest.Microphone.class)
public class HnVoiceSignJobTest {

    private BackendServer server;
    private Users.User me;

    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000071", "我");
        UserScreens.signIn(me);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 像用户那样说一会儿话：真实时间过去 ms 毫秒，主线程照常跑 */
    private static void speak(long ms) {
        // The loop runs until ms of real time has passed, idling the main thread and sleeping 50
        // ms per pass, so it can overrun by about one pass.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle();
            UserScreens.pause(50);
        }
    }

    /**
     * 录音框里点录音键、说 ms 毫秒、再点一下：录音键先查权限，权限的结果由后台任务投递回主线程，
     * 所以像用户那样看到提示变了（开始录了、停下了）才说话、才往下走
     */
    private static void record(View box, long ms) {
        TextView hint = box.findViewById(R.id.tvRecordHint);
        box.findViewById(R.id.mIvRecord).performClick();
        // Once the hint shows the stop prompt, the permission result has come back and recording
        // has started, so the speech that follows is captured.
        AppDriver.waitUntil("recording", () -> "点击结束录制声音签名".contentEquals(hint.getText()));
        speak(ms);
        box.findViewById(R.id.mIvRecord).performClick();
        AppDriver.waitUntil("recording stopped", () -> "点击开始录制声音签名".contentEquals(hint.getText()));
    }

    /** 等到条件成立，主线程的钟每次往前走 200 毫秒（提示框过一会儿才关） */
    private static void waitWithTheClock(String what, java.util.function.BooleanSupplier condition) {
        AppDriver.waitUntil(what, () -> {
            // Each poll advances the main looper by 200 ms before checking, so a 1-second delay is
            // reached after five polls without waiting that long in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void aVoiceSignRecordedFromTheProfileEditorIsUploadedAndShown() {
        Activity edit = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnEditMessageActivity.class));
        AppDriver.waitUntil("profile", () -> "我".contentEquals(((TextView) edit.findViewById(R.id.mEtName)).getText()));
        // A new user has no voice sign, so the editor's voice row starts hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.llVoice).getVisibility());
        UserScreens.click(edit, R.id.rlVoiceToEdit);
        Activity voice = UserScreens.next(edit, HnEditVoiceActivity.class);

        UserScreens.click(voice, R.id.ivRecord);
        AppDriver.waitUntil("recording", () -> "点击停止".contentEquals(((TextView) voice.findViewById(R.id.tvBtnHint)).getText()));
        // 6.5 seconds of speech yields a stored duration of at least 6, which the check after
        // upload allows for by using >= rather than an exact value.
        speak(6_500);
        UserScreens.click(voice, R.id.ivRecord);
        // 完成键本身一直显示，录音时收起的是它所在的按钮条：等录音机交回录音、按钮条出来
        AppDriver.waitUntil("recorded", () -> voice.findViewById(R.id.llBottomBtnGroup).getVisibility() == View.VISIBLE);

        UserScreens.click(voice, R.id.ivFinish);
        AppDriver.waitUntil("voice saved", () -> String.valueOf(me.extra.get("user_voice_intro")).startsWith(server.url() + "/files/upload/"));
        assertTrue(Integer.parseInt((String) me.extra.get("user_voice_intro_duration")) >= 6);
        // “保存成功”提示过后录音页关掉，编辑资料页显示新的签名
        waitWithTheClock("recorder closed", voice::isFinishing);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llVoice).getVisibility());
        // The duration label is the stored seconds followed by two apostrophes, for example "6''"
        // for a stored duration of "6".
        assertEquals(me.extra.get("user_voice_intro_duration") + "''", ((TextView) edit.findViewById(R.id.mTvLong)).getText().toString());
    }

    @Test
    public void theTaskCentresRecordDialogRefusesATooShortVoiceAndSavesALongerOne() {
        Activity tasks = UserScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnMineSignAndTaskActivity.class));
        RecyclerView once = tasks.findViewById(R.id.mRecyclerTaskNew);
        AppDriver.waitUntil("tasks", () -> once.getChildCount() == 3);
        // 第二个是“录制声音签名”，还没做
        once.getChildAt(1).findViewById(R.id.mTvClick).performClick();
        AppDriver.idle();
        HnRecordSoundDialog dialog = UserScreens.dialog(tasks, HnRecordSoundDialog.class);
        View box = dialog.getDialog().getWindow().getDecorView();
        // The words to read are the first entry of the backend's VOICE_WORDS, shown once the
        // dialog has loaded them.
        AppDriver.waitUntil("words to read", () -> UserPaths.VOICE_WORDS[0].contentEquals(((TextView) box.findViewById(R.id.mTvHint)).getText()));

        record(box, 1_100);
        // A 1.1-second recording is too short, so the dialog rejects it with the
        // record_user_hint_time toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.record_user_hint_time), ShadowToast.getTextOfLatestToast());

        UserScreens.pause(1_100); // 录音键一秒内只认一次
        record(box, 6_500);
        // After 6.5 seconds the success section is visible, which makes the submit button
        // reachable.
        assertEquals(View.VISIBLE, box.findViewById(R.id.llRecordSuccess).getVisibility());
        UserScreens.pause(1_100); // 提交键一秒内只认一次
        box.findViewById(R.id.mTvSumbit).performClick();
        AppDriver.waitUntil("voice saved", () -> String.valueOf(me.extra.get("user_voice_intro")).startsWith(server.url() + "/files/upload/"));
        // 提示过后框关上，任务列表重取：这一项可领
        waitWithTheClock("task can be claimed", () -> "领取".contentEquals(((TextView) once.getChildAt(1).findViewById(R.id.mTvClick)).getText()));
    }
}
