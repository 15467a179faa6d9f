/*
 * Drives the phonograph recording page end to end under Robolectric against the test backend. Each
 * test signs a fresh user in and opens the profile editor. It reaches the phonograph page from the
 * editor through openPhonograph, then records with the shadowed microphone through record, which
 * spins real time because the record key's guard counts wall-clock time. Results are checked on
 * screen and in the backend, in the user's extra map and in the phonographText map of
 * UserPaths.State. Delayed UI work, such as the save tip closing and the label typing itself out,
 * only moves forward through waitWithTheClock, which advances the paused main looper's clock.
 */
package com.bellenor.pangdaxingqiu.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.HnVoicePublishJobTest;
import com.bellenor.pangdaxingqiu.ui.mine.activity.PhonographActivity;
import com.bellenor.pangdaxingqiu.ui.user.dialog.PhonographDialog;
import com.hn.library.dialog.HnTipDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.UserPaths;
import server.Users;

/**
 * 留声机：录 7 秒、写上标签、完成后上传，它就是我的声音签名（编辑资料页显示它）；
 * 再进留声机看到录好的那条，删掉后回到空的录音页，后端也清掉了；
 * 不到 6 秒的录音不留，标签空着不许上传；“查看示例”是别人的留声机
 */
@RunWith(RobolectricTestRunner.class)
// 麦克风：声音名片测试的那个，开始录音时把一段声音写进输出文件
@Config(shadows = HnVoicePublishJobTest.Microphone.class)
public class PhonographJobTest {

    /**
     * Made fresh in every setUp by UserScreens.backend(), so users and labels from earlier tests
     * do not leak in.
     */
    private BackendServer server;
    /**
     * The signed-in user; tests read its extra map to see what the page uploaded and attached to
     * the profile.
     */
    private Users.User me;
    /**
     * The profile editor opened in setUp; every phonograph page is launched from it, and the first
     * test checks that it shows the saved voice sign after the page closes.
     */
    private Activity edit;

    /** 我登录后打开编辑资料页（留声机要发给它的声音签名） */
    @Before
    public void setUp() {
        server = UserScreens.backend();
        me = server.users().create("13800000073", "我");
        UserScreens.signIn(me);
        // Granting recording and storage permissions up front keeps the recorder from stopping at
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit = UserScreens.profileEditor(me);
    }

    /** 等到条件成立，主线程的钟每次往前走 200 毫秒（提示框过一会儿才关、标签一个字一个字地出来） */
    private static void waitWithTheClock(String what, BooleanSupplier condition) {
        AppDriver.waitUntil(what, () -> {
            // Idling alone only runs work that is already due; stepping the clock by 200 ms lets
            // delayed posts fire, so a 1-second delay takes about five polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** 从编辑资料页像 actionStart 那样打开留声机，等它取到我的留声机 */
    private static Activity openPhonograph(Activity from) {
        PhonographActivity.Companion.actionStart(from);
        Activity phono = UserScreens.next(from, PhonographActivity.class);
        // The condition holds for an empty page (button bar gone) and for a page with a saved clip
        // (record image hidden), so both openings in the first test can wait on it.
        AppDriver.waitUntil("my phonograph", () -> phono.findViewById(R.id.ivRecord).getVisibility() != View.VISIBLE
                || phono.findViewById(R.id.bottomBtnGroup).getVisibility() == View.GONE);
        return phono;
    }

    /** 点录音键，说 ms 毫秒，再点一下停下 */
    private static void record(Activity phono, long ms) {
        UserScreens.click(phono, R.id.rlProgres);
        TextView duration = phono.findViewById(R.id.durationTv);
        // Waiting for this prompt makes sure the recorder actually started before real time is
        // counted.
        AppDriver.waitUntil("recording", () -> duration.getText().toString().startsWith("点击结束录制"));
        // Example: ms 2000 waits 2000 ms, but ms 500 would still wait 1100 ms, so the stopping
        // press is not ignored by the one-second guard.
        long end = System.currentTimeMillis() + Math.max(ms, 1_100); // 录音键一秒内只认一次
        while (System.currentTimeMillis() < end) {
            // Idling every 50 ms lets the page's recording timer and microphone callbacks run
            // while real time passes.
            AppDriver.idle();
            UserScreens.pause(50);
        }
        UserScreens.click(phono, R.id.rlProgres);
    }

    /** 正在显示的提示框里的字 */
    private static String tip() {
        Dialog tip = ShadowDialog.getLatestDialog();
        // An empty string when no tip dialog is showing makes a contains check fail with a
        // readable message instead of a null error.
        return tip instanceof HnTipDialog && tip.isShowing() ? UserScreens.texts(tip.getWindow().getDecorView()) : "";
    }

    @Test
    public void aRecordedPhonographIsMyVoiceSignAndCanBeDeleted() {
        Activity phono = openPhonograph(edit);
        // Before any recording the button bar is hidden and the hint asks for a 6–15 second clip.
        assertEquals(View.GONE, phono.findViewById(R.id.bottomBtnGroup).getVisibility());
        assertEquals("添加6s-15s的语音", ((TextView) phono.findViewById(R.id.durationTv)).getText().toString());
        record(phono, 7_000);
        // “完成”是布局里本来的字：等录音机交回录音、录音时收起的按钮条出来
        AppDriver.waitUntil("recorded", () -> phono.findViewById(R.id.bottomBtnGroup).getVisibility() == View.VISIBLE
                && "完成".contentEquals(((TextView) phono.findViewById(R.id.tvFinish)).getText()));
        UserScreens.type(phono.getWindow().getDecorView(), R.id.fadeInTextView, "晚安电台");
        UserScreens.click(phono, R.id.tvFinish);

        // Saving is done once the stored voice intro is a URL under the backend's upload path,
        // meaning the clip was uploaded and then attached to the profile.
        AppDriver.waitUntil("phonograph saved", () -> String.valueOf(me.extra.get("user_voice_intro")).startsWith(server.url() + "/files/upload/"));
        assertEquals("晚安电台", server.state(UserPaths.State.class).phonographText.get(me.id));
        // The duration is stored as a string of seconds; a 7-second recording must give at least
        // 6.
        assertTrue(Integer.parseInt((String) me.extra.get("user_voice_intro_duration")) >= 6);
        // “保存成功”过后留声机关掉，编辑资料页显示这条声音签名
        waitWithTheClock("phonograph closed", phono::isFinishing);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.llVoice).getVisibility());
        // The editor shows the duration followed by two apostrophes, for example "7''" for a
        // 7-second clip.
        assertEquals(me.extra.get("user_voice_intro_duration") + "''", ((TextView) edit.findViewById(R.id.mTvLong)).getText().toString());

        Activity again = openPhonograph(edit);
        TextView label = again.findViewById(R.id.fadeInTextView);
        // The label appears character by character on a delay, so the clock has to be advanced
        // until the full text is there.
        waitWithTheClock("label shown", () -> "晚安电台".contentEquals(label.getText()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.bottomBtnGroup).getVisibility());
        // With a saved clip the record key is hidden and the finish key acts as delete, which the
        // next click relies on.
        assertEquals(View.GONE, again.findViewById(R.id.rlProgres).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.checkState).getVisibility());

        UserScreens.click(again, R.id.tvFinish);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除录音吗？", ((TextView) ask.findViewById(R.id.mTvHintContent)).getText().toString());
        // The right-hand button of the confirm dialog accepts the deletion.
        ask.findViewById(R.id.mTvRight).performClick();
        AppDriver.waitUntil("phonograph deleted", () -> again.findViewById(R.id.bottomBtnGroup).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rlProgres).getVisibility());
        // The profile keeps the key with an empty string, while the label is removed from the
        // server's map entirely.
        assertEquals("", me.extra.get("user_voice_intro"));
        assertFalse(server.state(UserPaths.State.class).phonographText.containsKey(me.id));
    }

    @Test
    public void aTooShortClipIsDroppedAndAnEmptyLabelIsRefused() {
        Activity phono = openPhonograph(edit);
        // Two seconds is under the 6-second minimum, so the clip is dropped with a toast and the
        // page stays empty.
        record(phono, 2_000);
        AppDriver.idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.record_user_hint_tim2e), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, phono.findViewById(R.id.bottomBtnGroup).getVisibility());
        assertEquals("添加6s-15s的语音", ((TextView) phono.findViewById(R.id.durationTv)).getText().toString());

        // Waiting past one second keeps the next press on the record key from being ignored by its
        // guard.
        UserScreens.pause(1_100);
        record(phono, 7_000);
        AppDriver.waitUntil("recorded", () -> phono.findViewById(R.id.bottomBtnGroup).getVisibility() == View.VISIBLE);
        UserScreens.click(phono, R.id.tvFinish);
        // The tip text doubles as the failure message, so a wrong or missing tip shows what was on
        // screen.
        assertTrue(tip(), tip().contains("留声机标签文本不能为空~"));
        // A short pause plus idling gives any upload that did start time to reach the backend
        // before the checks.
        UserScreens.pause(300);
        AppDriver.idle();
        // getOrDefault covers a user whose extra map never got the key.
        assertEquals("", String.valueOf(me.extra.getOrDefault("user_voice_intro", "")));
        assertFalse(server.state(UserPaths.State.class).phonographText.containsKey(me.id));
        // The page stays open, so the user can still add a label.
        assertFalse(phono.isFinishing());
    }

    @Test
    public void theSampleIsAnotherUsersPhonograph() {
        Users.User her = server.users().create("13800000074", "小雨");
        // Seeding another user with a voice URL and a label gives the sample button someone to
        // show.
        her.extra.put("user_voice_intro", server.url() + "/voice/" + her.id + ".aac");
        server.state(UserPaths.State.class).phonographText.put(her.id, "一起听歌吧");
        Activity phono = openPhonograph(edit);
        assertEquals(View.VISIBLE, phono.findViewById(R.id.viewExamplesTv).getVisibility());
        UserScreens.click(phono, R.id.viewExamplesTv);
        PhonographDialog sample = UserScreens.dialog(phono, PhonographDialog.class);
        View box = sample.getDialog().getWindow().getDecorView();
        assertEquals("小雨", ((TextView) box.findViewById(R.id.userNameTv)).getText().toString());
        // The sample card shows the other user's nickname and "ID:" followed by their number.
        assertEquals("ID:" + her.number, ((TextView) box.findViewById(R.id.userIdTv)).getText().toString());
    }
}
