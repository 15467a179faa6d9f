/*
 * Static wrapper around a single MediaPlayer. Each playSound releases the previous player,
 * prepares the new source asynchronously and starts it in the prepared callback. isPrepared makes
 * the position and duration queries return -1 until that callback. isPause lets resume restart
 * only what pause stopped. Errors during setup or playback release the player and are reported to
 * the completion listener as if playback had ended.
 */
package com.calnotix.chatui.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 全局唯一的语音播放器：播放一个本地路径或网址，新的播放先停掉上一个。
 */
public class MediaManager {
    private static MediaPlayer mMediaPlayer;
    /**
     * Set only by pause and cleared by resume or release.
     */
    private static boolean isPause;
    /**
     * True from the prepared callback until release.
     */
    private static boolean isPrepared;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        playSound(filePath, onCompletionListener, null);
    }

    /** 播放，looping 为 true 时循环播放；开始播放时回调 onPreparedListener */
    public static void playSound(String filePath, boolean looping, HnOnPreparedListener onPreparedListener) {
        playSound(filePath, null, onPreparedListener);
        // mMediaPlayer is null here if setup failed, in which case looping is skipped.
        if (mMediaPlayer != null) mMediaPlayer.setLooping(looping);
    }

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener,
                                 final HnOnPreparedListener onPreparedListener) {
        release();
        mMediaPlayer = new MediaPlayer();
        // Set before setDataSource, so errors during asynchronous preparation are caught too.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // 出错时当作播放结束，界面恢复
            release();
            if (onCompletionListener != null) onCompletionListener.onCompletion(mp);
            // Returning true marks the error as handled, so MediaPlayer does not call its own
            // completion listener as well.
            return true;
        });
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setOnPreparedListener(mp -> {
                isPrepared = true;
                mp.start();
                if (onPreparedListener != null) onPreparedListener.onPreparedListener();
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            // Passes null because the player has already been released.
            if (onCompletionListener != null) onCompletionListener.onCompletion(null);
        }
    }

    public static boolean isPlaying() {
        try {
            return mMediaPlayer != null && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            // Only restarts after a pause made by this class; release, and therefore any new
            // playSound, clears isPause.
            mMediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        isPause = false;
        isPrepared = false;
    }

    /** 当前播放位置（毫秒），未准备好时为 -1 */
    public static int getCurrentPosition() {
        return mMediaPlayer != null && isPrepared ? mMediaPlayer.getCurrentPosition() : -1;
    }

    /** 总时长（毫秒），未准备好时为 -1 */
    public static int getMaxDuration() {
        return mMediaPlayer != null && isPrepared ? mMediaPlayer.getDuration() : -1;
    }
}
