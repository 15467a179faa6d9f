/*
 * Wraps one MediaRecorder at a time. startRecord first releases any previous recorder, then
 * records AAC to a new file named by timestamp in the cache "record" folder, and starts a polling
 * loop that reports level and elapsed time. stopRecord and cancelRecord both go through release,
 * which removes the pending poll before stopping the recorder, so no update follows a stop. After
 * that, stopRecord reports duration and path to the listener, while cancelRecord deletes the file.
 */
package com.calnotix.chatui.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 录音：MediaRecorder 录 AAC 到缓存目录，录音中每 100 毫秒报一次分贝和已录时长（毫秒），停止时报时长和文件路径。
 */
public class AudioRecoderUtils {
    /**
     * Delay in milliseconds between two updateMicStatus polls.
     */
    private static final int SPACE = 100;
    private MediaRecorder mMediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * Later polls are posted to the main looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks in release matches and removes the pending
     * post.
     */
    private final Runnable mUpdateMicStatusTimer = this::updateMicStatus;

    public interface OnAudioStatusUpdateListener {
        /** 录音中：db 分贝，time 已录毫秒 */
        void onUpdate(double db, long time);

        /** 停止录音：time 录音毫秒，filePath 文件路径 */
        void onStop(long time, String filePath);

        /** 录音启动失败 */
        default void onError() {
        }
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.audioStatusUpdateListener = listener;
    }

    public void startRecord(Context context) {
        // Ends any recording still in progress so that only one recorder holds the microphone;
        // that earlier file is kept, not deleted.
        release();
        File dir = new File(context.getCacheDir(), "record");
        if (!dir.exists()) dir.mkdirs();
        // The name is the current time in milliseconds, followed by .aac.
        filePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // startTime is taken after start(), so the reported durations leave out prepare time.
            startTime = System.currentTimeMillis();
            // The first poll runs at once and then reschedules itself every SPACE ms until release
            // removes it.
            updateMicStatus();
        } catch (Exception e) {
            // On any failure the half-built recorder is released and the listener's onError is
            // called.
            release();
            if (audioStatusUpdateListener != null) audioStatusUpdateListener.onError();
        }
    }

    /** 停止录音，返回录音毫秒；没有在录时返回 0 */
    public long stopRecord() {
        // With no active recorder (start failed, or the recording was already stopped or
        // cancelled), this returns 0 and onStop is not called.
        if (mMediaRecorder == null) return 0L;
        // Measured before release, so the time spent stopping the recorder is not counted.
        long time = System.currentTimeMillis() - startTime;
        release();
        if (audioStatusUpdateListener != null) audioStatusUpdateListener.onStop(time, filePath);
        return time;
    }

    /** 取消录音并删除文件 */
    public void cancelRecord() {
        release();
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) file.delete();
            filePath = "";
        }
    }

    private void release() {
        // Removed first, so no poll runs against a recorder that is being stopped or is already
        // null.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException ignored) {
                // 录得太短时 stop 会抛出
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    private void updateMicStatus() {
        if (mMediaRecorder == null) return;
        // getMaxAmplitude gives the peak since its previous call, so each poll sees the loudest
        // sample of the last interval.
        double ratio = mMediaRecorder.getMaxAmplitude();
        // Amplitude to decibels relative to 1: an amplitude of 100 gives 20 * log10(100) = 40.
        // Values of 1 or less give 0, which avoids taking the log of zero.
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        if (audioStatusUpdateListener != null)
            audioStatusUpdateListener.onUpdate(db, System.currentTimeMillis() - startTime);
        mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
    }
}
