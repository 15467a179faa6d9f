/*
 * Replaces Robolectric's MediaRecorder shadow, which writes no file, so that prepare leaves a real
 * file at the output path holding a short fixed header, as a recorder on a device would.
 */
package com.bellenor.pangdaxingqiu.ui.chat;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 测试用的麦克风：像真机的 MediaRecorder 那样在 prepare 时建好输出文件，并写进一段 ADTS 头（Robolectric 自带的不写文件）。
 */
@Implements(MediaRecorder.class)
public class RecordingMediaRecorder extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void prepare() {
        // The parent prepare runs first, and the file is written only after it returns.
        super.prepare();
        // Creates or overwrites the file at the path given to setOutputFile; try-with-resources
        // closes it.
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, (byte) 0xFF, (byte) 0xFC});
        } catch (IOException e) {
            // prepare here declares no checked exception, so a write failure is rethrown unchecked
            // and fails the test.
            throw new IllegalStateException(e);
        }
    }
}
