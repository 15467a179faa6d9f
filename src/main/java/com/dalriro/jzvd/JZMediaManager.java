/*
 * Holds the single MediaPlayer and its data source in static fields, with no locking. prepare
 * releases any previous player before creating a new one, so at most one video decodes at a time.
 * Player events are forwarded to the Jzvd that asked for the video.
 */
package com.dalriro.jzvd;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * 全局唯一的视频解码：一个 MediaPlayer，画面画到当前播放器的 TextureView 上。
 */
public class JZMediaManager {
    private static MediaPlayer mediaPlayer;
    private static JZDataSource currentDataSource;

    public static Object getCurrentUrl() {
        return currentDataSource == null ? null : currentDataSource.getCurrentUrl();
    }

    /**
     * dataSource and its url must be non-null; a null texture means no surface is set, so no
     * picture is drawn.
     */
    static void prepare(JZDataSource dataSource, SurfaceTexture texture, final Jzvd owner) {
        release();
        currentDataSource = dataSource;
        mediaPlayer = new MediaPlayer();
        try {
            // The url is passed as a string, so a path or a network address both work; any
            // exception thrown here is reported through owner.onError, which releases the player.
            mediaPlayer.setDataSource(dataSource.url.toString());
            if (texture != null) mediaPlayer.setSurface(new Surface(texture));
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                owner.onPrepared();
            });
            mediaPlayer.setOnCompletionListener(mp -> owner.onAutoCompletion());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                owner.onError();
                return true;
            });
            // Preparation is asynchronous; the prepared listener starts playback and then tells
            // the owner, which switches to PLAYING.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            owner.onError();
        }
    }

    static void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * With no player open, this only clears the data source.
     */
    static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentDataSource = null;
    }
}
