/*
 * Drives the voice-card screen against the test backend: it signs a user in, grants the recording
 * and storage permissions, waits for the text to read, records for about six and a half seconds,
 * then publishes. It checks the stored card and that the success page follows. Robolectric swaps
 * in the Microphone shadow through the @Config shadows list, so every MediaRecorder in this class
 * writes a few bytes into its output file when recording starts, and the publish step has a
 * non-empty file to upload.
 */
package com.bellenor.pangdaxingqiu.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.TextView;

import com.bellenor.pangdaxingqiu.AppDriver;
import com.bellenor.pangdaxingqiu.R;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnVoicePublishActivty;
import com.bellenor.pangdaxingqiu.ui.community.activity.HnVoicePublishSuccessActivity;
import com.hn.library.HnBaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

import server.BackendServer;
import server.CommunityPaths;
import server.Users;

/**
 * 声音名片（HnVoicePublishActivty，由 openActivity 打开）：显示要读的文字，录 7 秒，发布后录音上传、名片进了后台，
 * 打开发布成功页
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HnBaseApplication.class, shadows = HnVoicePublishJobTest.Microphone.class)
public class HnVoicePublishJobTest {

    /** 麦克风：开始录音时把一段声音写进输出文件 */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The shadow's own start runs first, then the file at getOutputPath() is created or
         * overwritten with a fixed short byte sequence. That file is what the screen reads back
         * when it publishes.
         */
        @Implementation
        @Override
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0, 0x1F, (byte) 0xFC});
            } catch (IOException e) {
                // start() declares no checked exception, so the IOException is rethrown unchecked.
                // The test then fails at the click that began recording.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void recordAndPublishAVoiceCard() throws Exception {
        BackendServer server = CommunityScreens.backend();
        Users.User me = server.users().create("13800000169", "我");
        CommunityScreens.signIn(server, me);
        // These permissions are granted before the screen opens, so its permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity voice = CommunityScreens.open(new Intent(RuntimeEnvironment.getApplication(), HnVoicePublishActivty.class));
        TextView words = voice.findViewById(R.id.mTvContent);
        // The text to read arrives after the screen loads, so the test waits until mTvContent is
        // non-empty before it taps record.
        AppDriver.waitUntil("words to read", () -> words.getText().length() > 0);

        voice.findViewById(R.id.mIvRecord).performClick();
        // The centre label changing to the stop prompt is the sign that recording has begun. The
        // match is exact.
        AppDriver.waitUntil("recording", () -> "点击结束录制".contentEquals(((TextView) voice.findViewById(R.id.mTvCenter)).getText()));
        // The main looper is idled in 50 ms steps for 6.5 s of real time, about 130 rounds, so the
        // screen's timer keeps ticking. The duration check below needs at least 6 seconds.
        long end = System.currentTimeMillis() + 6_500;
        while (System.currentTimeMillis() < end) {
            AppDriver.idle();
            Thread.sleep(50);
        }
        voice.findViewById(R.id.mIvRecord).performClick();
        // The second tap stops recording. The label then turns to the listen prompt once a
        // finished clip exists.
        AppDriver.waitUntil("recorded", () -> "试听".contentEquals(((TextView) voice.findViewById(R.id.mTvCenter)).getText()));

        voice.findViewById(R.id.mTvPublish).performClick();
        // The test polls the backend state rather than the UI, because the upload and the card
        // request finish asynchronously.
        AppDriver.waitUntil("voice card stored", () -> !server.state(CommunityPaths.State.class).voices.isEmpty());
        CommunityPaths.Voice card = server.state(CommunityPaths.State.class).voices.get(0);
        assertTrue(card.duration >= 6);
        // A URL under the server's upload path shows the recorded file went through the upload
        // before the card was stored.
        assertTrue(card.url.startsWith(server.url() + "/files/upload/"));
        CommunityScreens.next(voice, HnVoicePublishSuccessActivity.class);
    }
}
